package app.download;

import F4.v_2;
import F4.w_2;

import R3.h_2;

import T0.B_2;

import a4.i_2;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;

public final class DownloadManager {
    public static final i_2 lazyInstance = C.e_2.P(new h_2(2));
    public final ExecutorService executor = Executors.newFixedThreadPool(1);
    public final w_2 client = new w_2(new v_2());
    public final PriorityBlockingQueue queue = new PriorityBlockingQueue();
    public volatile boolean paused;
    public final LinkedHashMap tasks = new LinkedHashMap();

    /**
     * Takes at most one task per call and hands it to the single-thread executor, so downloads run
     * one at a time. Nothing starts while paused or when the queue is empty.
     */
    public final void startNext() {
        synchronized (this) {
            if (this.paused) return;
            if (this.queue.isEmpty()) return;
            DownloadTask task = (DownloadTask) this.queue.poll();
            if (task != null) {
                this.executor.submit(new B_2(this, 1, task));
            }
        }
    }
}
