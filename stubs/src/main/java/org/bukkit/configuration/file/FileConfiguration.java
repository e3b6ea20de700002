// Stand-in for the server's FileConfiguration: values and defaults kept as nested maps. After
// options().copyDefaults(true), defaults count as values for reads, getKeys and save.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
	final Map<String, Object> data = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private boolean copyDefaults;

	public FileConfiguration() {
		super(null, "");
	}

	/** Stands for the options object too: it carries copyDefaults. */
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	/** A null value removes the path. */
	public void set(String path, Object value) {
		if (value != null) {
			put(data, path, value);
			return;
		}
		String[] keys = path.split("\\.");
		Map<String, Object> map = data;
		for (int i = 0; i < keys.length - 1 && map != null; i++)
			map = map.get(keys[i]) instanceof Map ? cast(map.get(keys[i])) : null;
		if (map != null)
			map.remove(keys[keys.length - 1]);
	}

	/** Creates the missing parent folders. */
	public void save(File file) throws IOException {
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
	}

	public abstract String saveToString();

	public Map<String, Object> values() {
		// Defaults show through only after copyDefaults(true) in this stub; in Bukkit, get falls
		// back to a default even without it.
		return copyDefaults ? merge(data, defaults) : data;
	}

	private static void put(Map<String, Object> map, String path, Object value) {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(map.get(keys[i]) instanceof Map))
				map.put(keys[i], new LinkedHashMap<String, Object>());
			map = cast(map.get(keys[i]));
		}
		map.put(keys[keys.length - 1], value);
	}

	private static Map<String, Object> merge(Map<String, Object> values, Map<String, Object> defaults) {
		Map<String, Object> merged = new LinkedHashMap<String, Object>(values);
		for (Map.Entry<String, Object> entry : defaults.entrySet()) {
			Object value = merged.get(entry.getKey());
			if (value == null)
				merged.put(entry.getKey(), entry.getValue());
			else if (value instanceof Map && entry.getValue() instanceof Map)
				merged.put(entry.getKey(), merge(cast(value), cast(entry.getValue())));
		}
		return merged;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> cast(Object map) {
		return (Map<String, Object>) map;
	}
}
