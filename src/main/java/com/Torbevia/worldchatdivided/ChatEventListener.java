package com.Torbevia.worldchatdivided;

import com.Torbevia.worldchatdivided.utils.Utils;

import java.util.Iterator;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Limits each chat message to the sender's world, unless the sender is on the send-all list, which
 * turns the message into a server-wide broadcast.
 */
public class ChatEventListener implements Listener {
    public WorldChat plugin;

    public ChatEventListener(WorldChat pplugin) {
        this.plugin = pplugin;
    }

    /**
     * HIGH priority means handlers at HIGHEST and MONITOR see the trimmed recipient set or the
     * cancellation.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onWorldChat(AsyncPlayerChatEvent event) {
        // Get the player and check whether they are on the send-all list
        Player chatSender = event.getPlayer();

        // The name is lowercased inside hasSendAll, so list entries only match when stored in
        // lowercase.
        if (!hasSendAll(chatSender.getName())) {
            // Player isn't allowed send global chat messages

            // Get the world that the player is current in.
            String worldName = chatSender.getWorld().getName();

            // Remove the receipients that aren't in the same world as the player is.
            Iterator<Player> recipientIterator = event.getRecipients().iterator();
            while (recipientIterator.hasNext()) {
                Player currentPlayer = recipientIterator.next();

                // A recipient in another world is kept only if on the receive-all list. Removing
                // through the iterator avoids a ConcurrentModificationException.
                if (!currentPlayer.getWorld().getName().equals(worldName) && !hasReceiveAll(currentPlayer.getName())) {
                    recipientIterator.remove();
                }
            }
        }
        else {
            // Player is allowed to send global chat messages

            // Cancel the event
            event.setCancelled(true);

            // Broadcast the message using the configured chat format
            this.plugin.getServer().broadcastMessage(
                    Utils.parseFormat(
                            this.plugin.getConfig().getString("chat-format", "Global: <%DISPLAYNAME> %MESSAGE"),
                            event.getPlayer().getName(),
                            event.getPlayer().getDisplayName(),
                            event.getMessage()
                    )
            );
        }

        // Runs after both branches. If every recipient was filtered out, cancelling stops an empty
        // send.
        if (event.getRecipients().isEmpty()) {
            event.setCancelled(true);
        }
    }

    /**
     * A missing send-all key gives false, just like a name absent from the list.
     */
    public boolean hasSendAll(String pPlayerName) {
        if (this.plugin.getConfig().contains(Utils.getSendKey())) {
            List<String> sendingPlayers = this.plugin.getConfig().getStringList(Utils.getSendKey());

            pPlayerName = pPlayerName.toLowerCase();

            if (sendingPlayers != null) {
                if (sendingPlayers.contains(pPlayerName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same lookup as hasSendAll, against the receive-all key.
     */
    public boolean hasReceiveAll(String pPlayerName) {
        if (this.plugin.getConfig().contains(Utils.getReceiveKey())) {

            List<String> receivingPlayers = this.plugin.getConfig().getStringList(Utils.getReceiveKey());

            pPlayerName = pPlayerName.toLowerCase();

            if (receivingPlayers != null) {
                if (receivingPlayers.contains(pPlayerName)) {
                    return true;
                }
            }
        }

        return false;
    }
}
