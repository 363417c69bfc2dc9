package org.bukkit.plugin;

import java.lang.reflect.Method;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's PluginManager: registers listeners and calls events.
 */
public class PluginManager {
    /**
     * Puts each @EventHandler method into the HandlerList of its parameter's event class.
     */
    public void registerEvents(Listener pListener, JavaPlugin pPlugin) {
        for (Method method : pListener.getClass().getMethods()) {
            EventHandler eventHandler = method.getAnnotation(EventHandler.class);

            if (eventHandler != null) {
                try {
                    HandlerList list = (HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
                    list.register(new HandlerList.Handler(pPlugin, pListener, method, eventHandler.priority()));
                }
                catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
    }

    public void callEvent(Event pEvent) {
        for (HandlerList.Handler handler : pEvent.getHandlers().getRegisteredListeners()) {
            try {
                handler.method().invoke(handler.listener(), pEvent);
            }
            catch (ReflectiveOperationException e) {
                // A handler's exception stops the call here, while Bukkit logs it and calls the
                // remaining handlers.
                throw new IllegalStateException(e);
            }
        }
    }
}
