/*
 * Shows the user's favorite stories, fetched page by page from NovSdk's getStoryFavorite into a
 * load-more RecyclerView, and reports item exposures and clicks. loadFavorites is the one fetch
 * path; it runs on view creation, load-more, login, re-visibility, and on the SDK-ready event when
 * an earlier call found the SDK not started. The state isFirstPage, page and favoriteIds is shared
 * by these calls: a first-page load resets page to 1 and clears the id set, while later loads step
 * page up and drop ids already shown. While the fragment is visible, a one-second timer checks the
 * list and reports fully visible items, each story key held back for 30 seconds.
 */
package com.obbevel.mygold.story;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import span.SpanBuilder;
import app.novel.StoryHelper;
import org.greenrobot.eventbus.Subscribe;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.bytedance.sdk.commonsdk.biz.proguard.rh.k1;
import com.obbevel.mygold.utils.ViewUtils;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.ViewVisibilityUtils;
import com.obbevel.mygold.utils.DisposableHost;
import events.LoginEvent;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.ActivityChecker;
import com.bytedance.sdk.djx.EMBaseSdk;
import com.bytedance.sdk.nov.api.INovCallback;
import com.bytedance.sdk.nov.api.NovSdk;
import com.bytedance.sdk.nov.api.model.NovOthers;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.MainActivityV2;
import com.obbevel.mygold.databinding.FragmentDramaHistoryBinding;
import com.obbevel.mygold.databinding.ViewHistoryStatusBinding;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.ui.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

public class StoryCollectFragment extends BaseFragment implements ClickActionListener, DisposableHost {
    /**
     * Set in onCreateView and nulled in onDestroyView, so the timer and click paths check it for
     * null first.
     */
    public FragmentDramaHistoryBinding binding;
    /**
     * True means the next load replaces the list and restarts at page 1; bindStories clears it,
     * and onLogin and onReVisible set it again.
     */
    public boolean isFirstPage = true;
    /**
     * Last RecyclerView scroll state; exposure is reported only while it is 0, the idle state.
     */
    public int scrollState;
    /**
     * Set on any scroll change or new data and cleared by reportVisibleItems, so one report pass
     * runs per scroll stop or bind.
     */
    public boolean canExpose;
    public final int pageSize = 20;
    public QuickAdapter adapter;
    /**
     * Content of the adapter's empty view, toggled by updateEmptyState.
     */
    public ViewHistoryStatusBinding statusBinding;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        binding = FragmentDramaHistoryBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ViewUtils.setStatusBarHeight(binding.viewStatusBar);
        binding.title.setText("我的收藏");
        adapter = new QuickAdapter(null);
        // When hosted in MainActivityV2 the back and close controls are hidden and the list gets a
        // 50dp bottom margin; otherwise back is live and finishes the activity.
        if (getActivity() instanceof MainActivityV2) {
            binding.viewBack.setVisibility(View.INVISIBLE);
            binding.viewBack.setClickable(false);
            binding.imgClose.setVisibility(View.INVISIBLE);
            ViewUtils.setBottomMargin(binding.logs,DisplayUtils.dip2px(50.0F));
        } else {
            binding.viewBack.setClickable(true);
            binding.viewBack.setVisibility(View.VISIBLE);
            binding.imgClose.setVisibility(View.VISIBLE);
        }

