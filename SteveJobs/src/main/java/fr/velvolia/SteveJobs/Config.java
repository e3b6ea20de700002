/*
 * Loads the plugin's settings from the Bukkit config, writes defaults for any missing keys, saves
 * the file, then caches the values in fields that the query methods read. The constructor calls
 * Load once. Calling Load again re-reads every value, but MaxJobs entries are only added or
 * overwritten, never removed.
 */
package fr.velvolia.SteveJobs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class Config {
	
	Plugin plugin;
	FileConfiguration Config;
	String Lang;
	List<String> EnabledWorld;
	List<String> NoCraftItem;
	
	boolean ReplaceByAir;
	boolean PerJobPermission;
	Map<String, Integer> MaxJobs = new HashMap<String, Integer>();
	String EconomyAccount;
	String Currency;
	boolean EconomyEnabled = true;
	
	public Config(Plugin plugin) {
		this.plugin = plugin;
		this.Config = plugin.getConfig();
		Load();
	}
	
	public void Load() {
		// When the list is empty or absent, an empty default is registered so that copyDefaults
		// writes the key into the saved file.
		if (Config.getStringList("enabled_worlds").size() == 0) 
			Config.addDefault("enabled_worlds", new ArrayList<String>());
		if (Config.getStringList("no_craft_item").size() == 0)
			Config.addDefault("no_craft_item", new ArrayList<String>());
		Config.addDefault("replace_air_onBreak", false);
		Config.addDefault("per_job_permission", false);
		Config.addDefault("max_jobs.default", 2);
		Config.addDefault("max_jobs.vip", 5);
		Config.addDefault("max_jobs.staff", 10);
		Config.addDefault("economy_account", "none");
		Config.addDefault("currency", "$");
		// Missing keys take their defaults, and saveConfig writes them to disk, so a fresh install
		// gets a complete file.
		Config.options().copyDefaults(true);
		plugin.saveConfig();
		
		this.EnabledWorld = Config.getStringList("enabled_worlds");
		this.NoCraftItem = Config.getStringList("no_craft_item");
		this.ReplaceByAir = Config.getBoolean("replace_air_onBreak");
		this.PerJobPermission = Config.getBoolean("per_job_permission");
		this.Currency = Config.getString("currency");
		this.EconomyAccount = Config.getString("economy_account");
		
		// Every child key of max_jobs, whether a built-in default or one the admin added, becomes
		// an entry, for example vip maps to 5.
		ConfigurationSection MaxJobs = Config.getConfigurationSection("max_jobs");
		ArrayList<String> MaxJobsList = new ArrayList<String>(MaxJobs.getKeys(false));
		for (Iterator<String> i = MaxJobsList.iterator(); i.hasNext();) {
			String Id = i.next();
			this.MaxJobs.put(Id,  Config.getInt("max_jobs." + Id));
		}
		
	}
	
	public boolean IsWorldEnabled(World world) {
		String WorldName = world.getName();
		// An empty list means no restriction, so every world counts as enabled.
		if (EnabledWorld.isEmpty()) return true;
		return EnabledWorld.contains(WorldName);
	}
	public boolean IsDisabledCraft(String Id) {
		return NoCraftItem.contains(Id);
	}
	
	/**
	 * True when the last clicked block id ("type:data") is a crafting table (58) or a furnace (61,
	 * 62).
	 */
	public boolean IsACraftingBlock(String Id) {
		// Only the text before the first colon is compared, so "61:3" counts as a furnace and a
		// plain "58" still matches.
		String Type = Id.split(":")[0];
		return Type.equals("58") || Type.equals("61") || Type.equals("62");
	}
	
	public boolean IsEconomyEnabled() {
		return EconomyEnabled;
	}
	
	public String getEconomyAccount() {
		if ((EconomyAccount != null) && (!EconomyAccount.isEmpty()) && !EconomyAccount.equalsIgnoreCase("none"))
			return EconomyAccount;
		// "-1" is returned when the setting is null, empty, or "none" in any letter case.
		return "-1";
	}
	
	public String getCurrency() {
		return this.Currency;
	}
}
