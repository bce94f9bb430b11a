// Stand-in for CraftBukkit's player.
package org.bukkit.craftbukkit.v1_9_R2.entity;

import com.mojang.authlib.GameProfile;

import lombok.Getter;

import net.minecraft.server.v1_9_R2.EntityPlayer;

import org.bukkit.entity.Player;

@Getter
public class CraftPlayer extends Player {

	private final GameProfile profile;

	private final EntityPlayer handle;

	public CraftPlayer(String name) {
		profile = new GameProfile(null, name);
		handle = new EntityPlayer(name);
	}

	public void updateScaledHealth() {}
	/**
	 * Empty here; CraftBukkit resends the inventory to the client.
	 */
	public void updateInventory() {}

}