        binding.logs.setAdapter(adapter);
        binding.logs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                canExpose = true;
                scrollState = newState;
                // The idle moment is stamped so reportVisibleItems can wait a further 1000 ms
                // before reporting.
                if (newState == 0) {
                    lastScrollTime = System.currentTimeMillis();
                }
            }
        });
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.setFooterWithEmptyEnable(true);
        adapter.setHeaderWithEmptyEnable(true);
        // With this off, load-more is not triggered when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadFavorites();
        });
        adapter.setOnItemClickListener((adapter,v,position)->{
            reportItemClick(adapter,v,position);
        });

        statusBinding = ViewHistoryStatusBinding.inflate(getLayoutInflater());
        adapter.setEmptyView(statusBinding.getRoot());
        // If the SDK is not started yet, this sets pendingLoad and onInited retries later.
        loadFavorites();
        bindClickListeners(binding.viewBack);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInited(events.DpReadyEvent initEvent) {
        // Status 2 is taken as ready; the reload happens only if an earlier loadFavorites was
        // deferred.
        if (initEvent.status == 2) {
            if (pendingLoad) {
                Logger.logInfo("xxq","onInited: 初始化成功了");
                loadFavorites();
            }
        }
    }

    @Override
    public void onLogin(LoginEvent loginEvent) {
        super.onLogin(loginEvent);
        isFirstPage = true;
        loadFavorites();
    }

    /**
     * State 1 shows the grey "no favorites" text and image, state 2 hides both, any other value
     * changes nothing; as the empty view it only shows when the list is empty.
     */
    private void updateEmptyState(int state) {
        if (statusBinding != null) {
            if (state == 1) {
                SpanBuilder.Builder builder = SpanBuilder.create();
                builder.append("暂无收藏").color(R.color.color_999999);
                statusBinding.tvStatus.setText(builder.build());
                statusBinding.tvStatus.setVisibility(View.VISIBLE);
                statusBinding.imgStatus.setVisibility(View.VISIBLE);
            } else if (state == 2) {
                statusBinding.tvStatus.setVisibility(View.GONE);
                statusBinding.imgStatus.setVisibility(View.GONE);
            }
        }
    }

    public boolean pendingLoad;

    public HashSet<Long> favoriteIds = new HashSet<>();
    private void loadFavorites() {
        // The empty message is hidden while a request is in flight.
        updateEmptyState(2);
        if (EMBaseSdk.isStartSuccess() && NovSdk.service() != null) {
            pendingLoad = false;
            if (favoriteIds == null) {
                favoriteIds = new HashSet<>();
            }
            // Example: the first call uses page 1; a load-more then asks for page 2, the next for
            // page 3.
            if (isFirstPage || adapter == null) {
                favoriteIds.clear();
                page = 1;
            } else {
                page++;
            }
            NovSdk.service().getStoryFavorite(page, pageSize, new INovCallback<List<NovStory>>() {
                @Override
                public void onSuccess(List<NovStory> storyList, @Nullable NovOthers djxOthers) {
                    // Edits the returned list in place, removing null stories and ids already in
                    // favoriteIds; i-- after each removal rechecks the element that shifted into
                    // slot i. Example: [A, A, B] with an empty set keeps A, removes the second A,
                    // steps back, then keeps B, leaving [A, B].
                    if (storyList != null && storyList.size() > 0) {
                        for (int i = 0; i < storyList.size(); i++) {
                            NovStory story = storyList.get(i);
                            if (story != null) {
                                if (!favoriteIds.contains(story.getId())) {
                                    favoriteIds.add(story.getId());
                                } else {
                                    //已经添加相同的剧了
                                    storyList.remove(i);
                                    i--;
                                }
                            } else {
                                //不合法的剧就删除
                                storyList.remove(i);
                                i--;
                            }
                        }
                    }
                    // An empty result after filtering means no more data: the list is cleared only
                    // on a first-page load, load-more is marked ended and the empty message
                    // returns.
                    if (storyList != null && storyList.size() > 0) {
                        bindStories(storyList);
                    } else {
                        if (isFirstPage) {
                            adapter.setList(null);
                        }
                        adapter.getLoadMoreModule().loadMoreEnd();
                        updateEmptyState(1);
                    }
                }

                @Override
                public void onError(int code, @Nullable String message) {
                    if (adapter != null) {
                        // On failure the load-more state is marked failed. page is stepped back,
                        // so the retry asks for the same page again.
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                    // Example: if page 3 fails, page becomes 2, so the retry's page++ asks for 3
                    // again; page never drops below 1.
                    if (!isFirstPage && page > 1) {
                        page--;
                    }
                    updateEmptyState(1);
                }
            });
        } else {
            Logger.logInfo("xxq","loadMoreDramas: 还没有初始化完成");
            pendingLoad = true;
        }
    }

    /**
     * A first page replaces the list, a later page is appended and ends the load-more spinner.
     * canExpose and scrollState are reset so the next timer tick can report the new rows, and
     * clearing isFirstPage makes the next call step page up.
     */
    private void bindStories(List<NovStory> stories) {
        if (stories != null && !stories.isEmpty()) {
            if (isFirstPage) {
                adapter.setList(stories);
            } else {
                adapter.addData(stories);
                adapter.getLoadMoreModule().loadMoreComplete();
            }
            canExpose = true;
            scrollState = 0;
            isFirstPage = false;
            updateEmptyState(1);
        } else {
            adapter.setList(null);
            isFirstPage = false;
            updateEmptyState(1);
        }
    }

    /**
     * One-based number of the page last requested.
     */
    public int page = 1;

    /**
     * reportTimes maps a story key to the last time a pass saw it fully visible; visibleKeys holds
     * the keys fully visible on the previous pass.
     */
    public HashMap<String, Long> reportTimes,visibleKeys;
    public long lastScrollTime;

    private void reportVisibleItems() {
        if (adapter == null || binding == null) {
            return;
        }
        if (adapter.getData().size() == 0) {
            return;
        }
        if (!canExpose) {
            return;
        }

        if (scrollState != 0) {
            return;
        }
        // Gates: data present, a pending trigger, the list idle, and at least one second since it
        // became idle.
        if (System.currentTimeMillis() - lastScrollTime < 1000) {
            return;
        }
        // Cleared before the work, so a pass runs once per trigger even if it returns early below.
        canExpose = false;

        if (reportTimes == null) {
            reportTimes = new HashMap<>();
        }
        if (visibleKeys == null) {
            visibleKeys = new HashMap<>();
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.logs.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int start = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        if (start < 0 || end < 0) {
            return;
        }

        // Report fully visible items that were not visible on the last check and not reported in the last 30 seconds
        HashMap<String, Long> currentKeys = new HashMap<>();
        for (int i = start; i <= end; i++) {
            View reportView = layoutManager.findViewByPosition(i);
            // Only items whose full height is on screen count.
            if (ViewVisibilityUtils.getVisibleHeightPercent(reportView) == 100) {
                NovStory item = adapter.getItemOrNull(i);
                if (item != null ) {
                    String key = "story_"+item.getId();
                    long time = System.currentTimeMillis();
                    currentKeys.put(key, time);
                    if (!visibleKeys.containsKey(key)) {
                        if (!reportTimes.containsKey(key) || reportTimes.get(key) == null || time - reportTimes.get(key) >= 30000) {
                            reportState(""+i, "itemVisible", StoryHelper.storyToMap(item));
                        }
                    }
                }
            }
        }
        // visibleKeys is replaced by this pass's keys, and reportTimes takes the time of every key
        // seen now, reported or not. Example: a story seen at 0 s and seen again at 20 s is not
        // reported then, and the 30-second window restarts from 20 s.
        visibleKeys.clear();
        visibleKeys.putAll(currentKeys);
        if (visibleKeys.size()>0) {
            reportTimes.putAll(visibleKeys);
        }
    }

    public Disposable timerDisposable;

    /**
     * Created on first use.
     */
    public CompositeDisposable compositeDisposable;

    @Override
    public CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        StatusBarUtils.setStatusBarLightMode(getActivity(), true);
        // onVisible starts the timer and onInvisible stops it, so exposure is only checked while
        // the fragment is shown.
        startTimer();
    }

    @Override
    public void onInvisible() {
        stopTimer();
    }

    private void startTimer() {
        // Ticks every second after a one-second delay; the final observeOn delivers each tick on
        // the main thread, where the views are read.
        timerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick);
        addDisposable(timerDisposable);
    }

    private void stopTimer() {
        removeDisposable(timerDisposable);
        timerDisposable = null;
    }

    private void onTimerTick(Long l) throws Exception {
        reportVisibleItemsIfIdle();
    }


    /**
     * Skips the pass when the view is gone, the list has no layout manager, or the activity is not
     * alive.
     */
    private void reportVisibleItemsIfIdle() {
        if (binding == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.logs.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (!ActivityChecker.isAlive(getActivity())) {
            return;
        }

        reportVisibleItems();
    }

    private void reportItemClick(BaseQuickAdapter adapter,View view,int position) {
        // Uses the fragment's adapter, not the parameter; reports the click with its position,
        // then opens the reader with the history source.
        NovStory item = this.adapter.getItem(position);
        if (item != null) {
            reportState(""+position,"onItemClick",StoryHelper.storyToMap(item));
            StoryHelper.openReader2(getActivity(),item,StoryHelper.SOURCE_HISTORY);
        }
    }

    @Override
    public void onClick(View view) {
        if (binding == null) {
            return;
        }
        // Back reports a close event, then finishes the host activity.
        if (view == binding.viewBack) {
            reportState("click","close",null);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding =  null;
        statusBinding = null;
    }

    @Override
    public void onReVisible() {
        super.onReVisible();
        // Returning to the fragment restarts from page 1; with no base login, rows already shown
        // are cleared first.
        isFirstPage = true;

        if (!AppServer.hasBaseLogged()) {
            if (adapter.getData().size() > 0) {
                adapter.setList(new ArrayList<>());
            }
        }
        if (binding != null) {
            binding.logs.scrollToPosition(0);
            // Posted so the reload runs after the scroll request already queued on the list.
            binding.logs.post(()->loadFavorites());
        }
        if (!EMBaseSdk.isStartSuccess()) {
            k1.i("StoryCollectFragment.onVisibleExceptFirst");
        }
    }

    /**
     * Row adapter for favorites; implementing LoadMoreModule supplies the module that
     * getLoadMoreModule returns.
     */
    public final class QuickAdapter extends BaseQuickAdapter<NovStory, BaseViewHolder> implements LoadMoreModule {

        public QuickAdapter(List<NovStory> data) {
            super(R.layout.item_history_story, data);
        }

        @NonNull
        @Override
        public com.chad.library.adapter.base.module.BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new com.chad.library.adapter.base.module.BaseLoadMoreModule(baseQuickAdapter);
        }


        @Override
        public void convert(@NonNull BaseViewHolder holder, NovStory dramaItem) {
            holder.setText(com.kwad.sdk.R.id.title, dramaItem.getTitle());
            // Shows the chapter total ("共N章") and the chapter reached ("观看到第N章").
            holder.setText(R.id.desc, "共" + dramaItem.getTotal() + "章");
            holder.setText(R.id.lastPos, "观看到第" + dramaItem.getIndex() + "章");
            ImageView cover = holder.getView(R.id.cover);
            Glide.with(getContext()).load(dramaItem.getCoverImage()).into(cover);
        }
    }
}
