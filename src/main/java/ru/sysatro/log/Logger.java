/*
 * Prints plugin messages to the server console behind a green [Log] tag. debug reuses info and
 * reads the shared Main.config on every call.
 */
package ru.sysatro.log;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class Logger {
	
	public static void info(String message) {
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN+"[Log] "+message);
	}
	
	// Только при debug: true
	public static void debug(String message) {
		if(Main.config.getBoolean("debug")) info(message);
	}
	
}
