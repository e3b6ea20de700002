// Stand-in for the server program: loads the plug-ins, then runs console lines as the console or as
// players and prints what they are sent (README, "The stand-in server").
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Host {
	public final Server server = new Server(this::print);
	private final File pluginsFolder;
	private final PrintStream out;
	private final StringBuilder printed = new StringBuilder();
	private Economy economy;
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			print(message);
		}

		public boolean hasPermission(String node) {
			return true;
		}
	};

	/** With vault, a plug-in named Vault is loaded and an in-memory Economy is its provider. */
	public Host(File folder, boolean vault, PrintStream out) {
		this.pluginsFolder = new File(folder, "plugins");
		this.out = out;
		if (vault) {
			JavaPlugin plugin = new JavaPlugin();
			plugin.init(server, new PluginDescriptionFile("Vault", "1.0", JavaPlugin.class.getName()), new File(pluginsFolder, "Vault"));
			server.getPluginManager().addPlugin(plugin);
			economy = new Economy();
			server.getServicesManager().register(Economy.class, economy);
		}
	}

	public static void main(String[] args) throws Exception {
		Host host = new Host(new File("."), Arrays.asList(args).contains("--vault"), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		File[] jars = host.pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars)
			host.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Host.class.getClassLoader()));
		host.enable();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine())
			host.run(line);
		host.stop();
	}

	/** Loads the plug-in that the loader's plugin.yml names. */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		PluginDescriptionFile description;
		// Without a plugin.yml, getResource gives null and the load throws, which ends main;
		// Bukkit logs such a jar and goes on loading the rest.
		try (InputStream stream = loader.getResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(stream);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(server, description, new File(pluginsFolder, description.getName()));
		server.getPluginManager().addPlugin(plugin);
		return plugin;
	}

	public void enable() {
		// Only runtime exceptions from onEnable are caught here; Bukkit catches any Throwable and
		// logs it.
		for (Plugin plugin : server.getPluginManager().getPlugins())
			try {
				((JavaPlugin) plugin).onEnable();
			} catch (RuntimeException e) {
				print("Error enabling " + plugin.getDescription().getName() + ": " + e);
				e.printStackTrace();
			}
	}

	public void stop() {
		// An exception from onDisable is not caught and ends this loop; Bukkit logs it and goes on
		// to the next plug-in.
		for (Plugin plugin : server.getPluginManager().getPlugins())
			((JavaPlugin) plugin).onDisable();
		HandlerList.unregisterAll();
	}

	public void print(String line) {
		synchronized (printed) {
			printed.append(line).append('\n');
			out.println(line);
		}
	}

	/** Everything printed so far. */
	public String printed() {
		synchronized (printed) {
			return printed.toString();
		}
	}

	/** Runs one console line and gives back what it printed. */
	public String run(String line) {
		int start = printed().length();
		String[] words = line.split(" ");
		try {
			if (line.startsWith("@"))
				player(server.getPlayer(words[0].substring(1)), line.indexOf(' ') < 0 ? "" : line.substring(line.indexOf(' ') + 1));
			else if (words[0].equals("money"))
				money(words);
			else if (words[0].equals("death"))
				death(words[1], server.getWorld(words.length > 2 ? words[2] : "world"), null);
			else
				command(console, line);
		} catch (RuntimeException e) {
			print("Error: " + e);
			e.printStackTrace();
		}
		return printed().substring(start);
	}

	private void player(Player player, String line) {
		String[] words = line.split(" ");
		switch (words[0]) {
		case "op" -> player.setOp(true);
		case "perm" -> player.addPermission(words[1]);
		case "world" -> player.teleport(server.getWorld(words[1]));
		case "tab" -> tab(player, line.substring(4));
		case "join" -> print(call(new PlayerJoinEvent(player)));
		case "break", "place" -> {
			Block block = block(words[1]);
			Event event = words[0].equals("break") ? new BlockBreakEvent(block, player) : new BlockPlaceEvent(block, player);
			String result = call(event);
			// A break that goes through, or a place that does not, leaves air.
			if (event.isCancelled() == (event instanceof BlockPlaceEvent))
				block.setType(Material.AIR);
			print(result + " block " + block.getTypeId());
		}
		case "use" -> {
			player.setItemInHand(item(words[1]));
			Block block = words.length > 2 ? block(words[2]) : null;
			print(call(new PlayerInteractEvent(player, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, block)));
		}
		case "click" -> print(call(new InventoryClickEvent(player, item(words[1]))));
		case "craft" -> print(call(new CraftItemEvent(player, item(words[1]))));
		case "close" -> print(call(new InventoryCloseEvent(player)));
		case "book" -> print(call(new PlayerEditBookEvent(player, words[1].equals("sign"))));
		case "fish" -> print(call(new PlayerFishEvent(player)));
		case "shear" -> print(call(new PlayerShearEntityEvent(player)));
		case "tame" -> print(call(new EntityTameEvent(new LivingEntity(EntityType.valueOf(words[1]), player.getWorld(), null), player)));
		case "kill" -> death(words[1], player.getWorld(), player);
		default -> command(player, line);
		}
	}

	private void command(CommandSender sender, String line) {
		String[] words = (line.startsWith("/") ? line.substring(1) : line).split(" ");
		PluginCommand command = find(words[0]);
		if (command == null)
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		else
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	private void tab(Player player, String line) {
		String[] words = (line.startsWith("/") ? line.substring(1) : line).split(" ", -1);
		PluginCommand command = find(words[0]);
		if (command != null && words.length > 1)
			print(String.valueOf(command.tabComplete(player, words[0], Arrays.copyOfRange(words, 1, words.length))));
		else
			print("[]");
	}

	private PluginCommand find(String label) {
		for (Plugin plugin : server.getPluginManager().getPlugins())
			if (((JavaPlugin) plugin).getCommand(label) != null)
				return ((JavaPlugin) plugin).getCommand(label);
		return null;
	}

	private void money(String[] words) {
		if (economy == null) {
			print("Vault is not loaded.");
			return;
		}
		if (words.length > 2)
			economy.depositPlayer(words[1], Double.parseDouble(words[2]) - economy.getBalance(words[1]));
		print(words[1] + ": " + economy.getBalance(words[1]));
	}

	/** The entity drops one item and 5 exp; the line prints what is left. */
	private void death(String type, World world, Player killer) {
		List<ItemStack> drops = new ArrayList<ItemStack>(List.of(new ItemStack(1, (short) 0)));
		EntityDeathEvent event = new EntityDeathEvent(new LivingEntity(EntityType.valueOf(type), world, killer), drops, 5);
		print(call(event) + " drops " + event.getDrops().size() + " exp " + event.getDroppedExp());
	}

	private String call(Event event) {
		server.getPluginManager().callEvent(event);
		return event.getEventName() + (event.isCancelled() ? " cancelled" : " allowed");
	}

	private static int[] id(String text) {
		String[] parts = text.split(":");
		return new int[] {Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0};
	}

	private static Block block(String text) {
		return new Block(id(text)[0], (byte) id(text)[1]);
	}

	private static ItemStack item(String text) {
		return new ItemStack(id(text)[0], (short) id(text)[1]);
	}
}
