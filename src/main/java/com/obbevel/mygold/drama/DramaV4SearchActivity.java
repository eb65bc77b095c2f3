/*
 * Drama search screen: it takes a keyword from the input box, requests one page of results with an
 * offset and a page size, and shows them in a list that loads more pages as the user scrolls. The
 * fields keyword, lastKeyword, pageOffset and isNewSearch are shared by performSearch, its network
 * callbacks and applyResults, and together they decide whether a response replaces the list or is
 * appended to it. While the screen is resumed, a one-second timer reports list items that are
 * fully visible once scrolling has settled. Tapping the follow button before login stores the
 * item, and the login hook sends it afterwards.
 */
package com.obbevel.mygold.drama;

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
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DisposableHost;
import com.obbevel.mygold.utils.KeyboardUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.PopupDialogs;
import com.obbevel.mygold.utils.RxDisposeHelper;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.ViewVisibilityUtils;

import events.LoginEvent;
import events.LoginRequiredEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DramaV4SearchActivity extends BaseActivity implements DisposableHost {
    /**
     * Search results go through loadDramas on this object and come back in applyResults; the same
     * instance is also handed to DramaHistory.openDrama when an item is opened.
     */
    public DramaActionListener resultBatcher;
    public ActivityDramaSearchBinding binding;
    public ViewSeachStatusBinding statusBinding;
    public SearchResultAdapter adapter;
    // 是否为新的搜索
    // true: 新关键字搜索，偏移量归零并替换列表
    // false: 同一关键字翻页，偏移量增加并追加数据
    public boolean isNewSearch = true;

    /**
     * Both values count items, not pages: repeat searches for the same keyword ask for offsets 0,
     * 10, 20 and so on.
     */
    public final int pageSize = 10;
    public int pageOffset = 0;

    /**
     * Kept so that stopPolling can remove this one interval from the shared composite.
     */
    public Disposable pollDisposable;

    /**
     * keyword holds the text of the latest request; lastKeyword holds the text of the latest
     * successful response, and comparing the two selects paging or a fresh search.
     */
    public String keyword;
    public String lastKeyword;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * lastScrollTime, scrollState and canReportVisible gate the visibility reports: a pass runs
     * only after a scroll change or new data, and only once the list has been idle for at least a
     * second.
     */
    public long lastScrollTime;
    public int scrollState;
    public boolean canReportVisible;
    /**
     * Keys are item src followed by id. reportedVisible holds the items fully visible in the
     * previous pass; lastReportTimes holds the last time each key was seen fully visible.
     */
    public HashMap<String, Long> reportedVisible;
    public HashMap<String, Long> lastReportTimes;
    /**
     * Item whose follow button was tapped while logged out; it is sent after login and cleared by
     * addToRecentWatch.
     */
    public DramaItem pendingItem;

    /**
     * List adapter with the load-more module; each row shows title, episode text, introduction and
     * cover.
     */
    public class SearchResultAdapter extends BaseQuickAdapter<DramaItem, BaseViewHolder> implements LoadMoreModule {

        public SearchResultAdapter(@Nullable List<DramaItem> data) {
            super(R.layout.drama_search_item, data);
        }

        @NonNull
        @Override
        public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, DramaItem item) {
            holder.setText(R.id.title, item.title);
            // Status 0 gives the "finished, N episodes in total" wording; any other status gives
            // "updated to episode N".
            if (item.status == 0) {
                holder.setText(R.id.desc, "已完结共" + item.totalOfEpisodes + "集");
            } else {
                holder.setText(R.id.desc, "更新至" + item.totalOfEpisodes + "集");
            }
            holder.setText(R.id.desc2, item.introduce);
            ImageView cover = holder.getView(R.id.cover);
            Glide.with(getContext()).load(item.coverImgUrl).thumbnail(Glide.with(DramaV4SearchActivity.this).load(item.coverImgUrl)).into(cover);

        }
    }


    /**
     * Reports the row position with the item's fields, then opens the drama through DramaHistory
     * with the value 1 and the shared resultBatcher.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DramaItem item = (DramaItem) this.adapter.getItem(position);
        if (item != null) {
            report("" + position, "onItemClick", item.toMap());
            DramaHistory.openDrama(this, item, 1, resultBatcher);
        }

    }


    /**
     * Called by the load-more module at the list end. The input text normally still equals
     * lastKeyword, so performSearch advances the offset and appends the results.
     */
    private void loadMore() {
        performSearch("loadMore");
    }

    /**
     * Only the follow button is registered as a child click. When logged out, the item is parked
     * in pendingItem and a login request event is posted instead of sending it.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.addFollow) {
            DramaItem item = this.adapter.getItem(position);
            if (!AppServer.hasBaseLogged()) {
                this.pendingItem = item;
                EventBus.getDefault().post(new LoginRequiredEvent());
                return;
            }
            addToRecentWatch(item);
        }
    }


    private void onBackClick(View view) {
        report("close", "click", null);
        finish();
    }

    private void onSearchClick(View view) {
        if (binding == null) {
            return;
        }
        report("search", "click", ImmutableMap.of("value", binding.searchInput.getText().toString(), "from", "search_go_btn"));
        triggerSearch();
    }

    /**
     * Only the keyboard's search action is consumed; returning false for other actions leaves them
     * to the default editor handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (binding == null) {
            return false;
        }
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            report("search", "click", ImmutableMap.of("value", binding.searchInput.getText().toString(), "from", "keyboardSearch"));
            triggerSearch();
            return true;
        }
        return false;
    }

    /**
     * Order matters here: the adapter, its empty view and listeners are set up before the list is
     * attached, and showStatus(0) runs after statusBinding exists so the prompt text is shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDramaSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        binding.searchInput.setOnEditorActionListener(this::onEditorAction);
        findViewById(R.id.search_go_btn).setOnClickListener(this::onSearchClick);
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        adapter = new SearchResultAdapter(null);
        statusBinding = ViewSeachStatusBinding.inflate(getLayoutInflater());
        adapter.setEmptyView(statusBinding.getRoot());
        adapter.addChildClickViewIds(R.id.addFollow);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        recyclerView = findViewById(R.id.darams);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Any scroll state change re-enables reporting; reaching idle stamps the time, so the next
        // report waits a further second.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                canReportVisible = true;
                scrollState = newState;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastScrollTime = System.currentTimeMillis();
                }
            }
        });
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.setFooterWithEmptyEnable(true);
        adapter.setHeaderWithEmptyEnable(true);
        // With this off, a first page too short to fill the screen does not trigger a load-more
        // request by itself.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        adapter.setOnItemClickListener(this::onItemClick);
        resultBatcher = new DramaActionListener();

        showStatus(0);
        // The focus request and keyboard are delayed by 500 ms after creation; the binding check
        // skips this if the screen has already been destroyed.
        binding.searchInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 尝试弹出键盘
                if (binding != null) {
                    binding.searchInput.setFocusable(true);
                    binding.searchInput.setFocusableInTouchMode(true);
                    binding.searchInput.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(binding.searchInput,
                            InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
        statusBinding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        startPolling();
    }

    /**
     * The interval's first tick comes one second after the call and then every second. The last
     * observeOn puts the ticks on the main thread, where list views and the layout manager are
     * read.
     */
    public final void startPolling() {
        addDispose(pollDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onIntervalTick)
        );
    }

    /**
     * Called from onStop, so each onResume and onStop pair starts and ends exactly one interval
     * instead of stacking them.
     */
    public final void stopPolling() {
        removeDispose(pollDisposable);
        pollDisposable = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPolling();
    }


    /**
     * Non-empty results pass through the batcher before being shown. An empty or null list clears
     * the adapter and marks the next load as a page turn.
     */
    public final void showResults(List<DramaItem> items) {
        if (items != null && !items.isEmpty()) {
            resultBatcher.loadDramas(items, this::applyResults);
        } else {
            adapter.setList(null);
            isNewSearch = false;
        }
    }

    /**
     * A new search replaces the list; a page turn appends and ends the load-more spinner. Setting
     * scrollState to 0, the idle state, and enabling reporting lets the next tick report the new
     * rows, still subject to the one-second wait since the last scroll.
     */
    private void applyResults(List<DramaItem> items) {
        if (isNewSearch) {
            adapter.setList(items);
        } else {
            adapter.addData(items);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        canReportVisible = true;
        scrollState = 0;
        isNewSearch = false;
    }

    /**
     * The from value is used only in the report. Example: searching "abc" first gives offset 0 and
     * a new search. After success lastKeyword is "abc", so loadMore gives offset 10 and a page
     * turn; if that request fails the offset returns to 0.
     */
    public final void performSearch(String from) {
        if (binding == null) {
            return;
        }
        String keyword = "";
        // The search report is sent only for non-empty text, and empty text then returns before
        // any state changes.
        if (binding.searchInput.getText().length() > 0) {
            keyword = binding.searchInput.getText().toString();
            report("search", "click", ImmutableMap.of("value", keyword, "from", from));
        }
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        this.keyword = keyword;
        if (TextUtils.equals(lastKeyword, keyword)) {
            pageOffset += pageSize;
            isNewSearch = false;
        } else {
            isNewSearch = true;
            pageOffset = 0;
        }
        showStatus(1);
        // lastKeyword is set from this copy only when a response succeeds. A failed request
        // therefore leaves lastKeyword unchanged; a failed page turn steps the offset back, so the
        // next identical search asks for the same page again.
        String searchText = keyword;
        // The request uses the keyword field set just above, so the callbacks and the request
        // refer to the same text.
        NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).searchDramaV4(pageOffset, pageSize, this.keyword).enqueue(new ActivityCallback<List<DramaItem>>(this) {
            @Override
            public void handleFailure(Call<List<DramaItem>> call, Throwable t) {
                showStatus(2);
                if (!isNewSearch) pageOffset -= pageSize;
                if (adapter != null) {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
                ToastUtils.showActivityToast(DramaV4SearchActivity.this, "网络错误，请检查网络");
            }

            @Override
            public void handleResponse(Call<List<DramaItem>> call, Response<List<DramaItem>> response) {
                // Every response sets the not-found text; it is only seen through the empty view,
                // that is, when the list ends up empty.
                showStatus(2);
                if (response.isSuccessful() && response.body() != null) {
                    List<DramaItem> items = response.body();
                    if (items != null && items.size() > 0) {
                        showResults(items);
                    } else {
                        // An empty page clears the list only for a new search; a page turn keeps
                        // the rows already shown. In both cases loadMoreEnd stops further
                        // load-more requests.
                        if (isNewSearch) {
                            adapter.setList(null);
                        }
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                    lastKeyword = searchText;
                } else {
                    // An unsuccessful HTTP status or a null body is handled like a network
                    // failure: the page turn is rolled back and load-more is marked as failed.
                    if (!isNewSearch) pageOffset -= pageSize;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    /**
     * Used by the search button and the keyboard action. Text that equals keyword, the latest
     * request, only hides the keyboard, so pressing search twice does not fetch the next page.
     * Empty text shows a toast, restores the prompt and clears the list.
     */
    public final void triggerSearch() {
        if (binding == null) {
            return;
        }
        if (binding.searchInput.getText() == null) {
            return;
        }
        String text = binding.searchInput.getText().toString();
        if (text.length() > 0) {
            if (!TextUtils.equals(text, keyword)) {
                performSearch("afterTextChanged");
            }
            KeyboardUtils.hideSoftInput(binding.searchInput);
        } else {
            ToastUtils.showActivityToast(this, "请输入关键字搜索");
            showStatus(0);
            adapter.setList(null);
        }
    }

    private void onIntervalTick(Long aLong) throws Exception {
        tryReportVisible();
    }

    /**
     * Reporting is skipped while this activity has tagged popup dialogs open, so rows behind a
     * dialog are not counted as seen.
     */
    public final void tryReportVisible() {
        if (binding == null || layoutManager == null) {
            return;
        }
        if (PopupDialogs.hasDialogTags(this)) {
            return;
        }
        reportVisibleItems();
    }

    /**
     * Reports fully visible rows at most once per scroll change or data change. Example: a row is
     * reported at 0 s and seen again at 10 s, which updates its time. It is not visible at 15 s
     * and is back at 35 s, which is under 30 s since the 10 s sighting, so there is no report. A
     * row that stays visible is never reported twice in a row.
     */
    public final void reportVisibleItems() {
        if (adapter == null) {
            return;
        }
        if (adapter.getData().size() == 0) {
            return;
        }
        if (!canReportVisible) {
            return;
        }
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        if (System.currentTimeMillis() - lastScrollTime < 1000) {
            return;
        }
        // Cleared before the position check, so a pass that finds no visible positions still uses
        // up this scroll change.
        canReportVisible = false;
        if (lastReportTimes == null) {
            lastReportTimes = new HashMap<>();
        }
        if (reportedVisible == null) {
            reportedVisible = new HashMap<>();
        }
        int start = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        if (start < 0 || end < 0) {
            return;
        }
        HashMap<String, Long> visibleItems = new HashMap<>();
        for (int i = start; i <= end; i++) {
            View child = layoutManager.findViewByPosition(i);
            // Only rows with their whole height on screen are counted; partly visible rows are
            // neither reported nor remembered.
            if (ViewVisibilityUtils.getVisibleHeightPercent(child) == 100) {
                DramaItem item = adapter.getItemOrNull(i);
                if (item != null) {
                    String itemKey = item.src + item.id;
                    long newTime = System.currentTimeMillis();
                    visibleItems.put(itemKey, newTime);
                    if (reportedVisible.containsKey(itemKey)) {
                        continue;
                    }
                    boolean shouldReport = false;
                    if (lastReportTimes.containsKey(itemKey) && lastReportTimes.get(itemKey) != null) {
                        long lastTime = lastReportTimes.get(itemKey);
                        if (newTime - lastTime >= 30000) {
                            shouldReport = true;
                        }
                    } else {
                        shouldReport = true;
                    }
                    if (shouldReport) {
                        Map<String, String> params = item.toMap();
                        report(i + "", "itemVisible", params);
                    }
                }
            }
        }
        // The remembered set becomes exactly this pass's fully visible rows, and their times are
        // written to lastReportTimes whether or not they were reported.
        reportedVisible.clear();
        reportedVisible.putAll(visibleItems);
        if (reportedVisible.size() > 0) {
            lastReportTimes.putAll(reportedVisible);
        }
    }

    /**
     * Sends the item's src, id, stored position and title. The toast appears for any HTTP
     * response, including error statuses, while failures are silent. pendingItem is cleared in
     * every case, including a null argument.
     */
    public final void addToRecentWatch(DramaItem pendingItem) {
        if (pendingItem != null) {
            NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).like(pendingItem.src,
                    pendingItem.id + "",
                    DramaHistory.getPosition(pendingItem.src, pendingItem.id) + "",
                    pendingItem.title).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    ToastUtils.showActivityToast(DramaV4SearchActivity.this, "已将本剧集加入最近观看列表");
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {

                }
            });
        }
        this.pendingItem = null;
    }


    @Override
    public void onLoginResultHook(LoginEvent resultEvent) {
        if (pendingItem != null) {
            addToRecentWatch(pendingItem);
        }
    }

    /**
     * Created lazily by getCompositeDisposable and managed through RxDisposeHelper by the add,
     * remove and clear methods below.
     */
    public CompositeDisposable disposables;

    public void unDispose() {
        RxDisposeHelper.clearDisposables(this);
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }

    public void removeDispose(Disposable disposable) {
        RxDisposeHelper.removeDisposable(this, disposable);
    }

    public void addDispose(Disposable disposable) {
        RxDisposeHelper.addDisposable(this, disposable);
    }

    /**
     * Codes: 0 is the enter-keyword prompt, 1 is searching, and 2 is not found; any other code
     * shows empty text.
     */
    public final void showStatus(int i) {
        if (statusBinding == null) {
            return;
        }
        String status = "";
        if (i == 0) {
            status = "请输入关键字搜索短剧";
        } else if (i == 1) {
            status = "正在搜索中...";
        } else if (i == 2) {
            status = "没有找到你搜索的短剧";
        }
        statusBinding.tvStatus.setText(status);
    }

    @Override
    public void finish() {
        super.finish();
        if (statusBinding != null) {
            KeyboardUtils.hideSoftInput(statusBinding.tvStatus);
        }
    }
}
