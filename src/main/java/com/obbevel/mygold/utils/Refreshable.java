package com.obbevel.mygold.utils;

/**
 * Declares a single no-argument refresh method for implementers to supply.
 */
public interface Refreshable {
    void refresh();
}
