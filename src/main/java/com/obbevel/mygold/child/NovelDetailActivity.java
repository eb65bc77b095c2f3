/*
 * Shows a text file page by page in a vertical list. onCreate reads the file path and title
 * extras, builds pageReader from the path and adds its first batch of page strings. After the
 * first layout, one more batch is loaded if the laid-out pages are shorter than the list.
 * Afterwards each idle scroll near the end loads another batch while pageReader.b() returns true,
 * otherwise the footer reads that the whole text has loaded. onDestroy clears the binding and
 * calls pageReader.a().
 */
package com.obbevel.mygold.child;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.qg.b;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.ViewUtils;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.databinding.ActivityNovelDetailBinding;

import java.util.List;

public class NovelDetailActivity extends BaseActivity implements ClickActionListener {

    public ActivityNovelDetailBinding binding;

    /**
     * Built from filePath in onCreate; c() supplies each batch of page strings, b() gates scroll
     * loading and a() is called on destroy.
     */
    public b pageReader;
    public NovelPageAdapter pageAdapter;
    public TextView footerView; // 用于显示加载状态的 footer view
    public String filePath;
    public String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNovelDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewUtils.adjustTitleBar(binding.backButton);

        // 从Intent中获取文件路径
        filePath = getIntent().getStringExtra("filePath");
        // Both extras come from ChildrenNovelFragment.openNovelDetail; a missing extra leaves the
        // field null.
        title = getIntent().getStringExtra("title");
        binding.titleView.setText(title);
        bindClickListeners(binding.backButton);

        pageReader = new b(filePath);

        // 初始化RecyclerView
        pageAdapter = new NovelPageAdapter();
        binding.recyclerView.setAdapter(pageAdapter);
        // The first batch is added before layout so checkContentFills has item views to measure.
        pageAdapter.addData(pageReader.c());


        // 布局完成后检查内容是否填满一屏
        binding.recyclerView.post(() -> {
            // Posted to run after the first layout pass, when item views have real heights.
            checkContentFills();

        });
        // 初始化 footerView
        footerView = new TextView(this);
        footerView.setTextColor(Color.BLACK);
        footerView.setText("正在加载更多...");
        footerView.setGravity(Gravity.CENTER);
        pageAdapter.addFooterView(footerView);
        LinearLayout.LayoutParams fakeBottomItemlayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(40.0F));
        // The footer is 40dp tall and spans the full width.
        footerView.setLayoutParams(fakeBottomItemlayoutParams);

        // 添加滚动监听
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checking only on idle avoids loading repeatedly while a fling is still moving.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        // Footers are excluded so the count covers pages only. Example: 10 pages
                        // plus 1 footer gives 11 items, so totalItemCount is 10.
                        int totalItemCount = layoutManager.getItemCount() - pageAdapter.getFooterLayoutCount();
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        Logger.logInfo("xxq", "onScrollStateChanged: lastVisibleItemPosition = " + lastVisibleItemPosition + " totalItemCount = " + totalItemCount);
                        // Loads once the last visible position is within the last two pages; with
                        // 10 pages, position 8 or 9 triggers it.
                        if (lastVisibleItemPosition >= totalItemCount - 2) {
                            // When b() returns false, the footer text changes instead of loading.
                            if (pageReader.b()) {
                                footerView.setText("正在加载更多...");
                                loadMore();
                                Logger.logInfo("xxq", "onScrollStateChanged: 正在加载更多 完成后总共 " + pageAdapter.getItemCount() + " ");
                            } else {
                                // 没有更多数据了
                                Logger.logInfo("xxq", "onScrollStateChanged: 没有更多数据了");
                                footerView.setText("全文加载完成");
                            }
                        }
                    }
                }
            }
        });

    }

    private void checkContentFills() {
        // The posted check can run after onDestroy has set binding to null.
        if (binding == null) return;
        int recyclerViewHeight = binding.recyclerView.getHeight();
        int scrollRange = 0;

        if (pageAdapter != null) {
            int itemCount = pageAdapter.getItemCount();
            int footerItemCount = pageAdapter.getFooterLayoutCount();

            // Footer positions sit after the pages and are skipped. findViewByPosition returns
            // null for positions not laid out, so only on-screen pages add height.
            for (int i = 0; i < itemCount - footerItemCount; i++) {
                // 获取 item 的 view
                View view = binding.recyclerView.getLayoutManager().findViewByPosition(i);
                if (view != null) {
                    scrollRange += view.getHeight();
                }
            }
        }
        // Example: a 1800px list with two laid-out 700px pages sums to 1400, so one more batch is
        // loaded; this check runs only once.
        if (scrollRange < recyclerViewHeight) {
            Logger.logInfo("xxq", "不足一页，加载更多: ");
            // 内容高度小于RecyclerView的高度时加载更多数据
            loadMore();
        }
    }

    /**
     * Appends whatever c() returns, without checking b() itself; the scroll path checks b() first.
     */
    public final void loadMore() {
        // 加载更多数据
        List<String> pageContents = pageReader.c();
        // 添加到RecyclerView
        pageAdapter.addData(pageContents);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清理绑定
        binding = null;
        // 清理资源
        if (pageReader != null) {
            // pageReader.a() runs after super.onDestroy and after binding is cleared.
            pageReader.a();
        }
    }

    @Override
    public void onClick(View v) {
        // Only backButton is registered with this listener, in onCreate.
        if(v == binding.backButton){
            finish();
        }
    }
}
