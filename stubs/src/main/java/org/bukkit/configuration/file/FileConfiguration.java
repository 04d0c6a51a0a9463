// Stand-in for the Bukkit API: YAML read on dotted paths.
package org.bukkit.configuration.file;

import java.util.Map;
import java.util.Objects;

public class FileConfiguration {
	private final Object root;

	/**
	 * Built from an already parsed YAML tree, whereas Bukkit's FileConfiguration is abstract and
	 * loads through YamlConfiguration.
	 */
	public FileConfiguration(Object yaml) { root = yaml; }

	private Object get(String path) {
		Object o = root;
		for (String key : path.split("\\.")) o = o instanceof Map<?, ?> m ? m.get(key) : null;
		return o;
	}

	public String getString(String path) { return Objects.toString(get(path), null); }
	public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
}
