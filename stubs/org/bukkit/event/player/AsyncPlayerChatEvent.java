package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for Bukkit's AsyncPlayerChatEvent: a player's chat and the players it goes to.
 */
public class AsyncPlayerChatEvent extends Event {
    private static final HandlerList handlers = new HandlerList();

    private final Player player;
    private final String message;
    private final Set<Player> recipients;
    private boolean cancelled;

    /**
     * The stand-in calls every event on the thread that fires it, so async is not kept.
     */
    public AsyncPlayerChatEvent(boolean async, Player who, String message, Set<Player> players) {
        this.player = who;
        this.message = message;
        this.recipients = players;
    }

    public Player getPlayer() {
        return this.player;
    }

    public String getMessage() {
        return this.message;
    }

    public Set<Player> getRecipients() {
        return this.recipients;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
