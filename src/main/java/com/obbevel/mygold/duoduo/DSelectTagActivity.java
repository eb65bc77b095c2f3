/*
 * Lets the user pick a tag from a server-side list filtered by the text field and returns the
 * chosen tag to the caller. Every text change and every load-more call fetchTags, which pages ten
 * rows at a time. A reply is handled only if the field still holds the query it was sent for.
 * lastQuery records the query of the last handled reply, so paging after the text changes restarts
 * at offset 0. A tap on a row sets result code 1002 with the tag in the "tag" extra and closes the
 * screen.
 */
package com.obbevel.mygold.duoduo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.service.UgcVideoServiceBackend;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ActivityCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DSelectTagActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public EditText searchText;
    // Query of the last completed request; a changed query restarts paging
    public String lastQuery = "";
    public QuickAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        permissionInitEnabled = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_tag);

        recyclerView = findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        searchText = findViewById(R.id.search_text);

        adapter = new QuickAdapter();
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);
        adapter.setHeaderWithEmptyEnable(true);
        adapter.setFooterWithEmptyEnable(true);
        findViewById(com.alralin.empay.R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before closing. peekDecorView returns null if the window
                // has no decor view yet, and then the hide step is skipped.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = getWindow().peekDecorView();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                DSelectTagActivity.this.finish();
            }
        });
        View clearButton = findViewById(R.id.clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText("");
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires a request on every keystroke; replies can arrive in any order, and one for
                // a query that is no longer in the field is dropped.
                fetchTags(searchText.getText().toString(),false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                fetchTags(searchText.getText().toString(),true);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UgcVideoServiceBackend.TagItem item = (UgcVideoServiceBackend.TagItem) adapter.getItem(position);
                // A null item still finishes the screen, but without setting a result.
                if (item != null) {
                    Intent i = new Intent();
                    i.putExtra("tag", item.tag);
                    setResult(1002 , i);
                }
                finish();
            }
        });
        fetchTags("", false);
    }

    /**
     * The request sends the text currently in the field. The searchText parameter only sets the
     * start offset and later identifies stale replies. Example: with 10 rows shown and lastQuery
     * "ca", a load-more for "ca" starts at 10; if lastQuery is "c", it starts at 0.
     */
    public final void fetchTags(String searchText, boolean loadMore) {
        // Defaults to appending after the rows shown; a non-paging call, whose reply replaces the
        // list with setNewData below, or a query different from lastQuery restarts at 0.
        int start = adapter.getData().size();
        if (!lastQuery.equals(searchText) || !loadMore) {
            start = 0;
        }
        NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).getTags(this.searchText.getText().toString(), start, 10).enqueue(new ActivityCallback<List<UgcVideoServiceBackend.TagItem>>(this) {

            @Override
            public void handleResponse(Call<List<UgcVideoServiceBackend.TagItem>> call, Response<List<UgcVideoServiceBackend.TagItem>> response) {
                // A reply for an older query, answered after a newer one was sent, is dropped.
                if (!searchText.equals(DSelectTagActivity.this.searchText.getText().toString())) {
                    return;
                }
                List<UgcVideoServiceBackend.TagItem> result = response.body();
                // Set from the field when the reply arrives, which then holds this request's query.
                lastQuery = DSelectTagActivity.this.searchText.getText().toString();
                if (response.isSuccessful() && response.body() != null) {
                    if (loadMore) {
                        // Only an empty page ends paging; a page of any other size, even 3 rows,
                        // leaves load-more open, and the next empty reply ends it.
                        if (result == null || result.isEmpty()) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                            adapter.setEmptyView(R.layout.user_item_empty);
                        } else {
                            adapter.addData(result);
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // A non-paging reply replaces the list, matching the offset of 0 chosen
                        // above.
                        adapter.setNewData(result);
                        if (result == null || result.isEmpty()) {
                            adapter.setEmptyView(R.layout.user_item_empty);
                        }
                    }
                } else {
                    if (loadMore) {
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                    ToastUtils.showActivityToast(DSelectTagActivity.this, "网络异常，请稍后再试");
                }
            }

            @Override
            public void handleFailure(Call<List<UgcVideoServiceBackend.TagItem>> call, Throwable t) {
                // A failed request also records the query, so a retry of load-more for the same
                // text continues from the current row count.
                lastQuery = DSelectTagActivity.this.searchText.getText().toString();
                if (loadMore) {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
                ToastUtils.showActivityToast(DSelectTagActivity.this, "网络异常，请稍后再试:\n" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Shows one tag per row in list_item_select_tag, with its name and count. The load-more module
     * it supplies drives the paging footer that fetchTags updates.
     */
    public final class QuickAdapter extends BaseQuickAdapter<UgcVideoServiceBackend.TagItem, BaseViewHolder> implements LoadMoreModule {

        public QuickAdapter() {
            super(R.layout.list_item_select_tag);
        }

        @Override
        public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        @Override
        public void convert(BaseViewHolder helper, UgcVideoServiceBackend.TagItem item) {
            TextView tv = helper.getViewOrNull(R.id.name);
            tv.setText(item.tag);
            TextView txCount = helper.getViewOrNull(R.id.txCount);
            txCount.setText(item.count);
        }
    }

}
