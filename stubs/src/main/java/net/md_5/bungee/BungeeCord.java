// Stand-in for the proxy.
package net.md_5.bungee;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;
import java.util.UUID;
import java.util.logging.Logger;

import lombok.Getter;
import lombok.Setter;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;
import net.md_5.bungee.skins.Skin;
import net.md_5.bungee.skins.events.CustomSkinLoadEvent;
import net.md_5.bungee.skins.events.CustomSkinSetEvent;
import net.md_5.bungee.skins.events.SkinLoadEvent;
import net.md_5.bungee.skins.events.SkinLoadedEvent;

@Getter
public class BungeeCord extends ProxyServer {

	private final Logger logger = Logger.getLogger("BungeeCord");

	private final PluginManager pluginManager = new PluginManager(this);

	private String name, version, gameVersion;

	private int protocolVersion, onlineCount;

	private Collection<ProxiedPlayer> players;

	private Collection<String> channels, disabledCommands;

	private Map<String, ServerInfo> servers;

	@Setter
	private ConfigurationAdapter configurationAdapter;

	@Setter
	private ReconnectHandler reconnectHandler;

	private CommandSender console;

	private File pluginsFolder;

	private TaskScheduler scheduler;

	private ProxyConfig config;

	public static void main(String[] args) throws Exception {
		BungeeCord proxy = new BungeeCord();
		setInstance(proxy);
		PluginManager manager = proxy.pluginManager;
		manager.detectPlugins(new File(args[0]));
		manager.loadPlugins();
		manager.enablePlugins();

		Scanner in = new Scanner(System.in);

		while (in.hasNextLine()) {
			String[] a = in.nextLine().split(" ");

			switch (a[0]) {
				case "loaded" -> {
					Skin skin = new Skin(a[1], a[2], a[3]);
					skin.setLoaded(System.currentTimeMillis());
					manager.callEvent(new SkinLoadedEvent(skin));
				}
				case "load" -> {
					Skin skin = manager.callEvent(new SkinLoadEvent(a[1])).getSkin();
					System.out.println(skin == null ? "skin none" : "skin " + skin.getName() + " " + skin.getValue() + " " + skin.getSignature() + " " + skin.getLoaded());
				}
				case "setcustom" -> manager.callEvent(new CustomSkinSetEvent(a[1], a[2].equals("-") ? null : a[2]));
				case "getcustom" -> System.out.println("owner " + Objects.requireNonNullElse(manager.callEvent(new CustomSkinLoadEvent(a[1])).getSkinOwner(), "none"));
			}
		}

		Thread.sleep(1000);
		System.exit(0);
	}

	/**
	 * Always null, while BungeeCord returns the translated message for the key.
	 */
	public String getTranslation(String name, Object... args) { return null; }
	/**
	 * Always null, while BungeeCord returns the online player with that name.
	 */
	public ProxiedPlayer getPlayer(String name) { return null; }
	public ProxiedPlayer getPlayer(UUID id) { return null; }
	public ServerInfo getServerInfo(String name) { return null; }
	/**
	 * Does nothing, while BungeeCord shuts the proxy down.
	 */
	public void stop() {}
	public void stop(String reason) {}
	/**
	 * Does nothing, while BungeeCord adds the channel to those it registers.
	 */
	public void registerChannel(String channel) {}
	public void unregisterChannel(String channel) {}
	public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { return null; }
	public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { return null; }
	public void broadcast(String message) {}
	public void broadcast(BaseComponent... message) {}
	public void broadcast(BaseComponent message) {}
	public Collection<ProxiedPlayer> matchPlayer(String name) { return null; }
	public Title createTitle() { return null; }
	public Unsafe unsafe() { return null; }

}
