/*
 * Data holder with an enable flag, a timeInterval and ActionModel entries.
 */
package com.obbevel.mygold.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class FrontModel {
    public boolean enable;
    public long timeInterval;

    public List<ActionModel> actionList;
}
