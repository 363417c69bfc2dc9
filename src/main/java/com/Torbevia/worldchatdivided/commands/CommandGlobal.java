/*
 * Handles /global for players. The arguments are joined into one message, and an asynchronous task
 * then fires a GlobalChatEvent. Listeners may cancel that event. If it is not cancelled, the task
 * reads the player and message back from the event and broadcasts them to the whole server using
 * the msg-format config entry.
 */
package com.Torbevia.worldchatdivided.commands;

import com.Torbevia.worldchatdivided.GlobalChatEvent;
import com.Torbevia.worldchatdivided.WorldChat;
import com.Torbevia.worldchatdivided.utils.Utils;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandGlobal {
    public WorldChat plugin;

    public CommandGlobal(WorldChat pplugin) {
        this.plugin = pplugin;
    }

    public boolean execute(final CommandSender sender, final String[] args) {
        // /global <message...>

        if (!(sender instanceof Player)) {
            // Returning false for a console sender or a bare /global lets Bukkit print the
            // command's usage.
            return false;
        }

        if (args.length <= 0) {
            return false;
        }

        // Global Chat Message
        final Set<Player> recipients = new HashSet<Player>();

        // The task runs after execute has already returned true, so the sender gets no feedback
        // from here if the event is cancelled. The recipients set starts empty and is handed to
        // the event as it is.
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, new Runnable() {
            @Override
            public void run() {
                GlobalChatEvent gce = new GlobalChatEvent(true, (Player) sender, Utils.getMessage(args), recipients, true);
                CommandGlobal.this.plugin.getServer().getPluginManager().callEvent(gce);

                // Return if the event was cancelled
                if (gce.isCancelled()) {
                    return;
                }

                // Broadcast the global message
                CommandGlobal.this.plugin.getServer().broadcastMessage(
                        Utils.parseFormat(
                                CommandGlobal.this.plugin.getConfig().getString("msg-format", "Global: <%DISPLAYNAME> %MESSAGE"),
                                gce.getPlayer().getName(),
                                gce.getPlayer().getDisplayName(),
                                gce.getMessage()
                        )
                );
            }
        });

        return true;
    }
}
