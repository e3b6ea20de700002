// Stand-in for the server's Event; it also carries the cancelled state of the events that can be
// cancelled.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public String getEventName() {
		return getClass().getSimpleName();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
