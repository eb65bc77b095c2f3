/*
 * Adapter for VIP price rows. Each row shows HTML price texts, an optional tag and a selected
 * background driven by the item's select flag, and selectItem moves that flag between rows.
 */
package com.obbevel.mygold.buy;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;

import java.util.List;

public class VipPriceAdapter extends BaseQuickAdapter<BuyServiceBackend.VipPrice, BaseViewHolder> {
    /**
     * Index of the selected row in getData(), or -1 before any selection.
     */
    public int selectedIndex = -1;

    public VipPriceAdapter() {
        super(R.layout.item_buy_price_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BuyServiceBackend.VipPrice item) {
        TextView tvTag = helper.getView(com.alralin.empay.R.id.tv_tag);
        // The tag appears only when mask is non-empty.
        if (!TextUtils.isEmpty(item.mask)) {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(item.mask);
        } else {
            tvTag.setVisibility(View.GONE);
        }

        TextView desc = helper.getView(com.alralin.empay.R.id.desc);
        TextView tvMoney = helper.getView(R.id.money);
        TextView tvOldPrice = helper.getView(R.id.tv_old_price);
        TextView tvSelectedBg = helper.getView(R.id.tv_selected);
        // The old price view may be missing from the row layout, so it is null-checked.
        if (tvOldPrice != null) {
            tvOldPrice.setText(Html.fromHtml(item.old_price));
        }

        desc.setText(Html.fromHtml(item.desc));
        tvMoney.setText(Html.fromHtml(item.price));
        if (item.select) {
            tvSelectedBg.setVisibility(View.VISIBLE);
        } else {
            tvSelectedBg.setVisibility(View.GONE);
        }

    }

    /**
     * Negative indexes are ignored, and larger ones must be in range. Moving from 1 to 3 clears
     * item 1, refreshes row 1, marks item 3 and refreshes row 3, so only two rows rebind.
     */
    public void selectItem(int selectedIndex) {
        if (selectedIndex < 0) {
            return;
        }
        List<BuyServiceBackend.VipPrice> data = getData();
        if (this.selectedIndex >= 0) {
            BuyServiceBackend.VipPrice oldS = data.get(this.selectedIndex);
            oldS.select = false;
            notifyItemChanged(this.selectedIndex);
        }
        BuyServiceBackend.VipPrice newSelect = data.get(selectedIndex);
        newSelect.select = true;
        this.selectedIndex = selectedIndex;
        notifyItemChanged(this.selectedIndex);

    }
}
