package org.bukkit.event;

/**
 * Stand-in for Bukkit's Event: each event class keeps its own HandlerList.
 */
public abstract class Event {
    public abstract HandlerList getHandlers();
}
