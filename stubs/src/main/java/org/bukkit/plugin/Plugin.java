// Bukkit API stand-in.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Only four of Bukkit's many Plugin methods are here.
 */
public interface Plugin {
	void onEnable();
	void onDisable();
	FileConfiguration getConfig();
	void saveDefaultConfig();
}
