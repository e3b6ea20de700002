/*
 * Plugin entry point. On enable it builds the shared IsAutorised, which loads jobs, config and
 * translations, and wires it into the jobs command and both event listeners.
 */
package fr.velvolia.SteveJobs;

import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

public class SteveJobs extends JavaPlugin {
	UpdateChecker updateChecker;
	PluginCommand pluginCommand;
	ActionListener actionListener;
	MobListener mobListener;
	Config config;
	Job job;
	IsAutorised isAutorised;
	boolean AlreadyLoaded = false;
	
	@Override
	public void onEnable() {
		Load();
		
		getLogger().info("SteveJobs enabled !");
	}
	@Override
	public void onDisable() {
		// reloadConfig rereads the plugin's config file from disk.
		reloadConfig();
		getLogger().info("SteveJobs disabled !");
	}
	
	/**
	 * Also used to reload. Every listener of this plug-in is unregistered first so no handler ends
	 * up registered twice.
	 */
	public void Load() {
		if(AlreadyLoaded)
			HandlerList.unregisterAll(this);
		AlreadyLoaded = true;
		new Statistics(this);
		updateChecker = new UpdateChecker(this);
		// The update checker is registered as a listener only when a newer version is reported.
		if(updateChecker.updateNeeded()) {
			getLogger().info("A new version is available: " + updateChecker.getVersion() + " ! (Actual : " + updateChecker.getPluginVersion() + ")");
			getLogger().info("Get it from: " + updateChecker.getLink());
			getServer().getPluginManager().registerEvents(updateChecker, this);
		}

		// One IsAutorised is shared by the command and both listeners, so they all see the same
		// job data and last-clicked blocks.
		isAutorised = new IsAutorised(this);

		pluginCommand = new PluginCommand(this, isAutorised);
		getCommand("jobs").setExecutor(pluginCommand);
		getCommand("jobs").setTabCompleter(pluginCommand);
		
		actionListener = new ActionListener(this, isAutorised);
		this.getServer().getPluginManager().registerEvents(actionListener, this);
		
		mobListener = new MobListener(this, isAutorised);
		this.getServer().getPluginManager().registerEvents(mobListener, this);
		
	}
}
