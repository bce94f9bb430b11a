// Stand-in for the SQL plug-in's connection.
package ixririo.plugins.commons.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class SQLConnection {

	@Getter
	private final Connection connection;

	public void execute(String sql) throws SQLException {
		try (Statement statement = connection.createStatement()) {
			statement.execute(sql);
		}
	}

	public Connection toWrappedConnection() {
		return connection;
	}

}
