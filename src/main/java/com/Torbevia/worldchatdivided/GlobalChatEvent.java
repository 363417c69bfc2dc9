package com.Torbevia.worldchatdivided;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Called by /global before its message is broadcast to every world. Other plugins listen to it,
 * and cancelling it stops the broadcast. It keeps a HandlerList of its own, so ChatEventListener
 * never receives it.
 */
public class GlobalChatEvent extends AsyncPlayerChatEvent {
    private static final HandlerList handlers = new HandlerList();

    /**
     * The first four arguments are those of AsyncPlayerChatEvent. CommandGlobal passes true as
     * the last one, which nothing reads.
     */
    public GlobalChatEvent(boolean async, Player who, String message, Set<Player> players, boolean global) {
        super(async, who, message, players);
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
