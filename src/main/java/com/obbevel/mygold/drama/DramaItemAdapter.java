/*
 * Binds DramaItem rows for a paged list: each row shows the title, episode status, intro and a
 * cover loaded through Glide, and a failed cover load is logged and reported. When an item has no
 * reward text and a positive rewardRate is set, convert derives one and stores it on the item
 * itself, so it is computed once and later rate changes leave already bound items as they are.
 */
package com.obbevel.mygold.drama;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ElapsedTimer;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DramaItemAdapter extends BaseQuickAdapter<DramaItem, BaseViewHolder> implements LoadMoreModule {
    public DramaActionListener callback;
    public String pageName;
    /**
     * Per-episode reward, divided by 10000 in convert before it is shown in 元; zero turns the
     * derived reward off.
     */
    public int rewardRate;

    public DramaItemAdapter(int layoutResId, @Nullable List<DramaItem> data, DramaActionListener listener) {
        super(layoutResId, data);
        this.callback = listener;
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Supplies the load-more module the base adapter uses for paging.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DramaItem item) {
        holder.setText(R.id.title, item.title);

        // Status 0 shows a finished label with the total episode count; any other status shows an
        // updated-to count.
        if (item.status == 0){
            holder.setText(R.id.desc, "已完结共" + item.totalOfEpisodes + "集");
        }else {
            holder.setText(R.id.desc, "更新至" + item.totalOfEpisodes + "集");
        }
        holder.setText(R.id.desc2, item.introduce);

        ImageView cover = (ImageView) holder.getView(R.id.cover);
        Glide.with(getContext()).load(item.coverImgUrl).thumbnail(
                Glide.with(getContext()).load(item.coverImgUrl)
        ).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Logger.logInfo("xxq", "onLoadFailed: 图片加载失败 " + item.coverImgUrl + " title = " + item.title + " 失败原因 = " + e.getMessage());
                Map<String, String> map = new HashMap<>();
                map.put("id", item.id);
                map.put("title", item.title);
                map.put("image", item.coverImgUrl);
                report("imageLoadFailed", "DramaFragmentV4", map);
                // Returning false lets Glide go on with its normal failure handling for the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(cover);

        // Worked cases: rate 2000 with 80 episodes gives 160000, which is above 100000, so only
        // the integer part 16 is kept; rate 200 with 100 episodes gives 20000, formatted with at
        // most one decimal as 2; rate 50 with 80 episodes gives 4000, formatted with at most two
        // decimals as 0.4.
        if (TextUtils.isEmpty(item.reward) && rewardRate > 0){
            DecimalFormat df = new DecimalFormat();
            double unit = 10000.0;
            int appReward = rewardRate * item.totalOfEpisodes;
            if (appReward > 100000){
                item.reward = (int) (appReward / unit) + "";
            }
            else if (appReward > 10000){
                df.setMaximumFractionDigits(1);
                item.reward = df.format(appReward / unit);
            }else {
                df.setMaximumFractionDigits(2);
                item.reward = df.format(appReward / unit);
            }
            // Marks the derived amount as an upper bound, shown beside it.
            item.rewardDesc = "最多";
        }

        // An item that still has no reward text hides the whole reward box.
        if (TextUtils.isEmpty(item.reward)){
            holder.setVisible(R.id.count_box, false);
        }else {
            holder.setText(R.id.count, Html.fromHtml("看完可赚<strong>" + item.reward + "</strong>元"));
            holder.setText(R.id.count_desc, item.rewardDesc);
            holder.setVisible(R.id.count_box, true);
        }
    }

    /**
     * Returns this so it can be chained after construction; call it before rows bind, since a
     * derived reward is cached on the item.
     */
    public DramaItemAdapter setRewardRate(int rewardRate) {
        this.rewardRate = rewardRate;
        return this;
    }

    /**
     * Tags the report with this adapter's runtime class name and the current elapsed time from
     * ElapsedTimer.
     */
    public final void report(String event, String refer, Map<String, String> params){
        Reporter.recordLogItem(this.getClass().getName(), "", 0L, ElapsedTimer.getElapsedMillis(), event, refer, params);
    }
}
