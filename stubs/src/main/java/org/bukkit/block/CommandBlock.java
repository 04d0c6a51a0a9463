// Bukkit API stand-in: the state of a command block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public interface CommandBlock {
	String getCommand();
	World getWorld();
	Location getLocation();
}
