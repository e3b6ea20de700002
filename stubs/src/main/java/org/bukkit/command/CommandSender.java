// Stand-in for the server's CommandSender: who runs a command, the console or a player.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	boolean hasPermission(String node);
}
