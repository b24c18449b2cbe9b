// Stand-in for the Bukkit server API: only the members this plug-in and the stand-in server call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Runs the tasks that are due once a tick, on the thread that calls tick().
 */
public class BukkitScheduler {
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int lastTaskId;
    private long currentTick;

    private static class Task {
        private final Runnable runnable;
        private final long period;
        private long nextTick;

        private Task(Runnable runnable, long nextTick, long period) {
            this.runnable = runnable;
            this.nextTick = nextTick;
            this.period = period;
        }
    }

    /**
     * A delay below one tick runs the task on the next tick; returns the task id.
     */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
        tasks.put(++lastTaskId, new Task(runnable, currentTick + Math.max(1, delay), Math.max(1, period)));
        return lastTaskId;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    /**
     * True until the task is cancelled.
     */
    public boolean isQueued(int taskId) {
        return tasks.containsKey(taskId);
    }

    public void tick() {
        currentTick++;
        for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
            Task task = entry.getValue();
            if (tasks.get(entry.getKey()) != task || task.nextTick > currentTick) {
                continue;
            }
            task.nextTick += task.period;
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                Bukkit.getServer().print("[WARNING] Task #" + entry.getKey() + " generated an exception: " + e);
            }
        }
    }
}
