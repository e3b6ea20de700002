// Stand-in for the server's HandlerList: every registered event handler.
package org.bukkit.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
	/**
	 * One list for all events here, not Bukkit's list per event class.
	 */
	public static final List<RegisteredListener> handlers = new CopyOnWriteArrayList<RegisteredListener>();

	public static void unregisterAll() {
		handlers.clear();
	}

	public static void unregisterAll(Plugin plugin) {
		handlers.removeIf(handler -> handler.plugin() == plugin);
	}
}
