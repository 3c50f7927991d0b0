// Stand-in for Bukkit's BlockPhysicsEvent: a block told that a block beside it changed.
package org.bukkit.event.block;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class BlockPhysicsEvent {
	private final Block block;
	private final Material changedType;

	public BlockPhysicsEvent(Block block, Material changedType) {
		this.block = block;
		this.changedType = changedType;
	}

	public Block getBlock() {
		return block;
	}

	public Material getChangedType() {
		return changedType;
	}
}
