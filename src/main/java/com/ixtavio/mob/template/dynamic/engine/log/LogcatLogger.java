/*
 * Logger that writes to Android logcat through android.util.Log, with every method gated by the
 * enabled flag.
 */
package com.ixtavio.mob.template.dynamic.engine.log;

import android.util.Log;

/**
 * the log for logcat
 */

public class LogcatLogger implements Logger{

    /**
     * Starts false, and each method logs only while it is true.
     */
    private boolean enabled = false;

    @Override
    public void debug(String tag, String msg){
        if (this.enabled) {
            Log.d(tag, msg);
        }
    }

    @Override
    public void info(String tag, String msg){
        if (this.enabled) {
            Log.i(tag, msg);
        }
    }

    @Override
    public void warn(String tag, String msg){
        if (this.enabled) {
            Log.w(tag, msg);
        }
    }

    @Override
    public void error(String tag, String msg){
        if (this.enabled) {
            Log.e(tag, msg);
        }
    }

    @Override
    public void errorWithCause(String tag, String msg, Throwable cause){
        if (this.enabled) {
            Log.e(tag, msg, cause);
        }
    }

    @Override
    public void logError(String tag, Throwable cause){
        if (this.enabled) {
            // Only the throwable's toString is logged, without the stack trace that errorWithCause
            // passes to Log.e.
            Log.e(tag, cause.toString());
        }
    }
}
