/*
 * Starts the plugin on an empty folder so that it writes its default files. The test then checks
 * the content of those files, the enable and disable log lines, and the list and info answers
 * drawn from the default jobs.yml.
 */
package fr.velvolia.SteveJobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class EnableTest extends ServerTest {

	@Test
	void enableWritesTheFilesAndDisableLogs() throws Exception {
		startAsIs(false);
		assertTrue(host.printed().contains("[SteveJobs] SteveJobs enabled !"));
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file("config.yml"));
		assertEquals(2, config.getInt("max_jobs.default"));
		assertEquals("none", config.getString("economy_account"));
		assertEquals("[35:14, 5]", YamlConfiguration.loadConfiguration(file("jobs.yml")).getStringList("example_job1.block").toString());
		assertTrue(Files.readString(file("strings.yml").toPath()).contains("break: You need %job% profession to break this block."));
		// players.yml is not written until some player data is saved.
		assertFalse(file("players.yml").exists());
		host.stop();
		assertTrue(host.printed().endsWith("[SteveJobs] SteveJobs disabled !\n"));
		// host is already stopped, so clearing it keeps the shared after-each hook from stopping
		// it a second time.
		host = null;
	}

	@Test
	void listAndInfoAnswerFromJobsFile() throws Exception {
		startAsIs(false);
		assertEquals("§6Available professions: §fexample_job1\n", run("stevejobs list"));
		// info prints the job name capitalized and in italics, then one line per field, and ends
		// with an empty line.
		assertEquals(String.join("\n",
				"§fProfession: §6§oExample_job1",
				"§6Price to obtain: §f100$",
				"§6Price to leave: §f20$",
				"§6Require: §fexample_job2",
				"§6Exception: §fexample_job3",
				"§6Description: §fThis is an example job.",
				"", ""), run("jobs info example_job1"));
		assertEquals("§cThis profession doesn't exist.\n", run("stevejobs info nothing"));
	}
}
