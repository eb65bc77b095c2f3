/*
 * Shows the user's order history in a vertical list. Each time the screen resumes it asks the
 * backend for the orders and passes a non-empty result to OrderAdapter, which fills one row per
 * order. Until data arrives, the adapter shows an empty-state layout. The header's back button is
 * routed to this activity's onClick, which closes the screen.
 */
package com.obbevel.mygold.buy;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alralin.empay.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.databinding.ActivityMyOrderBinding;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.ViewClickBinder;
import com.obbevel.mygold.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MyOrderActivity extends BaseActivity implements ClickActionListener {
    public ActivityMyOrderBinding binding;
    /**
     * Replaced by the response body on each successful load, and that same list object is then
     * handed to the adapter.
     */
    public ArrayList<BuyServiceBackend.PayStatus> orders = new ArrayList<>();
    public OrderAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMyOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewUtils.initHeadLayout(binding.head);
        viewClick(binding.head.getViewById(R.id.back));


        binding.orders.setLayoutManager(new LinearLayoutManager(this));
        // Created with no data, so the empty view set below is what appears until the first
        // non-empty load.
        adapter = new OrderAdapter(null);
        binding.orders.setAdapter(adapter);
        adapter.setEmptyView(com.obbevel.hongbaokd.R.layout.order_item_empty);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list every time the user returns to
        // the screen, for example after paying elsewhere.
        loadOrders();
    }

    public final void loadOrders() {
        NetworkHelper.getApiRetrofit().create(BuyServiceBackend.class).orders().enqueue(new ActivityCallback<ArrayList<BuyServiceBackend.PayStatus>>(this) {

            @Override
            public void handleFailure(@NonNull Call<ArrayList<BuyServiceBackend.PayStatus>> call, Throwable t) {
                // A failed request only shows a toast, and the list keeps whatever it displayed
                // before.
                ToastUtils.showWarnToast(MyOrderActivity.this, "网络繁忙，请稍后重试");
            }

            @Override
            public void handleResponse(@NonNull Call<ArrayList<BuyServiceBackend.PayStatus>> call, @NonNull Response<ArrayList<BuyServiceBackend.PayStatus>> response) {
                if (!response.isSuccessful()) {
                    ToastUtils.showWarnToast(MyOrderActivity.this, "网络繁忙，请稍后重试");
                } else {
                    orders = response.body();
                    // An empty result is ignored, so a list shown earlier stays on screen instead
                    // of switching back to the empty view.
                    if (orders.size() > 0) {
                        adapter.setNewInstance(orders);
                    }
                }
            }

        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        }
    }

    /**
     * Registers this activity as the click listener of each given view, so their taps arrive in
     * onClick.
     */
    public void viewClick(View... view) {
        ViewClickBinder.bindClickListener(this, view);
    }

    public class OrderAdapter extends BaseQuickAdapter<BuyServiceBackend.PayStatus, BaseViewHolder> {

        public OrderAdapter(@Nullable List<BuyServiceBackend.PayStatus> data) {
            super(com.obbevel.hongbaokd.R.layout.order_item, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, BuyServiceBackend.PayStatus payStatus) {
            TextView tv;
            tv = holder.getView(com.kwad.sdk.R.id.title);
            if (tv != null) {
                tv.setText(payStatus.desc);
            }

            tv = holder.getView(com.obbevel.hongbaokd.R.id.amount);
            if (tv != null) {
                tv.setText(payStatus.prices);
            }

            tv = holder.getView(com.obbevel.hongbaokd.R.id.tv_order_id);
            if (tv != null) {
                tv.setText(payStatus.out_trade_no);
            }

            tv = holder.getView(com.kwad.sdk.R.id.time);
            if (tv != null) {
                tv.setText(payStatus.time);
            }

            tv = holder.getView(com.obbevel.hongbaokd.R.id.tv_pay_status);
            if (tv != null) {
                tv.setText(payStatus.pay_status);
            }
        }
    }


}
