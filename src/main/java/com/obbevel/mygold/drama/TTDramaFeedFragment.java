/*
 * Shows dramas as a vertical, page-by-page feed in which the visible item plays the drama SDK's
 * detail player and rendered draw-feed ads are slotted in between items. Loading starts with
 * loadDramas: the app backend names specific dramas, which DramaLoadCallback and DramaListCallback
 * resolve through the SDK. When that yields nothing, requestAllDrama pages through the SDK's full
 * listing. Positions in both sources are persisted in MMKV. Each finished load calls hideLoading,
 * which picks the current drama and tries loadDrawAd. Scrolling, resume and refresh change
 * currentDrama and rebind its row, and binding moves the single shared player container into that
 * row.
 */
package com.obbevel.mygold.drama;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.RewardMainCoverView;
import com.obbevel.mygold.ad.VideoAdOptionUtil;
import com.obbevel.mygold.chat.AdRewardHelper;
import com.obbevel.mygold.message.DramaUnlockMessage;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ActivityChecker;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.DramaSdkManager;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.drama.ViewPagerLayoutManager;
import com.tencent.mmkv.MMKV;

import events.AdPauseEvent;
import events.AdResumeEvent;
import events.ContinueEvent;
import events.DpReadyEvent;
import events.EggMessageEvent;
import events.LoginEvent;
import events.LoginRequiredEvent;
import events.PauseEvent;
import events.TtLiveInitedEvent;
import events.VideoPlayEvent;

import app.log.AppLogger;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ads.AdInfoFormatter;

public class TTDramaFeedFragment extends BaseFragment implements Refreshable {
    /**
     * Sent to the backend as 1 on the first loadDramas call and as 0 afterwards.
     */
    public boolean firstLoad = true;
    public DJXDrama currentDrama;
    /**
     * Minimum spacing, in seconds, between draw-ad requests, taken from the backend reply;
     * loadDrawAd uses 30 when this is zero or negative.
     */
    public int adInterval;
    public View guideView;
    public boolean guideDismissed = false;
    /**
     * Offset into the backend's drama list, persisted as dramaFromRemotePos; 0 makes loadDramas
     * read the stored value first.
     */
    public int remotePos = 0;
    /**
     * Position in the SDK's full listing, persisted as dramaFeedNextLoad; 0 means not yet read,
     * and the stored default is 1.
     */
    public int nextLoadPos = 0;
    public String drawAdCode;
    public View rootView;
    public IDJXWidget detailWidget;
    public RecyclerView recyclerView;
    public ViewPagerLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public DramaItemAdapter adapter;
    public FrameLayout previewContainer;
    /**
     * A freshly loaded draw ad waiting to be placed. convert moves it into nativeAd once
     * drawAdReady is true, which lets loadDrawAd request the next one.
     */
    public TTDrawFeedAd drawAd;
    /**
     * The draw ad currently shown in the feed; replacing it destroys the previous one.
     */
    public TTDrawFeedAd nativeAd;
    // Marker item that occupies the draw-ad slot in the list.
    public static final DJXDrama adPlaceholder = new DJXDrama();
    public View loadingView;
    public RewardMainCoverView coverView;
    public boolean viewCreated = false;
    /**
     * Backend info keyed by SDK drama id. It is used for the start episode in attachDramaPlayer,
     * for reward text in convert, and to drop duplicates from requestAllDrama results.
     */
    public Map<Long, ReadTimerBackend.DramaInfo> dramaInfoMap = new HashMap<>();
    public boolean adLoadPending = false;
    public int rewardPd;
    public long lastAdRequestTime = 0;
    /**
     * Set only by onRenderSuccess; while drawAd is non-null and this is true, updateCurrentDrama
     * inserts the ad placeholder instead of changing the current drama.
     */
    public boolean drawAdReady;
    /**
     * True between releaseDramaPlayer and resumeDramaPlayer; while set, updateCurrentDrama does
     * not change the current drama.
     */
    public boolean paused;

    /**
     * The delayed jump to the next episode scheduled on completion; scrolling removes and clears
     * it, and running it clears it too.
     */
    public Runnable pendingTask;

    /**
     * The player fragment can only go into previewContainer while the activity is alive and the
     * container is attached, because the transaction looks the container up by its id.
     */
    private void replaceChildFragment(Fragment detailFragment) {
        if (!ActivityChecker.isAlive(getActivity())) {
            return;
        }
        if (previewContainer == null) {
            return;
        }
        if (!previewContainer.isAttachedToWindow()) {
            return;
        }
        getChildFragmentManager().beginTransaction().replace(previewContainer.getId(), detailFragment).commitAllowingStateLoss();
    }

