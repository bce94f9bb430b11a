// Stand-in for the SQL plug-in's table.
package ixririo.plugins.forine.sql.api.databases;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import lombok.SneakyThrows;

public class SimpleDatabase<K, V> {

	private final Connection connection;

	private final Class<V> type;

	private final String table;

	private final List<Field> fields = new ArrayList<>();

	private final StringJoiner definitions = new StringJoiner(", "), assignments = new StringJoiner(", ");

	public SimpleDatabase(Connection connection, Class<V> type, String key) {
		this.connection = connection;
		this.type = type;
		table = "`" + type.getSimpleName().replace("Entry", "").toLowerCase() + "s`";

		for (Field field : type.getDeclaredFields()) {
			String column = "`" + field.getName() + "`";
			field.setAccessible(true);
			fields.add(field);
			definitions.add(column + (field.getName().equals(key) ? " VARCHAR(40) PRIMARY KEY" : field.getType() == long.class ? " BIGINT" : " TEXT"));
			assignments.add(column + "=?");
		}
	}

	@SneakyThrows
	public void createTableIfNotExists() {
		connection.prepareStatement("CREATE TABLE IF NOT EXISTS " + table + " (" + definitions + ");").execute();
	}

	@SneakyThrows
	public V selectOne(String sql) {
		try (PreparedStatement statement = connection.prepareStatement(sql); ResultSet result = statement.executeQuery()) {
			if (!result.next()) return null;

			V value = type.getDeclaredConstructor().newInstance();

			for (Field field : fields) field.set(value, result.getObject(field.getName()));

			return value;
		}
	}

	@SneakyThrows
	public void saveObject(V value) {
		try (PreparedStatement statement = connection.prepareStatement("REPLACE INTO " + table + " SET " + assignments + ";")) {
			for (int i = 0; i < fields.size(); i++) statement.setObject(i + 1, fields.get(i).get(value));

			statement.executeUpdate();
		}
	}

}
