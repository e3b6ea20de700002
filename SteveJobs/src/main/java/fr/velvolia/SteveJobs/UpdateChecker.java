/*
 * Checks a CurseForge files feed for a newer release of the plugin and tells joining players who
 * hold stevejobs.admin.notify about it. updateNeeded() must be called first: it fetches the feed,
 * takes the last entry's name and download link, and compares versions with isOlder. It also sets
 * the updateNeeded flag that onPlayerJoin reads, so until it returns true no join message is sent.
 */
package fr.velvolia.SteveJobs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class UpdateChecker implements Listener {
	Plugin plugin;
	URL filesFeed;
	String version;
	String PluginVersion;
	String link;
	/**
	 * Set to true only by updateNeeded(), and never reset to false.
	 */
	boolean updateNeeded = false;
	
	public UpdateChecker(Plugin plugin) {
		this.plugin = plugin;
		String Url = "https://api.curseforge.com/servermods/files?projectIds=56572";
		PluginVersion = this.plugin.getDescription().getVersion();
		try {
			this.filesFeed = new URL(Url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	public boolean updateNeeded() {
		if (plugin.getConfig().getBoolean("disable_updateChecker")) {
			return false;
		}
		// Any network, parse, cast or empty-array error returns false and leaves the flag
		// unchanged.
		try {
			URLConnection Connection = filesFeed.openConnection();
			Connection.setConnectTimeout(5000);
			Connection.setReadTimeout(5000);
			BufferedReader br = new BufferedReader(new InputStreamReader(Connection.getInputStream()));

			Object Items;
			try {
				// Only the first line of the response is parsed, so the whole JSON array must be
				// on that line.
				Items = JSONValue.parse(br.readLine());
			} finally {
				br.close();
			}
			JSONArray ItemsArray = (JSONArray) Items;
			
			// The last array element is treated as the newest file.
			JSONObject LastItem = (JSONObject) ItemsArray.get(ItemsArray.size() - 1);
			// Letters and spaces are stripped from the name, so "Beta 1.4.2" becomes "1.4.2".
			version = LastItem.get("name").toString().replaceAll("[a-zA-Z ]", "");
			link = LastItem.get("downloadUrl").toString();
			
			if (!isOlder(PluginVersion, version)) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		updateNeeded = true;
		return true;
	}
	
	/**
	 * Compares dot-separated parts as integers, up to the shorter length. For example, 1.3.9
	 * against 1.4.0 returns true at the second part, and 1.4 against 1.4.1 returns false because
	 * extra parts are ignored. A non-numeric part throws NumberFormatException.
	 */
	public boolean isOlder(String versionPlugin, String lastVersion) {  
	      String[] pluginParts = versionPlugin.split("\\.");  
	      String[] lastParts = lastVersion.split("\\.");  

	      for (int i = 0; i < pluginParts.length && i < lastParts.length; ++i) {  
	         int pluginNumber = Integer.parseInt(pluginParts[i]);  
	         int lastNumber = Integer.parseInt(lastParts[i]); 
	         if (lastNumber < pluginNumber) {
	        	plugin.getLogger().info("Actual version is " + getVersion() + ". You have a beta build !");
	        	return false;
	         } else if (lastNumber > pluginNumber) {  
	            return true;  
	         }  
	      }  
	      return false;  
	   }  
	
	public String getVersion() {
		return version;
	}
	
	public String getPluginVersion() {
		return PluginVersion;
	}
	
	public String getLink() {
		return link;
	}
	
	@EventHandler (priority = EventPriority.MONITOR)
	public void onPlayerJoin(PlayerJoinEvent e) {
		final Player p = e.getPlayer();
		// Copied into finals so the anonymous Runnable can capture them.
		final String Version = getVersion();
		final String PluginVersion = getPluginVersion();
		
		if (updateNeeded && p.hasPermission("stevejobs.admin.notify")) {
		        // The messages are sent 100 server ticks after the join, on an asynchronous
		        // scheduler thread.
		        plugin.getServer().getScheduler().runTaskLaterAsynchronously(plugin, new Runnable() {
		            @Override
		            public void run() {
		            	p.sendMessage("§6[SteveJobs] §fA new version is available: " + Version + " ! (Actual : " + PluginVersion + ")");
		            	p.sendMessage("You can download it at §ehttp://dev.bukkit.org/bukkit-plugins/stevejobs §f!");
		            }
		        }, 100L);
		}
	}
}
