/*
 * Shows a drama home screen: it loads the category list and watch history from the app backend,
 * then pages drama details from DJXSdk into a RecyclerView whose header holds search, a history
 * row and category chips. The adapter's load-more module drives loading: onLoadMore calls
 * fetchDramas, which may refetch the backend response and then always hands over to loadDramaPage.
 * The reloadAll and reloadDramas flags, set by pull-to-refresh, resume, un-hiding and category
 * clicks, decide whether the backend is asked again and whether the list is replaced or appended.
 * In the single-column layout (config dramaHome == 1), updateCurrentDrama picks the first fully
 * visible row, and attachPlayer moves one shared FrameLayout into that row and fills it with an
 * embedded drama-detail fragment. Lifecycle callbacks pass pause and resume on to that fragment,
 * and EventBus handlers adjust layout or start a load when the SDK reports ready.
 */
package com.obbevel.mygold.drama;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.Longs;
import com.google.gson.Gson;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.RewardMainCoverView;
import com.obbevel.mygold.message.DramaUnlockMessage;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.service.ReadTimerBackend.DramaInfo;
import com.obbevel.mygold.service.ReadTimerBackend.GetDramasRes;
import com.obbevel.mygold.service.ReadTimerBackend.VideoHomeInfoRes;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.DramaSdkManager;
import com.obbevel.mygold.utils.ItemDecoration.GridSpaceItemDecoration;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ToastUtils;
import com.tencent.mmkv.MMKV;

import events.AdPauseEvent;
import events.AdResumeEvent;
import events.DpReadyEvent;
import events.TtLiveInitedEvent;
import events.EggMessageEvent;
import events.LoginEvent;
import events.LoginRequiredEvent;
import events.VideoPlayEvent;

import app.log.AppLogger;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Refreshable's refresh here reloads only the cover view's home info; the drama list reloads
 * through the load-more module instead.
 */
public class TTDramaFragment extends BaseFragment implements Refreshable {
    public DramaItemAdapter dramaAdapter;
    public TypeItemAdapter typeAdapter;
    /**
     * True once the history row has been requested for the current reload; loadDramaPage clears it
     * whenever reloadAll is set, so history is fetched once per full reload.
     */
    public boolean historyRequested = false;
    public HistoryItemAdapter historyAdapter;
    public LinearLayoutManager layoutManager;
    public View rootView;
    public View headerView;
    public View historyBox;
    public RewardMainCoverView coverView;
    /**
     * At most one embedded player exists at a time, because attachPlayer destroys the previous
     * widget before creating the next one.
     */
    public IDJXWidget dramaWidget;
    /**
     * One FrameLayout created per view and moved between row containers; its id is the target of
     * the fragment transaction in attachPlayer.
     */
    public FrameLayout playerContainer;
    /**
     * Row whose preview is playing, compared by id; set by updateCurrentDrama, or by the first row
     * attached while it is still null.
     */
    public DJXDrama currentDrama;
    /**
     * Backend response holding types, history, all and rewardPd; it stays null until the first
     * successful response, and loadDramaPage does nothing while it is null.
     */
    public GetDramasRes dramasRes;
    public RecyclerView dramaRecycler;
    public RecyclerView historyRecycler;
    public RecyclerView typesRecycler;
    public SwipeRefreshLayout refreshLayout;
    public View loadingView;
    /**
     * When true, the next load resets paging to page 1 and replaces the list instead of appending;
     * loadDramaPage clears it.
     */
    public boolean reloadAll = true;
    /**
     * Only checked together with reloadAll: when true the backend response is fetched again. A
     * category click sets it false, so the cached types and history are reused.
     */
    public boolean reloadDramas = true;
    /**
     * Compared with this initial value throughout: while it matches, the backend "all" list is
     * paged first and then requestAllDrama is used; any other value goes to
     * requestDramaByCategory.
     */
    public String category = "推荐";
    public View guideView;
    public boolean guideShown = false;
    public boolean paused = false;
    /**
     * Next 1-based page for the SDK paged request; it advances only on a successful paged response
     * and is reset to 1 on a full reload.
     */
    public int page = 1;
    public boolean viewCreated = false;
    /**
     * Index in dramasRes.all of the next entry to scan; it advances once per scanned entry,
     * including entries whose id does not parse.
     */
    public int allOffset = 0;

