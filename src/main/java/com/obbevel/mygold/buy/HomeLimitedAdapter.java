/*
 * RecyclerView adapter with one item_home_limit row per VipPrice. Each text passes through
 * Html.fromHtml, so the server can mark up parts of it.
 */
package com.obbevel.mygold.buy;

import android.text.Html;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;

/**
 * The prices of the second limited-buy popup, one row each: name, price and the struck old price.
 */
public class HomeLimitedAdapter extends BaseQuickAdapter<BuyServiceBackend.VipPrice, BaseViewHolder> {

    public HomeLimitedAdapter() {
        super(R.layout.item_home_limit);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BuyServiceBackend.VipPrice item) {
        // Null fields become empty text, so a missing value shows as blank.
        holder.setText(R.id.tv_name, Html.fromHtml(item.desc == null ? "" : item.desc));
        holder.setText(R.id.tv_price, Html.fromHtml(item.price == null ? "" : item.price));
        holder.setText(R.id.tv_old_price, Html.fromHtml(item.old_price == null ? "" : item.old_price));
    }
}
