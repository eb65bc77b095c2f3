/*
 * Mutable holder for one int, whose public value field callers reassign.
 */
package com.obbevel.mygold.buy;

public class IntWrapper {
    public int value;

    public IntWrapper(int value) {
        this.value = value;
    }
}
