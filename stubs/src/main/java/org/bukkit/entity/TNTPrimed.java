// Stand-in for Bukkit's TNTPrimed: lit TNT, whose fuse starts at 80 ticks and is never run down.
package org.bukkit.entity;

import org.bukkit.Location;

public class TNTPrimed extends Entity {
	private int fuseTicks = 80;

	public TNTPrimed(Location location) {
		super(location);
	}

	public int getFuseTicks() {
		return fuseTicks;
	}

	public void setFuseTicks(int fuseTicks) {
		// Bukkit prints nothing here.
		System.out.println("Primed TNT at " + getLocation() + ": fuse " + this.fuseTicks + " -> " + fuseTicks + " ticks");
		this.fuseTicks = fuseTicks;
	}
}
