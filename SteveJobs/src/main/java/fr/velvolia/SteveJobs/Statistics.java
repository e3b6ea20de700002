/*
 * Sends one GET request reporting the server port, plugin version and Bukkit version as query
 * parameters, unless the config sets disable_stats; the response body is not read.
 */
package fr.velvolia.SteveJobs;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.plugin.Plugin;

public class Statistics {
	Plugin plugin;
	URL StatisticsUrl;
	
	public Statistics(Plugin plugin) {
		this.plugin = plugin;
		if (plugin.getConfig().getBoolean("disable_stats")) {
			plugin.getLogger().info("Statistics are actually disabled.");
			return;
		}
		String url = "http://stats.example/SteveJobs?p=" + plugin.getServer().getPort() + "&v=" + plugin.getDescription().getVersion() + "&mc=" + plugin.getServer().getBukkitVersion();
		try {
			this.StatisticsUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		// Any failure, including a null StatisticsUrl after a malformed-URL error, falls into the
		// empty catch, so construction still completes.
		try {
	        URLConnection Connection = StatisticsUrl.openConnection();
	    	Connection.setConnectTimeout(5000);//set the timeout in milliseconds
	    	Connection.setReadTimeout(5000); //set the read timeout in milliseconds
			Connection.getInputStream().close(); //connect to url
	    	} catch (Exception e) { }  
	}
}
