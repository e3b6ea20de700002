// Stand-in for the server's Listener: marks a class whose @EventHandler methods handle events.
package org.bukkit.event;

public interface Listener {
}
