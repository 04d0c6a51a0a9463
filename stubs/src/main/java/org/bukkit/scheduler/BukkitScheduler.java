// Bukkit API stand-in.
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.*;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private record Task(Plugin plugin, Runnable task, long first, long period) {}

	/**
	 * A single thread runs all async tasks in submission order, unlike Bukkit's pool, and
	 * LogTest.ticks depends on that order.
	 */
	private final ExecutorService async = Executors.newSingleThreadExecutor();
	private final List<Task> tasks = new CopyOnWriteArrayList<>();
	private long ticks;

	public void runTaskAsynchronously(Plugin plugin, Runnable task) {
		async.execute(task);
	}

	public void runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(plugin, task, ticks + delay, period));
	}

	public void cancelTasks(Plugin plugin) {
		tasks.removeIf(t -> t.plugin == plugin);
	}

	public synchronized void tick() {
		ticks++;
		for (Task t : tasks) {
			if (ticks >= t.first && (ticks - t.first) % t.period == 0) async.execute(t.task);
		}
	}
}
