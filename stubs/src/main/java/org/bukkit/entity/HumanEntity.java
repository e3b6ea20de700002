// Stand-in for the server's HumanEntity: a living entity that can have an inventory open.
package org.bukkit.entity;

import org.bukkit.World;

public abstract class HumanEntity extends LivingEntity {
	public HumanEntity(World world) {
		super(EntityType.PLAYER, world, null);
	}

	public abstract void closeInventory();
}
