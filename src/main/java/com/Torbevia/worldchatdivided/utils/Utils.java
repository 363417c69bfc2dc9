/*
 * Shared helpers for the world-divided chat. Two config keys name lowercase player lists: one lets
 * a player send to every world, the other lets a player receive from every world. The toggles flip
 * a name in one of those lists and save the config. The text helpers join command arguments and
 * fill a chat format with names, a message and color codes. The toggles reach the plugin through
 * WorldChat.getInstance, so they work only after the plugin has been initialized.
 */
package com.Torbevia.worldchatdivided.utils;

import com.Torbevia.worldchatdivided.WorldChat;

import java.util.List;
import java.util.regex.Matcher;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Utils {
    /**
     * Config path of the list of players who hear chat from other worlds; the chat listener looks
     * names up here in lower case.
     */
    private static String receiveKey = "receive-all";
    private static String sendKey = "send-all";

    public static String getReceiveKey() {
        return receiveKey;
    }

    public static String getSendKey() {
        return sendKey;
    }

    public static void toggleGlobalReceive(Player pPlayer) {
        toggleGlobalReceive(pPlayer, pPlayer.getName());
    }

    /**
     * pSender gets the result message and may be someone other than the named player. The named
     * player is told separately only when online and not the sender.
     */
    public static void toggleGlobalReceive(CommandSender pSender, String pPlayerName) {
        WorldChat plugin = WorldChat.getInstance();
        List<String> receivingPlayers;

        // Make the player name all lower case to prevent case errors
        pPlayerName = pPlayerName.toLowerCase();

        // Get an instance of the player altered
        Player affectedPlayer = plugin.getServer().getPlayer(pPlayerName);

        // Reading the file again first keeps hand edits made on disk, instead of letting the
        // saveConfig below overwrite them.
        plugin.reloadConfig();

        // If the key is missing from the config, nothing is changed, saved or reported to the
        // sender.
        if (plugin.getConfig().contains(Utils.getReceiveKey())) {
            receivingPlayers = plugin.getConfig().getStringList(Utils.getReceiveKey());

            // Names are stored in lower case, so toggling Steve and then STEVE adds the entry
            // steve and then removes it.
            if (receivingPlayers.contains(pPlayerName)) {
                // Remove player name usage
                receivingPlayers.remove(pPlayerName);
                plugin.getConfig().set(Utils.getReceiveKey(), receivingPlayers);
                pSender.sendMessage(ChatColor.GOLD + pPlayerName + ChatColor.DARK_PURPLE + " can't receive from the global chat now.");
                if (affectedPlayer != null) {
                    // Skips the second notice when players toggle themselves. For example, Steve
                    // running it for steve already got the sender message.
                    if (!affectedPlayer.getName().equalsIgnoreCase(pSender.getName())) {
                        affectedPlayer.sendMessage(ChatColor.GOLD + "You" + ChatColor.DARK_PURPLE + " can't receive from the global chat now.");
                    }
                }
            }
            else {
                // Add player name usage
                receivingPlayers.add(pPlayerName);
                plugin.getConfig().set(Utils.getReceiveKey(), receivingPlayers);
                pSender.sendMessage(ChatColor.GOLD + pPlayerName + ChatColor.DARK_PURPLE + " can receive from the global chat now.");
                if (affectedPlayer != null) {
                    if (!affectedPlayer.getName().equalsIgnoreCase(pSender.getName())) {
                        affectedPlayer.sendMessage(ChatColor.GOLD + "You" + ChatColor.DARK_PURPLE + " can receive from the global chat now.");
                    }
                }
            }

            plugin.saveConfig();
        }
    }

    public static void toggleGlobalSend(Player pPlayer) {
        toggleGlobalSend(pPlayer, pPlayer.getName());
    }

    /**
     * Same flow as toggleGlobalReceive, but on the send-all list. That list makes the chat
     * listener broadcast a player's normal chat to all worlds.
     */
    public static void toggleGlobalSend(CommandSender pSender, String pPlayerName) {
        WorldChat plugin = WorldChat.getInstance();
        List<String> sendingPlayers;

        // Make the player name all lower case to prevent case errors
        pPlayerName = pPlayerName.toLowerCase();

        // Get an instance of the player altered
        Player affectedPlayer = plugin.getServer().getPlayer(pPlayerName);

        plugin.reloadConfig();

        if (plugin.getConfig().contains(Utils.getSendKey())) {
            sendingPlayers = plugin.getConfig().getStringList(Utils.getSendKey());

            if (sendingPlayers.contains(pPlayerName)) {
                // Remove player name usage
                sendingPlayers.remove(pPlayerName);
                plugin.getConfig().set(Utils.getSendKey(), sendingPlayers);
                pSender.sendMessage(ChatColor.GOLD + pPlayerName + ChatColor.DARK_PURPLE + " can't send from the global chat.");
                if (affectedPlayer != null) {
                    if (!affectedPlayer.getName().equalsIgnoreCase(pSender.getName())) {
                        affectedPlayer.sendMessage(ChatColor.GOLD + "You" + ChatColor.DARK_PURPLE + " can't send from the global chat.");
                    }
                }
            }
            else {
                // Add player name usage
                sendingPlayers.add(pPlayerName);
                plugin.getConfig().set(Utils.getSendKey(), sendingPlayers);
                pSender.sendMessage(ChatColor.GOLD + pPlayerName + ChatColor.DARK_PURPLE + " can send from the global chat.");
                if (affectedPlayer != null) {
                    if (!affectedPlayer.getName().equalsIgnoreCase(pSender.getName())) {
                        affectedPlayer.sendMessage(ChatColor.GOLD + "You" + ChatColor.DARK_PURPLE + " can send from the global chat.");
                    }
                }
            }

            plugin.saveConfig();
        }
    }

    /**
     * Each replaceAll takes a regular expression. '&' needs no escaping, but '?' is a quantifier,
     * hence the escaped \\? patterns. For example, "&aHi ?lthere" becomes green Hi, then bold
     * there. Only lowercase code letters are matched, so &A is left as typed.
     */
    public static String replaceCC(String str) {
        // Replace the '&' color codes
        str = str.replaceAll("&0", ChatColor.BLACK + "");
        str = str.replaceAll("&1", ChatColor.DARK_BLUE + "");
        str = str.replaceAll("&2", ChatColor.DARK_GREEN + "");
        str = str.replaceAll("&3", ChatColor.DARK_AQUA + "");
        str = str.replaceAll("&4", ChatColor.DARK_RED + "");
        str = str.replaceAll("&5", ChatColor.DARK_PURPLE + "");
        str = str.replaceAll("&6", ChatColor.GOLD + "");
        str = str.replaceAll("&7", ChatColor.GRAY + "");
        str = str.replaceAll("&8", ChatColor.DARK_GRAY + "");
        str = str.replaceAll("&9", ChatColor.BLUE + "");
        str = str.replaceAll("&a", ChatColor.GREEN + "");
        str = str.replaceAll("&b", ChatColor.AQUA + "");
        str = str.replaceAll("&c", ChatColor.RED + "");
        str = str.replaceAll("&d", ChatColor.LIGHT_PURPLE + "");
        str = str.replaceAll("&e", ChatColor.YELLOW + "");
        str = str.replaceAll("&f", ChatColor.WHITE + "");
        str = str.replaceAll("&k", ChatColor.MAGIC + "");
        str = str.replaceAll("&l", ChatColor.BOLD + "");
        str = str.replaceAll("&m", ChatColor.STRIKETHROUGH + "");
        str = str.replaceAll("&n", ChatColor.UNDERLINE + "");
        str = str.replaceAll("&o", ChatColor.ITALIC + "");
        str = str.replaceAll("&r", ChatColor.RESET + "");

        // Replace the '?' color codes
        str = str.replaceAll("\\?0", ChatColor.BLACK + "");
        str = str.replaceAll("\\?1", ChatColor.DARK_BLUE + "");
        str = str.replaceAll("\\?2", ChatColor.DARK_GREEN + "");
        str = str.replaceAll("\\?3", ChatColor.DARK_AQUA + "");
        str = str.replaceAll("\\?4", ChatColor.DARK_RED + "");
        str = str.replaceAll("\\?5", ChatColor.DARK_PURPLE + "");
        str = str.replaceAll("\\?6", ChatColor.GOLD + "");
        str = str.replaceAll("\\?7", ChatColor.GRAY + "");
        str = str.replaceAll("\\?8", ChatColor.DARK_GRAY + "");
        str = str.replaceAll("\\?9", ChatColor.BLUE + "");
        str = str.replaceAll("\\?a", ChatColor.GREEN + "");
        str = str.replaceAll("\\?b", ChatColor.AQUA + "");
        str = str.replaceAll("\\?c", ChatColor.RED + "");
        str = str.replaceAll("\\?d", ChatColor.LIGHT_PURPLE + "");
        str = str.replaceAll("\\?e", ChatColor.YELLOW + "");
        str = str.replaceAll("\\?f", ChatColor.WHITE + "");
        str = str.replaceAll("\\?k", ChatColor.MAGIC + "");
        str = str.replaceAll("\\?l", ChatColor.BOLD + "");
        str = str.replaceAll("\\?m", ChatColor.STRIKETHROUGH + "");
        str = str.replaceAll("\\?n", ChatColor.UNDERLINE + "");
        str = str.replaceAll("\\?o", ChatColor.ITALIC + "");
        str = str.replaceAll("\\?r", ChatColor.RESET + "");

        return str;
    }

    /**
     * Appends a space after every argument, including the last. For example, ["hi", "all"] gives
     * "hi all ", and an empty array gives an empty string.
     */
    public static String getMessage(String[] args) {
        StringBuilder chatMessage = new StringBuilder();

        for (String arg : args) {
            chatMessage.append(arg).append(" ");
        }

        return chatMessage.toString();
    }

    /**
     * Placeholders are filled before replaceCC runs, so color codes typed in a name or message are
     * converted too. Format "<%DISPLAYNAME> %MESSAGE" with display name Bob and message "&chi"
     * yields "<Bob> " followed by red "hi". %NAME does not match inside %DISPLAYNAME, because
     * there the percent sign comes before DISPLAY.
     */
    public static String parseFormat(String format, String name, String displayName, String msg) {
        // Quote the values so '$' and '\' in them are inserted literally
        format = format.replaceAll("%NAME", Matcher.quoteReplacement(name));
        format = format.replaceAll("%DISPLAYNAME", Matcher.quoteReplacement(displayName));
        // %MESSAGE is replaced last, so placeholder text typed inside the message itself stays
        // literal.
        format = format.replaceAll("%MESSAGE", Matcher.quoteReplacement(msg));
        format = replaceCC(format);

        return format;
    }
}
