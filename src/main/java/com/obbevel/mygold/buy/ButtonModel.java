/*
 * Plain data holder; @Keep stops code shrinking from removing or renaming its fields.
 */
package com.obbevel.mygold.buy;

import androidx.annotation.Keep;

/**
 * A server-sent button of the buy and unlock dialogs: type picks its slot, action is what a click
 * does, time is the countdown shown beside it.
 */
@Keep
public class ButtonModel {
    public int type;
    public String title;
    public String action;
    public int time;
}
