/*
 * Shows a vertical, one-item-per-page feed of short dramas and plays whichever item has settled on
 * screen. Pages of items are fetched from the backend by offset. Each page passes through
 * DramaActionListener.loadDramas before it either replaces the list (first load or refresh) or is
 * appended (load more). When a page settles, the previous player is torn down or paused. A new one
 * is then bound: an SDK drama-detail widget fragment for "tt" items, or an inline
 * RlRecomendVideoItemView for "api" items. Player callbacks report state, post EventBus
 * play/pause/continue events, and on completion notify the backend and queue an auto-advance two
 * seconds later; visibility callbacks pause and resume the current player.
 */
package com.obbevel.mygold.drama;

import player.VideoPlayListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.chat.AdRewardHelper;
import com.obbevel.mygold.databinding.FragmentTtDramaFeedBinding;
import com.obbevel.mygold.drama.rongliang.RlRecomendVideoItemView;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.ActivityChecker;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.PopupDialogs;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.ViewClickBinder;
import com.obbevel.mygold.utils.ViewVisibilityUtils;
import com.tencent.mmkv.MMKV;

import events.ContinueEvent;
import events.DpReadyEvent;
import events.LoginEvent;
import events.LoginRequiredEvent;
import events.PauseEvent;
import events.VideoPlayEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ClickActionListener so the guide overlay click reaches onClick, and Refreshable so a
 * host can force a reload through refresh().
 */
public class DramaFeedFragment extends BaseFragment implements ClickActionListener, Refreshable {

    private FragmentTtDramaFeedBinding binding;
    private DramaFeedAdapter adapter;
    private DramaActionListener actionListener;
    /**
     * True means the next applied page replaces the list and scrolls to the top, and a failed
     * request does not roll the offset back; applyList clears it once a page is shown.
     */
    private boolean firstLoad = true;
    /**
     * Used both as the request size and as the offset step between pages.
     */
    private final int pageSize = 4;
    /**
     * Set when a load is attempted before the SDK has started; onInited retries the load only
     * while this is set.
     */
    private boolean pendingInit = false;
    private int offset = 0;
    /**
     * Last container that received an SDK widget fragment; onPageSelected empties it before
     * binding any non-"api" item.
     */
    private FrameLayout container;
    /**
     * Its page-settle callback drives onPageSelected and visibility reporting.
     */
    private ViewPagerLayoutManager layoutManager;

    @Override
    public void refresh() {
        firstLoad = true;
        if (binding != null) {
            binding.cover.reloadHomeInfo();
            binding.swipeLayout.setRefreshing(true);
        }
        loadFeed();
    }

