/*
 * Adapter for a vertical list of video items, where each type-1 item inflates item_draw_video and
 * its AnswerVideoView is bound with the item's FeedVideoItem, adapter position and the shared
 * muted flag. The payload variant of convert refreshes only the ad-icon state. When a holder is
 * attached to the window, the adapter records its position and reports to the NativeVideoMainView.
 */
package com.obbevel.kdvideo.video;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.kdvideo.answer.model.FeedVideoItem;
import com.obbevel.kdvideo.answer.view.AnswerVideoView;
import com.obbevel.kdvideo.answer.view.NativeVideoMainView;
import com.obbevel.kdvideo.video.model.AnswerVideoItem;

import java.util.List;

public class DrawVideoAdapter extends BaseMultiItemQuickAdapter<AnswerVideoItem, BaseViewHolder> {
    public Context context;

    public NativeVideoMainView mainView;
    public boolean muted;

    public DrawVideoAdapter(Context context, NativeVideoMainView mainView, List<AnswerVideoItem> dataList, boolean muted) {
        super(dataList);
        this.context = context;
        this.mainView = mainView;
        this.muted = muted;
        addItemType(1, R.layout.item_draw_video);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AnswerVideoItem item) {
        // Only type 1 items are bound, and for them item.data must be a FeedVideoItem or the cast
        // throws; other types keep their inflated layout.
        if (item.type == 1) {
            // 普通视频展示
            AnswerVideoView answerVideoView = helper.getView(R.id.video_view);
            answerVideoView.bind((FeedVideoItem) item.data, helper.getAdapterPosition(), muted);
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AnswerVideoItem item, @NonNull List<?> payloads) {
        if (item.type == 1) {
            AnswerVideoView answerVideoView = helper.getView(R.id.video_view);
            // A payload update touches only the ad icon rather than calling bind again.
            answerVideoView.setVideoIconState(((FeedVideoItem) item.data).showAdIcon);
        }
    }
    /**
     * true 静音  false 不静音
     * */
    public void setMuted(boolean muted) {
        // The comparison skips a needless full rebind when the flag is unchanged; otherwise every
        // visible item re-runs convert with the new value.
        if (this.muted != muted) {
            this.muted = muted;
            notifyDataSetChanged();
        }
    }

    public int attachedPosition;
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Set before the null check, so it updates even when there is no mainView.
        attachedPosition = holder.getAdapterPosition();
        if (mainView == null){
            return;
        }
        if(holder.getItemViewType() == 2) {
            mainView.selectItemType = 2;
        } else if (holder.getItemViewType() == 1) {
            if (mainView.feedsReplaced) {
                // The flag is cleared before playback so only the first type-1 holder attached
                // after a feed replacement starts playing.
                mainView.feedsReplaced = false;
                mainView.playVideoView(holder.itemView,true);
            }
        }
    }
}
