package app.work;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

import scheduling.RunnableScheduler;

public class DelayedWorkTracker {
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    public final WorkScheduler scheduler;
    public final RunnableScheduler workSource;

    /**
     * Holds at most one pending runnable per string key; a second put under the same key replaces
     * the first.
     */
    public final Map<String, Runnable> pendingTasks = new HashMap<>();

    public DelayedWorkTracker(WorkScheduler scheduler, RunnableScheduler workSource) {
        this.scheduler = scheduler;
        this.workSource = workSource;
    }
}
