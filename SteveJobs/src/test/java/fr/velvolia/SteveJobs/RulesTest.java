/*
 * Checks the rules behind the commands and guards. These are limit tiers weighed against the
 * default, -1 as no limit, free joining without Vault, job names without case, block ids matched
 * by type alone, and how Translation fills in messages.
 */
package fr.velvolia.SteveJobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules under the jobs: Job's limits and exclusions, IsAutorised's matching, Translation. */
class RulesTest extends ServerTest {

	@Test
	void jobLimitTiersNeverGoBelowTheDefault() throws Exception {
		write("config.yml", "max_jobs: {default: 1, trial: 0}\n");
		start(false);
		player("al");
		run("@al perm stevejobs.maxjobs.trial");
		// The trial tier of 0 is below the default of 1, so the default applies and one job is
		// still allowed.
		assertEquals("[al] §aYou have obtained §6farmer§a profession.\n", run("@al /jobs join farmer"));
		assertEquals("[al] §cYou have reached professions limit.\n", run("@al /jobs join miner"));
		run("@al perm stevejobs.maxjobs.bypass");
		// Past the limit, farmer's own not_with refuses miner.
		assertTrue(run("@al /jobs join miner").startsWith("[al] §cYou can't obtain this profession because you are "));
	}

	@Test
	void noJobLimitWithDefaultMinusOneUnlessATierApplies() throws Exception {
		write("config.yml", "max_jobs: {default: -1, vip: 2}\n");
		start(false);
		player("al");
		run("stevejobs add al miner");
		run("stevejobs add al smith");
		// A default of -1 sets no limit, so with two jobs held the join stops at farmer's
		// exclusion of miner instead.
		assertEquals("[al] §cYou can't obtain this profession because you are §6miner§c.\n", run("@al /jobs join farmer"));
		run("@al perm stevejobs.maxjobs.vip");
		// A tier applies even when the default is -1, and here vip's limit of 2 is reached.
		assertEquals("[al] §cYou have reached professions limit.\n", run("@al /jobs join farmer"));
	}

	@Test
	void pricesAreNotChargedWithoutVault() throws Exception {
		start(false);
		player("al");
		// Without Vault, miner's join price of 100 is not charged and the message carries no
		// price.
		assertEquals("[al] §aYou have obtained §6miner§a profession.\n", run("@al /jobs join miner"));
	}

	@Test
	void jobNamesIgnoreCaseInCommandsAndRulesAndMissingPricesAreFree() throws Exception {
		write("jobs.yml", "Baker:\n  use: ['297']\nCook:\n  require: [Baker]\nMiner:\n  not_with: [BAKER]\n");
		start(true);
		player("al");
		assertEquals("§fProfession: §6§oBaker\n§fThis profession has no description.\n\n", run("stevejobs info BAKER"));
		// The reply echoes the name as typed, while the name is stored in lower case, as the view
		// shows.
		assertEquals("[al] §aYou have obtained §6BAKER§a profession.\n", run("@al /jobs join BAKER"));
		assertEquals("[al] §fYour profession is §6baker§f.\n", run("@al /jobs"));
		// baker has no leave price, so the message shows none.
		assertEquals("[al] §aYou have left §6baker§a profession.\n", run("@al /jobs leave baker"));
		run("stevejobs add al baker");
		// Miner's not_with entry BAKER matches the held baker despite the case difference.
		assertEquals("[al] §cYou can't obtain this profession because you are §6baker§c.\n", run("@al /jobs join miner"));
		assertEquals("[al] §aYou have obtained §6cook§a profession.\n", run("@al /jobs join cook"));
	}

	@Test
	void idMatchesByTypeAndOwnJobWins() throws Exception {
		start(false);
		run("stevejobs add al miner");
		String refused = run("@bob break 1:3");
		// Both smith and miner list type 1, which matches 1:3 whatever its data value, and the two
		// names may come in either order.
		assertTrue(refused.equals("[bob] §cYou need §6smith§c §cor §6miner§c profession to break this block.\nBlockBreakEvent cancelled block 1\n")
				|| refused.equals("[bob] §cYou need §6miner§c §cor §6smith§c profession to break this block.\nBlockBreakEvent cancelled block 1\n"), refused);
		// Holding any one of the listed jobs is enough.
		assertEquals("BlockBreakEvent allowed block 0\n", run("@al break 1:3"));
	}

	@Test
	void translationNamesTwoJobsAndKeepsNamesLiteral() throws Exception {
		start(false);
		Translation translation = plugin.isAutorised.Translation;
		// Only the first two job names are used, and c is dropped.
		assertEquals("§cYou need §6a§c §cor §6b§c profession to fish.", translation.get("error", "fish", List.of("a", "b", "c")));
		assertEquals("§cError Translation.get(fish, [])", translation.get("error", "fish", List.of()));
		// A job name containing $ and \ goes into the message as written, not as replacement
		// syntax.
		assertEquals("§cYou have to leave §6a$1\\b§c first.", translation.JobError("required", "a$1\\b"));
		assertEquals("§4Error : Translation needed for §6strings.nothing§4.", translation.get("strings.nothing"));
		// A missing key is also printed to the console.
		assertTrue(host.printed().contains("[SteveJobs] §4Error : Translation needed for §6strings.nothing§4.\n"));
	}
}
