/*
 * Shows the signed-in user's story reading history as a paged list and reports which entries the
 * user actually sees. loadStories fetches pages from the story SDK and drops null and
 * already-loaded ids. It hands what is left to applyStories, which replaces or appends the
 * adapter's rows depending on isRefresh. A one-second timer runs only while the fragment is
 * visible and calls tryReportExposure, which defers to reportExposure once scrolling has settled.
 * Loading waits for SDK start-up through pendingLoad and a DpReadyEvent, and restarts from page
 * one on login or when the fragment is shown again.
 */
package com.obbevel.mygold.story;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.nov.api.INovCallback;
import com.bytedance.sdk.nov.api.NovSdk;
import com.bytedance.sdk.nov.api.model.NovOthers;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.MainActivityV2;
import com.obbevel.mygold.databinding.FragmentDramaHistoryBinding;
import com.obbevel.mygold.databinding.ViewHistoryStatusBinding;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.DisposableHost;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.PopupDialogs;
import com.obbevel.mygold.utils.RxDisposeHelper;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ViewClickBinder;
import com.obbevel.mygold.utils.ViewUtils;
import com.obbevel.mygold.utils.ViewVisibilityUtils;

import events.DpReadyEvent;
import events.LoginEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.novel.StoryHelper;

import span.SpanBuilder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 故事阅读历史记录
 */
public class StoryHistoryFragment extends BaseFragment implements ClickActionListener, DisposableHost {

    /**
     * Set to null in onDestroyView, so callbacks that may arrive later (timer, SDK, events) check
     * it before touching views.
     */
    FragmentDramaHistoryBinding binding;
    ViewHistoryStatusBinding statusBinding;
    QuickAdapter adapter;

    /**
     * Gates one exposure pass. Any scroll-state change or newly applied stories sets it to true,
     * and reportExposure clears it as soon as a pass starts, so timer ticks do nothing while the
     * list is unchanged.
     */
    private boolean canReportVisible;
    private int scrollState;
    /**
     * Time at which scrolling last became idle, used to wait 1000 ms before reporting.
     */
    private long lastScrollTime;
    /**
     * While true, the next successful load replaces the list instead of appending; applyStories
     * clears it.
     */
    private boolean isRefresh = true;

    private Disposable timerDisposable;
    private CompositeDisposable compositeDisposable;
    HashMap<String, Long> visibleStories;//当前用户可正在看见的
    /**
     * Refreshed on every pass with the time each key was last seen fully visible, not only when it
     * was reported, so the 30-second window keeps moving while a row stays on screen.
     */
    HashMap<String, Long> reportTimes;//每个都有上报的记录时间

    /**
     * Subscriber for the interval timer; the tick count itself is not used.
     */
    private void onTimerTick(Long aLong) throws Exception {
        tryReportExposure();
    }

    private void tryReportExposure() {
        if (binding == null) return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.logs.getLayoutManager();
        if (layoutManager == null)
            return;

        //如果存在dialog Tag就不上报
        if (PopupDialogs.hasDialogTags(getActivity())) {
            return;
        }

        reportExposure();
    }

    /**
     * Page size sent with every history request; pages are numbered from 1.
     */
    public final int pageSize = 20;
    private boolean pendingLoad;
    /**
     * Ids shown since the last refresh, used to drop rows that reappear in a later page.
     */
    private HashSet<Long> loadedIds = new HashSet<>();
    private int pageIndex = 1;

    /**
     * Also registered as the adapter's load-more listener, so each load-more trigger asks for one
     * page past the current pageIndex.
     */
    private void loadStories() {

        updateStatus(2);

        if (!DJXSdk.isStartSuccess()) {// SDK 还没初始化好，等初始化完成后再加载
            Logger.logInfo("xxq", "loadMoreDramas: 还没有初始化完成");
            pendingLoad = true;
            return;
        }

        pendingLoad = false;

        if (loadedIds == null)
            loadedIds = new HashSet<>();

        if (isRefresh || adapter == null) {// 重置状态
            loadedIds.clear();
            pageIndex = 1;
        } else {
            pageIndex += 1;
        }

        // Refreshing, or having no adapter yet, requests page 1; any other call requests pageIndex
        // plus one.
        NovSdk.service().getStoryHistory(pageIndex, pageSize, new INovCallback<List<NovStory>>() {
            @Override
            public void onSuccess(List<NovStory> result, @Nullable NovOthers novOthers) {

                // Filters in place, stepping i back after each removal so the element that shifts
                // into slot i is still checked; e.g. ids [7, 7, 9] on a fresh refresh become [7,
                // 9].
                if (result != null && result.size() > 0) {
                    for (int i = 0; i < result.size(); i++) {
                        NovStory item = result.get(i);
                        if (item != null) {
                            if (!loadedIds.contains(item.getId()))
                                loadedIds.add(item.getId());
                            else { // 去掉已经加载的
                                result.remove(i);
                                i--;
                            }
                        } else { // 去掉空数据
                            result.remove(i);
                            i--;
                        }
                    }
                }

                // An empty page after filtering ends load-more and shows the "no records" hint; on
                // a refresh it also clears the rows, so the empty view appears.
                if (result != null && result.size() > 0) {
                    applyStories(result);
                } else {
                    if (isRefresh) {
                        adapter.setList(null);
                    }

                    adapter.getLoadMoreModule().loadMoreEnd();
                    updateStatus(1);
                }
            }

            @Override
            public void onError(int i, @Nullable String s) {
                // Steps the page back so the next load-more asks for the same page again; e.g. a
                // failed request for page 3 leaves pageIndex at 2, and the retry requests 3.
                if (pageIndex > 1)
                    pageIndex -= 1;
                if (adapter != null)
                    adapter.getLoadMoreModule().loadMoreFail();

                updateStatus(1);
            }
        });
    }

