/*
 * Shows a drama home screen: a header with a viewing-history strip and a type selector, above a
 * paged list of dramas with pull-to-refresh and load-more. The load-more module drives all
 * loading. Refresh, resume, unhide, type selection and the SDK-ready event set needReload and
 * needRefresh, then put the module into loading, and its listener calls loadDramasData.
 * loadDramasData fetches the server's drama index into dramasRes when needed. fillList then resets
 * paging on reload, fills the history strip once, and asks DramaLoader2 for the next batch, by ids
 * from the index or by page or category. The adapters read shared fragment state (infoByKey,
 * historyInfoByKey, typeName, currentItem, dramasRes) while binding, so that state must be updated
 * before the lists are refreshed.
 */
package com.obbevel.mygold.drama;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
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
import com.bytedance.sdk.djx.IDJXWidget;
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
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.DramaSdkManager;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.ViewUtils;
import com.tencent.mmkv.MMKV;

import events.AdPauseEvent;
import events.AdResumeEvent;
import events.DpReadyEvent;
import events.EggMessageEvent;
import events.LoginEvent;
import events.LoginRequiredEvent;
import events.TtLiveInitedEvent;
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

public class DramaFragmentV3 extends BaseFragment implements Refreshable {
    private View rootView;
    private FrameLayout previewLayout;
    private View headerView;
    private RewardMainCoverView coverView;
    private SwipeRefreshLayout swipeLayout;
    private IDJXWidget djxWidget;
    /**
     * Set once the history strip has been requested after a reset; fillList clears it on reload,
     * so history is fetched again only after the next reset.
     */
    private boolean dataLoaded = false;
    /**
     * needReload makes the next fillList reset paging, maps and history, and replace rather than
     * append the list. needRefresh also makes loadDramasData refetch the server index; type
     * selection sets it false so the cached index is reused.
     */
    private boolean needReload = true;
    private boolean needRefresh = true;

    /**
     * The selected type. The initial value selects the mode that pages through dramasRes.all
     * before falling back to loadPage, and any other value uses loadCategory. It is replaced by
     * the first server type when an index arrives.
     */
    private String typeName = "推荐";
    private boolean guideShown = false;
    /**
     * True from onPause until onResume; refreshCurrentItem does nothing while it is set.
     */
    private boolean paused = false;
    /**
     * page is the 1-based page for loadPage and loadCategory, advanced in each page callback.
     * offset is the next index into dramasRes.all to scan, and it counts skipped entries too.
     */
    private int page = 1;
    private int offset = 0;
    private boolean created = false;
    /**
     * The drama chosen for the inline preview slot. refreshCurrentItem picks it, or, while it is
     * still null, the first drama row attached to the window does.
     */
    private DramaItem currentItem;
    /**
     * Both maps are keyed by (src, id) from the server index. infoByKey holds each scanned entry
     * with a numeric id and feeds the reward badge. historyInfoByKey holds only history entries
     * and supplies the resume episode. fillList swaps both for new maps on reload.
     */
    private Map<Pair<String, String>, ReadTimerBackend.DramaInfo> infoByKey = new HashMap<>();
    private Map<Pair<String, String>, ReadTimerBackend.DramaInfo> historyInfoByKey = new HashMap<>();


    public static void startDjxSdk() {
        DramaSdkManager.start();
    }

    RecyclerView dramaList;
    RecyclerView historyList;
    RecyclerView typeList;
    DramaItemAdapter dramaAdapter;
    HistoryItemAdapter historyAdapter;
    TypeItemAdapter typeAdapter;
    LinearLayoutManager layoutManager;
    private View guideView;

    /**
     * The last successful server index; a failed refetch leaves the previous one in place.
     */
    private ReadTimerBackend.GetDramasRes dramasRes;
    private View historyBox;
    private View loadingView;
    private DramaLoader2 dataLoader;

    public void updateStatusBar() {
        // Returns early while hidden, so a hidden instance does not set the status bar style of
        // the screen in front.
        if (this.isHidden()) {
            return;
        }
        StatusBarUtils.setLightStatusBar(getActivity(), true);
    }

