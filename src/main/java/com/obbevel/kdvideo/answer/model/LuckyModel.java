/*
 * A prize cell for a multi-type list. getItemType returns type unchanged, so an adapter can pick a
 * layout per cell, and the two constants name the values 0 and 1. isSelected and key are set after
 * construction.
 */
package com.obbevel.kdvideo.answer.model;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.MultiItemEntity;

@Keep
public class LuckyModel implements MultiItemEntity {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_CENTER = 1;

    public String amount;
    public String icon;
    public String title;
    public int type;
    public boolean isSelected;

    public String key;

    public LuckyModel(String title, String amount, String icon, int type) {
        this.amount = amount;
        this.icon = icon;
        this.title = title;
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
