/*
 * Lazily creates one main-looper Handler and one cached thread pool, each with a double-checked
 * lock on the class. Every alias returns the same handler or the same pool.
 */
package threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's main-thread Handler, and one pool for work off the main thread.
 */
public class MainHandler {
    private static volatile Handler handler;
    private static volatile ExecutorService worker;

    public static Handler getInstance() {
        // The first check skips the lock once the handler exists. The second check, inside the
        // lock, keeps two racing threads from each making one. volatile makes the handler visible
        // to other threads only after it is fully built.
        if (handler == null) {
            synchronized (MainHandler.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    public static Handler get() {
        return getInstance();
    }

    public static Handler getHandler() {
        return getInstance();
    }

    public static Handler main() {
        return getInstance();
    }

    public static Executor worker() {
        if (worker == null) {
            synchronized (MainHandler.class) {
                if (worker == null) {
                    // A cached pool starts threads on demand with no upper bound and reuses
                    // threads that sit idle.
                    worker = Executors.newCachedThreadPool();
                }
            }
        }
        return worker;
    }

    public static Executor background() {
        return worker();
    }
}
