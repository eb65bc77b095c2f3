/*
 * Shows the user's drama watch history as a paged list and reports which rows are fully on screen.
 * Pages of 15 are requested from the backend by offset and passed through actionListener. The
 * results then replace or extend the adapter's rows, depending on refreshing. If the SDK has not
 * started yet, the request is deferred until a DpReadyEvent arrives. While the fragment is
 * visible, a one-second timer calls reportVisibleItems, which uses scrollReady, scrollState and
 * lastScrollIdleTime from the scroll listener so it reports only after scrolling settles. Clearing
 * binding and statusBinding in onDestroyView makes late network and timer callbacks return early.
 */
package com.obbevel.mygold.drama;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.djx.DJXSdk;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.MainActivityV2;
import com.obbevel.mygold.databinding.FragmentDramaHistoryBinding;
import com.obbevel.mygold.databinding.ViewHistoryStatusBinding;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.DisposableHost;
import com.obbevel.mygold.utils.NetworkHelper;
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
import java.util.List;
import java.util.concurrent.TimeUnit;

import span.SpanBuilder;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class DramaHistoryFragment extends BaseFragment implements ClickActionListener, DisposableHost {

    public FragmentDramaHistoryBinding binding;
    public DramaActionListener actionListener;
    public QuickAdapter adapter;
    public ViewHistoryStatusBinding statusBinding;

    /**
     * True when the next fetch must start from offset 0 and replace the rows; applyList clears it
     * so later load-more requests append instead.
     */
    public boolean refreshing = true;
    public final int pageSize = 15;
    /**
     * Advances by pageSize per load-more request (0, 15, 30), and a failed load-more steps back
     * one page so the retry asks for the same offset.
     */
    public int offset = 0;
    /**
     * Set when a fetch is attempted before the SDK has started; onInited checks it to retry once
     * the SDK reports ready.
     */
    public boolean pendingLoad;

    /**
     * Set by any scroll state change or a freshly applied page and cleared by reportVisibleItems,
     * so each settle yields at most one reporting pass.
     */
    public boolean scrollReady;
    public int scrollState;
    //最后一次滑动停止的时间
    public long lastScrollIdleTime;
    /**
     * Keys (src + id) of rows that were fully visible at the last reporting pass, used to skip
     * rows that stayed on screen.
     */
    public HashMap<String, Long> visibleItems;
    /**
     * Last time each key was seen fully visible; an item is not reported again within 30 seconds
     * of that time.
     */
    public HashMap<String, Long> reportedTimes;

    public CompositeDisposable disposables;
    public Disposable timerDisposable;

    /**
     * Status 1 shows the empty-history text and image held in the adapter's empty view, and 2
     * hides them; any other value changes nothing, and nothing happens once the view is destroyed.
     */
    public final void updateStatus(int status) {
        if (statusBinding == null) {
            return;
        }
        if (status == 1) {
            SpanBuilder.Builder builder = SpanBuilder.create();
            builder.append("暂无观看记录").color(R.color.color_999999);
            statusBinding.tvStatus.setText(builder.build());
            statusBinding.tvStatus.setVisibility(View.VISIBLE);
            statusBinding.imgStatus.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            statusBinding.tvStatus.setVisibility(View.GONE);
            statusBinding.imgStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Timer entry point: skips reporting when the view is gone, the list has no layout manager, or
     * the activity shows a tagged popup dialog.
     */
    public final void reportIfAttached() {
        if (binding == null) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) binding.logs.getLayoutManager();
        if (manager == null) {
            return;
        }
        if (PopupDialogs.hasDialogTags(getActivity())) {
            return;
        }
        reportVisibleItems();
    }

    private void onTick(Long t) throws Exception {
        reportIfAttached();
    }

    /**
     * Emits every second after a one-second delay and delivers ticks on the main thread, where
     * views may be read; the subscription goes into the composite so stopTimer can remove it.
     */
    public final void startTimer() {
        timerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    onTick(t);
                });
        addDisposable(timerDisposable);
    }

    public final void stopTimer() {
        removeDisposable(timerDisposable);
        timerDisposable = null;
    }

    public final void fetchDramas() {
        // Hides the status first so stale empty-history text is not shown while the page loads.
        updateStatus(2);
        // Before the SDK has started, the request is skipped and pendingLoad lets onInited repeat
        // it later.
        if (!DJXSdk.isStartSuccess()) {
            Logger.logInfo("xxq", "loadMoreDramas: 还没有初始化完成");
            pendingLoad = true;
            return;
        }
        pendingLoad = false;
        // Without an adapter there is nothing to append to, so the request starts over at 0.
        if (refreshing || adapter == null) {
            offset = 0;
        } else {
            offset += pageSize;
        }
        ReadTimerBackend s = NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class);
        s.getDramasHistoryV4("History", offset, pageSize).enqueue(new ActivityCallback<List<DramaItem>>(getActivity()) {

            @Override
            public void handleFailure(Call<List<DramaItem>> h0, Throwable t) {
                // Rolls back the offset that was advanced before the request, e.g. 30 back to 15,
                // so the next load-more asks for 30 again; Math.max keeps it at 0 or above.
                if (!refreshing) offset = Math.max(0, offset - pageSize);
                if (adapter != null) {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
                updateStatus(1);
            }

            @Override
            public void handleResponse(Call<List<DramaItem>> h0, Response<List<DramaItem>> r) {
                if (!r.isSuccessful() || r.body() == null) {
                    if (!refreshing) offset = Math.max(0, offset - pageSize);
                    updateStatus(1);
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                List<DramaItem> list = r.body();
                // An empty page ends load-more; on a refresh it also clears the old rows so the
                // empty view appears.
                if (list == null || list.size() <= 0) {
                    if (refreshing) {
                        adapter.setList(null);
                    }
                    adapter.getLoadMoreModule().loadMoreEnd();
                    updateStatus(1);
                    return;
                }
                handleDramas(list);
            }

        });
    }

    /**
     * A non-empty page goes through actionListener.loadDramas, whose callback result reaches
     * applyList; an empty or null list clears the adapter and shows the empty status.
     */
    public final void handleDramas(List<DramaItem> list) {
        if (list != null && !list.isEmpty()) {
            actionListener.loadDramas(list, result -> applyList(result));
        } else {
            adapter.setList(null);
            refreshing = false;
            updateStatus(1);
        }
    }

    private void applyList(List<DramaItem> list) {
        // A refresh replaces the rows; a load-more appends them and tells the load-more module it
        // finished so it can trigger again.
        if (refreshing) {
            adapter.setList(list);
        } else {
            adapter.addData(list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // Marks the list as settled so a timer tick can report the new rows without a scroll,
        // still subject to the one-second wait after lastScrollIdleTime.
        scrollReady = true;
        scrollState = RecyclerView.SCROLL_STATE_IDLE;
        refreshing = false;
        updateStatus(1);
    }

    public final void openDrama(DramaItem item) {
        DramaHistory.openDrama(getContext(), item, item.pos <= 0 ? 1 : item.pos, actionListener);
    }

    public final void reportVisibleItems() {
        if (adapter == null || binding == null) {
            return;
        }
        if (adapter.getData().size() == 0) {
            return;
        }
        // Reports only after a scroll change or new page, with the list idle and at least one
        // second since the last stop; e.g. a stop at 10.0 s means ticks before 11.0 s are skipped.
        if (!scrollReady) {
            return;
        }
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        if ((System.currentTimeMillis() - lastScrollIdleTime) < 1000) {
            return;
        }
        // Consumed here so later ticks do nothing until the next scroll change or page update.
        scrollReady = false;
        if (reportedTimes == null) {
            reportedTimes = new HashMap<>();
        }
        if (visibleItems == null) {
            visibleItems = new HashMap<>();
        }
        LinearLayoutManager manager = (LinearLayoutManager) binding.logs.getLayoutManager();
        if (manager == null) {
            return;
        }
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        if (first < 0 || last < 0) {
            return;
        }
        HashMap<String, Long> uploads = new HashMap<>();
        for (int i = first; i <= last; i++) {
            View v = manager.findViewByPosition(i);
            int percent = ViewVisibilityUtils.getVisibleHeightPercent(v);
            // Only rows whose whole height is on screen count.
            if (percent == 100) {
                DramaItem item = adapter.getItemOrNull(i);
                if (item != null) {
                    // Every fully visible key is recorded with the current time, whether or not it
                    // is reported, so both maps move forward together.
                    String key = item.src + item.id;
                    Long t = System.currentTimeMillis();
                    uploads.put(key, t);
                    // Still visible since the previous pass, so it was already handled.
                    if (visibleItems.containsKey(key)) {
                        continue;
                    }
                    // Example: seen at 0 s and scrolled away; if it returns at 20 s it is skipped,
                    // and if it returns at 40 s it is reported again.
                    if (reportedTimes.containsKey(key)) {
                        //超过30秒后在上传
                        if (reportedTimes.get(key) != null
                                && (t - reportedTimes.get(key)) < 30 * 1000) {
                            continue;
                        }
                    }
                    HashMap params = (HashMap) item.toMap();
                    // The adapter position is sent as the first argument.
                    reportState("" + i, "itemVisible", params);
                }
            }
        }
        // Replaces the previous pass's set, so a row that left the screen counts as new next time,
        // subject to the 30-second rule.
        visibleItems.clear();
        visibleItems.putAll(uploads);
        if (visibleItems.size() > 0) {
            reportedTimes.putAll(visibleItems);
        }
    }

    public void removeDisposable(Disposable disposable) {
        RxDisposeHelper.removeDisposable(this, disposable);
    }

    public void addDisposable(Disposable disposable) {
        RxDisposeHelper.addDisposable(this, disposable);
    }

    /**
     * Rows for this fragment's list; implementing LoadMoreModule supplies the load-more footer
     * that fetchDramas drives with loadMoreFail, loadMoreEnd and loadMoreComplete.
     */
    public final class QuickAdapter extends BaseQuickAdapter<DramaItem, BaseViewHolder> implements LoadMoreModule {

        public QuickAdapter(@Nullable List<DramaItem> list) {
            super(R.layout.drama_history_item2, list);
        }

        @NonNull
        @Override
        public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        @Override
        public void convert(@NonNull BaseViewHolder viewHolder, DramaItem item) {
            viewHolder.setText(R.id.title, item.title);
            // Status 0 shows the finished text with the episode total; any other status shows the
            // updated-to text with the same total.
            if (item.status == 0) {
                viewHolder.setText(R.id.desc, "已完结共" + item.totalOfEpisodes + "集");
            } else {
                viewHolder.setText(R.id.desc, "更新至" + item.totalOfEpisodes + "集");
            }
            viewHolder.setText(R.id.lastPos, "");
            viewHolder.setText(R.id.lastPos, "观看到第" + item.pos + "集");
            ImageView imageView = viewHolder.getView(R.id.cover);
            com.bumptech.glide.Glide.with(getContext())
                    .load(item.coverImgUrl)
                    .into(imageView);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        StatusBarUtils.setLightMode(getActivity(), true);
        // Started on each visible transition and stopped in onInvisible.
        startTimer();
    }

    @Override
    public void onReVisible() {
        super.onReVisible();
        // Coming back forces a reload from offset 0, and when the user is not logged in the stale
        // rows are cleared first.
        refreshing = true;
        if (!AppServer.hasBaseLogged()) {
            if (adapter.getData().size() > 0) {
                adapter.setList(new ArrayList<>());
            }
        }
        if (binding != null) {
            binding.logs.scrollToPosition(0);
            // The fetch is posted to the list's message queue so it runs after the scroll request
            // rather than inline.
            binding.logs.post(() -> {
                fetchDramas();
            });
        }
    }

    @Override
    public void onInvisible() {
        stopTimer();
    }

    @Override
    public void onClick(View view) {
        if (binding == null) {
            return;
        }
        if (view == binding.viewBack) {
            reportState("click", "close", null);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    public void setClickListeners(View... views) {
        ViewClickBinder.bindClickListener(this, views);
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
        // Set to null so late network and timer callbacks see it and return early.
        binding = null;
        statusBinding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ViewUtils.setStatusBarHeight(binding.viewStatusBar);
        adapter = new DramaHistoryFragment.QuickAdapter(null);
        // Inside MainActivityV2 the back and close controls are hidden and not clickable, and the
        // list gets a 50dp bottom margin.
        if (getActivity() instanceof MainActivityV2) {
            binding.viewBack.setVisibility(View.INVISIBLE);
            binding.viewBack.setClickable(false);
            binding.imgClose.setVisibility(View.INVISIBLE);
            ViewUtils.setBottomMargin(binding.logs, DisplayUtils.dip2px(50));
        } else {
            binding.viewBack.setClickable(true);
            binding.viewBack.setVisibility(View.VISIBLE);
            binding.imgClose.setVisibility(View.VISIBLE);
        }
        binding.logs.setAdapter(adapter);
        // Feeds reportVisibleItems: each state change re-arms reporting, and each stop starts the
        // one-second wait.
        binding.logs.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                scrollReady = true;
                scrollState = newState;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滑动停止
                    lastScrollIdleTime = System.currentTimeMillis();
                }
            }

        });
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.setFooterWithEmptyEnable(true);
        adapter.setHeaderWithEmptyEnable(true);
        // Load-more does not trigger when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            fetchDramas();
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int pos) {
                DramaItem item = adapter.getItem(pos);
                if (item != null) {
                    //日志记录用户点击了第几部短剧
                    reportState("" + pos, "onItemClick", item.toMap());
                    DramaHistoryFragment.this.openDrama(item);
                }
            }
        });
        // The empty view holds the status text and image that updateStatus toggles.
        statusBinding = ViewHistoryStatusBinding.inflate(getLayoutInflater());
        adapter.setEmptyView(statusBinding.getRoot());
        // Must exist before the first fetch because handleDramas calls it.
        actionListener = new DramaActionListener();
        fetchDramas();
        setClickListeners(binding.viewBack);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInited(DpReadyEvent event) {
        if (event.status == 1) {
            if (pendingLoad) {
                Logger.logInfo("xxq", "onInited: 初始化成功了");
                fetchDramas();
            }
        }
    }

    @Override
    public void onLogin(LoginEvent event) {
        super.onLogin(event);
        fetchDramas();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }
}
