// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin implements Plugin {
	File dataFolder;
	private FileConfiguration config;

	public void onEnable() {}
	public void onDisable() {}

	public FileConfiguration getConfig() {
		try {
			if (config == null) config = new FileConfiguration(new Yaml().load(Files.readString(new File(dataFolder, "config.yml").toPath())));
			return config;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// Copies the jar's config.yml into the data folder when none is there.
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		try {
			if (dataFolder.mkdirs() || !file.exists()) Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
