// Stand-in for the server's RegisteredListener: one event handler method of a listener.
package org.bukkit.plugin;

import java.lang.reflect.Method;

import org.bukkit.event.Listener;

public record RegisteredListener(Listener listener, Method method, Plugin plugin) {
}