    /**
     * Re-arms canReportVisible and forces scrollState to idle, so the next timer tick can report
     * the new rows without waiting for a scroll. It still waits 1000 ms after the last idle time.
     */
    private void applyStories(List<NovStory> stories) {
        if (stories == null || stories.isEmpty()) {
            adapter.setList(null);
            isRefresh = false;
            updateStatus(1);
            return;
        }
        if (isRefresh) {
            adapter.setList(stories);
        } else {
            adapter.addData(stories);
            // Appends only complete the load-more step; a refresh replaces the whole list instead.
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        canReportVisible = true;
        scrollState = 0;
        isRefresh = false;
        updateStatus(1);
    }

    @Override
    public void addDisposable(Disposable d) {
        RxDisposeHelper.addDisposable(this, d);
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        // Created lazily on first use.
        if (compositeDisposable == null)
            compositeDisposable = new CompositeDisposable();
        return compositeDisposable;
    }

    @Override
    public void removeDisposable(Disposable d) {
        RxDisposeHelper.removeDisposable(this, d);
    }

    /**
     * Runs at most one pass per scroll or data change, and only once the list has been idle for at
     * least 1000 ms. Each row that is 100% visible is recorded with the current time. It is
     * reported only if it was not fully visible in the previous pass and was never seen before or
     * was last seen 30 seconds ago or more.
     */
    private void reportExposure() {
        if (adapter == null || binding == null) return;
        if (adapter.getData().size() == 0) {
            return;
        }

        if (!canReportVisible) {
            return;
        }

        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        if ((System.currentTimeMillis() - lastScrollTime) < 1000)
            return;

        // Cleared before the layout checks below, so an early return still uses up this pass.
        canReportVisible = false;

        if (reportTimes == null)
            reportTimes = new HashMap<>();

        if (visibleStories == null)
            visibleStories = new HashMap<>();

        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.logs.getLayoutManager();
        if (layoutManager == null)
            return;
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0)
            return;

        // Built fresh each pass; only rows fully visible right now end up in it.
        HashMap<String, Long> visible = new HashMap<>();
        int index = firstVisibleItemPosition;
        while (index <= lastVisibleItemPosition) {

            View view = layoutManager.findViewByPosition(index);
            if (ViewVisibilityUtils.getVisibleHeightPercent(view) == 100) {
                NovStory item = adapter.getItemOrNull(index);
                if (item != null) {
                    String key = "story_" + item.getId();

                    long currentTimeMillis = System.currentTimeMillis();
                    visible.put(key, currentTimeMillis);

                    if (!visibleStories.containsKey(key)) {// 没有当前的上报记录
                        // Example: a row last seen fully visible at t = 10 s scrolls out and back
                        // at t = 25 s. Its key is missing from visibleStories, but 25 − 10 < 30,
                        // so it is not reported. Coming back at t = 45 s, it is reported.
                        if (!reportTimes.containsKey(key) || reportTimes.get(key) == null || (currentTimeMillis - reportTimes.get(key)) >= (30 * 1000)) {
                            reportState("" + index, "itemVisible", StoryHelper.storyToMap(item));
                        }
                    }
                }
            }
            index++;
        }

        // Replacing instead of merging lets a row that left the screen count as newly visible when
        // it returns.
        visibleStories.clear();
        visibleStories.putAll(visible);

        if (visibleStories.size() > 0)
            reportTimes.putAll(visibleStories);
    }

    @Override
    public void bindClickListeners(View... views) {
        ViewClickBinder.bindClickListener(this, views);
    }

    @Override
    public void onInvisible() {
        stopTimer();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        StatusBarUtils.setStatusBarLightMode(getActivity(), true);
        startTimer();
    }

