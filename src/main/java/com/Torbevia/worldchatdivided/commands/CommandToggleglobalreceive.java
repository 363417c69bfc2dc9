package com.Torbevia.worldchatdivided.commands;

import com.Torbevia.worldchatdivided.WorldChat;
import com.Torbevia.worldchatdivided.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /toggleglobalreceive, putting a player on the receive-all list or taking them off.
 */
public class CommandToggleglobalreceive {
    public WorldChat plugin;

    public CommandToggleglobalreceive(WorldChat pplugin) {
        this.plugin = pplugin;
    }

    public boolean execute(CommandSender sender, String[] args) {
        // /toggleglobalreceive
        // /toggleglobalreceive <player>

        if (args.length > 0) {
            Utils.toggleGlobalReceive(sender, args[0]);
        }
        else if (sender instanceof Player) {
            Utils.toggleGlobalReceive((Player) sender);
        }
        else {
            // The console has no name of its own to toggle; false shows the usage text.
            return false;
        }

        return true;
    }
}