    /**
     * Drama id to backend entry, filled from both the history and all lists; attachPlayer reads it
     * to resume at a saved position, and DramaItemAdapter reads it for reward text. It is replaced
     * on each full reload.
     */
    public Map<Long, DramaInfo> historyInfos = new HashMap<>();

    /**
     * Holds only history entries; the history row and its click handler read the saved pos from
     * here.
     */
    public Map<Long, DramaInfo> historyInfoCache = new HashMap<>();

    /**
     * Static so it can be called from the delayed retry in onCreateView; it only starts
     * DramaSdkManager.
     */
    public static void initSdk(){
        DramaSdkManager.start();
    }

    @Override
    public void refresh()
    {
        coverView.reloadHomeInfo();
    }

    /**
     * Skips work while the fragment is hidden, so a hidden tab does not change the activity's
     * status bar mode.
     */
    public void refreshOnVisible()
    {
        if(isHidden())
        {
            return;
        }
        StatusBarUtils.setStatusBarMode(getActivity(), true);
    }

    /**
     * Reads from rootView, so it works only after onCreateView has inflated the layout.
     */
    public final <T extends View> T findView(int id)
    {
        return rootView.findViewById(id);
    }

    /**
     * Runs on every load-more. When the SDK has not started, it ends load-more so the footer stops
     * spinning. Otherwise the backend is asked only on a full reload that has either no cached
     * response yet or reloadDramas set. Both callback paths, including failure, continue into
     * loadDramaPage, so a previously cached dramasRes is still used after a failed request.
     */
    public final void fetchDramas()
    {
        if (!DJXSdk.isStartSuccess()) {
            dramaAdapter.getLoadMoreModule().loadMoreEnd();
            refreshLayout.setRefreshing(false);
            hideLoading();
            return;
        }

        if(reloadAll && (dramasRes == null || reloadDramas))
        {
            NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).getDramas("").enqueue(new ActivityCallback<GetDramasRes>(getActivity()) {
                @Override
                public void handleFailure(Call<GetDramasRes> call, Throwable t) {
                    loadDramaPage();
                }

                @Override
                public void handleResponse(Call<GetDramasRes> call, Response<GetDramasRes> response) {
                    // An unsuccessful or empty response leaves the previous dramasRes and category
                    // chips untouched.
                    if(response.isSuccessful() && response.body() != null)
                    {
                        dramasRes = response.body();
                        typeAdapter.setList(dramasRes.types);
                    }
                    loadDramaPage();
                }
            });
        }
        else
        {
            loadDramaPage();
        }
    }

    /**
     * Builds one batch in up to three stages: the history row once per reload, then chunks of the
     * backend "all" list for the default category, then SDK paging. Only one drama request is sent
     * per call, because the "all" stage returns early once it sends ids. The list is replaced on a
     * full reload and appended otherwise.
     */
    public final void loadDramaPage()
    {
        // Nothing is requested until the category response has arrived at least once; the
        // loading UI is cleared so a later load can start again.
        if(dramasRes == null)
        {
            dramaAdapter.getLoadMoreModule().loadMoreFail();
            refreshLayout.setRefreshing(false);
            hideLoading();
            return;
        }
        // Captured into final copies for the callbacks, because reloadAll is cleared right away,
        // before any response arrives.
        boolean replaceAll = false;
        // Full reset: paging, offsets and both info maps start over, so the info left over from
        // the previous category or refresh is dropped.
        if(reloadAll)
        {
            historyRequested = false;
            allOffset = 0;
            page = 1;
            historyInfos = new HashMap();
            historyInfoCache = new HashMap();
            reloadAll = false;
            replaceAll = true;
        }
        // Takes at most the first three history entries whose id parses; unparsable ids are
        // skipped without counting. For history ids "a", "5", "7", "9", "11" the request is [5, 7,
        // 9].
        if(dramasRes != null && !historyRequested)
        {
            List<Long> ids = null;
            historyRequested = true;
            if(dramasRes.history == null || dramasRes.history.isEmpty())
            {
                historyBox.setVisibility(View.GONE);
            }
            else
            {
                ids = new LinkedList<>();
                int i = 0;
                while(i<dramasRes.history.size() && ids.size() < 3)
                {
                    Long id = Longs.tryParse(dramasRes.history.get(i).id);
                    if(id != null)
                    {
                        historyInfos.put(id, dramasRes.history.get(i));
                        historyInfoCache.put(id, dramasRes.history.get(i));
                        ids.add(id);
                    }
                    i++;
                }
            }
            if(ids != null && !ids.isEmpty())
            {
                DJXSdk.service().requestDrama(ids, new IDJXService.IDJXDramaCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        reportState("onError", "requestHistoryDrama", ImmutableMap.of("code", code + "", "error", msg + ""));
                    }

                    @Override
                    public void onSuccess(List<? extends DJXDrama> list, Map<String, Object> map) {
                        // setList replaces the whole row, and box visibility follows the list
                        // returned by the SDK, not the number of ids requested.
                        historyAdapter.setList(list);
                        if(list.isEmpty())
                        {
                            historyBox.setVisibility(View.GONE);
                        }
                        else
                        {
                            historyBox.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
        // The "all" stage runs only for the default category and while unscanned entries remain.
        // With 25 numeric entries, successive loads request indexes 0-9, 10-19 and 20-24, leaving
        // allOffset at 25; the fourth load falls through to SDK paging at page 1, since page has
        // not advanced during this stage.
        if(dramasRes != null && dramasRes.all != null && !dramasRes.all.isEmpty()) {
            if (category != null && category.equals("推荐") && allOffset < dramasRes.all.size()) {
                List<Long> ids = new LinkedList<>();
                // Stops after ten parsed ids; allOffset still moves past bad entries, so they are
                // not rescanned on the next load.
                for (int i = allOffset; i < dramasRes.all.size() && ids.size() < 10; i++) {
                    allOffset++;
                    Long id = Longs.tryParse(dramasRes.all.get(i).id);
                    if (id != null) {
                        historyInfos.put(id, dramasRes.all.get(i));
                        ids.add(id);
                    }
                }
                // If every entry in the chunk fails to parse, nothing is sent here and the same
                // call continues on to the paged stage below.
                if (!ids.isEmpty()) {
                    boolean finalReplaceAll = replaceAll;
                    DJXSdk.service().requestDrama(ids, new IDJXService.IDJXDramaCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            // Completes instead of ending load-more, so the next scroll can
                            // continue; allOffset has already moved, so that load requests the
                            // following chunk rather than this one.
                            reportState("onError", "requestAllDrama", ImmutableMap.of("code", code + "", "error", msg + ""));
                            dramaAdapter.getLoadMoreModule().loadMoreComplete();
                            refreshLayout.setRefreshing(false);
                            hideLoading();
                        }

                        @Override
                        public void onSuccess(List<? extends DJXDrama> list, Map<String, Object> map) {
                            for(DJXDrama drama : list)
                            {
                                AppLogger.debug("DPDramaType:" + drama.type);
                            }
                            if(finalReplaceAll)
                            {
                                dramaAdapter.setList(list);
                            }
                            else
                            {
                                dramaAdapter.addData(list);
                            }
                            dramaAdapter.getLoadMoreModule().loadMoreComplete();
                            refreshLayout.setRefreshing(false);
                            hideLoading();
                        }
                    });
                    // Returning here prevents a second, paged request for the same load.
                    return;
                }
            }
        }
        Set<Long> received = new HashSet<>();
        boolean finalReplaceAll = replaceAll;
        // Shared by both paged requests. A failure ends load-more, so no further page is requested
        // until a later reload calls loadMoreToLoading.
        IDJXService.IDJXDramaCallback callback = new IDJXService.IDJXDramaCallback() {
            @Override
            public void onError(int code, String msg) {
                reportState("onError", "requestAllDrama", ImmutableMap.of("code", code + "", "error", msg + ""));
                dramaAdapter.getLoadMoreModule().loadMoreEnd();
                refreshLayout.setRefreshing(false);
                hideLoading();
            }

            @Override
            public void onSuccess(List<? extends DJXDrama> list, Map<String, Object> map) {
                for(DJXDrama drama : list)
                {
                    AppLogger.debug("DPDramaType:" + drama.type);
                }
                // Advanced before filtering, so the next load asks for the following page even if
                // every drama here was filtered out.
                page++;
                List<DJXDrama> data = new LinkedList<>();
                for(DJXDrama drama : list)
                {
                    if(received.contains(drama.id))
                    {
                        continue;
                    }
                    data.add(drama);
                }
                if(finalReplaceAll)
                {
                    dramaAdapter.setList(data);
                }
                else
                {
                    dramaAdapter.addData(data);
                }
                // An empty page ends load-more; any other page completes it, so reaching the
                // footer triggers the next page.
                if (list.isEmpty()) {
                    dramaAdapter.getLoadMoreModule().loadMoreEnd();
                    refreshLayout.setRefreshing(false);
                    hideLoading();
                } else {
                    dramaAdapter.getLoadMoreModule().loadMoreComplete();
                    refreshLayout.setRefreshing(false);
                    hideLoading();
                }
            }
        };
        // Pages are six dramas each; the default category uses requestAllDrama, and any other
        // category name goes straight to the SDK.
        if (category != null && !category.equals("推荐")) {
            DJXSdk.service().requestDramaByCategory(category, page, 6, callback);
        } else {
            DJXSdk.service().requestAllDrama(page, 6, false, callback);
        }
    }

    /**
     * Every load path ends here, so after each batch arrives the preview player is re-evaluated
     * for the first fully visible row.
     */
    public final void hideLoading()
    {
        loadingView.setVisibility(View.GONE);
        updateCurrentDrama();
    }

    /**
     * Rebuilds the embedded preview for a drama inside the given row container. A saved backend
     * pos above zero overrides the drama's index before the widget params are built. The old
     * widget is destroyed first, then the shared playerContainer is moved into the target row and
     * the widget's fragment replaces whatever sits under its id.
     */
    public final void attachPlayer(DJXDrama drama, FrameLayout container)
    {
        if (!DJXSdk.isStartSuccess()) {
            return;
        }
        if(drama == null)
        {
            return;
        }
        // For a backend entry with pos 4, drama.index becomes 4 and is passed to
        // DJXWidgetDramaDetailParams; when pos is zero or missing, the drama's own index is kept.
        DramaInfo info = historyInfos.get(drama.id);
        if(info != null && info.pos > 0)
        {
            drama.index = info.pos;
        }
        if(dramaWidget != null)
        {
            dramaWidget.destroy();
            dramaWidget = null;
        }
        if(dramaWidget == null)
        {
            IDJXDramaUnlockListener listener = new IDJXDramaUnlockListener() {
                @Override
                public void unlockFlowStart(@NonNull DJXDrama djxDrama, @NonNull UnlockCallback unlockCallback, @Nullable Map<String, ?> map) {

                }

                @Override
                public void unlockFlowEnd(@NonNull DJXDrama djxDrama, @Nullable UnlockErrorStatus unlockErrorStatus, @Nullable Map<String, ?> map) {

                }

                @Override
                public void showCustomAd(@NonNull DJXDrama djxDrama, @NonNull CustomAdCallback customAdCallback) {

                }
            };
            DJXDramaDetailConfig dramaDetailConfig = DJXDramaDetailConfig
                    .obtain(
                            DJXDramaUnlockAdMode.MODE_SPECIFIC,
                            1, listener
                    )
                    .setBottomOffset(0)
                    .hideTopInfo(true)
                    .listener(new IDJXDramaListener() {});
            DJXWidgetDramaDetailParams params = DJXWidgetDramaDetailParams.obtain(drama.id, drama.index, dramaDetailConfig);

            dramaWidget = DJXSdk.factory().createDramaDetail(params);
            Fragment fragment = dramaWidget.getFragment();
            if(fragment == null)
            {
                return;
            }
            if(container == null)
            {
                return;
            }
            // A View can have only one parent, so playerContainer must be detached from the
            // previous row before addView; otherwise addView throws IllegalStateException.
            container.removeAllViews();
            ViewGroup parent = (ViewGroup) playerContainer.getParent();
            if(parent != null)
            {
                parent.removeView(playerContainer);
            }
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(playerContainer, lp);
            // The id is set again right before the transaction because replace finds its container
            // by this id in the activity's view hierarchy. commitAllowingStateLoss lets this run
            // even after the activity has saved its state.
            playerContainer.setId(R.id.drama_preview_player);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.drama_preview_player, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Wires up the header, adapters, listeners and click handlers, then tries to start the SDK.
     * The first load starts here only if the SDK is already running; otherwise the DpReadyEvent
     * handler or a later resume starts it.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tt_drama, container, false);
        headerView = inflater.inflate(R.layout.fragment_tt_drama_header, container, false);
        historyBox = headerView.findViewById(R.id.history_box);
        typesRecycler = headerView.findViewById(R.id.types);
        // Created once per view, then moved into whichever row is current.
        playerContainer = new FrameLayout(getContext());
        playerContainer.setId(R.id.drama_preview_player);
        headerView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DramaSearchActivity.class));
            }
        });
        coverView = findView(R.id.cover);
        coverView.setAutoShow(false);
        coverView.setScene("drama_home");
        loadingView = rootView.findViewById(R.id.loading);
        guideView = rootView.findViewById(R.id.guide);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records that the guide was dismissed under the key drama_guide before hiding the
                // overlay.
                MMKV.defaultMMKV(2, null).putInt("drama_guide", 1).commit();
                guideView.setVisibility(View.GONE);
            }
        });
        refreshLayout = findView(R.id.swipeLayout);
        // When the SDK has not started, the refresh only retries the start and stops the spinner.
        // Otherwise it flags a full reload including the backend, and loadMoreToLoading makes the
        // load-more module call onLoadMore, which calls fetchDramas.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                coverView.reloadHomeInfo();
                if (!DJXSdk.isStartSuccess()) {
                    DramaSdkManager.start();
                    refreshLayout.setRefreshing(false);
                    hideLoading();
                    return;
                }
                reloadAll = true;
                reloadDramas = true;
                dramaAdapter.getLoadMoreModule().loadMoreToLoading();
            }
        });
        historyRecycler = headerView.findViewById(R.id.history);
        historyAdapter = new HistoryItemAdapter(null);
        historyRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        historyRecycler.setAdapter(historyAdapter);
        // The history page is gated on login; without it, a LoginRequiredEvent is posted instead
        // of opening the activity.
        headerView.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AppServer.hasBaseLogged())
                {
                    EventBus.getDefault().post(new LoginRequiredEvent(false));
                    return;
                }
                startActivity(new Intent(getContext(), DramaHistoryActivity.class));
            }
        });
        typeAdapter = new TypeItemAdapter(null);
        typesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        typesRecycler.setAdapter(typeAdapter);
        dramaRecycler = findView(R.id.dramas);
        // Value 1 selects the single-column layout, which is the only one where updateCurrentDrama
        // embeds a preview player; any other value gives a two-column grid with spacing.
        // GridLayoutManager extends LinearLayoutManager, so the field type fits both.
        int layoutType = AppServer.getConfig(getContext()).dramaHome;
        dramaAdapter = new DramaItemAdapter(layoutType == 1 ? R.layout.drama_item2 : R.layout.drama_item, null);
        if(layoutType == 1) {
            layoutManager = new LinearLayoutManager(getContext());
        }
        else
        {
            layoutManager = new GridLayoutManager(getContext(), 2);
            dramaRecycler.addItemDecoration(new GridSpaceItemDecoration(2, DisplayUtils.dip2px(getContext(), 14.0f), DisplayUtils.dip2px(getContext(), 8.0f)));
        }
        dramaRecycler.setLayoutManager(layoutManager);
        // A new preview is chosen only when scrolling settles to idle, not on every scroll frame.
        dramaRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    updateCurrentDrama();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        dramaRecycler.setAdapter(dramaAdapter);
        // Keeping the header when the list is empty leaves search, history and the category chips
        // usable before any drama has loaded.
        dramaAdapter.setFooterViewAsFlow(true);
        dramaAdapter.setHeaderView(headerView);
        dramaAdapter.getLoadMoreModule().setEnableLoadMore(true);
        dramaAdapter.setFooterWithEmptyEnable(true);
        dramaAdapter.setHeaderWithEmptyEnable(true);
        dramaAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // fetchDramas runs asynchronously, so the item count checked right after it reflects what
        // was already in the adapter. The guide overlay appears at most once per fragment
        // instance, and only when the config holds guide HTML.
        dramaAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                fetchDramas();
                if(dramaAdapter.getItemCount() > 0) {
                    loadingView.setVisibility(View.GONE);
                    if(!guideShown && !Strings.isNullOrEmpty(AppServer.getConfig(getActivity()).dramaGuide)) {
                        guideShown = true;
                        ((TextView)findView(R.id.tv_guide)).setText(Html.fromHtml(AppServer.getConfig(getActivity()).dramaGuide));
                        guideView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Only a change of category triggers a reload. notifyDataSetChanged re-runs
        // getItemViewType, so the selected layout moves to the new chip. reloadDramas false keeps
        // the cached backend response.
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String data = typeAdapter.getItem(position);
                if (!data.equals(category)) {
                    reportState("selectType", "click", ImmutableMap.of("value", data));
                    category = data;
                    adapter.notifyDataSetChanged();
                    reloadAll = true;
                    reloadDramas = false;
                    dramaAdapter.getLoadMoreModule().loadMoreToLoading();
                }
            }
        });
        // Both child views must be registered here for the child click listener to fire on them.
        dramaAdapter.addChildClickViewIds(R.id.addFollow, R.id.disable_area);
        dramaAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.disable_area) {
                    DJXDrama data = dramaAdapter.getItemOrNull(position);
                    if(data != null) {
                        reportState("onItemClick", "DramaList", ImmutableMap.of("data", new Gson().toJson(data)));
                        Intent intent = new Intent(getContext(), TTDramaPlayerActivity.class);
                        intent.putExtra("drama", new DramaItem(data));
                        startActivity(intent);
                    }
                } else if (view.getId() == R.id.addFollow) {
                    DJXDrama data = dramaAdapter.getItemOrNull(position);
                    if (data != null) {
                        // Retrofit calls onResponse for any HTTP status, so the toast appears
                        // whenever the server answers; network failures are ignored.
                        NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).like("tt", data.id + "", "1", data.title).enqueue(new Callback<Void>() {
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
        // The player activity gets a pos extra only when the cached history entry has pos above
        // zero.
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                DJXDrama data = historyAdapter.getItemOrNull(position);
                if (data != null) {
                    reportState("onItemClick", "HistoryList", ImmutableMap.of("data", new Gson().toJson(data)));
                    Intent intent = new Intent(getContext(), TTDramaPlayerActivity.class);
                    intent.putExtra("drama", new DramaItem(data));
                    if(historyInfoCache != null) {
                        DramaInfo info = historyInfoCache.get(data.id);
                        if(info != null && info.pos > 0) {
                            intent.putExtra("pos", info.pos);
                        }
                    }
                    startActivity(intent);
                }
            }
        });
        dramaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                DJXDrama data = dramaAdapter.getItemOrNull(position);
                if (data != null) {
                    reportState("onItemClick", "DramaList", ImmutableMap.of("data", new Gson().toJson(data)));
                    Intent intent = new Intent(getContext(), TTDramaPlayerActivity.class);
                    intent.putExtra("drama", new DramaItem(data));
                    startActivity(intent);
                }
            }
        });
        // The drama SDK is started only after the ad SDK has initialised. If it is still not
        // running right after start, one retry runs 2000 ms later through initSdk.
        if (TTAdSdk.isInitSuccess()) {
            if (!DJXSdk.isStartSuccess()) {
                DramaSdkManager.start();
                if (!DJXSdk.isStartSuccess()) {
                    rootView.postDelayed(() -> {
                        initSdk();
                    }, 2000);
                }
            }
        }
        // Guarded by the SDK check so the footer does not spin when nothing can be loaded yet.
        viewCreated = true;
        if(DJXSdk.isStartSuccess())
        {
            dramaAdapter.getLoadMoreModule().loadMoreToLoading();
        }
        return rootView;
    }

    @Override
    public Payload createPayload() {
        return new Payload();
    }

    /**
     * Picks the first fully visible row as the playing preview, but only in the single-column
     * layout, and only while the view is attached, not paused and not hidden. When the row
     * changes, it rebinds that row so convert calls attachPlayer.
     */
    public final void updateCurrentDrama()
    {
        if(AppServer.getConfig(getContext()).dramaHome != 1)
        {
            return;
        }
        if(!rootView.isAttachedToWindow())
        {
            return;
        }
        if(paused)
        {
            return;
        }
        if(isHidden())
        {
            return;
        }
        // adapter position 0 is the header view, so item positions are shifted by one
        int pos = layoutManager.findFirstCompletelyVisibleItemPosition() - 1;
        // When no row is fully visible, the layout manager returns -1, which becomes -2 here and
        // is clamped to 0. For adapter position 3, the item index is 2, and notifyItemChanged(3)
        // rebinds that same row.
        if(pos < 0)
        {
            pos = 0;
        }
        // getItemCount also counts the header and footer views, so this clamp can still point past
        // the data; getItemOrNull then returns null and nothing changes.
        if(pos >= dramaAdapter.getItemCount())
        {
            pos = dramaAdapter.getItemCount() - 1;
        }
        DJXDrama drama = dramaAdapter.getItemOrNull(pos);
        if(drama != null)
        {
            // Settling on the same drama again returns early, so the widget is not destroyed and
            // recreated.
            if(currentDrama != null && drama.id == currentDrama.id)
            {
                return;
            }
            currentDrama = drama;
            dramaAdapter.notifyItemChanged(pos + 1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * paused is cleared first so the preview can be re-picked when the reload finishes. Each
     * resume while visible reloads everything, including the backend response. The embedded
     * fragment's onResume is called directly here because its lifecycle is not otherwise tied to
     * this fragment.
     */
    @Override
    public void onResume() {
        paused = false;
        if(!isHidden()) {
            refreshOnVisible();
            coverView.reloadHomeInfo();
            if(DJXSdk.isStartSuccess())
            {
                reloadAll = true;
                reloadDramas = true;
                dramaAdapter.getLoadMoreModule().loadMoreToLoading();
            }
            if (dramaWidget != null) {
                Fragment fragment = dramaWidget.getFragment();
                if (fragment != null) {
                    fragment.onResume();
                }
            }
        }
        super.onResume();
    }

    /**
     * Setting paused stops updateCurrentDrama from attaching a new preview until onResume.
     */
    @Override
    public void onPause() {
        paused = true;
        if (dramaWidget != null) {
            Fragment fragment = dramaWidget.getFragment();
            if (fragment != null) {
                fragment.onPause();
            }
        }
        super.onPause();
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
    public void onEventData(Object sender, Object type, Object data) {
        coverView.reloadHomeInfo();
    }

    /**
     * Becoming visible triggers the same full reload as onResume, but the embedded fragment's
     * lifecycle is not forwarded here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden)
        {
            refreshOnVisible();
            coverView.reloadHomeInfo();
            if(DJXSdk.isStartSuccess())
            {
                reloadAll = true;
                reloadDramas = true;
                dramaAdapter.getLoadMoreModule().loadMoreToLoading();
            }
        }
    }

    @Override
    public void onLogin(LoginEvent event) {
        super.onLogin(event);
        coverView.reloadHomeInfo();
    }

    /**
     * The status 0 label shows the total for a finished drama; any other status shows an "updated
     * to" label. The last-position text comes from historyInfoCache.
     */
    public class HistoryItemAdapter extends BaseQuickAdapter<DJXDrama, BaseViewHolder> {

        public HistoryItemAdapter(@Nullable List<DJXDrama> data) {
            super(R.layout.drama_history_item, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, DJXDrama data) {
            holder.setText(R.id.title, data.title);
            if (data.status == 0) {
                holder.setText(R.id.desc, "已完结共" + data.total + "集");
            } else {
                holder.setText(R.id.desc, "更新至" + data.total + "集");
            }
            // Cleared first because holders are recycled; without this, a row with no saved
            // position could show another drama's text.
            holder.setText(R.id.lastPos, "");
            if (historyInfoCache != null) {
                DramaInfo info = historyInfoCache.get(data.id);
                if(info != null)
                {
                    if(info.pos > 0)
                    {
                        holder.setText(R.id.lastPos, "观看到第" + info.pos + "集");
                    }
                }
            }
            ImageView coverView = (ImageView) holder.getView(R.id.cover);
            Glide.with(getContext()).load(data.coverImage).into(coverView);
        }
    }

    public class TypeItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public TypeItemAdapter(@Nullable List<String> data) {
            super(R.layout.drama_type, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, String data) {
            holder.setText(R.id.text, data);
        }

        /**
         * Type 1 marks the chip for the current category; onCreateDefViewHolder picks a separate
         * layout for it, since convert sets only the text.
         */
        @Override
        public int getItemViewType(int position) {
            return category != null && category.equals(getItem(position)) ? 1 : 0;
        }


        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return this.createBaseViewHolder(parent, R.layout.drama_type);
            } else {
                return this.createBaseViewHolder(parent, R.layout.drama_type_selected);
            }
        }
    }

    /**
     * Implementing LoadMoreModule lets BaseQuickAdapter build the load-more module returned by
     * addLoadMoreModule. Binding a row also reattaches the preview player when that row is the
     * current drama.
     */
    public class DramaItemAdapter extends BaseQuickAdapter<DJXDrama, BaseViewHolder> implements LoadMoreModule {

        public DramaItemAdapter(int layoutRes, @Nullable List<DJXDrama> data) {
            super(layoutRes, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, DJXDrama data) {
            holder.setText(R.id.title, data.title);
            if (data.status == 0) {
                holder.setText(R.id.desc, "已完结共" + data.total + "集");
            } else {
                holder.setText(R.id.desc, "更新至" + data.total + "集");
            }
            holder.setText(R.id.desc2, data.desc);
            ImageView coverView = (ImageView) holder.getView(R.id.cover);
            Glide.with(getContext()).load(data.coverImage).into(coverView);
            // The reward box uses the backend's own reward strings first, then a value computed
            // from rewardPd, and is hidden otherwise.
            if(historyInfos == null)
            {
                holder.setVisible(R.id.count_box, false);
            }
            else
            {
                DramaInfo info = historyInfos.get(data.id);
                if(info != null && (!Strings.isNullOrEmpty(info.reward) || !Strings.isNullOrEmpty(info.reward_desc)))
                {
                    holder.setText(R.id.count, info.reward);
                    holder.setText(R.id.count_desc, info.reward_desc);
                    holder.setVisible(R.id.count_box, true);
                }
                else if(dramasRes != null && dramasRes.rewardPd > 0)
                {
                    DecimalFormat df = new DecimalFormat();
                    String showCount = "";
                    // The value is total times rewardPd, divided by 10000 for display. 80 × 50 =
                    // 4000 shows "0.4" (up to two decimals); 100 × 150 = 15000 shows "1.5" (one
                    // decimal); 100 × 1500 = 150000 shows "15", truncated to an integer.
                    int count = data.total * dramasRes.rewardPd;
                    if(count > 100000)
                    {
                        showCount = "" + ((int)(count / 10000.));
                    }
                    else if(count > 10000)
                    {
                        df.setMaximumFractionDigits(1);
                        showCount = df.format(count / 10000.);
                    }
                    else
                    {
                        df.setMaximumFractionDigits(2);
                        showCount = df.format(count / 10000.);
                    }
                    holder.setText(R.id.count, Html.fromHtml("看完可赚<strong>" + showCount + "</strong>元"));
                    holder.setText(R.id.count_desc, "最多");
                    holder.setVisible(R.id.count_box, true);
                }
                else
                {
                    holder.setVisible(R.id.count_box, false);
                }
            }
            // When rebinding the current row, the player is attached only if the container is
            // already on screen; otherwise onViewAttachedToWindow handles it.
            if(currentDrama != null && data.id == currentDrama.id) {
                FrameLayout container = (FrameLayout) holder.findView(R.id.container);
                if (container != null && container.isAttachedToWindow()) {
                    attachPlayer(currentDrama, container);
                }
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Subtracts one for the header view. When no preview has been chosen yet, the first
            // data row attached becomes the current drama.
            int position = holder.getPosition() - 1;
            DJXDrama data = dramaAdapter.getItemOrNull(position);
            if (data != null) {
                FrameLayout container = (FrameLayout) holder.findView(R.id.container);
                if(container == null)
                {
                    return;
                }
                if (currentDrama != null && data.id == currentDrama.id) {
                    attachPlayer(currentDrama, container);
                } else if (currentDrama == null) {
                    currentDrama = data;
                    attachPlayer(currentDrama, container);
                }
            }
        }

        @Override
        @NonNull
        public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
            return new BaseLoadMoreModule(adapter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowEggMessage(EggMessageEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayMessage(VideoPlayEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPauseByAd(AdPauseEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResumeFromAd(AdResumeEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInited(TtLiveInitedEvent eventData) {
    }

    /**
     * Status 1 starts a load through the load-more module, covering the case where the SDK was not
     * ready during onCreateView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInited(DpReadyEvent eventData) {
        if (eventData.status == 1) {
            dramaAdapter.getLoadMoreModule().loadMoreToLoading();
        }
    }

    /**
     * Only a logged-in event goes on to onLoggedIn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        if (event.isLoggedIn()) {
            onLoggedIn();
        }
    }

    public void onLoggedIn() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DramaUnlockMessage event) {
    }

    /**
     * Delivered on the main thread because it changes layout params: the list's top margin becomes
     * 85 dp when showWithdraw is true, and 40 dp otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoHomeInfoRes res) {
        if(res != null)
        {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) refreshLayout.getLayoutParams();
            if(res.showWithdraw)
            {
                layoutParams.topMargin = DisplayUtils.dip2px(getContext(), 85.0f);
            }
            else
            {
                layoutParams.topMargin = DisplayUtils.dip2px(getContext(), 40.0f);
            }
            refreshLayout.setLayoutParams(layoutParams);
        }
    }
}
