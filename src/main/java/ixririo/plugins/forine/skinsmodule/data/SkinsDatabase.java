/*
 * Static store for skin data shared by the proxy and game-server modules: skin entries go through
 * a SimpleDatabase keyed by name with an in-memory cache, while custom skin owners live in the
 * custom_skins table and are queried directly with prepared statements. connect must run before
 * any other method, since it sets the connection and database fields they all use.
 */
package ixririo.plugins.forine.skinsmodule.data;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lombok.NonNull;

import net.md_5.bungee.skins.Skin;

import ixririo.plugins.commons.db.SQLConnection;
import ixririo.plugins.forine.sql.api.databases.SimpleDatabase;

public class SkinsDatabase {

	private static SQLConnection connection;

	private static SimpleDatabase<String, SkinEntry> database;

	/**
	 * Keyed by the exact nick given to loadSync; every access synchronizes on the map itself, both
	 * in loadSync and in the sweeper.
	 */
	private static final Map<String, SkinEntry> CACHE = new HashMap<>();

	private static Thread sweeper;

	public static void connect(@NonNull SQLConnection connection) {
		SkinsDatabase.connection = connection;

		try {
			connection.execute("CREATE TABLE IF NOT EXISTS `custom_skins` (`name` VARCHAR(40) PRIMARY KEY, `skin` VARCHAR(40));");
		} catch (SQLException e) {
			e.printStackTrace();
		}

		database = new SimpleDatabase<>(connection.toWrappedConnection(), SkinEntry.class, "name");

		database.createTableIfNotExists();

		// A repeated connect interrupts the old sweeper, whose sleep then throws and breaks its
		// loop, so only one sweeper keeps running.
		if (sweeper != null) sweeper.interrupt();

		// Periodically drops expired entries from the cache
		sweeper = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(TimeUnit.MINUTES.toMillis(1));
				} catch (InterruptedException e) {
					break;
				}

				synchronized (CACHE) {
					CACHE.values().removeIf(SkinEntry::expired);
				}
			}
		});
		sweeper.start();
	}

	public static SkinEntry loadSync(@NonNull String nick) {
		// The database query runs while this lock is held, so other loads and the sweeper wait
		// until it finishes.
		synchronized (CACHE) {
			SkinEntry entry = CACHE.get(nick);

			if (entry != null && !entry.expired()) {
				return entry;
			}

			// Doubles backslashes and single quotes inside the quoted literal, so "O'Neil" becomes
			// "O''Neil".
			String escaped = nick.replace("\\", "\\\\").replace("'", "''");

			entry = database.selectOne("SELECT * FROM `skins` WHERE `name`='" + escaped + "' LIMIT 1;");

			// Misses are not cached, so an unknown name queries the database on every call.
			if (entry != null) CACHE.put(nick, entry);

			return entry;
		}
	}

	public static GameProfile loadProfileSync(@NonNull String name) {
		SkinEntry entry = loadSync(name);

		if (entry != null) {
			// The profile has no id; an entry without a value still yields a profile carrying only
			// the name.
			GameProfile profile = new GameProfile(null, name);

			if (entry.getValue() != null) {
				profile.getProperties().put("textures", new Property("textures", entry.getValue(), entry.getSignature()));
			}

			return profile;
		}

		return null;
	}

	public static void saveSync(@NonNull Skin skin) {
		SkinEntry entry = new SkinEntry();
		entry.load(skin);

		database.saveObject(entry);
	}

	public static void saveSync(@NonNull SkinEntry skin) {
		database.saveObject(skin);
	}

	public static String getCustomSkinSync(@NonNull String name) {
		try (PreparedStatement statement = connection.getConnection().prepareStatement("SELECT * FROM `custom_skins` WHERE `name`=?;")) {
			statement.setString(1, name);

			try (ResultSet resultSet = statement.executeQuery()) {
				if (resultSet.next()) {
					// Otherwise null is returned, both when there is no row and when the query
					// fails.
					return resultSet.getString("skin");
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static void setCustomSkinSync(@NonNull String name, String skin) {
		// A null skin deletes the player's row instead of storing null.
		if (skin == null) {
			try (PreparedStatement statement = connection.getConnection().prepareStatement("DELETE FROM `custom_skins` WHERE `name`=?;")) {
				statement.setString(1, name);
				statement.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			try (PreparedStatement statement = connection.getConnection().prepareStatement("INSERT INTO `custom_skins` (`name`, `skin`) VALUES (?, ?) ON DUPLICATE KEY UPDATE `skin`=?;")) {
				statement.setString(1, name);
				statement.setString(2, skin);
				// The third parameter repeats the skin for the update branch, so an existing row
				// gets the new owner.
				statement.setString(3, skin);
				statement.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

}
