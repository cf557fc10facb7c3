/*
 * Runs SQL against the MySQL database set in config, opening one connection on first use and
 * reusing it for every later query.
 */
package com.belvovia.itsatacoshop.motd;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.configuration.file.FileConfiguration;

public class MySQL {

	private FileConfiguration config;
	private Connection connection;

	public MySQL(FileConfiguration config) {
		this.config = config;
	}

	// Null when the statement gives no rows or fails.
	public ResultSet query(String query, Object... values) {
		try {
			// Connection settings come from the MySQL.* keys, read only here; if connecting fails,
			// connection stays null and the next query tries again.
			if(connection == null) {
				connection = DriverManager.getConnection("jdbc:mysql://" + config.getString("MySQL.Host") + ":" + config.getInt("MySQL.Port") + "/" + config.getString("MySQL.Database"), config.getString("MySQL.Username"), config.getString("MySQL.Password"));
			}
			PreparedStatement statement = connection.prepareStatement(query);
			// JDBC indexes are 1-based, so values[0] binds the first ?.
			for(int i = 0; i < values.length; i++) {
				statement.setObject(i + 1, values[i]);
			}
			// execute() is false for updates and DDL, so they also give null.
			return statement.execute() ? statement.getResultSet() : null;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
