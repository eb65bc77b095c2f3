/*
 * Event object carrying a single action string, set after construction.
 */
package com.obbevel.mygold.buy;

public class BuyEvent {
    public String action;
}
