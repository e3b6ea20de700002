// Stand-in for the server's MaterialData: a type id with its data value.
package org.bukkit.material;

import org.bukkit.inventory.ItemStack;

public class MaterialData {
	private final int typeId;
	private final byte data;

	public MaterialData(int typeId, byte data) {
		this.typeId = typeId;
		this.data = data;
	}

	public ItemStack toItemStack() {
		return new ItemStack(typeId, data);
	}
}
