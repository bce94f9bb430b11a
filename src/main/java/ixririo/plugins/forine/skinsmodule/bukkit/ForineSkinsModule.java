/*
 * Game-server side of the skin module: it changes a connected player's skin on request over the
 * "ForineSkins" plugin channel and, when the SQL plugin is present, serves skull profiles from
 * SkinsDatabase and stores newly fetched ones. A skin change rewrites the textures property of the
 * player's profile and then resends the packets that make every online client, the player's own
 * included, rebuild that player with the new skin. The sql flag links the two parts: skull lookups
 * stay off until the connection callback sets it.
 */
package ixririo.plugins.forine.skinsmodule.bukkit;

import com.google.common.collect.Iterables;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.HashSet;

import net.minecraft.server.v1_9_R2.EntityPlayer;
import net.minecraft.server.v1_9_R2.EnumItemSlot;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_9_R2.PacketPlayOutHeldItemSlot;
import net.minecraft.server.v1_9_R2.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_9_R2.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_9_R2.PacketPlayOutPosition;
import net.minecraft.server.v1_9_R2.PacketPlayOutRespawn;
import net.minecraft.server.v1_9_R2.PlayerConnection;
import net.minecraft.server.v1_9_R2.WorldServer;
import net.minecraft.server.v1_9_R2.skins.events.SkullProfileLoadEvent;
import net.minecraft.server.v1_9_R2.skins.events.SkullProfileLoadedEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

import ixririo.plugins.forine.skinsmodule.data.SkinEntry;
import ixririo.plugins.forine.skinsmodule.data.SkinsDatabase;
import ixririo.plugins.forine.sql.api.SQLConnectionAPI;

public class ForineSkinsModule extends JavaPlugin {

	/**
	 * Set only inside the connection callback, so both skull handlers do nothing before the
	 * database is connected or when the SQL plugin is absent.
	 */
	private boolean sql = false;

	@Override
	public void onEnable() {
		try {
			// Probes for the SQL plugin's class first; if it cannot be found, skin changes over
			// the channel still work but the database is never used.
			Class.forName("ixririo.plugins.forine.sql.api.SQLConnectionAPI");

			SQLConnectionAPI.waitForConnection(this, connection -> {
				sql = true;
				SkinsDatabase.connect(connection);
			});
		} catch (ClassNotFoundException e) {
			getLogger().warning("SQLConnection is not installed");
		}

		Bukkit.getMessenger().registerIncomingPluginChannel(this, "ForineSkins", (channel, player, bytes) -> {
			// Decoded with the platform default charset.
			String string = new String(bytes);

			if (string.startsWith("set")) {
				// The message is "set", one separator character, then value and signature split at
				// the first slash: for "set:abc/def", substring(4) gives "abc/def", so value is
				// "abc" and signature is "def".
				string = string.substring(4);
				String value = string.substring(0, string.indexOf('/'));
				String signature = string.substring(string.indexOf('/') + 1);

				setSkin(player, value, signature);
			}
		});

		Bukkit.getPluginManager().registerEvents(new Listener() {

			@EventHandler
			public void onSkullProfileLoad(SkullProfileLoadEvent e) {
				if (sql) {
					// Blocking lookup on the event's thread, which may be answered from the cache.
					GameProfile profile = SkinsDatabase.loadProfileSync(e.getName());

					if (profile != null) {
						System.out.println("[skins] Loaded skin of '" + e.getName() + "' from database");
						// Only a profile found in the database replaces the one on the event;
						// otherwise the event keeps its own lookup.
						e.setProfile(profile);
					}
				}
			}

			@EventHandler
			public void onSkullProfileLoaded(SkullProfileLoadedEvent e) {
				if (sql) {
					SkinEntry entry = new SkinEntry(null);
					entry.setName(e.getName());

					// Only the first textures property is stored; a profile without one saves
					// nothing.
					Property prop = Iterables.getFirst(e.getProfile().getProperties().get("textures"), null);

					if (prop != null) {
						entry.setValue(prop.getValue());
						entry.setSignature(prop.getSignature());
						// Records the moment the profile was fetched as the entry's timestamp.
						entry.setTimestamp(System.currentTimeMillis());

						SkinsDatabase.saveSync(entry);

						System.out.println("[skins] Saved skin of '" + e.getName() + "' to database");
					}
				}
			}

		}, this);
	}

