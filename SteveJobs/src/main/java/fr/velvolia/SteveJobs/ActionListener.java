/*
 * Vetoes player actions by asking a shared IsAutorised for a yes or no, and cancels the Bukkit
 * event when the answer is false. Breaking and placing are checked by block id. Interacting is
 * checked first by the held item and then by the right-clicked block. Crafting and inventory
 * clicks are checked by the item involved, and book editing by ability names. Right-clicking a
 * permitted block records its id per player, inventory clicks read that id to tell a furnace from
 * other blocks, and closing the inventory clears it, so these three handlers depend on each
 * other's order.
 */
package fr.velvolia.SteveJobs;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class ActionListener implements Listener {
	Plugin plugin;
	IsAutorised isAutorised;

	
	public ActionListener(Plugin plugin, IsAutorised isAutorised) {
		this.plugin = plugin;
		this.isAutorised = isAutorised;
	}
	
	/**
	 * LOWEST priority runs these handlers before other plugins' handlers of the same events, so
	 * the later handlers already see the cancellation.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void Break(BlockBreakEvent event) {
		Player player = event.getPlayer();
		Block block = event.getBlock();
		World world = player.getWorld();
		if(isAutorised.Break(player, isAutorised.getId(block), world) == false) {
			event.setCancelled(true);
			// When the config asks for it, a forbidden block is removed by setting it to air
			// directly, instead of staying in place after the cancelled break.
			if(isAutorised.Config.ReplaceByAir == true)
				block.setType(Material.AIR);
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void Place(BlockPlaceEvent event) {
		Player player = event.getPlayer();
		Block block = event.getBlock();
		World world = player.getWorld();
		if(isAutorised.Place(player, isAutorised.getId(block), world) == false) {
			event.setCancelled(true);
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void CloseInventory(InventoryCloseEvent event) {
		HumanEntity entity = event.getPlayer();
		Player player = null;
		if(entity instanceof Player)
			player = (Player)entity;
		isAutorised.resetLastClickedBlock(player);
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void Use(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		Block block = event.getClickedBlock();
		ItemStack item = event.getPlayer().getItemInHand();
		World world = player.getWorld();
		Action action = event.getAction();
		// Item
		if(action == Action.PHYSICAL || item == null || item.getTypeId() == 0) {}
		else {
			if(isAutorised.Use(player, isAutorised.getId(item), world) == false) {
				event.setCancelled(true);
				return; // If the item is disleable, don't do anything more
			}
		}
		
		// Block
		if(action == Action.RIGHT_CLICK_BLOCK) {
			String BlockId = isAutorised.getId(block);
			if(isAutorised.UseBlock(player, BlockId, world) == false) {
				event.setCancelled(true);
				player.closeInventory();
			} else {
				// Only permitted right-clicked blocks are recorded, as id:damage strings, and
				// Furnace reads this entry on later inventory clicks.
				isAutorised.registerLastClickedBlock(player, BlockId);
			}
		}
		
	}

	@EventHandler(priority = EventPriority.LOWEST)
	public void Furnace(InventoryClickEvent event) {
		Player player = (Player) event.getWhoClicked();
		World world = player.getWorld();
		ItemStack item = event.getCurrentItem();
		if(item == null || item.getTypeId() == 0)
			return;
		String CraftingBlock = isAutorised.getLastClickedBlock(player);
		if(CraftingBlock == null )
			return ;
		// Test if it's an furnace
		String CraftingBlockShort = "0";
		// Ids have the form id:damage, so an id such as 61:0 yields the prefix 61, while a
		// one-digit id such as 4:0 yields 4: and counts as no furnace.
		if(CraftingBlock.length() > 2)
			CraftingBlockShort = isAutorised.getLastClickedBlock(player).substring(0, 2);
		// Non-furnace blocks skip the furnace check and go only to the disabled-craft check.
		// Furnace blocks must also pass Furnace for the clicked item, or the click is cancelled
		// and the window is closed.
		if(
				(	!CraftingBlockShort.equals("61") //Not normal furnace ?
					&& !CraftingBlockShort.equals("62") )
				||
				(	(CraftingBlockShort.equals("61") //Is a furnace and the material is allowed ?
					|| CraftingBlockShort.equals("62"))
					&& isAutorised.Furnace(player, isAutorised.getId(item), world) == true ) ) {
			
			//Disabled materials
			if(isAutorised.DisabledBlock(player, isAutorised.getId(item), world, CraftingBlock) == false) {
				player.closeInventory();
				event.setCancelled(true);
			}
		} else {
			player.closeInventory();
			event.setCancelled(true);
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void Craft(CraftItemEvent event) {
		Player player = (Player) event.getWhoClicked();
		ItemStack item = event.getCurrentItem();
		World world = player.getWorld();
		if(isAutorised.Craft(player, isAutorised.getId(item), world) == false) {
			player.closeInventory();
			event.setCancelled(true);
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void editBook(PlayerEditBookEvent event) {
		Player player = event.getPlayer();
		World world = player.getWorld();
		// A signing player needs sign_book and, when that passes, falls through to the edit_book
		// check as well, while a plain edit needs only edit_book.
		if(event.isSigning() == true && isAutorised.Abilities(player, "sign_book", world) == false)
			event.setCancelled(true);
		else if(isAutorised.Abilities(player, "edit_book", world) == false)
			event.setCancelled(true);
	}
}
