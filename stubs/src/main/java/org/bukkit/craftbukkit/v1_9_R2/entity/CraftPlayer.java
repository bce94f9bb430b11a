// Stand-in for CraftBukkit's player.
package org.bukkit.craftbukkit.v1_9_R2.entity;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import lombok.Getter;

import net.minecraft.server.v1_9_R2.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

@Getter
public class CraftPlayer implements Player {

	private final Location location = new Location();

	private final PlayerInventory inventory = new PlayerInventory();

	private final GameProfile profile;

	private final EntityPlayer handle;

	public CraftPlayer(String name) {
		profile = new GameProfile(UUID.randomUUID(), name);
		handle = new EntityPlayer(name);
	}

	public void updateScaledHealth() {}
	public void updateInventory() {}

}
