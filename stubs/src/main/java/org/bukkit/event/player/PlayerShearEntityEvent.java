// Stand-in for the server's PlayerShearEntityEvent: a player shears.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerShearEntityEvent extends PlayerEvent {
	public PlayerShearEntityEvent(Player player) {
		super(player);
	}
}
