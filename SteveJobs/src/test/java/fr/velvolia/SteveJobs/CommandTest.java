/*
 * Drives the command, reachable as /stevejobs or /jobs, through console lines and checks each
 * reply string. Lines starting with @name run as that player, and their replies come back prefixed
 * with [name]; other lines run from the console. Each test starts on a fresh folder with the
 * shared test jobs, with or without Vault, grants nodes with perm and sets balances with money
 * before anything is charged. Together the tests fix the order of join's refusals, how prices move
 * money, which rules the admin commands skip, and what reload, help and tab completion see.
 */
package fr.velvolia.SteveJobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {

	@Test
	void viewShowsOwnJobs() throws Exception {
		// With no subcommand the command answers like view, and the wording changes from one job
		// to two jobs joined by "and".
		start(false);
		player("al");
		assertEquals("[al] §fYou have no profession.\n", run("@al /stevejobs"));
		run("stevejobs add al miner");
		assertEquals("[al] §fYour profession is §6miner§f.\n", run("@al /stevejobs view"));
		run("stevejobs add al farmer");
		assertEquals("[al] §fYour professions are §6miner§f and §6farmer§f.\n", run("@al /jobs view"));
	}

	@Test
	void viewShowsAnotherPlayersJobsToAdmins() throws Exception {
		start(false);
		player("al");
		run("stevejobs add bob miner");
		// Without stevejobs.admin.view, a name argument is not accepted and only the usage line
		// comes back.
		assertEquals("[al] §fUsage: §f/jobs view\n", run("@al /jobs view bob"));
		run("@al perm stevejobs.admin.view");
		assertEquals("[al] §fPlayer §6bob§f profession is §6miner§f.\n", run("@al /jobs view bob"));
	}

	@Test
	void joinRefusesInOrder() throws Exception {
		// Each refusal below appears only once the one before it is cleared. The checks run in
		// this order: world, permission, existence, per-job permission, required job and
		// exclusion. A job already held is refused before the limit is checked, and the limit is
		// checked before the exclusion.
		write("config.yml", "enabled_worlds: [world]\nper_job_permission: true\n");
		start(true);
		run("@bob world nether");
		// bob holds no permission yet, so the world check runs before the permission check.
		assertEquals("[bob] §fSteveJobs isn't enabled in this world.\n", run("@bob /jobs join nothing"));
		run("@bob world world");
		assertEquals("[bob] §cYou don't have the permission.\n", run("@bob /jobs join nothing"));
		player("bob");
		assertEquals("[bob] §cThis profession doesn't exist.\n", run("@bob /jobs join nothing"));
		assertEquals("[bob] §cYou don't have the permission to obtain this profession.\n", run("@bob /jobs join smith"));
		run("@bob perm stevejobs.join.smith");
		run("@bob perm stevejobs.join.farmer");
		assertEquals("[bob] §cYou have to be §6miner§c to obtain this profession.\n", run("@bob /jobs join smith"));
		run("stevejobs add bob miner");
		assertEquals("[bob] §cYou can't obtain this profession because you are §6miner§c.\n", run("@bob /jobs join farmer"));
		run("stevejobs add bob smith");
		assertEquals("[bob] §cYou have already obtained this profession.\n", run("@bob /jobs join smith"));
		// bob now holds miner and smith, so farmer stops at the limit rather than at its exclusion
		// of miner.
		assertEquals("[bob] §cYou have reached professions limit.\n", run("@bob /jobs join farmer"));
		run("@bob perm stevejobs.maxjobs.vip");
		// The vip tier lifts the limit, so the same join falls through to the exclusion again.
		assertEquals("[bob] §cYou can't obtain this profession because you are §6miner§c.\n", run("@bob /jobs join farmer"));
		run("stevejobs reset bob");
		run("@bob perm stevejobs.join.miner");
		// Vault is on and bob's balance is 0, below miner's join price of 100.
		assertEquals("[bob] §cYou haven't enough money to obtain this profession.\n", run("@bob /jobs join miner"));
		// The refused join added nothing, so a second reset finds bob with no job.
		assertEquals("§cPlayer §6bob§c have no profession.\n", run("stevejobs reset bob"));
	}

	@Test
	void joinChargesThePriceAndPaysTheAccount() throws Exception {
		write("config.yml", "economy_account: bank\n");
		start(true);
		player("al");
		run("money al 150");
		// Worked numbers: 150 − 100 leaves al with 50, and the 100 is paid into the account named
		// by economy_account, bank.
		assertEquals("[al] §aYou obtained the §6miner§a profession for §6100$§a.\n", run("@al /jobs join miner"));
		assertEquals("al: 50.0\n", run("money al"));
		assertEquals("bank: 100.0\n", run("money bank"));
		player("cy");
		// The node stevejobs.free.join skips the price, so cy joins with a balance of 0 and gets
		// the message without a price.
		run("@cy perm stevejobs.free.join");
		assertEquals("[cy] §aYou have obtained §6miner§a profession.\n", run("@cy /jobs join miner"));
		assertEquals("cy: 0.0\n", run("money cy"));
		// The join is written to players.yml straight away.
		assertTrue(Files.readString(file("players.yml").toPath()).contains("cy:\n- miner"));
	}

	@Test
	void leaveRefusesARequiredJobAndChargesThePrice() throws Exception {
		start(true);
		player("al");
		run("stevejobs add al miner");
		run("stevejobs add al smith");
		run("money al 30");
		// smith requires miner, so miner cannot be left while smith is still held.
		assertEquals("[al] §cYou have to leave §6smith§c first.\n", run("@al /jobs leave miner"));
		assertEquals("[al] §aYou have left the §6smith§a profession for §65$§a.\n", run("@al /jobs leave smith"));
		assertEquals("[al] §aYou have left the §6miner§a profession for §620$§a.\n", run("@al /jobs leave miner"));
		// Worked numbers: 30 − 5 for smith − 20 for miner leaves 5.
		assertEquals("al: 5.0\n", run("money al"));
		// economy_account "none" pays no account.
		assertEquals("none: 0.0\n", run("money none"));
		assertEquals("[al] §cYou haven't this profession.\n", run("@al /jobs leave miner"));
	}

	@Test
	void leaveAllChargesTheSumOfLeavePrices() throws Exception {
		start(true);
		player("al");
		run("stevejobs add al miner");
		run("stevejobs add al smith");
		run("money al 12");
		// The leave prices add up to 20 + 5 = 25, which is more than 12, so no job is left and the
		// reply reuses join's shortage message.
		assertEquals("[al] §cYou haven't enough money to obtain this profession.\n", run("@al /jobs leaveall"));
		assertEquals("[al] §fYour professions are §6miner§f and §6smith§f.\n", run("@al /jobs"));
		// money sets the balance rather than adding to it: 30 − 25 gives the 5 checked below,
		// where adding would give 42 − 25 = 17.
		run("money al 30");
		assertEquals("[al] §aYou have left all known professions for §625$§a.\n", run("@al /jobs leaveall"));
		assertEquals("al: 5.0\n", run("money al"));
		assertEquals("[al] §cYou have no profession.\n", run("@al /jobs leaveall"));
	}

	@Test
	void addGivesAnExistingJobNotHeld() throws Exception {
		start(false);
		assertEquals("§cThis profession doesn't exist.\n", run("stevejobs add al nothing"));
		// The console add ignores smith's require rule, since al holds no miner.
		assertEquals("§fPlayer §6al§f obtained §6smith§f profession.\n", run("stevejobs add al smith"));
		// Job names are compared without case, so SMITH counts as the smith already held.
		assertEquals("§cPlayer §6al§c has already obtained this profession.\n", run("stevejobs add al SMITH"));
		assertEquals("[al] §cYou don't have the permission.\n", run("@al /jobs add al miner"));
	}

	@Test
	void removeTakesAHeldJob() throws Exception {
		start(false);
		run("stevejobs add al miner");
		run("stevejobs add al smith");
		// Unlike leave, remove takes miner even though the held smith requires it.
		assertEquals("§fPlayer §6al§f has left §6miner§f profession.\n", run("stevejobs remove al miner"));
		assertEquals("§cPlayer §6al§c hasn't this profession.\n", run("stevejobs remove al miner"));
		assertEquals("§fPlayer §6al§f profession is §6smith§f.\n", run("stevejobs view al"));
	}

	@Test
	void resetTakesEveryJob() throws Exception {
		start(false);
		run("stevejobs add al miner");
		run("stevejobs add al farmer");
		assertEquals("§fPlayer §6al§f has left all known professions.\n", run("stevejobs reset al"));
		assertEquals("§fPlayer §6al§f have no profession.\n", run("stevejobs view al"));
	}

	@Test
	void reloadRereadsEveryFileAndKeepsOtherPluginsListeners() throws Exception {
		start(true);
		List<String> joined = new ArrayList<String>();
		// A listener owned by the Vault plugin, not by SteveJobs, checks that reload unregisters
		// only the plugin's own listeners.
		plugin.getServer().getPluginManager().registerEvents(new Listener() {
			@EventHandler
			void onJoin(PlayerJoinEvent event) {
				joined.add(event.getPlayer().getName());
			}
		}, plugin.getServer().getPluginManager().getPlugin("Vault"));
		run("stevejobs add al miner");
		// All four files are rewritten on disk before the reload, each with a change that the
		// answers below can reveal.
		write("jobs.yml", JOBS + "baker:\n  description: Bakes.\n");
		write("config.yml", "currency: ' coins'\n");
		write("strings.yml", "strings:\n  available: '&eJobs'\n");
		write("players.yml", "al: [baker]\n");
		assertTrue(run("stevejobs reload").startsWith("§6[SteveJobs] §aReload complete in §6"));
		String list = run("stevejobs list");
		// The &e in strings.yml is turned into the §e color code.
		assertTrue(list.startsWith("§6§eJobs: §f") && list.contains("baker"));
		assertTrue(run("stevejobs info miner").contains("§6Price to obtain: §f100 coins\n"));
		// players.yml replaces what was held in memory, so al's miner is gone and only baker
		// remains.
		assertEquals("§fPlayer §6al§f profession is §6baker§f.\n", run("stevejobs view al"));
		run("@al join");
		// The join reaches the Vault listener exactly once, so the listener survived the reload
		// and was not registered twice.
		assertEquals(List.of("al"), joined);
	}

	@Test
	void helpListsWhatTheSenderMayUse() throws Exception {
		start(false);
		assertEquals("§fUsage: §f/stevejobs join <profession>\n", run("stevejobs help join"));
		// From the console, an unknown help topic prints the whole help, eleven lines in all.
		assertEquals(11, run("stevejobs help nothing").split("\n").length);
		run("@al perm stevejobs.join");
		// stevejobs.join alone is not enough for help, which needs stevejobs.help.
		assertEquals("[al] §cYou don't have the permission.\n", run("@al /jobs help"));
		run("@al perm stevejobs.help");
		// Only subcommands the sender may use are listed, so al sees join but not help itself.
		assertEquals("[al]  ==== §6SteveJobs§f ====\n[al] §f/jobs join <profession>\n", run("@al /jobs help"));
		assertEquals("[al] §6[SteveJobs]§f §fUnknown command. Type \"/§fjobs help§f\" for help.\n", run("@al /jobs dance"));
		// bob holds no permission at all, so the bare command prints the help header followed by
		// the refusal.
		assertEquals("[bob]  ==== §6SteveJobs§f ====\n[bob] §fYou don't have permission to use that command.\n", run("@bob /jobs"));
	}

	@Test
	void tabCompletesByPermission() throws Exception {
		start(false);
		player("al");
		run("@bob op");
		// Completions are filtered by the typed prefix and by the sender's permissions, in a fixed
		// order.
		assertEquals("[leave, leaveall, list]\n", run("@al tab jobs l"));
		// remove, reset and reload need admin permissions, which al lacks and the operator bob
		// has.
		assertEquals("[]\n", run("@al tab jobs re"));
		assertEquals("[remove, reset, reload]\n", run("@bob tab jobs re"));
		assertEquals("[miner]\n", run("@al tab jobs join m"));
		// An empty last word offers every online player, in the order they were first seen.
		assertEquals("[al, bob]\n", run("@bob tab jobs view "));
		assertEquals("[smith]\n", run("@bob tab jobs add al s"));
		// al cannot use add, so no job names are offered to him.
		assertEquals("[]\n", run("@al tab jobs add al s"));
	}
}
