package fr.velvolia.SteveJobs;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * A configuration file of its own, "<name>.yml" in the plugin's data folder. It is loaded once, on
 * the first getConfig, which then always gives back the same configuration.
 */
public class CustomConfig {
	Plugin plugin;
	File ConfigFile;
	FileConfiguration Config;
	
	public CustomConfig(Plugin plugin, String name) {
		this.plugin = plugin;
		this.ConfigFile = new File(plugin.getDataFolder(), name + ".yml");
	}
	
	public FileConfiguration getConfig() {
		if (Config == null)
			Config = YamlConfiguration.loadConfiguration(ConfigFile);
		return Config;
	}
	
	public void saveConfig() {
		try {
			getConfig().save(ConfigFile);
		} catch (IOException e) {
			plugin.getLogger().severe("Could not save " + ConfigFile + ": " + e);
		}
	}
}
