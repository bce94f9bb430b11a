// Stand-in for Bukkit's player.
package org.bukkit.entity;

import lombok.Getter;

import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;

@Getter
public class Player {

	/**
	 * Fixed at the origin, unlike a real player's position.
	 */
	private final Location location = new Location();

	private final PlayerInventory inventory = new PlayerInventory();

}
