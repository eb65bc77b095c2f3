/*
 * Shows a story home screen: a header with a search card, type tabs and a horizontal leaderboard,
 * above a two-column paged grid of stories. refresh() resets paging and calls loadDramas(), which
 * fetches a "storyHome" page, rebuilds the type tabs when their count changes, loads the
 * leaderboard for the first type, resolves the stories through StoryHelper and hands them to
 * showDramas() to replace or append. While the fragment is visible a one-second timer calls
 * reportVisibleItems(), which reports exposure of grid and leaderboard items once scrolling has
 * settled. Duplicate reports are filtered through per-list maps of keys and times. EventBus events
 * retry a deferred load, shift the list's top margin, and refresh after login.
 */
package com.obbevel.mygold.story;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.lh.f;
import app.novel.StoryHelper;
import org.greenrobot.eventbus.Subscribe;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.bytedance.sdk.commonsdk.biz.proguard.rh.k1;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ViewVisibilityUtils;
import com.obbevel.mygold.utils.DisposableHost;
import com.obbevel.mygold.utils.Refreshable;
import retrofit2.Call;
import retrofit2.Response;
import com.google.common.base.Strings;
import events.LoginEvent;
import com.obbevel.mygold.utils.ActivityChecker;
import com.bytedance.sdk.djx.EMBaseSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.databinding.FragmentStoryHomeHeaderBinding;
import com.obbevel.mygold.databinding.FragmentStoryHomeV2Binding;
import com.obbevel.mygold.drama.DramaItem;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.AppServerBackend;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ItemDecoration.GridSpaceItemDecoration2;
import com.obbevel.mygold.utils.ItemDecoration.GridSpaceItemDecoration3;
import com.obbevel.mygold.utils.ItemDecoration.SpacesItemDecoration;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements Refreshable through refresh(), ClickActionListener through onClick() and
 * DisposableHost through a lazily created CompositeDisposable.
 */
public class StoryHomeFragmentV2 extends BaseFragment implements Refreshable, ClickActionListener, DisposableHost {
    /**
     * Set to null in onDestroyView; every network callback checks it before touching views,
     * because responses can arrive after the view is gone.
     */
    public FragmentStoryHomeV2Binding binding;
    public StoryHomeAdapter storyAdapter;
    /**
     * Inflated in onViewCreated and installed as the grid adapter's header, so it scrolls with the
     * grid and sits at layout position 0.
     */
    public FragmentStoryHomeHeaderBinding headerBinding;
    /**
     * Last non-null home page body; dispatchDramas reads its all list when story resolution
     * finishes.
     */
    public ReadTimerBackend.StoryHomeModel storyHomeModel;
    public StoryHomeTypeAdapter typeAdapter;
    public StoryTopAdapter topAdapter;
    /**
     * Maps a key of src + id to the time of the last report pass in which that grid item was fully
     * visible; drives the 30-second repeat window.
     */
    public HashMap<String, Long> mainReportTimes;
    /**
     * Keys that were fully visible in the previous grid report pass; an item still in here is not
     * reported again.
     */
    public HashMap<String, Long> mainVisibleKeys;
    /**
     * Set when the grid goes idle or a first page is shown; grid reports wait until 1000 ms have
     * passed since then.
     */
    public long lastMainScrollTime;
    /**
     * The leaderboard's counterparts of the three grid fields above, used the same way by
     * reportFeedVisibleItems.
     */
    public HashMap<String, Long> feedReportTimes;
    public HashMap<String, Long> feedVisibleKeys;
    public long lastFeedScrollTime;

    /**
     * Only selectType writes this, and it uses the value to ignore repeated taps on the same tab.
     */
    public String selectedType;

    /**
     * Set when a load was attempted before the SDK finished starting; onInited uses it to retry
     * that load.
     */
    public boolean pendingLoadMore = false;

    public int dramaHomeVersion;

    /**
     * While true, the next load requests offset 0 and showDramas replaces the list instead of
     * appending; refresh sets it and showDramas clears it.
     */
    public boolean isFirstPage = true;

    /**
     * Makes the guide overlay show at most once per fragment instance.
     */
    public boolean guideShown = false;

    public Disposable timerDisposable;
    public CompositeDisposable compositeDisposable;

