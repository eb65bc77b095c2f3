/*
 * Shows a drama's episodes as a vertically paged, full-screen video list inside a status view that
 * can switch between loading, error, empty and content states. setDrama stores the drama and asks
 * for the first page with requestData. VideoDataCallback appends the results to items and
 * loadedPositions, and then PostLoadRunnable either binds the first item or jumps to a target
 * episode. When a scroll comes to rest, updatePlayingItem binds the player to the fully visible
 * row and pages in more data near the end of the list. The call field allows only one request at a
 * time, and the callback clears it when the request finishes.
 */
package com.obbevel.mygold.drama.rongliang;

import player.VideoPlayListener;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alralin.empay.R;
import com.obbevel.mygold.ResultCallback;
import com.obbevel.mygold.drama.DramaItem;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.MultipleStatusView;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.drama.ViewPagerLayoutManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import retrofit2.Call;

public class DramaDetailVideoMainView extends MultipleStatusView {

    public RecyclerView recyclerView;

    public ViewPagerLayoutManager layoutManager;
    public DramaVideoAdapter adapter;
    public ArrayList<DramaItem> items;
    /**
     * Episode numbers (item.pos after the callback adds one) that are already in items, used to
     * drop duplicates and to choose between scrolling to an episode and fetching it.
     */
    public HashSet<Integer> loadedPositions;
    public DramaItem drama;
    public boolean needLogin;
    public RongLiangDetailListModel detailModel;
    /**
     * Stays non-null while a request is running, which makes requestData return early, and
     * VideoDataCallback sets it back to null in both its success and failure handlers.
     */
    public Call<RongLiangDetailListModel> call;
    public boolean loadPending = false;
    /**
     * Adapter index of the bound item, which the auto-advance in onPlayCompleted and isNearEnd
     * both depend on.
     */
    public int currentPosition = 0;
    /**
     * 1 when the last settled move went forward and 2 when it went back, used only to build the
     * scroll event name.
     */
    public int scrollDirection = 1;
    /**
     * Page size, also used as the unit when rounding up the limit for a target episode.
     */
    public int pageLimit = 10;
    public VideoPlayListener videoPlayListener;
    public DramaVideoItemView currentItemView;
    /**
     * Receives true whenever the server's first item carries a title, episode count or cover that
     * differs from drama.
     */
    public ResultCallback<Boolean> loadCallback;

    /**
     * Releases the ExoPlayer instances that the adapter has collected.
     */
    public void destroyAdapter() {
        if (adapter != null) {
            adapter.destroy();
        }
    }

    public DramaDetailVideoMainView(Context context) {
        this(context, null);
    }

    public DramaDetailVideoMainView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DramaDetailVideoMainView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        recyclerView.setBackgroundColor(context.getResources().getColor(R.color.black));
        addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        layoutManager = new ViewPagerLayoutManager(getContext(), OrientationHelper.VERTICAL);
        items = new ArrayList<>();
        loadedPositions = new HashSet<>();
        // needLogin is still false when the constructor runs, so setNeedLogin is what passes later
        // values on to the adapter.
        adapter = new DramaVideoAdapter(getContext(), this, items, needLogin);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        layoutManager.setItemPrefetchEnabled(true);

