/*
 * Feed payload: items to display plus reward base and draw ad code.
 */
package com.obbevel.mygold.drama;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class DramaFeedModel {
    public ArrayList<DramaItem> items;
    public int rewardPd;
    public String drawAdCode;
}
