/*
 * Loads job definitions from the jobs file into JobsInfo, a map from lowercase job name to lists
 * of ids, abilities, prices, description and job relations. Each player's jobs are stored in the
 * players file as a list under the lowercased player name. IsAutorised reads JobsInfo and
 * getPlayerJobs for its checks. The remaining methods answer questions about joining and leaving
 * (prices, limits, requirements, conflicts) and change a player's list. Methods that look up a job
 * by name expect it to exist in JobsInfo, since they dereference the result of get directly.
 */
package fr.velvolia.SteveJobs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class Job {
	Plugin plugin;
	/**
	 * Lowercase names of all loaded jobs, and getJobs hands out a copy of it.
	 */
	Set<String> JobsList = new HashSet<String>();
	Map<String, Map<String, List<String>>> JobsInfo = new HashMap<String, Map<String, List<String>>>();
	List<String> CraftingBlock = new ArrayList<String>();
	FileConfiguration JobsConfig;
	CustomConfig Players;
	FileConfiguration PlayersConfig;
	
	public Job(Plugin plugin) {
		this.plugin = plugin;
		this.Load();
		Players = new CustomConfig(plugin, "players");
		PlayersConfig = Players.getConfig();
	}
	
	public void Load() {
		CustomConfig jobs = new CustomConfig(plugin, "jobs"); // Creating the config wrapper
		JobsConfig = jobs.getConfig();
		// A jobs file with no top-level keys is treated as new, so a single example job is written
		// as defaults and saved to show the expected layout.
		if(JobsConfig.getKeys(false).isEmpty()) {
			String[] use_block = {"12", "35:15"};
			JobsConfig.addDefault("example_job1.use_block", Arrays.asList(use_block));
			String[] use = {"326", "259"};
			JobsConfig.addDefault("example_job1.use", Arrays.asList(use));
			String[] block = {"35:14", "5"};
			JobsConfig.addDefault("example_job1.block", Arrays.asList(block));
			String[] craft = {"268"};
			JobsConfig.addDefault("example_job1.craft", Arrays.asList(craft));
			String[] furnace = {"15"};
			JobsConfig.addDefault("example_job1.furnace", Arrays.asList(furnace));
			String[] abilities = {"fish", "shear", "loot_sheep", "tame_wolf"}; //loot_NameOfEntity
			JobsConfig.addDefault("example_job1.abilities", Arrays.asList(abilities));
			JobsConfig.addDefault("example_job1.description", "This is an example job.");
			JobsConfig.addDefault("example_job1.price.join", 100);
			JobsConfig.addDefault("example_job1.price.leave", 20);
			String[] require = {"example_job2"};
			JobsConfig.addDefault("example_job1.require", Arrays.asList(require));
			String[] not_with = {"example_job3"};
			JobsConfig.addDefault("example_job1.not_with", Arrays.asList(not_with));
			
			JobsConfig.options().copyDefaults(true);
			jobs.saveConfig();
		}
		JobsConfig = jobs.getConfig();
		Set<String> JobsList = JobsConfig.getKeys(false); // This is a set because JobsConfigfile.getKeys() method gives a Set
		Iterator<String> i = JobsList.iterator();
		while(i.hasNext()) {
			String jobName = i.next();
			// Job names are lowercased for the set and the map, but the id and ability lists are
			// kept as written.
			this.JobsList.add(jobName.toLowerCase());
			Map<String,List<String>> JobInfo = new HashMap<String,List<String>>();
			
			List<String> Use = JobsConfig.getStringList(jobName + "." + "use");
			JobInfo.put("use", Use);
			List<String> UseBlock = JobsConfig.getStringList(jobName + "." + "use_block");
			JobInfo.put("use_block", UseBlock);
			List<String> Block = JobsConfig.getStringList(jobName + "." + "block");
			JobInfo.put("block", Block);
			List<String> Furnace = JobsConfig.getStringList(jobName + "." + "furnace");
			JobInfo.put("furnace", Furnace);
			List<String> Abilities = JobsConfig.getStringList(jobName + "." + "abilities");
			JobInfo.put("abilities", Abilities);
			
			List<String> Require = JobsConfig.getStringList(jobName + "." + "require");
			// Lowercasing require and not_with lets them match the lowercase job names stored in
			// JobsInfo and in the players file.
			Require.replaceAll(String::toLowerCase);
			JobInfo.put("require", Require);
			List<String> NotWith = JobsConfig.getStringList(jobName + "." + "not_with");
			NotWith.replaceAll(String::toLowerCase);
			JobInfo.put("not_with", NotWith);

			List<String> JoinPrice = new ArrayList<String>(); // The price is stored as a one-element list to fit the JobsInfo map
			// getInt yields 0 for a missing key, so a job without prices has 0 stored here.
			JoinPrice.add(Integer.toString(JobsConfig.getInt(jobName + "." + "price.join")));
			JobInfo.put("price.join", JoinPrice);
			List<String> LeavePrice = new ArrayList<String>();
			LeavePrice.add(Integer.toString(JobsConfig.getInt(jobName + "." + "price.leave")));
			JobInfo.put("price.leave", LeavePrice);

			List<String> Description = new ArrayList<String>();
			// A missing description is stored as a one-element list holding null, and getDesc
			// turns that into -1.
			Description.add(JobsConfig.getString(jobName + "." + "description"));
			JobInfo.put("description", Description);
			List<String> Craft = JobsConfig.getStringList(jobName + "." + "craft");
			JobInfo.put("craft", Craft);
			
			JobsInfo.put(jobName.toLowerCase(), JobInfo);
		}
	}

	public List<String> getPlayerJobs(String player) {
		player = player.toLowerCase();
		// Returns the stored list of lowercase job names, or an empty list when the player has no
		// entry.
		return PlayersConfig.getStringList(player);
	}
	
	public List<String> getJobs() {
		return new ArrayList<String>(JobsList);
	}
	
	public boolean Exist(String job) {
		job = job.toLowerCase();
		return JobsList.contains(job);
	}
	public int Price(String job, String Type) {
		job = job.toLowerCase();
		// Type is join or leave, which forms the price.join or price.leave key filled by Load.
		List<String> Price = JobsInfo.get(job).get("price." + Type);
		if(Price == null || Price.isEmpty())
			return 0;
		else
			return Integer.parseInt(Price.get(0));
	}
	public boolean Has(String player, String job) {
		job = job.toLowerCase();
		player = player.toLowerCase();
		List<String> Jobs = PlayersConfig.getStringList(player);
		if(Jobs == null || Jobs.isEmpty()) {
			return false;
		} else {
			return Jobs.contains(job);
		}
	}
	
	public boolean HasMaxJob(Config config, CommandSender sender) {
		if(sender.hasPermission("stevejobs.maxjobs.bypass") == true)
			return false;
		// The default limit is the starting point, and each maxjobs permission the sender holds
		// can only raise it.
		int MaxJobsInt = config.MaxJobs.get("default");
		String PlayerName = sender.getName().toLowerCase();
		int NumberOfJob = this.getPlayerJobs(PlayerName).size();
		
		Map<String, Integer> MaxJobs = config.MaxJobs;
		ArrayList<String> MaxJobsList = new ArrayList<String>(MaxJobs.keySet());
		Iterator<String> i = MaxJobsList.iterator();
		// Example: with a default of 2 and a vip entry of 5, a sender holding
		// stevejobs.maxjobs.vip gets a limit of 5, so with 3 jobs they are not yet at the limit.
		while(i.hasNext()) {
			String id = i.next();
			if(sender.hasPermission("stevejobs.maxjobs." + id)) {
				int Max = MaxJobs.get(id);
				if(Max > MaxJobsInt)
					MaxJobsInt = Max;
			}
		}
		// -1 means unlimited, but only if it is still the highest value after the loop.
		if(MaxJobsInt == -1)
			return false;
		if(NumberOfJob >= MaxJobsInt)
			return true;
		return false;
	}
	
	public void Add(String player, String job) {
		job = job.toLowerCase();
		player = player.toLowerCase();
		List<String> JobList = PlayersConfig.getStringList(player);
		// Nothing checks for an existing entry, so adding a job already held appends it a second
		// time. The file is saved on every change.
		JobList.add(job);
		PlayersConfig.set(player, JobList);
		Players.saveConfig();
	}
	public void Remove(String player, String job) {
		job = job.toLowerCase();
		player = player.toLowerCase();
		List<String> JobList = PlayersConfig.getStringList(player);
		// List.remove drops only the first matching entry.
		JobList.remove(job);
		PlayersConfig.set(player, JobList);
		Players.saveConfig();
	}
	public void RemoveAll(String player) {
		player = player.toLowerCase();
		// Setting null removes the player's key from the file entirely.
		PlayersConfig.set(player, null);
		Players.saveConfig();
	}
	
	public boolean HasNotWith(String player, String WantedJob) {
		WantedJob = WantedJob.toLowerCase();
		player = player.toLowerCase();
		List<String> PlayerJobs = getPlayerJobs(player);
		List<String> WantedJobNotWith = JobsInfo.get(WantedJob).get("not_with");
		// Conflicts count in both directions: the wanted job may exclude a held job, or a held job
		// may exclude the wanted one.
		Iterator<String> i = PlayerJobs.iterator();
		while(i.hasNext()) {
			String job = i.next();
			if(WantedJobNotWith.contains(job))
				return true;
			List<String> JobsNotWith = JobsInfo.get(job).get("not_with");
			if(JobsNotWith.contains(WantedJob))
				return true;
		}
		return false;
	}
	public boolean HasRequire(String player, String WantedJob) {
		WantedJob = WantedJob.toLowerCase();
		player = player.toLowerCase();
		List<String> PlayerJobs = getPlayerJobs(player);
		List<String> WantedJobRequire = JobsInfo.get(WantedJob).get("require");
		// Every required job must be held, and a job with an empty require list passes.
		Iterator<String> i = WantedJobRequire.iterator();
		while(i.hasNext()) {
			String job = i.next();
			if(!PlayerJobs.contains(job))
				return false;
		}
		return true;
	}
	public String IsRequired(String player, String LeavingJob) {
		LeavingJob = LeavingJob.toLowerCase();
		player = player.toLowerCase();
		List<String> PlayerJobs = getPlayerJobs(player);
		Iterator<String> i = PlayerJobs.iterator();
		while(i.hasNext()) {
			String job = i.next();
			// The leaving job itself is skipped. The first other held job that requires it is
			// returned, or -1 when none does.
			if(job.equals(LeavingJob))
				continue;
			List<String> JobsRequired = JobsInfo.get(job).get("require");
			if(JobsRequired.contains(LeavingJob))
				return job;
		}
		return "-1";
	}
	public List<String> getNotWith(String job) {
		job = job.toLowerCase();
		// Returns the list stored in JobsInfo itself, not a copy.
		return JobsInfo.get(job).get("not_with");
	}
	public List<String> getRequire(String job) {
		job = job.toLowerCase();
		return JobsInfo.get(job).get("require");
	}
	
	public String getDesc(String job) {
		job = job.toLowerCase();
		List<String> Desc = JobsInfo.get(job).get("description");
		if(Desc == null || Desc.isEmpty() || Desc.get(0) == null || Desc.get(0).isEmpty())
			return "-1";
		else
			return Desc.get(0);
	}
	
	public boolean HasAJob(String player) {
		List<String> PlayerJob = getPlayerJobs(player);
		if(PlayerJob == null || PlayerJob.isEmpty())
			return false;
		else
			return true;
	}
}
