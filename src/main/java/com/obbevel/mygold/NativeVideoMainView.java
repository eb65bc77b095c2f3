/*
 * Shows a vertical, page-by-page feed of full-screen videos and ad pages inside a pull-to-refresh
 * layout. The items list is the single source for the adapter, the scroll listener and the
 * playback helpers. loadFeeds chooses a backend call from videoSource and keeps it in pendingCall,
 * so only one request runs at a time. FeedsCallback hands each answer back through handler to
 * applyFeeds, which either replaces the list (after refresh) or appends to it. When a page
 * settles, the scroll listener plays it, preloads the next videos and loads more near the end;
 * autoPlayPending starts the first video attached after new data.
 */
package com.obbevel.mygold;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;
import com.alralin.empay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.AppServerBackend;
import com.obbevel.mygold.service.FeedVideoItem;
import com.obbevel.mygold.service.FeedsServiceBackend;
import com.obbevel.mygold.service.UgcVideoServiceBackend;
import com.obbevel.mygold.ui.FullScreenVideoView;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.drama.ViewPagerLayoutManager;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.DeviceInfoUtils;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.log.AppLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import videocache.VideoCacheProxy;

public class NativeVideoMainView extends SmartRefreshLayout{
    /**
     * A type 1 entry holds a FeedVideoItem in data, and only those entries are bound or cast; the
     * adapter uses type directly as the view type, so new values need a matching branch in
     * onCreateViewHolder.
     */
    public static class ListItem {
        public ListItem(int type, Object data) {
            this.type = type;
            this.data = data;
        }
        public int type; //1 视频 2 广告
        public Object data;
    }

    //加载状态的回调
    public static class  FeedsCallback  implements Callback<List<FeedVideoItem>> {
        /**
         * The view is held weakly so a request still in flight does not keep it reachable; each
         * callback returns early once get() yields null.
         */
        public WeakReference<NativeVideoMainView> viewRef;

        public FeedsCallback(NativeVideoMainView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onResponse(Call<List<FeedVideoItem>> call, Response<List<FeedVideoItem>> response) {
            NativeVideoMainView view = viewRef.get();
            if (view == null) return;

            // The answer is applied through the view's handler, so release and setVideoList drop
            // it by clearing the handler's queue. An unsuccessful HTTP response has a null body
            // and ends in applyFeeds' EmptyFeeds report.
            view.handler.post(() -> {
                handleResponse(view, response);
            });
        }

        @Override
        public void onFailure(Call<List<FeedVideoItem>> call, Throwable t) {
            NativeVideoMainView view = viewRef.get();
            if (view == null) return;

            // Clearing pendingCall lets the next loadFeeds start a request, including after a
            // failure. A call that was already replaced leaves the newer one in place.
            if (view.pendingCall == call) view.pendingCall = null;

            if (t instanceof IOException) {
                // A call cancelled by refresh, replaceVideos, setVideoList or release fails this
                // way and ends here without a toast or log entry.
                if ("Canceled".equals(t.getMessage())) {
                    return;
                }
            }
            ToastUtils.showToast(view.getContext(), "网络异常：" + t.getMessage());
            AppLogger.error("FeedsCallback failed,%s", t.getMessage());
        }

        /**
         * Clears pendingCall before applying, so applyFeeds' own loadFeeds-free work is followed
         * by a free slot for the next request; applyFeeds decides between replacing and appending.
         */
        public static void handleResponse(NativeVideoMainView view, Response<List<FeedVideoItem>> response) {
            view.pendingCall = null;
            view.applyFeeds(response.body());
        }
    }

    //Recyclerview 状态改变的回调
    public static class FeedScrollListener extends RecyclerView.OnScrollListener {
        public FeedScrollListener(NativeVideoMainView view) {
            viewRef = new WeakReference<>(view);
        }
        public WeakReference<NativeVideoMainView> viewRef;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            NativeVideoMainView view = viewRef.get();

