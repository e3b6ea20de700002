// Stand-in for the server's EntityType: the kinds of entity the console can name.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, SHEEP, WOLF, OCELOT, COW, PIG
}
