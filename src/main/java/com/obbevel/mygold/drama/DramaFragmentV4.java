/*
 * Fragment for the drama home feed: a tab strip of drama types, a header with a horizontally
 * scrolling leaderboard, and a paged list shown as a linear list or a grid, with card items
 * inserted into it. refresh, selectType and onLoadMore all go through loadDramas, which sets the
 * paging offset and requests a page. A non-empty response goes through applyDramaLists, which
 * resolves the normal and card lists separately through helper. mergeDramaLists then runs only
 * once both lists are resolved, appends the page and places the cards. A one-second timer drives
 * impression reports for the list and the leaderboard, and scrolling starts or pauses card videos
 * by how much of each card is visible. The fields refreshing, offset, selectedType and
 * dramaAdapter.keyword together decide whether a response replaces the list or is appended to it.
 */
package com.obbevel.mygold.drama;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.ResultCallback;
import com.obbevel.mygold.databinding.FragmentTtDramaHeaderV4Binding;
import com.obbevel.mygold.databinding.FragmentTtDramaV4Binding;
import com.obbevel.mygold.drama.rongliang.NativeCardVideoView;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ItemDecoration.GridSpaceItemDecoration2;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.DisposableHost;
import com.obbevel.mygold.utils.DramaSdkManager;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.PopupDialogs;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.RxDisposeHelper;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.ViewClickBinder;
import com.obbevel.mygold.utils.ViewUtils;
import com.obbevel.mygold.utils.ViewVisibilityUtils;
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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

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

/**
 * Refreshable supplies refresh(), ClickActionListener supplies onClick() for the views passed to
 * bindClickListeners, and DisposableHost supplies the CompositeDisposable that RxDisposeHelper
 * adds the timer to and removes it from.
 */
public class DramaFragmentV4 extends BaseFragment implements Refreshable, ClickActionListener, DisposableHost {
    /**
     * Comes from the dramaHomeV4 config value. 1 gives a linear list and any other value gives a
     * grid with that many columns, clamped to 3. Style 2 pads rows with filler items, and style 3
     * adds spacing and is the only style that gets card items inserted.
     */
    public int homeStyle;
    public FragmentTtDramaV4Binding binding;
    public FragmentTtDramaHeaderV4Binding headerBinding;
    public LinearLayoutManager layoutManager;
    public CommonNavigatorAdapter navigatorAdapter;
    public FragmentContainerHelper indicatorHelper;
    public DramaLikeAdapter dramaAdapter;

    /**
     * True means the next response replaces the whole list and paging restarts at offset 0; false
     * means the response is appended. It starts true so the first load replaces. The replace
     * branch of appendDramas sets it back to false, as does an empty first page.
     */
    public boolean refreshing = true;
    /**
     * Both the page size sent to the server and the step by which offset moves between pages.
     */
    public final int pageSize = 20;
    /**
     * Tab titles read live by the navigator adapter. The list is filled from the first response
     * whose type count differs from the current count.
     */
    public List<String> types;

    /**
     * Turns raw items into displayable ones asynchronously through loadDramas(list, callback), and
     * is also passed to the adapter and to DramaHistory when a drama is opened.
     */
    public DramaActionListener helper;
    /**
     * Type sent with every list and leaderboard request. It is compared with dramaAdapter.keyword
     * to tell a load-more, which appends, from a type switch or refresh, which replaces.
     */
    public String selectedType = "推荐";

    // 引导弹窗
    public boolean guideShown = false;


    /**
     * Gate for the leaderboard impression pass. Every scroll state change of the leaderboard sets
     * it true, and each pass sets it false, so at most one pass runs per settled scroll.
     */
    public boolean reportEnabled = true;
    public HotDramaModel leaderboard;
    public LeaderboardAdapter leaderboardAdapter;
    /**
     * Last RecyclerView scroll state of the leaderboard; 0 is SCROLL_STATE_IDLE.
     * leaderboardScrollTime holds when it last became idle.
     */
    public int leaderboardScrollState = 0;
    public long leaderboardScrollTime;
    public ReadTimerBackend.GetDramasResV4 dramaRes;

    /**
     * For each leaderboard item key (src + id), the last time a pass saw it visible. It is used
     * for the 30-second throttle and is never pruned.
     */
    public HashMap<String, Long> leaderboardViewRecord;
    /**
     * Keys seen in the previous leaderboard pass. While an item stays visible from one pass to the
     * next it is not reported again.
     */
    public HashMap<String, Long> leaderboardViewCurrent;
    /**
     * Span count of the leaderboard grid. It starts at 1 and is replaced by the server's rankStyle
     * when that differs.
     */
    public int leaderboardColumns = 1;

    /**
     * Same gate, timestamps and key maps as the leaderboard fields above, but for the main list.
     * The scroll listener on binding.dramas sets and updates them.
     */
    public boolean visibleReportEnabled = true;
    public HashMap<String, Long> cardViewRecord;
    public HashMap<String, Long> cardViewCurrent;
    public int scrollState = 0;
    public long lastScrollTime;

    /**
     * Set when loadDramas was called before the drama SDK had started. onInited then repeats the
     * load once a DpReadyEvent with status 1 arrives.
     */
    public boolean loadMorePending;


    /**
     * Completion flags for the two asynchronous resolutions started by applyDramaLists.
     * mergeDramaLists does nothing until both are true.
     */
    public AtomicBoolean normalLoaded = new AtomicBoolean(false);
    public AtomicBoolean cardLoaded = new AtomicBoolean(false);
    /**
     * Resolved normal items waiting to be merged. They are cleared after each merge and at the
     * start of each applyDramaLists.
     */
    public List<DramaItem> normalItems = new ArrayList<>();

    /**
     * Resolved card items, used as a stack through pop and push. Cards that were not placed stay
     * queued for the next page, and a refresh clears the queue.
     */
    public LinkedList<DramaItem> cardItems = new LinkedList();


