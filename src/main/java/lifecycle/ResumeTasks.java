/*
 * Tasks queue under the class lock; run copies and clears the queue, then runs the copy on the
 * caller's thread outside the lock, so a task that calls later waits for the next run.
 */
package lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Work put off until the main screen is back in front; MainActivityV2.onResume runs it.
 */
public final class ResumeTasks {

    public static final List<Runnable> pending = new ArrayList<>();

    public static synchronized void later(Runnable task) {
        pending.add(task);
    }

    public static void run() {
        List<Runnable> tasks;
        synchronized (ResumeTasks.class) {
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
