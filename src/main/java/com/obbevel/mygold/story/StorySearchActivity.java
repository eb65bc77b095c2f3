/*
 * Runs a keyword search for short stories through the NovSdk service and shows the results in a
 * paged RecyclerView, then reports impressions of list items that are fully on screen. A keyboard
 * search action or the search button leads to searchFromInput, then search, and the SDK callback
 * either fills or appends the list through showStories or ends load-more. The fields page,
 * lastKeyword and isNewSearch are shared between search, its callback and showStories; they decide
 * whether a request asks for page 1 or the next page. A one-second ticker runs from onResume to
 * onStop and calls reportVisibleStories, which only does work after the list changes and scrolling
 * has been idle for a second.
 */
package com.obbevel.mygold.story;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.djx.EMBaseSdk;
import com.bytedance.sdk.nov.api.INovCallback;
import com.bytedance.sdk.nov.api.NovSdk;
import com.bytedance.sdk.nov.api.model.NovOthers;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.databinding.ActivityDramaSearchBinding;
import com.obbevel.mygold.databinding.ViewSeachStatusBinding;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.KeyboardUtils;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.ViewVisibilityUtils;
import com.obbevel.mygold.utils.PopupDialogs;
import com.obbevel.mygold.utils.RxDisposeHelper;
import com.obbevel.mygold.utils.DisposableHost;

import events.LoginEvent;
import events.LoginRequiredEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.novel.StoryHelper;

import org.greenrobot.eventbus.EventBus;

public class StorySearchActivity extends BaseActivity implements DisposableHost {
    final int threshold = 10;
    /**
     * One-based page number for the next request; reset to 1 for a new keyword and advanced by one
     * for the same keyword.
     */
    int page = 1;
    final int pageSize = 20;
    private ActivityDramaSearchBinding binding;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private StoryAdapter storyAdapter;
    private ViewSeachStatusBinding statusBinding;
    /**
     * Handle of the one-second ticker. It is set in startPolling and cleared in stopPolling.
     */
    private Disposable pollDisposable;
    /**
     * Story whose follow button was tapped while logged out; it is kept so that onLoginResultHook
     * can handle it after login.
     */
    private NovStory pendingStory;

    private void onPollTick(Long aLong) throws Exception {
        tryReportVisible();
    }

    /**
     * Returns true only for the IME search action, which consumes it; any other action returns
     * false so the default handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (binding == null) return false;

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            report("search", "click", ImmutableMap.of("value", binding.searchInput.getText().toString(), "from", "keyboardSearch"));
            searchFromInput();
            return true;
        }

        return false;
    }

    private void onSearchClick(View v) {
        if (binding == null) return;

        report("search", "click", ImmutableMap.of("value", binding.searchInput.getText().toString(), "from", "search_go_btn"));
        searchFromInput();

    }

    private void onBackClick(View v) {
        report("close", "click", null);
        finish();
    }

    /**
     * Only the addFollow child view reacts. A logged-out user gets a LoginRequiredEvent posted on
     * EventBus instead of the story being handled right away.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View v, int pos) {
        if (v.getId() == R.id.addFollow) {
            NovStory item = storyAdapter.getItem(pos);
            if (!AppServer.hasBaseLogged()) {
                pendingStory = item;
                EventBus.getDefault().post(new LoginRequiredEvent());
            } else {
                handleStory(item);
            }
        }
    }

    /**
     * search reads the current input text. If it still equals lastKeyword, the next page is
     * fetched; if the box was edited since the last search, a new page-1 search starts instead.
     */
    private void onLoadMore() {
        search("loadMore");
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        NovStory item = storyAdapter.getItem(i);

        if (item == null) return;
        // The list position, as a string, is used as the report's first argument.
        report(i + "", "onItemClick", StoryHelper.storyToMap(item));

        StoryHelper.openReader2(StorySearchActivity.this, item, StoryHelper.SOURCE_SEARCH);
    }

    @Override
    public void onLoginResultHook(LoginEvent event) {
        if (pendingStory != null) { //需要处理
            handleStory(pendingStory);
        }
    }

