/*
 * Binds DramaItem entries to fixed-size cover cards, sized so three fit across the screen. The
 * constructor computes one card width and height from the screen width once. convert applies that
 * size to each card, loads the cover at that size with Glide, and fills the like icon and text
 * fields. Failed image loads are logged and sent through report with the drama's id, title and
 * image URL.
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
import com.obbevel.mygold.utils.Logger;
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

public class DramaSingeTypeAdapter extends BaseQuickAdapter<DramaItem, BaseViewHolder> {

    public int itemWidth;
    public int itemHeight;
    public DramaSingeTypeAdapter(Context context) {
        super(R.layout.item_drama_single_type);
        int screenWidth = DisplayUtils.getRealScreenWidth(context);
        // Three cards share the screen width minus 40.5 dp of spacing, and integer division drops
        // any remainder. Example: a 1080 px screen whose spacing converts to 120 px gives 960 / 3
        // = 320.
        itemWidth = (screenWidth - DisplayUtils.dip2px(40.5F)) / 3;
        // Keeps a 111:160 width-to-height ratio, multiplying before dividing; 320 * 160 / 111 =
        // 461 after truncation.
        itemHeight = itemWidth * 160 / 111;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, DramaItem dramaItem) {
        CardView cd_cover = baseViewHolder.getView(R.id.cd_cover);
        // Every bound card gets the same size, computed once in the constructor.
        ViewUtils.setSize(cd_cover, itemWidth, itemHeight);

        LoadImageView imgCover = baseViewHolder.getView(R.id.img_cover);
        Glide.with(this.getContext())
                .load(dramaItem.coverImgUrl)
                .override(itemWidth, itemHeight)
                .thumbnail(Glide.with(getContext()).load(dramaItem.coverImgUrl))
                .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Logger.logInfo("xxq", "onLoadFailed: 图片加载失败 " + dramaItem.coverImgUrl + " title = " + dramaItem.title + " 失败原因 = " + e.getMessage());
                Map<String, String> reportData = new HashMap<>();
                reportData.put("id", dramaItem.id);
                reportData.put("title", dramaItem.title);
                reportData.put("image", dramaItem.coverImgUrl);
                report("imageLoadFailed", "DramaFragmentV4", reportData);
                // Returning false lets Glide carry on with its normal failure handling for the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide put the image into the view as usual.
                return false;
            }
        }).into(imgCover);
        LoadImageView imgLike = baseViewHolder.getView(R.id.img_like);
        // A history flag of true shows the liked icon, otherwise the unliked one.
        imgLike.setImage(dramaItem.history ? R.mipmap.icon_like : R.mipmap.icon_unlike);
        baseViewHolder.setText(R.id.tv_desc_1,dramaItem.col3Desc);
        baseViewHolder.setText(R.id.tv_title,dramaItem.title);
        baseViewHolder.setText(R.id.tv_desc_2,dramaItem.introduce);
    }

    /**
     * Tags each event with this class's name and the elapsed milliseconds from ElapsedTimer,
     * passing an empty string and zero for the other two fields.
     */
    public final void report(String action, String params, Map<String,String> data){
        Reporter.report(getClass().getName(), "", 0L, ElapsedTimer.getElapsedMillis(), action, params, data);
    }
}
