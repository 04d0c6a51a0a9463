// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
	/**
	 * No format, recipients or setMessage here, unlike Bukkit.
	 */
	public AsyncPlayerChatEvent(Player player, String message) { super(player, message); }
}
