package com.obbevel.mygold.utils;

/**
 * Times for page reports: milliseconds on the monotonic clock since start.
 */
public class TimeUtils {

    public static long getElapsedMillis() {
        return ElapsedTimer.getElapsedMillis();
    }

    public static long now() {
        return ElapsedTimer.getElapsedMillis();
    }
}
