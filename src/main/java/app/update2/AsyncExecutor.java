/*
 * Runs background tasks on one shared thread pool that is built lazily. execute builds the pool on
 * first use, or again after it has been shut down, and then submits the task. The pool size comes
 * from the CPU count and its queue is bounded; when the queue and all threads are full, the
 * submitting thread runs the task itself.
 */
package app.update2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncExecutor {

    private static ThreadPoolExecutor executor;

    static public void execute(Runnable runnable) {
        // Null tasks are dropped silently.
        if (runnable == null)
            return;
        if (executor == null || executor.isShutdown()) createExecutor();
        executor.execute(runnable);
    }

    private static void createExecutor() {
        int n = Runtime.getRuntime().availableProcessors();
        // For example, 4 processors give 5 core threads and at most 9 threads.
        int corePoolSize = n + 1;
        int maximumPoolSize = 2 * n + 1;
        ThreadFactory threadFactory = new ThreadFactory() {

            private final AtomicInteger counter = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "AsyncTask #" + counter.getAndIncrement());
            }
        };
        // Holds up to 128 waiting tasks; threads beyond the core count start only once it is full.
        BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>(128);
        // When saturated, execute runs the task on the caller's thread instead of throwing.
        ThreadPoolExecutor.CallerRunsPolicy handler = new ThreadPoolExecutor.CallerRunsPolicy();
        // Threads above the core count end after 1 second idle.
        executor = new ThreadPoolExecutor(corePoolSize,
                maximumPoolSize, 1, TimeUnit.SECONDS, queue, threadFactory, handler);
    }


}
