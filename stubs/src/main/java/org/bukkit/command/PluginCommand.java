// Stand-in for the server's PluginCommand: a command from plugin.yml, run by the executor and
// completed by the tab completer that its plug-in sets.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
	private final Plugin owner;
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name, List<String> aliases, Plugin owner) {
		super(name, aliases);
		this.owner = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor != null && executor.onCommand(sender, this, label, args);
	}

	/** A null answer gives the online players whose names start with the last argument. */
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		List<String> completions = completer.onTabComplete(sender, this, alias, args);
		if (completions != null)
			return completions;
		completions = new ArrayList<String>();
		String last = args[args.length - 1].toLowerCase();
		for (Player player : owner.getServer().getOnlinePlayers())
			if (player.getName().toLowerCase().startsWith(last))
				completions.add(player.getName());
		return completions;
	}
}
