/*
 * Plain data holder for an action string and two string parameters.
 */
package com.obbevel.mygold.model;

import androidx.annotation.Keep;

@Keep
public class ActionModel {
    public String action;
    public String param0;
    public String param1;
}
