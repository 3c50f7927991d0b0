// Stand-in for Bukkit's World: every block is AIR until set; an explosion is only printed.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class World {
	private final Map<List<Integer>, Integer> typeIds = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public int getTypeIdAt(int x, int y, int z) {
		return typeIds.getOrDefault(List.of(x, y, z), 0);
	}

	public void setTypeIdAt(int x, int y, int z, int typeId) {
		typeIds.put(List.of(x, y, z), typeId);
	}

	public List<Entity> getEntities() {
		return entities;
	}

	/**
	 * setFire is ignored here, while Bukkit's sets fires when it is true.
	 */
	public void createExplosion(Location location, float power, boolean setFire) {
		System.out.println("Explosion at " + location + ", power " + power);
	}
}