    /**
     * Marks the next load as a refresh and, without a base login, clears rows left from before.
     * The load is posted to the list's queue, so it runs after this callback and the scroll to the
     * top.
     */
    @Override
    public void onReVisible() {
        super.onReVisible();
        isRefresh = true;
        if (!AppServer.hasBaseLogged()) {
            if (adapter.getData().size() > 0)
                adapter.setList(new ArrayList<>());
        }
        if (binding != null) {
            binding.logs.scrollToPosition(0);
            binding.logs.post(() -> {
                loadStories();
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (binding == null)
            return;
        // The back view is only clickable when the host is not MainActivityV2; tapping it reports
        // the close and finishes the host activity.
        if (v == binding.viewBack) {
            reportState("click", "close", null);
            if (getActivity() != null)
                getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDramaHistoryBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        statusBinding = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInited(DpReadyEvent event) {
        // Retries only a load that loadStories deferred because the SDK had not started yet.
        if (event.status == 1 && pendingLoad) {
            Logger.logInfo("xxq", "onInited: 初始化成功了");
            loadStories();
        }
    }

    /**
     * Sets isRefresh before running loadStories, so the new account's history is reloaded from
     * page 1.
     */
    @Override
    public void onLogin(LoginEvent event) {
        // Sets isRefresh before running loadStories, so the new account's history is reloaded from
        // page 1.
        super.onLogin(event);
        isRefresh = true;
        loadStories();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        ViewUtils.setStatusBarHeight(binding.viewStatusBar);

        this.adapter = new QuickAdapter(null);

        // Inside MainActivityV2 there is no back or close control, and the list gets a 50 dp
        // bottom margin.
        if (getActivity() instanceof MainActivityV2) {
            binding.viewBack.setVisibility(View.INVISIBLE);
            binding.viewBack.setClickable(false);
            binding.imgClose.setVisibility(View.INVISIBLE);
            ViewUtils.setMarginBottom(binding.logs, DisplayUtils.dip2px(50));
        } else {
            binding.viewBack.setClickable(true);
            binding.viewBack.setVisibility(View.VISIBLE);
            binding.imgClose.setVisibility(View.VISIBLE);
        }
        binding.logs.setAdapter(adapter);
        binding.logs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any scroll-state change re-arms reporting; becoming idle also stamps the time
                // that the 1000 ms wait counts from.
                canReportVisible = true;
                scrollState = newState;

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastScrollTime = System.currentTimeMillis();
                }
            }
        });

        adapter.getLoadMoreModule().setEnableLoadMore(true);
        this.adapter.setFooterWithEmptyEnable(true);
        this.adapter.setHeaderWithEmptyEnable(true);
        // A first page that does not fill the screen does not trigger load-more by itself.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadStories);

        adapter.setOnItemClickListener(this::onItemClicked);

        {
            // The status view becomes the adapter's empty view and must exist before loadStories
            // runs; otherwise updateStatus finds no statusBinding and does nothing.
            statusBinding = ViewHistoryStatusBinding.inflate(getLayoutInflater());
            adapter.setEmptyView(statusBinding.getRoot());
        }

        loadStories();

        bindClickListeners(
                binding.viewBack
        );
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the fragment's adapter field, not the listener's adapter parameter.
        NovStory item = this.adapter.getItem(position);
        if (item == null)
            return;
        reportState("" + position, "onItemClick", StoryHelper.storyToMap(item));
        StoryHelper.openReader2(getActivity(), item, StoryHelper.SOURCE_HISTORY);
    }

    /**
     * Binds one history row per story: title, total chapter count, last-read chapter and cover
     * image. Implementing LoadMoreModule gives the adapter the load-more module used for paging.
     */
    private final class QuickAdapter extends BaseQuickAdapter<NovStory, BaseViewHolder> implements LoadMoreModule {

        public QuickAdapter(List<NovStory> list) {
            super(R.layout.item_history_story, list);
        }

        @NonNull
        @Override
        public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, NovStory item) {
            holder.setText(com.kwad.sdk.R.id.title, item.getTitle());
            holder.setText(com.alralin.empay.R.id.desc, "共" + item.getTotal() + "章");
            holder.setText(R.id.lastPos, "观看到第" + item.getIndex() + "章");
            ImageView imageView = holder.getView(R.id.cover);
            Glide.with(getContext()).load(item.getCoverImage()).into(imageView);
        }
    }

    private void startTimer() {
        // Emits every second, starting one second after subscribing, with ticks delivered on the
        // main thread. The disposable is kept so that stopTimer can remove it.
        Disposable disposable = timerDisposable = Observable
                .interval(1, 1, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick);

        addDisposable(disposable);
    }

    private void stopTimer() {
        removeDisposable(timerDisposable);
        timerDisposable = null;
    }

    /**
     * State 1 shows the "no records" text and image, and state 2 hides them while loading. Other
     * values, or a destroyed view, change nothing.
     */
    private void updateStatus(int state) {
        if (statusBinding == null) return;

        if (state == 1) { // 暂无数据
            SpanBuilder.Builder builder = SpanBuilder.create();
            builder.append("暂无观看记录")
                    .setForegroundColor(R.color.color_999999);
            statusBinding.tvStatus.setText(builder.build());
            statusBinding.tvStatus.setVisibility(View.VISIBLE);
            statusBinding.imgStatus.setVisibility(View.VISIBLE);
        } else if (state == 2) { // 加载中
            statusBinding.tvStatus.setVisibility(View.GONE);
            statusBinding.imgStatus.setVisibility(View.GONE);
        }
    }
}
