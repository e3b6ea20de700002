// Stand-in for the server's PluginManager: the loaded plug-ins by name, and the listeners' event
// handlers, called for an event of their parameter's own class, LOWEST priority first.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getDescription().getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Collection<Plugin> getPlugins() {
		return plugins.values();
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only methods declared on the listener's own class are found here; Bukkit also picks up
		// the public handler methods it inherits.
		for (Method method : listener.getClass().getDeclaredMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				method.setAccessible(true);
				HandlerList.handlers.add(new RegisteredListener(listener, method, plugin));
			}
	}

	public void callEvent(Event event) {
		List<RegisteredListener> handlers = new ArrayList<RegisteredListener>();
		for (RegisteredListener handler : HandlerList.handlers)
			if (handler.method().getParameterTypes()[0] == event.getClass())
				handlers.add(handler);
		handlers.sort(Comparator.comparing(handler -> handler.method().getAnnotation(EventHandler.class).priority()));
		for (RegisteredListener handler : handlers) {
			try {
				handler.method().invoke(handler.listener(), event);
			} catch (InvocationTargetException | IllegalAccessException e) {
				Throwable cause = e.getCause() == null ? e : e.getCause();
				handler.plugin().getServer().print("Could not pass event " + event.getEventName() + " to " + handler.plugin().getDescription().getName() + ": " + cause);
				cause.printStackTrace();
			}
		}
	}
}