    /**
     * Number of normal items between inserted cards, taken from gapNum in each response.
     */
    public int cardGap = 0;
    /**
     * Paging offset sent to the server. It advances by pageSize per load-more and rolls back by
     * pageSize when that load fails.
     */
    public int offset = 0;

    /**
     * Visible height percent of the last card examined in updateCardPlayback. It is reset to 0 at
     * the start of each call.
     */
    public int cardPlayPercent = 0; // 0~100

    /**
     * Subscription of the one-second impression timer, kept so cancelTimer can remove it from the
     * composite disposable.
     */
    public Disposable timerDisposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = FragmentTtDramaV4Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onVisible() {
        // A new one-second timer starts each time the fragment becomes visible; onInvisible
        // removes it.
        startTimer();
    }

    @Override
    public void onInvisible() {
        // Stops impression reports and pauses every visible card video, whatever its visibility.
        cancelTimer();
        updateCardPlayback(false);
    }

    /**
     * On return to the fragment, reloads the cover info and the leaderboard for the current type,
     * then resumes any card that is at least half visible.
     */
    @Override
    public void onReVisible() {
        applyStatusBar();
        if (binding != null) {
            binding.cover.reloadHomeInfo();
        }
        loadLeaderboard(selectedType);
        updateCardPlayback(true);
    }

    @Override
    public void onFirstVisible() {
        applyStatusBar();
    }

    public void applyStatusBar() {
        StatusBarUtils.setLightStatusBar(getActivity(), true);
    }

    /**
     * Setting refreshing before loadDramas makes the load restart at offset 0 and drop queued
     * cards. The swipe layout, onLogin and onViewCreated all call this.
     */
    @Override
    public void refresh() {
        refreshing = true;
        if (binding != null) {
            binding.cover.reloadHomeInfo();
            binding.swipeLayout.setRefreshing(true);
        }
        loadDramas();
    }

    /**
     * Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0). Once the bar
     * starts collapsing, a downward drag scrolls the content instead of refreshing.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (binding == null) return;
        binding.swipeLayout.setEnabled(verticalOffset >= 0);
    }

    /**
     * refreshing is normally false here, so loadDramas advances offset by one page.
     */
    private void onLoadMore() {
        loadDramas();
    }

