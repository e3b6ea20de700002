// Stand-in for the server's HumanEntity: the kind of living entity that players are.
package org.bukkit.entity;

import org.bukkit.World;

public class HumanEntity extends LivingEntity {
	public HumanEntity(World world) {
		super(EntityType.PLAYER, world, null);
	}
}
