/*
 * Holds one static flag so that at most one delayed flush is scheduled at a time. Items recorded
 * at 0 s, 5 s and 20 s all lead to a single Reporter.flush at 30 s. The flag is read and written
 * under the class lock.
 */
package reporthook;

import com.obbevel.mygold.utils.Reporter;

import threading.MainHandler;

/**
 * Sends the log items that stay below the batch size: a flush follows 30 s after the first
 * unsent item.
 */
public final class ReportHook {

    public static boolean flushPending;

    public static synchronized void onLogItemRecorded() {
        // While a flush is pending, further items only wait for it.
        if (flushPending) {
            return;
        }
        flushPending = true;
        MainHandler.getHandler().postDelayed(() -> {
            synchronized (ReportHook.class) {
                // The flag is cleared before the flush, so an item recorded during or after it
                // schedules a new one.
                flushPending = false;
            }
            Reporter.flush();
        }, 30 * 1000);
    }
}
