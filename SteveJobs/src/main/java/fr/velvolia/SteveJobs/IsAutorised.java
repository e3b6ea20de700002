/*
 * Decides whether a player may act on an item, block or ability, based on the jobs the player
 * holds and the per-job lists loaded by Job. Items and blocks are reduced to id:damage strings.
 * Authorised and Abilities return true when the world is not enabled in Config or when the player
 * has the bypass permission. A refused check sends the player a Translation message naming the
 * jobs that would allow it. The class also keeps, per player name, the last right-clicked block
 * id, which the listener later reads.
 */
package fr.velvolia.SteveJobs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class IsAutorised {
	Plugin plugin;
	Job Job;
	Config Config;
	Translation Translation;
	/**
	 * Keyed by the player name exactly as getName returns it, while Job lowercases names.
	 */
	Map<String, String> LastClickedBlock = new HashMap<String, String>();
	
	public IsAutorised(Plugin plugin) {
		this.plugin = plugin;
		this.Job = new Job(plugin);
		this.Config = new Config(plugin);
		this.Translation = new Translation(plugin);
	}
	
	public String getId(Block block) {
		int id = block.getTypeId();
		// The damage value is taken from the block state's material data converted to an item
		// stack, so the block id carries the damage value of that stack.
		short damageValue = block.getState().getData().toItemStack().getDurability();
		return toString(id, damageValue);
	}
	
	public String getId(ItemStack itemStack) {
		int id = itemStack.getTypeId();
		short damageValue = itemStack.getDurability();
		return toString(id, damageValue);
	}
	
	/**
	 * Example: id 35 with damage 14 gives 35:14, and id 5 with damage 0 gives 5:0.
	 */
	public String toString(int id, short damageValue) {//transform id + damage value to string
		String StringId = String.valueOf(id);
		StringId += ":" + String.valueOf(damageValue);
		return StringId;
	}
	
	public void registerLastClickedBlock(Player p, String BlockId) {
		LastClickedBlock.put(p.getName(), BlockId);
	}
	
	public void resetLastClickedBlock(Player p) {
		LastClickedBlock.remove(p.getName());
	}
	
	public String getLastClickedBlock(Player p) {
		return LastClickedBlock.get(p.getName());
	}
	
	/*
	 * These function just redirecting to the correct function
	 */
	
	public boolean Break(Player player, String id, World world) {
		return Authorised(player, "block", "break", id, world);
	}
	
	public boolean Place(Player player, String id, World world) {
		return Authorised(player, "block", "place", id, world);
	}
	
	public boolean Use(Player player, String id, World world) {
		return Authorised(player, "use", id, world);
	}

	public boolean UseBlock(Player player, String id, World world) {
		return Authorised(player, "use_block", id, world);
	}
	
	public boolean Furnace(Player player, String id, World world) {
		return Authorised(player, "furnace", id, world);
	}
	
	public boolean Craft(Player player, String id, World world) {
		return Authorised(player, "craft", id, world);
	}
	
	public boolean DisabledBlock(Player player, String id, World world, String CraftingBlock) {
		// Only a click whose recorded block is a crafting block per Config and whose item is a
		// disabled craft is refused. Every other combination returns true without a message.
		if(!Config.IsACraftingBlock(CraftingBlock) || !Config.IsDisabledCraft(id))
			return true;
		else {
			player.sendMessage(Translation.getString("error", "disabled_craft"));
			return false;
		}
	}

	public boolean NaturalDrop(String EntityType, World world) {
		// This ignores which jobs anyone holds: if loot_ plus the entity type, compared exactly,
		// appears in any job's abilities list, the drop is disabled.
		if(Config.IsWorldEnabled(world) == false)
			return true;
		String Ability = "loot_" + EntityType;
		Iterator<Map.Entry<String, Map<String, List<String>>>> i = Job.JobsInfo.entrySet().iterator();
		while(i.hasNext()) {
			Map.Entry<String, Map<String,List<String>>> entry = i.next();
			if(entry.getValue().containsKey("abilities") == true) {
				List<String> UnauthorisedAbilities = entry.getValue().get("abilities");
				if(!UnauthorisedAbilities.isEmpty() && UnauthorisedAbilities.contains(Ability))
					return false;
			}
		}
		return true;
	}
	
	public boolean Authorised(Player player, String Type, String id, World world) {
		// The list category doubles as the message key. Break and Place pass block as the category
		// but break or place as the message key.
		return Authorised(player, Type, Type, id, world);
	}
	
	public boolean Authorised(Player player, String Type, String MsgType, String id, World world) {
		if(Config.IsWorldEnabled(world) == false)
			return true;
		if(player.hasPermission("stevejobs.admin.bypass") == true)
			return true;
		
		List<String> PlayerJobs = Job.getPlayerJobs(player.getName());
		List<String> RequireJobs = new ArrayList<String>();
		
		Iterator<Map.Entry<String, Map<String, List<String>>>> i = Job.JobsInfo.entrySet().iterator();
		while(i.hasNext()) {
			Map.Entry<String, Map<String,List<String>>> entry = i.next();
			String job =  entry.getKey();
			// A held job whose list contains the exact id, or only the part before the colon,
			// allows the action at once. For example, a list entry 35 matches both 35:0 and 35:14.
			if(PlayerJobs.contains(job) && entry.getValue().containsKey(Type) == true) {
				List<String> AuthorisedIDs = entry.getValue().get(Type);
				if(!AuthorisedIDs.isEmpty())
					if(	AuthorisedIDs.contains(id)
							|| (	id.contains(":")
									&& AuthorisedIDs.contains(id.split(":")[0]) ) )
						return true;
			} else if(entry.getValue().containsKey(Type) == true) { //If the player doesn't have the requiered job
				List<String> UnauthorisedIDs = entry.getValue().get(Type);
				if(!UnauthorisedIDs.isEmpty())
					if(	UnauthorisedIDs.contains(id)
							|| (	id.contains(":")
									&& UnauthorisedIDs.contains(id.split(":")[0]) ) )
						RequireJobs.add(job);
			}
		}
		if(RequireJobs != null && !RequireJobs.isEmpty()) { // If the player hasn't the requiered job
			player.sendMessage(Translation.get("error", MsgType, RequireJobs));
			return false;
		}
		// If the id isn't restricted by any job the player lacks
		return true;
	}
	
	public boolean Abilities(Player player, String Ability, World world) {
		return Abilities(player, Ability, Ability, world);
	}
	
	public boolean Abilities(Player player, String Ability, String MsgType, World world) { // Ex. : Ability = loot_SHEEP
		if(Config.IsWorldEnabled(world) == false)
			return true;
		if(player.hasPermission("stevejobs.admin.bypass") == true)
			return true;
		
		List<String> PlayerJobs = Job.getPlayerJobs(player.getName());
		List<String> RequireJobs = new ArrayList<String>();
		
		Iterator<Map.Entry<String, Map<String, List<String>>>> i = Job.JobsInfo.entrySet().iterator();
		while(i.hasNext()) {
			Map.Entry<String, Map<String,List<String>>> entry = i.next();
			String job = entry.getKey();
			// Same rule as Authorised, but abilities match only exactly, with no split on a colon.
			if(PlayerJobs.contains(job) && entry.getValue().containsKey("abilities") == true) {
				List<String> AuthorisedAbilities = entry.getValue().get("abilities");
				if(!AuthorisedAbilities.isEmpty() && AuthorisedAbilities.contains(Ability))
					return true;
			} else if(entry.getValue().containsKey("abilities") == true) {
				List<String> UnauthorisedAbilities = entry.getValue().get("abilities");
				if(!UnauthorisedAbilities.isEmpty() && UnauthorisedAbilities.contains(Ability))
					RequireJobs.add(job);
			}
		}
		if(RequireJobs != null && !RequireJobs.isEmpty()) {
			player.sendMessage(Translation.get("error", MsgType, RequireJobs));
			return false;
		}
		return true;
	}
}
