/*
 * Shows a searchable, paged list of goods fetched from the backend and lets a logged-in user
 * exchange one for points through a confirmation dialog. onCreate wires the RecyclerView,
 * QuickAdapter, search box and load-more listener, then calls loadGoods with an empty keyword to
 * get the first page. A fresh search replaces the adapter data and records its keyword in
 * lastKeyword. Each load-more request reuses that keyword and asks for the rows after those
 * already shown. ExchangeClickListener handles the button in each row: it stores the chosen id in
 * selectedGoodId before the dialog opens and reads it back when the user confirms.
 */
package com.obbevel.mygold.duoduo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ActivityCallback;

import java.util.List;

import com.kongzue.dialog.v3.CustomDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScoreExchangeActivity extends BaseActivity {

    /**
     * Created in onCreate; the callbacks in loadGoods and the load-more listener dereference it,
     * so loadGoods must not run before onCreate has set it.
     */
    public QuickAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Id of the good whose exchange dialog was opened last. The confirm button reads this field
     * when it is tapped rather than a captured value, so the request carries whatever id is stored
     * at that moment.
     */
    public int selectedGoodId = 0;
    /**
     * Keyword of the most recent fresh load. Load-more pages use it instead of the current text in
     * the search box.
     */
    private String lastKeyword = "";

    /**
     * Row adapter bound to list_item_good. Implementing LoadMoreModule is what makes
     * getLoadMoreModule available, and onCreate and loadGoods rely on it for paging state.
     */
    public final class QuickAdapter extends BaseQuickAdapter<ChatsServiceBackend.Good, BaseViewHolder>
            implements LoadMoreModule {

        @NonNull
        @Override
        public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        public QuickAdapter() {
            super(R.layout.list_item_good);
        }

        /**
         * Fills one row from a Good. A null or empty icon clears the image so a recycled row does
         * not keep the previous good's picture; otherwise Picasso loads the icon URL into the
         * view. Title, description, counts and date are passed straight to setText.
         */
        @Override
        public void convert(BaseViewHolder holder, ChatsServiceBackend.Good good) {
            ImageView iv = holder.getViewOrNull(com.kwad.sdk.R.id.image);
            if (Strings.isNullOrEmpty(good.icon)) {
                iv.setImageDrawable(null);
            } else {
                NetworkHelper.getPicasso().load(good.icon).into(iv);
            }

            TextView tv = holder.getViewOrNull(R.id.name);
            tv.setText(good.title);

            tv = holder.getViewOrNull(com.alralin.empay.R.id.desc);
            tv.setText(good.desc);

            tv = holder.getViewOrNull(R.id.counts);
            tv.setText(good.counts);

            tv = holder.getViewOrNull(R.id.date);
            tv.setText(good.date);
        }
    }

    /**
     * Receives taps on child views registered through addChildClickViewIds and acts only on the
     * row's button. Without a base login it calls loginWithWechat and stops; otherwise it records
     * the good's id and opens dialog_score_exchange.
     */
    public class ExchangeClickListener implements OnItemChildClickListener {

        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            // The item is fetched and cast before the view id is checked, so a tap on any
            // registered child reads the row's good.
            ChatsServiceBackend.Good good = (ChatsServiceBackend.Good) baseQuickAdapter.getItem(position);
            if (view.getId() == R.id.button) {
                if (!AppServer.hasBaseLogged()) {
                    loginWithWechat();
                    return;
                }
                selectedGoodId = good.id;
                CustomDialog.build(ScoreExchangeActivity.this, R.layout.dialog_score_exchange, new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(final CustomDialog dialog, View view) {
                        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.doDismiss();
                            }
                        });
                        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog closes before the request is sent, so the outcome is
                                // reported only as a toast once the call returns.
                                dialog.doDismiss();
                                NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).scoreExchange(selectedGoodId)
                                        .enqueue(new Callback<ChatsServiceBackend.BaseRes>() {
                                            @Override
                                            public void onFailure(Call<ChatsServiceBackend.BaseRes> call, Throwable t) {
                                                ToastUtils.showActivityToast(ScoreExchangeActivity.this, "网络异常，请稍候再试");
                                            }

                                            @Override
                                            public void onResponse(Call<ChatsServiceBackend.BaseRes> call, Response<ChatsServiceBackend.BaseRes> response) {
                                                // There are three outcomes. A successful status with
                                                // a body whose error is 0 shows the success toast.
                                                // Any other error code shows the activity-shortage
                                                // toast. A failed status or a missing body falls
                                                // back to the same network-error text as onFailure.
                                                if (response.isSuccessful() && response.body() != null) {
                                                    if (response.body().error == 0) {
                                                        ToastUtils.showActivityToast(ScoreExchangeActivity.this, "兑换成功，已存入您的钱包");
                                                    } else {
                                                        ToastUtils.showActivityToast(ScoreExchangeActivity.this, "活跃度不足");
                                                    }
                                                } else {
                                                    ToastUtils.showActivityToast(ScoreExchangeActivity.this, "网络异常，请稍候再试");
                                                }
                                            }
                                        });
                            }
                        });
                    }
                }).show();
            }
        }
    }

    /**
     * Requests up to 10 goods matching keyword. A fresh load (more false) sends 0 as the second
     * argument and stores the keyword in lastKeyword. Load-more sends the number of rows already
     * in the adapter, so with 20 rows shown the call becomes getGoods(keyword, 20, 10).
     */
    public final void loadGoods(String keyword, final boolean more) {
        if (!more) {
            lastKeyword = keyword;
        }
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).getGoods(keyword, more ? adapter.getData().size() : 0, 10)
                .enqueue(new ActivityCallback<List<ChatsServiceBackend.Good>>(this) {
                    @Override
                    public void handleFailure(Call<List<ChatsServiceBackend.Good>> call, Throwable t) {
                        // Only a load-more request has a footer waiting on a result, so only that
                        // path marks the load as failed. A failed fresh load leaves the current
                        // list untouched and just shows the toast.
                        if (more) {
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                        ToastUtils.showActivityToast(ScoreExchangeActivity.this, "网络异常，请稍后再试:\n" + t.getLocalizedMessage());
                    }

                    @Override
                    public void handleResponse(Call<List<ChatsServiceBackend.Good>> call, Response<List<ChatsServiceBackend.Good>> response) {
                        List<ChatsServiceBackend.Good> data = response.body();
                        if (!response.isSuccessful() || data == null) {
                            if (more) {
                                adapter.getLoadMoreModule().loadMoreFail();
                            }
                            ToastUtils.showActivityToast(ScoreExchangeActivity.this, "网络异常，请稍后再试");
                        } else {
                            // A page shorter than 10 means there are no further pages. If 7 goods
                            // come back, they are appended and loadMoreEnd puts the footer in its
                            // end state. A full page of 10 is appended and loadMoreComplete lets
                            // the next scroll request again.
                            if (more) {
                                if (data.isEmpty() || data.size() < 10) {
                                    adapter.addData(data);
                                    adapter.getLoadMoreModule().loadMoreEnd();

                                    adapter.setEmptyView(R.layout.user_item_empty);
                                } else {
                                    adapter.addData(data);
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                }
                            } else {
                                // A fresh load replaces all rows, so new search results never mix
                                // with earlier ones. An empty result shows user_item_empty.
                                adapter.setNewData(data);
                                if (data.isEmpty()) {
                                    adapter.setEmptyView(R.layout.user_item_empty);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while BaseActivity's onCreate
        // runs.
        permissionInitEnabled = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_exchange);

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        findViewById(com.alralin.empay.R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report("back", "ButtonClick", null);
                finish();
            }
        });

        adapter = new QuickAdapter();
        // Registering the button id is what routes taps on it to ExchangeClickListener.
        adapter.addChildClickViewIds(R.id.button);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);
        adapter.setFooterViewAsFlow(true);
        adapter.setHeaderWithEmptyEnable(true);

        final EditText searchText = findViewById(R.id.search_text);
        // Runs a fresh search only for the IME search action, but returns true for every action,
        // so the editor consumes the other actions too.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(ScoreExchangeActivity.this, searchText.getText().toString(), false);
                }
                return true;
            }
        });

        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(ScoreExchangeActivity.this, searchText.getText().toString(), false);
            }
        });

        // The clear button only empties the box, and the list keeps its results until the next
        // search. The TextWatcher below drives its visibility: visible while the text is
        // non-empty, gone otherwise.
        final View view = findViewById(R.id.clear);
        view.setOnClickListener(new View.OnClickListener() {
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
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more reuses the keyword of the last fresh load, so unsearched edits in the
                // box do not change the list being paged.
                search(ScoreExchangeActivity.this, lastKeyword, true);
            }
        });

        adapter.setOnItemChildClickListener(new ExchangeClickListener());

        // Loads the first page with an empty keyword, which also resets lastKeyword.
        loadGoods("", false);
    }

    public static QuickAdapter getAdapter(ScoreExchangeActivity activity) {
        return activity.adapter;
    }

    /**
     * Static forwarder used by the anonymous listeners: it calls loadGoods on the given activity
     * with the same arguments.
     */
    public static void search(ScoreExchangeActivity activity, String text, boolean more) {
        activity.loadGoods(text, more);
    }
}
