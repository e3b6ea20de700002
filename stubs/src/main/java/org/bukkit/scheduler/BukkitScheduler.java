// Stand-in for the server's BukkitScheduler: a tick is 50 ms.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	/** Runs the task on a thread of its own after delay ticks. */
	public void runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
		Thread thread = new Thread(() -> {
			try {
				Thread.sleep(delay * 50);
			} catch (InterruptedException e) {
				return;
			}
			task.run();
		});
		thread.setDaemon(true);
		thread.start();
	}
}
