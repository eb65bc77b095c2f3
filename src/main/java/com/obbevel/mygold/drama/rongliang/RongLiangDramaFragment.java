/*
 * Shows a paged list of short dramas under a header holding a recently-watched row and a
 * horizontal strip of category tabs, all filled from one backend endpoint. Every load goes through
 * loadDramas, which requests a page using the current offset, selected type and pageSize. One
 * response then refreshes the tabs, the history row and the drama list together. The fields
 * firstLoad, selectedType and dramaAdapter.currentType decide whether a response replaces the list
 * or appends to it, so code that wants a fresh first page sets firstLoad to true before starting a
 * load. Taps on items open RongLiangDramaPlayerActivity, passing the last watched episode when it
 * is known.
 */
package com.obbevel.mygold.drama.rongliang;

import android.content.Intent;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.RewardMainCoverView;
import com.obbevel.mygold.drama.DramaHistoryActivity;
import com.obbevel.mygold.drama.DramaItem;
import com.obbevel.mygold.drama.DramaSearchActivity;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.ItemDecoration.GridSpaceItemDecoration;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ToastUtils;
import com.tencent.mmkv.MMKV;

import events.LoginEvent;
import events.LoginRequiredEvent;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Refreshable so outside code can call refresh(), which scrolls to the top and reloads
 * from the first page.
 */