            // Runs only once a fling or drag has stopped. The position is -1 while no page is
            // fully visible, and can exceed items after a list reset, which is why both bounds are
            // checked below.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 停止时
                final int currentPosition = view.layoutManager.findLastCompletelyVisibleItemPosition();
                if (currentPosition < 0 || currentPosition >= view.items.size()) return;
                // Settling back onto the same page only restores its selected type, so playback is
                // not restarted and no duplicate load is triggered.
                if (currentPosition != view.currentPosition) {
                    view.currentPosition = currentPosition;
                    ListItem listItem = view.items.get(view.currentPosition);
                    // Ad pages only record currentPosition here; their selectedItemType is set
                    // when the ad holder is attached.
                    if (listItem.type == 1) {
                        // 播放当前窗口视频
                        view.playView(view.layoutManager.findViewByPosition(view.currentPosition));
                        // 接近末尾时提前加载后续视频
                        if (currentPosition  + 3 > view.items.size()) {
                            // loadFeeds returns at once while a request is pending, so several
                            // settles near the end start only one request.
                            view.loadFeeds();
                        }
                    }
                } else {
                    view.selectedItemType = view.items.get(currentPosition).type;
                }
            }
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

    //视频播放容器的适配器
    public static class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        public WeakReference<NativeVideoMainView> viewRef;
        public Adapter(NativeVideoMainView view) {
            viewRef = new WeakReference<>(view);
        }

        /**
         * View types come straight from ListItem.type, so they stay aligned with items only while
         * every change to items is followed by a notify call.
         */
        @Override
        public int getItemViewType(int position) {
            NativeVideoMainView view = viewRef.get();
            if (view == null) return 0;
            if (position >= view.items.size()) return 0;

            return view.items.get(position).type;
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        /**
         * Returning true lets RecyclerView reuse a holder even when its view reports transient
         * state, such as a running animation.
         */
        @Override
        public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
            return true;
        }

