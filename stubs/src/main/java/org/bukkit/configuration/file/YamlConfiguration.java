// Stand-in for the server's YamlConfiguration: a FileConfiguration read from and written to a YAML
// file by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** A missing or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (!file.isFile())
			return config;
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			Object loaded = new Yaml().load(reader);
			if (loaded instanceof Map)
				config.data.putAll(stringKeys(cast(loaded)));
		} catch (Exception e) {
			// Bukkit logs this failure to the server log at SEVERE level; this stub prints it to
			// standard error, so it never reaches Host.print or what Host records.
			System.err.println("Cannot load " + file + ": " + e);
		}
		return config;
	}

	private static Map<String, Object> stringKeys(Map<?, ?> map) {
		Map<String, Object> copy = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> entry : map.entrySet())
			copy.put(String.valueOf(entry.getKey()), entry.getValue() instanceof Map ? stringKeys((Map<?, ?>) entry.getValue()) : entry.getValue());
		return copy;
	}

	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(values());
	}
}
