/*
 * Provides a shared background pool plus main-thread helpers. Work goes to a fixed-size executor,
 * and UI steps reach the main Looper through one shared Handler.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Always at least five threads: 8 CPUs give 8, and 2 CPUs give 5. Core and max sizes are equal
     * and the queue holds 128, so past that point submit and execute throw
     * RejectedExecutionException.
     */
    public static final int POOL_SIZE = Math.max(CPU_COUNT, 5);
    public static ThreadPoolExecutor executor =
            new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(128));
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <T> Future<T> submit(Callable<T> callable) {
        return executor.submit(callable);
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * The runnable itself runs on the main thread, posted even when this is called from main; the
     * pool thread only hands it over.
     */
    public static void executeThenPostToMain(Runnable runnable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(runnable);
            }
        });
    }
}