        /**
         * An attached ad page marks selectedItemType 2, which keeps resumePlayback from restarting
         * video behind the ad. The first video page attached while autoPlayPending is set starts
         * playing, and clearing the flag first limits that to one holder.
         */
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {

            super.onViewAttachedToWindow(holder);
            NativeVideoMainView view = viewRef.get();
            if (view == null) return;

            if (holder.getItemViewType() == 2) {
                view.selectedItemType = 2;
            } else  if (holder.getItemViewType() == 1) {
                if (view.autoPlayPending) {
                    view.autoPlayPending = false;
                    view.playView(holder.itemView);
                }
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            Log.d("NativeVideoMainView", "onViewDetachedFromWindow:" + Integer.toString(holder.getItemViewType()));
           NativeVideoMainView view = viewRef.get();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = null;
            if (viewType == 1) {
                FullScreenVideoView fullScreenView = new FullScreenVideoView(viewGroup.getContext());
                fullScreenView.setVideoCompletionListener(new VideoCompletionListener(viewRef.get()));
                fullScreenView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                view = fullScreenView;
            } else if (viewType == 2) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(com.obbevel.hongbaokd.R.layout.view_video_main_ad, viewGroup, false);
            }

            ViewHolder holder = new ViewHolder(view);
            holder.setIsRecyclable(true);
            return  holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            NativeVideoMainView view = viewRef.get();
            if (view == null) return;

            if (position >= view.items.size())return;
            ListItem listItem = view.items.get(position);

            if (listItem.type == 1) {
                FeedVideoItem item = (FeedVideoItem)listItem.data;
                ((FullScreenVideoView)holder.itemView).bindItem(item, position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The count is read live from items, so a change to items without a matching notify call
         * leaves the RecyclerView out of step.
         */
        @Override
        public int getItemCount() {
            NativeVideoMainView view = viewRef.get();
            if (view == null) return 0;
            return view.items.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    //播放完毕/广告播放错误的回调
    public static class VideoCompletionListener extends FullScreenVideoView.VideoCompletionListener {
        public WeakReference<NativeVideoMainView> viewRef;
        public VideoCompletionListener(NativeVideoMainView activity) {
            viewRef = new WeakReference<>(activity);
        }

    }
    /**
     * Page list in adapter order; an index here equals an adapter position.
     */
    public ArrayList<ListItem> items = new ArrayList<>();
    public long lastLoadTime = 0;

    public RecyclerView recyclerView;
    public ViewPagerLayoutManager layoutManager;
    public Adapter adapter;
    public Handler handler;
    /**
     * Number of videos loaded from the current source, sent as the offset of paged requests. After
     * two pages of 10, the next request asks for offset 20.
     */
    public int itemCount = 0;
    public FullScreenVideoView fullScreenView;
    /**
     * Last page the scroll listener settled on; a settle at the same position does not restart
     * playback.
     */
    public int currentPosition = 0;

    /**
     * Sources without a branch of their own in loadFeeds, such as 4 from setCustomSource, send the
     * recommended-feed request.
     */
    public int videoSource = 2;
    public String sourceId;
    public String searchKeyword;
    public boolean hasVideos = false;
    /**
     * 0 before any page is chosen, 1 for a video and 2 for an ad; resumePlayback only plays when
     * it is 1.
     */
    public int selectedItemType = 0;
    public boolean autoPlayPending = false;

    /**
     * Non-null only while a request is in flight; loadFeeds uses it as its one-request guard, and
     * refresh, replaceVideos, setVideoList and release cancel and clear it.
     */
    public Call<List<FeedVideoItem>> pendingCall;

    /**
     * Called by both constructors. The handler is created here, before any request can be started,
     * because callbacks and setVideoList rely on it.
     */
    public void initView(Context context) {
        String feedAdCode = AppServer.getConfig(getContext()).toponFeedAdCode;

        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setBackgroundColor(context.getResources().getColor(R.color.black));
        addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Handler() binds to the calling thread's Looper, so the view has to be built on a thread
        // that has one, normally the main thread.
        handler = new Handler();

        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        layoutManager = new ViewPagerLayoutManager(getContext(), 1);
        adapter = new Adapter(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        layoutManager.setItemPrefetchEnabled(true);
        recyclerView.addOnScrollListener(new FeedScrollListener(this));

        // 上下拉刷新功能
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                NativeVideoMainView.this.refresh();
                // The header closes 2000 ms later whether or not the request has answered; the
                // list itself changes only when applyFeeds runs.
                refreshLayout.finishRefresh(2000);
            }
        });
        setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadFeeds();
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    /**
     * Hiding the view pauses the current video; showing it plays again only if a video page, not
     * an ad, was selected.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            this.resumePlayback();
        } else {
            this.setVideoPlaying(false);
        }
    }

    public boolean isRecommendSource() {
        return videoSource == 2;
    }

    // 销毁播放器
    public void release() {
        handler.removeCallbacksAndMessages(null);
        VideoCacheProxy.getInstance(getContext()).cancelAll();

        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
    }

    public boolean touching = false;
    /**
     * Only records touch state in touching; every event still goes on to SmartRefreshLayout, so
     * paging and refresh gestures behave as before.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int actionMasked = ev.getAction();
        if (actionMasked != MotionEvent.ACTION_DOWN){
            if (actionMasked == MotionEvent.ACTION_UP){
                touching = false;
            } else if (actionMasked == MotionEvent.ACTION_CANCEL) {
                touching = true;
            }
        } else {
            touching = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A null list is ignored. The inserted range starts at the old size: with 5 items and 10 new
     * ones, positions 5 to 14 are announced.
     */
    public final void appendFeeds(List<FeedVideoItem> response) {
        if (response == null) return;

        for (FeedVideoItem item: response) {
            items.add(new ListItem(1, item));
        }

        itemCount += response.size();

        // 通知插入新条目
        adapter.notifyItemRangeInserted(items.size() - response.size(), response.size());
    }

    /**
     * A null body is reported and leaves the list and isRefreshing unchanged, so the next
     * successful answer still replaces the list. On a refresh, items, itemCount and listIndex are
     * reset and autoPlayPending is set so the first new video page plays once attached.
     */
    public final void applyFeeds(List<FeedVideoItem> response) {
        pendingCall = null;

        if (response == null) {
            Reporter.report("NativeVideoMainView", "", 0L,
                0L, "EmptyFeeds", "handleResponse", null);
            return;
        }

        if (isRefreshing) {
            autoPlayPending = true;
            isRefreshing = false;
            listIndex = 0;
            items.clear();
            itemCount = 0;
            adapter.notifyDataSetChanged();
        }

        appendFeeds(response);
    }

    /**
     * Set by refresh; cleared when applyFeeds replaces the list and by replaceVideos and
     * setVideoList.
     */
    public boolean isRefreshing = false;

    // 加载指定来源的后续视频
    public final void loadFeeds() {
        if (pendingCall != null) return;

        AppLogger.debug("DetailRequest tryLoadFeedFromFeeds");

        // 来源类型：0 用户视频 1 用户喜欢的 2 首页推荐 3 搜索 4 自定义
        if (videoSource == 0){
            pendingCall = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).getUserVideos(
                    sourceId, itemCount, 10);
            pendingCall.enqueue(new FeedsCallback(this));
        } else if (videoSource == 1) {
            pendingCall = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).getUserLikes(
                    sourceId, itemCount, 10);
            pendingCall.enqueue(new FeedsCallback(this));
        } else if (videoSource == 3) {
            pendingCall = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).searchvideoList(
                    DeviceInfoUtils.getUuid(getContext()),
                    searchKeyword,
                    itemCount,
                    10, 1);
            pendingCall.enqueue(new FeedsCallback(this));
        } else {
            // 首页推荐
            pendingCall = NetworkHelper.getApiRetrofit().create(FeedsServiceBackend.class).getFeeds(DeviceInfoUtils.getUuid(getContext()));
            pendingCall.enqueue(new FeedsCallback(this));
        }
    }

