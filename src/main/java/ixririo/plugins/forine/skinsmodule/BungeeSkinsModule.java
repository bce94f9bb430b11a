/*
 * Stores and serves proxy-side skins through SkinsDatabase: fetched skins are written to the
 * database, skin lookups are answered from it, and each player's custom skin owner is read and
 * written there. SkinsDatabase.connect runs only once the SQL connection becomes available, while
 * the listener is registered straight away.
 */
package ixririo.plugins.forine.skinsmodule;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.event.EventHandler;
import net.md_5.bungee.skins.Skin;
import net.md_5.bungee.skins.events.CustomSkinLoadEvent;
import net.md_5.bungee.skins.events.CustomSkinSetEvent;
import net.md_5.bungee.skins.events.SkinLoadEvent;
import net.md_5.bungee.skins.events.SkinLoadedEvent;

import ixririo.apps.forine.notifyserver.api.NotifyAPI;
import ixririo.plugins.forine.skinsmodule.data.SkinEntry;
import ixririo.plugins.forine.skinsmodule.data.SkinsDatabase;
import ixririo.plugins.forine.sql.api.SQLConnectionAPI;

public class BungeeSkinsModule extends Plugin {

	@Override
	public void onEnable() {
		SQLConnectionAPI.waitForConnection(this, SkinsDatabase::connect);

		BungeeCord.getInstance().getPluginManager().registerListener(this, new PluginListener());
	}

	public static class PluginListener implements Listener {

		@EventHandler
		public void onSkinLoad(SkinLoadedEvent e) {
			// The write runs on a new thread so the event does not wait for the database.
			new Thread(() -> SkinsDatabase.saveSync(e.getSkin())).start();
		}

		@EventHandler
		public void onCustomSkinSet(CustomSkinSetEvent e) {
			new Thread(() -> {
				SkinsDatabase.setCustomSkinSync(e.getPlayer(), e.getSkinOwner());
				// Sent from the same thread after setCustomSkinSync returns; that method prints
				// SQL errors instead of throwing, so the notification goes out either way.
				NotifyAPI.notify("skin-set", new String[]{e.getPlayer(), e.getSkinOwner()});
			}).start();
		}

		@EventHandler
		public void onSkinLoad(SkinLoadEvent e) {
			// Runs on the event's own thread because the skin must be set before the handler
			// returns; a cached, unexpired entry skips the database.
			SkinEntry entry = SkinsDatabase.loadSync(e.getName());

			// Entries without a name are ignored, and the event's skin is left as it was.
			if (entry != null && entry.getName() != null) {
				e.setSkin(new Skin(entry.getName(), entry.getValue(), entry.getSignature()));
				// Uses the stored timestamp, not the current time, so the skin's age counts from
				// when it was saved.
				e.getSkin().setLoaded(entry.getTimestamp());
			}
		}

		@EventHandler
		public void onCustomSkinLoad(CustomSkinLoadEvent e) {
			// Passes null when the player has no row or the query failed.
			e.setSkinOwner(SkinsDatabase.getCustomSkinSync(e.getPlayer()));
		}

	}

}
