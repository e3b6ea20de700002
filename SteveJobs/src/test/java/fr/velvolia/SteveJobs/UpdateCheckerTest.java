/*
 * Checks the update checker against a local feed. The checker reads a JSON list of files, compares
 * version numbers part by part, and notifies players who hold stevejobs.admin.notify after they
 * join.
 */
package fr.velvolia.SteveJobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class UpdateCheckerTest extends ServerTest {
	/**
	 * Holds the latest feed server so the after-each hook can stop it.
	 */
	HttpServer feed;

	/** A checker whose feed is a local server answering with this body. */
	UpdateChecker checker(String body) throws Exception {
		// Port 0 picks a free port, and filesFeed is pointed at that port once the checker is
		// built.
		feed = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		feed.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		feed.start();
		UpdateChecker checker = new UpdateChecker(plugin);
		checker.filesFeed = new URL("http://localhost:" + feed.getAddress().getPort() + "/files");
		return checker;
	}

	@AfterEach
	void stopFeed() {
		if (feed != null)
			feed.stop(0);
	}

	@Test
	void newerVersionIsFoundAndNotifiersAreToldAfterJoining() throws Exception {
		start(false);
		UpdateChecker checker = checker("[{\"name\":\"SteveJobs v1.0\",\"downloadUrl\":\"old\"},{\"name\":\"SteveJobs v2.10\",\"downloadUrl\":\"http://files/new\"}]");
		assertTrue(checker.updateNeeded());
		// 2.10 is newer than the running 2.3.1 because the second parts compare as numbers and 10
		// > 3.
		assertEquals("2.10", checker.getVersion());
		assertEquals("http://files/new", checker.getLink());
		host.server.getPluginManager().registerEvents(checker, plugin);
		run("@ad perm stevejobs.admin.notify");
		run("@ad join");
		run("@bob join");
		// The notice is not sent at join but after a delay, which the 5.5 second wait covers.
		assertFalse(host.printed().contains("[ad] §6[SteveJobs]"));
		Thread.sleep(5500);
		assertTrue(host.printed().contains("[ad] §6[SteveJobs] §fA new version is available: 2.10 ! (Actual : 2.3.1)\n"));
		// bob lacks stevejobs.admin.notify and is never told.
		assertFalse(host.printed().contains("[bob] §6[SteveJobs]"));
	}

	@Test
	void olderOrUnreadableFeedNeedsNoUpdate() throws Exception {
		start(false);
		assertFalse(checker("[{\"name\":\"SteveJobs v2.3.1\",\"downloadUrl\":\"x\"}]").updateNeeded());
		// Each call to checker replaces feed, so the previous server is stopped here first.
		feed.stop(0);
		assertFalse(checker("not json").updateNeeded());
		feed.stop(0);
		assertFalse(checker("[]").updateNeeded());
	}

	@Test
	void isOlderComparesNumberByNumber() throws Exception {
		start(false);
		UpdateChecker checker = new UpdateChecker(plugin);
		// Parts compare as numbers, so 4 < 10, whereas text order would put 1.10 first.
		assertTrue(checker.isOlder("1.4", "1.10"));
		assertFalse(checker.isOlder("1.2", "1.2.1"));
		assertFalse(checker.isOlder("2.0", "1.9"));
		// One of these comparisons logs the beta build notice.
		assertTrue(host.printed().contains("You have a beta build !"));
		// A part that is not a number throws NumberFormatException.
		assertThrows(NumberFormatException.class, () -> checker.isOlder("1.x", "1.2"));
	}
}
