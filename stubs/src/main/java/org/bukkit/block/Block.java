// Bukkit API stand-in.
package org.bukkit.block;

import org.bukkit.*;

public class Block implements CommandBlock {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private String command;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }
	public World getWorld() { return world; }
	public Location getLocation() { return new Location(world, x, y, z); }
	public Block getRelative(BlockFace f) { return world.getBlockAt(x + f.x, y + f.y, z + f.z); }
	/**
	 * Returns the live block, where Bukkit gives a snapshot that needs update().
	 */
	public CommandBlock getState() { return this; }
	public String getCommand() { return command; }
	public void setCommand(String command) { this.command = command; }
}
