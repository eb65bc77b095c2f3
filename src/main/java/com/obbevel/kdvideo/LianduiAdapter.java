/*
 * Shows a number as a row of digit images. setDigits splits a non-negative int into its decimal
 * digits and makes them the adapter's new list. convert maps each digit 0–9 to its own icon_ld
 * mipmap on the row's LoadImageView and hides the view for any other value. Each list item is
 * therefore one digit, kept in left-to-right order.
 */
package com.obbevel.kdvideo;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

import java.util.ArrayList;

public class LianduiAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public LianduiAdapter() {
        super(R.layout.item_liandui);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Integer item) {
        // Stays 0 for any value outside 0–9, because no case matches it.
        int resId = 0;
        LoadImageView imageView = helper.getViewOrNull(R.id.item_img);
        switch (item) {
            case 0:
                resId = R.mipmap.icon_ld_0;
                break;
            case 1:
                resId = R.mipmap.icon_ld_1;
                break;
            case 2:
                resId = R.mipmap.icon_ld_2;
                break;
            case 3:
                resId = R.mipmap.icon_ld_3;
                break;
            case 4:
                resId = R.mipmap.icon_ld_4;
                break;
            case 5:
                resId = R.mipmap.icon_ld_5;
                break;
            case 6:
                resId = R.mipmap.icon_ld_6;
                break;
            case 7:
                resId = R.mipmap.icon_ld_7;
                break;
            case 8:
                resId = R.mipmap.icon_ld_8;
                break;
            case 9:
                resId = R.mipmap.icon_ld_9;
                break;
        }
        // A resId of 0 means no digit image matched, so the view is removed from the layout
        // instead of showing a stale image.
        if (resId != 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImage(resId);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    //按位拆分数字，每一位显示一张图片
    public void setDigits(int digits) {
        // For 305, this gives "305", then the items [3, 0, 5], then three images. The int must not
        // be negative: a leading '-' would reach Integer.parseInt and throw NumberFormatException.
        char[] value = String.valueOf(digits).toCharArray();
        ArrayList<Integer> data = new ArrayList<>();
        for (int i = 0; i < value.length; i++) {
            int n = Integer.parseInt(String.valueOf(value[i]));
            data.add(n);
        }
        setNewData(data);
    }
}
