/*
 * Measures milliseconds since the class loaded, or since the last resetTimer call, using the
 * monotonic elapsedRealtime clock so wall-clock changes do not shift it.
 */
package com.obbevel.mygold.utils;

import android.os.SystemClock;

public class ElapsedTimer {

    public static long startRealtime = SystemClock.elapsedRealtime();

    public static int getElapsedMillis() {
        return (int) (SystemClock.elapsedRealtime() - startRealtime);
    }

    public static long now() {
        return getElapsedMillis();
    }

    public static void resetTimer() {
        startRealtime = SystemClock.elapsedRealtime();
    }
}
