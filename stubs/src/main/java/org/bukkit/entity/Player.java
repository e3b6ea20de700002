// Stand-in for the server's Player: a named player with op status, granted permission nodes and an
// item in hand; what the player is sent is printed by the server.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class Player extends HumanEntity implements CommandSender, AnimalTamer {
	private final Server server;
	private final String name;
	private final Set<String> permissions = new HashSet<String>();
	private boolean op;
	private ItemStack itemInHand = new ItemStack(0, (short) 0);

	public Player(Server server, String name) {
		super(server.getWorld("world"));
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	/** Closing the open inventory fires InventoryCloseEvent, as the server does. */
	public void closeInventory() {
		server.getPluginManager().callEvent(new InventoryCloseEvent(this));
	}
}