    /**
     * position is a data position, so it is looked up with getItemOrNull, which gives null for a
     * stale index. The close popup anchors on the sibling tv_item_close view and removes the row
     * only once the popup reports a result. The collect action first requires a base login.
     */
    private void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        DramaItem item = dramaAdapter.getItemOrNull(position);
        if (view.getId() == R.id.tv_item_close_2) {
            View parent = (ViewGroup) view.getParent();
            if (parent == null || parent.findViewById(R.id.tv_item_close) == null) return;
            View iv = parent.findViewById(R.id.tv_item_close);
            if (iv == null || dramaRes == null || dramaRes.commentOptions == null) return;
            PopupDialogs.showLikePopup(getContext(), iv, dramaRes.commentOptions, item, new ResultCallback<String>() {
                @Override
                public void onResult(String res) {
                    dramaAdapter.removeAt(position);
                }
            });
        } else if (view.getId() == R.id.tv_collect) {
            if (!AppServer.hasBaseLogged()) {
                EventBus.getDefault().post(new LoginRequiredEvent(false));
                return;
            }
            if (item != null) {
                // The like request sends src, id as text, "1" and the title. Only a response shows
                // the toast; a failure is ignored.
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

    /**
     * Filler items that pad grid rows are not clickable. The reported position is position + 1, so
     * data position 0 is reported as "1", the same numbering reportVisibleItems uses with the
     * header at adapter position 0.
     */
    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        DramaItem item = dramaAdapter.getItemOrNull(position);
        if (item != null && !item.itemFilling) {
            reportState("" + (position + 1), "onItemClick", item.toMap());
            openDrama(item, 1);
        }
    }

    /**
     * Cards come through the adapter's action listener. Their position is reported exactly as the
     * listener passes it.
     */
    private void onCardClick(DramaItem item, int position) {
        if (item != null && !item.itemFilling) {
            reportState("" + position, "onItemClick", item.toMap());
            openDrama(item, 1);
        }
    }

    /**
     * Runs on the main thread once per second while the fragment is visible.
     */
    private void onTimerTick(Long counter) throws Exception {
        reportVisibilityIfReady();
    }

    /**
     * Reports are skipped while any popup dialog tag is present in the activity or the guide
     * overlay is showing. Otherwise both the list pass and the leaderboard pass run.
     */
    public final void reportVisibilityIfReady() {
        if (binding == null || layoutManager == null)
            return;

        if (PopupDialogs.hasDialogTags(getActivity()))
            return;

        if (binding.guide.getVisibility() == View.VISIBLE)
            return;

        reportVisibleItems();
        reportLeaderboardVisibility();
    }

    /**
     * Reports leaderboard items that are at least half visible in width. It runs only when the
     * header row is the first visible row of the main list, the leaderboard has been idle for at
     * least one second, and no pass has run since the last scroll change.
     */
    public final void reportLeaderboardVisibility() {
        if (headerBinding != null && headerBinding.cardViewLeaderboard.getVisibility() != View.VISIBLE)
            return;

        if (headerBinding == null
                || headerBinding.rcvLeaderboard.getLayoutManager() == null
                || leaderboardAdapter.getData().size() == 0) return;
        // The main list's manager. GridLayoutManager extends LinearLayoutManager, so this cast
        // holds in both list and grid styles. Adapter position 0 is the header that contains the
        // leaderboard.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition != 0)
            return;
        if (!reportEnabled)
            return;

        if (leaderboardScrollState != 0)
            return;

        if (System.currentTimeMillis() - leaderboardScrollTime < 1000)
            return;
        // Cleared before the pass, so later timer ticks skip the leaderboard until its scroll
        // state changes again.
        reportEnabled = false;

        if (leaderboardViewRecord == null) {
            leaderboardViewRecord = new HashMap<>();
        }
        if (leaderboardViewCurrent == null) {
            leaderboardViewCurrent = new HashMap<>();
        }

        // The leaderboard's own horizontal grid manager, which replaces the main list manager for
        // the rest of the pass.
        linearLayoutManager = (LinearLayoutManager) headerBinding.rcvLeaderboard.getLayoutManager();
        int firstIndex = linearLayoutManager.findFirstVisibleItemPosition();
        int lastIndex = linearLayoutManager.findLastVisibleItemPosition();

        // Both indexes are -1 when nothing is laid out, and then the maps are left unchanged.
        if (firstIndex >= 0 && lastIndex >= 0) {
            HashMap<String, Long> currentCards = new HashMap<>();
            // firstIndex，lastIndex，都包含
            for (int i = firstIndex; i <= lastIndex; i++) {
                View itemView = linearLayoutManager.findViewByPosition(i);
                int width = ViewVisibilityUtils.getVisibleWidthPercent(itemView);

                // Half the item's width counts as seen; for example, an item 60% on screen is
                // counted and one 40% on screen is not.
                if (width >= 50) {
                    DramaItem item = leaderboardAdapter.getItemOrNull(i);
                    if (item != null) {
                        // src + id 作为key
                        String name = item.src + item.id;
                        long now = System.currentTimeMillis();
                        // Every counted item goes into this pass's set even when it is not
                        // reported, so the next pass sees it as still on screen.
                        currentCards.put(name, now);
                        // 30 秒以内不汇报
                        if (!leaderboardViewCurrent.containsKey(name)
                                && (!leaderboardViewRecord.containsKey(name) || leaderboardViewRecord.get(name) == null || now - leaderboardViewRecord.get(name) >= 30_000)) {
                            HashMap<String, String> data = (HashMap<String, String>) item.toMap();
                            // The reported position is the 0-based leaderboard index, given as
                            // text.
                            reportState("" + i, "itemVisible", data);
                        }
                    }
                }
            }
            // Keys that left the screen are dropped from the current set but keep their last-seen
            // time in the record. The 30-second window therefore counts from the last pass that
            // saw the item. For example, an item seen in passes at 0 s and 10 s, then scrolled
            // away and back at 30 s, is skipped, because 30 − 10 < 30.
            leaderboardViewCurrent.clear();
            leaderboardViewCurrent.putAll(currentCards);
            if (leaderboardViewCurrent.size() > 0)
                leaderboardViewRecord.putAll(leaderboardViewCurrent);
        }
    }

    /**
     * The main-list counterpart of the leaderboard pass. An item counts only when its row is 100%
     * visible in height. The header at adapter position 0 and items whose src is "title" are
     * skipped. Adapter position i maps to data index i − 1 and is reported as "i"; for example,
     * adapter position 3 is data item 2, reported as "3".
     */
    public final void reportVisibleItems() {
        if (layoutManager == null)
            return;
        if (!visibleReportEnabled)
            return;

        if (scrollState != 0)
            return;

        if (System.currentTimeMillis() - lastScrollTime < 1000)
            return;
        // One pass per scroll state change; the scroll listener on binding.dramas re-arms this
        // flag.
        visibleReportEnabled = false;
        if (cardViewRecord == null) {
            cardViewRecord = new HashMap<>();
        }
        if (cardViewCurrent == null) {
            cardViewCurrent = new HashMap<>();
        }

        int firstIndex = layoutManager.findFirstVisibleItemPosition();
        int lastIndex = layoutManager.findLastVisibleItemPosition();

        if (firstIndex >= 0 && lastIndex >= 0) {
            HashMap<String, Long> currentCards = new HashMap<>();
            // firstIndex，lastIndex，都包含
            for (int i = firstIndex; i <= lastIndex; i++) {
                View itemView = layoutManager.findViewByPosition(i);
                int height = ViewVisibilityUtils.getVisibleHeightPercent(itemView);
                // Partly visible rows are never counted, so a row cut off at the screen edge waits
                // until it is fully shown.
                if (height == 100) {
                    if (i > 0) {
                        // 因为有header，所以这里的位置比数据要+1
                        DramaItem item = dramaAdapter.getItemOrNull(i - 1);
                        if (item != null && !TextUtils.equals(item.src, "title")) {

                            // src + id 作为key
                            String name = item.src + item.id;
                            long now = System.currentTimeMillis();
                            currentCards.put(name, now);
                            // 30 秒以内不汇报
                            if (!cardViewCurrent.containsKey(name)
                                    && (!cardViewRecord.containsKey(name) || cardViewRecord.get(name) == null || now - cardViewRecord.get(name) >= 30_000)) {
                                HashMap<String, String> data = (HashMap<String, String>) item.toMap();
                                reportState("" + i, "itemVisible", data);
                            }
                        }
                    }
                }
            }
            cardViewCurrent.clear();
            cardViewCurrent.putAll(currentCards);
            if (cardViewCurrent.size() > 0)
                cardViewRecord.putAll(cardViewCurrent);
        }
    }

    /**
     * Walks the visible adapter positions and controls card videos. A card under 50% visible
     * height is paused if it is playing. A card at or above 50% is started when playing is true
     * and paused when it is false. For example, a card scrolled to 60% starts, and the same card
     * at 40% pauses. It is called on every scroll step, by onReVisible with true and by
     * onInvisible with false.
     */
    public final void updateCardPlayback(boolean playing) {
        cardPlayPercent = 0;
        // 仅能找到可见item
        int first = layoutManager.findFirstVisibleItemPosition();
        // Only attached view holders are found, so cards that are off screen keep whatever state
        // they had.
        int last = layoutManager.findLastVisibleItemPosition();
        if (first < 0 || last < 0 || binding == null)
            return;
        for (int i = first; i <= last; i++) {
            RecyclerView.ViewHolder holder = binding.dramas.findViewHolderForAdapterPosition(i);
            // View type 40 keeps its player as an IDJXElement in the tag of its R.id.card view.
            if (holder != null && holder.getItemViewType() == 40) {
                // 广告受控
                CardView cardView = holder.itemView.findViewById(R.id.card);
                cardPlayPercent = ViewVisibilityUtils.getVisibleHeightPercent(cardView);
                if (cardView == null || cardView.getTag() == null) continue;
                // A tag of any other type leaves that card untouched.
                if (cardView.getTag() instanceof IDJXElement) {
                    IDJXElement djxElement = (IDJXElement) cardView.getTag();
                    if (djxElement == null) continue;
                    if (cardPlayPercent < 50) {
                        // 可见不足一半，强制停止
                        if (djxElement.isPlaying())
                            djxElement.pause();
                    } else {
                        // 强制播放，保持状态
                        if (playing) {
                            if (!djxElement.isPlaying())
                                djxElement.start();
                        } else {
                            djxElement.pause();
                        }
                    }
                }
            } else if (holder != null && holder.getItemViewType() == 41) {
                // 广告受控 serve
                NativeCardVideoView videoView = holder.itemView.findViewById(R.id.video_view);
                // View type 41 plays through the NativeCardVideoView in R.id.video_view.
                // Visibility is measured on R.id.card, with the same 50% rule as type 40.
                CardView cardView = holder.itemView.findViewById(R.id.card);
                cardPlayPercent = ViewVisibilityUtils.getVisibleHeightPercent(cardView);
                if (cardPlayPercent < 50) {
                    // 可见不足一半，强制停止
                    if (videoView.isPlaying())
                        videoView.pausePlayback();
                } else {
                    // 强制播放，保持状态
                    if (playing) {
                        if (!videoView.isPlaying())
                            videoView.startPlayback();
                    } else {
                        videoView.pausePlayback();
                    }
                }
            }
        }
    }

    /**
     * Leaderboard items open at their own pos as the level, while main-list items always open at
     * level 1.
     */
    private void onLeaderboardItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        DramaItem item = leaderboardAdapter.getItemOrNull(position);
        if (item != null) {
            reportState("" + position, "onItemClick", item.toMap());
            openDrama(item, item.pos);
        }
    }

