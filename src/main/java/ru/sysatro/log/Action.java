/*
 * Buffers player activity in five static lists, one per category, and turns each list into one
 * multi-row SQL INSERT string. Each constructor fills only the fields for its category and stamps
 * the creation time in milliseconds. The static log_* methods are synchronized on Action.class,
 * the same monitor Main holds while it builds a query and clears a list, so an append cannot fall
 * between those two steps. Every row also carries the configured "project" value and the server
 * MOTD.
 */
package ru.sysatro.log;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Action {
	
	private String player;
	private String message;
	private Location loc;
	private ActionType at;
	private Material bt;
	private long time;
	private String command;
	private LoginType lt;
	private String ip;
	/**
	 * Free-form category label for log_other entries, such as "Pex Action".
	 */
	private String oat;
	
	public static enum ActionType {
		CHAT, COMMAND, COMMAND_USE;
	}
	
	public static enum LoginType {
		CONNECT, DISCONNECT, KICK;
	}
	
	/**
	 * Plain ArrayLists that are shared across threads, so every access must hold the Action.class
	 * monitor. Main empties each one after its query is built.
	 */
	public static ArrayList<Action> log_chat = new ArrayList<>();
	public static ArrayList<Action> log_command = new ArrayList<>();
	public static ArrayList<Action> log_commandblock = new ArrayList<>();
	public static ArrayList<Action> log_login = new ArrayList<>();
	public static ArrayList<Action> log_other = new ArrayList<>();
	
	/**
	 * Overloads are chosen by their third argument: an ActionType selects this chat or command
	 * form, and a String selects the log_other form.
	 */
	public Action(String player, String message, ActionType at) {
		this.player = player;
		this.message = message;
		this.at = at;
		this.time = System.currentTimeMillis();
	}
	
	/**
	 * For command block entries, player holds a comma-joined list of nearby player names rather
	 * than one name.
	 */
	public Action(String player, Location loc, String command, ActionType at) {
		this.player = player;
		this.loc = loc;
		this.at = at;
		this.time = System.currentTimeMillis();
		this.command = command;
	}
	
	public Action(String player, LoginType lt, String ip) {
		this.player = player;
		this.lt = lt;
		this.ip = ip;
		this.time = System.currentTimeMillis();
	}
	
	public Action(String player, String oat, String message) {
		this.player = player;
		this.message = message;
		this.oat = oat;
		this.time = System.currentTimeMillis();
	}
	
	public String getName() {
		return this.player;
	}
	
	public String getMessage() {
		return this.message;
	}
	
	public Location getLocation() {
		return this.loc;
	}
	
	public ActionType getActionType() {
		return this.at;
	}
	
	public Material getBlockType() {
		return this.bt;
	}
	
	public long getTime() {
		return this.time;
	}
	
	public String getCommand() {
		return this.command;
	}
	
	public String getIP() {
		return this.ip;
	}
	
	public LoginType getLoginType() {
		return this.lt;
	}
	
	public String getOtherActionType() {
		return this.oat;
	}
	
	public static synchronized void log_chat(String player, String message) {
		log_chat.add(new Action(player, message, ActionType.CHAT));
	}

	
	public static synchronized void log_command(String player, String message) {
		log_command.add(new Action(player, message, ActionType.COMMAND));
	}
	
	public static synchronized void log_commandblock(String player, Location loc, String command, ActionType at) {
		log_commandblock.add(new Action(player, loc, command, at));
	}
	
	public static synchronized void log_login(Player player, LoginType lt) {
		// Records the player's remote IP as a plain host address string.
		log_login.add(new Action(player.getName(), lt, player.getAddress().getAddress().getHostAddress()));
	}
	
	public static synchronized void log_other(String player, String oat, String message) {
		log_other.add(new Action(player, oat, message));
	}
	
	private static String escape(String s) {
		// Backslashes are doubled first, so the backslash added for NUL is not doubled again; for
		// example, a\b becomes a\\b and it's becomes it''s.
		return s.replace("\\", "\\\\").replace("\0", "\\0").replace("'", "''");
	}
	
	public static String getChatQuery() {
		StringBuilder query = new StringBuilder();
		// Each row ends with a comma, and substring drops the last one. Callers must pass a
		// non-empty list, because an empty list leaves only the header with its trailing space
		// cut.
		query.append("INSERT INTO srv_logs_chat (player, message, time, project, server) VALUES ");		
		for(Action a : log_chat) {
			// Time is written as a quoted string literal, and project and MOTD are read again for
			// every row.
			query.append("('"+escape(a.getName())+"', '"+escape(a.getMessage())+"', '"+a.getTime()+"', '"+escape(Main.config.getString("project"))+"', '"+escape(Bukkit.getMotd())+"'),");
		}
		Logger.debug("Logged "+log_chat.size()+" chat messages.");
		return query.substring(0, query.length()-1);
	}
	public static String getCommandQuery() {
		StringBuilder query = new StringBuilder();
		query.append("INSERT INTO srv_logs_command (player, command, time, project, server) VALUES ");		
		for(Action a : log_command) {
			query.append("('"+escape(a.getName())+"', '"+escape(a.getMessage())+"', '"+a.getTime()+"', '"+escape(Main.config.getString("project"))+"', '"+escape(Bukkit.getMotd())+"'),");
		}
		Logger.debug("Logged "+log_command.size()+" chat commands.");
		return query.substring(0, query.length()-1);
	}
	public static String getCommandBlockQuery() {
		StringBuilder query = new StringBuilder();
		query.append("INSERT INTO srv_logs_commandblock (player, action, x, y, z, world, command, time, project, server) VALUES ");		
		for(Action a : log_commandblock) {
			// The action column receives the enum name, such as COMMAND_USE, and coordinates are
			// block-aligned integers.
			query.append("('"+escape(a.getName())+"', '"+a.getActionType()+"', '"+a.getLocation().getBlockX()+"', '"+a.getLocation().getBlockY()+"', '"+a.getLocation().getBlockZ()+"', '"+escape(a.getLocation().getWorld().getName())+"', '"+escape(a.getCommand())+"', '"+a.getTime()+"', '"+escape(Main.config.getString("project"))+"', '"+escape(Bukkit.getMotd())+"'),");
		}
		Logger.debug("Logged "+log_commandblock.size()+" commandblock commands.");
		return query.substring(0, query.length()-1);
	}	
	
	public static String getLoginQuery() {
		StringBuilder query = new StringBuilder();
		query.append("INSERT INTO srv_logs_login (player, action, ip, time, project, server) VALUES ");		
		for(Action a : log_login) {
			// The login type is written as its enum name: CONNECT, DISCONNECT or KICK.
			query.append("('"+escape(a.getName())+"', '"+a.getLoginType()+"', '"+a.getIP()+"', '"+a.getTime()+"', '"+escape(Main.config.getString("project"))+"', '"+escape(Bukkit.getMotd())+"'),");
		}
		Logger.debug("Logged "+log_login.size()+" login actions.");
		return query.substring(0, query.length()-1);
	}	
	public static String getOtherQuery() {
		StringBuilder query = new StringBuilder();
		query.append("INSERT INTO srv_logs_other (player, action, message, time, project, server) VALUES ");		
		for(Action a : log_other) {
			// The label from log_other fills the action column.
			query.append("('"+escape(a.getName())+"', '"+escape(a.getOtherActionType())+"','"+escape(a.getMessage())+"', '"+a.getTime()+"', '"+escape(Main.config.getString("project"))+"', '"+escape(Bukkit.getMotd())+"'),");
		}
		Logger.debug("Logged "+log_other.size()+" other actions.");
		return query.substring(0, query.length()-1);
	}		
	
}
