/*
 * Keeps a GreedyScheduler, a RunnableScheduler and a map of pending runnables keyed by string,
 * with both schedulers fixed at construction.
 */
package app.work;

import java.util.HashMap;
import java.util.Map;

import androidx.work.Logger;
import androidx.work.impl.background.greedy.GreedyScheduler;

import androidx.work.RunnableScheduler;

public class DelayedWorkTracker {
    /**
     * Log tag with WorkManager's standard prefix.
     */
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    public final GreedyScheduler scheduler;
    public final RunnableScheduler runnableScheduler;

    /**
     * Holds one runnable per key: putting a second runnable under the same key replaces the first.
     */
    public final Map<String, Runnable> pendingTasks = new HashMap<>();

    public DelayedWorkTracker(GreedyScheduler scheduler, RunnableScheduler runnableScheduler) {
        this.scheduler = scheduler;
        this.runnableScheduler = runnableScheduler;
    }
}
