package org.bukkit.command;

import java.util.Map;

import org.bukkit.Server;

/**
 * Stand-in for Bukkit's CommandSender: the console, or a player. Every message it gets is
 * printed as "[name] message".
 */
public class CommandSender {
    protected final Server server;
    private final String name;

    public CommandSender(Server pServer, String pName) {
        this.server = pServer;
        this.name = pName;
    }

    public String getName() {
        return this.name;
    }

    /**
     * True for an operator; for others, only where plugin.yml gives the node default true.
     */
    public boolean hasPermission(String pNode) {
        Map<String, Object> permission = this.server.getPlugin().getDescription().getPermissions().get(pNode);

        return this.server.isOp(this) || (permission != null && Boolean.TRUE.equals(permission.get("default")));
    }

    public void sendMessage(String pMessage) {
        System.out.println("[" + this.name + "] " + pMessage);
    }
}
