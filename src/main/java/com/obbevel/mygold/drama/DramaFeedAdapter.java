/*
 * Binds a feed of DramaItem rows into two layouts chosen per item: items whose src is "api" get
 * the recommended-video view, and all others get the drama card. Video rows receive the shared
 * players list and have rewardPd stamped onto the item. Drama rows may compute a reward string
 * from rewardPd and cache it on the item. destroy releases every player in players.
 */
package com.obbevel.mygold.drama;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.exoplayer2.ExoPlayer;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.drama.model.DramaNextModel;
import com.obbevel.mygold.drama.rongliang.RlRecomendVideoItemView;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

import span.FontStyle;
import span.SpanBuilder;

public class DramaFeedAdapter extends BaseDelegateMultiAdapter<DramaItem, BaseViewHolder> implements LoadMoreModule {

    /**
     * Per-episode reward base used by both row types; at zero or below, drama cards compute no
     * reward.
     */
    public int rewardPd;
    /**
     * Passed to each video row's bind call and released as a whole by destroy.
     */
    public List<ExoPlayer> players = new LinkedList<>();

    public DramaFeedAdapter() {
        setMultiTypeDelegate(new BaseMultiTypeDelegate<DramaItem>() {
            // items from "api" use the recommended video layout
            @Override
            public int getItemType(@NonNull List<? extends DramaItem> data, int position) {
                if ("api".equals(data.get(position).src)) {
                    return 1;
                }
                return 0;
            }
        });
        // Type 1 maps to the recommended-video layout and type 0 to the drama card, matching
        // getItemType.
        getMultiTypeDelegate().addItemType(1, R.layout.item_rl_recommend).addItemType(0, R.layout.drama_item3);
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    public void destroy() {
        for (ExoPlayer t : players) {
            t.release();
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DramaItem data) {
        if (holder.getItemViewType() == 1) {
            bindVideoItem(holder, data);
        } else {
            bindDramaItem(holder, data);
        }
    }

    public final void bindVideoItem(BaseViewHolder holder, DramaItem data) {
        RlRecomendVideoItemView rlRecomendVideoItemView = holder.getView(R.id.video_view);
        int pos = holder.getBindingAdapterPosition();
        data.rewardPd = rewardPd;
        rlRecomendVideoItemView.bind(players, data, pos, false);
    }

    public final void bindDramaItem(BaseViewHolder holder, DramaItem data) {
        holder.setText(com.kwad.sdk.R.id.title, data.title);
        SpanBuilder.Builder spanBuilder = SpanBuilder.create()
            .append("第" + data.pos + "集");
        // The filing number is appended only on episode 1 and only when present, styled at size 14
        // with normal weight.
        if (data.pos == 1 && !TextUtils.isEmpty(data.icpNo)) {
            spanBuilder = spanBuilder.append(" | 备案号: " + data.icpNo)
                .setTextSize(14).setStyle(FontStyle.NORMAL);
        }
        holder.setText(R.id.drama_pos, spanBuilder.build());
        if (data.status == 0) {
            holder.setText(com.alralin.empay.R.id.desc, "已完结共" + data.totalOfEpisodes + "集");
        } else {
            holder.setText(com.alralin.empay.R.id.desc, "更新至" + data.totalOfEpisodes + "集");
        }
        holder.setText(R.id.desc2, data.introduce);
        ImageView imageView = holder.getView(R.id.cover);
        com.bumptech.glide.Glide
            .with(getContext())
            .load(data.coverImgUrl)
            .thumbnail(com.bumptech.glide.Glide.with(getContext()).load(data.coverImgUrl))
            .into(imageView);

        // The reward is computed once per item and stored in data.reward, so a later change to
        // rewardPd leaves an already filled item unchanged. The total is rewardPd times the
        // episode count, divided by 10000 and rounded by size: 250000 becomes 25 (whole part
        // only), 12345 becomes 1.2, and 4000 becomes 0.4.
        if (TextUtils.isEmpty(data.reward) && rewardPd > 0) {
            DecimalFormat dft = new DecimalFormat();
            int accReward = rewardPd * data.totalOfEpisodes;
            String reward = "";
            if (accReward > 100000) {
                reward += (int) (accReward / 10000.0);
            } else if (accReward > 10000) {
                dft.setMaximumFractionDigits(1);
                reward += dft.format(accReward / 10000.0);
            } else {
                dft.setMaximumFractionDigits(2);
                reward += dft.format((accReward) / 10000.0);
            }
            data.reward = reward;
            data.rewardDesc = "最多";
        }

        // Hide the reward box when no reward was supplied or computed, for example when rewardPd
        // is 0 and the item had none.
        if (TextUtils.isEmpty(data.reward)) {
            holder.setVisible(R.id.count_box, false);
        } else {
            holder.setText(com.alralin.empay.R.id.count, Html.fromHtml("看完可赚<strong>" + data.reward + "</strong>元"));
            holder.setText(R.id.count_desc, data.rewardDesc);
            holder.setVisible(R.id.count_box, true);
        }
        DramaNextModel next = data.next;
        // The button uses the next entry's label when it is non-empty and otherwise falls back to
        // the default next-episode text.
        holder.setText(R.id.tv_next, next != null && !TextUtils.isEmpty(next.btn) ? data.next.btn : "下一集");
    }

    /**
     * Returns this for chaining; it only sets the field and does not rebind rows already shown.
     */
    public DramaFeedAdapter setRewardPd(int rewardPd) {
        this.rewardPd = rewardPd;
        return this;
    }
}
