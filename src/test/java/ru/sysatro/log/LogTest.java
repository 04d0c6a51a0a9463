/*
 * Integration tests that load the built plugin onto the stub Bukkit server and check the rows it
 * writes to a local MySQL database. Each test empties the log tables, captures stdout, fires
 * player or redstone events and advances scheduler ticks by hand. It waits on the async thread
 * before reading any rows.
 */
package ru.sysatro.log;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.sql.*;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class LogTest {
	static final List<String> TABLES = List.of("chat", "command", "commandblock", "login", "other");
	@TempDir
	File plugins;
	Plugin plugin;
	Statement db;
	World world = new World("world");
	/**
	 * JUnit makes a new instance for each test, so Steve is added to the online players again
	 * every time.
	 */
	Player steve = player("Steve", world, 0);
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeEach
	void clear() throws Exception {
		db = DriverManager.getConnection("jdbc:mysql://localhost/srv_logs", "srv_logs", "srv_logs").createStatement();
		for (String t : TABLES) db.execute("DELETE FROM srv_logs_" + t);
		// The stub console sender prints to System.out, so this captures every console line.
		System.setOut(new PrintStream(out, true));
	}

	@AfterEach
	void stop() {
		if (plugin != null) Bukkit.getPluginManager().disablePlugin(plugin);
		plugin = null;
		// Online players live in a static list, so they would otherwise leak into the next test.
		Bukkit.getOnlinePlayers().clear();
	}

	Player player(String name, World w, int x) {
		Player p = new Player(name, new InetSocketAddress("1.2.3.4", 0), new Location(w, x, 64, 0));
		Bukkit.getOnlinePlayers().add(p);
		return p;
	}

	void start() throws Exception {
		plugin = JavaPlugin.load(new File("target/classes"), plugins);
		plugin.onEnable();
		// ticks(0) advances no tick but waits for queries queued while enabling, such as the purge
		// of old rows.
		ticks(0);
	}

	void fire(Object... events) throws Exception {
		for (Object e : events) Bukkit.getPluginManager().callEvent(e);
	}

	void flushed(Object... events) throws Exception {
		start();
		fire(events);
		ticks(1200);
	}

	PlayerEvent cancelled(PlayerEvent e) {
		e.setCancelled(true);
		return e;
	}

	// n ticks, then waits for the queries they sent
	void ticks(int n) throws Exception {
		for (int i = 0; i < n; i++) Bukkit.getScheduler().tick();
		// The async executor is a single thread, so the first no-op ends after every task queued
		// before it. The second no-op also waits for tasks that those tasks queued in turn.
		for (int i = 0; i < 2; i++) {
			FutureTask<?> done = new FutureTask<>(() -> {}, null);
			Bukkit.getScheduler().runTaskAsynchronously(plugin, done);
			done.get();
		}
	}

	String rows(String table, String columns) throws SQLException {
		// Joins each row's columns with spaces and the rows with |. An empty table gives null,
		// which the flush test relies on.
		ResultSet r = db.executeQuery("SELECT GROUP_CONCAT(CONCAT_WS(' ', " + columns + ") SEPARATOR '|') FROM srv_logs_" + table);
		r.next();
		return r.getString(1);
	}

	@Test
	void purgesRowsOlderThanAWeekAtStart() throws Exception {
		long now = System.currentTimeMillis();
		// 604860000 ms is a week (604800000) plus one minute, so the first row is past the cutoff
		// and only the row at now should remain.
		for (String t : TABLES.subList(0, 4)) db.execute("INSERT INTO srv_logs_" + t + " (time) VALUES (" + (now - 604860000L) + "), (" + now + ")");
		start();
		for (String t : TABLES.subList(0, 4)) assertEquals("" + now, rows(t, "time"), t);
	}

	@Test
	void logsJoinsQuitsAndKicks() throws Exception {
		flushed(new PlayerJoinEvent(steve), new PlayerQuitEvent(steve), new PlayerKickEvent(steve));
		assertEquals("Steve CONNECT 1.2.3.4|Steve DISCONNECT 1.2.3.4|Steve KICK 1.2.3.4", rows("login", "player, action, ip"));
	}

	@Test
	void logsChatUnlessCancelled() throws Exception {
		Bukkit.setMotd("Steve's");
		// The kept message holds a quote and a backslash, and the motd fills the server column.
		flushed(cancelled(new AsyncPlayerChatEvent(steve, "no")), new AsyncPlayerChatEvent(steve, "it's C:\\"));
		assertEquals("it's C:\\ survival Steve's", rows("chat", "message, project, server"));
	}

	@Test
	void logsCommandsAndPexApartButNotBopEvenWhenTheChatInsertFails() throws Exception {
		flushed(cancelled(new PlayerCommandPreprocessEvent(steve, "/no")), new PlayerCommandPreprocessEvent(steve, "/BOP x"),
				new PlayerCommandPreprocessEvent(steve, "/pex user x"), new PlayerCommandPreprocessEvent(steve, "/home"),
				new AsyncPlayerChatEvent(steve, "x".repeat(70000)));
		assertEquals("/home", rows("command", "command"));
		assertEquals("Pex Action /pex user x", rows("other", "action, message"));
		assertTrue(out.toString().contains("[Log] MySQL: "));
	}

	// Powers the command block at x 64 0 from old to 15 - old
	int power(int x, String command, int old) throws Exception {
		Block b = world.getBlockAt(x, 64, 0);
		b.setType(Material.COMMAND);
		b.setCommand(command);
		// Old plus new current is always 15, so old 0 switches the block on and old 15 switches it
		// off.
		BlockRedstoneEvent e = new BlockRedstoneEvent(b, old, 15 - old);
		fire(e);
		return e.getNewCurrent();
	}

	@Test
	void guardStopsBannedAndForeignCommandBlocksAndLogsPlayersNear() throws Exception {
		// For the block at x 0, Steve at 0 and Alex at 10 are expected in the log. Far at 11 and
		// the player in the other world are not.
		player("Alex", world, 10);
		player("Far", world, 11);
		player("Nether", new World("nether"), 0);
		start();
		assertEquals(0, power(0, "op Steve", 0));
		assertEquals(Material.AIR, world.getBlockAt(0, 64, 0).getType());
		assertTrue(out.toString().contains("Lightning at world 0 64 0"));
		for (String c : List.of("/gmc @a", "x:kill @a", "x:kill", "minecraft:op @p")) assertEquals(0, power(99, c, 0), c);
		for (String c : List.of("minecraft:tp @p 0 64 0", "say hi")) assertEquals(15, power(99, c, 0), c);
		// Switching a banned block off also returns 0, but it leaves the block in place.
		assertEquals(0, power(99, "op Steve", 15));
		assertEquals(Material.COMMAND, world.getBlockAt(99, 64, 0).getType());
		ticks(1200);
		assertEquals("Steve, Alex COMMAND_USE 0 64 0 world op Steve", rows("commandblock", "player, action, x, y, z, world, command"));
	}

	@Test
	void flushesEvery1200TicksAndOnDisableReportingOnlyInDebug() throws Exception {
		start();
		fire(new AsyncPlayerChatEvent(steve, "one"));
		ticks(1199);
		assertNull(rows("chat", "message"));
		ticks(1);
		assertEquals("one", rows("chat", "message"));
		fire(new AsyncPlayerChatEvent(steve, "two"));
		stop();
		assertEquals("one|two", rows("chat", "message"));
		assertFalse(out.toString().contains("Logged"));
		Path config = plugins.toPath().resolve("Log/config.yml");
		// The next start loads a fresh plugin, which rereads this edited file because
		// saveDefaultConfig keeps an existing one.
		Files.writeString(config, Files.readString(config).replace("debug: false", "debug: true"));
		start();
		fire(new AsyncPlayerChatEvent(steve, "three"));
		stop();
		assertTrue(out.toString().contains("\u00a7a[Log] Logged 1 chat messages."));
	}
}
