// Stand-in for the server's Plugin: what the server gives a loaded plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	File getDataFolder();

	PluginDescriptionFile getDescription();

	FileConfiguration getConfig();

	void saveConfig();

	void reloadConfig();

	Server getServer();

	Logger getLogger();
}
