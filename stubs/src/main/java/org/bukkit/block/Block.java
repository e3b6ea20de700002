// Stand-in for the server's Block: a numeric type and a data value.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	private int typeId;
	private byte data;

	public Block(int typeId, byte data) {
		this.typeId = typeId;
		this.data = data;
	}

	public int getTypeId() {
		return typeId;
	}

	public byte getData() {
		return data;
	}

	public void setType(Material type) {
		typeId = type.getId();
		data = 0;
	}

	public BlockState getState() {
		return new BlockState(this);
	}
}
