/*
 * Binds each DramaItem to the DramaVideoItemView in the item layout, giving every bind the same
 * list of ExoPlayer instances, and releases all of them together in destroy.
 */
package com.obbevel.mygold.drama.rongliang;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.exoplayer2.ExoPlayer;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.drama.DramaItem;

import java.util.LinkedList;
import java.util.List;

public class DramaVideoAdapter extends BaseQuickAdapter<DramaItem, BaseViewHolder> {

    /**
     * Shared by every bound item view through bindVideo. destroy releases each entry but does not
     * empty the list.
     */
    public List<ExoPlayer> players = new LinkedList<>();
    public boolean needLogin = false;
    public Context context;
    public DramaDetailVideoMainView mainView;

    public DramaVideoAdapter(Context context, DramaDetailVideoMainView mainView, List<DramaItem> items, boolean needLogin) {
        super(R.layout.item_drama_video, items);
        this.context = context;
        this.mainView = mainView;
        this.needLogin = needLogin;
    }

    public void destroy() {
        for (ExoPlayer player : players) {
            player.release();
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DramaItem item) {
        DramaVideoItemView view = helper.getView(R.id.video_view);

        // The binding position is passed so the item view knows which row it is showing.
        int position = helper.getBindingAdapterPosition();

        view.bindVideo(players, item, position, needLogin);
    }

    /**
     * Redraws every row only when the value actually changes.
     */
    public void setNeedLogin(boolean needLogin) {
        if (this.needLogin != needLogin) {
            this.needLogin = needLogin;
            notifyDataSetChanged();
        }
    }
}
