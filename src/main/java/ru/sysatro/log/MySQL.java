/*
 * Keeps one JDBC connection, which connect opens from the mysql config keys and every statement
 * reuses until disconnect closes it. execute hands the update to the scheduler's async thread,
 * while executeSync runs it on the caller's thread. Any SQLException is only printed to the
 * console through Logger.
 */
package ru.sysatro.log;

import java.sql.*;

import org.bukkit.Bukkit;

public class MySQL {
	
	private static Connection connection;
	
	public static void connect() {
		try {
			connection = DriverManager.getConnection("jdbc:mysql://"+Main.config.getString("mysql.host")+":"+Main.config.getInt("mysql.port")+"/"+Main.config.getString("mysql.database"),
					Main.config.getString("mysql.user"), Main.config.getString("mysql.password"));
		} catch (SQLException e) {
			Logger.info("MySQL: "+e.getMessage());
		}
	}
	
	// Вне потока сервера
	public static void execute(String query) {
		Bukkit.getScheduler().runTaskAsynchronously(Main.plugin, () -> executeSync(query));
	}
	
	public static void executeSync(String query) {
		// Try-with-resources closes each Statement but leaves the shared connection open.
		try(Statement st = connection.createStatement()) {
			st.executeUpdate(query);
		} catch (SQLException e) {
			Logger.info("MySQL: "+e.getMessage());
		}
	}
	
	public static void disconnect() {
		try {
			connection.close();
		} catch (SQLException e) {
			Logger.info("MySQL: "+e.getMessage());
		}
	}
	
}
