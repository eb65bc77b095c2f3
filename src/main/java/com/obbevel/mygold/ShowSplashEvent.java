/*
 * Empty marker event that ForegroundCounter posts sticky on a return to the foreground.
 */
package com.obbevel.mygold;

public class ShowSplashEvent {
}
