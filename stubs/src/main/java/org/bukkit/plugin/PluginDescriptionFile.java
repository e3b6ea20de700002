// Stand-in for the server's PluginDescriptionFile: plugin.yml's name, version, main class and
// commands.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name;
	private final String version;
	private final String main;
	private final Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();

	public PluginDescriptionFile(String name, String version, String main) {
		this.name = name;
		this.version = version;
		this.main = main;
	}

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> yaml = new Yaml().load(stream);
		// A missing key gives the text "null" in this stub; Bukkit rejects the file with an
		// InvalidDescriptionException instead.
		name = String.valueOf(yaml.get("name"));
		version = String.valueOf(yaml.get("version"));
		main = String.valueOf(yaml.get("main"));
		if (yaml.get("commands") instanceof Map)
			for (Map.Entry<String, Object> command : ((Map<String, Object>) yaml.get("commands")).entrySet())
				commands.put(command.getKey(), command.getValue() instanceof Map ? (Map<String, Object>) command.getValue() : new LinkedHashMap<String, Object>());
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}
}