    public void updateStatusBar() {
        if (isHidden()) {
            return;
        }
        StatusBarUtils.setLightStatusBar(getActivity(), false);
    }

    public final <T extends View> T findView(int view) {
        return rootView.findViewById(view);
    }

    /**
     * Without a started SDK there is nothing to resolve ids against, so load-more is ended and the
     * indicators are closed. onInited restarts loading once the SDK reports ready.
     */
    public final void loadDramas() {
        if (!DJXSdk.isStartSuccess()) {
            adapter.getLoadMoreModule().loadMoreEnd();
            refreshLayout.setRefreshing(false);
            hideLoading();
            return;
        }

        // Reads the saved offset only while remotePos is 0, so a run that has already advanced is
        // never reset from storage.
        if (remotePos == 0) {
            remotePos = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt("dramaFromRemotePos", 0);
        }
        int f = firstLoad ? 1 : 0;
        firstLoad = false;
        // Always appends (replace false). The arguments are the remote offset, 3 and the
        // first-load flag, and DramaLoadCallback takes over from here.
        NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).getDramasV2(remotePos, 3, f).enqueue(new DramaLoadCallback(this, getActivity(), false));
    }

    /**
     * Fallback source that pages through the SDK's whole drama listing, starting from nextLoadPos
     * and passing 2. Each success stores the position it used and then increments it.
     */
    public final void requestAllDrama(boolean replace) {
        IDJXService.IDJXDramaCallback callback = new IDJXService.IDJXDramaCallback() {
            @Override
            public void onSuccess(List<? extends DJXDrama> list, Map<String, Object> info) {
                for (DJXDrama drama : list) {
                    AppLogger.debug("DPDramaType:" + drama.type);
                }

                // The value used for this request is saved before the increment. With nextLoadPos
                // 4, 4 is stored and the next call asks for 5.
                MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putInt("dramaFeedNextLoad", nextLoadPos).commit();
                nextLoadPos++;
                List<DJXDrama> data = new LinkedList<>();
                for (DJXDrama drama : list) {
                    // Dramas with backend info arrived through loadDramas already, so they are
                    // skipped here to avoid showing them twice.
                    if (dramaInfoMap.get(drama.id) != null) {
                        continue;
                    }
                    data.add(drama);
                }
                if (replace) {
                    adapter.setList(data);
                } else {
                    adapter.addData(data);
                }
                // An empty page means the listing is exhausted: the stored position goes back to 1
                // for a later session and load-more is ended.
                if (list.isEmpty()) {
                    MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putInt("dramaFeedNextLoad", 1).commit();
                    adapter.getLoadMoreModule().loadMoreEnd();
                    refreshLayout.setRefreshing(false);
                    hideLoading();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                    refreshLayout.setRefreshing(false);
                    hideLoading();
                }
            }

            @Override
            public void onError(int p0, String p1) {
                reportState("onError", "requestAllDrama", ImmutableMap.of("code", "" + p0, "error", "" + p1));
                // Unlike DramaListCallback, an error here ends load-more, so scrolling no longer
                // triggers loads.
                adapter.getLoadMoreModule().loadMoreEnd();
                refreshLayout.setRefreshing(false);
                hideLoading();
            }
        };
        if (nextLoadPos == 0) {
            nextLoadPos = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt("dramaFeedNextLoad", 1);
        }
        DJXSdk.service().requestAllDrama(nextLoadPos, 2, false, callback);
    }

    public static void startDjxSdk() {
        DramaSdkManager.start();
    }

    /**
     * Every load path ends here, so each finished load also re-evaluates the current drama and
     * gives loadDrawAd a chance to fetch an ad.
     */
    public final void hideLoading() {
        loadingView.setVisibility(View.GONE);
        updateCurrentDrama(false);
        loadDrawAd();
    }

    @Override
    public void onInvisible() {
        releaseDramaPlayer();
    }

    @Override
    public void onReVisible() {
        resumeDramaPlayer();
    }

    @Override
    public void onEventData(Object target, Object event, Object payload) {
        coverView.reloadHomeInfo();
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tt_drama_feed, container, false);

        // Created in code and given a fixed id; attachDramaPlayer moves this one container between
        // rows, and replaceChildFragment targets it by that id.
        previewContainer = new FrameLayout(getContext());
        previewContainer.setId(R.id.drama_preview_player2);

        coverView = findView(R.id.cover);
        coverView.setAutoShow(false);
        coverView.setScene("dramaFeed");
        coverView.setFloatButtonsBottom(220);

        loadingView = rootView.findViewById(R.id.loading);

        guideView = rootView.findViewById(R.id.guide);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores drama_guide as 1 once the guide is dismissed by a tap.
                MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putInt("drama_guide", 1).commit();
                guideView.setVisibility(View.GONE);
            }
        });

        refreshLayout = findView(R.id.swipeLayout);
        // Pull-to-refresh does not reload the list; it refreshes the cover, stops the spinner and,
        // through hideLoading, re-checks the current drama and the draw ad.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                coverView.reloadHomeInfo();
                refreshLayout.setRefreshing(false);
                hideLoading();
            }
        });

        recyclerView = findView(R.id.dramas);
        adapter = new DramaItemAdapter(null);
        GridLayoutManager layoutManager1 = new GridLayoutManager(getContext(), 2);
        layoutManager = new ViewPagerLayoutManager(getContext(), RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Any change in scroll state cancels a pending jump to the next episode,
                        // so a user who scrolls away is not sent to another episode.
                        if (pendingTask != null) {
                            rootView.removeCallbacks(pendingTask);
                            pendingTask = null;
                        }
                        // The current drama is re-evaluated only once the page has settled.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            updateCurrentDrama(false);
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
        recyclerView.setAdapter(adapter);
        adapter.setFooterViewAsFlow(true);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.setFooterWithEmptyEnable(true);
        adapter.setHeaderWithEmptyEnable(true);
        // Load-more does not fire on its own while the list is shorter than the screen; loading
        // starts through loadMoreToLoading below or in onInited.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadDramas();
            }
        });
        adapter.addChildClickViewIds(R.id.addFollow, R.id.button);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if (view.getId() == R.id.button) {
                    DJXDrama drama = adapter.getItemOrNull(i);
                    if (drama == null) {
                        return;
                    }
                    // The ad placeholder is an ordinary list item, so clicks on its row are
                    // ignored by an identity check.
                    if (drama == adPlaceholder) {
                        return;
                    }
                    reportState("onItemClick", "DramaList", ImmutableMap.of("data", new Gson().toJson(drama)));
                    if (getContext() != null) {
                        DramaHistory.openDrama(getContext(), new DramaItem(drama), 2, null);
                    }
                } else if (view.getId() == R.id.addFollow) {
                    // Following needs a logged-in user; otherwise a LoginRequiredEvent is posted
                    // and nothing is sent.
                    if (!AppServer.hasBaseLogged()) {
                        EventBus.getDefault().post(new LoginRequiredEvent(false));
                        return;
                    }
                    DJXDrama drama = adapter.getItemOrNull(i);
                    if (drama == null) {
                        return;
                    }
                    if (drama == adPlaceholder) {
                        return;
                    }
                    NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).like("tt", "" + drama.id, "1", drama.title).enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            ToastUtils.showActivityToast(getActivity(), "已将本剧集加入最近观看列表");
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {

                        }
                    });
                }
            }
        });

        // Once the ad SDK is up, the drama SDK is started here, with a single retry after 2000 ms
        // if it has not started by then.
        if (TTAdSdk.isInitSuccess() && !DJXSdk.isStartSuccess()) {
            startDjxSdk();
            if (!DJXSdk.isStartSuccess()) {
                rootView.postDelayed(() -> startDjxSdk(), 2000);
            }
        }

        viewCreated = true;

        // Starts the first loadDramas through the load-more listener; if the SDK is not ready yet,
        // onInited does this later.
        if (DJXSdk.isStartSuccess()) {
            adapter.getLoadMoreModule().loadMoreToLoading();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes the hidden state on to the player fragment added through the child fragment
        // manager.
        if (detailWidget != null && detailWidget.getFragment() != null) {
            detailWidget.getFragment().onHiddenChanged(hidden);
        }
    }

    @Override
    public void onLogin(LoginEvent event) {
        super.onLogin(event);
        coverView.reloadHomeInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInited(DpReadyEvent dpReadyEvent) {
        // Status 1 is the only value that starts loading.
        if (dpReadyEvent.status == 1) {
            adapter.getLoadMoreModule().loadMoreToLoading();
        }
    }

    /**
     * Pausing blocks updateCurrentDrama through paused and removes the player fragment but keeps
     * detailWidget; the next attachDramaPlayer destroys it. The shown ad may interrupt video while
     * paused.
     */
    public final void releaseDramaPlayer() {
        paused = true;
        if (detailWidget != null) {
            Fragment detailFragment = detailWidget.getFragment();
            if (detailFragment != null) {
                detailFragment.onPause();
                getChildFragmentManager().beginTransaction().remove(detailFragment).commitAllowingStateLoss();
            }
            if (nativeAd != null && nativeAd.getAdView() != null && nativeAd.getAdView().isAttachedToWindow()) {
                nativeAd.setCanInterruptVideoPlay(true);
            }
        }
    }

    /**
     * Only one player exists at a time: any previous widget is destroyed, a new one is built for
     * the drama, and the shared previewContainer is moved into the given row.
     */
    public final void attachDramaPlayer(DJXDrama drama, FrameLayout container) {
        if (!DJXSdk.isStartSuccess()) {
            return;
        }

        if (drama == null) {
            return;
        }

        ReadTimerBackend.DramaInfo info = dramaInfoMap.get(drama.id);
        if (info != null) {
            // A positive backend position overrides the drama's episode index, so playback starts
            // from the episode the backend named.
            if (info.pos > 0) {
                drama.index = info.pos;
            }
        }

        if (detailWidget != null) {
            detailWidget.destroy();
            detailWidget = null;
        }

        if (detailWidget == null) {
            DJXDramaDetailConfig config = DJXDramaDetailConfig.obtain(DJXDramaUnlockAdMode.MODE_SPECIFIC, 1, new EmptyUnlockListener())
                    .setBottomOffset(0)
                    .hideTopInfo(true)
                    .listener(
                            new IDJXDramaListener() {
                                @Override
                                public void onDJXVideoCompletion(Map<String, Object> map) {
                                    // Reports the finished episode to the backend with its id,
                                    // index, total, title and type under the feed source, then
                                    // schedules the next episode.
                                    super.onDJXVideoCompletion(map);
                                    ToastUtils.showActivityToast(getActivity(), "即将播放下一集");
                                    reportState("completed", "drama", toStringMap(map));
                                    NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).dramaVideoCompleted("tt", "" + drama.id, drama.index, drama.total, drama.title, drama.type, "feed", "").enqueue(new Callback<Void>() {
                                        @Override
                                        public void onResponse(Call<Void> call, Response<Void> response) {

                                        }

                                        @Override
                                        public void onFailure(Call<Void> call, Throwable t) {

                                        }
                                    });
                                    // The jump to the next episode is scheduled only once;
                                    // running it or scrolling clears pendingTask, which allows a
                                    // new one.
                                    if (pendingTask == null) {
                                        pendingTask = new Runnable() {
                                            @Override
                                            public void run() {
                                                pendingTask = null;
                                                if (getContext() != null) {
                                                    // Opens episode index + 1 of the same drama 2000 ms
                                                    // after completion, unless a scroll removed the task
                                                    // first.
                                                    DramaHistory.openDrama(getContext(), new DramaItem(drama), drama.index + 1, null);
                                                }
                                            }
                                        };
                                        rootView.postDelayed(pendingTask, 2000);
                                    }
                                }

                                @Override
                                public void onDJXVideoContinue(Map<String, Object> map) {
                                    // Expects group_id in the map; its string form tags the
                                    // ContinueEvent.
                                    Object groupId = map.get("group_id");
                                    EventBus.getDefault().post(new ContinueEvent(groupId.toString()));
                                }

                                @Override
                                public void onDJXVideoPause(Map<String, Object> map) {
                                    Object groupId = map.get("group_id");
                                    EventBus.getDefault().post(new PauseEvent(groupId.toString()));
                                }

                                @Override
                                public void onDJXVideoOver(Map<String, Object> map) {
                                    try {
                                        String groupId = map.get("group_id").toString();
                                        // Any missing key or unparsable number lands in the empty
                                        // catch, so nothing is reported for that event.
                                        int duration = Integer.valueOf(map.get("duration").toString());
                                        int percent = Integer.valueOf(map.get("percent").toString());
                                        // Playback position is derived from the percentage:
                                        // duration 120 at percent 25 gives 25 * 120 / 100 = 30.
                                        int pos = percent * duration / 100;
                                        reportState("stopplay", "drama", ImmutableMap.of("key", Strings.nullToEmpty(groupId), "src", Strings.nullToEmpty(groupId), "rid", Strings.nullToEmpty(""), "pos", Long.toString(pos), "duration", Long.toString(duration), "dramaId", "" + map.get("drama_id"), "dramaPos", "" + map.get("index")));
                                        Reporter.flush();
                                        AdRewardHelper.reportAdRecords(getActivity());
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void onDJXVideoPlay(Map<String, Object> map) {
                                    super.onDJXVideoPlay(map);
                                    Object duration1 = map.get("video_duration");
                                    // A missing or unparsable video_duration leaves 0; the value
                                    // is multiplied by 1000 for the event, so 90 becomes 90000.
                                    int duration = 0;
                                    if (duration1 != null) {
                                        try {
                                            duration = Integer.parseInt(duration1.toString());
                                        } catch (Exception e) {

                                        }
                                    }
                                    Object group_id = map.get("group_id");
                                    EventBus.getDefault().post(new VideoPlayEvent("", "dramaFeed", new Gson().toJson(map), group_id.toString(), duration * 1000));
                                    try {
                                        reportState("view", "drama", toStringMap(map));
                                    } catch (Exception e) {

                                    }
                                }
                            });
            DJXWidgetDramaDetailParams params = DJXWidgetDramaDetailParams.obtain(drama.id, drama.index, config);
            detailWidget = DJXSdk.factory().createDramaDetail(params);
            Fragment detailFragment = detailWidget.getFragment();
            // Without a fragment or a target container the new widget is kept in detailWidget but
            // not shown.
            if (detailFragment == null) {
                return;
            }
            if (container == null) {
                return;
            }
            container.removeAllViews();
            // A view can have only one parent, so the container is detached from the row that held
            // it before.
            ViewGroup parent = (ViewGroup) previewContainer.getParent();
            if (parent != null) {
                parent.removeView(previewContainer);
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(previewContainer, layoutParams);
            previewContainer.setId(R.id.drama_preview_player2);
            // Posted so the transaction runs after the container has been added, when
            // replaceChildFragment's attachment check can pass.
            container.post(() -> {
                replaceChildFragment(detailFragment);
            });
        }
    }

    /**
     * A forced updateCurrentDrama rebinds the current row even though its id has not changed,
     * which makes convert attach the player again.
     */
    public final void resumeDramaPlayer() {
        paused = false;
        updateStatusBar();
        coverView.reloadHomeInfo();
        if (detailWidget != null) {
            updateCurrentDrama(true);
        }

        if (nativeAd != null && nativeAd.getAdView() != null && nativeAd.getAdView().isAttachedToWindow()) {
            nativeAd.setCanInterruptVideoPlay(false);
        }

        EventBus.getDefault().post(new VideoPlayEvent("", "dramaFeed", "", "", 60000));
    }

    /**
     * Requests at most one draw ad at a time and no more often than the interval. With the default
     * 30 s and a last request at elapsed time 100000 ms, the next may start at 130000 ms.
     */
    public final void loadDrawAd() {
        if (!TTAdSdk.isInitSuccess()) {
            return;
        }
        if (Strings.isNullOrEmpty(drawAdCode)) {
            return;
        }
        String tempCodeId = drawAdCode;
        int interval = adInterval <= 0 ? 30 : adInterval;
        if (drawAd == null) {
            if (SystemClock.elapsedRealtime() >= lastAdRequestTime + interval * 1000L) {
                adLoadPending = true;
                // The timestamp is taken when the request starts, so a failed load also waits out
                // the interval.
                lastAdRequestTime = SystemClock.elapsedRealtime();
                TTAdNative bannerAD = TTAdSdk.getAdManager().createAdNative(getActivity());
                AppServer.updateAdConfig();
                AdSlot adSlot = new AdSlot.Builder().setCodeId(tempCodeId)
                        .setImageAcceptedSize(DisplayUtils.getRealScreenWidth(getContext()), DisplayUtils.getRealScreenHeight(getContext()) - 95)
                        .setAdCount(1)
                        .setMediationAdSlot(new MediationAdSlot.Builder().setMuted(false).setBidNotify(true).setExtraObject("key_gdt_video_option", VideoAdOptionUtil.getSlotGDTOption()).build())
                        .build();
                bannerAD.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {

                    @Override
                    public void onError(int code, String msg) {
                        reportState("onAdLoadFail", "tryLoadDrawAd", ImmutableMap.of("error", Strings.nullToEmpty(msg)));
                    }

                    @Override
                    public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                        if (list.size() == 0) {
                            return;
                        }
                        drawAd = list.get(0);
                        // Not shown until rendering succeeds; onRenderSuccess sets the flag and
                        // places the placeholder.
                        drawAdReady = false;
                        // Listeners hold the ad weakly and skip reporting once it is gone.
                        final WeakReference<TTDrawFeedAd> reference = new WeakReference<>(drawAd);
                        adLoadPending = false;
                        drawAd.setExpressRenderListener(new MediationExpressRenderListener() {
                            @Override
                            public void onAdClick() {
                                TTDrawFeedAd ad = reference.get();
                                if (ad != null) {
                                    reportState("onAdClick", "Draw", ImmutableMap.of("info", AdInfoFormatter.format(ad.getMediationManager().getShowEcpm(), "Draw", tempCodeId)));
                                }
                            }

                            @Override
                            public void onAdShow() {
                                AdRewardHelper.setExtraParams(null);
                                TTDrawFeedAd ad = reference.get();
                                if (ad != null) {
                                    AdRewardHelper.recordAd(AdInfoFormatter.format(ad.getMediationManager().getShowEcpm(), "Draw", tempCodeId));
                                    reportState("onAdImpressed", "Draw", ImmutableMap.of("info", AdInfoFormatter.format(ad.getMediationManager().getShowEcpm(), "Draw", tempCodeId)));
                                }
                            }

                            @Override
                            public void onRenderSuccess(View view, float v, float v1, boolean containExpress) {
                                int current = layoutManager.findFirstVisibleItemPosition();
                                drawAdReady = true;
                                // Inserts the placeholder right after the first visible item,
                                // unless it already sits there or at that item.
                                if (adPlaceholder != adapter.getItemOrNull(current + 1) && adPlaceholder != adapter.getItemOrNull(current)) {
                                    adapter.addData(current + 1, adPlaceholder);
                                }
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int i) {
                                // Clearing drawAd lets the next loadDrawAd call request another ad
                                // once the interval has passed.
                                TTDramaFeedFragment.this.drawAd = null;
                            }
                        });
                        drawAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                            @Override
                            public void onVideoLoad(TTFeedAd ad) {

                            }

                            @Override
                            public void onVideoError(int i, int i1) {

                            }

                            @Override
                            public void onVideoAdStartPlay(TTFeedAd ad) {
                                EventBus.getDefault().post(new VideoPlayEvent("", "dramaFeed", "", "drawAd", 60000));
                                TTDrawFeedAd ad1 = reference.get();
                                if (ad1 != null) {
                                    AdRewardHelper.recordAd(AdInfoFormatter.format(ad1.getMediationManager().getShowEcpm(), "Draw", tempCodeId));
                                    reportState("onVideoStart", "Draw", ImmutableMap.of("info", AdInfoFormatter.format(ad1.getMediationManager().getShowEcpm(), "Draw", tempCodeId)));
                                }
                            }

                            @Override
                            public void onVideoAdPaused(TTFeedAd ad) {
                                EventBus.getDefault().post(new PauseEvent("drawAd"));
                            }

                            @Override
                            public void onVideoAdContinuePlay(TTFeedAd ad) {
                                EventBus.getDefault().post(new ContinueEvent("drawAd"));
                            }

                            @Override
                            public void onProgressUpdate(long current, long duration) {

                            }

                            @Override
                            public void onVideoAdComplete(TTFeedAd ad) {
                                // When the ad video finishes, the feed moves on one item.
                                layoutManager.scrollToPosition(layoutManager.findFirstCompletelyVisibleItemPosition() + 1);
                                AdRewardHelper.reportAdRecords(getActivity());
                            }
                        });

                        drawAd.render();
                        reportState("onAdLoadSuccess", "tryLoadDrawAd", ImmutableMap.of("info", AdInfoFormatter.format(drawAd.getMediationManager().getBestEcpm(), "Draw", tempCodeId)));
                    }
                });
            }
        }
    }

    /**
     * Chooses the first visible item as the current drama and rebinds its row so convert attaches
     * the player. A ready draw ad takes priority: only the placeholder is inserted, and the drama
     * is not changed on that call.
     */
    public final void updateCurrentDrama(boolean force) {
        if (drawAd != null && drawAdReady) {
            int pos = layoutManager.findFirstVisibleItemPosition();
            if (adPlaceholder != adapter.getItemOrNull(pos + 1) && adPlaceholder != adapter.getItemOrNull(pos)) {
                adapter.addData(pos + 1, adPlaceholder);
            }
            return;
        }

        if (!rootView.isAttachedToWindow()) {
            return;
        }

        if (paused || this.isHidden()) {
            return;
        }

        int current = layoutManager.findFirstVisibleItemPosition();
        if (current < 0) {
            return;
        }
        // An index at or past the end is clamped to the item count, where getItemOrNull returns
        // null and the method returns.
        if (current >= adapter.getItemCount()) {
            current = adapter.getItemCount();
        }
        DJXDrama drama = adapter.getItemOrNull(current);
        if (drama == adPlaceholder) {
            return;
        }
        if (drama == null) {
            return;
        }

        // Without force the same drama id is not rebound, so settling on the same page does not
        // restart the player.
        if (!force) {
            if (currentDrama != null && drama.id == currentDrama.id) {
                return;
            }
        }

        currentDrama = drama;
        adapter.notifyItemChanged(current);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public BaseFragment.Payload createPayload() {
        return new Payload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DramaUnlockMessage mUnlockEvent) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResumeFromAd(AdResumeEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPauseByAd(AdPauseEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayMessage(VideoPlayEvent mUnlockEvent) {

    }

    /**
     * Posts the feed's play event with 60000, the same value resumeDramaPlayer sends.
     */
    public void postFeedEvent() {
        EventBus.getDefault().post(new VideoPlayEvent("", "dramaFeed", "", "", 60000));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowEggMessage(EggMessageEvent mUnlockEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent mUnlockEvent) {
        if (mUnlockEvent.isLoggedIn()) {
            postFeedEvent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInited(TtLiveInitedEvent dpReadyEvent) {

    }

    /**
     * Refresh is forced so the visible drama's row is rebound and its player attached again.
     */
    @Override
    public void refresh() {
        coverView.reloadHomeInfo();
        if (!isHidden()) {
            updateCurrentDrama(true);
        }
    }

    /**
     * Binds dramas and the ad placeholder in one list: the placeholder gets the draw-ad layout and
     * hosts the ad view, and the current drama's row hosts the player.
     */
    public class DramaItemAdapter extends BaseQuickAdapter<DJXDrama, BaseViewHolder> implements LoadMoreModule {

        public DramaItemAdapter(@Nullable List<DJXDrama> data) {
            super(R.layout.drama_item3, data);
        }

        @NonNull
        @Override
        public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, DJXDrama drama) {
            // A fresh ready ad replaces the shown one, which is destroyed; otherwise the shown
            // ad's view is moved into this holder from wherever it was.
            if (drama == adPlaceholder) {
                FrameLayout adContainer = baseViewHolder.findView(R.id.ad_container);
                if (drawAd != null && drawAdReady) {
                    adContainer.removeAllViews();
                    ViewGroup.LayoutParams adParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    adContainer.addView(drawAd.getAdView(), adParams);
                    if (nativeAd != null) {
                        nativeAd.destroy();
                        nativeAd = null;
                    }
                    // Ownership passes from drawAd to nativeAd, and drawAd becomes null so
                    // loadDrawAd can fetch a new ad.
                    nativeAd = drawAd;
                    drawAd = null;
                } else if (nativeAd != null) {
                    View adView = nativeAd.getAdView();
                    ViewGroup parent = (ViewGroup) adView.getParent();
                    if (parent != null) {
                        parent.removeView(adView);
                    }
                    adContainer.removeAllViews();
                    ViewGroup.LayoutParams adParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    adContainer.addView(adView, adParams);
                }
                return;
            }
            baseViewHolder.setText(R.id.title, drama.title);
            baseViewHolder.setText(R.id.drama_pos, "第" + drama.index + "集");
            // Status 0 shows the finished text with the total episode count; any other status
            // shows the updated-to text.
            if (drama.status == 0) {
                baseViewHolder.setText(R.id.desc, "已完结共" + drama.total + "集");
            } else {
                baseViewHolder.setText(R.id.desc, "更新至" + drama.total + "集");
            }
            baseViewHolder.setText(R.id.desc2, drama.desc);
            ImageView coverImage = (ImageView) baseViewHolder.getView(R.id.cover);
            Glide.with(getContext()).load(drama.coverImage).into(coverImage);
            if (dramaInfoMap == null) {
                baseViewHolder.setVisible(R.id.count_box, false);
            } else {
                ReadTimerBackend.DramaInfo dramaInfo = dramaInfoMap.get(drama.id);
                // Without backend reward text, an estimate is built from total episodes times
                // rewardPd, divided by 10000. With total 80 and rewardPd 50 this gives 4000, shown
                // as 0.4; 15000 is shown as 1.5; 200000 is shown as 20.
                if (dramaInfo == null || (Strings.isNullOrEmpty(dramaInfo.reward) && Strings.isNullOrEmpty(dramaInfo.reward_desc))) {
                    if (rewardPd > 0) {
                        DecimalFormat decimalFormat = new DecimalFormat();
                        double amount1 = drama.total * rewardPd;
                        String text2;
                        if (amount1 > 100000) {
                            text2 = "" + (int) (amount1 / 10000);
                        } else if (amount1 > 10000) {
                            decimalFormat.setMaximumFractionDigits(1);
                            text2 = decimalFormat.format(amount1 / 10000);
                        } else {
                            decimalFormat.setMaximumFractionDigits(2);
                            text2 = decimalFormat.format(amount1 / 10000);
                        }
                        baseViewHolder.setText(R.id.count, Html.fromHtml("看完本剧可赚<strong>" + text2 + "</strong>元"));
                        baseViewHolder.setText(R.id.count_desc, "最多");
                        baseViewHolder.setVisible(R.id.count_box, true);
                    } else {
                        baseViewHolder.setVisible(R.id.count_box, false);
                    }
                } else {
                    baseViewHolder.setText(R.id.count, dramaInfo.reward);
                    baseViewHolder.setText(R.id.count_desc, dramaInfo.reward_desc);
                    baseViewHolder.setVisible(R.id.count_box, true);
                }
            }

            FrameLayout container = baseViewHolder.findView(R.id.container);
            // The player is attached only to a row already on screen, either for the current drama
            // or, when none is chosen yet, for this drama starting at episode 1.
            if (container.isAttachedToWindow()) {
                if (currentDrama != null && drama.id == currentDrama.id) {
                    attachDramaPlayer(currentDrama, container);
                    baseViewHolder.setText(R.id.drama_pos, "第" + currentDrama.index + "集");
                } else {
                    if (currentDrama == null) {
                        currentDrama = drama;
                        currentDrama.index = 1;
                        attachDramaPlayer(currentDrama, container);
                        baseViewHolder.setText(R.id.drama_pos, "第" + currentDrama.index + "集");
                    }
                }
            }
        }

        @Override
        public int getDefItemViewType(int position) {
            // Items are matched to the placeholder by identity; view type 1 selects the draw-ad
            // layout in onCreateDefViewHolder.
            if (adPlaceholder == getItem(position)) {
                return 1;
            }
            return 0;
        }

        /**
         * Covers rows that come on screen after binding, when convert's attachment check failed.
         * Unlike convert, a newly adopted drama keeps its own index.
         */
        @Override
        public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);

            int position = holder.getPosition();
            DJXDrama drama = adapter.getItemOrNull(position);
            FrameLayout container = holder.findView(R.id.container);
            if (drama != null && drama != adPlaceholder) {
                if (currentDrama != null && drama.id == currentDrama.id) {
                    attachDramaPlayer(currentDrama, container);
                    holder.setText(R.id.drama_pos, "第" + currentDrama.index + "集");
                } else {
                    if (currentDrama == null) {
                        currentDrama = drama;
                        attachDramaPlayer(currentDrama, container);
                        holder.setText(R.id.drama_pos, "第" + currentDrama.index + "集");
                    }
                }
            }
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return createBaseViewHolder(parent, R.layout.drama_draw_ad);
            } else {
                return createBaseViewHolder(parent, R.layout.drama_item3);
            }
        }
    }

    @Override
    public void reportState(@NonNull String type, @NonNull String target, @androidx.annotation.Nullable Map<String, String> params) {
        // Every report is tagged with this fragment's name and the span from startTime to now.
        Reporter.report("TTDramaFeedFragment", "", startTime, ElapsedTimer.now(), type, target, params);
    }
}
