// Stand-in for the server's ItemStack: a numeric type and a durability (damage value).
package org.bukkit.inventory;

public class ItemStack {
	private final int typeId;
	private final short durability;

	public ItemStack(int typeId, short durability) {
		this.typeId = typeId;
		this.durability = durability;
	}

	public int getTypeId() {
		return typeId;
	}

	public short getDurability() {
		return durability;
	}
}
