/*
 * Shows a paged list of money log entries. On creation it asks the chat backend for the first page
 * of up to 20 entries and replaces the list's data with it. Whenever the list's load-more module
 * asks for more, it requests the next 20 entries, using the count already loaded as the offset,
 * and appends them. Both requests go through an ActivityCallback tied to this activity, and
 * failures show a toast with the error message. The inner adapter binds each entry to a row and
 * colors the amount and description by the entry's sign and remind flag.
 */
package com.obbevel.mygold.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;

import app.log.AppLogger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GoldLogActivity extends BaseActivity {
    /**
     * Shared by the first-page request, the load-more listener and row binding. It is created in
     * onCreate before either request starts, so both callbacks can reach it.
     */
    public QuickAdapter logAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_log);
        findViewById(com.alralin.empay.R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report("click", "close", null);
                finish();
            }
        });

        // Starts with null items, so the list stays empty until the first page arrives through
        // setNewData.
        logAdapter = new QuickAdapter(null);
        RecyclerView listView = findViewById(R.id.logs);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(logAdapter);
        logAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The offset is the number of entries already held. After a first page of 20, the
                // next request asks for offset 20 with count 20, then offset 40, and so on.
                NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).getMoneyLogs(logAdapter.getData().size(), 20).enqueue(new ActivityCallback<ChatsServiceBackend.GetMoneyLogsRes>(GoldLogActivity.this) {
                    @Override
                    public void handleResponse(Call<ChatsServiceBackend.GetMoneyLogsRes> call, Response<ChatsServiceBackend.GetMoneyLogsRes> response) {
                        // A non-successful reply marks the attempt as failed rather than ended, so
                        // the module is not told the data is exhausted.
                        if (!response.isSuccessful()) {
                            logAdapter.getLoadMoreModule().loadMoreFail();
                            ToastUtils.showToast(getApplicationContext(), "网络异常：" + response.message());
                            AppLogger.error("GoldsServiceBackend getAccountInfo failed1,%s", response.message());
                            return;
                        }
                        // An absent body or an empty page is treated as the end of the data, so
                        // the module stops asking for further pages.
                        if (response.body() == null || response.body().items.size() == 0) {
                            logAdapter.getLoadMoreModule().loadMoreEnd();
                            return;
                        }
                        logAdapter.addData(response.body().items);
                        // Completion is signalled only after the new entries are added, so the
                        // next load is triggered from the new end of the list.
                        logAdapter.getLoadMoreModule().loadMoreComplete();
                    }

                    @Override
                    public void handleFailure(Call<ChatsServiceBackend.GetMoneyLogsRes> call, Throwable t) {
                        logAdapter.getLoadMoreModule().loadMoreFail();
                        ToastUtils.showActivityToast(GoldLogActivity.this, "网络异常：" + t.getMessage());
                    }

                });
            }
        });

        // First page. The adapter holds no entries yet, so the offset passed is its item count at
        // creation.
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).getMoneyLogs(logAdapter.getItemCount(), 20).enqueue(new ActivityCallback<ChatsServiceBackend.GetMoneyLogsRes>(this) {
            @Override
            public void handleResponse(Call<ChatsServiceBackend.GetMoneyLogsRes> call, Response<ChatsServiceBackend.GetMoneyLogsRes> response) {
                if (!response.isSuccessful()) {
                    ToastUtils.showActivityToast(GoldLogActivity.this, "网络异常：" + response.message());
                    AppLogger.error("GoldsServiceBackend getAccountInfo failed1,%s", response.message());
                    return;
                }

                // Like the load-more path, this branch checks the body for null before
                // reading its items.
                if (response.body() == null) {
                    return;
                }
                // Replaces whatever the list holds with the first page instead of appending to it.
                logAdapter.setNewData(response.body().items);
            }

            @Override
            public void handleFailure(Call<ChatsServiceBackend.GetMoneyLogsRes> call, Throwable t) {
                ToastUtils.showActivityToast(GoldLogActivity.this, "网络异常：" + t.getMessage());
            }

        });
    }

    /**
     * Implementing LoadMoreModule makes the library call addLoadMoreModule, so getLoadMoreModule
     * has a module to return.
     */
    public final class QuickAdapter extends BaseQuickAdapter<ChatsServiceBackend.MoneyLog, BaseViewHolder> implements LoadMoreModule {

        public QuickAdapter(List<ChatsServiceBackend.MoneyLog> items) {
            super(R.layout.chat_money_log_item, items);
        }

        @Override
        public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        @Override
        public void convert(BaseViewHolder holder, ChatsServiceBackend.MoneyLog moneyLog) {
            // Null text fields become empty strings, so a missing field clears a recycled row's
            // old text instead of leaving it in place.
            holder.setText(com.kwad.sdk.R.id.title, Strings.nullToEmpty(moneyLog.title));
            TextView amountText = holder.getViewOrNull(R.id.amount);
            amountText.setText(Strings.nullToEmpty(moneyLog.amountText));
            // Only positive amounts get the main color. For example, an amount of 5 shows in the
            // main color, while 0 or -3 use the normal text color.
            if (moneyLog.amount > 0) {
                amountText.setTextColor(getResources().getColor(R.color.main_color));
            } else {
                amountText.setTextColor(getResources().getColor(R.color.textNormal));
            }
            TextView desc = holder.getViewOrNull(com.alralin.empay.R.id.desc);
            desc.setText(Strings.nullToEmpty(moneyLog.desc));
            // The remind flag switches the description to the error color. Otherwise it uses the
            // secondary description color.
            if (moneyLog.remind) {
                desc.setTextColor(getResources().getColor(R.color.notification_error));
            } else {
                desc.setTextColor(getResources().getColor(R.color.desc_text2));
            }
            holder.<TextView>getViewOrNull(com.kwad.sdk.R.id.time).setText(Strings.nullToEmpty(moneyLog.time));
        }
    }
}
