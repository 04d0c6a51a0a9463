// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class CommandBlock {
	private final Block block;

	CommandBlock(Block block) { this.block = block; }

	public String getCommand() { return block.command; }
	public void setCommand(String command) { block.command = command; }
	public World getWorld() { return block.getWorld(); }
	public Location getLocation() { return block.getLocation(); }
}
