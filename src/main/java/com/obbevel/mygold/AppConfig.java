/*
 * Holds one public static flag, on by default and writable from anywhere.
 */
package com.obbevel.mygold;

/**
 * App-wide switches read by the screens.
 */
public class AppConfig {
    public static Boolean enabled = Boolean.TRUE;
}
