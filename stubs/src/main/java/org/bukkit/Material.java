// Stand-in for Bukkit's Material: the block types the plugin names, with their numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), GRASS(2), TNT(46), STONE_PLATE(70);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values())
			if (material.id == id)
				return material;
		return null;
	}
}
