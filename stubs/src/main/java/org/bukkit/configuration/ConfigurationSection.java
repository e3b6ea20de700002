// Stand-in for the server's ConfigurationSection: typed reads of the values under one path of a
// configuration. Dotted paths address nested maps.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigurationSection {
	private final FileConfiguration root;
	private final String path;

	protected ConfigurationSection(FileConfiguration root, String path) {
		this.root = root == null ? (FileConfiguration) this : root;
		this.path = path;
	}

	public Object get(String path) {
		Object value = root.values();
		String fullPath = this.path.isEmpty() ? path : this.path + "." + path;
		for (String key : fullPath.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	/** The keys directly under this section. */
	public Set<String> getKeys(boolean deep) {
		Object value = path.isEmpty() ? root.values() : root.get(path);
		Set<String> keys = new LinkedHashSet<String>();
		if (value instanceof Map)
			for (Object key : ((Map<?, ?>) value).keySet())
				keys.add(key.toString());
		return keys;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof Map ? new ConfigurationSection(root, this.path.isEmpty() ? path : this.path + "." + path) : null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean && (Boolean) value;
	}

	/** An empty list for a missing path or a value that is not a list. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if (get(path) instanceof List)
			for (Object item : (List<?>) get(path))
				if (item != null)
					list.add(String.valueOf(item));
		return list;
	}
}
