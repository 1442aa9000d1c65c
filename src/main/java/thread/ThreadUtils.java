/*
 * Static threading helpers. execute hands tasks to a fixed pool of three threads. runOnMain runs
 * the task inline when already on the main thread and otherwise posts it to a Handler on the main
 * looper.
 */
package thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static ExecutorService executor = Executors.newFixedThreadPool(3);

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void execute(final Runnable run) {
        executor.submit(new TaskRunnable(run));
    }

    public static void runOnMain(Runnable run) {
        // Running inline executes the task before runOnMain returns, instead of waiting for a
        // later turn of the looper.
        if (isMainThread()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }
}
