// Stand-in for the server's LivingEntity: an entity of a type, in a world, and who killed it.
package org.bukkit.entity;

import org.bukkit.World;

public class LivingEntity {
	private final EntityType type;
	private World world;
	private final Player killer;

	public LivingEntity(EntityType type, World world, Player killer) {
		this.type = type;
		this.world = world;
		this.killer = killer;
	}

	public EntityType getType() {
		return type;
	}

	public World getWorld() {
		return world;
	}

	public void teleport(World world) {
		this.world = world;
	}

	public Player getKiller() {
		return killer;
	}
}
