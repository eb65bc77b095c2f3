/*
 * Lets the user search dramas by keyword and shows the results in a list that loads more pages on
 * scroll. The search button stores the keyword, sets refreshing, and puts the adapter's load-more
 * module into loading. That runs the load-more listener, then searchIfReady, then fetchDramas. The
 * SDK callback either replaces the list (first page) or appends to it, then ends or completes
 * loading. The fields keyword, page, offset and refreshing are shared between the click handlers
 * and that callback. Tapping a row opens the player, and tapping its follow view sends a like
 * request to the backend.
 */
package com.obbevel.mygold.drama;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;

import app.log.AppLogger;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DramaSearchActivity extends BaseActivity{
    /**
     * Starts true so the first fetch resets paging; each new search sets it again, and fetchDramas
     * clears it once page and offset are reset.
     */
    public boolean refreshing = true;
    /**
     * Next 1-based page to request; it is incremented after every successful response, including
     * an empty one.
     */
    public int page = 1;
    public int offset = 0;
    public String keyword;

    public DramaItemAdapter itemAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama_search);

        EditText search = findViewById(R.id.searchTextView);

        findViewById(R.id.search_go_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is ignored, so keyword keeps whatever value it had before.
                if(search.getText().length() > 0){
                    keyword = search.getText().toString();
                    report("search", "click", ImmutableMap.of("value", keyword));
                    refreshing = true;
                    // Putting the load-more module into loading fires its listener, so a search
                    // runs through the same path as scrolling to the end of the list.
                    itemAdapter.getLoadMoreModule().loadMoreToLoading();
                }
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                report("close", "click", null);
                finish();
            }
        });

        // Created with no data; rows only appear after the first search succeeds.
        itemAdapter = new DramaItemAdapter(null);
        itemAdapter.addChildClickViewIds(R.id.addFollow);
        itemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if (view.getId() == R.id.addFollow) {
                    DJXDrama dJXDrama = itemAdapter.getItem(i);
                    if (dJXDrama != null) {
                        ReadTimerBackend backend = NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class);
                        // Sends the drama id as a string together with its title; the toast is
                        // shown from onResponse, and onFailure leaves the screen unchanged.
                        backend.like("tt", "" + dJXDrama.id, "1", dJXDrama.title).enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                ToastUtils.showToast(DramaSearchActivity.this, "已将本剧集加入最近观看列表");
                            }
                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {}
                        });
                    }
                }
            }
        });
        RecyclerView darams = findViewById(R.id.darams);
        darams.setLayoutManager(new LinearLayoutManager(this));
        darams.setAdapter(itemAdapter);
        itemAdapter.getLoadMoreModule().setEnableLoadMore(true);
        itemAdapter.setFooterWithEmptyEnable(true);
        itemAdapter.setHeaderWithEmptyEnable(true);
        // With this off, a first page shorter than the screen does not trigger another load by
        // itself.
        itemAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        itemAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                searchIfReady();
            }
        });
        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                DJXDrama item = itemAdapter.getItem(position);
                if(item != null){
                    report("onItemClick", "HistoryList", ImmutableMap.of("data", new Gson().toJson(item)));
                    Intent intent = new Intent(DramaSearchActivity.this, TTDramaPlayerActivity.class);
                    // The SDK model is wrapped in a DramaItem before it goes into the intent as an
                    // extra.
                    intent.putExtra("drama", new DramaItem(item));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Does nothing until a keyword has been entered and the SDK has started; a skipped call ends
     * the loading state so a later search can start one again.
     */
    public final void searchIfReady(){
        if(Strings.isNullOrEmpty(keyword)){
            itemAdapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        if(!DJXSdk.isStartSuccess()){
            itemAdapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        fetchDramas();
    }

    /**
     * Requests one page of six results for the current keyword. On a refresh it first resets page
     * and offset and clears refreshing, so later scroll loads append. Example: a search fetches
     * page 1 and replaces the list, and page becomes 2. The next scroll load asks for page 2 and
     * appends it, leaving page at 3.
     */
    public final void fetchDramas(){
        boolean refresh = false;
        if(refreshing){
            offset = 0;
            page = 1;
            refresh = true;
            refreshing = false;
        }
        // Copied into a final local because refreshing has already been cleared by the time the
        // callback runs.
        final boolean isRefresh = refresh;
        IDJXService.IDJXDramaCallback searchCallback = new IDJXService.IDJXDramaCallback() {
            @Override
            public void onSuccess(List<? extends DJXDrama> dramas, Map<String, Object> map) {
                for(DJXDrama dd : dramas){
                    AppLogger.debug("DPDramaType:" + dd.type);
                }
                page ++;
                // The SDK hands back a wildcard list, so the items are copied into a
                // List<DJXDrama> that the adapter accepts.
                List<DJXDrama> list = new LinkedList<>();
                for(DJXDrama d : dramas){
                    list.add(d);
                }
                if(isRefresh){
                    itemAdapter.setList(list);
                }else{
                    itemAdapter.addData(list);
                }
                // An empty page marks the end so no further load is triggered; otherwise the
                // module returns to idle and can load the next page.
                if(dramas.isEmpty()){
                    itemAdapter.getLoadMoreModule().loadMoreEnd();
                }else{
                    itemAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }

            @Override
            public void onError(int code, String msg) {
                report("onError", "requestAllDrama", ImmutableMap.of("code", ""+code, "error", ""+msg));
                // A failed request also ends loading, so nothing more loads until a new search
                // sets refreshing and restarts it.
                itemAdapter.getLoadMoreModule().loadMoreEnd();
            }
        };
        // Uses the current page and a page size of 6.
        DJXSdk.service().searchDrama(keyword, true, page, 6, searchCallback);
    }

    /**
     * Row adapter that binds the title, episode text, description and cover. Implementing
     * LoadMoreModule lets it supply the load-more module used by the activity.
     */
    public class DramaItemAdapter extends BaseQuickAdapter<DJXDrama, BaseViewHolder> implements LoadMoreModule {
        public DramaItemAdapter(@Nullable List<DJXDrama> data) {
            super(R.layout.drama_search_item, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, DJXDrama item) {
            helper.setText(R.id.title,item.title);
            // Status 0 picks the finished text with the episode total; any other status shows the
            // updated-to text.
            if(item.status == 0){
                helper.setText(R.id.desc, "已完结共"+item.total+"集");
            }else{
                helper.setText(R.id.desc, "更新至"+item.total+"集");
            }
            helper.setText(R.id.desc2, item.desc);
            ImageView cover = helper.getView(R.id.cover);
            Glide.with(getContext()).load(item.coverImage).into(cover);
        }

        @NonNull
        @Override
        public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }
    }
}