    /**
     * Holds the two-span GridLayoutManager set in onViewCreated; the LinearLayoutManager type is
     * enough for the first and last visible position queries used in reporting.
     */
    public LinearLayoutManager layoutManager = null;

    public int currentPage = 1;
    /**
     * Used both as the request limit and as the step added to the offset for each further page.
     */
    public final int pageSize = 20;

    @Override
    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment machinery adds the returned root to the
        // container.
        binding = FragmentStoryHomeV2Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both bindings makes pending callbacks and timer ticks see null and return
        // early.
        headerBinding = null;
        binding = null;
    }

    public void applyStatusBar() {
        StatusBarUtils.setStatusBarLightMode(getActivity(), true);
    }

    private void startTimer() {
        // interval emits its first value after one second and then every second; the final
        // observeOn delivers ticks on the main thread, so onTimerTick can read views.
        timerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick);
        // Registering the subscription with the host's disposables lets stopTimer remove it again
        // by reference.
        addDisposable(timerDisposable);
    }

    private void stopTimer() {
        // Paired with startTimer through onInvisible and onVisible, so exposure checks only run
        // while the fragment is visible.
        removeDisposable(timerDisposable);
        timerDisposable = null;
    }

    /**
     * Must run after headerBinding is inflated; onViewCreated calls it right after inflation.
     */
    private void initTopList() {
        topAdapter = new StoryTopAdapter();
        topAdapter.setOnItemClickListener((adapter, view, position) -> {
            onTopItemClick(adapter, view, position);
        });
        // 13 dp spacing between leaderboard items, with zero spacing at the outer edges.
        GridSpaceItemDecoration3 decoration = new GridSpaceItemDecoration3(DisplayUtils.dip2px(13.0F), DisplayUtils.dip2px(13.0F), false);
        decoration.setEdgeSpacing(0, 0);
        headerBinding.leaderboardRecyclerView.addItemDecoration(decoration);
        headerBinding.leaderboardRecyclerView.setAdapter(topAdapter);

        // A transparent 50 by 30 dp view is added as the leaderboard's footer, after its last
        // item; getItemOrNull returns null for its position, so reporting skips it.
        View footView = new FrameLayout(getContext());
        footView.setLayoutParams(new FrameLayout.LayoutParams(DisplayUtils.dip2px(getContext(), 50f), DisplayUtils.dip2px(getContext(), 30f)));
        footView.setBackgroundColor(getContext().getResources().getColor(R.color.trans));
        topAdapter.addFooterView(footView, 0, 0);

        headerBinding.leaderboardRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state change marks the leaderboard for a fresh exposure pass; state 0 is
                // SCROLL_STATE_IDLE, and the idle time starts the 1000 ms wait.
                feedScrollPending = true;
                feedScrollState = newState;
                if (feedScrollState == 0) {
                    lastFeedScrollTime = System.currentTimeMillis();// 这么做的目的是可以在滑动缓冲的时间内不进行上报
                }
            }
        });
    }

    private void onGuideClick(View view) {
        // Records in multi-process MMKV that the guide was dismissed, then hides the overlay,
        // which also lets reportVisibleItems run again.
        MMKV prefer = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);
        prefer.putInt("drama_guide", 1).commit();
        binding.guideLayout.setVisibility(View.GONE);
    }

    private void onLoadMore() {
        loadDramas();
    }

    private void onDramaItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item's itemFilling flag marks entries that do nothing when clicked; other items are
        // reported 1-based, so the first story is reported as "1".
        DramaItem dramaItem = storyAdapter.getItemOrNull(position);
        if (dramaItem == null) {
            return;
        }

        if (dramaItem.itemFilling) {
            return;
        }
        reportState(position + 1 + "", "onItemClick", dramaItem.toMap());
        StoryHelper.openReader2(getActivity(), dramaItem.novStory, "storyHome");
    }

    /**
     * Offset of the last page that came back with a body; a failed request leaves it alone, so the
     * next try asks for the same offset.
     */
    public int pageOffset = 0;

    private void loadDramas() {
        // If the SDK has not started, the spinner stops and pendingLoadMore is set; onInited calls
        // this method again when status 2 arrives.
        if (!EMBaseSdk.isStartSuccess()) {
            Logger.logInfo("xxq", "loadMoreDramas: 还没有初始化完成");
            reportState("dramaSdk_false", "loadMoreDramas", null);
            binding.swipeLayout.setRefreshing(false);
            pendingLoadMore = true;
            return;
        }

        pendingLoadMore = false;
        // Example: the first page requests 0; the next call starts from pageOffset 0 and, since
        // the list has data, asks for 20; that success stores 20, so the call after asks for 40.
        int nextOffset = pageOffset;
        if (isFirstPage) {
            nextOffset = 0;
        } else {
            if (this.storyAdapter != null && this.storyAdapter.getData() != null && this.storyAdapter.getData().size() > 0) {
                nextOffset += pageSize;
            }
        }
        final int requestOffset = nextOffset;

        // The home list is requested with an empty type string; ActivityCallback is given the
        // current activity.
        NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).getStoryList("storyHome", requestOffset, pageSize, "").enqueue(new ActivityCallback<ReadTimerBackend.StoryHomeModel>(getActivity()) {

            private void dispatchDramas() {
                showDramas(storyHomeModel.all);
            }

            @Override
            public void handleResponse(Call<ReadTimerBackend.StoryHomeModel> call, Response<ReadTimerBackend.StoryHomeModel> response) {
                if (binding == null) {
                    return;
                }
                binding.swipeLayout.setRefreshing(false);

                // A non-success HTTP status marks load-more as failed but leaves pageOffset
                // unchanged.
                if (!response.isSuccessful()) {
                    storyAdapter.getLoadMoreModule().loadMoreFail();
                    return;
                }

                // A successful response with no body leaves the spinner stopped but the load-more
                // state and offset untouched.
                if (response.body() == null) {
                    return;
                }

                pageOffset = requestOffset;
                storyHomeModel = response.body();
                if (!TextUtils.isEmpty(storyHomeModel.searchPlaceHold)) {
                    headerBinding.searchText.setHint(storyHomeModel.searchPlaceHold);
                }

                // Tabs are rebuilt only when the server's type count differs from the current tab
                // count. The first tab is then selected and its leaderboard loaded directly,
                // without going through selectType.
                if (storyHomeModel.types != null && storyHomeModel.types.size() > 0 && typeAdapter.getData().size() != storyHomeModel.types.size()) {
                    List<StoryTypeModel> strTypes = new ArrayList<>();
                    for (int i = 0; i < storyHomeModel.types.size(); i++) {
                        StoryTypeModel model = new StoryTypeModel();
                        model.type = storyHomeModel.types.get(i);
                        strTypes.add(model);
                    }

                    typeAdapter.setList(strTypes);

                    typeAdapter.selectItem(0);
                    headerBinding.typesRecyclerView.scrollToPosition(0);

                    loadTopStories(storyHomeModel.types.get(0));
                }

                // 更新列表
                if (storyHomeModel.all != null && storyHomeModel.all.size() > 0) {
                    // Stories are shown only after StoryHelper.resolveStories invokes the
                    // callback, and dispatchDramas reads the storyHomeModel field at that moment.
                    StoryHelper.resolveStories(storyHomeModel.all, () -> dispatchDramas());
                } else {
                    // An empty or missing list ends load-more, so the adapter stops requesting
                    // more pages.
                    storyAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void handleFailure(Call<ReadTimerBackend.StoryHomeModel> call, Throwable error) {
                if (binding != null) {
                    binding.swipeLayout.setRefreshing(false);
                }
                // Network failures mark load-more as failed whether or not the view still exists.
                storyAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    public final void showDramas(List<DramaItem> dramaItems) {
        if (binding == null || storyAdapter == null) {
            return;
        }

        // On a first page the grid scrolls to the top and the list is replaced. If the list is
        // null, isFirstPage is still cleared and the old items stay.
        if (isFirstPage) {
            if (binding != null) {
                binding.dramasRecyclerView.scrollToPosition(0);
            }
            isFirstPage = false;

            if (dramaItems != null) {
                storyAdapter.setList(dramaItems);
                // Marking the grid pending and stamping the time makes the first exposure pass run
                // about one second after the new list appears.
                mainScrollPending = true;
                lastMainScrollTime = System.currentTimeMillis(); // 这么做的目的是可以在滑动缓冲的时间内不进行上报
            }
        } else {
            // Later pages are appended, and loadMoreComplete lets the adapter ask for the next
            // page.
            storyAdapter.addData(dramaItems);
            storyAdapter.getLoadMoreModule().loadMoreComplete();
        }

        if (binding != null) {
            binding.loadingAnimation.setVisibility(View.GONE);
        }
    }

    /**
     * True means the visible grid items may have changed; a report pass runs only while it is true
     * and clears it. It starts true so the first page is checked.
     */
    public boolean mainScrollPending = true;
    public int mainScrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Called on every timer tick. It skips when the view is gone, the activity is not alive, or
     * the guide overlay covers the screen, then checks the grid and then the leaderboard.
     */
    private void reportVisibleItems() {
        if (binding == null || layoutManager == null) {
            return;
        }

        if (!ActivityChecker.isAlive(getActivity())) {
            return;
        }

        if (binding.guideLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        reportMainVisibleItems();

        reportFeedVisibleItems();
    }

    private void reportMainVisibleItems() {
        if (layoutManager == null) {
            return;
        }

        if (!mainScrollPending ) {
            return;
        }

        if (mainScrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        // Example: if scrolling stopped at t = 5000 ms, a tick at 5400 returns here and a tick at
        // 6100 runs the pass.
        if (System.currentTimeMillis() - lastMainScrollTime < 1000) {
            return;
        }

        mainScrollPending = false;

        if (mainReportTimes == null) {
            mainReportTimes = new HashMap<>();
        }
        if (mainVisibleKeys == null) {
            mainVisibleKeys = new HashMap<>();
        }

        // Layout positions include the header at 0, so position i maps to adapter data index i -
        // 1, and position 0 is never reported.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        if (firstVisibleItem < 0 || lastVisibleItem < 0) {
            return;
        }
        String key = "";
        HashMap<String, Long> tmpMap = new HashMap<>();
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            View childView = layoutManager.findViewByPosition(i);
            int percent = ViewVisibilityUtils.getVisibleHeightPercent(childView);
            // Only items that are 100% visible vertically count, and entries whose src is "title"
            // are never reported.
            if (percent == 100 && i > 0) {
                DramaItem dramaItem = storyAdapter.getItemOrNull(i - 1);
                if (dramaItem != null && !TextUtils.equals(dramaItem.src, "title")) {
                    key = dramaItem.src + dramaItem.id;
                    long curTime = System.currentTimeMillis();

                    tmpMap.put(key, curTime);
                    if (!mainVisibleKeys.containsKey(key)) {
                        // An item is reported only if it was not visible in the previous pass and
                        // its last recorded time is missing or at least 30 s old. Example: seen at
                        // t = 0 s and reported; back on screen at t = 20 s gives 20 < 30, so there
                        // is no report, but its time becomes 20; back again at t = 45 s gives 25 <
                        // 30, so there is still no report.
                        if (!mainReportTimes.containsKey(key) || mainReportTimes.get(key) == null||(curTime - mainReportTimes.get(key)) >= 30 * 1000L) {
                            HashMap eventParam = (HashMap) dramaItem.toMap();
                            reportState(i + "", "itemVisible", eventParam);
                            Logger.logInfo("xxq", "新增上报 reportMainItem: i = " + i + " dramaItem = " + dramaItem.title + " key = " + key);
                        }
                    }
                }
            }
        }

        // The visible set becomes exactly this pass's items, and their times overwrite older
        // entries in the time map.
        mainVisibleKeys.clear();
        mainVisibleKeys.putAll(tmpMap);
        if (mainVisibleKeys.size() > 0) {
            mainReportTimes.putAll(mainVisibleKeys);
        }
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        // Created on first use, so the timer can register before anything else touches the
        // container.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    @Override
    public void refresh() {
        // Forces the next load to start at offset 0 and replace the list; called from
        // onViewCreated, the swipe gesture and a successful login.
        isFirstPage = true;
        if (binding != null) {
            binding.coverView.reloadHomeInfo();
            binding.swipeLayout.setRefreshing(true);
        }

        loadDramas();
    }


    @Override
    public void onClick(View view) {
        if (binding == null) {
            return;
        }

        // searchCard is the only view registered through bindClickListeners; tapping it reports
        // the click and opens StorySearchActivity.
        if (view == headerBinding.searchCard) {
            reportState("search", "click", null);
            Intent intent = new Intent(getContext(), StorySearchActivity.class);
            getContext().startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReadTimerBackend.VideoHomeInfoRes state) {
        if (state != null) {
            if (binding != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.swipeLayout.getLayoutParams();
                // With the withdraw area shown the list starts 90 dp from the top; otherwise it
                // starts at the status bar height plus 10 dp.
                if (state.showWithdraw) {
                    params.topMargin = DisplayUtils.dip2px(getContext(), 90.0f);
                } else {
                    params.topMargin = StatusBarUtils.getStatusBarHeight(Application.get()) + DisplayUtils.dip2px(10.0F);
                }
                binding.swipeLayout.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent because the grid adapter attaches it as a header further down;
        // initTopList and the tab setup use it before that.
        headerBinding = FragmentStoryHomeHeaderBinding.inflate(LayoutInflater.from(view.getContext()),null, false);
        bindClickListeners(headerBinding.searchCard);

        initTopList();

        binding.coverView.setAutoShow(false);
        binding.coverView.setScene("story_home_2");

        binding.guideLayout.setOnClickListener(this::onGuideClick);

        binding.swipeLayout.setOnRefreshListener(this::refresh);

        // 初始化typeList
        typeAdapter = new StoryHomeTypeAdapter();
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tab is highlighted first; selectType then ignores the tap if this type is
                // already selected.
                typeAdapter.selectItem(position);
                StoryTypeModel model = typeAdapter.getItem(position);
                selectType(model.type); // 拿到item：item（一个类型）之后进行下一步处理
            }
        });

        headerBinding.typesRecyclerView.setAdapter(typeAdapter);
        SpacesItemDecoration decoration = new SpacesItemDecoration(getActivity(), 0, 0, 0);
        decoration.setDivider(R.color.transparent, DisplayUtils.dip2px(13.0F), 0f, 0f);
        headerBinding.typesRecyclerView.addItemDecoration(decoration);


        dramaHomeVersion = AppServer.getConfig(getContext()).dramaHomeV4;
        storyAdapter = new StoryHomeAdapter();
        // Two columns; the field keeps a reference so reporting can query visible positions.
        layoutManager = new GridLayoutManager(getContext(), 2);
        binding.dramasRecyclerView.setItemAnimator(null);
        binding.dramasRecyclerView.setLayoutManager(layoutManager);
        binding.dramasRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Mirrors the leaderboard listener: any state change marks the grid pending, and
                // going idle starts the 1000 ms settle wait.
                mainScrollPending = true;
                mainScrollState = newState;
                if (mainScrollState == 0) {
                    lastMainScrollTime = System.currentTimeMillis(); // 这么做的目的是可以在滑动缓冲的时间内不进行上报
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        binding.dramasRecyclerView.setAdapter(storyAdapter);
        // The footer spans the full row instead of one grid column.
        storyAdapter.setFooterViewAsFlow(true); // 设置 Footer 为流式布局，即占满一行
        // The header takes position 0, which is why grid reporting shifts by one and leaderboard
        // reporting checks that position 0 is the first one visible.
        storyAdapter.setHeaderView(headerBinding.getRoot());
        GridSpaceItemDecoration2 spaceItemDecoration = new GridSpaceItemDecoration2(DisplayUtils.dip2px(15.0F), false);
        spaceItemDecoration.setEdgeSpacing(0, 0);
        binding.dramasRecyclerView.addItemDecoration(spaceItemDecoration);

        storyAdapter.getLoadMoreModule().setEnableLoadMore(true);
        storyAdapter.setFooterWithEmptyEnable(true);
        storyAdapter.setHeaderWithEmptyEnable(true);

        //如果数据没有填充满内容页的话，就先加载一页
        storyAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);// 表示打开

        // Load-more calls loadDramas while isFirstPage is false, so the offset advances by
        // pageSize.
        storyAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        storyAdapter.setOnItemClickListener(this::onDramaItemClick);

        if (TTAdSdk.isSdkReady()) {
            if (!EMBaseSdk.isStartSuccess()) {
                k1.i("DramaFragmentV4.onViewCreated");
            }
        }
        // The initial load runs through refresh, so it starts at offset 0 and shows the swipe
        // spinner.
        refresh();

        // The guide text comes from config as HTML; while the overlay is visible, exposure
        // reporting is paused.
        if (!guideShown && !Strings.isNullOrEmpty(AppServer.getConfig(getActivity()).storyGuide)) {
            guideShown = true;
            binding.guideText.setText(Html.fromHtml(AppServer.getConfig(getActivity()).storyGuide));
            binding.guideLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInited(events.DpReadyEvent event) {
        // Only status 2 triggers a retry, and only when a load was deferred while the SDK was not
        // started.
        if (event.status == 2) {
            if (pendingLoadMore) {
                reportState("dramaSdk_success", "loadMoreDramas", null);
                loadDramas();
            }
        }
    }

    public final void selectType(String type) {
        // Empty types and the type already selected are ignored; otherwise the tap is reported
        // before the leaderboard reloads.
        if (!TextUtils.isEmpty(type) && !TextUtils.equals(selectedType, type)) {
            reportState("selectType", "click", com.google.common.collect.ImmutableMap.of("value", type));
            loadTopStories(type);
            selectedType = type;
        }
    }

    /**
     * True means the leaderboard's visible items may have changed; reportFeedVisibleItems runs
     * only while it is true and then clears it.
     */
    public boolean feedScrollPending = true;
    public int feedScrollState = RecyclerView.SCROLL_STATE_IDLE;

    /**
     * 获取挑选类型的搜剧
     */
    public final void loadTopStories(String type) {
        // Requests up to 9 "storyTop" stories of the given type from offset 0, casting the
        // fragment's context to an Activity for the callback.
        NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).getStoryList("storyTop", 0, 9, type).enqueue(new ActivityCallback<ReadTimerBackend.StoryHomeModel>((Activity)getContext()) {
            @Override
            public void handleFailure(Call<ReadTimerBackend.StoryHomeModel> call, Throwable error) {
                if (headerBinding != null) {
                    headerBinding.leaderboardRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void handleResponse(Call<ReadTimerBackend.StoryHomeModel> call, Response<ReadTimerBackend.StoryHomeModel> response) {
                if (headerBinding == null) {
                    return;
                }
                // A failed or empty response hides the whole leaderboard rather than keeping the
                // previous type's items.
                if (!response.isSuccessful() || response.body() == null) {
                    headerBinding.leaderboardRecyclerView.setVisibility(View.GONE);
                    return;
                }

                ReadTimerBackend.StoryHomeModel model = response.body();
                if (model.all == null || model.all.size() <= 0) {
                    headerBinding.leaderboardRecyclerView.setVisibility(View.GONE);
                    return;
                }

                // Like the main list, items are shown only after StoryHelper has resolved them.
                // The header is checked again because the view may have been destroyed during
                // resolution.
                StoryHelper.resolveStories(model.all, new Runnable() {
                    @Override
                    public void run() {
                        if (headerBinding == null) {
                            return;
                        }
                        if (model.all != null && model.all.size() > 0) {
                            headerBinding.leaderboardRecyclerView.setVisibility(View.VISIBLE);
                            topAdapter.setList(model.all);
                            // Each new list scrolls the leaderboard back to its start.
                            headerBinding.leaderboardRecyclerView.scrollToPosition(0);
                        } else {
                            headerBinding.leaderboardRecyclerView.setVisibility(View.GONE);
                        }
                    }
                });

            }
        });
    }

    /**
     * Reports leaderboard items that are at least half visible horizontally. It runs only while
     * the grid shows its header at position 0, and uses the same settle delay, pending flag and
     * 30-second window as the grid.
     */
    private void reportFeedVisibleItems() {
        if (headerBinding == null || headerBinding.leaderboardRecyclerView.getLayoutManager() == null) {
            return;
        }
        if (topAdapter.getData().size() == 0) {
            return;
        }
        if (layoutManager.findFirstVisibleItemPosition() != 0) { //只有在首屏页的时候才进行上报
            return;
        }
        if (!feedScrollPending ) {
            return;
        }
        if (feedScrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        if (System.currentTimeMillis() - lastFeedScrollTime < 1000) {
            return;
        }

        feedScrollPending = false;

        if (feedReportTimes == null) {
            feedReportTimes = new HashMap<>();
        }
        if (feedVisibleKeys == null) {
            feedVisibleKeys = new HashMap<>();
        }
        // The local variable shadows the grid's layoutManager field from this line on; the
        // leaderboard has no header, so position i is data index i.
        LinearLayoutManager layoutManager = (LinearLayoutManager) headerBinding.leaderboardRecyclerView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        if (firstVisibleItem < 0 || lastVisibleItem < 0) {
            return;
        }
        String key = "";
        HashMap<String, Long> tmpMap = new HashMap<>();
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            View childView = layoutManager.findViewByPosition(i);
            int percent = ViewVisibilityUtils.getVisibleWidthPercent(childView);
            if (percent >= 50) {
                DramaItem dramaItem = topAdapter.getItemOrNull(i);
                if (dramaItem != null) {
                    key = dramaItem.src + dramaItem.id; // 内容ID 因为每个都有一个id 唯一标识
                    long curTime = System.currentTimeMillis();

                    tmpMap.put(key, curTime);
                    if (!feedVisibleKeys.containsKey(key)) {
                        if (!feedReportTimes.containsKey(key) || feedReportTimes.get(key) == null ||(curTime - feedReportTimes.get(key)) >= 30 * 1000L) {
                            HashMap eventParam = (HashMap) dramaItem.toMap();
                            reportState(i + "", "itemVisible", eventParam);
                            Logger.logInfo("xxq", "新增上报 reportChildItem: i = " + i + " dramaItem = " + dramaItem.title + " key = " + key);
                        }
                    }
                }
            }
        }

        feedVisibleKeys.clear();
        feedVisibleKeys.putAll(tmpMap);
        if (feedVisibleKeys.size() > 0) {
            feedReportTimes.putAll(feedVisibleKeys);
        }
    }

    public final void onTopItemClick(BaseQuickAdapter adapter, View view, int position) {
        DramaItem dramaItem = topAdapter.getItemOrNull(position);
        if (dramaItem == null) {
            return;
        }

        // Leaderboard clicks report the 0-based position, unlike grid clicks, and open the reader
        // with source "storyTop".
        reportState(position + "", "onItemClick", dramaItem.toMap());
        StoryHelper.openReader2(getActivity(), dramaItem.novStory, "storyTop");
    }

    public final void onTimerTick(Long i) throws Exception {
        // Every tick runs the exposure checks; the pending flags keep most ticks from doing any
        // work.
        reportVisibleItems();
    }


    @Override
    public void onInvisible() {
        // Hidden fragments stop the timer, so exposure reports cannot fire while off screen.
        stopTimer();
    }
    @Override
    public void onVisible() {
        startTimer();
    }
    @Override
    public void onReVisible() {
        // Coming back to the screen reapplies the light status bar and reloads the cover view's
        // home info.
        applyStatusBar();
        if (binding != null) {
            binding.coverView.reloadHomeInfo();
        }

        if (!EMBaseSdk.isStartSuccess()) {
            k1.i("DramaFragmentV4.onVisibleExceptFirst");
        }
    }
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        applyStatusBar();

        MMKV prefer = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);
        // The extra call below runs only when the story_detail_show_reward flag is set and config
        // has a middle-page or insert ad code; a null config returns early.
        boolean showRewardLayout = prefer.decodeBool("story_detail_show_reward", false);
        if (showRewardLayout) {
            AppServerBackend.Config config = AppServer.getConfig(getContext());
            if (config == null) {
                return;
            }

            if (!TextUtils.isEmpty(config.storyMiddlePageCode) || !TextUtils.isEmpty(config.storyInsertAdCode)) {
                f.c().f();
            }
        }
    }

    @Override
    public void onLogin(LoginEvent event) {
        super.onLogin(event);
        // Only a successful login reloads the list from its first page.
        if (event.isSuccess()) {
            refresh();
        }
    }
}
