/*
 * Runs downloads one at a time: enqueue records each task in a priority queue and in a url-keyed
 * map, and startNext polls one task and submits it to a single-thread executor whose job calls
 * startNext again once the task returns, so the queue drains in sequence. Setting paused stops
 * further tasks from being taken but leaves a running one alone.
 */
package app.download;

import okhttp3.OkHttpClient;

import app.webbridge.CacheClearAction;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;

public final class DownloadManager {
    public static final Lazy lazyInstance = LazyKt.lazy(new CacheClearAction(2));
    public final ExecutorService executor = Executors.newFixedThreadPool(1);
    public final OkHttpClient client = new OkHttpClient();
    public final PriorityBlockingQueue queue = new PriorityBlockingQueue();
    public volatile boolean paused;
    public final LinkedHashMap tasks = new LinkedHashMap();

    public final void startNext() {
        synchronized (this) {
            if (this.paused) return;
            if (this.queue.isEmpty()) return;
            DownloadTask task = (DownloadTask) this.queue.poll();
            if (task != null) {
                this.executor.submit(() -> {
                    task.run();
                    startNext();
                });
            }
        }
    }

    /** Queues the task under its url and hands the next queued task to the worker. */
    public final void enqueue(DownloadTask task) {
        this.queue.add(task);
        // A second task with the same url replaces the first in the map, but both stay queued.
        this.tasks.put(task.url, task);
        startNext();
    }
}