    private void onSearchClick(View view) {
        Intent myIntent = new Intent(getActivity(), DramaSearchActivity.class);
        startActivity(myIntent);
    }

    private <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }


    /**
     * Requests login through the event bus; the history "more" button uses it when no base login
     * exists.
     */
    private void postLoginEvent() {
        EventBus.getDefault().post(new LoginRequiredEvent(false, "1"));
    }


    private boolean firstResume = true;

    private void loadDramasData() {
        // Without a started drama SDK, the load is ended with no more data, the spinner stops and
        // the loading view hides, so the footer does not stay in its loading state.
        if (!DJXSdk.isStartSuccess()) {
            dramaAdapter.getLoadMoreModule().loadMoreEnd();
            swipeLayout.setRefreshing(false);
            hideLoadingView();
            return;
        }
        // The index is refetched only on a reload that has no index yet or asks for a refresh; a
        // plain load-more or a type switch goes straight to fillList with the cached index.
        if (needReload && (dramasRes == null || needRefresh)) {
            NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).getDramas("vip").enqueue(new ActivityCallback<ReadTimerBackend.GetDramasRes>(getActivity()) {
                @Override
                public void handleFailure(Call<ReadTimerBackend.GetDramasRes> call, Throwable t) {
                    // A failed request still calls fillList, so an earlier dramasRes keeps the
                    // list working. With no cached index, fillList marks the load as failed.
                    fillList();
                }

                @Override
                public void handleResponse(Call<ReadTimerBackend.GetDramasRes> call, Response<ReadTimerBackend.GetDramasRes> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        dramasRes = response.body();
                        // The first server type becomes the selection, so a refreshed index resets
                        // the selector to its first entry.
                        if (dramasRes.types != null && dramasRes.types.size() > 0) {
                            typeName = dramasRes.types.get(0);
                        }
                        typeAdapter.setList(dramasRes.types);
                    }
                    fillList();
                }
            });
        } else {
            fillList();
        }

    }

    /**
     * Builds the next batch for the drama list from the cached index. After any reset steps, it
     * either takes up to 10 ids from dramasRes.all starting at offset, or asks the loader for 6
     * items from the general feed or the selected category.
     */
    private void fillList() {
        // With no index at all, for example when the first fetch failed, the load is marked failed
        // and the refresh UI is closed.
        if (dramasRes == null) {
            dramaAdapter.getLoadMoreModule().loadMoreFail();
            swipeLayout.setRefreshing(false);
            hideLoadingView();
            return;
        }
        // Copied into a local so the asynchronous callbacks below see this call's value even after
        // needReload has been cleared.
        boolean reload;
        if (needReload) {
            needReload = false;
            dataLoaded = false;
            offset = 0;
            page = 1;
            infoByKey = new HashMap<>();
            historyInfoByKey = new HashMap<>();
            reload = true;
        } else {
            reload = false;
        }
        // dataLoaded limits the history request to once per reset.
        if (dramasRes != null && !dataLoaded) {
            dataLoaded = true;
            List<ReadTimerBackend.DramaInfo> history = dramasRes.history;
            if (history == null || history.isEmpty()) {
                historyBox.setVisibility(View.GONE);
            } else {
                List<Pair<String, Long>> keys = new LinkedList<>();
                // Scans history in order and stops after three entries with numeric ids; entries
                // whose id does not parse as a long are skipped and not counted.
                for (int i = 0; i < dramasRes.history.size() && keys.size() < 3; i++) {
                    String id = dramasRes.history.get(i).id;
                    Long key = Longs.tryParse(id);
                    if (key != null) {
                        ReadTimerBackend.DramaInfo dramaInfo = dramasRes.history.get(i);
                        infoByKey.put(Pair.create(dramasRes.history.get(i).src, id), dramaInfo);
                        historyInfoByKey.put(Pair.create(dramasRes.history.get(i).src, id), dramaInfo);
                        // The loader key falls back to src "tt" when src is null or empty, while
                        // the map keys keep src exactly as given.
                        keys.add(Pair.create(Strings.isNullOrEmpty(dramaInfo.src) ? "tt" : dramaInfo.src, key));
                    }
                }
                if (!keys.isEmpty()) {
                    dataLoader.loadDramasByKeys(keys, new DramaLoader2.DramaCallback() {
                        @Override
                        public void onDramasLoaded(List<DramaItem> items) {
                            // The strip is shown only when the loader returns at least one drama.
                            // If no history id parsed, no request is made and the box keeps its
                            // previous visibility.
                            historyAdapter.setList(items);
                            if (items.isEmpty()) {
                                historyBox.setVisibility(View.GONE);
                            } else {
                                historyBox.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }

        // This branch runs only for the initial type and while unscanned index entries remain. For
        // example, with 25 numeric entries, successive calls leave offset at 10, 20 and 25; the
        // fourth call fails offset < size and falls through to loadPage starting at page 1.
        if (dramasRes != null && dramasRes.all != null && !dramasRes.all.isEmpty() && typeName != null && typeName.equals("推荐") && offset < dramasRes.all.size()) {
            List<Pair<String, Long>> keys = new LinkedList<>();
            for (int i = offset; i < dramasRes.all.size() && keys.size() < 10; i++) {
                // offset moves past each scanned entry, parsed or not, so an unparseable id is
                // never scanned again.
                offset += 1;
                Long key = Longs.tryParse(dramasRes.all.get(i).id);
                if (key != null) {
                    ReadTimerBackend.DramaInfo dramaInfo = dramasRes.all.get(i);
                    infoByKey.put(Pair.create(dramasRes.all.get(i).src, dramasRes.all.get(i).id), dramaInfo);
                    keys.add(Pair.create(Strings.isNullOrEmpty(dramaInfo.src) ? "tt" : dramaInfo.src, key));
                }
            }
            // When the scanned slice yields no numeric id, control falls through to the page
            // loaders in the same call, so the footer still gets a result.
            if (!keys.isEmpty()) {
                dataLoader.loadDramasByKeys(keys, new DramaLoader2.DramaCallback() {
                    @Override
                    public void onDramasLoaded(List<DramaItem> items) {
                        for (DramaItem i : items) {
                            AppLogger.debug("DPDramaType:" + i.type);
                        }
                        // The first batch after a reload replaces the list, and later batches
                        // append to it.
                        if (reload) {
                            dramaAdapter.setList(items);
                        } else {
                            dramaAdapter.addData(items);
                        }
                        dramaAdapter.getLoadMoreModule().loadMoreComplete();
                        swipeLayout.setRefreshing(false);
                        hideLoadingView();
                    }
                });
                // Returning keeps the page loaders below from also running for this batch.
                return;
            }
        }

        Set<Long> seen = new HashSet<>();
        DramaLoader2.DramaCallback callback = new DramaLoader2.DramaCallback() {
            @Override
            public void onDramasLoaded(List<DramaItem> items) {
                for (DramaItem i : items) {
                    AppLogger.debug("DPDramaType:" + i.type);
                }
                // page advances in each callback, so the next load-more requests the following
                // page.
                page += 1;

                List<DramaItem> filtered = new LinkedList<>();
                for (DramaItem i : items) {
                    if (seen.contains(i.id)) {
                        continue;
                    }
                    filtered.add(i);
                }

                if (reload) {
                    dramaAdapter.setList(filtered);
                } else {
                    dramaAdapter.addData(filtered);
                }

                // An empty batch from the loader ends paging with no more data; otherwise the
                // footer goes back to idle so scrolling can request the next page.
                if (items.isEmpty()) {
                    dramaAdapter.getLoadMoreModule().loadMoreEnd();
                    swipeLayout.setRefreshing(false);
                    hideLoadingView();
                } else {
                    dramaAdapter.getLoadMoreModule().loadMoreComplete();
                    swipeLayout.setRefreshing(false);
                    hideLoadingView();
                }
            }
        };
        // Any type other than the initial one loads by category with page size 6. The initial type
        // uses the general page feed once the index slice is used up.
        if (typeName != null && !typeName.equals("推荐")) {
            dataLoader.loadCategory(typeName, page, 6, callback);
        } else {
            dataLoader.loadPage(page, 6, callback);
        }
    }

    private void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
        // Also re-evaluates the preview item, so once a load finishes the first fully visible
        // drama of the new list is checked.
        refreshCurrentItem();
    }

    public void refreshContent() {
    }

    @Override
    public Payload createPayload() {
        return new Payload();
    }

    private void openPlayer(DramaItem item, int pos) {
        DramaHistory.openDramaFrom(getContext(), item, pos, "drama_player_vip", null);
    }

    private void attachPreview(DramaItem item, FrameLayout container) {
    }

    private void refreshCurrentItem() {
        // Only the single-column layout (dramaHome 1) tracks a preview item; currentItem is left
        // alone while the view is detached, paused or hidden.
        if (AppServer.getConfig(getContext()).dramaHome != 1) {
            return;
        }
        if (!rootView.isAttachedToWindow()) {
            return;
        }
        if (paused || this.isHidden()) {
            return;
        }
        // adapter position 0 is the header view
        int idx = layoutManager.findFirstCompletelyVisibleItemPosition() - 1;
        // Example: a fully visible header gives 0 - 1 = -1, clamped to 0, the first drama. When no
        // row is fully visible, NO_POSITION (-1) gives -2, which is also clamped to 0.
        if (idx < 0) {
            idx = 0;
        }
        // getItemCount also counts the header and footer views, so this only caps the index;
        // getItemOrNull yields null for positions beyond the data, and the method then returns.
        if (idx >= dramaAdapter.getItemCount()) {
            idx = dramaAdapter.getItemCount() - 1;
        }
        DramaItem item = dramaAdapter.getItemOrNull(idx);
        if (item == null) {
            return;
        }
        // notifyItemChanged adds the header back (idx + 1) so convert reruns for the new preview
        // row.
        if (currentItem == null || item.id != currentItem.id) {
            currentItem = item;
            dramaAdapter.notifyItemChanged(idx + 1);
        }
    }

    @Override
    public void onEventData(Object type, Object data, Object data2) {
        // Any event data only reloads the cover view's home info.
        coverView.reloadHomeInfo();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tt_drama_v3, container, false);
        // The header is inflated on its own and later installed as the adapter header, so the
        // history strip and the type selector scroll with the list.
        headerView = inflater.inflate(R.layout.fragment_tt_drama_header, container, false);
        ViewUtils.adjustStatusBarView(rootView.findViewById(R.id.view_status_bar));
        historyBox = headerView.findViewById(R.id.history_box);
        typeList = headerView.findViewById(R.id.types);
        previewLayout = new FrameLayout(getContext());
        previewLayout.setId(R.id.drama_preview_player);
        dataLoader = new DramaLoader2();
        View searchBtn = headerView.findViewById(R.id.search);
        // The search entry is hidden, but its click handler is still wired.
        searchBtn.setVisibility(View.GONE);
        searchBtn.setOnClickListener(this::onSearchClick);
        coverView = findView(R.id.cover);
        coverView.setAutoShow(false);
        coverView.setScene("drama_home_vip");
        loadingView = rootView.findViewById(R.id.loading);
        guideView = rootView.findViewById(R.id.guide);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the dismissal as drama_guide = 1 in the MMKV instance opened in
                // multi-process mode (2), then hides the guide.
                MMKV.defaultMMKV(2, null).putInt("drama_guide", 1).commit();
                guideView.setVisibility(View.GONE);
            }
        });
        swipeLayout = findView(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always reloads the cover. If the drama SDK has not started, it
                // retries the start and stops the spinner instead of loading. Otherwise it
                // requests a full reload with a fresh index through the load-more module.
                coverView.reloadHomeInfo();
                if (!DJXSdk.isStartSuccess()) {
                    startDjxSdk();
                    swipeLayout.setRefreshing(false);
                    hideLoadingView();
                    return;
                }
                needReload = true;
                needRefresh = true;
                dramaAdapter.getLoadMoreModule().loadMoreToLoading();
            }
        });

        historyList = headerView.findViewById(R.id.history);
        historyAdapter = new HistoryItemAdapter(null);
        historyList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        historyList.setAdapter(historyAdapter);
        View historyMoreBtn = headerView.findViewById(R.id.more);
        historyMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the full history requires a base login; without one, only a login
                // request is posted.
                if (!AppServer.hasBaseLogged()) {
                    postLoginEvent();
                    return;
                }
                Intent myIntent = new Intent(getContext(), DramaHistoryActivity.class);
                startActivity(myIntent);
            }
        });

        typeAdapter = new TypeItemAdapter(null);
        typeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        typeList.setAdapter(typeAdapter);
        // The type selector stays hidden in this layout even though its data is filled from the
        // index.
        typeList.setVisibility(View.GONE);

        dramaList = findView(R.id.dramas);
        // dramaHome 1 selects a single-column list with the preview row; any other value uses a
        // two-column grid with spacing.
        int dramaHome = AppServer.getConfig(getContext()).dramaHome;
        dramaAdapter = new DramaItemAdapter(dramaHome == 1 ? R.layout.drama_item2 : R.layout.drama_item, null);
        if (dramaHome == 1) {
            layoutManager = new LinearLayoutManager(getContext());
        } else {
            layoutManager = new GridLayoutManager(getContext(), 2);
            GridSpaceItemDecoration tmp = new GridSpaceItemDecoration(2, DisplayUtils.dip2px(getContext(), 14.0F), DisplayUtils.dip2px(getContext(), 8.0F));
            dramaList.addItemDecoration(tmp);
        }
        dramaList.setLayoutManager(layoutManager);
        dramaList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshCurrentItem();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        dramaList.setAdapter(dramaAdapter);
        dramaAdapter.setFooterViewAsFlow(true);
        dramaAdapter.setHeaderView(headerView);
        dramaAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // The header and footer stay visible even with no data, so the history header shows while
        // the drama list is empty.
        dramaAdapter.setFooterWithEmptyEnable(true);
        dramaAdapter.setHeaderWithEmptyEnable(true);
        // Load-more does not fire on its own when the first page does not fill the screen; loads
        // are started explicitly through loadMoreToLoading.
        dramaAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        dramaAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // This listener is the only caller of loadDramasData. getItemCount counts the
                // header too, so the check after it is met whenever the header is installed.
                loadDramasData();
                if (dramaAdapter.getItemCount() > 0) {
                    loadingView.setVisibility(View.GONE);
                    // guideShown limits this to once per view instance, and only when the config
                    // carries guide HTML, which is rendered into tv_guide.
                    if (!guideShown && !Strings.isNullOrEmpty(AppServer.getConfig(getActivity()).dramaGuide)) {
                        guideShown = true;
                        TextView tvGuide = findView(R.id.tv_guide);
                        tvGuide.setText(Html.fromHtml(AppServer.getConfig(getActivity()).dramaGuide));
                        guideView.setVisibility(View.GONE);
                    }
                }
            }
        });

        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String type = typeAdapter.getItem(position);
                // Reselecting the current type does nothing. A new type triggers
                // notifyDataSetChanged so the selected and unselected layouts rebind, then a
                // reload that keeps the cached index (needRefresh false).
                if (type.equals(typeName)) {
                    return;
                }
                reportState("selectType", "click", ImmutableMap.of("value", type));
                typeName = type;
                adapter.notifyDataSetChanged();
                needReload = true;
                needRefresh = false;
                dramaAdapter.getLoadMoreModule().loadMoreToLoading();
            }
        });

        // Only these two child ids produce child clicks: disable_area opens the player and
        // addFollow sends a like request.
        dramaAdapter.addChildClickViewIds(R.id.addFollow, R.id.disable_area);
        dramaAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.disable_area) {
                    DramaItem item = dramaAdapter.getItemOrNull(position);
                    if (item != null) {
                        reportState("onItemClick", "DramaList", ImmutableMap.of("data", new Gson().toJson(item)));
                        int pos = 1;
                        ReadTimerBackend.DramaInfo dramaInfo;
                        // The episode defaults to 1, and a positive pos stored for this (src, id)
                        // in historyInfoByKey replaces it; the history strip and row clicks below
                        // use the same rule.
                        if (historyInfoByKey != null && (dramaInfo = historyInfoByKey.get(Pair.create(item.src, item.id))) != null && dramaInfo.pos > 0) {
                            pos = dramaInfo.pos;
                        }
                        openPlayer(item, pos);
                    }
                } else if (view.getId() == R.id.addFollow) {
                    DramaItem item = dramaAdapter.getItemOrNull(position);
                    if (item != null) {
                        // The toast is shown whenever a response arrives; a network failure is
                        // ignored without feedback.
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
                }
            }
        });

        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                DramaItem item = historyAdapter.getItemOrNull(position);
                if (item != null) {
                    reportState("onItemClick", "HistoryList", ImmutableMap.of("data", new Gson().toJson(item)));
                    int pos = 1;
                    ReadTimerBackend.DramaInfo dramaInfo;
                    if (historyInfoByKey != null && (dramaInfo = historyInfoByKey.get(Pair.create(item.src, item.id))) != null && dramaInfo.pos > 0) {
                        pos = dramaInfo.pos;
                    }
                    openPlayer(item, pos);
                }
            }
        });
        dramaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                DramaItem item = dramaAdapter.getItemOrNull(position);
                if (item != null) {
                    reportState("onItemClick", "DramaList", ImmutableMap.of("data", new Gson().toJson(item)));
                    int pos = 1;
                    ReadTimerBackend.DramaInfo dramaInfo;
                    if (historyInfoByKey != null && (dramaInfo = historyInfoByKey.get(Pair.create(item.src, item.id))) != null && dramaInfo.pos > 0) {
                        pos = dramaInfo.pos;
                    }
                    openPlayer(item, pos);
                }
            }
        });

        // The drama SDK is started only after the ad SDK has initialized. If the first start has
        // not succeeded, one more attempt runs 2000 ms later through the root view.
        if (TTAdSdk.isInitSuccess() && !DJXSdk.isStartSuccess()) {
            startDjxSdk();
            if (!DJXSdk.isStartSuccess()) {
                rootView.postDelayed(() -> startDjxSdk(), 2000);
            }
        }

        created = true;
        // When the SDK is already up, the first load starts now; otherwise a DpReadyEvent with
        // status 1 starts it.
        if (DJXSdk.isStartSuccess()) {
            dramaAdapter.getLoadMoreModule().loadMoreToLoading();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Spaces a two-column grid whose adapter position 0 is the header.
     */
    private static class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final String tag = "GridSpaceItemDecoration";
        private int spanCount;
        private int topSpacing;
        private int horizontalSpacing;

        public GridSpaceItemDecoration(int spanCount, int topSpacing, int horizontalSpacing) {
            this.spanCount = spanCount;
            this.topSpacing = topSpacing;
            this.horizontalSpacing = horizontalSpacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Shifting by one makes the header 1 and the first drama 2, so column = position %
            // spanCount puts even positions in column 0.
            position += 1;
            // position 1 is the header view
            if (position == 1) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                return;
            }

            // Example with spanCount 2 and horizontalSpacing 16: adapter 1 becomes position 2,
            // column 0, left 0, right 16 - 16/2 = 8. Adapter 2 becomes position 3, column 1, left
            // 8, right 16 - 2*16/2 = 0, so the gap between columns is 8 + 8.
            int column = position % spanCount;
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            // With spanCount 2 this reduces to position > 3, that is adapter position 3 onward.
            // The first row of dramas gets no top spacing, and each later row gets topSpacing.
            if (position >= spanCount && position > 3) {
                outRect.top = topSpacing;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible refreshes the status bar and cover and, with the SDK started, forces a
        // full reload with a fresh index, as onResume does.
        if (!hidden) {
            updateStatusBar();
            coverView.reloadHomeInfo();
            if (DJXSdk.isStartSuccess()) {
                needReload = true;
                needRefresh = true;
                dramaAdapter.getLoadMoreModule().loadMoreToLoading();
            }
        }
    }

    /**
     * Binds header history entries. Status 0 shows the finished-series text with the episode
     * total; other statuses show the updated-to text.
     */
    public class HistoryItemAdapter extends BaseQuickAdapter<DramaItem, BaseViewHolder> {
        public HistoryItemAdapter(@Nullable List<DramaItem> data) {
            super(R.layout.drama_history_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, DramaItem item) {
            helper.setText(R.id.title, item.title);
            if (item.status == 0) {
                helper.setText(R.id.desc, "已完结共" + item.totalOfEpisodes + "集");
            } else {
                helper.setText(R.id.desc, "更新至" + item.totalOfEpisodes + "集");
            }
            // lastPos is cleared first because holders are reused; it is filled only when history
            // holds a positive position for this drama.
            helper.setText(R.id.lastPos, "");
            if (historyInfoByKey != null) {
                ReadTimerBackend.DramaInfo dramaInfo = historyInfoByKey.get(Pair.create(item.src, item.id));
                if (dramaInfo != null && dramaInfo.pos > 0) {
                    helper.setText(R.id.lastPos, "观看到第" + dramaInfo.pos + "集");
                }
            }
            ImageView cover = (ImageView) helper.getView(R.id.cover);
            Glide.with(getContext()).load(item.coverImgUrl).into(cover);
        }

    }

    /**
     * getItemViewType reads typeName at bind time, giving type 1 and the selected layout to the
     * matching entry, so a selection change appears once notifyDataSetChanged rebinds.
     */
    public class TypeItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public TypeItemAdapter(@Nullable List<String> data) {
            super(R.layout.drama_type, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            helper.setText(R.id.text, item);
        }


        @Override
        public int getItemViewType(int position) {
            if (typeName != null && typeName.equals(getItem(position))) {
                return 1;
            }
            return 0;
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            if (0 == viewType) {
                return createBaseViewHolder(parent, R.layout.drama_type);
            } else {
                return createBaseViewHolder(parent, R.layout.drama_type_selected);
            }
        }
    }

    /**
     * Implements LoadMoreModule so the adapter gets its footer module from addLoadMoreModule;
     * convert reads infoByKey, dramasRes and currentItem at bind time.
     */
    public class DramaItemAdapter extends BaseQuickAdapter<DramaItem, BaseViewHolder> implements LoadMoreModule {
        public DramaItemAdapter(int id, @Nullable List<DramaItem> data) {
            super(id, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, DramaItem item) {
            helper.setText(R.id.title, item.title);
            if (item.status == 0) {
                helper.setText(R.id.desc, "已完结共" + item.totalOfEpisodes + "集");
            } else {
                helper.setText(R.id.desc, "更新至" + item.totalOfEpisodes + "集");
            }
            helper.setText(R.id.desc2, item.introduce);
            ImageView cover = (ImageView) helper.getView(R.id.cover);
            Glide.with(getContext()).load(item.coverImgUrl).into(cover);
            // Badge choice: the server's reward strings for this (src, id) if either is non-empty,
            // else an estimate from rewardPd, else hidden.
            if (infoByKey == null) {
                helper.setVisible(R.id.count_box, false);
            } else {
                ReadTimerBackend.DramaInfo dramaInfo = infoByKey.get(Pair.create(item.src, item.id));
                if (dramaInfo != null && (!Strings.isNullOrEmpty(dramaInfo.reward) || !Strings.isNullOrEmpty(dramaInfo.reward_desc))) {
                    helper.setText(R.id.count, dramaInfo.reward);
                    helper.setText(R.id.count_desc, dramaInfo.reward_desc);
                    helper.setVisible(R.id.count_box, true);
                } else if(dramasRes != null && dramasRes.rewardPd > 0) {
                    DecimalFormat df = new DecimalFormat();
                    String shownreward;
                    // Example: 80 episodes × rewardPd 200 = 16000, over 10000, shown with one
                    // decimal as 1.6. 80 × 50 = 4000 shows 0.4. 80 × 2000 = 160000, over 100000,
                    // is truncated to the integer 16.
                    int money = item.totalOfEpisodes * dramasRes.rewardPd;
                    if (money > 100000) {
                        shownreward = ("" + (int) (money / 10000.0));
                    } else if (money > 10000) {
                        df.setMaximumFractionDigits(1);
                        shownreward = (df.format(money / 10000.0));
                    } else {
                        df.setMaximumFractionDigits(2);
                        shownreward = (df.format(money / 10000.0));
                    }
                    helper.setText(R.id.count, Html.fromHtml("看完可赚<strong>" + shownreward + "</strong>元"));
                    helper.setText(R.id.count_desc, "最多");
                    helper.setVisible(R.id.count_box, true);
                } else {
                    helper.setVisible(R.id.count_box, false);
                }
            }
            // Only the currentItem's row, and only if its container is attached, gets the preview
            // attached.
            if (currentItem != null && item.id == currentItem.id) {
                FrameLayout container = (FrameLayout) helper.findView(R.id.container);
                if (container != null && container.isAttachedToWindow()) {
                    attachPreview(currentItem, container);
                }
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Subtracting one turns the holder position into a data index past the header; the
            // header itself gives -1 and no item. The first drama attached while currentItem is
            // null becomes the preview item.
            int idx = holder.getPosition() - 1;
            DramaItem item = dramaAdapter.getItemOrNull(idx);
            if (item != null) {
                FrameLayout container = (FrameLayout) holder.findView(R.id.container);
                if (container == null) {
                    return;
                }
                if (currentItem != null && item.id == currentItem.id) {
                    attachPreview(currentItem, container);
                } else if (currentItem == null) {
                    currentItem = item;
                    attachPreview(currentItem, container);
                }
            }
        }

        @NonNull
        @Override
        public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        if (event.isSuccess()) {
            refreshContent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DramaUnlockMessage message) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReadTimerBackend.VideoHomeInfoRes data) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInited(TtLiveInitedEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInited(DpReadyEvent event) {
        // Status 1 starts a load with the current flags, which begin as a full reload when the
        // fragment is created.
        if (event.status == 1) {
            dramaAdapter.getLoadMoreModule().loadMoreToLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayMessage(VideoPlayEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowEggMessage(EggMessageEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPauseByAd(AdPauseEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResumeFromAd(AdResumeEvent event) {
    }

    @Override
    public void onLogin(LoginEvent event) {
        super.onLogin(event);
        coverView.reloadHomeInfo();
    }

    @Override
    public void onResume() {
        // Clears paused first so refreshCurrentItem can run during the reload. When visible, it
        // forces a full reload and forwards onResume to the embedded widget fragment if there is
        // one; onPause mirrors this by setting paused and forwarding onPause.
        paused = false;
        if (this.isHidden()) {
        } else {
            updateStatusBar();
            coverView.reloadHomeInfo();
            if (DJXSdk.isStartSuccess()) {
                needReload = true;
                needRefresh = true;
                dramaAdapter.getLoadMoreModule().loadMoreToLoading();
            }
            if (djxWidget != null) {
                Fragment fragment = djxWidget.getFragment();
                if (fragment != null) {
                    fragment.onResume();
                }
            }
        }
        super.onResume();
        if (firstResume) {
            firstResume = false;
        }
    }

    @Override
    public void onPause() {
        paused = true;
        if (djxWidget != null) {
            Fragment fragment = djxWidget.getFragment();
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
    public void refresh() {
        // The Refreshable hook only reloads the cover view; the drama list itself is not reloaded
        // here.
        coverView.reloadHomeInfo();
    }
}
