// Bukkit API stand-in.
package org.bukkit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static final BukkitScheduler scheduler = new BukkitScheduler();
	private static final PluginManager pluginManager = new PluginManager();
	private static final List<Player> players = new CopyOnWriteArrayList<>();
	private static String motd = "A Minecraft Server";

	public static BukkitScheduler getScheduler() { return scheduler; }
	public static PluginManager getPluginManager() { return pluginManager; }
	/**
	 * Returns the live list that tests and the example server change; Bukkit's collection cannot
	 * be modified.
	 */
	public static List<Player> getOnlinePlayers() { return players; }
	public static String getMotd() { return motd; }
	public static void setMotd(String motd) { Bukkit.motd = motd; }
	public static ConsoleCommandSender getConsoleSender() { return System.out::println; }
}
