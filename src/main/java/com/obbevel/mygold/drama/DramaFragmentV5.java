/*
 * Runs the short-drama home screen: a search cover, type tabs, a header holding a hot grid and a
 * watch-history strip, and a paged main list whose video cards play or pause according to how much
 * of each is on screen. loadMoreDramas fetches one page for the current type and routes each
 * response group by its style to the hot, history or main renderer; each renderer passes raw items
 * through DramaActionListener.loadDramas before filling its adapter. While the fragment is
 * visible, a one-second timer calls checkReport, which sends item-visible events for the main
 * list, hot grid and history strip once a scroll has been idle for a second, and uses pairs of
 * key-to-time maps to avoid duplicate reports. Lifecycle callbacks start and stop that timer and
 * the video playback. The shared refreshing flag decides whether a response replaces the list or
 * appends to it.
 */
package com.obbevel.mygold.drama;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXElement;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ResultCallback;
import com.obbevel.mygold.databinding.FragmentTtDramaHeaderV5Binding;
import com.obbevel.mygold.databinding.FragmentTtDramaV5Binding;
import com.obbevel.mygold.drama.model.DramaGroupModel;
import com.obbevel.mygold.drama.rongliang.NativeCardVideoView;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.DisposableHost;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.DramaSdkManager;
import com.obbevel.mygold.utils.ItemDecoration.GridItemDecoration;
import com.obbevel.mygold.utils.ItemDecoration.SpacesItemDecoration;
import com.obbevel.mygold.utils.PopupDialogs;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.RxDisposeHelper;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.ViewClickBinder;
import com.obbevel.mygold.utils.ViewUtils;
import com.obbevel.mygold.utils.ViewVisibilityUtils;
import com.obbevel.mygold.view.MyLinePagerIndicator;
import com.tencent.mmkv.MMKV;

