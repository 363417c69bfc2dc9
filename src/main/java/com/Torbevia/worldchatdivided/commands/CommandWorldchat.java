/*
 * Handles /worldchat. With no arguments it shows the plugin's name, version and authors from its
 * description. With reload as the first argument it rebuilds the config and the chat listener,
 * then confirms to the sender.
 */
package com.Torbevia.worldchatdivided.commands;

import com.Torbevia.worldchatdivided.WorldChat;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

public class CommandWorldchat {
    public WorldChat plugin;

    public CommandWorldchat(WorldChat pplugin) {
        this.plugin = pplugin;
    }

    public boolean execute(CommandSender sender, String[] args) {
        // /worldchat
        // /worldchat reload

        if (args.length > 0) {
            // Reload Plugin

            if (args[0].equalsIgnoreCase("reload")) {
                // Unregister all events from WorldChat class and re-add them
                this.plugin.finalizePlugin();
                // initializePlugin runs only after finalizePlugin has removed the old listener, so
                // the listener is not registered twice. Values in the config file on disk then
                // replace those held in memory.
                this.plugin.initializePlugin();

                // Send a confirmation if the plugin reloaded
                sender.sendMessage(
                        ChatColor.GOLD + "[" + plugin.getDescription().getName() + "]" +
                                ChatColor.GREEN + " The configuration file has been reloaded."
                );

                return true;
            }

            // Any first argument other than reload (matched ignoring case) returns false, so
            // Bukkit shows the usage.
            return false;
        }
        else {
            PluginDescriptionFile pluginDescriptionFile = this.plugin.getDescription();

            // Show the plugin's name and version
            sender.sendMessage(
                    ChatColor.DARK_GREEN + "You're running " +
                            ChatColor.GOLD + pluginDescriptionFile.getName() + " v" + pluginDescriptionFile.getVersion() +
                            ChatColor.GREEN + "!"
            );
            // Show the authors of the plugin
            sender.sendMessage(
                    ChatColor.DARK_GREEN + "Authors: " +
                            ChatColor.GOLD + pluginDescriptionFile.getAuthors().toString()
            );

            return true;
        }
    }
}
