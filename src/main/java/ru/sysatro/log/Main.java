/*
 * Plugin entry point. On enable it stores the instance, loads config, connects to MySQL and starts
 * an async repeating flush of the Action buffers every 1200 ticks. It then registers the listener
 * and deletes rows older than a fixed cutoff from four log tables. On disable it flushes what
 * remains with executeSync, then disconnects.
 */
package ru.sysatro.log;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Read by Action's query builders for the "project" key.
	 */
	public static FileConfiguration config;
	public static Plugin plugin;
	
	public void onEnable() {
		long time = System.currentTimeMillis();
		plugin = this;
		ConfigHandler.configInit();
		MySQL.connect();
		Bukkit.getScheduler().runTaskTimerAsynchronously(this, new Runnable() {
			
			@Override
			public void run() {
				// Holding the same monitor as the synchronized log_* methods stops events from
				// appending between query building and clear(), which would drop those entries.
				synchronized(Action.class) {
				// The size check keeps the query builders from running on an empty list.
				if(Action.log_chat.size() != 0) {
					MySQL.execute(Action.getChatQuery());
					Action.log_chat.clear();
				}
				
				if(Action.log_command.size() != 0) {
					MySQL.execute(Action.getCommandQuery());
					Action.log_command.clear();
				}
				
				if(Action.log_commandblock.size() != 0) {
					MySQL.execute(Action.getCommandBlockQuery());
					Action.log_commandblock.clear();
				}
				
				if(Action.log_login.size() != 0) {
					MySQL.execute(Action.getLoginQuery());
					Action.log_login.clear();
				}
				
				if(Action.log_other.size() != 0) {
					MySQL.execute(Action.getOtherQuery());
					Action.log_other.clear();
				}
				}
				
			}
		}, 1200L, 1200L);
		Bukkit.getPluginManager().registerEvents(new EventListener(), this);
		// Each statement computes its own cutoff from the current time. srv_logs_other is not
		// pruned here.
		MySQL.execute("DELETE FROM srv_logs_chat WHERE time < '"+(System.currentTimeMillis()-604800000)+"'");
		MySQL.execute("DELETE FROM srv_logs_command WHERE time < '"+(System.currentTimeMillis()-604800000)+"'");
		MySQL.execute("DELETE FROM srv_logs_commandblock WHERE time < '"+(System.currentTimeMillis()-604800000)+"'");
		MySQL.execute("DELETE FROM srv_logs_login WHERE time < '"+(System.currentTimeMillis()-604800000)+"'");
		Logger.info("Plugin Enabled!. ("+ChatColor.YELLOW+(System.currentTimeMillis()-time)+" ms"+ChatColor.GREEN+")");
	}
	
	public void onDisable() {
		// Runs on the disabling thread and flushes the remaining entries before MySQL.disconnect
		// is called.
		synchronized(Action.class) {
		if(Action.log_chat.size() != 0) {
			MySQL.executeSync(Action.getChatQuery());
			Action.log_chat.clear();
		}
		
		if(Action.log_command.size() != 0) {
			MySQL.executeSync(Action.getCommandQuery());
			Action.log_command.clear();
		}
		
		if(Action.log_commandblock.size() != 0) {
			MySQL.executeSync(Action.getCommandBlockQuery());
			Action.log_commandblock.clear();
		}
		
		if(Action.log_login.size() != 0) {
			MySQL.executeSync(Action.getLoginQuery());
			Action.log_login.clear();
		}
		
		if(Action.log_other.size() != 0) {
			MySQL.executeSync(Action.getOtherQuery());
			Action.log_other.clear();
		}
		}
		MySQL.disconnect();
		Logger.info("Plugin Disabled!");
	}

}
