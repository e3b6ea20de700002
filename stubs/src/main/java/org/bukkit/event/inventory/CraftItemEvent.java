// Stand-in for the server's CraftItemEvent: a player takes a crafted item from the result slot.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;

public class CraftItemEvent extends InventoryClickEvent {
	public CraftItemEvent(HumanEntity whoClicked, ItemStack result) {
		super(whoClicked, result);
	}
}
