// Stand-in for Bukkit's Action: PHYSICAL is stepping on a block.
package org.bukkit.event.block;

public enum Action {
	PHYSICAL, RIGHT_CLICK_BLOCK
}
