package com.Torbevia.worldchatdivided.commands;

import com.Torbevia.worldchatdivided.WorldChat;
import com.Torbevia.worldchatdivided.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /toggleglobalsend, putting a player on the send-all list or taking them off.
 */
public class CommandToggleglobalsend {
    public WorldChat plugin;

    public CommandToggleglobalsend(WorldChat pplugin) {
        this.plugin = pplugin;
    }

    public boolean execute(CommandSender sender, String[] args) {
        // /toggleglobalsend
        // /toggleglobalsend <player>

        if (args.length > 0) {
            Utils.toggleGlobalSend(sender, args[0]);
        }
        else if (sender instanceof Player) {
            Utils.toggleGlobalSend((Player) sender);
        }
        else {
            // The console has no name of its own to toggle; false shows the usage text.
            return false;
        }

        return true;
    }
}
