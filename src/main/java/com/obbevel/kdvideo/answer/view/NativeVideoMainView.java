/*
 * Shows a vertically paged, pull-to-refresh feed of answer videos, using a RecyclerView inside a
 * SmartRefreshLayout. loadFeeds fetches feed pages with one Retrofit call at a time and turns them
 * into typed AnswerVideoItem rows. Those rows are appended, or they replace the whole list when
 * refreshFeeds started the load. When scrolling settles on a video row, playVideoView makes it the
 * current view, starts playback, preloads the next video and, near the end of the list, asks for
 * more. Ad codes learned from played videos stay in fields until showRewardAd or showInnerAd uses
 * them, clears them and hides the ad icons on the rows.
 */
package com.obbevel.kdvideo.answer.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;
import com.alralin.empay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.obbevel.kdvideo.answer.model.AnswerQuestionsResultModel;
import com.obbevel.kdvideo.answer.model.AnswerVideoListModel;
import com.obbevel.kdvideo.answer.model.FeedVideoItem;
import com.obbevel.kdvideo.answer.model.GuideScrollVideoEvent;
import com.obbevel.kdvideo.video.DrawVideoAdapter;
import com.obbevel.kdvideo.video.model.AnswerVideoItem;
import com.obbevel.mygold.ad.InterstitialAdManager;
import com.obbevel.mygold.ad.RewardAd2;
import com.obbevel.mygold.ad.RewardAdManager;
import com.obbevel.mygold.chat.AdRewardHelper;
import com.obbevel.mygold.service.AdServiceBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DeviceInfoUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.drama.ViewPagerLayoutManager;

import j9.CustomToast;
import span.SpanBuilder;


import app.log.AppLogger;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import videocache.VideoCacheProxy;
import org.greenrobot.eventbus.EventBus;
import ob.VideoPlayListener;
import ub.AnswerVideoService;
import threading.MainHandler;

