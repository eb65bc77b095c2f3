/*
 * Immutable event carrying one isVip flag, set at construction.
 */
package com.obbevel.mygold.buy;

public class BuyPageCloseEvent {
    public final boolean isVip;

    public BuyPageCloseEvent(boolean isVip) {
        this.isVip = isVip;
    }
}