    public void addDispose(Disposable disposable) {
        RxDisposeHelper.addDisposable(this, disposable);

    }

    @Override
    public void finish() {
        // The keyboard is hidden using the status view as anchor; this is skipped once onDestroy
        // has cleared statusBinding.
        super.finish();
        if (statusBinding != null) {
            KeyboardUtils.hideSoftInput(statusBinding.tvStatus);
        }
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        // Created lazily on first use.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    private CompositeDisposable compositeDisposable;

    /**
     * hasNewData is set whenever the list data or the scroll state changes, and cleared once a
     * visibility pass starts. scrollState holds the latest scroll state, and lastScrollTime holds
     * when scrolling last became idle.
     */
    boolean hasNewData;
    int scrollState;
    long lastScrollTime;
    /**
     * reportedTimes maps a story key to the last pass time it was seen fully visible.
     * visibleStories holds the keys that were fully visible in the previous pass.
     */
    HashMap<String, Long> reportedTimes, visibleStories;
    /**
     * Updated only in the success callback, so a failed first search leaves it unchanged and the
     * next attempt is again a fresh page-1 search.
     */
    String lastKeyword;
    /**
     * from names what triggered the search and is only used in reports.
     */
    private void search(String from) {
        if (binding == null) return;
        String query = "";
        if (binding.searchInput.getText().length() > 0) {
            query = binding.searchInput.getText().toString();
            report("search", "click", ImmutableMap.of("value", query, "from", from));
        }

        // The SDK check comes before the empty-query check, so a failed SDK start shows its toast
        // even when the box is empty.
        if (!EMBaseSdk.isStartSuccess()) {
            ToastUtils.showActivityToast(this, "数据初始化失败，请重新打开app");
            report("search", "click", ImmutableMap.of("value", query, "from", from, "error", "EMBaseSdkStartFail"));
            return;
        }

        if (TextUtils.isEmpty(query)) return;

        // Example: with lastKeyword null, typing "cat" gives page 1 and a new search. After
        // success lastKeyword is "cat", and a load-more then requests page 2 and appends.
        if (TextUtils.equals(lastKeyword, query)) {
            isNewSearch = false;
            // page is incremented before the request and is rolled back in onError when the
            // request fails, so a retried load-more asks for the same page again.
            page++;
        } else {
            isNewSearch = true;
            page = 1;
        }

        showStatus(1);
        final String finalQuery = query;
        // query is not final, so the callback captures finalQuery and stores it as lastKeyword on
        // success.
        NovSdk.service().searchStory(query, true, page, pageSize, new INovCallback<List<NovStory>>() {
            @Override
            public void onSuccess(List<NovStory> stories, @Nullable NovOthers others) {
                showStatus(2);

                // An empty or null page clears the list only for a new search. In both cases it
                // marks load-more as ended, so no more pages are requested.
                if (stories != null && stories.size() > 0) {
                    showStories(stories);
                } else {
                    if (isNewSearch) {
                        storyAdapter.setList(null);
                    }
                    storyAdapter.getLoadMoreModule().loadMoreEnd();
                }

                lastKeyword = finalQuery;
            }

            @Override
            public void onError(int code, @Nullable String message) {
                showStatus(2);

                if (!isNewSearch) {
                    page--;
                }
                if (storyAdapter != null) {
                    storyAdapter.getLoadMoreModule().loadMoreFail();
                }
                ToastUtils.showActivityToast(StorySearchActivity.this, "网络错误，请检查网络");
            }
        });

    }

    /**
     * True means the next results replace the list; false means they are appended and load-more is
     * completed.
     */
    boolean isNewSearch = true;
    private void searchFromInput() {
        if (binding == null) return;

        if (binding.searchInput.getText() == null) return;

        String query = binding.searchInput.getText().toString();

        if (query.length() > 0) {

            // Submitting the same text as the last successful keyword does not search again; it only hides
            // the keyboard. Paging goes through onLoadMore instead.
            if (!TextUtils.equals(query, lastKeyword)) {
                search("afterTextChanged");
            }

            KeyboardUtils.hideSoftInput(binding.searchInput);
        } else {
            // An empty input resets the screen and forgets lastKeyword, so the next non-empty
            // search starts again at page 1.
            ToastUtils.showActivityToast(this, "请输入关键字搜索");
            showStatus(0);
            storyAdapter.setList(null);
            lastKeyword = null;
        }
    }

    private void handleStory(NovStory novStory) {

    }

    private void startPolling() {
        // Ticks every second after a one-second delay. It is registered through addDispose, so
        // unDispose also stops it.
        addDispose(pollDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onPollTick(aLong)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDramaSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.searchInput.setHint("搜索热门短故事");

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        findViewById(com.kwad.sdk.R.id.search_go_btn).setOnClickListener(v -> onSearchClick(v));
        findViewById(com.alralin.empay.R.id.back).setOnClickListener(v -> onBackClick(v));

        // The adapter starts with no data. The status view is its empty view, so showStatus text
        // is visible only while the list is empty.
        storyAdapter = new StoryAdapter(null);

        statusBinding = ViewSeachStatusBinding.inflate(getLayoutInflater());
        storyAdapter.setEmptyView(statusBinding.getRoot());
        storyAdapter.addChildClickViewIds(R.id.addFollow);
        storyAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> onItemChildClick(baseQuickAdapter, view, i));
        recyclerView = findViewById(R.id.darams);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(storyAdapter);
        // Any scroll state change marks the list as changed. Reaching idle (state 0) stamps
        // lastScrollTime, which reportVisibleStories waits one second after.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                {
                    hasNewData = true;
                    scrollState = newState;
                    if (scrollState == 0) {
                        lastScrollTime = System.currentTimeMillis();
                    }
                }
            }
        });

        storyAdapter.getLoadMoreModule().setEnableLoadMore(true);
        storyAdapter.setFooterWithEmptyEnable(true);
        storyAdapter.setHeaderWithEmptyEnable(true);
        // Load-more is not triggered when the first page does not fill the screen.
        storyAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        storyAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore());
        storyAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClick(baseQuickAdapter, view, i));
        showStatus(0);

        // Focuses the input and shows the keyboard after 500 ms. binding is checked because the
        // activity may have been destroyed by then.
        binding.searchInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (binding != null) {
                    binding.searchInput.setFocusable(true);
                    binding.searchInput.setFocusableInTouchMode(true);
                    binding.searchInput.requestFocus();
                    //自动弹出键盘
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(binding.searchInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the bindings turns later search callbacks, ticks and status updates into no-ops
        // through their null guards.
        binding = null;
        statusBinding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        startPolling();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPolling();
    }

    public void removeDispose(Disposable disposable) {
        RxDisposeHelper.removeDisposable(this, disposable);
    }

    /**
     * A null or empty list clears the adapter. Otherwise a new search replaces the data, and a
     * later page is appended and completes the load-more footer.
     */
    private void showStories(List<NovStory> stories) {
        if (stories == null || stories.isEmpty()) {
            storyAdapter.setList(null);
            isNewSearch = false;
            return;
        }

        if (isNewSearch) {
            storyAdapter.setList(stories);
        } else {
            storyAdapter.addData(stories);
            storyAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // Marks the new data for the next visibility pass and treats the list as idle; the pass
        // still waits until one second after lastScrollTime.
        hasNewData = true;
        scrollState = RecyclerView.SCROLL_STATE_IDLE;
        isNewSearch = false;
    }

    @Override
    public void unDispose() {
        RxDisposeHelper.clearDisposables(this);
    }

    public class StoryAdapter extends BaseQuickAdapter<NovStory, BaseViewHolder> implements LoadMoreModule {
        public StoryAdapter(@Nullable List<NovStory> data) {
            super(R.layout.item_search_story, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, NovStory novStory) {
            holder.setText(com.kwad.sdk.R.id.title, novStory.getTitle());
            holder.setText(R.id.desc2, novStory.getDesc());
            holder.setText(com.alralin.empay.R.id.desc, novStory.getCategoryName());

            ImageView imageView = (ImageView) holder.getView(R.id.cover);
            Glide.with(getContext()).load(novStory.getCoverImage())
                    .thumbnail(Glide.with(StorySearchActivity.this).load(novStory.getCoverImage())).into(imageView);

        }


        @NonNull
        @Override
        public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }
    }

    private void reportVisibleStories() {
        // The checks below make most ticks return early: an empty list, no change since the last
        // pass, or scrolling still in progress.
        if (storyAdapter == null) return;
        if (storyAdapter.getData().size() == 0) return;

        if (!hasNewData) return;
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) return;

        long currentTime = System.currentTimeMillis();
        // Example: scrolling stops at 10,000 ms. A tick at 10,600 ms returns here, and the tick at
        // 11,600 ms goes on.
        if (currentTime - lastScrollTime < 1000) { //滚动结束后，需要有个延时，确保页面稳定
            return;
        }

        // Cleared before the layout is read, so later ticks return early until the next data or
        // scroll change, even if this pass stops at the position check.
        hasNewData = false;

        if (reportedTimes == null) {
            reportedTimes = new HashMap<>();
        }

        if (visibleStories == null) {
            visibleStories = new HashMap<>();
        }

        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();

        // A position is -1 when no item is laid out.
        if (firstPos < 0 || lastPos < 0) return;

        HashMap<String, Long> newVisibleStories = new HashMap<>();
        for (int index = firstPos; index <= lastPos; index++) {
            View view = layoutManager.findViewByPosition(index);
            int visibleHeightPercent = ViewVisibilityUtils.getVisibleHeightPercent(view);
            // Only items whose full height is on screen count as visible.
            if (visibleHeightPercent == 100) {
                NovStory storyItem = storyAdapter.getItemOrNull(index);
                if (storyItem != null) {
                    String storyKey = "story" + storyItem.getId();
                    currentTime = System.currentTimeMillis();
                    newVisibleStories.put(storyKey, currentTime);
                    // A story that was already fully visible in the previous pass is not reported
                    // again.
                    if (visibleStories.containsKey(storyKey)) continue; //刚刚处于可视状态，不报
                    if (reportedTimes.containsKey(storyKey)) {
                        Long lastReported = reportedTimes.get(storyKey);
                        // Example: reported at 0 s, scrolled away and back at 20 s, it is skipped;
                        // back at 35 s, it is reported again.
                        if (lastReported != null && currentTime - lastReported < 30 * 1000) continue; //最后一次报告时间小于30秒，不报
                    }

                    report(index + "", "itemVisible", StoryHelper.storyToMap(storyItem));
                }
            }
        }

        // The previous set is replaced, so a story that leaves the screen is treated as newly
        // visible when it returns.
        visibleStories.clear();
        visibleStories.putAll(newVisibleStories);

        if (visibleStories.size() > 0) {
            // Every fully visible story gets this pass's time, including the ones skipped above,
            // so a story that stays on screen keeps pushing back its 30-second window.
            reportedTimes.putAll(visibleStories);
        }
    }

    /**
     * 0 shows the prompt, 1 shows "searching" and 2 shows "not found"; any other value shows blank
     * text. Status 2 is set after every response, but it is seen only when the list is empty.
     */
    private void showStatus(int status) {
        if (statusBinding == null) return;

        String content = "";
        if (status == 0) {
            content = "请输入关键字搜索短故事";
        } else if (status == 1) {
            content = "正在搜索中...";
        } else if (status == 2) {
            content = "没有找到你搜索的短故事";
        }
        statusBinding.tvStatus.setText(content);

    }

    private void tryReportVisible() {
        if (binding != null && layoutManager != null) {
            // No impressions are reported while a tagged popup dialog is open on this activity.
            if (PopupDialogs.hasDialogTags(this)) {
                return;
            }
            reportVisibleStories();
        }
    }

    private void stopPolling() {
        // The field is cleared so a later startPolling stores a fresh handle.
        removeDispose(pollDisposable);
        pollDisposable = null;
    }
}
