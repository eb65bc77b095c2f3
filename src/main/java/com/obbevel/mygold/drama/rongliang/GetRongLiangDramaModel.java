/*
 * Data holder for a drama list: type names, all items, history items and rewardPd, with @Keep
 * keeping it from being removed or renamed by code shrinking.
 */
package com.obbevel.mygold.drama.rongliang;

import androidx.annotation.Keep;

import com.obbevel.mygold.drama.DramaItem;

import java.util.ArrayList;

@Keep
public class GetRongLiangDramaModel {
    public ArrayList<String> types;
    public ArrayList<DramaItem> all;
    public ArrayList<DramaItem> history;
    public int rewardPd;
}
