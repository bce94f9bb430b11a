// Stand-in for the SQL plug-in's connection.
package ixririo.plugins.commons.db;

import java.sql.Connection;
import java.sql.SQLException;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class SQLConnection {

	@Getter
	private final Connection connection;

	public void execute(String sql) throws SQLException {
		connection.createStatement().execute(sql);
	}

	public Connection toWrappedConnection() { return connection; }

}
