// Stand-in for the server's EntityTameEvent: an entity is tamed by its new owner.
package org.bukkit.event.entity;

import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public class EntityTameEvent extends Event {
	private final LivingEntity entity;
	private final AnimalTamer owner;

	public EntityTameEvent(LivingEntity entity, AnimalTamer owner) {
		this.entity = entity;
		this.owner = owner;
	}

	public EntityType getEntityType() {
		return entity.getType();
	}

	public AnimalTamer getOwner() {
		return owner;
	}
}
