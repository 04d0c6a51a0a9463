// Bukkit API stand-in.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * A record of fixed values, whereas Bukkit's Player is an interface.
 */
public record Player(String getName, InetSocketAddress getAddress, Location getLocation) {
	public World getWorld() { return getLocation.getWorld(); }
}
