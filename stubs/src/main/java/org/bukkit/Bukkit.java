// Stand-in for the Bukkit server.
package org.bukkit;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import lombok.SneakyThrows;

import net.minecraft.server.v1_9_R2.skins.events.SkullProfileLoadEvent;
import net.minecraft.server.v1_9_R2.skins.events.SkullProfileLoadedEvent;

import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {

	private static final Map<String, CraftPlayer> PLAYERS = new HashMap<>();

	private static final List<Object> LISTENERS = new ArrayList<>();

	private static final Map<String, PluginMessageListener> CHANNELS = new HashMap<>();

	public interface PluginMessageListener {
		void onPluginMessageReceived(String channel, Player player, byte[] message);
	}

	public static Bukkit getMessenger() { return new Bukkit(); }
	public static Bukkit getPluginManager() { return new Bukkit(); }
	public static Iterable<CraftPlayer> getOnlinePlayers() { return PLAYERS.values(); }
	public static CraftPlayer join(String name) { return PLAYERS.computeIfAbsent(name, CraftPlayer::new); }
	/**
	 * A channel with no listener throws here, unlike Bukkit, which skips it.
	 */
	public static void dispatchIncomingMessage(Player source, String channel, byte[] message) { CHANNELS.get(channel).onPluginMessageReceived(channel, source, message); }

	/**
	 * Keeps one listener per channel and replaces any earlier one, while Bukkit keeps every
	 * registration.
	 */
	public void registerIncomingPluginChannel(Object plugin, String channel, PluginMessageListener listener) { CHANNELS.put(channel, listener); }
	public void registerEvents(Object listener, Object plugin) { LISTENERS.add(listener); }

	@SneakyThrows
	public static <T> T callEvent(T event) {
		for (Object listener : LISTENERS) {
			for (Method method : listener.getClass().getDeclaredMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
					method.setAccessible(true);
					method.invoke(listener, event);
				}
			}
		}

		return event;
	}

	public static String textures(GameProfile profile) {
		return profile == null ? " none" : profile.getProperties().get("textures").stream().map(property -> " " + property.getValue() + " " + property.getSignature()).findFirst().orElse(" none");
	}

	public static void main(String[] args) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()});
		Map<String, String> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		((JavaPlugin) loader.loadClass(description.get("main")).getDeclaredConstructor().newInstance()).onEnable();

		Scanner in = new Scanner(System.in);

		while (in.hasNextLine()) {
			String line = in.nextLine();
			String[] a = line.split(" ");

			switch (a[0]) {
				case "join" -> join(a[1]);
				case "message" -> dispatchIncomingMessage(PLAYERS.get(a[1]), "ForineSkins", line.substring(line.indexOf(' ', 8) + 1).getBytes());
				case "textures" -> System.out.println(line + textures(PLAYERS.get(a[1]).getProfile()));
				case "skull" -> System.out.println(line + textures(callEvent(new SkullProfileLoadEvent(a[1])).getProfile()));
				case "skullloaded" -> {
					GameProfile profile = new GameProfile(null, a[1]);
					profile.getProperties().put("textures", new Property("textures", a[2], a[3]));
					callEvent(new SkullProfileLoadedEvent(a[1], profile));
				}
			}
		}

		System.exit(0);
	}

}
