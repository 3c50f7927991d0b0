// Stand-in for Bukkit's Block: a place in the world, whose type id the World keeps; each change is printed.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Gives null for any id the stub's four-entry Material lacks; Bukkit's Material covers far
	 * more ids.
	 */
	public Material getType() {
		return Material.getMaterial(getTypeId());
	}

	public int getTypeId() {
		return world.getTypeIdAt(x, y, z);
	}

	public void setType(Material type) {
		setTypeId(type.getId());
	}

	public void setTypeId(int typeId) {
		world.setTypeIdAt(x, y, z, typeId);
		System.out.println("Block " + getLocation() + " is now " + (getType() != null ? getType() : typeId));
	}

	public Block getRelative(int dx, int dy, int dz) {
		return world.getBlockAt(x + dx, y + dy, z + dz);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public World getWorld() {
		return world;
	}

	public Chunk getChunk() {
		return new Chunk(world, x >> 4, z >> 4);
	}
}
