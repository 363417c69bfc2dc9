package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's HandlerList: the handlers of one event class, in priority order.
 */
public class HandlerList {
    private static final List<HandlerList> allLists = new CopyOnWriteArrayList<HandlerList>();

    private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

    public record Handler(JavaPlugin plugin, Listener listener, Method method, EventPriority priority) {
    }

    public HandlerList() {
        allLists.add(this);
    }

    public void register(Handler pHandler) {
        // The sort is stable: handlers of one priority keep the order they were registered in
        this.handlers.add(pHandler);
        this.handlers.sort(Comparator.comparing(Handler::priority));
    }

    public List<Handler> getRegisteredListeners() {
        return this.handlers;
    }

    /**
     * Takes the plugin's handlers out of every list.
     */
    public static void unregisterAll(JavaPlugin pPlugin) {
        for (HandlerList list : allLists) {
            list.handlers.removeIf(handler -> handler.plugin() == pPlugin);
        }
    }
}
