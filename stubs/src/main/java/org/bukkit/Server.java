// Stand-in for the server's Server: the plug-in manager, the services, the scheduler, the worlds and
// the online players; what it prints goes to the console.
package org.bukkit;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Consumer<String> console;

	public Server(Consumer<String> console) {
		this.console = console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public int getPort() {
		return 25565;
	}

	public String getBukkitVersion() {
		return "1.8.8-R0.1-STANDIN";
	}

	public World getWorld(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	/** A player is online from the first time it is asked for. */
	public Player getPlayer(String name) {
		return players.computeIfAbsent(name, key -> new Player(this, key));
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public void print(String line) {
		console.accept(line);
	}
}
