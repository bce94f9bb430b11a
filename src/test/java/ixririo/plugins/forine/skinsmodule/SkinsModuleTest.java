package ixririo.plugins.forine.skinsmodule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Objects;
import java.util.function.BooleanSupplier;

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

	private final BungeeSkinsModule.PluginListener listener = new BungeeSkinsModule.PluginListener();

	private final String name = "test" + System.nanoTime();

	@BeforeAll
	static void enable() {
		new ForineSkinsModule().onEnable();
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 50 && !done.getAsBoolean(); i++) Thread.sleep(100);
	}

	@Test
	void loadedSkinIsLoadedBackAndReadAgainOnceExpired() throws InterruptedException {
		SkinLoadEvent unknown = new SkinLoadEvent(name + "?");
		listener.onSkinLoad(unknown);
		assertNull(unknown.getSkin());

		for (String value : new String[]{"value", "new"}) {
			Skin skin = new Skin(name, value, "signature");
			skin.setLoaded(1234);
			listener.onSkinLoad(new SkinLoadedEvent(skin));
			SkinLoadEvent load = new SkinLoadEvent(name);
			await(() -> {
				listener.onSkinLoad(load);
				return skin.equals(load.getSkin());
			});
			assertEquals(skin, load.getSkin());
		}
	}

	@Test
	void customSkinIsSetAndCleared() throws InterruptedException {
		for (String owner : new String[]{"owner", null}) {
			listener.onCustomSkinSet(new CustomSkinSetEvent(name, owner));
			CustomSkinLoadEvent load = new CustomSkinLoadEvent(name);
			await(() -> {
				listener.onCustomSkinLoad(load);
				return Objects.equals(owner, load.getSkinOwner());
			});
			assertEquals(owner, load.getSkinOwner());
		}
	}

	@Test
	void setMessageResendsThePlayer() {
		var player = Bukkit.join("a");
		Bukkit.join("b");
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		Bukkit.dispatchIncomingMessage(player, "ForineSkins", "hello/world".getBytes());
		assertEquals(" none", Bukkit.textures(player.getProfile()));
		Bukkit.dispatchIncomingMessage(player, "ForineSkins", "set value/signature".getBytes());
		System.setOut(console);
		assertEquals(" value signature", Bukkit.textures(player.getProfile()));
		assertEquals("a PlayerInfo a PlayerInfo a Respawn a Position a HeldItemSlot b EntityDestroy b PlayerInfo b PlayerInfo b NamedEntitySpawn" + " b EntityEquipment".repeat(6), out.toString().replace(" <- PacketPlayOut", " ").replace("\n", " ").trim());
	}

	@Test
	void skullProfileWithTexturesIsSavedAndServedFromCache() {
		GameProfile profile = new GameProfile(null, name);
		Bukkit.callEvent(new SkullProfileLoadedEvent(name, profile));
		assertNull(Bukkit.callEvent(new SkullProfileLoadEvent(name)).getProfile());

		for (String value : new String[]{"value", "new"}) {
			profile.getProperties().put("textures", new Property("textures", value, "signature"));
			Bukkit.callEvent(new SkullProfileLoadedEvent(name, profile));
			assertEquals(" value signature", Bukkit.textures(Bukkit.callEvent(new SkullProfileLoadEvent(name)).getProfile()));
			profile.getProperties().clear();
		}
	}

}
