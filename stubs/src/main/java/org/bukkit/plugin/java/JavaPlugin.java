// Stand-in for the server's JavaPlugin: a plug-in with its data folder plugins/<name>/, its
// config.yml there, its commands from plugin.yml and a logger that prints "[<name>] ...".
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private final Logger logger = Logger.getAnonymousLogger();
	private FileConfiguration config;
	private final List<PluginCommand> commands = new ArrayList<PluginCommand>();

	/** Called by the server once, before onEnable. */
	public void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				server.print("[" + description.getName() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			Object aliases = command.getValue().get("aliases");
			List<String> names = new ArrayList<String>();
			if (aliases instanceof List)
				for (Object alias : (List<?>) aliases)
					names.add(alias.toString().toLowerCase());
			else if (aliases != null)
				names.add(aliases.toString().toLowerCase());
			commands.add(new PluginCommand(command.getKey(), names, this));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/** The command with this name or alias. */
	public PluginCommand getCommand(String name) {
		for (PluginCommand command : commands)
			if (command.getName().equalsIgnoreCase(name) || command.getAliases().contains(name.toLowerCase()))
				return command;
		return null;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	public void reloadConfig() {
		// Unlike Bukkit, no defaults come from a config.yml inside the plug-in's jar; only the
		// file in the data folder is read.
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			logger.severe("Could not save config.yml: " + e);
		}
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}
}
