/*
 * A page of dramas from the backend; the fragment copies rewardPd onto every item.
 */
package com.obbevel.mygold.drama.rongliang;

import androidx.annotation.Keep;

import com.obbevel.mygold.drama.DramaItem;

import java.util.ArrayList;

@Keep
public class RongLiangDetailListModel {
    public String drawAdCode;
    public int rewardPd;
    public ArrayList<DramaItem> items;
}