    /**
     * Static, so the delayed retry posted in onViewCreated captures no fragment instance.
     */
    public static void startDjxSdk() {
        DramaSdkManager.start();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent because the root becomes the adapter's header view. It must
        // exist before initLeaderboard and setHeaderView below.
        headerBinding = FragmentTtDramaHeaderV4Binding.inflate(LayoutInflater.from(view.getContext()), null, false);
        helper = new DramaActionListener();
        // Search and the leaderboard subtitle both send their clicks to onClick.
        bindClickListeners(binding.search, headerBinding.tvLeaderboardSubTitle);
        initLeaderboard();

        // The cover view is set up for this scene but does not show itself; refresh and
        // onReVisible reload its home info.
        binding.cover.setAutoShow(false);
        binding.cover.setScene("drama_home");

        binding.guide.setOnClickListener(this::onGuideClick);
        binding.swipeLayout.setOnRefreshListener(this::refresh);
        // Starts empty; the first list response fills it, and the navigator is refreshed then.
        types = new ArrayList<>();
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // getCount reads types on each call, so navigatorAdapter.notifyDataSetChanged() is enough
        // to rebuild the tabs after types changes.
        commonNavigator.setAdapter(navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return types == null ? 0 : types.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(types.get(index));
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.color_959592));

                int padding = DisplayUtils.dip2pxByDpi(context, 10);

                // Padding goes only on the inner side of the edge tabs: the first tab gets right
                // padding, the last tab gets left padding, and middle tabs get none. A single tab
                // only takes the index 0 branch.
                if (index == 0) {
                    colorTransitionPagerTitleView.setPadding(0, 0, padding, 0);
                } else if (index == types.size() - 1) {
                    colorTransitionPagerTitleView.setPadding(padding, 0, 0, 0);
                }

