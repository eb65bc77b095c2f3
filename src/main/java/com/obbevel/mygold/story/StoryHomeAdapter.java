/*
 * Binds DramaItem story cards in a two-column grid with load-more support, sizing each card from
 * the screen width. At construction it reads a JSON map of story covers from MMKV into coverCache,
 * falling back to an empty map.
 */
package com.obbevel.mygold.story;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.drama.DramaItem;
import com.obbevel.mygold.view.imageview.view.LoadImageView;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

public class StoryHomeAdapter extends BaseQuickAdapter<DramaItem, BaseViewHolder> implements LoadMoreModule {
    /**
     * Half the screen width after 45dp of margins. Example: a 1080 px screen at density 3 loses
     * 135 px, giving (1080 - 135) / 2 = 472.
     */
    public int cellWidth = (DisplayUtils.getScreenWidth(Application.get()) - DisplayUtils.dip2px(45.0F)) / 2;
    /**
     * Keeps a 468:628 width-to-height ratio; 472 * 628 / 468 = 633 after integer division.
     */
    public int cellHeight = cellWidth * 628 / 468;
    public HashMap<String, Integer> coverCache;

    public StoryHomeAdapter() {
        super(R.layout.item_story);
        String cacheJson = com.tencent.mmkv.MMKV.defaultMMKV(2,null).decodeString("tt_story_cover_list");
        if (!TextUtils.isEmpty(cacheJson)) {
            coverCache = new Gson().fromJson(cacheJson, new TypeToken<HashMap<String, Integer>>() {
            }.getType());
        }
        // Covers both a missing string and JSON that parses to null, so coverCache is never null
        // after construction.
        if (coverCache == null) {
            coverCache = new HashMap<>();
        }
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, DramaItem info) {
        // Both the content width and the cover size are set on every bind because views are
        // recycled.
        ViewUtils.setWidth(holder.getView(R.id.ll_content), cellWidth);
        LoadImageView cover = holder.getView(R.id.img_cover);
        ViewUtils.setSize(cover, cellWidth, cellHeight);
        cover
                .setCornerRadius(DisplayUtils.dip2px(5.0F))
                .setImage(info.coverImgUrl);
        holder.setText(R.id.tv_title, info.title);
        holder.setText(R.id.tv_desc, info.introduce);
        holder.setText(R.id.tv_type, info.classifyId);
    }


}
