/*
 * Starts the Bukkit-side module once, then drives the skins code through the stub proxy and server
 * and checks what comes back. One test feeds proxy skin and custom-owner events through a
 * listener. Another sends plugin messages and compares the textures and packets that result. A
 * third saves skull profiles and loads them back.
 */
package ixririo.plugins.forine.skinsmodule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Objects;

import net.md_5.bungee.skins.Skin;
import net.md_5.bungee.skins.events.CustomSkinLoadEvent;
import net.md_5.bungee.skins.events.CustomSkinSetEvent;
import net.md_5.bungee.skins.events.SkinLoadEvent;
import net.md_5.bungee.skins.events.SkinLoadedEvent;
import net.minecraft.server.v1_9_R2.skins.events.SkullProfileLoadEvent;
import net.minecraft.server.v1_9_R2.skins.events.SkullProfileLoadedEvent;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ixririo.plugins.forine.skinsmodule.bukkit.ForineSkinsModule;

class SkinsModuleTest {

	/**
	 * nanoTime makes the name unique to each run, so entries left by earlier runs under other
	 * names can't satisfy the checks.
	 */
	private final String name = "test" + System.nanoTime();

	@BeforeAll
	static void enable() {
		new ForineSkinsModule().onEnable();
	}

	@Test
	void proxySkinsAndCustomSkinsAreSavedAndLoadedBack() throws InterruptedException {
		var listener = new BungeeSkinsModule.PluginListener();
		// The name with "?" appended is never stored in this test, so loading it must leave the
		// skin null.
		var unknown = new SkinLoadEvent(name + "?");
		listener.onSkinLoad(unknown);
		assertNull(unknown.getSkin());

		// Runs once with a real value and once with null, so a null texture value and a null
		// custom owner must also be saved and read back.
		for (String value : new String[]{"value", null}) {
			var skin = new Skin(name, value, "signature");
			// A fixed load time, so the equals check on the loaded Skin also compares it: Skin's
			// generated equals covers loaded.
			skin.setLoaded(1234);
			listener.onSkinLoad(new SkinLoadedEvent(skin));
			listener.onCustomSkinSet(new CustomSkinSetEvent(name, value));
			var load = new SkinLoadEvent(name);
			var custom = new CustomSkinLoadEvent(name);
			// Polls at most 50 times, 100 ms apart (about 5 s), because the saved entries may not
			// be readable at once. It stops early as soon as both the skin and the custom owner
			// match.
			for (int i = 0; i < 50 && !(skin.equals(load.getSkin()) && Objects.equals(value, custom.getSkinOwner())); i++) {
				Thread.sleep(100);
				listener.onSkinLoad(load);
				listener.onCustomSkinLoad(custom);
			}
			assertEquals(skin, load.getSkin());
			assertEquals(value, custom.getSkinOwner());
		}
	}

	@Test
	void setMessageResendsThePlayer() {
		// b is a second online player, so the expected output also holds packets sent to another
		// viewer.
		var player = Bukkit.join("a");
		Bukkit.join("b");
		var console = System.out;
		var out = new ByteArrayOutputStream();
		// Captures stdout, where the stub PlayerConnection prints one line per packet sent.
		System.setOut(new PrintStream(out));
		// A message that isn't a set command must leave the profile without textures.
		Bukkit.dispatchIncomingMessage(player, "ForineSkins", "hello".getBytes());
		assertEquals(" none", Bukkit.textures(player.getProfile()));
		Bukkit.dispatchIncomingMessage(player, "ForineSkins", "set value/signature".getBytes());
		// Restores stdout before asserting, so a failure is reported on the console.
		System.setOut(console);
		assertEquals(" value signature", Bukkit.textures(player.getProfile()));
		// The replace calls turn each "x <- PacketPlayOutY" line into "x Y" and join the lines
		// with spaces. The expected text therefore lists, in order, every packet sent to a and
		// then to b.
		assertEquals("a PlayerInfo a PlayerInfo a Respawn CREATIVE a Position a HeldItemSlot b EntityDestroy b PlayerInfo b PlayerInfo b NamedEntitySpawn" + " b EntityEquipment".repeat(6), out.toString().replace(" <- PacketPlayOut", " ").replace("\n", " ").trim());
	}

	@Test
	void skullProfileWithTexturesIsSavedAndServedFromCache() {
		// A profile with no textures property; saving it must not make a later skull load return a
		// profile.
		var profile = new GameProfile(null, name);
		Bukkit.callEvent(new SkullProfileLoadedEvent(name, profile));
		assertNull(Bukkit.callEvent(new SkullProfileLoadEvent(name)).getProfile());

		// The second pass saves "new" but still expects "value", so once a textured profile is
		// cached for a name, a later one doesn't replace it.
		for (String value : new String[]{"value", "new"}) {
			profile.getProperties().put("textures", new Property("textures", value, "signature"));
			Bukkit.callEvent(new SkullProfileLoadedEvent(name, profile));
			assertEquals(" value signature", Bukkit.textures(Bukkit.callEvent(new SkullProfileLoadEvent(name)).getProfile()));
			// Clears the property so the next pass holds a single textures entry; a multimap would
			// otherwise keep both.
			profile.getProperties().clear();
		}
	}

}
