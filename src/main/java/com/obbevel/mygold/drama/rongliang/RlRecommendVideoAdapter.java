/*
 * Binds each DramaItem to an RlRecomendVideoItemView row and passes every row one shared list of
 * ExoPlayer instances, which destroy releases. Binding row 0 makes that view the fragment's
 * current item, so the first drama starts playing as soon as it is bound; load-more support comes
 * from LoadMoreModule.
 */
package com.obbevel.mygold.drama.rongliang;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.exoplayer2.ExoPlayer;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.drama.DramaItem;

import java.util.LinkedList;
import java.util.List;

public class RlRecommendVideoAdapter extends BaseQuickAdapter<DramaItem, BaseViewHolder> implements LoadMoreModule {
    public Context context;

    public RlRecommendDramaFragment fragment;

    /**
     * Shared by every row through bind; the fragment's onDestroy calls destroy, which releases
     * each player in it.
     */
    public List<ExoPlayer> playerList = new LinkedList<>();

    public RlRecommendVideoAdapter(Context ctx, RlRecommendDramaFragment f) {
        super(R.layout.item_rl_recommend);
        context = ctx;
        fragment = f;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DramaItem item) {
        // getBindingAdapterPosition returns -1 when the holder is not bound to a position, and
        // that value still goes to bind.
        int pos = holder.getBindingAdapterPosition();
        RlRecomendVideoItemView itemView = holder.getView(R.id.video_view);
        itemView.bind(playerList, item, pos, false);
        // Only row 0 becomes current here; other rows become current only when the fragment's
        // scroll listener settles on them.
        if (pos == 0) {
            fragment.setCurrentItem(itemView, true, item);
        }
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Releases the players but leaves them in the list.
     */
    public void destroy() {
        for (ExoPlayer t : playerList) {
            t.release();
        }
    }
}