    /**
     * The view's context has to be an Activity, since the cast throws otherwise. Only video pages
     * play; ad pages are ignored.
     */
    public final void playView(View view) {
        Activity activity = (Activity) getContext();
        if (activity.isFinishing()) return;
        if (view == null)return;

        if (view instanceof FullScreenVideoView) {
            fullScreenView = (FullScreenVideoView) view;
            selectedItemType = 1;
            fullScreenView.play();

            // 下载接下来3个视频
            for (int i = 1; i < 4; ++i) {
                int index = fullScreenView.getPosition() + i;
                if (index >= items.size()) break;
                ListItem listItem = items.get(index);
                if (listItem.type != 1 || !(listItem.data instanceof FeedVideoItem)) continue;

                FeedVideoItem item = (FeedVideoItem)listItem.data;
                VideoCacheProxy.getInstance(getContext()).preload(item.video, index);
            }
        }

    }

    public void setVideoFocused(boolean focused) {
        if (fullScreenView != null) fullScreenView.setFocused(focused);
    }

    /**
     * Cancelling first lets a new request start at once, and itemCount 0 makes paged sources begin
     * at offset 0. The old pages stay on screen until applyFeeds clears them. hasVideos is set so
     * refreshOrResume will not refresh again.
     */
    public void refresh() {
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }

        hasVideos = true;
        isRefreshing = true;
        itemCount = 0;

        loadFeeds();
    }

    /**
     * list has to be non-null, since size() is read. The given videos are appended in order, and
     * loadFeeds then runs with itemCount equal to their count. For example, 5 videos with si 2
     * make a user source request offset 5 while showing page 2. With isRefreshing false, that
     * answer is appended. An empty list still starts a load but leaves hasVideos false.
     */
    public void replaceVideos(List<FeedVideoItem> list, int si) {
        this.items = new ArrayList<>();
        itemCount = 0;

        currentPosition = 0;
        listIndex = 0;

        if (list.size() > 0) {
            int idx = 0;
            for (FeedVideoItem item: list) {
                items.add(idx, new ListItem(1, item));
                idx += 1;
            }
            itemCount += list.size();

            // 通知插入新条目
            adapter.notifyItemRangeInserted(items.size() - list.size(), list.size());
        }

        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
        isRefreshing = false;

        loadFeeds();

        if (!list.isEmpty()) {
            autoPlayPending = true;
            hasVideos = true;
            adapter.notifyDataSetChanged();

            recyclerView.scrollToPosition(si);
        } else {
            hasVideos = false;
        }
    }

