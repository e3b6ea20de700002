package fr.velvolia.SteveJobs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import stubs.Host;

/**
 * Runs the stand-in server on a temporary folder with the plug-in loaded from the class path, as
 * the server loads it, and sends it console lines.
 */
abstract class ServerTest {
	/** miner lists stone by type alone and white wool; smith needs miner; farmer excludes miner. */
	static final String JOBS = String.join("\n",
			"miner:",
			"  block: ['1', '35:14']",
			"  use: ['257']",
			"  use_block: ['54']",
			"  furnace: ['15']",
			"  craft: ['268']",
			"  abilities: [fish, shear, tame_wolf, loot_sheep, edit_book, sign_book]",
			"  price: {join: 100, leave: 20}",
			"  description: Digs stone.",
			"smith:",
			"  block: ['1']",
			"  require: [miner]",
			"  price: {leave: 5}",
			"farmer:",
			"  not_with: [miner]",
			"");

	@TempDir
	File folder;
	Host host;
	SteveJobs plugin;

	/** Writes plugins/SteveJobs/<name>. */
	void write(String name, String text) throws IOException {
		File file = file(name);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}

	File file(String name) {
		return new File(folder, "plugins/SteveJobs/" + name);
	}

	/** Starts with the test jobs unless jobs.yml was written already. */
	void start(boolean vault) throws Exception {
		if (!file("jobs.yml").exists())
			write("jobs.yml", JOBS);
		startAsIs(vault);
	}

	void startAsIs(boolean vault) throws Exception {
		host = new Host(folder, vault, new PrintStream(OutputStream.nullOutputStream()));
		plugin = (SteveJobs) host.load(getClass().getClassLoader());
		host.enable();
	}

	String run(String line) {
		return host.run(line);
	}

	/** A player with the player subcommands' permissions. */
	void player(String name) {
		for (String node : new String[] {"view", "list", "info", "join", "leave", "leaveall", "help"})
			run("@" + name + " perm stevejobs." + node);
	}

	@AfterEach
	void stop() {
		if (host != null)
			host.stop();
	}
}
