/*
 * Binds watch-history drama items into cover cards for a list. Each cover's size is computed once
 * from the screen width in the constructor. Covers that fail to load are reported with the item's
 * details, and item changes are diffed with DramaDiffCallback.
 */
package com.obbevel.mygold.drama;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ViewUtils;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

import com.bumptech.glide.load.engine.GlideException;

import java.util.HashMap;
import java.util.Map;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public class DramaHistoryV5Adapter extends BaseQuickAdapter<DramaItem, BaseViewHolder> {

    public int coverWidth, coverHeight;

    public DramaHistoryV5Adapter(Context context) {
        super(R.layout.item_drama_history_v5);
        int blank = DisplayUtils.dip2px(44);
        int width = DisplayUtils.getRealScreenWidth(context) - blank;
        // Integer division runs first: on a 1080 px screen at 3x density, 1080 - 132 = 948, 948 /
        // 33 = 28, times 8 gives 224 px wide; the height is 224 * 114 / 80 = 319 px.
        coverWidth = width / 33 * 8;
        coverHeight = coverWidth * 114 / 80;
        setDiffCallback(new DramaDiffCallback());
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DramaItem item) {
        CardView v = holder.getView(R.id.cd_cover);
        ViewUtils.setSize(v, coverWidth, coverHeight);
        LoadImageView imageView = holder.getView(R.id.img_cover);
        // Loads at the card size, with a second request for the same URL as the thumbnail.
        Glide.with(getContext()).load(item.coverImgUrl)
                .override(coverWidth, coverHeight)
                .thumbnail(Glide.with(getContext()).load(item.coverImgUrl))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
                        // A failure reports the item's id, title and image URL.
                        HashMap params = new HashMap<>();
                        params.put("id", item.id);
                        params.put("title", item.title);
                        params.put("image", item.coverImgUrl);
                        report("imageLoadFailed", "DramaFragmentV4", params);
                        // Returning false leaves Glide's normal failure handling in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(imageView);
        LoadImageView ivLike = holder.getView(R.id.img_like);
        // The like icon follows the item's history flag.
        ivLike.setImage(item.history ? R.mipmap.icon_like : R.mipmap.icon_unlike);
        holder.setVisible(R.id.tv_status, item.status == 0);
        holder.setText(R.id.tv_desc_1, item.col3Desc);
        // A position of 0 or less is shown as episode 1.
        holder.setText(R.id.tv_title, item.title + " 第" + (item.pos > 0 ? item.pos : 1) + "集");
    }

    /**
     * Sends the event under this class's name, with the elapsed time from ElapsedTimer.
     */
    public final void report(String action, String phase, Map<String, String> params) {
        Reporter.reportEvent(getClass().getName(), "", 0, ElapsedTimer.getElapsedMillis(), action, phase, params);
    }
}
