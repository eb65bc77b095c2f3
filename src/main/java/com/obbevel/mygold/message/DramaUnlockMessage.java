/*
 * EventBus message. Only dramaPosition is fixed at construction; the preload fields start as null
 * and 0 until the sender sets them.
 */
package com.obbevel.mygold.message;

/**
 * EventBus notice that a drama episode was unlocked, with the ad to preload for the next one.
 */
public class DramaUnlockMessage {
    public final String dramaPosition;
    public String preloadAd;
    public int preloadAdType;
    public int preloadTADV;

    public DramaUnlockMessage(String dramaPosition) {
        this.dramaPosition = dramaPosition;
    }
}
