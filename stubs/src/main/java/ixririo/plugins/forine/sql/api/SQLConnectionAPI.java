// Stand-in for the SQL plug-in.
package ixririo.plugins.forine.sql.api;

import java.sql.DriverManager;
import java.util.function.Consumer;

import lombok.SneakyThrows;

import ixririo.plugins.commons.db.SQLConnection;

public class SQLConnectionAPI {

	@SneakyThrows
	public static void waitForConnection(Object plugin, Consumer<SQLConnection> callback) {
		callback.accept(new SQLConnection(DriverManager.getConnection("jdbc:mariadb://localhost/skins", "skins", "skins")));
	}

}
