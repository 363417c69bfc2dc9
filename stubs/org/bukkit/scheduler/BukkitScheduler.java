package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's BukkitScheduler: each async task runs on a thread of its own.
 */
public class BukkitScheduler {
    private final List<Thread> tasks = new CopyOnWriteArrayList<Thread>();

    public void runTaskAsynchronously(JavaPlugin pPlugin, Runnable pTask) {
        Thread thread = new Thread(pTask);
        this.tasks.add(thread);
        thread.start();
    }

    /**
     * Waits until every task started so far has ended.
     */
    public void waitForTasks() throws InterruptedException {
        for (Thread thread : this.tasks) {
            thread.join();
        }
    }
}
