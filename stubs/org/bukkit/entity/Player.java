package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for Bukkit's Player: an online player in one world, whose display name is the name.
 */
public class Player extends CommandSender {
    private World world;

    public Player(Server pServer, String pName) {
        super(pServer, pName);
    }

    public String getDisplayName() {
        return getName();
    }

    public World getWorld() {
        return this.world;
    }

    public void setWorld(World pWorld) {
        this.world = pWorld;
    }
}
