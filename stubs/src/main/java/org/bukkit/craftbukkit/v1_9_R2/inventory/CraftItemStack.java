// Stand-in for CraftBukkit's item stack.
package org.bukkit.craftbukkit.v1_9_R2.inventory;

public class CraftItemStack {

	public static Object asNMSCopy(Object item) { return item; }

}
