/*
 * Runnable wrapper that delegates run to the task it holds; ThreadUtils submits its tasks through
 * it.
 */
package thread;

final class TaskRunnable implements Runnable {

    private Runnable task;

    TaskRunnable(Runnable runnable) {
        task = runnable;
    }

    @Override
    public final void run() {
        task.run();
    }
}
