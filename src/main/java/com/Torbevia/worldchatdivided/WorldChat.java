/*
 * Bukkit plugin entry point. Enabling publishes this object as the static instance, writes the
 * default config only if none exists, loads it, and registers the chat listener that splits chat
 * by world. Commands are matched by name and passed to a new command object after a permission
 * check for that command. Disabling unregisters every listener of this plugin, and a reload runs
 * that unregister step before initializing again.
 */
package com.Torbevia.worldchatdivided;

import com.Torbevia.worldchatdivided.commands.CommandGlobal;
import com.Torbevia.worldchatdivided.commands.CommandToggleglobalreceive;
import com.Torbevia.worldchatdivided.commands.CommandToggleglobalsend;
import com.Torbevia.worldchatdivided.commands.CommandWorldchat;

import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldChat extends JavaPlugin {

    public final static Logger logger = Logger.getLogger("Minecraft.WorldChat"); // Logging
    /**
     * Set by initializePlugin and read by the static toggle helpers in Utils; it stays null until
     * the plugin has been enabled.
     */
    private static WorldChat instance;

    @Override
    public void onEnable() {
        super.onEnable();

        this.initializePlugin();
    }

    @Override
    public void onDisable() {
        this.finalizePlugin();

        super.onDisable();
    }

    /**
     * A getter for the private instance variable.
     * @return Returns the singleton instance of this plugin.
     */
    public static WorldChat getInstance() {
        return instance;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Names are matched ignoring case. A sender without the command's permission falls through
        // to the final return false, which is the same result Bukkit gets for a malformed command.
        if (cmd.getName().equalsIgnoreCase("worldchat")) {
            if (sender.hasPermission("worldchatdivided.admin")) {
                return new CommandWorldchat(this).execute(sender, args);
            }
        }
        else if (cmd.getName().equalsIgnoreCase("global")) {
            if (sender.hasPermission("worldchatdivided.global")) {
                return new CommandGlobal(this).execute(sender, args);
            }
        }
        else if (cmd.getName().equalsIgnoreCase("toggleglobalreceive")) {
            if (sender.hasPermission("worldchatdivided.receive")) {
                return new CommandToggleglobalreceive(this).execute(sender, args);
            }
        }
        else if (cmd.getName().equalsIgnoreCase("toggleglobalsend")) {
            if (sender.hasPermission("worldchatdivided.send")) {
                return new CommandToggleglobalsend(this).execute(sender, args);
            }
        }
        else {
            return false;
        }

        return false;
    }

    /**
     * Also called by /worldchat reload. saveDefaultConfig leaves an existing config file
     * untouched, so reloadConfig reads it again from disk.
     */
    public void initializePlugin() {
        // Store the current WorldChat instance
        instance = this;

        // Create the default config
        saveDefaultConfig();
        reloadConfig();

        // Register the event listeners
        this.getServer().getPluginManager().registerEvents(new ChatEventListener(this), this);
    }

    /**
     * Must run before initializePlugin on a reload. Each initialize registers a fresh
     * ChatEventListener, so keeping the old one would handle every chat event twice.
     */
    public void finalizePlugin() {
        HandlerList.unregisterAll(this);
    }
}
