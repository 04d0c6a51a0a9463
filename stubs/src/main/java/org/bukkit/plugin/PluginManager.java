// Bukkit API stand-in.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.Bukkit;
import org.bukkit.event.*;

public class PluginManager {
	private record Handler(Plugin plugin, Listener listener, Method method) {}

	private final List<Handler> handlers = new CopyOnWriteArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class)) handlers.add(new Handler(plugin, listener, m));
		}
	}

	/**
	 * Handlers run in registration order, ignoring priority. Their exceptions reach the caller,
	 * whereas Bukkit logs them.
	 */
	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Handler h : handlers) {
			if (h.method.getParameterTypes()[0].isInstance(event)) h.method.invoke(h.listener, event);
		}
	}

	public void disablePlugin(Plugin plugin) {
		Bukkit.getScheduler().cancelTasks(plugin);
		handlers.removeIf(h -> h.plugin == plugin);
		plugin.onDisable();
	}
}