import events.DpReadyEvent;
import events.LoginEvent;
import events.LoginRequiredEvent;
import events.NavigateEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DramaFragmentV5 extends BaseFragment implements Refreshable, ClickActionListener, DisposableHost {
    /**
     * Root view binding, set in onCreateView and cleared in onDestroyView; network callbacks and
     * timer ticks check it for null before touching views.
     */
    public FragmentTtDramaV5Binding binding;
    /**
     * Header layout inflated in onViewCreated with no parent and attached to mainAdapter as its
     * header view; it holds the hot grid rv1 and the history strip rv2.
     */
    public FragmentTtDramaHeaderV5Binding headerBinding;
    public DramaActionListener clickListener;
    /**
     * True while the next response should replace the list rather than extend it: it resets
     * currentPage to 0, scrolls to the top and makes setMainListData call setList. It starts true
     * so the first load replaces, and is cleared once a response with groups has been handed to
     * the renderers, or once an empty response for a new type has cleared the list.
     */
    public boolean refreshing = true;
    /**
     * Last successful response body; its commentOptions feed the close-item popup, so that popup
     * does nothing until one page has loaded.
     */
    public ReadTimerBackend.GetDramasResV5 dramasResult;
    /**
     * Type sent with each request. On the first load typeList is still empty, so loadMoreDramas
     * replaces this starting value with an empty string, and the first returned type takes over
     * after that.
     */
    public String currentType = "推荐";
    /**
     * Stops the guide overlay from being shown more than once per fragment instance.
     */
    public boolean guidShow = false;
    public LinearLayoutManager mainLayoutManager = null;
    /**
     * Items per request, and the step by which currentPage advances on each load that is not a
     * refresh.
     */
    public final int PAGE_SIZE = 20;
    public int dramaSnapPos;
    public CommonNavigatorAdapter myNavigatorAdapter;
    /**
     * Keeps the tab indicator's selected position in step when a tab is selected from code, as in
     * onTabClick and the category more-link.
     */
    public FragmentContainerHelper tabBinder;
    /**
     * Tab labels, filled from the response types; while it is empty, loadMoreDramas treats the
     * load as the very first one.
     */
    public List<String> typeList;
    public DramaV5Adapter mainAdapter;
    public DramaHotV5Adapter hotAdapter;
    public DramaHistoryV5Adapter historyAdapter;
    /**
     * Set on every main-list scroll state change and cleared by reportChildItem, so the main list
     * and hot grid are scanned once per settled scroll rather than on every tick.
     */
    public boolean reportPending = true;
    /**
     * Same role as reportPending, but for the history strip, re-armed by its own scroll listener.
     */
    public boolean historyReportPending = true;
    /**
     * Time the history strip last became idle; reportHistoryChildItem waits at least 1000 ms after
     * it before scanning.
     */
    public long lastScrollTime;
    /**
     * Time the main list last became idle; reportChildItem waits at least 1000 ms after it.
     */
    public long lastMainScrollTime;
    /**
     * Latest main-list scroll state; 0 is RecyclerView.SCROLL_STATE_IDLE, and reporting runs only
     * in that state.
     */
    public int scrollState = 0;
    /**
     * Main list: every key ever seen fully visible, mapped to the last time a scan saw it; this
     * drives the 30-second re-report window.
     */
    public HashMap<String, Long> itemTimeMap;
    /**
     * Main list: only the keys that were fully visible in the previous scan, rebuilt on each scan.
     */
    public HashMap<String, Long> lastItemTimeMap;
    /**
     * History strip: accumulated last-seen time per key, the counterpart of itemTimeMap for the
     * main list.
     */
    public HashMap<String, Long> reportingKeys;
    /**
     * Hot grid: accumulated last-seen time per key.
     */
    public HashMap<String, Long> hotTimeMap;
    /**
     * Hot grid: keys that were visible in the previous scan.
     */
    public HashMap<String, Long> reportingHotKeys;
    /**
     * History strip: keys that were visible in the previous scan.
     */
    public HashMap<String, Long> historyTimeMap;
    public int historyScrollState = 0;
    /**
     * Reset to 0 by each playMainVideo call; afterwards it holds the visible height percent of the
     * last video card examined.
     */
    public int mainVisiblePercent = 0;
    /**
     * Set when a load was skipped because the drama SDK had not started yet; onInited retries the
     * load when the ready event arrives.
     */
    public boolean loadingAllList = false;
    public CompositeDisposable compositeDisposable;

    /**
     * Static, so posting it as a delayed retry in onViewCreated does not capture the fragment.
     */
    public static void preloadSdk() {
        DramaSdkManager.start();
    }

    /**
     * Stops visibility reporting and pauses every video card on screen; playMainVideo(false)
     * pauses even cards that are more than half visible.
     */
    @Override
    public void onInvisible() {
        stopTimer();
        playMainVideo(false);
    }

    @Override
    public void onVisible() {
        // Resumes the one-second reporting timer that onInvisible stopped.
        startTimer();
    }

    /**
     * When the user returns to the screen, reloads the cover info and the history strip, then
     * resumes any card that is at least half visible.
     */
    @Override
    public void onReVisible() {
        setStatusBarDark();
        if (binding != null) {
            binding.cover.reloadHomeInfo();
        }
        loadHistory();
        playMainVideo(true);
    }

    @Override
    public void onFirstVisible() {
        setStatusBarDark();
    }

    /**
     * Reloads the page only on a login; a logout leaves the current list in place.
     */
    @Override
    public void onLogin(LoginEvent event) {
        super.onLogin(event);
        if (event.isLogin()) {
            refresh();
        }
    }

    public void setStatusBarDark() {
        StatusBarUtils.setStatusBarMode(getActivity(), true);
    }

    /**
     * Subscription of the running one-second timer; null while the timer is stopped.
     */
    public Disposable mDisposable;
    public final void stopTimer() {
        dispose(mDisposable);
        mDisposable = null;
    }

    /**
     * Ticks every second, starting one second after subscription; the second observeOn moves
     * delivery to the main thread, where onTick and the reporting code touch views.
     */
    public final void startTimer() {
        addDisposable(mDisposable = Observable.interval(1L, 1L, TimeUnit.SECONDS).observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onTick));
    }

    private void onTick(Long aLong) throws Exception {
        checkReport();
    }

    /**
     * Skips the whole pass while the views are gone, while a popup dialog is tagged on the
     * activity, or while the guide overlay covers the screen, so content hidden behind them is
     * never reported as seen. The main-list pass runs before the history pass, and each has its
     * own pending flag and idle wait.
     */
    public final void checkReport() {
        if (binding == null) {
            return;
        }
        if (mainLayoutManager == null) {
            return;
        }
        if (PopupDialogs.hasDialogTags(getActivity())) {
            return;
        }
        if (binding.guide.getVisibility() == View.VISIBLE) {
            return;
        }
        reportChildItem();
        reportHistoryList();
    }

    /**
     * Shared entry point for pull-to-refresh, login and first display: it marks refreshing so that
     * the next response replaces the list, starting from page 0.
     */
    @Override
    public void refresh() {
        refreshing = true;
        if (binding != null) {
            binding.cover.reloadHomeInfo();
            binding.swipeLayout.setRefreshing(true);
        }
        loadMoreDramas();
    }

    @Override
    public void onClick(View v) {
        if (binding == null) {
            return;
        }
        // The search bar opens the search activity, and the header's view-more link posts a
        // navigation event; both are reported first.
        if (v == binding.cover.binding.clSearch) {
            reportState("search", "click", null);
            startActivity(new Intent(getActivity(), DramaV4SearchActivity.class));
        } else if (v == headerBinding.viewMore) {
            reportState("history_more", "click", null);
            EventBus.getDefault().post(new NavigateEvent("historyDrama"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment returns the root and the framework
        // attaches it.
        binding = FragmentTtDramaV5Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Dropping both bindings lets pending network callbacks and timer ticks see null and
        // return instead of touching destroyed views.
        super.onDestroyView();
        headerBinding = null;
        binding = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInited(DpReadyEvent event) {
        // A retry happens only for status 1 while a load is waiting from loadMoreDramas; any other
        // status leaves loadingAllList set for a later event.
        if (event.status == 1) {
            if (loadingAllList) {
                reportState("dramaSdk_success", "loadMoreDramas", null);
                loadMoreDramas();
            }
        }
    }

    public void addDisposable(Disposable disposable) {
        RxDisposeHelper.addDisposable(this, disposable);
    }

    public void dispose(Disposable disposable) {
        RxDisposeHelper.removeDisposable(this, disposable);
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        // Created lazily so that a container exists whenever one is asked for, even after earlier
        // calls.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    public void bindClicks(View... views) {
        ViewClickBinder.bindClickListener(this, views);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent so it can later be handed to mainAdapter as its header; this
        // must happen before initDrama, which returns early when headerBinding is null.
        headerBinding = FragmentTtDramaHeaderV5Binding.inflate(LayoutInflater.from(view.getContext()), null, false);
        clickListener = new DramaActionListener();
        bindClicks(binding.cover.binding.clSearch, headerBinding.viewMore);
        initDrama();
        binding.cover.setAutoShow(false);
        binding.cover.setScene("drama_home");
        // Cover top margin is the status bar height plus 8dp; for example, a 72px status bar with
        // 8dp at 24px gives 96px.
        int statusBarHeight = (int) (ViewUtils.getStatusBarHeight(getContext()) + DisplayUtils.dpToPx(8.0F));
        binding.cover.setMarginTop(statusBarHeight);

        // Tabs sit 46dp below the cover's top; in the same example, 46dp at 138px places them at
        // 96 + 138 = 234px.
        int smartTabMarginTop = statusBarHeight + DisplayUtils.dpToPx(46.0F);
        ViewUtils.setMarginTop(binding.types, smartTabMarginTop);

        binding.guide.setOnClickListener(this::onGuideClick);
        binding.swipeLayout.setOnRefreshListener(this::refresh);

        // Created empty before the navigator adapter is attached, so getCount returns 0 until the
        // first response fills it.
        typeList = new ArrayList<>();
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        myNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return typeList == null ? 0 : typeList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyLinePagerIndicator indicator = new MyLinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setColors(Color.parseColor("#451501"));
                indicator.setLineWidth(DisplayUtils.dip2px(context, 20.0F));
                indicator.setLineHeight(DisplayUtils.dip2px(context, 2.5F));
                float round = DisplayUtils.dpToPx(50.0F);
                indicator.setRadius(round, round, 0.0F, 0.0F);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(typeList.get(index));
                titleView.setTextSize(15f);
                titleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.color_401806));
                titleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.color_938177));
                int px = DisplayUtils.dip2px(context, 10.0F);
                // The first tab gets 10dp of padding on its right only, and the last tab gets it
                // on its left only; middle tabs keep their default padding, and a single tab
                // matches only the first branch.
                if (index == 0) {
                    titleView.setPadding(0, 0, px, 0);
                } else if (index == typeList.size() - 1) {
                    titleView.setPadding(px, 0, 0, 0);
                }
                titleView.setOnClickListener(v -> {
                    onTabClick(index, v);
                });
                return titleView;
            }

            private void onTabClick(int index, View v) {
                // The indicator moves first; selectType then loads only if the label differs from
                // currentType.
                tabBinder.handlePageSelected(index);
                selectType(index);
            }
        };
        commonNavigator.setAdapter(myNavigatorAdapter);
        binding.types.setNavigator(commonNavigator);
        tabBinder = new FragmentContainerHelper();
        tabBinder.attachMagicIndicator(binding.types);

        dramaSnapPos = AppServer.getConfig(getContext()).dramaHomeV4;

        mainAdapter = new DramaV5Adapter(clickListener);
        binding.dramas.setAdapter(mainAdapter);
        mainLayoutManager = new LinearLayoutManager(getContext());
        binding.dramas.setLayoutManager(mainLayoutManager);

        // Adds an 8dp transparent gap between main-list rows.
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(getActivity(), 1, 0, 0);
        itemDecoration.setParam(com.alralin.empay.R.color.transparent, DisplayUtils.dpToPx(8.0F), 0.0F, 0.0F);
        binding.dramas.addItemDecoration(itemDecoration);
        binding.dramas.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Every state change re-arms reporting; reaching idle records the time that
                // reportChildItem waits 1000 ms past.
                reportPending = true;
                scrollState = newState;
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastMainScrollTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll step re-checks playback, so cards start or pause as they cross 50%
                // visibility.
                playMainVideo(true);
            }
        });
        // Header and footer stay visible even with empty data, so the hot grid and history strip
        // show before any main items arrive.
        mainAdapter.setFooterViewAsFlow(true);
        mainAdapter.setHeaderView(headerBinding.getRoot());
        mainAdapter.setFooterWithEmptyEnable(true);
        mainAdapter.setHeaderWithEmptyEnable(true);
        mainAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // With this off, a first page too short to fill the screen does not trigger an automatic
        // extra load.
        mainAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        mainAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        mainAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            onMainChildClick(adapter, v, position);
        });

        mainAdapter.setOnItemClickListener((adapter, view1, position) -> {
            onMainItemClick(adapter, view1, position);
        });
        // A separate callback from inside the adapter's rows that passes the item directly; unlike
        // onMainItemClick, it reports the position unchanged.
        mainAdapter.setClickListener(this::onMainItemChildClick);

        // Starts the drama SDK only when the ad SDK is ready and the drama SDK is not; if it still
        // has not started, one more attempt is posted 2 s later.
        if (TTAdSdk.isInitSuccess() && !DJXSdk.isStartSuccess()) {
            DramaSdkManager.start();
            if (!DJXSdk.isStartSuccess()) {
                binding.getRoot().postDelayed(DramaFragmentV5::preloadSdk, 2000L);
            }
        }

        // The first load goes through refresh, so the swipe indicator shows and the list is
        // replaced.
        refresh();

        // The guide overlay shows configured HTML text once per fragment instance; while it is
        // visible, checkReport skips all reporting.
        if (!guidShow && !Strings.isNullOrEmpty(AppServer.getConfig(getActivity()).dramaGuide)) {
            guidShow = true;
            binding.tvGuide.setText(Html.fromHtml(AppServer.getConfig(getActivity()).dramaGuide));
            binding.guide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the hot grid and history strip inside the header; it needs headerBinding to exist
     * already.
     */
    public final void initDrama() {
        if (headerBinding == null) {
            return;
        }
        // The hot grid uses three columns with 12dp horizontal and 8dp vertical gaps and no line
        // after the last row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        headerBinding.rv1.setLayoutManager(gridLayoutManager);
        GridItemDecoration.Builder builder = new GridItemDecoration.Builder(getContext())
                .setShowLastLine(false)
                .setColor(ContextCompat.getColor(getContext(), R.color.trans))
                .setHorizontalSpan(DisplayUtils.dpToPx(12f))
                .setVerticalSpan(DisplayUtils.dpToPx(8f));
        headerBinding.rv1.addItemDecoration(builder.build());

        hotAdapter = new DramaHotV5Adapter(getContext());
        hotAdapter.setOnItemClickListener(this::onHotItemClick);
        headerBinding.rv1.setAdapter(hotAdapter);
        // The history strip scrolls horizontally, with 8.5dp gaps between cards.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        headerBinding.rv2.setLayoutManager(layoutManager);
        historyAdapter = new DramaHistoryV5Adapter(getContext());
        headerBinding.rv2.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(this::onHistoryItemClick);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(getActivity(), 0, 0, 0);
        itemDecoration.setParam(com.alralin.empay.R.color.transparent, DisplayUtils.dpToPx(8.5f), 0.0F, 0.0F);
        headerBinding.rv2.addItemDecoration(itemDecoration);
        headerBinding.rv2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Same pattern as the main list: any state change re-arms history reporting, and
                // idle records the time that the 1000 ms wait counts from.
                historyReportPending = true;
                historyScrollState = newState;
                if (historyScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastScrollTime = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * Reports the click with the grid position, then opens the drama at the item's own pos value;
     * history clicks do the same.
     */
    private void onHotItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        DramaItem item = hotAdapter.getItemOrNull(position);
        if (item == null) {
            return;
        }
        report(getClass().getName() + "hotList", position + "", "onItemClick", item.toMap());
        openDrama(item, item.pos);
    }

    private void onHistoryItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        DramaItem item = historyAdapter.getItemOrNull(position);
        if (item == null) {
            return;
        }
        report(getClass().getName() + "historyList", position + "", "onItemClick", item.toMap());
        openDrama(item, item.pos);
    }

    private void onGuideClick(View v) {
        // Persists a drama_guide flag of 1, then hides the overlay so reporting can resume on the
        // next tick.
        MMKV mmkv = MMKV.defaultMMKV(2, null);
        mmkv.putInt("drama_guide", 1).commit();
        binding.guide.setVisibility(View.GONE);
    }

    /**
     * Called by the adapter's load-more module at the list end; refreshing is false by then, so
     * the next page is appended.
     */
    private void onLoadMore() {
        Logger.logInfo("DramaLog", "onViewCreated: 触发自动加载更多 hasUseSetDiffNewData = ");
        loadMoreDramas();
    }

    /**
     * Dispatches by the id of the child view that was tapped.
     */
    private void onMainChildClick(BaseQuickAdapter adapter, View view, int position) {
        DramaItem item = mainAdapter.getItemOrNull(position);
        if (view.getId() == R.id.tv_item_close_2) {
            // The tapped view is a second close button; the sibling tv_item_close in the same
            // parent serves as the popup anchor, so the popup needs both.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent == null || parent.findViewById(R.id.tv_item_close) == null) {
                return;
            }
            View realCloseView = parent.findViewById(R.id.tv_item_close);
            if (realCloseView != null) {
                if (dramasResult == null || dramasResult.commentOptions == null) {
                    return;
                }
                // Whatever value the popup returns, the row at the tapped position is removed.
                PopupDialogs.showLikePopup(getContext(), realCloseView, dramasResult.commentOptions, item, new ResultCallback<String>() {
                    @Override
                    public void onResult(String value) {
                        mainAdapter.removeAt(position);
                    }
                });
            }
        } else if (view.getId() == R.id.tv_collect) {
            // Without a base login, it posts a login request and sends no network call.
            if (!AppServer.hasBaseLogged()) {
                EventBus.getDefault().post(new LoginRequiredEvent(false));
                return;
            }
            if (item != null) {
                // Sends a like for the item; the toast shows on any HTTP response, including error
                // statuses, because onResponse receives all of them, while a network failure shows
                // nothing.
                NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).like(item.src, item.id + "", "1", item.title).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        ToastUtils.showActivityToast(getActivity(), "已将本剧集加入最近观看列表");
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                    }
                });
            }
        } else if (view.getId() == R.id.ll_more) {
            if (item == null) {
                return;
            }
            // Only group label rows of style category link to a tab; the tab whose label equals
            // the item title is selected, and no match does nothing.
            if (!TextUtils.equals(item.style, "category")) {
                return;
            }
            String title = item.title;
            if (typeList == null || typeList.size() <= 0) {
                return;
            }
            for (int i = 0; i < typeList.size(); i++) {
                if (TextUtils.equals(typeList.get(i), title)) {
                    tabBinder.handlePageSelected(i);
                    selectType(i);
                    break;
                }
            }
        }
    }

    /**
     * Every open goes through DramaHistory with the drama_home scene and the shared click
     * listener.
     */
    public final void openDrama(DramaItem dramaItem, int i) {
        DramaHistory.openDramaFrom(getContext(), dramaItem, i, "drama_home", clickListener);
    }

    private void onMainItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        DramaItem item = mainAdapter.getItemOrNull(position);
        if (item == null) {
            return;
        }
        // Filler items are not clickable targets and are neither reported nor opened.
        if (item.itemFilling) {
            return;
        }
        // Reports the one-based position (position 0 is sent as 1) and opens the drama at episode
        // index 1.
        reportState(position + 1 + "", "onItemClick", item.toMap());
        openDrama(item, 1);
    }

    private void onMainItemChildClick(DramaItem item, int position) {
        if (item == null) {
            return;
        }
        if (item.itemFilling) {
            return;
        }
        reportState(position + "", "onItemClick", item.toMap());
        openDrama(item, 1);
    }

    /**
     * Paging value sent with each request; it is reset to 0 on refresh and advanced by PAGE_SIZE
     * otherwise.
     */
    public int currentPage = 0;

    /**
     * Builds the paging parameters from refreshing, typeList and currentType, then requests a page
     * and hands its groups to the hot, history and main renderers; the response also updates the
     * search hint and the tab list.
     */
    public final void loadMoreDramas() {
        Logger.logInfo("DramaLog", "loadMoreDramas: ");
        boolean dramaStartSuccess = DJXSdk.isStartSuccess();
        // When the SDK has not started, the load is deferred: the spinner stops and loadingAllList
        // lets the DpReadyEvent handler retry.
        if (!dramaStartSuccess) {
            Logger.logInfo("DramaLog", "loadMoreDramas: 还没有初始化完成");
            reportState("dramaSdk_false", "loadMoreDramas", null);
            binding.swipeLayout.setRefreshing(false);
            loadingAllList = true;
            return;
        }
        loadingAllList = false;
        boolean isCategory;
        // An empty typeList means no response has arrived yet, so the first request uses an empty
        // type and page 0.
        if (typeList == null || typeList.size() == 0) {
            isCategory = true;
        } else {
            isCategory = false;
        }
        if (isCategory) {
            currentType = "";
            currentPage = 0;
        } else {
            // A type that was cleared by the first load falls back to the first tab once tabs
            // exist.
            if (TextUtils.isEmpty(currentType)) {
                currentType = typeList.get(0);
            }
            if (refreshing) {
                currentPage = 0;
            } else {
                // Advances only when items are already shown; for example, 0 becomes 20 on the
                // first load-more and 40 on the next, while an empty list keeps the value as it
                // is.
                if (mainAdapter != null
                        && mainAdapter.getData() != null
                        && mainAdapter.getData().size() > 0) {
                    currentPage += PAGE_SIZE;
                }
            }
        }
        if (refreshing) {
            // A refresh jumps to the top so the replaced list starts in view.
            binding.dramas.scrollToPosition(0);
        }
        NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class)
                .getDramasV5("", currentPage, PAGE_SIZE, currentType).enqueue(new ActivityCallback<ReadTimerBackend.GetDramasResV5>(getActivity()) {
                    @Override
                    public void handleFailure(Call<ReadTimerBackend.GetDramasResV5> call, Throwable t) {
                        if (binding != null) {
                            binding.swipeLayout.setRefreshing(false);
                        }
                        mainAdapter.getLoadMoreModule().loadMoreFail();
                    }

                    @Override
                    public void handleResponse(Call<ReadTimerBackend.GetDramasResV5> call, Response<ReadTimerBackend.GetDramasResV5> response) {
                        // If the views were destroyed while the request was pending, it only
                        // updates the load-more state.
                        if (headerBinding == null
                                || binding == null) {
                            mainAdapter.getLoadMoreModule().loadMoreFail();
                            return;
                        }
                        binding.swipeLayout.setRefreshing(false);
                        if (!response.isSuccessful()) {
                            mainAdapter.getLoadMoreModule().loadMoreFail();
                            return;
                        }
                        // A null body returns without calling loadMoreComplete or loadMoreEnd.
                        if (response.body() != null) {
                            dramasResult = response.body();
                        } else {
                            return;
                        }
                        if (!TextUtils.isEmpty(dramasResult.searchPlaceHold)) {
                            binding.cover.binding.tvSearch
                                    .setHint(dramasResult.searchPlaceHold);
                        }
                        // The tabs are rebuilt only when the number of returned types differs from
                        // typeList; for example, three new labels replacing three old ones leave
                        // the old tabs in place.
                        if (dramasResult.types == null
                                || dramasResult.types.size() <= 0
                                || typeList.size() == dramasResult.types.size()) {

                        } else {
                            // A rebuilt tab list restarts on its first type, and the indicator
                            // moves to the first tab.
                            currentType = dramasResult.types.get(0);
                            typeList.clear();
                            typeList.addAll(dramasResult.types);
                            myNavigatorAdapter.notifyDataSetChanged();
                            tabBinder.handlePageSelected(0, false);
                        }
                        boolean hasMore = false;
                        // With no groups returned, a refresh for a type other than the one now
                        // shown clears the list, and load-more is ended either way.
                        if (dramasResult.all == null
                                || dramasResult.all.size() <= 0) {
                            if (!TextUtils.equals(mainAdapter.dataType, currentType) && refreshing) {
                                refreshing = false;
                                mainAdapter.dataType = currentType;
                                Logger.logInfo("DramaLog", "notifyDramas: setList");
                                mainAdapter.setList(null);
                            }
                            mainAdapter.getLoadMoreModule().loadMoreEnd();
                            return;
                        }
                        Logger.logInfo("DramaLog", "onSafeResponse: 有结果了");
                        // Groups are handled in response order; styles other than hot, rec and
                        // history are ignored.
                        int n = dramasResult.all.size();
                        for (int i = 0; i < n; i++) {
                            DramaGroupModel item = dramasResult.all.get(i);
                            switch (item.style) {
                                case "hot":
                                    dispatchHotRender(refreshing, item);
                                    continue;
                                case "rec":
                                    // the last "rec" group decides whether more pages can be loaded
                                    hasMore = item.list != null && item.list.size() > 0;
                                    dispatchMainRender(refreshing, item, i);
                                    continue;
                                case "history":
                                    dispatchHistoryRender(refreshing, item);
                                    continue;
                                default:
                                    continue;
                            }
                        }
                        // Cleared only after the loop, so every group in this response is rendered
                        // with the same refresh value.
                        refreshing = false;
                        mainAdapter.dataType = currentType;
                        // If no rec group came back, or the last one was empty, load-more is
                        // ended.
                        if (hasMore) {
                            mainAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            mainAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                });
    }

    /**
     * Shows the strip and the more link for a non-empty list and scrolls back to the first card;
     * an empty or null list hides the strip and shows the placeholder text instead.
     */
    private void setHistoryListData(List<DramaItem> myList) {
        if (headerBinding == null) {
            return;
        }
        if (myList != null && myList.size() > 0) {
            headerBinding.tvMore2.setText("更多");
            headerBinding.imgMore2.setVisibility(View.VISIBLE);
            headerBinding.rv2.setVisibility(View.VISIBLE);
            if (historyAdapter != null) {
                Logger.logInfo("DramaLog", "setHistoryListData: 更新了历史数据");
                historyAdapter.setList(myList);
                headerBinding.rv2.scrollToPosition(0);
            }
        } else {
            headerBinding.tvMore2.setText("暂无");
            headerBinding.imgMore2.setVisibility(View.GONE);
            headerBinding.rv2.setVisibility(View.GONE);
        }
    }

    /**
     * The refreshing parameter shadows the field, so the loadDramas callback uses the value passed
     * in here even though loadMoreDramas clears the field after its loop.
     */
    public final void dispatchMainRender(boolean refreshing, DramaGroupModel item, int sectionIndex) {
        if (refreshing && headerBinding != null) {
            // When rec is the first group, the header is hidden; when another group precedes it,
            // the header is shown. This is decided only on refresh.
            if (sectionIndex == 0) {
                headerBinding.getRoot().setVisibility(View.GONE);
            } else {
                headerBinding.getRoot().setVisibility(View.VISIBLE);
            }
        }
        if (item.list != null && item.list.size() > 0) {
            clickListener.loadDramas(item.list, itemList -> {
                setMainListData(refreshing, item, itemList);
            });
        }
    }

    /**
     * History is reported only while the main list is scrolled to the top, the header is shown and
     * the strip is fully visible vertically.
     */
    public final void reportHistoryList() {
        if (mainLayoutManager.findFirstVisibleItemPosition() != 0) {
            return;
        }
        if (headerBinding.getRoot().getVisibility() != View.VISIBLE) {
            return;
        }
        if (headerBinding != null
                && headerBinding.getRoot().getVisibility() == View.VISIBLE
                && ViewVisibilityUtils.getVisibleHeightPercent(headerBinding.rv2) == 100) {
            reportHistoryChildItem();
        }
    }

    /**
     * Requires a pending flag, an idle strip and at least 1000 ms since it became idle; the flag
     * is cleared before scanning, so one settled scroll produces one scan.
     */
    public final void reportHistoryChildItem() {
        if (!historyReportPending) {
            return;
        }
        if (historyScrollState != 0) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long elapsedTime = currentTimeMillis - lastScrollTime;
        if (elapsedTime < 1000) {
            return;
        }
        historyReportPending = false;
        if (reportingKeys == null) {
            reportingKeys = new HashMap<>();
        }
        if (historyTimeMap == null) {
            historyTimeMap = new HashMap<>();
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) headerBinding.rv2.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0) {
            return;
        }
        HashMap<String, Long> reportKeys = new HashMap<>();
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            View childView = layoutManager.findViewByPosition(i);
            // A card counts as seen when at least half its width is visible; cards further along
            // the strip are skipped.
            if (ViewVisibilityUtils.getVisibleWidthPercent(childView) < 50) {
                continue;
            }
            DramaItem dramaItem = historyAdapter.getItemOrNull(i);
            if (dramaItem == null) {
                continue;
            }
            // The key concatenates the source and the id, so the same id from two sources yields
            // two keys.
            String reportKey = dramaItem.src + dramaItem.id;
            long nowTimeMillis = System.currentTimeMillis();
            reportKeys.put(reportKey, nowTimeMillis);
            // Cards that were visible in the previous scan are not reported again while they stay
            // on screen.
            if (historyTimeMap.containsKey(reportKey)) {
                continue;
            }
            // A card that returns within 30 s of the last scan that saw it is skipped; after that
            // it is reported again.
            if (reportingKeys.containsKey(reportKey) && reportingKeys.get(reportKey) != null) {
                long reportTime = reportingKeys.get(reportKey);
                if (nowTimeMillis - reportTime < 30000) {
                    continue;
                }
            }
            Map<String, String> params = dramaItem.toMap();
            String source = getClass().getName() + "historyList";
            String action = "" + i;
            report(source, action, "itemVisible", params);
            Logger.logInfo("DramaLog", "新增上报 reportChildItem: i = " + i + " dramaItem = " + dramaItem.title + " key = " + reportKey);
        }
        // The previous-scan set becomes this scan's visible cards, and their times are merged into
        // reportingKeys for the 30-second window.
        historyTimeMap.clear();
        historyTimeMap.putAll(reportKeys);
        if (historyTimeMap.size() > 0) {
            reportingKeys.putAll(historyTimeMap);
        }
    }

    /**
     * Scans the hot grid without its own pending or idle checks; it runs only from
     * reportChildItem, which has already checked both.
     */
    public final void reportHotChildItem() {
        if (hotTimeMap == null) {
            hotTimeMap = new HashMap<>();
        }
        if (reportingHotKeys == null) {
            reportingHotKeys = new HashMap<>();
        }
        // The cast holds because GridLayoutManager extends LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) headerBinding.rv1.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0) {
            return;
        }
        HashMap<String, Long> newReportingHotKeys = new HashMap<>();
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            View childView = layoutManager.findViewByPosition(i);
            int visiblePer = ViewVisibilityUtils.getVisibleHeightPercent(childView);
            // Only cells whose full height is visible count as seen.
            if (visiblePer != 100) {
                continue;
            }
            DramaItem dramaItem = hotAdapter.getItemOrNull(i);
            if (dramaItem == null) {
                continue;
            }
            String reportKey = dramaItem.src + dramaItem.id;
            long nowTimeMillis = System.currentTimeMillis();
            newReportingHotKeys.put(reportKey, nowTimeMillis);
            // Here reportingHotKeys is the previous-scan set and hotTimeMap keeps the times, the
            // reverse of the naming used for the history strip.
            if (reportingHotKeys.containsKey(reportKey)) {
                continue;
            }
            if (hotTimeMap.containsKey(reportKey) && hotTimeMap.get(reportKey) != null) {
                long reportTime = hotTimeMap.get(reportKey);
                if (nowTimeMillis - reportTime < 30000) {
                    continue;
                }
            }
            Map<String, String> params = dramaItem.toMap();
            String source = getClass().getName() + "hotList";
            String action = "" + i;
            report(source, action, "itemVisible", params);
            Logger.logInfo("DramaLog", "新增上报 reportHotChildItem: i = " + i + " dramaItem = " + dramaItem.title + " key = " + reportKey);
        }
        // Replaces the previous-scan set with this scan's cells and merges their times into
        // hotTimeMap.
        reportingHotKeys.clear();
        reportingHotKeys.putAll(newReportingHotKeys);
        if (reportingHotKeys.size() > 0) {
            hotTimeMap.putAll(reportingHotKeys);
        }
    }

    /**
     * Scans the main list after a settled scroll and reports rows that are fully visible, under
     * the same previous-scan and 30-second rules as the other lists.
     */
    public final void reportChildItem() {
        if (mainLayoutManager == null) {
            return;
        }
        if (!reportPending) {
            return;
        }
        if (scrollState != 0) {
            return;
        }
        long nowTimeMillis = System.currentTimeMillis();
        long diff = nowTimeMillis - lastMainScrollTime;
        if (diff < 1000) {
            return;
        }
        reportPending = false;
        // The hot grid is scanned only when more than 48% of its height is visible.
        int visibleHotTotalHeight = ViewVisibilityUtils.getVisibleHeightPercent(headerBinding.rv1);
        Logger.logInfo("DramaLog", "reportChildItem: hotVisiblePercent = " + visibleHotTotalHeight);
        if (visibleHotTotalHeight > 48) {
            reportHotChildItem();
        }
        if (itemTimeMap == null) {
            itemTimeMap = new HashMap<>();
        }
        if (lastItemTimeMap == null) {
            lastItemTimeMap = new HashMap<>();
        }

        int firstVisibleItemPosition = mainLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = mainLayoutManager.findLastVisibleItemPosition();
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0) {
            return;
        }
        HashMap<String, Long> reportKeys = new HashMap<>();
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            View childView = mainLayoutManager.findViewByPosition(i);
            int percent = ViewVisibilityUtils.getVisibleHeightPercent(childView);
            if (percent != 100) {
                continue;
            }

            // position 0 is the header
            if (i <= 0) {
                continue;
            }
            // Layout positions count the header, so the data index subtracts the header count
            // before the lookup.
            DramaItem dramaItem = mainAdapter.getItemOrNull(i - mainAdapter.getHeaderLayoutCount());
            RecyclerView.ViewHolder vh = binding.dramas.getChildViewHolder(childView);
            // Only rows of view type 2 are reported; other row types with data are passed over.
            if (dramaItem != null && vh.getItemViewType() == 2) {
                String reportKey = dramaItem.src + dramaItem.id;
                long nowTimeMillis2 = System.currentTimeMillis();
                reportKeys.put(reportKey, nowTimeMillis2);
                // report an item again only after it left the screen and 30s have passed
                if (lastItemTimeMap.containsKey(reportKey)) {
                    continue;
                }
                if (itemTimeMap.containsKey(reportKey) && itemTimeMap.get(reportKey) != null) {
                    long reportTime = itemTimeMap.get(reportKey);
                    if (nowTimeMillis2 - reportTime < 30000) {
                        continue;
                    }
                }
                Map<String, String> params = dramaItem.toMap();
                // The reported index is the data position: for example, layout position 3 is sent
                // as 2.
                reportState(i - 1 + "", "itemVisible", params);
                Logger.logInfo("DramaLog", "新增上报 reportMainItem: i = " + i + " dramaItem = " + dramaItem.title + " key = " + reportKey);
            } else if (dramaItem != null) {
                vh.getItemViewType();
            }
        }
        // For example, an item seen at 0 s and again at 10 s has its time updated to 10 s; if it
        // leaves the screen and a scan at 25 s sees it again, 15 s is under 30 s and it is
        // skipped, but a scan at 45 s would report it.
        lastItemTimeMap.clear();
        lastItemTimeMap.putAll(reportKeys);
        if (lastItemTimeMap.size() > 0) {
            itemTimeMap.putAll(lastItemTimeMap);
        }
    }

    /**
     * Walks the visible rows and applies a 50% rule to the two video card view types: below half
     * visible, the card pauses; at or above half, it starts when autoPlay is true and pauses when
     * false.
     */
    public final void playMainVideo(boolean autoPlay) {
        mainVisiblePercent = 0;
        int firstVisibleItemPosition = mainLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = mainLayoutManager.findLastVisibleItemPosition();
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0 || binding == null) {
            return;
        }
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            // Looks up by adapter position, so the header slot returns a holder of another type
            // and is skipped.
            RecyclerView.ViewHolder vh = binding.dramas.findViewHolderForAdapterPosition(i);
            // This card type keeps its SDK element in the card view's tag; cards without such a
            // tag are left alone.
            if (vh != null && vh.getItemViewType() == 40) {
                CardView cardView = vh.itemView.findViewById(R.id.card);
                mainVisiblePercent = ViewVisibilityUtils.getVisibleHeightPercent(cardView);
                if (cardView != null
                        && cardView.getTag() != null
                        && cardView.getTag() instanceof IDJXElement) {
                    IDJXElement iDJXElement = (IDJXElement) cardView.getTag();
                    if (iDJXElement != null) {
                        if (mainVisiblePercent < 50) {
                            if (iDJXElement.isPlaying()) {
                                iDJXElement.pause();
                            }
                        } else {
                            if (autoPlay) {
                                if (!iDJXElement.isPlaying()) {
                                    iDJXElement.start();
                                }
                            } else {
                                iDJXElement.pause();
                            }
                        }
                    }
                }
            } else if (vh != null && vh.getItemViewType() == 41) {
                NativeCardVideoView videoView = vh.itemView.findViewById(R.id.video_view);
                View cardView = vh.itemView.findViewById(R.id.card);
                mainVisiblePercent = ViewVisibilityUtils.getVisibleHeightPercent(cardView);
                if (mainVisiblePercent < 50) {
                    if (videoView.isPlaying()) {
                        videoView.pausePlayback();
                    }
                } else {
                    if (autoPlay) {
                        if (!videoView.isPlaying()) {
                            videoView.startPlayback();
                        }
                    } else {
                        videoView.pausePlayback();
                    }
                }
            }
        }
    }

    /**
     * Sets or hides the history title and more link, then loads the cards; an empty group hides
     * the strip and shows the placeholder text.
     */
    public final void dispatchHistoryRender(boolean isRefresh, com.obbevel.mygold.drama.model.DramaGroupModel item) {
        if (headerBinding == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.title)) {
            headerBinding.tvTitle2.setText(Html.fromHtml(item.title));
            headerBinding.tvTitle2.setVisibility(View.VISIBLE);
            headerBinding.tvMore2.setVisibility(View.VISIBLE);
        } else {
            headerBinding.tvTitle2.setVisibility(View.GONE);
            headerBinding.tvMore2.setVisibility(View.GONE);
        }
        if (item.list == null || item.list.size() == 0) {
            headerBinding.rv2.setVisibility(View.GONE);
            headerBinding.tvMore2.setText("暂无");
            headerBinding.imgMore2.setVisibility(View.GONE);
            return;
        }

        renderHistoryList(item.list);
    }

    /**
     * Shared by the response history group and loadHistory, so both paths fill the strip through
     * setHistoryListData.
     */
    public final void renderHistoryList(List<com.obbevel.mygold.drama.DramaItem> historyList) {
        clickListener.loadDramas(historyList, this::setHistoryListData);
    }

    /**
     * Sets or hides the hot title; an empty group hides the grid, and setHotListData shows it
     * again once processed items arrive.
     */
    public final void dispatchHotRender(boolean isRefresh, com.obbevel.mygold.drama.model.DramaGroupModel item) {
        if (headerBinding == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.title)) {
            headerBinding.tvTitle1.setText(Html.fromHtml(item.title));
            headerBinding.tvTitle1.setVisibility(View.VISIBLE);
        } else {
            headerBinding.tvTitle1.setVisibility(View.GONE);
        }
        if (item.list == null || item.list.size() == 0) {
            headerBinding.rv1.setVisibility(View.GONE);
            return;
        }

        clickListener.loadDramas(item.list, this::setHotListData);
    }

    /**
     * Hides the loading view, then replaces or extends the main list; a null or empty processed
     * list leaves the adapter as it was.
     */
    private void setMainListData(boolean refreshing, com.obbevel.mygold.drama.model.DramaGroupModel item, List<DramaItem> list) {
        if (binding != null) {
            binding.loading.setVisibility(View.GONE);
        }
        if (list == null || list.size() <= 0) {
            return;
        }
        // On refresh, a titled group gets a label row in front, whose itemType carries the title,
        // before its items.
        if (refreshing) {
            // 分组按钮
            if (!TextUtils.isEmpty(item.title)) {
                DramaItem groundItem = new DramaItem();
                groundItem.itemType = item.title;
                list.add(0, groundItem);
            }
        }

        if (mainAdapter != null) {
            // A refresh replaces the data; later pages are appended after the existing rows.
            if (refreshing) {
                mainAdapter.setList(list);
            } else {
                mainAdapter.addData(list);
            }
        }
    }

    private void setHotListData(List<DramaItem> list) {
        if (headerBinding == null) {
            return;
        }
        if (list == null || list.size() <= 0) {
            return;
        }
        headerBinding.rv1.setVisibility(View.VISIBLE);
        if (hotAdapter != null) {
            // Hands the new list to the adapter's diffing, which updates only the cells that
            // changed.
            hotAdapter.setDiffNewData(list);
        }
    }

    /**
     * Switches the type by its tab index; an empty label or the current type causes no request,
     * and any other label triggers a refresh load.
     */
    public final void selectType(int selectedPosition) {
        String selected = typeList.get(selectedPosition);
        if (TextUtils.isEmpty(selected)) {
            return;
        }
        if (selected.equals(currentType)) {
        } else {
            reportState("selectType", "click", ImmutableMap.of("value", selected));
            currentType = selected;
            refreshing = true;
            Logger.logInfo("DramaLog", "clickType: 切换tab");
            loadMoreDramas();
        }
    }

    /**
     * Refreshes the strip only while the header is shown, since a hidden header means the strip
     * cannot be seen.
     */
    public final void loadHistory() {
        if (headerBinding.getRoot().getVisibility() != View.VISIBLE) {
            Logger.logInfo("DramaLog", "getHistory: 历史不可见，不需要请求");
            return;
        }
        // Requests the first 10 history entries; a failure, a null body or an empty list leaves
        // the strip as it was.
        NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).getDramasHistoryV4("DramaFragmentV5", 0, 10).enqueue(new ActivityCallback<List<DramaItem>>(getActivity()) {
            @Override
            public void handleResponse(Call<List<DramaItem>> call, Response<List<DramaItem>> response) {
                if (!response.isSuccessful()) {
                    return;
                }
                if (response.body() == null) {
                    return;
                }
                List<DramaItem> myItemList = response.body();
                if (myItemList != null && myItemList.size() > 0) {
                    Logger.logInfo("DramaLog", "onSafeResponse: 更新历史数据");
                    renderHistoryList(myItemList);
                }
            }

            @Override
            public void handleFailure(Call<List<DramaItem>> call, Throwable throwable) {

            }
        });
    }

}
