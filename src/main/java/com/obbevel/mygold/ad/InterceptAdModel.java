/*
 * Plain data holder with three public string fields and no behavior.
 */
package com.obbevel.mygold.ad;

import androidx.annotation.Keep;

@Keep
public class InterceptAdModel {
    public String action;
    public String dataString;
    public String activityName;
}