    private void loadFeed() {
        if (!DJXSdk.isStartSuccess()) {
            // SDK 未启动时先记下，等初始化完成的事件再加载
            if (binding != null) binding.swipeLayout.setRefreshing(false);
            pendingInit = true;
            return;
        }
        pendingInit = false;
        // Offset is paging state. A refresh or a missing adapter restarts at 0, and each later
        // call moves forward one page. With pageSize 4, that gives 0, 4, 8 and so on. The offset
        // moves forward before the request completes and steps back when a later page fails, so
        // the failed page is requested again at the same offset.
        if (firstLoad || adapter == null) {
            offset = 0;
        } else {
            offset = offset + pageSize;
        }
        ReadTimerBackend backend = NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class);
        Call<DramaFeedModel> call = backend.getDramaFeedList(offset, pageSize);
        // Results come back through handleResponse or handleFailure; both tolerate a destroyed
        // view by checking binding before touching it.
        call.enqueue(new ActivityCallback<DramaFeedModel>(getActivity()) {
            @Override
            public void handleResponse(Call<DramaFeedModel> call, Response<DramaFeedModel> response) {
                if (binding != null) {
                    binding.swipeLayout.setRefreshing(false);
                    binding.loading.setVisibility(View.GONE);
                }
                // Only a successful response with a body, while the adapter exists, is applied;
                // every other response takes the same rollback-and-fail path as a network failure.
                if (response.isSuccessful() && response.body() != null && adapter != null) {
                    DramaFeedModel res = response.body();
                    // The reward value is handed to the adapter even when the page has no items.
                    adapter.setRewardPd(res.rewardPd);
                    List<DramaItem> items = res.items;
                    if (items != null && items.size() > 0) {
                        applyItems(items);
                    } else {
                        // An empty first page clears the list, which can show the empty state
                        // because header and footer are enabled with it; an empty later page just
                        // ends load-more.
                        if (firstLoad) {
                            adapter.setList(null);
                        }
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                } else {
                    if (!firstLoad) offset = Math.max(0, offset - pageSize);
                    if (adapter != null) adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void handleFailure(Call<DramaFeedModel> call, Throwable t) {
                if (!firstLoad) offset = Math.max(0, offset - pageSize);
                if (binding != null) binding.swipeLayout.setRefreshing(false);
                if (adapter != null) adapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    /**
     * Normalises episode positions by source before display. "api" items are shifted up by one
     * (pos 0 becomes 1, 3 becomes 4), "ks" items only have 0 raised to 1, and other sources are
     * left alone. The list is then handed to actionListener.loadDramas, whose callback delivers
     * the list that applyList shows.
     */
    private void applyItems(List<DramaItem> items) {
        if (items != null && items.size() > 0) {
            for (DramaItem item : items) {
                if (TextUtils.equals("api", item.src)) {
                    item.pos = item.pos + 1;
                } else if (TextUtils.equals("ks", item.src)) {
                    if (item.pos == 0) {
                        item.pos = 1;
                    }
                }
            }
        }
        if (items == null || items.isEmpty() || adapter == null) {
            adapter.setList(null);
            firstLoad = false;
        } else {
            // The callback may run later, so applyList reads firstLoad at that moment rather than
            // now.
            actionListener.loadDramas(items, list -> applyList(list));
        }
    }

    /**
     * On first load, the list is replaced at the top and the page is selected after layout. Later
     * pages are appended and the load-more footer is marked complete.
     */
    private void applyList(List<DramaItem> items) {
        if (firstLoad) {
            if (binding != null) {
                binding.dramas.scrollToPosition(0);
                adapter.setList(items);
                // Posted so the RecyclerView has laid out its new children; before that,
                // findFirstVisibleItemPosition can return -1 and onPageSelected would bind
                // nothing.
                binding.dramas.post(new Runnable() {
                    @Override
                    public void run() {
                        onPageSelected();
                        reportVisibleIfAllowed();
                    }
                });
            }
        } else {
            adapter.addData(items);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // Cleared here, so later loadFeed calls advance the offset instead of restarting at 0.
        firstLoad = false;
    }

    /**
     * Keyed by src + id, holding the last time each item was seen fully visible; used for the
     * 30-second gap between visibility reports.
     */
    private HashMap<String, Long> lastReportTimes;
    /**
     * Items fully visible in the previous check, so an item that stays on screen across checks is
     * not reported again.
     */
    private HashMap<String, Long> visibleReported;

    /**
     * Either an IDJXWidget or an RlRecomendVideoItemView; onPageSelected and setPlaybackActive act
     * on those two types only.
     */
    Object currentPlayer;
    /**
     * Set only when an SDK widget reports play, and cleared when that widget is destroyed;
     * onPageSelected uses it to avoid rebinding the item already playing.
     */
    DramaItem currentItem;
    /**
     * Adapter position of the last bound item, sent as "pos" in the stop-play report.
     */
    int currentPosition;

    /**
     * Latest progress from onDurationChange and the duration parsed in onDJXVideoPlay, kept for
     * the stop-play report.
     */
    long progress = 0;
    long duration = 0;

    /**
     * Delayed auto-advance queued by onDramaCompleted; a page settle removes it from the view's
     * queue.
     */
    Runnable pendingRunnable;

    /**
     * Auto-advance opens the finished item again through playItem, which lets DramaHistory choose
     * the next episode.
     */
    private void playNext(DramaItem dramaItem) {
        playItem(dramaItem);
    }

    public void bindClicks(View... views) {
        ViewClickBinder.bindClickListener(this, views);
    }

    /**
     * Tapping the guide hides it and stores drama_guide = 1 in MMKV; commit writes the value
     * before returning.
     */
    @Override
    public void onClick(View v) {
        if (binding == null) return;
        if (v == binding.guide) {
            MMKV.defaultMMKV(2, null).putInt("drama_guide", 1).commit();
            binding.guide.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding lives only between this call and onDestroyView, which is why the async callbacks
        // check it for null.
        binding = FragmentTtDramaFeedBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * The adapter is released when the fragment itself is destroyed; onViewCreated builds a new
     * one for each view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Retries a load that loadFeed deferred, but only when the SDK reports status 1; any other
     * status leaves pendingInit set for a later event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInited(DpReadyEvent event) {
        if (event.status == 1 && pendingInit) {
            loadFeed();
        }
    }

    /**
     * After a login, reloads the feed from the first page so user-specific data is refetched.
     */
    @Override
    public void onLogin(LoginEvent event) {
        super.onLogin(event);
        refresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClicks(binding.guide);

        // The cover is configured for this scene and does not show itself automatically.
        binding.cover.setAutoShow(false);
        binding.cover.setScene("dramaFeed");
        binding.cover.setFloatButtonsBottom(220);
        // Pull-to-refresh hides the spinner immediately, unlike refresh(), and reloads the first
        // page.
        binding.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (binding != null) {
                    binding.cover.reloadHomeInfo();
                    binding.swipeLayout.setRefreshing(false);
                    firstLoad = true;
                    loadFeed();
                }
            }
        });

        // The adapter and layout manager are created before the loadFeed call at the end, because
        // the response handler drops results while the adapter is null.
        adapter = new DramaFeedAdapter();
        layoutManager = new ViewPagerLayoutManager(getContext(), LinearLayoutManager.VERTICAL);
        layoutManager.setPageListener(new ViewPagerLayoutManager.PageListener() {
            @Override
            public void onPageDetached(boolean isNext, int position) {
            }

            @Override
            public void onFirstChildAttached() {
            }

            // A settle means the user is on a new page, so any queued auto-advance from the
            // previous item is cancelled before the new item's player is bound and its visibility
            // reported.
            @Override
            public void onPageSettled(int position, boolean isNext) {
                if (pendingRunnable != null) {
                    binding.dramas.removeCallbacks(pendingRunnable);
                    pendingRunnable = null;
                }
                onPageSelected();
                reportVisibleIfAllowed();
            }
        });
        binding.dramas.setLayoutManager(layoutManager);
        binding.dramas.setAdapter(adapter);
        actionListener = new DramaActionListener();
        // Load-more fires only once the list fills the screen; the empty view can show together
        // with the header and footer.
        adapter.setFooterViewAsFlow(true);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.setFooterWithEmptyEnable(true);
        adapter.setHeaderWithEmptyEnable(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // Load-more calls loadFeed while firstLoad is false, so the offset advances by one page.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadFeed();
            }
        });
        // Only these two child views are routed to the listener below.
        adapter.addChildClickViewIds(R.id.addFollow, R.id.button);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the fragment's adapter field, because the parameter shadows it;
                // getItemOrNull gives null for a position with no item.
                DramaItem dramaItem = DramaFeedFragment.this.adapter.getItemOrNull(position);
                // The play button logs the click with the item's fields and opens the drama,
                // unless the fragment has no context.
                if (view.getId() == R.id.button) {
                    if (dramaItem != null) {
                        reportState("" + position, "onItemClick", dramaItem.toMap());
                        if (getContext() == null) {
                            return;
                        }
                        playItem(dramaItem);
                    }
                } else if (view.getId() == R.id.addFollow) {
                    // Following needs a login; without one a LoginRequiredEvent is posted and
                    // nothing is sent.
                    if (!AppServer.hasBaseLogged()) {
                        EventBus.getDefault().post(new LoginRequiredEvent(false));
                        return;
                    }
                    if (dramaItem != null) {
                        ReadTimerBackend backend = NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class);
                        // The confirmation toast shows on any HTTP response, whatever the status;
                        // a network failure shows nothing.
                        Call<Void> call = backend.like(dramaItem.src, "" + dramaItem.id, "1", dramaItem.title);
                        call.enqueue(new Callback<Void>() {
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
            }
        });
        loadFeed();
    }

    /**
     * Visibility is not reported while the activity shows a tagged popup dialog, because the items
     * are covered then.
     */
    private void reportVisibleIfAllowed() {
        if (binding == null || layoutManager == null) {
            return;
        }
        if (PopupDialogs.hasDialogTags(getActivity())) {
            return;
        }
        reportVisibleItems();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        StatusBarUtils.setLightStatusBar(getActivity(), false);
    }

    /**
     * Picks the player by source: "tt" gets an SDK widget in the item's container, and "api" gets
     * the inline video view. Any other source only updates currentPosition and plays nothing
     * inline.
     */
    private void bindPlayer(int position, DramaItem dramaItem) {
        currentPosition = position;
        if (dramaItem == null) return;
        switch (dramaItem.src) {
            case "tt":
                // The container id comes from the alralin R class, not the app's own R, so it
                // must match the id used in the item layout.
                FrameLayout container = (FrameLayout) adapter.getViewByPosition(position, com.alralin.empay.R.id.container);
                bindDramaWidget(container, dramaItem);
                break;
            case "api":
                RlRecomendVideoItemView videoView = (RlRecomendVideoItemView) adapter.getViewByPosition(position, R.id.video_view);
                if (videoView != null) {
                    bindRlPlayer(videoView, dramaItem);
                }
                break;
        }
    }

    /**
     * Adds the widget fragment only while the activity is valid and the container is still
     * attached to the window, so a container detached between post and run is skipped.
     */
    private void attachFragment(FrameLayout container, Fragment fragment) {
        if (ActivityChecker.isValid(getActivity())) {
            if (container != null && container.isAttachedToWindow()) {
                addChildFragment(fragment, container.getId());
            }
        }
    }

    /**
     * Builds the SDK listener and detail config and creates a drama-detail widget for the item.
     * Its fragment is attached on a later frame. currentPlayer and container are updated only
     * after the widget yields a fragment and a container exists.
     */
    private void bindDramaWidget(FrameLayout container, DramaItem dramaItem) {
        IDJXDramaListener dramaListener = new IDJXDramaListener() {
            @Override
            public void onDJXPageChange(int page, Map<String, Object> extraInfo) {
            }

            @Override
            public void onDJXVideoCompletion(Map<String, Object> map) {
                super.onDJXVideoCompletion(map);
                if (dramaItem != null) {
                    reportState("completed", "drama", dramaItem.toMap());
                }
                onDramaCompleted(dramaItem);
                pausePlayback();
            }

            @Override
            public void onDJXVideoContinue(Map<String, Object> map) {
                // The SDK's group_id is forwarded in the ContinueEvent so listeners can match it
                // with the play event.
                Object id = map.get("group_id");
                if (dramaItem != null) {
                    reportState("resume", "drama", dramaItem.toMap());
                }
                EventBus.getDefault().post(new ContinueEvent(id.toString()));
            }

            // Sends a stop-play report that combines the SDK map with local state, then flushes
            // the reporter and ad records. Any exception, such as a missing group_id, abandons the
            // whole report silently.
            @Override
            public void onDJXVideoOver(Map<String, Object> map) {
                try {
                    // String concatenation turns a missing map value into the text "null" rather
                    // than throwing.
                    String totalStr = "" + map.get("total");
                    String posStr = "" + currentPosition;
                    String durationStr = "" + map.get("video_duration");
                    // Progress is the last value from onDurationChange, not a value from this map.
                    String progressStr = "" + progress;
                    String dramaIdStr = "" + map.get("drama_id");
                    String indexStr = "" + map.get("index");
                    String key = map.get("group_id").toString();
                    reportState("stopplay", "drama", ImmutableMap.of(
                            "key", Strings.nullToEmpty(key),
                            "src", Strings.nullToEmpty(dramaItem == null ? "" : dramaItem.src),
                            "refer", Strings.nullToEmpty(dramaItem == null ? "" : dramaItem.scene),
                            "total", totalStr,
                            "pos", posStr,
                            "duration", durationStr,
                            "progress", progressStr,
                            "dramaId", dramaIdStr,
                            "dramaPos", indexStr
                    ));
                    Reporter.flush();
                    AdRewardHelper.reportAdRecords(getActivity());
                } catch (Exception e) {
                }
            }

            @Override
            public void onDJXVideoPause(Map<String, Object> map) {
                Object groupId = map.get("group_id");
                if (dramaItem != null) {
                    reportState("pause", "drama", dramaItem.toMap());
                }
                EventBus.getDefault().post(new PauseEvent(groupId.toString()));
            }

            // Marks this item as current so a later settle on the same page does not rebind it.
            // The event carries the SDK map as JSON and the duration times 1000; for example, "95"
            // becomes 95000. If parsing fails, the event carries 0 and the duration field keeps
            // its old value.
            @Override
            public void onDJXVideoPlay(Map<String, Object> map) {
                super.onDJXVideoPlay(map);
                currentItem = dramaItem;
                Object durationOb = map.get("video_duration");
                int duration = 0;
                if (durationOb != null) {
                    try {
                        duration = Integer.parseInt(durationOb.toString());
                        DramaFeedFragment.this.duration = duration;
                    } catch (Exception e) {
                    }
                }
                Object groupId = map.get("group_id");
                EventBus.getDefault().post(new VideoPlayEvent("", "dramaFeed", new Gson().toJson(map), groupId.toString(), duration * 1000));
                try {
                    if (dramaItem != null) {
                        reportState("view", "drama", dramaItem.toMap());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onDurationChange(long progress) {
                super.onDurationChange(progress);
                DramaFeedFragment.this.progress = progress;
            }
        };
        // Top info, back button and bottom info are hidden and the bottom offset is zero, so the
        // widget shows only the video inside the feed page.
        DJXDramaDetailConfig detailConfig = DJXDramaDetailConfig.obtain(DJXDramaUnlockAdMode.MODE_SPECIFIC, 1, new EmptyUnlockListener())
                .setBottomOffset(0)
                .hideTopInfo(true)
                .hideBack(true, new EmptyClickListener())
                .hideBottomInfo(true)
                .listener(dramaListener);
        // Requires the item's id to be a decimal number, since Long.parseLong throws otherwise.
        DJXWidgetDramaDetailParams params = DJXWidgetDramaDetailParams.obtain(Long.parseLong(dramaItem.id), 1, detailConfig);
        IDJXWidget widget = DJXSdk.factory().createDramaDetail(params);
        Fragment fragment = widget.getFragment();
        if (fragment == null) return;
        if (container == null) return;
        // Clears what the container held before the new fragment is attached on the next frame.
        container.removeAllViews();
        container.post(() -> attachFragment(container, fragment));
        currentPlayer = widget;
        this.container = container;
    }

    /**
     * Makes the inline view the current player, wires its callbacks to the same reporting and
     * events as the SDK path, and starts playback.
     */
    private void bindRlPlayer(RlRecomendVideoItemView view, DramaItem dramaItem) {
        currentPlayer = view;
        view.setVideoPlayListener(new VideoPlayListener() {
            @Override
            public void onPlayStart(DramaItem dramaItem) {
                // The duration string is parsed as seconds and truncated; for example, "12.7"
                // gives 12 and an event value of 12000.
                float seconds = Float.parseFloat(dramaItem.duration);
                int duration = (int) seconds;
                reportState("view", "drama", dramaItem.toMap());
                EventBus.getDefault().post(new VideoPlayEvent("", "rLdramaFeed", new Gson().toJson(dramaItem), dramaItem.id, duration * 1000));
            }

            @Override
            public void onPlayPaused(DramaItem dramaItem) {
                EventBus.getDefault().post(new PauseEvent(dramaItem.id));
                reportState("pause", "drama", dramaItem.toMap());
            }

            @Override
            public void onStop(DramaItem dramaItem) {
            }

            @Override
            public void onPlayResumed(DramaItem dramaItem) {
                EventBus.getDefault().post(new ContinueEvent(dramaItem.id));
                reportState("resume", "drama", dramaItem.toMap());
            }

            @Override
            public void onPlayCompleted(DramaItem dramaItem) {
                if (dramaItem != null) {
                    reportState("complete", "drama", dramaItem.toMap());
                }
                Reporter.flush();
                AdRewardHelper.reportAdRecords(getActivity());
                onDramaCompleted(dramaItem);
            }
        });
        ((RlRecomendVideoItemView) currentPlayer).play(false);
    }

    /**
     * Reports items that are fully visible in the current viewport, one report per item, with a
     * 30-second gap per item. The gap is measured from the last check that saw the item fully
     * visible, not from the last report. For example: reported at 0 s and still visible at a check
     * at 10 s, so not reported (lastReportTimes 10). It scrolls away and comes back at 30 s: 30 −
     * 10 is under 30, so not reported (lastReportTimes 30). It leaves again and comes back at 70
     * s: reported.
     */
    private void reportVisibleItems() {
        if (adapter == null) return;
        if (adapter.getData().size() == 0) return;
        if (lastReportTimes == null) lastReportTimes = new HashMap<>();
        if (visibleReported == null) visibleReported = new HashMap<>();
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
        if (firstVisiblePos >= 0 && lastVisiblePos >= 0) {
            HashMap<String, Long> map = new HashMap<>();
            for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
                View itemView = layoutManager.findViewByPosition(i);
                int visibleHeightPercent = ViewVisibilityUtils.getVisibleHeightPercent(itemView);
                // Partly visible items are skipped, so only an item filling its page counts as
                // seen.
                if (visibleHeightPercent == 100) {
                    DramaItem dramaItem = adapter.getItemOrNull(i);
                    if (dramaItem != null) {
                        String key = dramaItem.src + dramaItem.id;
                        long reportTime = System.currentTimeMillis();
                        map.put(key, reportTime);
                        if (!visibleReported.containsKey(key)) {
                            if (!lastReportTimes.containsKey(key) || lastReportTimes.get(key) == null || reportTime - lastReportTimes.get(key) >= 30 * 1000) {
                                // Relies on toMap returning a HashMap; any other Map type would
                                // fail this cast.
                                HashMap<String, String> itemMap = (HashMap<String, String>) dramaItem.toMap();
                                reportState("" + i, "itemVisible", itemMap);
                            }
                        }
                    }
                }
            }
            // The set is replaced, not merged, so an item that left the screen counts as new when
            // it returns.
            visibleReported.clear();
            visibleReported.putAll(map);
            if (visibleReported.size() > 0) {
                lastReportTimes.putAll(visibleReported);
            }
        }
    }

    /**
     * Treats the first visible position as the current page. If that item is not already current,
     * the previous player is stopped: an SDK widget has its fragment removed and is destroyed, and
     * an inline view is only paused. The shared container is emptied unless the new item is "api",
     * and then the new player is bound.
     */
    private void onPageSelected() {
        if (layoutManager == null) return;
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position < 0) return;
        if (position >= adapter.getItemCount()) {
            position = adapter.getItemCount();
        }
        DramaItem dramaItem = adapter.getItemOrNull(position);
        if (dramaItem == null) return;
        // Same source and id as the playing SDK item means the page did not really change, so
        // playback continues.
        if (currentItem != null) {
            if (TextUtils.equals(dramaItem.src, currentItem.src) && TextUtils.equals(dramaItem.id, currentItem.id)) {
                return;
            }
        }
        if (currentPlayer != null) {
            if (currentPlayer instanceof IDJXWidget) {
                IDJXWidget widget = (IDJXWidget) currentPlayer;
                Fragment df = widget.getFragment();
                removeChildFragment(df);
                widget.destroy();
                currentItem = null;
            } else if (currentPlayer instanceof RlRecomendVideoItemView) {
                RlRecomendVideoItemView videoView = (RlRecomendVideoItemView) currentPlayer;
                videoView.pausePlayback(false);
            }
        }
        if (container != null) {
            if (!TextUtils.equals("api", dramaItem.src)) {
                container.removeAllViews();
            }
        }
        bindPlayer(position, dramaItem);
    }


    /**
     * Raises the episode position to at least 1. If the item carries a next action with a
     * parameter, DramaHistory.handleNext handles it; otherwise openDrama receives pos + 1, so an
     * item at pos 0 or 1 passes 2.
     */
    private void playItem(DramaItem dramaItem) {
        if (dramaItem.pos <= 0) {
            dramaItem.pos = 1;
        }
        if (dramaItem.next != null && !TextUtils.isEmpty(dramaItem.next.action) && !TextUtils.isEmpty(dramaItem.next.param)) {
            DramaHistory.handleNext(getContext(), dramaItem, actionListener);
        } else {
            DramaHistory.openDrama(getContext(), dramaItem, dramaItem.pos + 1, actionListener);
        }
    }

    private void pausePlayback() {
        setPlaybackActive(false);
    }

    /**
     * Reloads the cover info before resuming; does nothing once the view is destroyed.
     */
    private void resumePlayback() {
        if (binding == null) return;
        binding.cover.reloadHomeInfo();
        setPlaybackActive(true);
    }

    /**
     * An SDK player is shown or hidden as a child fragment, and an inline view is played or
     * paused; with no player, nothing happens.
     */
    private void setPlaybackActive(boolean active) {
        if (currentPlayer == null) return;
        if (currentPlayer instanceof IDJXWidget) {
            Fragment df = ((IDJXWidget) currentPlayer).getFragment();
            if (active) {
                showChildFragment(df);
            } else {
                hideChildFragment(df);
            }
        } else if (currentPlayer instanceof RlRecomendVideoItemView) {
            RlRecomendVideoItemView videoView = (RlRecomendVideoItemView) currentPlayer;
            if (active) {
                videoView.play(false);
            } else {
                videoView.pausePlayback(false);
            }
        }
    }

    /**
     * Shows a toast, sends a completion record whose response is ignored, and queues the
     * auto-advance.
     */
    private void onDramaCompleted(DramaItem dramaItem) {
        ToastUtils.showActivityToast(getActivity(), "即将播放下一集");
        ReadTimerBackend backend = NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class);
        // The completion record includes the item's source, id, episode position and episode
        // total, with "feed" as the origin.
        Call<Void> call = backend.dramaVideoCompleted(dramaItem.src, "" + dramaItem.id, dramaItem.pos, dramaItem.totalOfEpisodes, dramaItem.title, dramaItem.type, "feed", dramaItem.scene);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
        // Only one auto-advance can be pending at a time. A second completion within 2 s is
        // ignored until the queued advance runs or a page settle clears pendingRunnable.
        if (pendingRunnable == null) {
            pendingRunnable = () -> {
                // Clears itself before advancing, so the next completion can queue another
                // advance.
                pendingRunnable = null;
                playNext(dramaItem);
            };
            if (binding != null) {
                binding.dramas.postDelayed(pendingRunnable, 2000);
            }
        }
    }

    /**
     * Leaving the screen pauses the current player; onReVisible resumes it.
     */
    @Override
    public void onInvisible() {
        pausePlayback();
    }

    @Override
    public void onReVisible() {
        resumePlayback();
    }
}
