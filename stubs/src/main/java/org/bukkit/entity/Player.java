// Stand-in for Bukkit's Player: health starts at 20; every permission is an operator's.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {
	private int health = 20;
	private boolean op;

	public Player(Location location) {
		super(location);
	}

	public void damage(int amount) {
		health = Math.max(0, health - amount);
		System.out.println("Player took " + amount + " damage, health " + health);
	}

	/**
	 * The name is ignored, whereas Bukkit checks that permission node.
	 */
	public boolean hasPermission(String name) {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("To player: " + message);
	}
}
