// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only GREEN and YELLOW exist here; Bukkit defines many more colors.
	 */
	GREEN('a'), YELLOW('e');

	private final char code;

	ChatColor(char code) { this.code = code; }

	@Override
	public String toString() { return "\u00a7" + code; }
}
