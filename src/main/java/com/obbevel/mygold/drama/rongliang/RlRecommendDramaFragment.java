/*
 * Shows a vertically paged feed of drama videos in which one visible item plays at a time, loaded
 * page by page from the backend and refreshed by swipe. loadDramas fills RlRecommendVideoAdapter,
 * and the scroll listener picks the settled item and hands it to setCurrentItem, which pauses the
 * previous view and starts the new one with a listener that reports play events. When an episode
 * completes, onEpisodeCompleted shows a toast, reports completion and schedules the player
 * activity two seconds later; scrolling or tapping cancels that pending runnable. Visibility
 * callbacks pause and resume the current view, and skipResume makes the first resume after a
 * completion return early.
 */
package com.obbevel.mygold.drama.rongliang;

import player.VideoPlayListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.RewardMainCoverView;
import com.obbevel.mygold.chat.AdRewardHelper;
import com.obbevel.mygold.drama.DramaItem;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.drama.ViewPagerLayoutManager;
import com.tencent.mmkv.MMKV;

import events.ContinueEvent;
import events.LoginEvent;
import events.LoginRequiredEvent;
import events.PauseEvent;
import events.VideoPlayEvent;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RlRecommendDramaFragment extends BaseFragment implements Refreshable {
    public RewardMainCoverView coverView;
    public View rootView;
    public RecyclerView recyclerView;
    public RlRecommendVideoAdapter adapter;
    public ViewPagerLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public View guideView;
    /**
     * Page size for each request, and also the threshold for the last page: a non-refresh page
     * shorter than this ends load-more.
     */
    public int pageSize = 10;
    /**
     * Adapter index of the item treated as current; it starts at 0, matching the adapter making
     * row 0 current when it is bound.
     */
    public int currentPosition = 0;
    /**
     * 1 when the last settled scroll moved forward and 2 when it moved back; it becomes part of
     * the reported behavior, as in "scroll_1".
     */
    public int scrollDirection = 1;
    public boolean pendingLoad = false;
    public long lastActionTime = 0;
    /**
     * When set and its view is attached, pausing lets the ad interrupt video playback and resuming
     * turns that off again.
     */
    public TTDrawFeedAd nativeAd;
    /**
     * The "next episode" toast, kept so it can be cancelled on scroll, on a tap or when the player
     * opens.
     */
    public Toast toast;
    /**
     * Pending auto-open posted on rootView; non-null means it is scheduled, and it is cleared when
     * it runs or is cancelled.
     */
    public Runnable delayedRunnable;
    /**
     * Set when an episode completes; the next resumePlayback consumes it and returns early, and
     * onStop passes it to stopPlayback.
     */
    public boolean skipResume;

    /**
     * View whose playback this fragment controls; it is paused before another view replaces it.
     */
    public RlRecomendVideoItemView currentItemView;

    private void loadMore() {
        loadDramas(false);
    }

    /**
     * Opens the player with "pos" as the item's pos plus one, and item.pos was already raised by
     * one when the page loaded.
     */
    private void openPlayer(DramaItem drama) {
        if (getContext() != null) {
            Intent intent = new Intent(getContext(), RongLiangDramaPlayerActivity.class);
            intent.putExtra("drama", drama);
            intent.putExtra("pos", drama.pos + 1);
            startActivity(intent);
            cancelToast();
        }
    }

    /**
     * Drops the reference after cancelling, so repeated calls do nothing.
     */
    public final void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * Skipped while the fragment is hidden, so a hidden feed does not change the status bar.
     */
    public void applyStatusBar() {
        if (isHidden()) return;
        StatusBarUtils.setStatusBarMode(getActivity(), false);
    }


    /**
     * With refresh set, the request starts at offset 0 and the list is replaced. Otherwise the
     * offset is the number of loaded items, so a list of 10 requests from 10, the first item not
     * loaded yet.
     */
    public final void loadDramas(boolean refresh) {
        int offset = 0;
        if (!refresh) {
            if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                offset = adapter.getData().size();
            }
        }


        // The same request serves both refresh and load-more; only the offset differs.
        NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).getRongliangDramasDetail("0", offset, pageSize).enqueue(new ActivityCallback<RongLiangDetailListModel>(getActivity()) {
            @Override
            public void handleFailure(Call<RongLiangDetailListModel> call, Throwable t) {
                // On failure the load-more footer shows the failed state and the swipe spinner
                // stops.
                adapter.getLoadMoreModule().loadMoreFail();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void handleResponse(Call<RongLiangDetailListModel> call, Response<RongLiangDetailListModel> response) {
                // The spinner stops on every response, before the body is checked.
                refreshLayout.setRefreshing(false);
                // A missing body is treated like an empty page: load-more ends.
                if (response == null || response.body() == null) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                    return;
                }
                RongLiangDetailListModel model = response.body();
                ArrayList<DramaItem> dramas = model.items;
                if (dramas != null && dramas.size() > 0) {
                    // The page-level rewardPd is copied onto each item, so item views can read it
                    // without the model.
                    for (DramaItem item : model.items) {
                        item.rewardPd = model.rewardPd;
                    }
                }
                // An empty page on refresh ends load-more but keeps the items already shown.
                if (dramas == null || dramas.size() == 0) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    for (DramaItem drama : dramas) {
                        // Each item's pos is raised by one, e.g. 0 becomes 1.
                        drama.pos = drama.pos + 1;
                    }
                    if (refresh) {
                        // Playback of the current view stops before the list is replaced, so it
                        // does not keep playing for an item that is gone.
                        if (currentItemView != null) {
                            currentItemView.stopPlayback(false);
                        }
                        adapter.setList(dramas);
                        recyclerView.scrollToPosition(0);
                        adapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        adapter.addData(dramas);
                        // A short page, e.g. 7 items of 10, marks the end; a full page of 10
                        // leaves load-more open.
                        if (dramas.size() < pageSize) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }
                }
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view field is set here, and loadDramas in onViewCreated relies on adapter,
        // refreshLayout and recyclerView already existing.
        rootView = inflater.inflate(R.layout.fragment_rl_drama_recommend, container, false);
        coverView = rootView.findViewById(R.id.cover);
        coverView.setAutoShow(false);
        coverView.setScene("dramaFeed");
        coverView.setFloatButtonsBottom(220);
        guideView = rootView.findViewById(R.id.guide);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the guide stores drama_guide = 1 in multi-process MMKV and hides it.
                MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putInt("drama_guide", 1).commit();
                guideView.setVisibility(View.GONE);
            }
        });

        refreshLayout = rootView.findViewById(R.id.swipeLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RlRecommendDramaFragment.this.refresh();
            }
        });
        recyclerView = rootView.findViewById(R.id.dramas);
        layoutManager = new ViewPagerLayoutManager(getContext(), RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RlRecommendVideoAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
        adapter.setFooterViewAsFlow(true);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.setFooterWithEmptyEnable(true);
        adapter.setHeaderWithEmptyEnable(true);
        // Load-more does not fire when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        // Child clicks are delivered only for these two view ids, which the listener below tells
        // apart.
        adapter.addChildClickViewIds(R.id.addFollow, R.id.button);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapterObj, @NonNull View view, int position) {
                DramaItem item = (DramaItem) adapterObj.getData().get(position);
                if (item == null) {
                    return;
                }
                if (view.getId() == R.id.button) {
                    // The play button reports the item as JSON and opens the player, then cancels
                    // any pending auto-open and the toast so the player is not opened a second
                    // time.
                    reportState("onItemClick", "DramaList", ImmutableMap.of("data", new Gson().toJson(item)));
                    if (getContext() != null) {
                        Intent intent = new Intent(getContext(), RongLiangDramaPlayerActivity.class);
                        intent.putExtra("drama", item);
                        intent.putExtra("pos", item.pos + 1);
                        RlRecommendDramaFragment.this.startActivity(intent);
                        if (delayedRunnable != null) {
                            rootView.removeCallbacks(delayedRunnable);
                            delayedRunnable = null;
                        }
                        cancelToast();
                    }
                } else if (view.getId() == R.id.addFollow) {
                    // Adding to the list needs a login; without one it posts LoginRequiredEvent
                    // and sends nothing.
                    if (!AppServer.hasBaseLogged()) {
                        EventBus.getDefault().post(new LoginRequiredEvent(false));
                        return;
                    }
                    // The id and the pos plus one are sent as strings; Retrofit calls onResponse
                    // for any HTTP status, so the toast shows even on an error code, while a
                    // network failure shows nothing.
                    NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).like(item.src, item.id + "", (item.pos + 1) + "", item.title).enqueue(new Callback<Void>() {
                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {

                        }

                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            ToastUtils.showActivityToast(getActivity(), "已将本剧集加入最近观看列表");
                        }
                    });
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only a settled scroll changes the current item, not every frame of a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = layoutManager.findLastCompletelyVisibleItemPosition();
                    ArrayList<DramaItem> list = (ArrayList<DramaItem>) adapter.getData();
                    // The range check drops a negative or out-of-range position, and staying on
                    // the same item does nothing.
                    if (position >= 0 && position < list.size() && position != currentPosition) {
                        // From 3 to 4 gives direction 1, and from 4 to 3 gives direction 2.
                        if (position > currentPosition) {
                            scrollDirection = 1;
                        } else {
                            scrollDirection = 2;
                        }
                        // The report names the item being left, by its id.
                        if (currentPosition >= 0 && currentPosition < list.size()) {
                            DramaItem item = list.get(currentPosition);
                            RlRecommendDramaFragment.this.reportState("scroll_" + scrollDirection, "videoId" + item.id, null);
                        }
                        currentPosition = position;
                        // findViewByPosition can return null; setCurrentItem then only pauses the
                        // old view, and currentItemView keeps pointing to it.
                        RlRecomendVideoItemView itemView = (RlRecomendVideoItemView) layoutManager.findViewByPosition(currentPosition);
                        setCurrentItem(itemView, false, null);
                        // A pending auto-open is cancelled because the user moved on to another
                        // item.
                        if (delayedRunnable != null) {
                            rootView.removeCallbacks(delayedRunnable);
                            delayedRunnable = null;
                        }
                        cancelToast();
                    }
                }
            }
        });
        return rootView;
    }


    public void setCurrentItem(RlRecomendVideoItemView itemView, boolean autoPlay, DramaItem item) {
        if (currentItemView != null) {
            // The previous view is paused before the finishing and null checks, so it stops even
            // when no new view takes over.
            currentItemView.pausePlayback(false);
        }
        if (((Activity) getContext()).isFinishing()) {
            return;
        }
        if (itemView == null) {
            return;
        }
        currentItemView = itemView;
        currentItemView.setVideoPlayListener(new VideoPlayListener() {
            @Override
            public void onEpisodeChanged(DramaItem item) {
                VideoPlayListener.super.onEpisodeChanged(item);
            }

            @Override
            public void onPlayBuffer(DramaItem item) {
            }

            @Override
            public void onPlayStart(DramaItem item) {
                // The duration string is parsed as a float and truncated to whole seconds, e.g.
                // "12.7" gives 12 and the event gets 12000 ms.
                int duration = (int) Float.parseFloat(item.duration);
                reportState("view", "rldrama", item.toMap());
                EventBus.getDefault().post(new VideoPlayEvent("", "rLdramaFeed", new Gson().toJson(item), item.id, duration * 1000));
            }

            @Override
            public void onPlayCompleted(DramaItem item) {
                reportState("stopplay", "rldrama", item.toMap());
                Reporter.flush();
                AdRewardHelper.reportAdRecords(getActivity());
                // Set before the auto-open is scheduled, so the resume that comes back from the
                // player does not restart this view.
                skipResume = true;
                onEpisodeCompleted(item);
            }

            @Override
            public void onPlayPaused(DramaItem item) {
                EventBus.getDefault().post(new PauseEvent(item.id));
            }

            @Override
            public void onPlayResumed(DramaItem item) {
                EventBus.getDefault().post(new ContinueEvent(item.id));
            }
        });
        // Playback starts on the new view right after its listener is attached, so its start event
        // is reported.
        currentItemView.play(false);
    }


    public final void onEpisodeCompleted(DramaItem item) {
        // The old toast is cancelled first, so only one "next episode" toast shows at a time.
        cancelToast();
        toast = ToastUtils.showActivityToast(getActivity(), "即将播放下一集");
        reportState("completed", "drama", item.toMap());

        ReadTimerBackend backend = NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class);

        // Completion is reported to the backend without waiting; both callbacks ignore the result,
        // and item.id is passed in two argument places.
        backend.dramaVideoCompleted(item.src,
                item.id,
                item.pos,
                item.totalOfEpisodes,
                item.title,
                item.id,
                "feed",
                item.scene).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }
        });
        // open the player for this drama after a short delay, unless one is already scheduled
        if (delayedRunnable == null) {
            // The field is cleared before the player opens, so a later completion can schedule
            // again.
            delayedRunnable = () -> {
                delayedRunnable = null;
                openPlayer(item);
            };
            // The delay is 2000 ms, long enough for the toast to show before the activity opens.
            rootView.postDelayed(delayedRunnable, 2000);
        }


    }


    @Override
    public void onStop() {
        super.onStop();
        if (currentItemView != null) {
            // skipResume is passed through, so stopping after a completion can differ from a plain
            // stop.
            currentItemView.stopPlayback(skipResume);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Releases the ExoPlayers the adapter shares among its rows.
            adapter.destroy();
        }
    }


    @Override
    public void onLogin(LoginEvent event) {
        super.onLogin(event);
        // Login reloads the cover's home info.
        coverView.reloadHomeInfo();
    }

    @Override
    public void onInvisible() {
        pauseCurrentPlayback();
    }

    @Override
    public void onReVisible() {
        resumePlayback();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        // Only a login, not a logout, restarts the feed report.
        if (event.isLoggedIn()) {
            reportDramaFeed();
        }
    }

    public void reportDramaFeed() {
        // Posts a feed play event with no id and a duration of 60 * 1000 = 60000 ms.
        EventBus.getDefault().post(new VideoPlayEvent("", "dramaFeed", "", "", 60 * 1000));
    }


    public final void pauseCurrentPlayback() {
        if (currentItemView != null) {
            currentItemView.pausePlayback(false);
        }
        // While paused, an attached ad may interrupt video playback; resumePlayback sets this back
        // to false.
        if (nativeAd != null && nativeAd.getAdView() != null) {
            if (nativeAd.getAdView().isAttachedToWindow()) {
                nativeAd.setCanInterruptVideoPlay(true);
            }
        }
    }

    public final void resumePlayback() {
        // Consumes the flag once: after a completion, the first resume returns without playing,
        // reloading or reporting, and the next resume runs in full.
        if (skipResume) {
            skipResume = false;
            return;
        }
        applyStatusBar();
        coverView.reloadHomeInfo();
        if (currentItemView != null) {
            currentItemView.play(false);
        }
        if (nativeAd != null && nativeAd.getAdView() != null) {
            if (nativeAd.getAdView().isAttachedToWindow()) {
                nativeAd.setCanInterruptVideoPlay(false);
            }
        }
        reportDramaFeed();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page loads once the view exists, as a refresh starting at offset 0.
        loadDramas(true);
    }

    @Override
    public void refresh() {
        // reload dramas
        recyclerView.scrollToPosition(0);
        // The spinner is shown by hand, because refresh can come from Refreshable callers as well
        // as from a swipe.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        coverView.reloadHomeInfo();
        loadDramas(true);
    }

    @Override
    public void reportState(String behavior, String source, Map<String, String> params) {
        // Each report carries this fragment's name, its startTime and the elapsed time from
        // ElapsedTimer.
        Reporter.report("RlRecommendDramaFragment", "", startTime, ElapsedTimer.getElapsedMillis(), behavior, source, params);
    }
}
