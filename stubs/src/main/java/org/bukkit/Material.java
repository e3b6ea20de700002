// Stand-in for the server's Material: the block types the plug-in sets, by numeric id.
package org.bukkit;

public enum Material {
	AIR(0);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