import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NativeVideoMainView extends SmartRefreshLayout {
    public RecyclerView recyclerView;
    public DrawVideoAdapter adapter;
    public AnswerVideoView currentVideoView;
    public String sourceUid;
    public String sourceExtra;
    public int selectItemType = 0;
    public Handler handler;

    public ViewPagerLayoutManager layoutManager; //滑动的效果管理器
    public ArrayList<AnswerVideoItem> items; //recyclerView数据源
    public boolean feedsReplaced = false; //feeds 是否已经替换过
    public int feedCount = 0; //视频个数

    public int currentPosition = 0; //当前播放位置
    /**
     * Source mode set by the setters below: 0 for home, 1 for channel, 2 for the default (see
     * isDefaultSource and resetSource), 3 for a source with extra data.
     */
    public int videoSource = 2;
    /**
     * The feed request in flight, or null. loadFeeds uses it to allow only one request at a time,
     * and refreshFeeds cancels it.
     */
    public Call feedCall = null;
    /**
     * Set by refreshFeeds and never set back in this class, so resumeOrPlay triggers a refresh
     * only until the first refresh has started.
     */
    public boolean refreshing = false;
    /**
     * True from refreshFeeds until the next non-null feed list arrives; it tells
     * handleFeedResponse to replace the rows rather than append.
     */
    public boolean reloading = false;
    public boolean needLogin;
    public String rewardAdCode; //激励视频id
    public String rewardAdNotice = ""; //激励视频广告提示
    public String rewardAdScene = "";
    public String rewardToastText = "";
    public String innerAdCode;
    public boolean innerAdPending; //是否等待显示内嵌广告
    public boolean guideShown;

    public int scrollDirection = 1; //1 向上 2向下
    public boolean firstPage = true;

    public NativeVideoMainView(Context context) {
        this(context, null);
    }

    public NativeVideoMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new ArrayList<>();
        initView(context);
    }

    /**
     * The refresh header closes after a fixed 2000 ms, whether or not the new feed has arrived.
     */
    private void onPullDown(RefreshLayout refreshLayout) {
        reportEvent("pullDown", "refresh", null);
        refreshFeeds();
        refreshLayout.finishRefresh(2000);
    }

    /**
     * As with pull-down, the footer closes after 2000 ms, whether or not the request has returned.
     */
    private void onPullUp(RefreshLayout refreshLayout) {
        reportEvent("pullUp", "loadMore", null);
        loadFeeds();
        refreshLayout.finishLoadMore(2000);
    }

    /**
     * Reached through the delayed first-play path in playVideoView, so the video after the first
     * one is prefetched once the page has settled.
     */
    private void onPageSettled(int positon) {
        prefetchVideo(positon);
    }

    public void setSourceWithExtra(String sourceUid, String sourceExtra) {
        this.videoSource = 3;
        this.sourceUid = sourceUid;
        this.sourceExtra = sourceExtra;
    }

    public void setSourceChannel(String sourceUid) {
        this.videoSource = 1;
        this.sourceUid = sourceUid;
    }

    public void setSourceHome(String sourceUid) {
        this.videoSource = 0;
        this.sourceUid = sourceUid;
    }

    /**
     * Adds a page at the end of the list. toVideoItems makes one row per input item, so the
     * inserted range starts at the old size: with 10 rows and 5 new items, rows 10 to 14 are
     * reported as inserted. A null list is ignored.
     */
    public final void appendFeeds(List<FeedVideoItem> videoItems) {
        if(videoItems == null)
            return;
        ArrayList<AnswerVideoItem> feeds = toVideoItems(videoItems);
        items.addAll(feeds);
        feedCount += videoItems.size();
        adapter.notifyItemRangeInserted(items.size() - videoItems.size(), videoItems.size());
    }

    public void onFeedsLoaded(List<FeedVideoItem> videoItems, int i) {
    }

    /**
     * Sets the ad-icon flag on each feed video with no clicked answer (clickAnswerItem is -1) and
     * clears it on the others. It then notifies the adapter with the "videoData" payload, so bound
     * rows can update without a full rebind. Returns early when there are no rows or no adapter.
     */
    public final void updateAdIcons(boolean showAdIcon) {
        if(items == null || items.size() == 0 || adapter == null)
            return;

        for(AnswerVideoItem item : items) {
            if(item.data instanceof  FeedVideoItem) {
                if(((FeedVideoItem) item.data).clickAnswerItem == -1)
                    ((FeedVideoItem) item.data).showAdIcon = showAdIcon;
                else
                    ((FeedVideoItem) item.data).showAdIcon = false;
            }
        }
        adapter.notifyItemRangeChanged(0, items.size() - 1, "videoData");
    }

    /**
     * Maps each feed item to a row. Items whose type is "ad" become type 2 rows; all others become
     * type 1 video rows, which show the ad icon only while a reward ad code is held. Also sets
     * firstPage to false.
     */
    public final ArrayList<AnswerVideoItem> toVideoItems(List<FeedVideoItem> items) {
        ArrayList<AnswerVideoItem> feeds = new ArrayList<>();
        boolean showAdItem = !Strings.isNullOrEmpty(rewardAdCode);

        for (FeedVideoItem item : items) {
            if (TextUtils.equals(item.type, "ad"))
                feeds.add(new AnswerVideoItem(2, item));
            else {
                item.showAdIcon = showAdItem;
                feeds.add(new AnswerVideoItem(1, item));
            }
        }
        firstPage = false;
        return feeds;
    }

    /**
     * Handles the result of a feed request. A null list is reported as an empty-feed event and
     * leaves the rows unchanged. Otherwise reloading decides between replacing all rows (after
     * refreshFeeds) and appending.
     */
    public final void handleFeedResponse(List<FeedVideoItem> videoItems) {
        feedCall = null;

        if (videoItems == null) {
            Reporter.report("NativeVideoMainView", "", 0L, 0L, "EmptyFeeds", "handleResponse", null);
            return;
        }
        // Replacing clears reloading, so later pages from loadFeeds are appended again; feedCount
        // is reset to the new row count.
        if (reloading) {
            feedsReplaced = true;
            reloading = false;
            items.clear();
            items.addAll(toVideoItems(videoItems));
            feedCount = items.size();
            adapter.notifyDataSetChanged();
        } else {
            appendFeeds(videoItems);
        }
    }

    /**
     * Called once from the constructor. It sets the header and footer creators, adds a full-size
     * black RecyclerView with the paging layout manager and an adapter that shares the items list,
     * then adds the scroll and refresh listeners. The adapter receives needLogin here, so later
     * changes must go through setNeedLogin.
     */
    public final void initView(Context context) {
        setDefaultRefreshHeaderCreator((context1, refreshLayout) -> createHeader(context1, refreshLayout));
        setDefaultRefreshFooterCreator(((context1, refreshLayout) -> createFooter(context1, refreshLayout)));

        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setBackgroundColor(context.getResources().getColor(R.color.black));
        addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler = MainHandler.getInstance();
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        layoutManager = new ViewPagerLayoutManager(getContext(), OrientationHelper.VERTICAL);
        adapter = new DrawVideoAdapter(getContext(), this, items, needLogin);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Has the layout manager prepare the next two items ahead of time while scrolling.
        layoutManager.setInitialPrefetchItemCount(2);
        layoutManager.setItemPrefetchEnabled(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acts only when scrolling has stopped, a row is fully visible (the position is -1
                // otherwise) and that row is not the current one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int pos = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (pos < 0) {
                        return;
                    }
                    if(pos < items.size() && pos != currentPosition) {
                        // The direction comes from comparing with the previous position: moving
                        // from 3 to 4 gives 1, and from 4 to 3 gives 2.
                        if(pos > currentPosition)
                            scrollDirection = 1;
                        else
                            scrollDirection = 2;
                        currentPosition = pos;
                        // Only type 1 (video) rows start playback and can trigger paging; settling
                        // on an ad row just updates currentPosition.
                        if(items.get(currentPosition).type == 1) {
                            View view = layoutManager.findViewByPosition(currentPosition);
                            playVideoView(view, false);
                            //接近列表末尾时加载更多
                            if (currentPosition + 3 > items.size()) {
                                reportEvent("onScrollStateChanged", "loadMore", null);
                                loadFeeds();
                            }
                        }
                    }
                }
            }
        });

        setOnRefreshListener(refreshLayout -> onPullDown(refreshLayout));
        setOnLoadMoreListener(refreshLayout -> onPullUp(refreshLayout));
    }

    public boolean isDefaultSource() {
        return videoSource == 2;
    }

    /**
     * Turns the current view's adapter position into its index among video rows only, by counting
     * the type 1 rows before it. For rows [video, ad, video] and position 2 the result is 1.
     * Returns 0 when there is no current view or its position is not found.
     */
    public int getCurrentVideoPos() {
        if(currentVideoView == null)
            return 0;
        int i = 0;
        int pos = 0;
        for(AnswerVideoItem item : items) {
            if(currentVideoView.getPosition() == i)
                return pos;
            i++;
            if(item.type == 1)
                pos++;
        }
        return 0;
    }

    public int getSelectItemType() {
        return selectItemType;
    }

    public String getSourceUid() {
        return Strings.nullToEmpty(sourceUid);
    }

    public int getVideoSource() {
        return videoSource;
    }

    /**
     * Collects the FeedVideoItem of each type 1 row in list order, skipping ad rows.
     */
    public List<FeedVideoItem> getVideos() {
        List<FeedVideoItem> list = new LinkedList<>();
        for(AnswerVideoItem item : items) {
            if(item.type != 1)
                continue;
            list.add((FeedVideoItem)item.data);
        }
        return list;
    }

    /**
     * Removes every pending message and callback on the main handler, clears the video cache and
     * cancels any feed request.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        VideoCacheProxy.getInstance(getContext()).clear();
        if(feedCall != null) {
            feedCall.cancel();
            feedCall = null;
        }
    }

    /**
     * Shows a waiting ad only when the current video is flagged with the ad icon and there is a
     * reward code or a pending inner ad. The reward ad is shown first, then the inner ad if it has
     * a code.
     */
    public void showPendingAd() {
        if(currentVideoView != null && currentVideoView.videoItem != null && currentVideoView.videoItem.showAdIcon && (!Strings.isNullOrEmpty(rewardAdCode) || innerAdPending)) {
            if(!Strings.isNullOrEmpty(rewardAdCode))
                showRewardAd();
            if(innerAdPending && !TextUtils.isEmpty(innerAdCode))
                showInnerAd();
        }
    }

    public void setVideoPaused(boolean paused) {
        if(currentVideoView != null)
            currentVideoView.dimPlayIcon(paused);
    }

    /**
     * selectItemType becomes 1 only after playVideoView has selected a video view, so nothing
     * plays before that.
     */
    public void playCurrentVideo() {
        if(currentVideoView != null && selectItemType == 1)
            currentVideoView.startAutoPlay();
    }

    /**
     * Before any refresh has begun, this triggers the first load; after that it only resumes the
     * current video.
     */
    public void resumeOrPlay() {
        if (refreshing)
            playCurrentVideo();
        else
            refreshFeeds();
    }

    public void setCurrentVideoPaused(boolean paused) {
        if (currentVideoView != null)
            currentVideoView.resetThumb(paused);
    }

    /**
     * Makes the given row the current video and starts it. Returns without effect if the activity
     * is finishing, the view is null or the view is not an AnswerVideoView. getContext() must be
     * an Activity.
     */
    public void playVideoView(View view, boolean isFirst) {
        if(((Activity)getContext()).isFinishing())
            return;
        if(view == null)
            return;

        if(view instanceof AnswerVideoView) {
            currentVideoView = (AnswerVideoView)view;
            selectItemType = 1;
            // While a reward ad code is held, the played video is marked and drawn with the ad
            // icon.
            if(!Strings.isNullOrEmpty(rewardAdCode)) {
                ((AnswerVideoView)view).videoItem.showAdIcon = true;
                ((AnswerVideoView)view).setVideoIconState(true);
            } else {
                ((AnswerVideoView)view).setVideoIconState(false);
            }
            ((AnswerVideoView)view).startAutoPlay();
            currentVideoView.setVideoPlayListener(new VideoPlayListener() {
                private void showGuideOnce() {
                    if(!guideShown) {
                        guideShown = true;
                        EventBus.getDefault().post(new GuideScrollVideoEvent());
                    }
                }

                @Override
                public void onVideoPlayed(FeedVideoItem item, AnswerQuestionsResultModel model) {
                    // Two seconds after a video plays, the scroll-guide event is posted;
                    // guideShown lets this happen only once per instance of this view.
                    postDelayed(() -> showGuideOnce(), 1000 * 2);
                    // Only adMode 2 with a non-empty code is kept as the reward ad. Its code and
                    // notice are stored for showRewardAd, and the ad is preloaded.
                    if ( model.adMode != -1 && !TextUtils.isEmpty(model.adCode)) {
                        if(model.adMode == 2) {
                            rewardAdCode = model.adCode;
                            rewardAdNotice = model.adNotice;
                            RewardAdManager.preloadReward((Activity)getContext(), model.adCode);
                        }
                    }
                }
            });
            int pos = currentVideoView.getPosition();
            // On the first play, the prefetch waits one second through onPageSettled; on later
            // plays it runs at once.
            if (isFirst)
                postDelayed(() -> onPageSettled(pos), 1000);
            else
                prefetchVideo(pos);
        }
    }

    /**
     * Preloads into the video cache only the row right after position, and only if that row exists
     * and is a video row. For example, position 4 in a list of 5 rows does nothing.
     */
    public final void prefetchVideo(int position) {
        if(position + 1 >= items.size())
            return;
        AnswerVideoItem videoItem = items.get(position + 1);
        if(videoItem.type != 1)
            return;
        if(videoItem.data instanceof FeedVideoItem) {
            VideoCacheProxy.getInstance(getContext()).preload(((FeedVideoItem)videoItem.data).video, position + 1);
        }
    }

    /**
     * Starts a replacing reload. It cancels any running request first, so loadFeeds is not blocked
     * by it, and sets reloading so the response replaces all rows.
     */
    public void refreshFeeds() {
        if (feedCall != null) {
            feedCall.cancel();
            feedCall = null;
        }
        refreshing = true;
        reloading = true;
        feedCount = 0;
        loadFeeds();
    }

    public void reportEvent(String event, String action, Map<String, String> egt) {
        Reporter.report(getClass().getSimpleName(), "", 0L, 0L, event, action, egt);
    }

    /**
     * Mutes the adapter while login is needed; before initView has created the adapter, the value
     * is only stored.
     */
    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
        if(adapter != null)
            adapter.setMuted(needLogin);
    }

    /**
     * Showing the view resumes the current video; hiding it resets the current thumbnail with
     * paused set to false.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(visibility == View.VISIBLE)
            playCurrentVideo();
        else
            setCurrentVideoPaused(false);
    }

    /**
     * Asks the backend for the doubled reward of the "answer" scene, with a fixed amount of 1.1
     * and the given ad code. A successful body with an amount produces a centered custom toast
     * showing it. A failed call or unsuccessful response shows a network-error toast instead.
     */
    public final void shipDoubleReward(String adCode) {
        AdServiceBackend.ShipDoubleRewardReq post = new AdServiceBackend.ShipDoubleRewardReq();
        post.amount = 1.1;
        post.scene = "answer";
        post.ad = adCode;
        NetworkHelper.getApiRetrofit().create(AdServiceBackend.class).shipDoubleRewardNew(post).enqueue(new ActivityCallback<AdServiceBackend.ShipDoubleRewardRes2>((Activity)getContext()) {
            @Override
            public void handleFailure(Call<AdServiceBackend.ShipDoubleRewardRes2> call, Throwable t) {
                ToastUtils.showToast(NativeVideoMainView.this.getContext(), "网络异常:" + t.getMessage());
            }

            @Override
            public void handleResponse(Call<AdServiceBackend.ShipDoubleRewardRes2> call, Response<AdServiceBackend.ShipDoubleRewardRes2> response) {
                if (response.isSuccessful() && response.body() != null) {
                    AdServiceBackend.ShipDoubleRewardRes2 shipDoubleRewardRes = response.body();
                    if (!TextUtils.isEmpty(shipDoubleRewardRes.amount)) {
                        CustomToast.setLayout(com.obbevel.hongbaokd.R.layout.view_toast_doble);
                        CustomToast.setGravity(Gravity.CENTER);
                        CustomToast.setView(SpanBuilder.create()
                                .append("获得翻倍奖励")
                                .append("+" + shipDoubleRewardRes.amount)
                                .setColor(com.obbevel.hongbaokd.R.color.color_FFFF22)
                                .append("元").build());
                    }
                } else ToastUtils.showToast(NativeVideoMainView.this.getContext(), "网络异常:" + response.message());
            }
        });
    }

    /**
     * If rewardToastText is set, shows it as HTML in a centered custom toast, then starts the
     * interstitial. The pending flag and codes are cleared right after the show call, not on
     * close, and all ad icons are turned off.
     */
    public final void showInnerAd() {
        if(!TextUtils.isEmpty(rewardToastText)) {
            CustomToast.setLayout(com.obbevel.hongbaokd.R.layout.view_reward_toast);
            CustomToast.setGravity(Gravity.CENTER);
            CustomToast.setView(Html.fromHtml(rewardToastText));
        }
        reportEvent("beginShowInnerAd", "show", null);
        InterstitialAdManager.showAd((Activity)getContext(), "answer", innerAdCode, new InterstitialAdManager.InterstitialAdCallback() {
            @Override
            public void onShow(String message) {

            }

            @Override
            public void onClose() {
                // Pending reports are flushed once the interstitial closes.
                Reporter.flush();
            }

            @Override
            public void onLoaded(boolean loaded) {

            }

            @Override
            public void onMessage(String msg) {
                InterstitialAdManager.InterstitialAdCallback.super.onMessage(msg);
            }

        });
        innerAdPending = false;
        rewardToastText = "";
        innerAdCode = "";
        updateAdIcons(false);
    }

    /**
     * The notice toast is created before the ad and cancelled in onShown. The scene is "answer"
     * only when rewardAdScene says so; otherwise it is "viewVideo".
     */
    public final void showRewardAd() {
        final Toast toast = RewardAdManager.createToast((Activity)getContext(), rewardAdNotice);
        reportEvent("beginShowRewardAd", "show", null);
        AdRewardHelper.setExtraParams(null);
        String scene = TextUtils.equals(rewardAdScene, "answer") ? "answer" : "viewVideo";
        RewardAdManager.showWithBidding((Activity)getContext(), rewardAdCode, scene, new RewardAd2.RewardAdCallback() {
            @Override
            public void onResult(boolean success) {

            }

            // The doubled reward is requested from this callback with the code it receives, and
            // rewardAdScene is reset afterwards.
            @Override
            public void onFailed(String adCode) {
                reportEvent("ad", "rewardAdCompleted", null);
                shipDoubleReward(adCode);
                rewardAdScene = "";
            }

            @Override
            public void onShown() {
                if (toast != null)
                    toast.cancel();
            }
        });
        // The code is cleared as soon as the ad is requested. Until another played video supplies
        // a new one, showPendingAd and new rows stop offering it.
        rewardAdCode = null;
        rewardAdNotice = "";
        updateAdIcons(false);
    }

    /**
     * Starts a feed request unless one is already running. The list goes to handleFeedResponse,
     * which appends or replaces depending on reloading.
     */
    public final void loadFeeds() {
        if (feedCall != null)
            return;

        AppLogger.debug("DetailRequest tryLoadFeedFromFeeds");
        feedCall = NetworkHelper.getApiRetrofit().create(AnswerVideoService.class).getFeeds(DeviceInfoUtils.getUuid(getContext()));

        feedCall.enqueue(new ActivityCallback<AnswerVideoListModel>((Activity) getContext()) {
            @Override
            public void handleFailure(Call<AnswerVideoListModel> call, Throwable t) {
                // An old call cancelled by refreshFeeds must not clear the newer request held in
                // feedCall, so feedCall is cleared only when it matches this call.
                if (feedCall == call)
                    feedCall = null;
                // Cancellation arrives as an IOException with the message "Canceled" and is
                // ignored without a toast.
                if (t instanceof IOException && "Canceled".equals(t.getMessage()))
                    return;
                ToastUtils.showToast(NativeVideoMainView.this.getContext(), "网络异常：" + t.getMessage());
                AppLogger.error("FeedsCallback failed,%s", t.getMessage());
            }

            @Override
            public void handleResponse(Call<AnswerVideoListModel> call, Response<AnswerVideoListModel> response) {
                // Responses without a body are ignored, and rows stay as they were.
                feedCall = null;
                if (response != null && response.body() != null) {
                    handleFeedResponse(response.body().list);
                }
            }
        });
    }

    /**
     * Returns to the default source (2) and forgets the source uid.
     */
    public void resetSource() {
        videoSource = 2;
        sourceUid = null;
    }

    public static RefreshHeader createHeader(Context context, RefreshLayout refreshLayout) {
        // Sets black as the background and white as the accent color of the refresh header.
        refreshLayout.setPrimaryColorsId(R.color.black, android.R.color.white);
        return new ClassicsHeader(context);
    }

    public static RefreshFooter createFooter(Context context, RefreshLayout refreshLayout) {
        return new ClassicsFooter(context).setDrawableSize(20.0F);
    }
}