        // Reacts only once scrolling goes idle, so the player is not rebound while a fling passes
        // over intermediate rows.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollSettled();
                }
            }
        });

        // The retry button on the error state asks for the next page.
        setOnRetryClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                loadMore();
            }
        });
    }

    /**
     * True when currentPosition is within the last three indexes; with 10 items the threshold is
     * 7, so indexes 7 to 9 qualify, and an empty list (threshold -3) also counts as near the end.
     */
    public final boolean isNearEnd() {
        return items != null && currentPosition >= items.size() - 3;
    }

    public void setItemMuited(boolean muited) {
        if (currentItemView != null) {
            currentItemView.pausePlayback(muited);
        }
    }

    /**
     * Does nothing while the current item is locked, so playback only resumes after unlockItem has
     * run.
     */
    public void resumePlayback() {
        if (currentItemView == null) {
            return;
        }
        if (currentItemView.item != null &&
                currentItemView.item.itemViewLock) {
            Logger.logInfo("xxq", "onResume: 还没有解锁");
            return;
        }

        currentItemView.startPlayback(false);

        // Resuming near the end of the list also fetches the next page.
        if (isNearEnd()) {
            loadMore();
        }
    }

    public void setItemActive(boolean activity) {
        if (currentItemView != null) {
            currentItemView.stopPlayback(activity);
        }
    }

    /**
     * Stops the previous view's playback first, then adopts the last fully visible row as
     * currentItemView, and connects listeners only when that row is showing the given item.
     * getContext() has to be an Activity.
     */
    public final void bindPlayer(DramaItem item) {
        int position = layoutManager.findLastCompletelyVisibleItemPosition();
        final View itemView = layoutManager.findViewByPosition(position);
        if (((Activity) getContext()).isFinishing()) {
            return;
        }
        if (currentItemView != null) {
            currentItemView.stopPlayback(false);
        }

        if (itemView == null) {
            return;
        }
        currentItemView = (DramaVideoItemView) itemView;
        if (currentItemView.getVideoInfo() != item) {
            return;
        }

        // Forwards each playback event to the outer videoPlayListener when one is set.
        currentItemView.setVideoPlayListener(new VideoPlayListener() {
            @Override
            public void onPlayResumed(DramaItem playingItem) {
                if (videoPlayListener != null) {
                    videoPlayListener.onPlayResumed(playingItem);
                }
            }

            @Override
            public void onEpisodeChanged(DramaItem item) {
                VideoPlayListener.super.onEpisodeChanged(item);
            }

            @Override
            public void onUnlockRequired(DramaItem playingItem) {
                if (videoPlayListener != null) {
                    videoPlayListener.onUnlockRequired(playingItem);
                }
            }

            @Override
            public void onPlayStart(DramaItem playingItem) {
                if (videoPlayListener != null) {
                    videoPlayListener.onPlayStart(playingItem);
                }
            }

            @Override
            public void onPlayCompleted(DramaItem playingItem) {
                if (videoPlayListener != null) {
                    videoPlayListener.onPlayCompleted(playingItem);
                }
                // Auto-advances to the next row, and once that scroll goes idle updatePlayingItem
                // binds it.
                recyclerView.smoothScrollToPosition(currentPosition + 1);
            }

            @Override
            public void onPlayPaused(DramaItem playingItem) {
                if (videoPlayListener != null) {
                    videoPlayListener.onPlayPaused(playingItem);
                }
            }
        });
        // onEpisodeChanged fires only after the view has been matched and wired.
        if (item != null && videoPlayListener != null) {
            videoPlayListener.onEpisodeChanged(item);
        }
    }

    public void reportEvent(String event, String params, Map<String, String> extras) {
        Reporter.report(getClass().getSimpleName(), "", 0, 0, event, params, extras);
    }

    /**
     * Appends the page that follows the last loaded item, with no refresh and no target.
     */
    public final void loadMore() {
        requestData(false, -1);
    }

    /**
     * With clear set, the callback replaces the list. A pos above -1 makes the limit grow far
     * enough to include that episode.
     */
    public final void requestData(boolean clear, int pos) {
        // Skips the request when one is already in flight or before setDrama has run.
        if (call != null || drama == null) {
            return;
        }
        if (items.size() == 0) {
            showLoading();
        }

        int offset = 0;
        int limit = pageLimit;

        if (items != null && items.size() > 0) {
            DramaItem lastItem = items.get(items.size() - 1);
            // The offset is the shifted pos of the last loaded item, so with episodes 1 to 10
            // loaded the next request starts at offset 10.
            offset = lastItem.pos;
        }

        if (pos > -1) {
            // Rounds up to whole pages: pos 23 with pageLimit 10 gives 23/10 = 2, plus 1, times
            // 10, so limit 30; pos 10 gives limit 20.
            limit = pageLimit * (pos / pageLimit + 1);
        }

        Logger.logInfo("xxq", "requestModeVideoData: offset = " + offset + " pageLimit = " + limit);

        ReadTimerBackend backend = NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class);
        call = backend.getRongliangDramasDetail(drama.id, offset, limit);
        call.enqueue(new VideoDataCallback(this, (Activity) getContext(), clear, pos));
    }

    private void onScrollSettled() {
        updatePlayingItem();
    }

    /**
     * Reached when a scroll goes idle, or through the post in scrollToPosition.
     */
    public final void updatePlayingItem() {
        int position = layoutManager.findLastCompletelyVisibleItemPosition();

        // findLastCompletelyVisibleItemPosition returns -1 when no row is fully visible, and then
        // nothing changes.
        if (position < 0 || position >= items.size()) {
            return;
        }
        // A small drag that settles back on the same row leaves the running player alone.
        if (position == currentPosition) {
            return;
        }

        if (position > currentPosition) {
            scrollDirection = 1;
        } else {
            scrollDirection = 2;
        }

        DramaItem item = items.get(position);

        if (currentPosition >= 0) {
            DramaItem preItem = items.get(currentPosition);
            // The event reports the id of the item being left, not the one being entered.
            reportEvent("scroll_" + scrollDirection, "videoId" + preItem.id, null);
        }
        // currentPosition is updated before bindPlayer so that the auto-advance listener reads the
        // new index.
        currentPosition = position;
        bindPlayer(item);

        if (isNearEnd()) {
            reportEvent("onScrollStateChanged", "loadMore", null);
            loadMore();
        }
    }

    /**
     * toPos is an episode number (item.pos), not an adapter index, so it is found by a linear
     * search over items.
     */
    public final void scrollToPosition(int toPos) {
        if (items == null || loadedPositions == null) {
            return;
        }

        if (!loadedPositions.contains(toPos)) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            DramaItem item = items.get(i);
            if (item.pos == toPos) {
                int newPos = i;

                //  根据滑动方向判断要下滑的位置
                int topPos = layoutManager.findLastCompletelyVisibleItemPosition();

                if (newPos >= topPos) {
                    newPos--;
                } else {
                    newPos++;
                }

                if (newPos >= items.size()) {
                    // 其实不会有
                    return;
                }

                // The current player is stopped and the reference cleared before the jump, so the
                // old row cannot keep playing.
                if (currentItemView != null) {
                    // 先停止掉已有的播放器
                    currentItemView.stopPlayback(false);
                    currentItemView = null;
                }
                recyclerView.scrollToPosition(i);
                // An instant scrollToPosition does not report a settled scroll state, so the
                // rebind is posted to run after the layout pass.
                recyclerView.post(this::onScrollSettled);
                break;
            }
        }
    }

    /**
     * A current value of 1 or less becomes -1, which means a plain first page that starts playing
     * item 0. Current 5 gives requestData(true, 5), a limit of 10, and a jump to episode 5.
     * Returns this so calls can be chained.
     */
    public DramaDetailVideoMainView setDrama(DramaItem drama, ResultCallback<Boolean> callBack) {
        this.drama = drama;
        this.loadCallback = callBack;
        int current = drama.current;
        if (current <= 1) {
            current = -1;
        }
        requestData(true, current);
        return this;
    }

    /**
     * pos is an episode number as a string. Only a match with the bound item unlocks it and
     * resumes playback.
     */
    public void refreshItem(String pos) {
        if (currentItemView != null &&
                currentItemView.getVideoInfo() != null) {
            if (TextUtils.equals(pos, "" + currentItemView.getVideoInfo().pos)) {
                currentItemView.unlockItem();
                resumePlayback();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
        if (adapter != null) {
            adapter.setNeedLogin(needLogin);
        }
    }

    /**
     * num is an episode number. The playing episode is ignored, a loaded one is scrolled to, and
     * any other is fetched. For example, num 25 with episodes 1 to 10 loaded asks for offset 10
     * and limit 30, and PostLoadRunnable jumps once the rows arrive.
     */
    public void setSelectNum(int num) {
        if (loadedPositions == null) {
            return;
        }
        if (currentItemView != null) {
            if (currentItemView.item != null &&
                    currentItemView.item.pos == num) {
                Logger.logInfo("xxq", "setSelectNum: 选中就是当前播放的");
                return;
            }
        }

        if (loadedPositions.contains(num)) {
            scrollToPosition(num);
        } else {
            requestData(false, num);
        }
    }

    public void setVideoPlayListener(VideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Showing the view resumes playback, and hiding it stops the current item.
        if (visibility == VISIBLE) {
            resumePlayback();
        } else {
            setItemActive(false);
        }
    }
}
