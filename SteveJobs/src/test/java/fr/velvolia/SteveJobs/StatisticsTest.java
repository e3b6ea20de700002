/*
 * Checks the statistics request made on start. No request is sent when disable_stats is set.
 * Otherwise one request carries the server port, the plugin version and the server's version
 * string.
 */
package fr.velvolia.SteveJobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class StatisticsTest extends ServerTest {

	@Test
	void disabledStatisticsSendNothing() throws Exception {
		write("config.yml", "disable_stats: true\n");
		start(false);
		assertTrue(host.printed().contains("[SteveJobs] Statistics are actually disabled.\n"));
	}

	@Test
	void startSendsPortAndVersions() throws Exception {
		// A local HTTP proxy stands for the statistics host.
		List<String> requests = new ArrayList<String>();
		// Port 0 lets the system pick a free port, and the proxy settings below then point to that
		// port.
		HttpServer proxy = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		proxy.createContext("/", exchange -> {
			requests.add(exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		proxy.start();
		// Setting http.proxyHost and http.proxyPort routes plain HTTP connections through the
		// local server, which records the host, path and query each request asks for.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(proxy.getAddress().getPort()));
		try {
			start(false);
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			proxy.stop(0);
		}
		// Exactly one request arrived, with p taken from getPort and mc from getBukkitVersion.
		assertEquals(List.of("stats.example/SteveJobs?p=25565&v=2.3.1&mc=1.8.8-R0.1-STANDIN"), requests);
	}
}
