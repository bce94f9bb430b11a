// Stand-in for Bukkit's player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;

public interface Player {

	Location getLocation();

	PlayerInventory getInventory();

}
