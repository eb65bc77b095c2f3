/*
 * Shows a vertically paged, pull-to-refresh feed of goods videos, with a RecyclerView hosted
 * inside the refresh layout. Pages come from the goods backend, using a cursor kept in
 * multi-process MMKV under "goods_pos", and are appended to the shared items list that the adapter
 * binds into GoodVideoView cells. When scrolling settles, the listener selects the fully visible
 * item, which plays it, preloads the next three videos and fetches more near the end. The call
 * field allows one request at a time, and its result is posted back through the view's handler.
 * Refresh replaces the list only once its response arrives.
 */
package com.obbevel.mygold;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alralin.empay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obbevel.mygold.service.AppServerBackend;
import com.obbevel.mygold.service.GoodsServiceBackend;
import com.obbevel.mygold.ui.GoodVideoView;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.drama.ViewPagerLayoutManager;
import com.tencent.mmkv.MMKV;

import videocache.VideoCacheProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodFeedMainView extends SmartRefreshLayout implements WebPageLoader {

    /**
     * Backing list read by the adapter; change it through appendItems or handleResponse so the
     * adapter notifications stay in step.
     */
    public ArrayList<GoodsServiceBackend.Item> items = new ArrayList<>();
    /**
     * Last view handed to playAndPreload; pause, resume and stop all act on this one view.
     */
    public GoodVideoView currentVideoView;
    public ViewPagerLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public Handler handler;
    public Adapter adapter;
    /**
     * Request in flight; while non-null, fetchFeeds does nothing, and it is cleared on response,
     * on failure, or when refresh or release cancels it.
     */
    public Call<GoodsServiceBackend.Response> call = null;

    public GoodFeedMainView(Context context) {
        super(context);
        init(context);
    }

    public GoodFeedMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The inserted range starts at the old size: with 5 items and 3 new ones, size becomes 8 and
     * positions 5 to 7 are reported. Null data is ignored.
     */
    public final void appendItems(List<GoodsServiceBackend.Item> data) {
        if (data == null)
            return;
        items.addAll(data);
        adapter.notifyItemRangeInserted(items.size() - data.size(), data.size());
    }

    /**
     * Runs on the handler's thread. A null body returns before touching refreshing, so the list is
     * cleared on the next non-null response instead.
     */
    public final void handleResponse(GoodsServiceBackend.Response response) {
        call = null;
        if (response == null) {
            Reporter.report("GoodFeedMainView", "", 0, 0, "EmptyFeeds", "handleResponse", null);
            return;
        } else {
            MMKV kv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);
            // Stores the next cursor before appending, so the following fetchFeeds continues from
            // where this page ended.
            kv.putString("goods_pos", response.next);
            // Old items are dropped only now that replacement data has arrived, so the feed never
            // shows an empty list while waiting.
            if (refreshing) {
                refreshing = false;
                feedPosition = 0;
                items.clear();
                adapter.notifyDataSetChanged();
            }

            appendItems(response.data);
        }
    }

    public void init(Context context) {
        this.recyclerView = new RecyclerView(context);
        //去掉OverScroll
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setBackgroundColor(context.getResources().getColor(R.color.black));
        this.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Handler is bound to the thread running the constructor; FeedCallback posts responses
        // onto it.
        this.handler = new Handler();

        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        layoutManager = new ViewPagerLayoutManager(getContext(), RecyclerView.VERTICAL);
        adapter = new Adapter(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        layoutManager.setItemPrefetchEnabled(true);

        // Scroll settling drives video selection and paging near the end of the list.
        recyclerView.addOnScrollListener(new FeedScrollListener(this));
        this.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                refresh();
                // The header animation ends after the delay whether or not the request has
                // finished.
                refreshLayout.finishRefresh(2000);
            }
        });
        setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                GoodFeedMainView.onLoadMore(GoodFeedMainView.this);
                // A load-more while a request is pending is ignored by fetchFeeds, but the footer
                // still closes after the delay.
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    public long lastActionTime = 0;
    public int feedPosition = 0;

    public void setConfig(AppServerBackend.Config.Item item) {

    }

    /**
     * Removing queued callbacks keeps an already posted response from reaching the view after
     * release.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        VideoCacheProxy.getInstance(getContext()).cancelAll();

        if (call != null) {
            call.cancel();
            call = null;
        }
    }


    public void pauseVideo() {
        if (currentVideoView != null) {
            currentVideoView.onPause();
        }
    }


    public void resumeVideo() {
        if (currentVideoView != null) {
            currentVideoView.startPlayback();
        }
    }

    /**
     * started stays false until the first refresh, so the first call loads data and later calls
     * only resume playback.
     */
    public void resumeOrRefresh() {
        if (started == false) {
            refresh();
        } else {
            resumeVideo();
        }
    }

    @Override
    public void loadUrl(String url) {

    }

    public void stopVideo() {
        if (currentVideoView != null) {
            currentVideoView.showThumb();
        }
    }


    /**
     * Hiding the feed swaps the current video back to its thumbnail; showing it restarts playback.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            resumeVideo();
        } else {
            stopVideo();
        }
    }

    /**
     * Casts the context to Activity, so this view must live in an Activity. The loop preloads up
     * to the next three items: at position 10 with 12 items, only index 11 is preloaded and index
     * 12 ends the loop.
     */
    public final void playAndPreload(View selectView) {
        if (((Activity) getContext()).isFinishing()) {
            return;
        }
        if (selectView == null) {
            return;
        }
        if (selectView instanceof GoodVideoView) {
            GoodVideoView videoView = (GoodVideoView) selectView;
            this.currentVideoView = videoView;
            videoView.startPlayback();
            int position = videoView.getPosition();
            for (int i = 1; i < 4; i++) {
                int nextIndex = position + i;
                if (nextIndex >= items.size()) {
                    break;
                }
                GoodsServiceBackend.Item nextItem = items.get(nextIndex);
                VideoCacheProxy.getInstance(getContext()).preload(nextItem.video, nextIndex);
            }
        }
    }

    /**
     * Holds the feed weakly and uses a single view type; every cell is a full-size GoodVideoView.
     */
    public static class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        public WeakReference<GoodFeedMainView> viewRef;

        public Adapter(GoodFeedMainView view) {
            viewRef = new WeakReference<>(view);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            GoodVideoView view = new GoodVideoView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            GoodFeedMainView view = viewRef.get();
            if (view == null) {
                return;
            }
            // Guards against a bind for a position the list no longer holds.
            if (position >= view.items.size()) {
                return;
            }
            GoodsServiceBackend.Item item = view.items.get(position);
            GoodVideoView videoView = (GoodVideoView) holder.itemView;
            videoView.bind(item, position);
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * The first item gets no scroll-settled event to select it, so it starts playing as soon
         * as position 0 attaches.
         */
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            GoodFeedMainView view = viewRef.get();
            if (view == null) {
                return;
            }
            if (holder.getPosition() == 0) {
                view.playAndPreload(holder.itemView);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            Log.d("GoodFeedMainView", "onViewDetachedFromWindow:" + Integer.toString(holder.getItemViewType()));
            GoodFeedMainView view = viewRef.get();
        }

        @Override
        public int getItemCount() {
            GoodFeedMainView view = viewRef.get();
            if (view == null) {
                return 0;
            }

            return view.items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Set by refresh and consumed by handleResponse, which clears the list on the next non-null
     * page.
     */
    public boolean refreshing = false;
    public int pendingCount = 0;
    public long requestStartTime = 0;

    /**
     * The old call is cancelled first, because fetchFeeds would otherwise return early while it is
     * pending. The cancelled call's onFailure sees isCanceled and returns.
     */
    public void refresh() {
        if (call != null) {
            call.cancel();
            call = null;
        }
        started = true;
        refreshing = true;
        fetchFeeds();
    }

    public boolean started = false;

    /**
     * Holds the view weakly, so a pending request does not keep a discarded feed alive.
     */
    public static class FeedCallback implements Callback<GoodsServiceBackend.Response> {
        public WeakReference<GoodFeedMainView> viewRef;


        public FeedCallback(GoodFeedMainView view) {
            this.viewRef = new WeakReference<GoodFeedMainView>(view);
        }

        public static void deliverResponse(GoodFeedMainView view, Response<GoodsServiceBackend.Response> response) {
            view.call = null;
            view.handleResponse(response.body());
        }

        @Override
        public void onResponse(Call<GoodsServiceBackend.Response> call, Response<GoodsServiceBackend.Response> response) {
            GoodFeedMainView view = viewRef.get();
            if (view == null) {
                return;
            }
            // Retrofit gives a null body for unsuccessful responses, and handleResponse reports
            // that and returns.
            getHandler(view).post(() -> deliverResponse(view, response));
        }

        @Override
        public void onFailure(Call<GoodsServiceBackend.Response> call, Throwable t) {
            GoodFeedMainView view = viewRef.get();
            // A cancelled call must not clear the call field, because by then refresh may have
            // stored a newer request there.
            if (view == null || call.isCanceled()) {
                return;
            }
            view.call = null;
            ToastUtils.show(view.getContext(), "网络异常：" + t.getMessage());
            app.log.AppLogger.error("FeedsCallback failed,%s", t.getMessage());
        }
    }

    public static Handler getHandler(GoodFeedMainView mainView) {
        return mainView.handler;
    }

    public static ArrayList<GoodsServiceBackend.Item> getItems(GoodFeedMainView mainView) {
        return mainView.items;
    }

    /**
     * Single-flight fetch: it returns while a request is pending, and it reads the stored cursor
     * with an empty default when none is saved.
     */
    public final void fetchFeeds() {
        if (this.call != null) {
            return;
        }
        this.requestStartTime = ElapsedTimer.getElapsedMillis();
        MMKV kv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);
        String pos = kv.getString("goods_pos", "");
        GoodsServiceBackend backend = NetworkHelper.getApiRetrofit().create(GoodsServiceBackend.class);
        this.call = backend.getGoods(pos);
        call.enqueue(new FeedCallback(this));
    }

    public static class FeedScrollListener extends RecyclerView.OnScrollListener {
        public WeakReference<GoodFeedMainView> viewRef;

        /**
         * Starts at -1, so the first valid settled position always counts as a change.
         */
        public int lastPosition = -1;

        public FeedScrollListener(GoodFeedMainView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            GoodFeedMainView view = viewRef.get();
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // With page-sized items this is the current page; when no item is fully visible it
                // returns a negative value, which ends the check.
                int position = getLayoutManager(view).findLastCompletelyVisibleItemPosition();
                if (position < 0) {
                    return;
                }
                if (position >= getItems(view).size()) {
                    return;
                }

                // Settling again on the same item, for example after a bounce, neither restarts
                // playback nor requests more.
                if (position != lastPosition) {
                    lastPosition = position;
                    GoodsServiceBackend.Item item = getItems(view).get(lastPosition);
                    View selectView = getLayoutManager(view).findViewByPosition(lastPosition);
                    onVideoSelected(view, selectView);
                    // Fetches when fewer than three items lie ahead: with 10 items, positions 8
                    // and 9 trigger, since 8+3=11>10, while position 7 gives 10, which is not
                    // greater.
                    if (position + 3 > getItems(view).size()) {
                        onLoadMore(view);
                    }
                }
            }
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

    /**
     * Static forwarders give the nested static listener and callback classes access to the
     * instance's members and methods.
     */
    public static void onLoadMore(GoodFeedMainView mainView) {
        mainView.fetchFeeds();
    }

    public static void onVideoSelected(GoodFeedMainView mainView, View selectView) {
        mainView.playAndPreload(selectView);
    }

    public static void dispatchResponse(GoodFeedMainView mainView, GoodsServiceBackend.Response response) {
        mainView.handleResponse(response);
    }

    public static void setCall(GoodFeedMainView mainView, Call<GoodsServiceBackend.Response> call) {
        mainView.call = call;
    }

    public static ViewPagerLayoutManager getLayoutManager(GoodFeedMainView mainView) {
        return mainView.layoutManager;
    }
}
