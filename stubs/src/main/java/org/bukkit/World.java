// Bukkit API stand-in.
package org.bukkit;

import java.util.*;
import java.util.concurrent.*;

import org.bukkit.block.Block;

public class World {
	private final String name;
	private final Map<List<Integer>, Block> blocks = new ConcurrentHashMap<>();

	public World(String name) { this.name = name; }

	public String getName() { return name; }

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z));
	}

	/**
	 * Both strikes only print a console line, where Bukkit spawns lightning.
	 */
	public void strikeLightning(Location l) { strike("Lightning", l); }
	public void strikeLightningEffect(Location l) { strike("Lightning effect", l); }

	private void strike(String what, Location l) {
		Bukkit.getConsoleSender().sendMessage(what + " at " + name + " " + l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ());
	}
}
