/*
 * Shows a paged list of VIP dramas under a header that holds history, type tabs and search, and
 * opens the player when a drama is tapped. Every load goes through loadDramas. If the drama SDK
 * has not started, loadDramas sets initPending and stops, and the DpReadyEvent handler retries it
 * later. A successful response updates the reward rate and the type tabs, then hands the page to
 * DramaActionListener. That listener calls back into showDramas, which either replaces the list or
 * appends to it. firstPage, selectedType, pageOffset and the adapter's pageName together decide
 * which offset is requested and whether results replace or append, and reportVisibleItems reports
 * newly fully visible items after each display or settled scroll.
 */
package com.obbevel.mygold.drama;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.RewardMainCoverView;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ItemDecoration.GridSpaceItemDecoration;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.DramaSdkManager;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.ViewUtils;
import com.obbevel.mygold.utils.ViewVisibilityUtils;
import com.tencent.mmkv.MMKV;

import events.DpReadyEvent;
import events.LoginEvent;
import events.LoginRequiredEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DramaFragmentVip extends BaseFragment implements Refreshable {
    public View rootView;
    public View headerView;
    public View historyBox;
    public View loadingView;
    public View guideView;
    /**
     * Set once the guide text has been filled in onLoadMore, so the configured guide is parsed as
     * HTML only once per fragment instance.
     */
    public boolean guideShown = false;
    /**
     * True when loadDramas ran before the drama SDK started; onInited only reloads while this is
     * set, so a ready event with no waiting load does nothing.
     */
    public boolean initPending;

    public RecyclerView dramaList;
    public RecyclerView historyList;
    public RecyclerView typeList;
    public DramaItemAdapter dramaAdapter;
    public HistoryItemAdapter historyAdapter;
    public TypeItemAdapter typeAdapter;
    /**
     * Looked up by drama id in the click handlers to resume at a stored episode; when a drama has
     * no entry, playback starts at episode 1.
     */
    public HashMap<String, DramaItem> itemMap = new HashMap<>();
    /**
     * Holds either a LinearLayoutManager or a GridLayoutManager, and both answer the
     * visible-position queries in reportVisibleItems; while it is null, that method returns at
     * once.
     */
    public LinearLayoutManager layoutManager = null;
    /**
     * Keys (src joined with id) of the items that were fully visible at the last report; only keys
     * missing from it are reported, so an item counts once per stay in view.
     */
    public ArrayList<String> visibleKeys;

    public SwipeRefreshLayout refreshLayout;
    public RewardMainCoverView coverView;
    public ReadTimerBackend.GetDramasResV4 dramasRes;
    /**
     * While true, the next page is requested at offset 0 and replaces the list; showDramas clears
     * it once a page has been shown.
     */
    public boolean firstPage = true;
    /**
     * The tab whose dramas are requested; loadDramas empties it while no tabs are known, and the
     * first tab from the response then takes over.
     */
    public String selectedType = "推荐";
    /**
     * Number of dramas asked for per request, and the step by which the request offset moves
     * forward.
     */
    public final int pageSize = 6;
    /**
     * Offset of the last page that loaded. It grows by pageSize on each later page, for example 0,
     * 6, 12.
     */
    public int pageOffset = 0;
    /**
     * Prepares each page of dramas before it is shown, and is also handed to the item adapter and
     * to the player.
     */
    public DramaActionListener adManager;

    /**
     * Records in the default MMKV store that the guide was seen, commits it at once, then hides
     * the overlay.
     */
    private void onGuideClick(View view) {
        MMKV mmkv = MMKV.defaultMMKV(2, null);
        mmkv.putInt("drama_guide", 1);
        mmkv.commit();
        guideView.setVisibility(View.GONE);
    }


    /**
     * History needs a base login; without one a login request event is posted and no activity
     * starts.
     */
    private void onHistoryClick(View view) {
        if (!AppServer.hasBaseLogged()) {
            openLogin();
            return;
        }
        startActivity(new Intent(getContext(), DramaHistoryActivity.class));
    }


    /**
     * Run by the adapter's load-more module at the list end; firstPage is already false by then,
     * so loadDramas moves the offset forward. The checks below run right after the request is
     * queued, so they see the items already in the adapter, not the page being fetched.
     */
    private void onLoadMore() {
        loadDramas();
        if (dramaAdapter.getItemCount() > 0) {
            loadingView.setVisibility(View.GONE);
            if (!guideShown && !Strings.isNullOrEmpty(AppServer.getConfig(getActivity()).dramaGuide)) {
                guideShown = true;
                TextView tv_guide = findView(R.id.tv_guide);
                tv_guide.setText(Html.fromHtml(AppServer.getConfig(getActivity()).dramaGuide));
                guideView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tapping the tab that is already selected does nothing. Any other tab becomes selectedType
     * and sets firstPage, so the request restarts at offset 0 and showDramas replaces the list.
     */
    private void onTypeSelected(BaseQuickAdapter adapter, View view, int position) {
        String type = typeAdapter.getItem(position);
        if (type.equals(selectedType)) {
            return;
        }
        reportState("selectType", "click", ImmutableMap.of("value", type));
        // Tab layouts depend on selectedType through getItemViewType; the redraw requested here
        // runs on a later layout pass, after selectedType below has changed.
        adapter.notifyDataSetChanged();
        selectedType = type;
        firstPage = true;
        loadDramas();
    }


    /**
     * Static so onViewCreated can schedule it as a delayed retry of the SDK start.
     */
    public static void initDjxSdk() {
        DramaSdkManager.start();
    }

    public void applyStatusBarStyle() {
        StatusBarUtils.setLightMode(getActivity(), true);
    }

    /**
     * Each time the fragment is shown again, the light status bar is reapplied and the cover view
     * reloads its home info.
     */
    @Override
    public void onReVisible() {
        applyStatusBarStyle();
        if (coverView != null) {
            coverView.reloadHomeInfo();
        }
    }

    @Override
    public void onFirstVisible() {
        applyStatusBarStyle();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tt_drama_v3, container, false);
        return rootView;
    }

    /**
     * Retries a load that loadDramas skipped; it runs only when the event status is 1 and a load
     * is waiting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInited(DpReadyEvent event) {
        if (event.status == 1 && initPending) {
            Logger.logInfo("xxq", "onInited: 初始化成功了");
            loadDramas();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReadTimerBackend.VideoHomeInfoRes event) {
    }

    /**
     * After the base class handles the login, the list reloads from the first page.
     */
    @Override
    public void onLogin(LoginEvent evt) {
        super.onLogin(evt);
        refresh();
    }

    /**
     * Builds the header and all three lists and wires the click and scroll handlers. History, tabs
     * and search start hidden. It then tries to start the drama SDK and makes the first load.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ViewUtils.applyStatusBarPadding(rootView.findViewById(R.id.view_status_bar));
        // Inflated with no parent and attached below as the drama adapter's header, so it takes
        // adapter position 0 and every drama sits one position further down.
        headerView = LayoutInflater.from(view.getContext()).inflate(R.layout.fragment_tt_drama_header, null, false);
        historyBox = headerView.findViewById(R.id.history_box);
        historyBox.setVisibility(View.GONE);
        typeList = headerView.findViewById(R.id.types);
        typeList.setVisibility(View.GONE);
        adManager = new DramaActionListener();
        View searchView = headerView.findViewById(R.id.search);
        searchView.setVisibility(View.GONE);
        searchView.setOnClickListener(this::openSearch);
        coverView = findView(R.id.cover);
        coverView.setAutoShow(false);
        coverView.setScene("drama_home_vip");
        loadingView = rootView.findViewById(R.id.loading);
        guideView = rootView.findViewById(R.id.guide);
        guideView.setOnClickListener(this::onGuideClick);

        refreshLayout = findView(R.id.swipeLayout);
        refreshLayout.setOnRefreshListener(this::refresh);

        historyList = headerView.findViewById(R.id.history);
        // Adapters start empty. The tab list stays empty until a response fills it, and loadDramas
        // treats an empty tab list as a full reload.
        historyAdapter = new HistoryItemAdapter(null);
        historyList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        historyList.setAdapter(historyAdapter);

        headerView.findViewById(R.id.more).setOnClickListener(this::onHistoryClick);


        typeAdapter = new TypeItemAdapter(null);
        typeList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        typeList.setAdapter(typeAdapter);

        dramaList = findView(R.id.dramas);
        // A dramaHome of 1 selects a one-column list using drama_item2; any other value gives a
        // two-column grid spaced 14dp and 8dp.
        int dramaHome = AppServer.getConfig(getContext()).dramaHome;
        dramaAdapter = new DramaItemAdapter(dramaHome == 1 ? R.layout.drama_item2 : R.layout.drama_item, null, adManager);
        if (dramaHome == 1) {
            layoutManager = new LinearLayoutManager(getContext());
        } else {
            layoutManager = new GridLayoutManager(getContext(), 2);
            dramaList.addItemDecoration(new GridSpaceItemDecoration(2, DisplayUtils.dip2px(getContext(), 14.0f), DisplayUtils.dip2px(getContext(), 8.0f)));
        }
        dramaList.setLayoutManager(layoutManager);
        dramaList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Visibility is reported only once scrolling settles, so items that pass by during
                // a fling are not counted.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleItems("scroll");
                }
            }
        });

        dramaList.setAdapter(dramaAdapter);
        dramaAdapter.setFooterViewAsFlow(true);
        dramaAdapter.setHeaderView(headerView);
        dramaAdapter.getLoadMoreModule().setEnableLoadMore(true);
        dramaAdapter.setFooterWithEmptyEnable(true);
        dramaAdapter.setHeaderWithEmptyEnable(true);
        // A page too short to fill the screen does not trigger a further load on its own.
        dramaAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        dramaAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        typeAdapter.setOnItemClickListener(this::onTypeSelected);
        dramaAdapter.addChildClickViewIds(R.id.addFollow, R.id.disable_area);
        // disable_area plays the drama the same way as a tap on the item. addFollow sends a like
        // request for the item, shows the toast whenever the server answers, and stays silent on
        // failure.
        dramaAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.disable_area) {
                    DramaItem item = dramaAdapter.getItemOrNull(position);
                    if (item == null) {
                        return;
                    }
                    reportState("" + position, "onItemClick", item.toMap());
                    // Episode 1 unless itemMap holds an entry for this drama id.
                    int pos = 1;
                    if (itemMap != null && itemMap.containsKey(item.id)) {
                        pos = itemMap.get(item.id).pos;
                    }
                    playDrama(item, pos);
                } else if (view.getId() == R.id.addFollow) {
                    DramaItem item = dramaAdapter.getItemOrNull(position);
                    if (item == null) {
                        return;
                    }
                    NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).like(item.src, "" + item.id, "1", item.title).enqueue(new Callback<Void>() {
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
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                DramaItem item = historyAdapter.getItemOrNull(position);
                if (item == null) {
                    return;
                }
                reportState("" + position, "onItemClick", item.toMap());
                // History items carry their own last-watched episode, so no itemMap lookup is
                // needed.
                playDrama(item, item.pos);
            }
        });
        dramaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                DramaItem item = dramaAdapter.getItemOrNull(position);
                if (item == null) {
                    return;
                }
                reportState("" + position, "onItemClick", item.toMap());
                int pos = 1;
                if (itemMap != null && itemMap.containsKey(item.id) && itemMap.get(item.id) != null) {
                    pos = itemMap.get(item.id).pos;
                }
                playDrama(item, pos);
            }
        });

        // When the ad SDK is ready but the drama SDK is not, one start is tried at once. If it has
        // not succeeded yet, it is tried again after 2 seconds. The refresh below then either
        // loads or sets initPending until DpReadyEvent arrives.
        if (TTAdSdk.isInitSuccess() && !DJXSdk.isStartSuccess()) {
            DramaSdkManager.start();
            if (!DJXSdk.isStartSuccess()) {
                rootView.postDelayed(DramaFragmentVip::initDjxSdk, 2000);
            }
        }
        refresh();
    }

    /**
     * Shared by pull-to-refresh, login and the first load; resetting firstPage makes the request
     * use offset 0 and replace the list.
     */
    @Override
    public void refresh() {
        firstPage = true;
        if (coverView != null) {
            coverView.reloadHomeInfo();
        }
        loadDramas();
    }

    private void reportRefresh() {
        reportVisibleItems("refresh");
    }

    /**
     * Works out the offset, queues the request and updates state only on success. Example: with
     * tabs known, firstPage false, pageOffset 6 and items in the adapter, the request goes to 6 +
     * 6 = 12. With an empty adapter it repeats 6, and with firstPage set it uses 0.
     */
    public final void loadDramas() {
        if (!DJXSdk.isStartSuccess()) {
            Logger.logInfo("xxq", "loadMoreDramas: 还没有初始化完成");
            refreshLayout.setRefreshing(false);
            initPending = true;
            return;
        }
        initPending = false;
        // Until a response has filled the tabs, the request goes out with an empty type and offset
        // 0.
        boolean reload = typeAdapter.getData() == null || typeAdapter.getData().size() == 0;
        int nextOffset = 0;
        if (reload) {
            selectedType = "";
            pageOffset = 0;
        } else {
            // An empty type, such as one left by an earlier reload, falls back to the first tab.
            if (TextUtils.isEmpty(selectedType)) {
                selectedType = typeAdapter.getData().get(0);
            }
            nextOffset = pageOffset;
            if (firstPage) {
                nextOffset = 0;
            } else if (dramaAdapter != null && dramaAdapter.getData() != null &&
                    dramaAdapter.getData().size() > 0) {
                nextOffset += pageSize;
            }
        }
        // Captured by the callback; pageOffset takes this value only after a good response, so a
        // failed page is asked for again at the same offset.
        final int requestOffset = nextOffset;
        ReadTimerBackend api = NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class);
        api.getDramasV4("vip", requestOffset, pageSize, selectedType).enqueue(new ActivityCallback<ReadTimerBackend.GetDramasResV4>(getActivity()) {
            @Override
            public void handleFailure(Call<ReadTimerBackend.GetDramasResV4> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                dramaAdapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void handleResponse(Call<ReadTimerBackend.GetDramasResV4> call, Response<ReadTimerBackend.GetDramasResV4> response) {
                refreshLayout.setRefreshing(false);
                // A failed call or empty body keeps the previous pageOffset and marks the
                // load-more as failed.
                if (!response.isSuccessful() || response.body() == null) {
                    dramaAdapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                pageOffset = requestOffset;
                dramasRes = response.body();

                dramaAdapter.setRewardRate(dramasRes.rewardPd);

                // Tabs are replaced only when their count changes, and then the first tab becomes
                // selected.
                if (dramasRes.types != null && dramasRes.types.size() > 0 && typeAdapter.getData().size() != dramasRes.types.size()) {
                    selectedType = dramasRes.types.get(0);
                    typeAdapter.setList(dramasRes.types);
                }

                // A non-empty page goes to the listener before display. An empty page ends
                // load-more; on the first page of a new type it also clears the list, so dramas
                // from the previous type do not stay.
                if (dramasRes.all != null && dramasRes.all.size() > 0) {
                    prepareDramas(dramasRes.all);
                } else {
                    if (!TextUtils.equals(dramaAdapter.pageName, selectedType) && firstPage) {
                        firstPage = false;
                        dramaAdapter.pageName = selectedType;
                        Logger.logInfo("xxq", "notifyDramas: setList");
                        dramaAdapter.setList(null);
                    }
                    dramaAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
    }

    /**
     * Hands the page to adManager with showDramas as the callback that displays what it passes
     * back.
     */
    public final void prepareDramas(List<DramaItem> dramas) {
        adManager.loadDramas(dramas, this::showDramas);
    }

    /**
     * Appends only for a later page of the type the adapter already shows (pageName equals
     * selectedType); otherwise replaces the list and records the type in pageName. After a tab
     * change, the first page is set with setList, and the next scroll, with firstPage now false
     * and the names matching, uses addData.
     */
    private void showDramas(List<DramaItem> dramas) {
        if (!firstPage && TextUtils.equals(dramaAdapter.pageName, this.selectedType)) {
            Logger.logInfo("xxq", "notifyDramas: addData");
            if (dramas != null) {
                dramaAdapter.addData(dramas);
            }
            dramaAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            firstPage = false;
            dramaAdapter.pageName = selectedType;
            Logger.logInfo("xxq", "notifyDramas: setList");
            if (dramas != null) {
                dramaAdapter.setList(dramas);
            }
        }
        loadingView.setVisibility(View.GONE);
        // Waits one second so the new rows are laid out before their visibility is measured.
        dramaList.postDelayed(this::reportRefresh, 1000);
    }

    public final void playDrama(DramaItem item, int pos) {
        // Opens the player under the "drama_player_vip" scene, sharing the same listener.
        DramaHistory.openDramaFrom(getContext(), item, pos, "drama_player_vip", adManager);
    }

    private void openSearch(View view) {
        Intent intent = new Intent(getActivity(), DramaV4SearchActivity.class);
        startActivity(intent);
    }

    /**
     * Searches rootView, so it works only after onCreateView; the generic return spares callers a
     * cast.
     */
    public final <T extends View> T findView(int viewId) {
        return rootView.findViewById(viewId);
    }

    public final void openLogin() {
        // Only posts the event; whatever subscribes to LoginRequiredEvent shows the login.
        EventBus.getDefault().post(new LoginRequiredEvent(false, "1"));
    }


    /**
     * Binds each history entry to its title, a status line with the episode count, the
     * last-watched episode and the cover image.
     */
    public class HistoryItemAdapter extends BaseQuickAdapter<DramaItem, BaseViewHolder> {

        public HistoryItemAdapter(@Nullable List<DramaItem> data) {
            super(R.layout.drama_history_item, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, DramaItem item) {
            baseViewHolder.setText(com.kwad.sdk.R.id.title, item.title);
            // Status 0 shows the finished label with the total episodes; any other status shows
            // the updated-to label.
            if (item.status == 0) {
                baseViewHolder.setText(com.alralin.empay.R.id.desc, "已完结共" + item.totalOfEpisodes + "集");
            } else {
                baseViewHolder.setText(com.alralin.empay.R.id.desc, "更新至" + item.totalOfEpisodes + "集");
            }

            baseViewHolder.setText(R.id.lastPos, "");
            // A position of -1 or lower hides the last-watched line; 0 or more shows it.
            if (item.pos > -1) {
                baseViewHolder.setText(R.id.lastPos, "观看到第" + item.pos + "集");
                baseViewHolder.setVisible(R.id.lastPos, true);
            } else {
                baseViewHolder.setVisible(R.id.lastPos, false);
            }

            ImageView cover = baseViewHolder.getView(R.id.cover);
            // The listener only logs failed cover loads; returning false leaves Glide to finish
            // the request as usual.
            Glide.with(getContext()).load(item.coverImgUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Logger.logInfo("xxq", "onLoadFailed: 图片加载失败 " + item.coverImgUrl);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(cover);
        }
    }


    public class TypeItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public TypeItemAdapter(@Nullable List<String> data) {
            super(R.layout.drama_type, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, String type) {
            baseViewHolder.setText(com.kwad.sdk.R.id.text, type);
        }

        /**
         * Type 1 marks the tab equal to selectedType and 0 any other tab, and
         * onCreateDefViewHolder picks the highlighted layout from it.
         */
        @Override
        public int getItemViewType(int position) {
            return selectedType != null && selectedType.equals(getItem(position)) ? 1 : 0;
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return createBaseViewHolder(parent, R.layout.drama_type);
            } else {
                return createBaseViewHolder(parent, R.layout.drama_type_selected);
            }
        }
    }

    /**
     * Reports items that have become fully visible since the last call. Example: with first 0 and
     * last 4, position 0 is the header and is skipped, and a fully visible position 3 maps to data
     * index 2. The set is then replaced with the current fully visible keys, so an item that
     * scrolls away and comes back is reported again.
     */
    public final void reportVisibleItems(String from) {
        // 第一个元素的索引是1，因为headerView会添加一个元素
        if (layoutManager == null) {
            return;
        }
        if (visibleKeys == null) {
            visibleKeys = new ArrayList<>();
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        ArrayList<String> newVisibleKeys = new ArrayList<>();
        // Negative positions mean nothing is laid out; the set is emptied so every item counts as
        // new next time.
        if (first < 0 || last < 0) {
            visibleKeys.clear();
            visibleKeys.addAll(newVisibleKeys);
            return;
        }
        for (int i = first; i <= last; i++) {
            View view = layoutManager.findViewByPosition(i);
            // Only rows shown at 100% of their height count; partly clipped rows are neither
            // reported nor remembered.
            if (ViewVisibilityUtils.getVisibleHeightPercent(view) == 100 && i > 0) {
                DramaItem item = dramaAdapter.getItemOrNull(i - 1);
                if (item != null) {
                    String key = item.src + item.id;
                    if (!visibleKeys.contains(key)) {
                        Map<String, String> properties = item.toMap();
                        properties.put("from", from);
                        reportState("" + i, "itemVisible", properties);
                    }
                    newVisibleKeys.add(key);
                }
            }
        }
        visibleKeys.clear();
        visibleKeys.addAll(newVisibleKeys);
    }
}
