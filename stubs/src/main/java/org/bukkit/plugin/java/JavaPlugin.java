// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin implements Plugin {
	private File dataFolder;
	private FileConfiguration config;

	// Creates the main class of the jar's plugin.yml, with the data folder plugins/<name>.
	public static JavaPlugin load(File jar, File plugins) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, JavaPlugin.class.getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
		plugin.dataFolder = new File(plugins, (String) yml.get("name"));
		return plugin;
	}

	public void onEnable() {}
	public void onDisable() {}

	public FileConfiguration getConfig() {
		try {
			// Reads only the data folder file, with no defaults from the jar, and throws if it is
			// missing. Bukkit falls back to the jar's values.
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
			dataFolder.mkdirs();
			if (!file.exists()) Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