                colorTransitionPagerTitleView.setOnClickListener(titleView -> selectTab(index, titleView));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn; the selected tab is shown by its title view alone.
                return null;
            }

            // Moves the selection highlight first, then loads the chosen type; selectType ignores
            // a tab that is already selected.
            private void selectTab(int index, View view) {
                indicatorHelper.handlePageSelected(index);
                selectType(index);
            }
        });
        binding.types.setNavigator(commonNavigator);
        // Drives the tab selection state by hand from tab clicks and from loadDramas when the type
        // list resets.
        indicatorHelper = new FragmentContainerHelper();
        indicatorHelper.attachMagicIndicator(binding.types);
        homeStyle = AppServer.getConfig(getContext()).dramaHomeV4;
        // The adapter receives the config value before the grid clamp below is applied.
        dramaAdapter = new DramaLikeAdapter(helper, homeStyle);
        if (homeStyle == 1) {
            layoutManager = new LinearLayoutManager(getContext());
        } else {
            // For example, a config value of 5 gives a 3-column grid.
            if (homeStyle > 3)
                homeStyle = 3;
            layoutManager = new GridLayoutManager(getContext(), homeStyle);
            binding.dramas.setItemAnimator(null);
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = dramaAdapter.getItemViewType(position);
                    // 卡片类型占满一行
                    if (type == 40 || type == 41)
                        return 3;
                    return 1;
                }
            });
        }
        // Only style 3 gets 8dp grid spacing, 16dp side padding on the list, a transparent header
        // background with no padding, and the setMaxLines call on the header title.
        if (homeStyle == 3) {
            GridSpaceItemDecoration2 gridSpaceItemDecoration = new GridSpaceItemDecoration2(DisplayUtils.dip2px(8), false);
            gridSpaceItemDecoration.setSpaceRange(0, 0);
            binding.dramas.addItemDecoration(gridSpaceItemDecoration);
            ViewUtils.setRecyclerPadding(binding.dramas, DisplayUtils.dip2px(16), 0, DisplayUtils.dip2px(16), 0);
            headerBinding.clContent.getHelper().setFillColor(Application.get().getResources().getColor(R.color.trans)).invalidateView();
            headerBinding.clContent.setPadding(0, 0, 0, 0);
            ViewUtils.setMaxLines(headerBinding.tvTitle, 0);
        }
        binding.dramas.setLayoutManager(layoutManager);
        binding.dramas.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step so a card pauses or resumes as soon as it crosses half
                // visibility.
                updateCardPlayback(true);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Each state change re-arms one impression pass. Moving to idle (0) stamps the
                // time that the one-second settle check compares against.
                visibleReportEnabled = true;
                scrollState = newState;
                if (scrollState == 0)
                    lastScrollTime = System.currentTimeMillis();

            }
        });
        binding.appbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);
        binding.dramas.setAdapter(dramaAdapter);
        // The header and footer stay visible even while the list is empty, and the footer follows
        // the grid flow.
        dramaAdapter.setFooterViewAsFlow(true);
        dramaAdapter.setHeaderView(headerBinding.getRoot());
        dramaAdapter.getLoadMoreModule().setEnableLoadMore(true);
        dramaAdapter.setFooterWithEmptyEnable(true);
        dramaAdapter.setHeaderWithEmptyEnable(true);
        // 设置了列表滚动到底自动加载，如果第一页就没填满一个屏幕，直接调用加载更多
        dramaAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        // The adapter calls this when the end of the list is reached and, through the option
        // above, also when the first page does not fill the screen.
        dramaAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        dramaAdapter.setOnItemChildClickListener(this::onItemChildClick);
        dramaAdapter.setOnItemClickListener(this::onItemClick);
        dramaAdapter.setActionListener(this::onCardClick);


        // sdk 未就绪时先启动一次，仍未成功则 2 秒后再启动
        if (TTAdSdk.isInitSuccess() && !DJXSdk.isStartSuccess()) {
            DramaSdkManager.start();
            if (!DJXSdk.isStartSuccess()) {
                // The retry is posted on the root view, so it runs only while that view is
                // attached.
                binding.getRoot().postDelayed(DramaFragmentV4::startDjxSdk, 2000);
            }
        }
        // The first load. If the SDK still has not started, this only sets loadMorePending, and
        // onInited loads later.
        refresh();

        // 展示引导蒙层
        if (!guideShown) {
            // The guide text is HTML from the dramaGuide config value. While the overlay is
            // visible, reportVisibilityIfReady sends no reports.
            if (!Strings.isNullOrEmpty(AppServer.getConfig(getActivity()).dramaGuide)) {
                guideShown = true;
                binding.tvGuide.setText(Html.fromHtml(AppServer.getConfig(getActivity()).dramaGuide));
                binding.guide.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores drama_guide = 1 in the default MMKV store and hides the overlay, which lets
     * impression reports resume on the next tick.
     */
    private void onGuideClick(View view) {
        MMKV.defaultMMKV(2, null).putInt("drama_guide", 1).commit();
        binding.guide.setVisibility(View.GONE);
    }


    /**
     * Sets offset and sends one page request. With no types yet, it sends an empty type at offset
     * 0 and the response supplies the tabs. On a refresh it uses offset 0 and clears queued cards.
     * On load-more it adds pageSize only when the list already has data. For example, pages are
     * requested at 0, 20 and 40; if the load at 40 fails, offset returns to 20, so the retry asks
     * for 40 again.
     */
    public final void loadDramas() {
        // The spinner is stopped so it does not hang while the SDK starts; loadMorePending makes
        // onInited repeat this call.
        if (!DJXSdk.isStartSuccess()) {
            // SDK 未初始化完成时，先结束下拉刷新，等初始化完成后再加载
            Logger.logInfo("devlog", "loadMoreDramas: 还没有初始化完成");
            reportState("dramaSdk_false", "loadMoreDramas", null);
            binding.swipeLayout.setRefreshing(false);
            loadMorePending = true;
            return;
        }
        loadMorePending = false;

        if (types == null || types.size() == 0) {
            selectedType = "";
            offset = 0;

        } else {
            if (TextUtils.isEmpty(selectedType))
                selectedType = types.get(0);
            if (refreshing) {
                offset = 0;
                if (cardItems != null)
                    cardItems.clear();
            } else {
                if (null != dramaAdapter && null != dramaAdapter.getData() && dramaAdapter.getData().size() > 0) {
                    offset += pageSize;
                }
            }
        }

        NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).getDramasV4("", offset, pageSize, selectedType).enqueue(new ActivityCallback<ReadTimerBackend.GetDramasResV4>(getActivity()) {
            @Override
            public void handleFailure(Call<ReadTimerBackend.GetDramasResV4> call, Throwable t) {
                // Only a load-more advanced the offset, so only a load-more rolls it back.
                // Math.max keeps it from going below 0.
                if (!refreshing) offset = Math.max(0, offset - pageSize);
                if (binding != null) binding.swipeLayout.setRefreshing(false);
                dramaAdapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void handleResponse(Call<ReadTimerBackend.GetDramasResV4> call, Response<ReadTimerBackend.GetDramasResV4> response) {
                // The view was destroyed while the request was in flight, so the response is
                // dropped.
                if (headerBinding == null || binding == null) return;
                binding.swipeLayout.setRefreshing(false);
                if (!response.isSuccessful()) {
                    if (!refreshing) offset = Math.max(0, offset - pageSize);
                    dramaAdapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                // With an empty body the spinner is already stopped, but the load-more state is
                // left as it is.
                if (response.body() == null) return;
                dramaRes = response.body();
                cardGap = dramaRes.gapNum;
                if (!TextUtils.isEmpty(dramaRes.searchPlaceHold))
                    binding.tvSearch.setHint(dramaRes.searchPlaceHold);

                // The adapter takes the reward value and the close options with each response. The
                // close popup in onItemChildClick reads the options from dramaRes.
                dramaAdapter.setRewardAndCloseOptions(dramaRes.rewardPd, dramaRes.commentOptions);
                if (dramaRes.types != null && dramaRes.types.size() > 0) {
                    // The tabs are rebuilt only when the number of types changes. The first type
                    // is then selected without animation.
                    if (types.size() != dramaRes.types.size()) {
                        selectedType = dramaRes.types.get(0);
                        types.clear();
                        types.addAll(dramaRes.types);
                        navigatorAdapter.notifyDataSetChanged();
                        indicatorHelper.handlePageSelected(0, false);
                    }
                }

                // A non-empty page goes to asynchronous resolution. An empty page clears the list
                // only on a refresh for a type the adapter is not showing yet, and in every case
                // marks loading as finished.
                if (dramaRes.all != null && dramaRes.all.size() > 0) {
                    applyDramaLists(dramaRes.all, dramaRes.cardItems);
                } else {
                    if (!TextUtils.equals(dramaAdapter.keyword, selectedType)) {
                        if (refreshing) {
                            refreshing = false;
                            dramaAdapter.keyword = selectedType;
                            Logger.logInfo("devlog", "notifyDramas: setList");
                            dramaAdapter.setList(null);
                        }
                    }
                    dramaAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
        // offset was set above before the request was sent, so the leaderboard for the current
        // type is reloaded only with a first page.
        if (offset == 0)
            loadLeaderboard(selectedType);
    }

    /**
     * Runs when each resolution finishes and does nothing until both flags are set. It appends the
     * resolved normal items and then, in style 3 only, inserts queued cards every cardGap items,
     * counting from just after the last existing card. For example, with cardGap 4, 10 items and 2
     * cards, the cards land at indexes 4 and 9. A cardGap of 0 or less inserts nothing, and the
     * card stays queued.
     */
    public final void mergeDramaLists() {
        if (dramaAdapter == null)
            return;
        if (!normalLoaded.get() || !cardLoaded.get()) {
            Logger.logInfo("devlog", "mergeList: 其中一个任务还没有完成");
            return;
        }
        if ((normalItems == null || normalItems.size() == 0)
                && (cardItems == null || cardItems.size() == 0)) {
            Logger.logInfo("devlog", "mergeList: 列表没数据");
            return;
        }
        appendDramas(normalItems);
        normalItems.clear();
        // 合并
        int total = dramaAdapter.getData().size() != 0 ? dramaAdapter.getData().size() : 0;
        // 卡片位置
        if (total != 0 && homeStyle == 3 && cardItems != null && cardItems.size() > 0) {

            // 倒序找出最后一个卡片item的位置
            int lastCardIndex = -1;
            // Counting starts after the last card already placed, so cards added on earlier pages
            // keep the gap across page boundaries.
            for (int reverseIndex = total - 1; reverseIndex >= 0; reverseIndex--) {
                if (dramaAdapter.getItem(reverseIndex).isCard) {
                    lastCardIndex = reverseIndex;
                    break;
                }
            }
            // Only one card is held at a time; the next one is popped only after the previous card
            // has been placed.
            int gap = 0;
            DramaItem item = null;
            if (cardItems != null && cardItems.size() > 0)
                item = cardItems.pop();
            // 从最后一个卡片的位置开始计算
            for (int index = lastCardIndex + 1; index < total; index++) {
                if (item == null) break;
                gap++;
                // The card goes one slot after the cardGap-th item, and total grows so the loop
                // reaches the end of the enlarged list.
                if (gap == cardGap) {
                    // 每隔 cardGap 个item插入一个卡片
                    index += 1;
                    item.isCard = true;
                    dramaAdapter.addData(index, item);
                    item = null;
                    if (cardItems == null || cardItems.size() <= 0)
                        break;
                    item = cardItems.pop();
                    gap = 0;
                    // 增加了一个item
                    total++;
                }
            }
            // A card that did not fit goes back on top of the stack, so the next page places it
            // first.
            if (item != null)
                cardItems.push(item);
        }
    }

    /**
     * Resets both flags and the pending normal items, then starts the two resolutions. An empty
     * input marks its side done at once. The cardItems parameter shadows the field; resolved cards
     * are added to the field's existing queue, not in place of it.
     */
    public final void applyDramaLists(List<DramaItem> normalItems, List<DramaItem> cardItems) {
        normalLoaded.set(false);
        cardLoaded.set(false);
        this.normalItems.clear();
        // 普通列表
        if (normalItems == null || normalItems.size() <= 0) {
            normalLoaded.set(true);
            mergeDramaLists();
        } else {
            // Merging happens in whichever callback completes second.
            helper.loadDramas(normalItems, items -> onNormalDramasReady(items));
        }
        // 卡片
        if (cardItems == null || cardItems.size() <= 0) {
            cardLoaded.set(true);
            mergeDramaLists();
        } else {
            helper.loadDramas(cardItems, items -> onCardDramasReady(items));
        }
    }

    private void onNormalDramasReady(List<DramaItem> items) {
        normalLoaded.set(true);
        normalItems.addAll(items);
        mergeDramaLists();
    }

    private void onCardDramasReady(List<DramaItem> items) {
        cardLoaded.set(true);
        cardItems.addAll(items);
        mergeDramaLists();
    }

    /**
     * Appends when this is a load-more for the type already shown (refreshing false and keyword
     * equal to selectedType); otherwise replaces the whole list. It does nothing after
     * onDestroyView has cleared binding.
     */
    public final void appendDramas(List<DramaItem> list) {
        if (binding != null) {
            if (dramaAdapter != null) {
                if (!refreshing && TextUtils.equals(dramaAdapter.keyword, selectedType)) {
                    // 加载更多，追加到列表末尾
                    if (list != null) {
                        int lastIndex = dramaAdapter.getData().size() - 1;
                        // In grid mode, the filler from the previous page is removed before new
                        // items are added. In style 2 a new filler is added if the combined count
                        // is odd. For example, 19 real items plus 20 new makes 39, so one filler
                        // brings it to 40.
                        if (layoutManager instanceof GridLayoutManager && lastIndex >= 0) {
                            DramaItem last = dramaAdapter.getItem(lastIndex);
                            if (last != null && last.itemFilling) {
                                dramaAdapter.removeAt(lastIndex);
                                lastIndex--;
                            }
                            if ((list.size() + dramaAdapter.getData().size()) % 2 != 0 && homeStyle == 2) {
                                DramaItem filler = new DramaItem();
                                filler.itemFilling = true;
                                list.add(filler);
                            }
                        }
                        dramaAdapter.addData(list);
                        // Rebinds the row at the old end of the list, and in non-style-3 grids the
                        // row before it, because the filler or row layout there may have changed.
                        int start = lastIndex + 1;
                        dramaAdapter.notifyItemChanged(start);
                        if (homeStyle != 3 && layoutManager instanceof GridLayoutManager && start >= 1) {
                            dramaAdapter.notifyItemChanged(start - 1);
                        }
                    }
                    dramaAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    // 刷新或切换分类，替换整个列表
                    if (binding != null) {
                        // A new type or refresh starts at the top of the list.
                        binding.dramas.scrollToPosition(0);
                    }
                    refreshing = false;
                    dramaAdapter.keyword = selectedType;
                    if (list != null) {
                        padRowWithFiller(list);
                        dramaAdapter.setList(list);
                        // Re-arms impression reporting and stamps the time, so the first pass for
                        // the new list waits one second.
                        visibleReportEnabled = true;
                        lastScrollTime = System.currentTimeMillis();
                    }
                }
                if (binding != null) {
                    binding.loading.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * In style 2 grids with an odd count, adds one filler so the last row has two cells; for
     * example, 7 items become 8. The list passed in is changed and returned.
     */
    public final List<DramaItem> padRowWithFiller(List<DramaItem> items) {
        if (items == null)
            return items;
        int size = items.size();
        if (layoutManager instanceof GridLayoutManager && size % 2 != 0 && homeStyle == 2) {
            DramaItem t = new DramaItem();
            t.itemFilling = true;
            items.add(t);
        }
        return items;
    }

    /**
     * Selecting the current type or an empty title does nothing. Otherwise the type is reported
     * and the list reloads from offset 0.
     */
    public final void selectType(int position) {
        String keyword = types.get(position);
        if (TextUtils.isEmpty(keyword) || keyword.equals(selectedType))
            return;
        reportState("selectType", "click", ImmutableMap.of("value", keyword));
        selectedType = keyword;
        refreshing = true;
        loadDramas();
    }

    public final void loadLeaderboard(String type) {
        // ActivityCallback needs the host activity, so getContext() is cast to Activity.
        NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).getDramaLeaderboard(type).enqueue(new ActivityCallback<HotDramaModel>((Activity) getContext()) {
            @Override
            public void handleFailure(Call<HotDramaModel> call, Throwable t) {
            }

            @Override
            public void handleResponse(Call<HotDramaModel> call, Response<HotDramaModel> response) {
                if (headerBinding == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    leaderboard = response.body();
                    if (!TextUtils.isEmpty(leaderboard.rankTitle)) {
                        headerBinding.tvLeaderboardTitle.setText(leaderboard.rankTitle);
                        headerBinding.tvLeaderboardTitle.setVisibility(View.VISIBLE);
                    } else {
                        headerBinding.tvLeaderboardTitle.setVisibility(View.GONE);
                    }
                    // A subtitle without a title keeps the title view INVISIBLE, not GONE, so the
                    // subtitle keeps its place in the layout.
                    if (!TextUtils.isEmpty(leaderboard.rankSubTitle)) {
                        if (TextUtils.isEmpty(leaderboard.rankTitle)) {
                            headerBinding.tvLeaderboardTitle.setVisibility(View.INVISIBLE);
                        }
                        headerBinding.tvLeaderboardSubTitle.setText(leaderboard.rankSubTitle);
                        headerBinding.tvLeaderboardSubTitle.setVisibility(View.VISIBLE);
                    } else {
                        headerBinding.tvLeaderboardSubTitle.setVisibility(View.GONE);
                    }
                    // The layout manager is replaced only when the server's rankStyle differs from
                    // the current span count.
                    if (leaderboardColumns != leaderboard.rankStyle) {
                        applyLeaderboardColumns(leaderboard.rankStyle);
                    }
                    // The leaderboard card is hidden when the list is empty, and otherwise shown
                    // only after helper has resolved the items.
                    if (leaderboard.list != null && leaderboard.list.size() > 0) {
                        helper.loadDramas(leaderboard.list, items -> showLeaderboardList(items));
                    } else {
                        headerBinding.cardViewLeaderboard.setVisibility(View.GONE);
                    }
                } else {
                    // On a failed response the leaderboard is dropped, which hides the header
                    // title and disables the subtitle click. A network failure leaves everything
                    // unchanged.
                    leaderboard = null;
                }
                updateHeaderTitle();
            }

            private void showLeaderboardList(List<DramaItem> items) {
                if (headerBinding == null || leaderboardAdapter == null)
                    return;
                if (items != null && items.size() > 0) {
                    headerBinding.cardViewLeaderboard.setVisibility(View.VISIBLE);
                    leaderboardAdapter.setList(items);
                } else {
                    headerBinding.cardViewLeaderboard.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows the leaderboard's listTitle as HTML, or hides the title when there is no leaderboard
     * or the title is empty.
     */
    public final void updateHeaderTitle() {
        if (headerBinding == null)
            return;
        String title = leaderboard != null ? leaderboard.listTitle : "";
        if (TextUtils.isEmpty(title)) {
            headerBinding.tvTitle.setVisibility(View.GONE);
        } else {
            headerBinding.tvTitle.setVisibility(View.VISIBLE);
            headerBinding.tvTitle.setText(Html.fromHtml(title));
        }
    }

    /**
     * With HORIZONTAL orientation the span count sets the number of rows, and the items scroll
     * sideways.
     */
    public final void applyLeaderboardColumns(int columns) {
        GridLayoutManager builder = new GridLayoutManager(getContext(), columns);
        builder.setOrientation(GridLayoutManager.HORIZONTAL);
        headerBinding.rcvLeaderboard.setLayoutManager(builder);
        leaderboardColumns = columns;
    }


    @Override
    public void onClick(View view) {
        if (binding == null)
            return;
        if (view == binding.search) {
            reportState("search", "click", null);
            startActivity(new Intent(getActivity(), DramaV4SearchActivity.class));
        } else if (view == headerBinding.tvLeaderboardSubTitle && leaderboard != null) {
            Map<String, String> data = new HashMap<>();
            data.put("rankSubTitle", leaderboard.rankSubTitle);
            data.put("rankSubAction", leaderboard.rankSubAction);
            reportState("more", "click", data);
            EventBus.getDefault().post(new NavigateEvent(leaderboard.rankSubAction));
        }
    }


    /**
     * Needs headerBinding, so onViewCreated calls it right after inflating the header. It builds
     * the leaderboard with one span, 20dp spacing and a transparent 100×30dp trailing spacer. Its
     * scroll listener re-arms the leaderboard impression pass the same way the main list listener
     * re-arms its own.
     */
    public final void initLeaderboard() {
        leaderboardAdapter = new LeaderboardAdapter();
        leaderboardAdapter.setOnItemClickListener(this::onLeaderboardItemClick);
        applyLeaderboardColumns(leaderboardColumns);
        GridSpaceItemDecoration2 gridSpaceItemDecoration = new GridSpaceItemDecoration2(DisplayUtils.dip2px(20), false);
        gridSpaceItemDecoration.setSpaceRange(0, 0);
        headerBinding.rcvLeaderboard.addItemDecoration(gridSpaceItemDecoration);
        headerBinding.rcvLeaderboard.setAdapter(leaderboardAdapter);
        // 添加一个透明的尾部占位
        View tail = new FrameLayout(getContext());
        tail.setLayoutParams(new FrameLayout.LayoutParams(DisplayUtils.dip2px(getContext(), 100), DisplayUtils.dip2px(getContext(), 30)));
        tail.setBackgroundColor(getContext().getResources().getColor(R.color.trans));
        leaderboardAdapter.addFooterView(tail, 0, 0);
        headerBinding.rcvLeaderboard.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                reportEnabled = true;
                leaderboardScrollState = newState;
                if (leaderboardScrollState == 0)
                    leaderboardScrollTime = System.currentTimeMillis();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Callbacks that arrive after this check these fields for null and return, while the
        // adapters and fields of the fragment itself remain.
        headerBinding = null;
        binding = null;
    }

    public final void startTimer() {
        // The first tick arrives one second after subscribing, and ticks are delivered on the main
        // thread.
        timerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onTimerTick);
        addDisposable(timerDisposable);
    }

    public final void cancelTimer() {
        // Removes the timer through RxDisposeHelper and forgets it; onVisible creates a new one.
        removeDisposable(timerDisposable);
        timerDisposable = null;
    }

    /**
     * Every open from this screen passes the scene "drama_home" and the helper to DramaHistory,
     * together with the given level.
     */
    public final void openDrama(DramaItem item, int level) {
        DramaHistory.openDramaFrom(getContext(), item, level, "drama_home", helper);
    }

    public CompositeDisposable compositeDisposable;

    /**
     * Created lazily on first use by RxDisposeHelper.
     */
    @Override
    public CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    public void removeDisposable(Disposable disposable) {
        RxDisposeHelper.removeDisposable(this, disposable);
    }

    public void addDisposable(Disposable disposable) {
        RxDisposeHelper.addDisposable(this, disposable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInited(DpReadyEvent dpReadyEvent) {
        // Loads only if an earlier loadDramas was deferred because the SDK had not started.
        if (dpReadyEvent.status == 1 && loadMorePending) {
            reportState("dramaSdk_success", "loadMoreDramas", null);
            loadDramas();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReadTimerBackend.VideoHomeInfoRes event) {
        if (event == null || binding == null)
            return;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.swipeLayout.getLayoutParams();
        // With the withdraw info shown, the list sits 90dp from the top; otherwise it sits just
        // below the status bar plus 10dp.
        if (event.showWithdraw) {
            lp.topMargin = DisplayUtils.dip2px(getContext(), 90);
        } else {
            lp.topMargin = StatusBarUtils.getStatusBarHeight(Application.get()) + DisplayUtils.dip2px(10);
        }
        binding.swipeLayout.setLayoutParams(lp);
    }

    @Override
    public void onLogin(LoginEvent event) {
        super.onLogin(event);
        // A successful login reloads the list from the first page.
        if (event.isLoggedIn())
            refresh();
    }

    /**
     * Each view's clicks are delivered to onClick.
     */
    public void bindClickListeners(View... views) {
        ViewClickBinder.bindClickListener(this, views);
    }

}