	/**
	 * Puts the new textures on the player's live profile, builds each packet once, and sends each
	 * online player the set that fits: a respawn-based refresh for the player themself, a despawn
	 * and respawn of the player's entity for everyone else.
	 */
	private static void setSkin(Player player, String value, String signature) {
		CraftPlayer craft = (CraftPlayer) player;
		EntityPlayer nms = craft.getHandle();
		int id = nms.getId();

		GameProfile profile = craft.getProfile();

		// Clearing before adding leaves exactly one textures property on the profile.
		profile.getProperties().get("textures").clear();
		profile.getProperties().get("textures").add(new Property("textures", value, signature));

		PacketPlayOutPlayerInfo removeTab = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, nms);
		PacketPlayOutEntityDestroy removeEntity = new PacketPlayOutEntityDestroy(new int[]{id});

		PacketPlayOutNamedEntitySpawn addEntity = new PacketPlayOutNamedEntitySpawn(nms);
		PacketPlayOutPlayerInfo addTab = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, nms);

		WorldServer w = (WorldServer) nms.getWorld();
		PacketPlayOutRespawn respawn = new PacketPlayOutRespawn(w.dimension, w.getDifficulty(), w.L(), nms.playerInteractManager.getGameMode());

		Location loc = player.getLocation();
		// The empty flag set makes every coordinate and angle absolute, so the player is put back
		// at the server-side location after the respawn; the last argument is the teleport id 0.
		PacketPlayOutPosition pos = new PacketPlayOutPosition(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch(), new HashSet<>(), 0);

		PlayerInventory inventory = player.getInventory();

		// These are needed because a freshly spawned entity shows up on other clients without its
		// equipment.
		PacketPlayOutEntityEquipment mainhand = new PacketPlayOutEntityEquipment(id, EnumItemSlot.MAINHAND, CraftItemStack.asNMSCopy(inventory.getItemInMainHand()));
		PacketPlayOutEntityEquipment offhand = new PacketPlayOutEntityEquipment(id, EnumItemSlot.OFFHAND, CraftItemStack.asNMSCopy(inventory.getItemInOffHand()));
		PacketPlayOutEntityEquipment helmet = new PacketPlayOutEntityEquipment(id, EnumItemSlot.HEAD, CraftItemStack.asNMSCopy(inventory.getHelmet()));
		PacketPlayOutEntityEquipment chestplate = new PacketPlayOutEntityEquipment(id, EnumItemSlot.CHEST, CraftItemStack.asNMSCopy(inventory.getChestplate()));
		PacketPlayOutEntityEquipment leggings = new PacketPlayOutEntityEquipment(id, EnumItemSlot.LEGS, CraftItemStack.asNMSCopy(inventory.getLeggings()));
		PacketPlayOutEntityEquipment boots = new PacketPlayOutEntityEquipment(id, EnumItemSlot.FEET, CraftItemStack.asNMSCopy(inventory.getBoots()));

		PacketPlayOutHeldItemSlot slot = new PacketPlayOutHeldItemSlot(inventory.getHeldItemSlot());

		for (Player online : Bukkit.getOnlinePlayers()) {
			PlayerConnection conn = ((CraftPlayer) online).getHandle().playerConnection;

			if (online.equals(player)) {
				// A client never sees its own entity, so instead of a destroy and spawn it gets
				// the tab entry removed and re-added, then a respawn into the same dimension that
				// reloads its own look, then its position.
				conn.sendPacket(removeTab);
				conn.sendPacket(addTab);
				conn.sendPacket(respawn);
				conn.sendPacket(pos);

				conn.sendPacket(slot);

				// After the respawn the client's health, inventory and abilities are sent again,
				// as the respawn resets them on the client.
				craft.updateScaledHealth();
				craft.updateInventory();

				nms.triggerHealthUpdate();
				nms.updateAbilities();
			} else {
				// Destroy first, then remove and re-add the tab entry before the spawn, because
				// the spawned player's skin is taken from that entry.
				conn.sendPacket(removeEntity);
				conn.sendPacket(removeTab);
				conn.sendPacket(addTab);
				conn.sendPacket(addEntity);

				conn.sendPacket(mainhand);
				conn.sendPacket(offhand);
				conn.sendPacket(helmet);
				conn.sendPacket(chestplate);
				conn.sendPacket(leggings);
				conn.sendPacket(boots);
			}
		}
	}

}