public class RongLiangDramaFragment extends BaseFragment implements Refreshable {
    public View rootView;
    public View headerView;
    public RecyclerView historyList;
    public RecyclerView typeList;
    public RecyclerView dramaList;
    public HistoryItemAdapter historyAdapter;
    public TypeItemAdapter typeAdapter;
    public DramaItemAdapter dramaAdapter;
    public LinearLayoutManager layoutManager;
    public View historyBox;
    public View loadingView;
    public View guideView;
    public SwipeRefreshLayout swipeLayout;
    /**
     * Last accepted response; DramaItemAdapter.convert reads its rewardPd, so items bound before
     * any response get no computed reward.
     */
    public GetRongLiangDramaModel dramaModel;
    /**
     * While true, loadDramas requests offset 0 and the next accepted response replaces the list
     * instead of appending; only handleResponse clears it, and only when it replaces the list.
     */
    public boolean firstLoad = true;
    /**
     * Empty until tabs exist; loadDramas fills it with the first tab, and the value captured per
     * request is compared with it to drop responses for a type no longer selected.
     */
    public String selectedType = "";
    /**
     * Keeps the guide overlay from being shown more than once per fragment instance.
     */
    public boolean guideShown = false;
    public RewardMainCoverView coverView;
    /**
     * Both the page size sent to the server and the threshold for ending paging: an appended page
     * with fewer items than this ends load-more.
     */
    public int pageSize = 9;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tt_drama, container, false);
        // The header is inflated without attaching and handed to dramaAdapter as its header view,
        // so it scrolls together with the drama list.
        headerView = inflater.inflate(R.layout.fragment_tt_drama_header, container, false);
        historyBox = headerView.findViewById(R.id.history_box);
        typeList = headerView.findViewById(R.id.types);

        View searchView = headerView.findViewById(R.id.search);
        // The search entry is hidden, but its click listener is still wired in case it is shown.
        searchView.setVisibility(View.GONE);
        searchView.setOnClickListener(this::onSearchClick);

        coverView = rootView.findViewById(R.id.cover);
        // Home info is reloaded explicitly through reloadHomeInfo on resume, unhide, refresh and
        // onEventData.
        coverView.setAutoShow(false);
        coverView.setScene("drama_home");
        loadingView = rootView.findViewById(R.id.loading);
        guideView = rootView.findViewById(R.id.guide);
        guideView.setOnClickListener(this::onGuideClick);
        swipeLayout = rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this::onRefresh);

        historyList = headerView.findViewById(R.id.history);
        // Adapters start with no data; the lists are filled from the first server response.
        historyAdapter = new HistoryItemAdapter(null);
        historyList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        historyList.setAdapter(historyAdapter);

        headerView.findViewById(R.id.more).setOnClickListener(this::onHistoryMoreClick);

        typeAdapter = new TypeItemAdapter(null);
        typeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        typeList.setAdapter(typeAdapter);

        dramaList = rootView.findViewById(R.id.dramas);

        // The dramaHome config value picks the layout: 1 gives a single-column list of drama_item2
        // rows, any other value gives a two-column grid of drama_item cells with spacing
        // decoration.
        int dramaHome = AppServer.getConfig(getContext()).dramaHome;
        dramaAdapter = new DramaItemAdapter(dramaHome == 1 ? R.layout.drama_item2 : R.layout.drama_item, null);
        if (dramaHome == 1) {
            layoutManager = new LinearLayoutManager(getContext());
        } else {
            layoutManager = new GridLayoutManager(getContext(), 2);
            dramaList.addItemDecoration(new GridSpaceItemDecoration(2, DisplayUtils.dip2px(getContext(), 14.0f), DisplayUtils.dip2px(getContext(), 8.0f)));
        }
        dramaList.setLayoutManager(layoutManager);
        dramaList.setAdapter(dramaAdapter);
        // The header and footer stay visible while the list is empty, so the tabs and history
        // remain usable when a type has no dramas.
        dramaAdapter.setFooterViewAsFlow(true);
        dramaAdapter.setHeaderView(headerView);
        dramaAdapter.getLoadMoreModule().setEnableLoadMore(true);
        dramaAdapter.setFooterWithEmptyEnable(true);
        dramaAdapter.setHeaderWithEmptyEnable(true);
        // Load-more is not fired automatically when the loaded items do not fill the screen; the
        // code starts loads itself with loadMoreToLoading.
        dramaAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        dramaAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String clickedType = typeAdapter.getItem(position);
                // Only a tab other than the current one triggers a reload; notifyDataSetChanged
                // rebinds the tabs so the selected one takes the selected layout.
                if (!clickedType.equals(selectedType)) {
                    reportState("selectType", "click", ImmutableMap.of("value", clickedType));

                    selectedType = clickedType;
                    adapter.notifyDataSetChanged();
                    firstLoad = true;
                    // If a request is already in flight, loadDramas is called directly and the
                    // older response is dropped by the type check; otherwise loadMoreToLoading
                    // goes through onLoadMore.
                    if (dramaAdapter.getLoadMoreModule().isLoading()) {
                        loadDramas();
                    } else {
                        dramaAdapter.getLoadMoreModule().loadMoreToLoading();
                    }
                }
            }
        });

        // These two child views get their own click handling, separate from the whole-item click
        // below.
        dramaAdapter.addChildClickViewIds(R.id.addFollow, R.id.disable_area);
        dramaAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                DramaItem dramaItem = dramaAdapter.getItemOrNull(i);

                if (dramaItem == null) {
                    return;
                }

                // The disable_area tap opens the player tagged with the "drama_player_vip" source,
                // without a resume position.
                if (view.getId() == R.id.disable_area) {
                    reportState("onItemClick", "DramaList", ImmutableMap.of("data", new Gson().toJson(dramaItem)));
                    Intent intent = new Intent(getContext(), RongLiangDramaPlayerActivity.class);
                    intent.putExtra("drama", dramaItem);
                    intent.putExtra("from", "drama_player_vip");


                    startActivity(intent);
                } else if (view.getId() == R.id.addFollow) {
                    // Sends the drama's source, its id as a string, the flag "1" and its title.
                    // The toast is shown from onResponse, which Retrofit calls for any HTTP reply,
                    // and a network failure gives no feedback.
                    NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).like(dramaItem.src, dramaItem.id + "", "1", dramaItem.title).enqueue(new Callback<Void>() {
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

        // History items carry their own last watched episode, passed as "pos" so the player can
        // resume there.
        historyAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            DramaItem dramaItem = historyAdapter.getItemOrNull(i);
            if (dramaItem != null) {
                reportState("onItemClick", "HistoryList", ImmutableMap.of("data", new Gson().toJson(dramaItem)));
                Intent intent = new Intent(getContext(), RongLiangDramaPlayerActivity.class);
                intent.putExtra("drama", dramaItem);
                intent.putExtra("pos", dramaItem.pos);


                startActivity(intent);
            }
        });
        dramaAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            DramaItem dramaItem = dramaAdapter.getItemOrNull(i);
            if (dramaItem != null) {
                reportState("onItemClick", "DramaList", ImmutableMap.of("data", new Gson().toJson(dramaItem)));

                Intent intent = new Intent(getContext(), RongLiangDramaPlayerActivity.class);
                // Resume from the last watched episode if the drama is in the history list
                if (historyAdapter != null && historyAdapter.getData().size() > 0) {
                    List<DramaItem> ds = historyAdapter.getData();
                    // Linear search of the history by id, where the first match wins;
                    // TextUtils.equals treats two null ids as equal. Without a match no "pos"
                    // extra is set.
                    for (int i_ = 0; i_ < ds.size(); i_++) {
                        DramaItem rd = ds.get(i_);
                        if (TextUtils.equals(rd.id, dramaItem.id)) {
                            intent.putExtra("pos", rd.pos);
                            break;
                        }
                    }
                }

                intent.putExtra("drama", dramaItem);

                startActivity(intent);
            }
        });

        // The first load runs through the load-more module, which calls onLoadMore and then
        // loadDramas.
        dramaAdapter.getLoadMoreModule().loadMoreToLoading();
        return rootView;
    }

    @Override
    public void onResume() {
        // Reloads only when visible; a hidden fragment is reloaded from onHiddenChanged when it is
        // shown again.
        if (!isHidden()) {
            applyStatusBar();
            coverView.reloadHomeInfo();
            firstLoad = true;
            dramaAdapter.getLoadMoreModule().loadMoreToLoading();
        }
        super.onResume();
    }

    @Override
    public Payload createPayload() {
        return new Payload();
    }


    @Override
    public void refresh() {
        // Scrolls to the top, shows the swipe spinner and reloads directly, bypassing the
        // load-more module; loadDramas stops the spinner in both response and failure.
        dramaList.scrollToPosition(0);

        if (swipeLayout != null) {
            swipeLayout.setRefreshing(true);
        }
        coverView.reloadHomeInfo();
        firstLoad = true;
        loadDramas();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void applyStatusBar() {
        if (isHidden())
            return;

        // The status bar is always put in dark mode while this fragment is visible.
        boolean dark = true;
        StatusBarUtils.setDarkMode(getActivity(), dark);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            applyStatusBar();
            coverView.reloadHomeInfo();
            firstLoad = true;
            dramaAdapter.getLoadMoreModule().loadMoreToLoading();
        }
    }

    @Override
    public void onLogin(LoginEvent event) {
        super.onLogin(event);
        // A login may change the history and rewards the server returns, so the whole page is
        // reloaded.
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        // Only a logged-in event is acted on; logout events are ignored here.
        if (event.isLoggedIn()) {
            onLoginChanged();
        }
    }

    public void onLoginChanged() {
    }

    /**
     * Gives the selected tab view type 1 and every other tab view type 0, so each gets its own
     * layout; a selection change needs a full rebind to swap layouts.
     */
    public class TypeItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public TypeItemAdapter(@Nullable List<String> data) {
            super(R.layout.drama_type, data);
        }

        @Override
        public int getItemViewType(int position) {
            return selectedType != null && selectedType.equals(getItem(position)) ? 1 : 0;
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0)
                return createBaseViewHolder(parent, R.layout.drama_type);

            return createBaseViewHolder(parent, R.layout.drama_type_selected);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, String code) {
            holder.setText(com.kwad.sdk.R.id.text, code);
        }
    }

    /**
     * Each history cell shows the episode count and the last watched episode from the item's pos.
     */
    public class HistoryItemAdapter extends BaseQuickAdapter<DramaItem, BaseViewHolder> {
        public HistoryItemAdapter(@Nullable List<DramaItem> data) {
            super(R.layout.drama_history_item, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, DramaItem dramaItem) {
            if (dramaItem == null) return;

            holder.setText(com.kwad.sdk.R.id.title, dramaItem.title);
            holder.setText(com.alralin.empay.R.id.desc, "已完结共" + dramaItem.totalOfEpisodes + "集");
            holder.setText(R.id.lastPos, "");
            holder.setText(R.id.lastPos, "观看到第" + dramaItem.pos + "集");
            ImageView coverImg = holder.getView(R.id.cover);
            Glide.with(getContext()).load(dramaItem.coverImgUrl).into(coverImg);
        }
    }

    /**
     * currentType records which type the displayed items belong to; handleResponse compares it
     * with selectedType to choose between append and replace.
     */
    public class DramaItemAdapter extends BaseQuickAdapter<DramaItem, BaseViewHolder> implements LoadMoreModule {
        public String currentType;

        public DramaItemAdapter(int layout, @Nullable List<DramaItem> data) {
            super(layout, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, DramaItem dramaItem) {
            holder.setText(com.kwad.sdk.R.id.title, dramaItem.title);
            holder.setText(com.alralin.empay.R.id.desc, "已完结共" + dramaItem.totalOfEpisodes + "集");
            ImageView coverImg = holder.getView(R.id.cover);

            Glide.with(getContext()).load(dramaItem.coverImgUrl).into(coverImg);
            // Computes a reward only when the item has none and the server sent rewardPd > 0. The
            // value is episodes * rewardPd divided by 10000: 80 * 1500 = 120000 gives "12" (whole
            // units), 60 * 200 = 12000 gives "1.2" (one decimal), 30 * 100 = 3000 gives "0.3" (up
            // to two decimals).
            if (TextUtils.isEmpty(dramaItem.reward) && dramaModel != null && dramaModel.rewardPd > 0) {
                DecimalFormat df = new DecimalFormat();
                int totalCount = dramaItem.totalOfEpisodes * dramaModel.rewardPd;
                String rewardText = "";
                if (totalCount > 100000) {
                    rewardText = "" + (int) ((double) totalCount / 10000);
                } else if (totalCount > 10000) {
                    df.setMaximumFractionDigits(1);
                    rewardText = df.format((double) totalCount / 10000);
                } else {
                    df.setMaximumFractionDigits(2);
                    rewardText = df.format((double) totalCount / 10000);
                }
                // The result is written back into the item, so later rebinds skip the calculation
                // and show the stored text.
                dramaItem.reward = rewardText;
                dramaItem.rewardDesc = "最多";
            }

            // Hides the reward box when neither the server nor the calculation supplied a reward.
            if (TextUtils.isEmpty(dramaItem.reward)) {
                holder.setVisible(R.id.count_box, false);
            } else {
                holder.setText(com.alralin.empay.R.id.count, Html.fromHtml("看完可赚<strong>" + dramaItem.reward + "</strong>元"));
                holder.setText(R.id.count_desc, dramaItem.rewardDesc);
                holder.setVisible(R.id.count_box, true);
            }
        }

        @NonNull
        @Override
        public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
            // Supplies the module behind every getLoadMoreModule() call in this fragment.
            return new BaseLoadMoreModule(baseQuickAdapter);
        }
    }

    private void onSearchClick(View view) {
        startActivity(new Intent(getActivity(), DramaSearchActivity.class));
    }

    private void onGuideClick(View view) {
        // Records the dismissal under the "drama_guide" key before hiding the overlay.
        MMKV.defaultMMKV(2, null).putInt("drama_guide", 1).commit();
        guideView.setVisibility(View.GONE);
    }

    private void onRefresh() {
        refresh();
    }

    private void onHistoryMoreClick(View view) {
        // A user who is not logged in triggers a LoginRequiredEvent instead of opening the full
        // history.
        if (!AppServer.hasBaseLogged()) {
            EventBus.getDefault().post(new LoginRequiredEvent(false));
        } else {
            startActivity(new Intent(getContext(), DramaHistoryActivity.class));
        }
    }

    private void onLoadMore() {
        loadDramas();

        // loadDramas only queues the request, so this count reflects what the adapter held before
        // the response arrives.
        if (dramaAdapter.getItemCount() > 0) {
            loadingView.setVisibility(View.GONE);

            // The guide appears once, only if the config carries non-empty guide text, which is
            // rendered as HTML.
            if (!guideShown && !Strings.isNullOrEmpty(AppServer.getConfig(getActivity()).dramaGuide)) {
                guideShown = true;
                TextView tvGuide = rootView.findViewById(R.id.tv_guide);
                tvGuide.setText(Html.fromHtml(AppServer.getConfig(getActivity()).dramaGuide));
                guideView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void loadDramas() {
        // Offset: 0 on a fresh load, otherwise the number of dramas already shown
        int size = 0;
        // With no tab adapter yet, the spinner and load-more state are reset so neither stays
        // stuck in loading.
        if (typeAdapter == null) {
            swipeLayout.setRefreshing(false);
            dramaAdapter.getLoadMoreModule().loadMoreComplete();
            return;
        }

        // Without known tabs the request goes out with an empty type and offset 0; the response
        // supplies the tab list.
        if (typeAdapter.getData() == null || typeAdapter.getData().size() == 0) {
            selectedType = "";
        } else {
            if (TextUtils.isEmpty(selectedType)) {
                selectedType = typeAdapter.getData().get(0);
            }

            // When appending, the offset is the count already shown: with 18 dramas listed and
            // firstLoad false, the request asks for 9 items starting at 18.
            if (!firstLoad && dramaAdapter != null && dramaAdapter.getData() != null && dramaAdapter.getData().size() > 0) {
                size = dramaAdapter.getData().size();
            }
        }

        // Captured so the callback can tell whether the selection changed while the request was in
        // flight.
        final String requestType = selectedType;
        NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).getRongliangDramas(size, pageSize, selectedType).enqueue(new ActivityCallback<GetRongLiangDramaModel>(getActivity()) {
            @Override
            public void handleResponse(Call<GetRongLiangDramaModel> call, Response<GetRongLiangDramaModel> response) {
                // A response for a type that is no longer selected is dropped.
                if (!TextUtils.equals(requestType, selectedType)) {
                    return;
                }
                swipeLayout.setRefreshing(false);
                // An HTTP error or a missing body marks the load as failed, which lets the user
                // retry from the load-more footer.
                if (!response.isSuccessful() || response.body() == null) {
                    dramaAdapter.getLoadMoreModule().loadMoreFail();
                    return;
                }

                dramaModel = response.body();

                // The tabs are replaced only when their count differs from the server's list, and
                // then the selection resets to the first tab; a list of the same length leaves the
                // tabs as they are.
                if (dramaModel.types != null && dramaModel.types.size() > 0 && typeAdapter.getData().size() != dramaModel.types.size()) {
                    selectedType = dramaModel.types.get(0);
                    typeAdapter.setList(dramaModel.types);
                }

                // The history row is shown only when the server returned at least one item.
                if (dramaModel.history != null && dramaModel.history.size() > 0) {
                    historyBox.setVisibility(View.VISIBLE);
                    historyAdapter.setList(dramaModel.history);
                } else {
                    historyBox.setVisibility(View.GONE);
                }

                if (dramaModel.all != null && dramaModel.all.size() > 0) {
                    // Appends when this is not a fresh load and the shown type still matches: a
                    // full page of 9 keeps paging, and a page of 5 ends it.
                    if (!firstLoad && TextUtils.equals(dramaAdapter.currentType, selectedType)) {
                        dramaAdapter.addData(dramaModel.all);
                        if (dramaModel.all.size() < pageSize)
                            dramaAdapter.getLoadMoreModule().loadMoreEnd();
                        else
                            dramaAdapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        // Replacing starts a new list for this type and always keeps paging open,
                        // even if the first page is short.
                        firstLoad = false;
                        dramaAdapter.setList(dramaModel.all);
                        dramaAdapter.currentType = selectedType;
                        dramaAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    // An empty page clears the list only on a fresh load or a type change;
                    // otherwise the items shown are kept and paging ends.
                    if (firstLoad || !TextUtils.equals(dramaAdapter.currentType, selectedType)) {
                        firstLoad = false;
                        dramaAdapter.setList(null);
                        dramaAdapter.currentType = selectedType;
                    }
                    dramaAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void handleFailure(Call<GetRongLiangDramaModel> call, Throwable t) {
                // Network failure marks the load as failed and stops the swipe spinner.
                dramaAdapter.getLoadMoreModule().loadMoreFail();
                swipeLayout.setRefreshing(false);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReadTimerBackend.VideoHomeInfoRes res) {
        if (res == null)
            return;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) swipeLayout.getLayoutParams();
        // Moves the list down so it clears the cover: 85dp when the withdraw area is shown,
        // otherwise 40dp.
        if (res.showWithdraw) {
            params.topMargin = DisplayUtils.dip2px(getContext(), 85.0f);
        } else {
            params.topMargin = DisplayUtils.dip2px(getContext(), 40.0f);
        }
        swipeLayout.setLayoutParams(params);
    }

    @Override
    public void onEventData(Object arg0, Object arg1, Object arg2) {
        // Any event data only triggers a reload of the cover's home info; the arguments are not
        // read.
        coverView.reloadHomeInfo();
    }
}
