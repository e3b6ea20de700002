// Stand-in for the server's Action: how a player interacts.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK, RIGHT_CLICK_AIR, PHYSICAL
}
