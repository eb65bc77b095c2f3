/*
 * Shows the user's gold order history as a paged list of signed amounts, dates and descriptions.
 * onCreate fetches the first 20 orders and replaces the adapter's data with them. The load-more
 * listener requests further pages of 20 at an offset equal to the rows already held and appends
 * them. On both paths a failure shows a toast and writes an error log; only the paging path also
 * marks load-more as failed.
 */
package com.obbevel.mygold;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.service.GoldsServiceBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;

import app.log.AppLogger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GoldLogActivity extends BaseActivity {
  public QuickAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gold_log);
    final Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    // The toolbar's navigation button reports a close click before finishing.
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        report("click", "close", null);
        finish();
      }
    });
    // Starts with no data; the first page arrives asynchronously further down.
    adapter = new QuickAdapter(null);
    RecyclerView view = findViewById(R.id.logs);
    view.setLayoutManager(new LinearLayoutManager(this));
    view.setAdapter(adapter);
    adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // The next page starts at the number of loaded orders, 20 rows at a time.
        final Call<List<GoldsServiceBackend.Order>> call = NetworkHelper.getApiRetrofit()
            .create(GoldsServiceBackend.class).getOrders(adapter.getData().size(), 20);
        call.enqueue(new ActivityCallback<List<GoldsServiceBackend.Order>>(GoldLogActivity.this) {
          @Override
          public void handleFailure(Call<List<GoldsServiceBackend.Order>> call, Throwable e) {
            adapter.getLoadMoreModule().loadMoreFail();
            ToastUtils.showActivityToast(GoldLogActivity.this, "网络异常：" + e.getMessage());
            AppLogger.error("GoldsServiceBackend getOrders failed2,%s", e.getMessage());
          }

          @Override
          public void handleResponse(Call<List<GoldsServiceBackend.Order>> call, Response<List<GoldsServiceBackend.Order>> response) {
            if (!response.isSuccessful()) {
              adapter.getLoadMoreModule().loadMoreFail();
              ToastUtils.showToast(GoldLogActivity.this.getApplicationContext(), "网络异常：" + response.message());
              AppLogger.error("GoldsServiceBackend getAccountInfo failed1,%s", response.message());
            } else {
               // An empty or missing page ends paging. Any other page is appended and paging stays
               // open, so the end is detected only by one more request that returns nothing.
               if (response.body() == null || response.body().size() == 0) {
                 adapter.getLoadMoreModule().loadMoreEnd();
               } else {
                 adapter.addData(response.body());
                 adapter.getLoadMoreModule().loadMoreComplete();
               }
            }
          }
        });
      }
    });
    // The initial load; on success it replaces whatever the adapter holds instead of appending.
    final Call<List<GoldsServiceBackend.Order>> call = NetworkHelper.getApiRetrofit()
        .create(GoldsServiceBackend.class).getOrders(adapter.getItemCount(), 20);
    call.enqueue(new ActivityCallback<List<GoldsServiceBackend.Order>>(this) {
      @Override
      public void handleFailure(Call<List<GoldsServiceBackend.Order>> call, Throwable e) {
        ToastUtils.showActivityToast(GoldLogActivity.this, "网络异常：" + e.getMessage());
        AppLogger.error("GoldsServiceBackend getOrders failed2,%s", e.getMessage());
      }

      @Override
      public void handleResponse(Call<List<GoldsServiceBackend.Order>> call, Response<List<GoldsServiceBackend.Order>> response) {
        if (!response.isSuccessful()) {
          ToastUtils.showActivityToast(GoldLogActivity.this, "网络异常：" + response.message());
          AppLogger.error("GoldsServiceBackend getAccountInfo failed1,%s", response.message());
        } else {
          adapter.setNewData(response.body());
        }
      }
    });
  }

  /**
   * An inner class whose rows bind the fields of GoldsServiceBackend.Order; the load-more module
   * it supplies is the one the paging listener above drives.
   */
  public final class QuickAdapter extends BaseQuickAdapter<GoldsServiceBackend.Order, BaseViewHolder> implements LoadMoreModule {
    public QuickAdapter(List<GoldsServiceBackend.Order> orders) {
      super(R.layout.gold_log_item, orders);
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
      return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    public void convert(BaseViewHolder helper, GoldsServiceBackend.Order order) {
      // The %+d format always shows the sign: an amount of 5 prints "+5", -3 prints "-3", and 0
      // prints "+0".
      helper.setText(R.id.amount, String.format("%+d", order.amount));
      helper.setText(R.id.date, order.createdTime);
      helper.setText(R.id.desc, order.desc);
    }
  }

}
