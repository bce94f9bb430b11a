// Stand-in for Bukkit's inventory.
package org.bukkit.inventory;

import lombok.Getter;

@Getter
public class PlayerInventory {

	private Object itemInMainHand, itemInOffHand, helmet, chestplate, leggings, boots;

	/**
	 * Always 0 here, unlike a live hotbar slot.
	 */
	private int heldItemSlot;

}
