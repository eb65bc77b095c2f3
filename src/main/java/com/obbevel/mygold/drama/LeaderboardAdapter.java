/*
 * Shows a ranked drama list in one layout: a rounded cover, rank number, title and status text per
 * row.
 */
package com.obbevel.mygold.drama;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

import span.SpanBuilder;

public class LeaderboardAdapter extends BaseQuickAdapter<DramaItem, BaseViewHolder> {
    public LeaderboardAdapter() {
        super(R.layout.item_drama_leaderboard);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DramaItem item) {
        int position = helper.getBindingAdapterPosition();

        LoadImageView loadImageView = helper.getView(R.id.img_cover);

        loadImageView.setCornerRadius(DisplayUtils.dip2px(2)).setImage(item.coverImgUrl);
        // Rank is the bound position plus one, and positions 0 to 2 are tinted color_dcad6d,
        // others black; e.g. position 2 shows a gold "3".
        helper.setText(R.id.tv_num, SpanBuilder.create().append("" + (position + 1)).color(position <= 2 ? R.color.color_dcad6d : R.color.black).build());
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_desc, item.statusDesc);
    }
}
