/*
 * An eager singleton that runs every task on one cached pool, which grows with demand and has no
 * queue limit.
 */
package threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for work off the main thread.
 */
public class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        // Runs the task on a pool thread, creating one when none is idle.
        executor.execute(runnable);
    }
}