    /**
     * A null list is accepted, because appendFeeds ignores it and the check below treats it as
     * empty.
     */
    public void setVideoList(List<FeedVideoItem> list, int si) {
        this.items = new ArrayList<>();
        itemCount = 0;

        currentPosition = 0;
        listIndex = 0;

        // Unlike replaceVideos, this starts no request; a load in flight (the first refresh of a
        // feed just shown) is cancelled and an answer already queued is dropped, so neither
        // replaces the list given. A null list results in an empty feed.
        handler.removeCallbacksAndMessages(null);
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
        isRefreshing = false;
        appendFeeds(list);

        if (list != null && !list.isEmpty()) {
            autoPlayPending = true;
            hasVideos = true;
            adapter.notifyDataSetChanged();

            // Scrolling to si together with autoPlayPending makes the chosen video the one that
            // starts playing once attached.
            recyclerView.scrollToPosition(si);
        } else {
            hasVideos = false;
        }
    }


    public NativeVideoMainView(Context context) {
        super(context);
        initView(context);
    }

    public NativeVideoMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Converts the playing page's adapter position into its index among video pages only. For
     * items video, ad, video with page 2 playing, the loop returns 1. It returns 0 when nothing is
     * playing or the position is not found. The local listIndex shadows the field, which is left
     * untouched.
     */
    public int getCurrentVideoPos() {
        if (fullScreenView == null) return 0;

        int pos = 0;
        int listIndex = 0;
        for (ListItem item: items) {
            if (fullScreenView.getPosition() == pos) return listIndex;
            ++pos;
            if (item.type == 1) ++listIndex;
        }

        return 0;
    }

    public int getSelectItemType() {
        return selectedItemType;
    }

    public String getSourceUid() {
        return Strings.nullToEmpty(sourceId);
    }

    public int getVideoSource() {
        return videoSource;
    }

    /**
     * Returns a new list of the video entries in page order; ad entries are skipped.
     */
    public List<FeedVideoItem> getVideos() {
        List<FeedVideoItem> list = new LinkedList<>();
        for (ListItem item: items) {
           if (item.type == 1) {
               list.add((FeedVideoItem)item.data);
           }
        }
        return list;
    }

    /**
     * The source setters change only the source fields; items and itemCount stay as they are until
     * a refresh resets the offset and replaces the list.
     */
    public void setRecommendSource() {
        videoSource = 2;
        sourceId = null;
    }

    public void setCustomSource(String sourceId) {
        videoSource = 4;
        this.sourceId = sourceId;
    }

    public void setSearchSource(String sourceId, String keyword) {
        videoSource = 3;
        this.sourceId = sourceId;
        this.searchKeyword = keyword;
    }

    public void setUserSource(String sourceId) {
        videoSource = 0;
        this.sourceId = sourceId;
    }

    public void setLikesSource(String sourceId) {
        videoSource = 1;
        this.sourceId = sourceId;
    }

    public int listIndex = 0;

    public void setConfig(AppServerBackend.Config.Item item) {
    }

    public void resumePlayback() {
        if (fullScreenView != null) {
            if (selectedItemType == 1) {
                fullScreenView.play();
            }
        }
    }

    /**
     * Loads the first time, while hasVideos is still false; after that, it only resumes the
     * selected video.
     */
    public void refreshOrResume() {
        if (!hasVideos) {
            refresh();
        } else {
            resumePlayback();
        }
    }
    /**
     * Reads the qemu.hw.mainkeys system property through reflection on
     * android.os.SystemProperties.get; any failure yields null.
     */
    static private String getNavBarOverride() {
       String sNavBarOverride = null;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method m = c.getDeclaredMethod("get", String.class);
            m.setAccessible(true);
            sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
        } catch (Throwable e) {
            // Ignore
        }
        return sNavBarOverride;
    }

    public void setVideoPlaying(boolean playing) {
        if(fullScreenView!=null){
            fullScreenView.setPlaying(playing);
        }
    }

    static {
        //静态代码块 定义header 头部局部
        //设置主题色
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // These creators are static defaults of SmartRefreshLayout, so they serve every
                // refresh layout in the process without its own header, once this class is loaded.
                // The header gets a black primary and white accent colour.
                layout.setPrimaryColorsId(R.color.black, android.R.color.white);
                return new ClassicsHeader(context);
            }
        });
        //Footer 设置
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20.0f);
            }
        });
    }

}
