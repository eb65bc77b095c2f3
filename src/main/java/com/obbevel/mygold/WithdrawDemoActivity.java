/*
 * Lists money log entries in a RecyclerView. onCreate sets up the back button and an adapter with
 * no data, and then calls loadMoneyLogs, which requests entries from the backend through Retrofit.
 * On a successful response with a body, it replaces the adapter data and scrolls to the last row.
 * QuickAdapter binds each entry's amount, title and time to a row.
 */
package com.obbevel.mygold;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class WithdrawDemoActivity
  extends BaseActivity
{
  public QuickAdapter adapter;
  public RecyclerView logList;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_withdraw_demo);
    findViewById(com.alralin.empay.R.id.back_btn).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        WithdrawDemoActivity.this.report("click", "close", null);
        WithdrawDemoActivity.this.finish();
      }
    });
    this.adapter = new QuickAdapter(null);
    this.logList = ((RecyclerView)findViewById(R.id.logs));
    this.logList.setLayoutManager(new LinearLayoutManager(this));
    this.logList.setAdapter(this.adapter);
    // These let the header and footer show even while the list is empty, which is the state until
    // the request succeeds.
    this.adapter.setFooterWithEmptyEnable(true);
    this.adapter.setHeaderWithEmptyEnable(true);
    loadMoneyLogs();
  }
  
  public final void loadMoneyLogs()
  {
    // getMoneyLogs is called once with the fixed arguments 0 and 100, and nothing here requests
    // further entries.
    NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).getMoneyLogs(0, 100).enqueue(new ActivityCallback<ChatsServiceBackend.GetMoneyLogsRes>(this)
    {
      @Override
      public void handleFailure(Call<ChatsServiceBackend.GetMoneyLogsRes> call, Throwable t) {}
      
      @Override
      public void handleResponse(Call<ChatsServiceBackend.GetMoneyLogsRes> call, Response<ChatsServiceBackend.GetMoneyLogsRes> response)
      {
        if ((response.isSuccessful()) && (response.body() != null))
        {
          WithdrawDemoActivity.this.adapter.setNewInstance(response.body().items);
          // keep the newest entry in view
          if (response.body().items.size() > 0) {
            WithdrawDemoActivity.this.logList.scrollToPosition(response.body().items.size() - 1);
          }
        }
      }
    });
  }
  
  public final class QuickAdapter
    extends BaseQuickAdapter<ChatsServiceBackend.MoneyLog, BaseViewHolder>
  {
    public QuickAdapter(List<ChatsServiceBackend.MoneyLog> data)
    {
      super(R.layout.withdraw_demo_item, data);
    }
    
    @Override
    public void convert(BaseViewHolder holder, ChatsServiceBackend.MoneyLog item)
    {
      // Null fields are passed through Strings.nullToEmpty before being shown.
      holder.setText(R.id.rmb, Strings.nullToEmpty(item.amountText));
      holder.setText(com.alralin.empay.R.id.desc, Strings.nullToEmpty(item.title));
      holder.setText(com.kwad.sdk.R.id.time, Strings.nullToEmpty(item.time));
    }
  }
}
