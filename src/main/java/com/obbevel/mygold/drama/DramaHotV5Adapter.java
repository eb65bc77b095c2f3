/*
 * Binds hot drama items into cover cards showing a title and introduction, three covers across the
 * screen width. The size is computed once in the constructor. Covers that fail to load are
 * reported with the item's id, title and image URL, and item changes are diffed with
 * DramaDiffCallback.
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

public class DramaHotV5Adapter extends BaseQuickAdapter<DramaItem, BaseViewHolder> {

    public int coverWidth, coverHeight;

    public DramaHotV5Adapter(Context context) {
        super(R.layout.item_drama_hot_v5);
        int blank = DisplayUtils.dip2px(40);
        int width = DisplayUtils.getRealScreenWidth(context) - blank;
        // On a 1080 px screen at 3x density: 1080 - 120 = 960, divided by 3 gives 320 px wide, and
        // 320 * 160 / 111 = 461 px high after integer truncation.
        coverWidth = width / 3;
        coverHeight = coverWidth * 160 / 111;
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
        ivLike.setImage(item.history ? R.mipmap.icon_like : R.mipmap.icon_unlike);
        // The status label is shown only for status 0.
        holder.setVisible(R.id.tv_status, item.status == 0);
        holder.setText(R.id.tv_desc_1, item.col3Desc);
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_desc_2, item.introduce);
    }

    /**
     * Sends the event under this class's name, with the elapsed time from ElapsedTimer.
     */
    public final void report(String action, String phase, Map<String, String> params) {
        Reporter.reportEvent(getClass().getName(), "", 0, ElapsedTimer.getElapsedMillis(), action, phase, params);
    }
}
