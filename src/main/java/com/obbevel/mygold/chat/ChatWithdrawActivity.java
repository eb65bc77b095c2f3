/*
 * Shows the user's balance, a short list of recent money log entries and a withdraw button,
 * reloaded from the backend on every resume. onResume calls loadMoneyLogs, which fetches the logs
 * asynchronously and, on success, fills the balance and note views, sets the help icon's
 * visibility and the withdraw button's enabled state, and passes the entries to MoneyLogAdapter.
 * logsResponse is shared with the click handlers set up in onCreate, which do nothing until a
 * response has arrived. A failed or unsuccessful request shows a toast and closes the screen.
 */
package com.obbevel.mygold.chat;

import com.kongzue.dialog.v3.MessageDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.WebviewActivityPlus;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.ui.UiHelper;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ActivityCallback;

import java.util.ArrayList;
import java.util.List;

import ui.popup.TextInfo;

import retrofit2.Call;
import retrofit2.Response;

public class ChatWithdrawActivity extends BaseActivity {
  // Sentinel entry appended to the list to render the footer row linking to the full log.
  public static ChatsServiceBackend.MoneyLog endMarker = new ChatsServiceBackend.MoneyLog();
  public ListView logList;
  public MoneyLogAdapter adapter;
  /**
   * Null until the first response is handled. The withdraw and note handlers check it before
   * reading it.
   */
  public ChatsServiceBackend.GetMoneyLogsRes logsResponse;

  /**
   * Keeps its own list. After setItems, callers must call notifyDataSetChanged for the ListView to
   * redraw, as loadMoneyLogs does.
   */
  public final class MoneyLogAdapter extends BaseAdapter {
    public ArrayList<ChatsServiceBackend.MoneyLog> items = null;

    public MoneyLogAdapter() {
      items = new ArrayList<>();
    }

    /**
     * Replaces the contents instead of keeping the caller's list. A null argument would throw in
     * addAll.
     */
    public void setItems(List<ChatsServiceBackend.MoneyLog> items) {
      this.items.clear();
      this.items.addAll(items);
    }

    @Override
    public int getCount() {
      return items.size();
    }

    @Override
    public Object getItem(int i) {
      return items.get(i);
    }

    @Override
    public long getItemId(int i) {
      // The position doubles as the id, so ids are not stable across reloads.
      return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
      ChatsServiceBackend.MoneyLog item = items.get(position);
      // This is an identity check, so only the shared sentinel instance gets the footer row. A
      // MoneyLog with equal fields would not.
      if (item == endMarker) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_money_log_end, null);
        layout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Intent i = new Intent(ChatWithdrawActivity.this, GoldLogActivity.class);
            startActivity(i);
          }
        });

        return layout;
      }
      View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_money_log_item, null);

      TextView title = layout.findViewById(com.kwad.sdk.R.id.title);
      title.setText(Strings.nullToEmpty(item.title));

      TextView amount = layout.findViewById(R.id.amount);
      amount.setText(Strings.nullToEmpty(item.amountText));
      // Amounts above zero use the main color. Zero and negative amounts use the normal text
      // color.
      if (item.amount > 0) {
        amount.setTextColor(getResources().getColor(R.color.main_color));
      } else {
        amount.setTextColor(getResources().getColor(R.color.textNormal));
      }

      TextView desc = layout.findViewById(com.alralin.empay.R.id.desc);
      desc.setText(Strings.nullToEmpty(item.desc));
      // Entries flagged remind show their description in the error color.
      if (item.remind) {
        desc.setTextColor(getResources().getColor(R.color.notification_error));
      } else {
        desc.setTextColor(getResources().getColor(R.color.desc_text2));
      }

      TextView time = layout.findViewById(com.kwad.sdk.R.id.time);
      time.setText(Strings.nullToEmpty(item.time));

      return layout;
    }
  }

  public final void loadMoneyLogs() {
    // The request runs asynchronously. Both callbacks go through ActivityCallback, which is bound
    // to this activity.
    NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class)
        .getMoneyLogs(0, 4)
        .enqueue(new ActivityCallback<ChatsServiceBackend.GetMoneyLogsRes>(this) {
          @Override
          public void handleFailure(Call<ChatsServiceBackend.GetMoneyLogsRes> call, Throwable t) {
            ToastUtils.showToast(ChatWithdrawActivity.this,"网络异常,请稍后再试");
            finish();
          }

          @Override
          public void handleResponse(Call<ChatsServiceBackend.GetMoneyLogsRes> call, Response<ChatsServiceBackend.GetMoneyLogsRes> response) {
            // The field is stored before the success check. The unsuccessful branch closes the
            // screen anyway.
            logsResponse = response.body();
            if (response.isSuccessful() && logsResponse != null) {
              // Whether withdrawal is allowed comes entirely from the server response.
              findViewById(R.id.withdraw).setEnabled(logsResponse.enableWithdraw);
              ((TextView) findViewById(R.id.money)).setText(Strings.nullToEmpty(logsResponse.money));
              ((TextView) findViewById(R.id.note)).setText(Strings.nullToEmpty(logsResponse.note));
              // This only hides the help icon. The note box stays clickable and can still open
              // explain_url.
              if (Strings.isNullOrEmpty(logsResponse.moreNote)) {
                findViewById(R.id.help).setVisibility(View.GONE);
              } else {
                findViewById(R.id.help).setVisibility(View.VISIBLE);
              }

              // items must be non-null here. The sentinel is appended only to a non-empty list, so
              // an empty log shows no footer row. It is added to a freshly parsed list on each
              // load, so the footer never appears twice.
              if (logsResponse.items.size() > 0) {
                logsResponse.items.add(endMarker);
              }

              adapter.setItems(logsResponse.items);
              adapter.notifyDataSetChanged();
            } else {
              ToastUtils.showToast(ChatWithdrawActivity.this,"网络异常,请稍后再试");
              finish();
            }
          }
        });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    permissionInitEnabled = true;
    super.onCreate(savedInstanceState);

    setContentView(R.layout.chat_withdraw);
    UiHelper.attach(this);

    logList = findViewById(R.id.logs);
    adapter = new MoneyLogAdapter();
    logList.setAdapter(adapter);
    findViewById(com.alralin.empay.R.id.back_btn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        report("back", "ButtonClick", null);
        finish();
      }
    });
    findViewById(R.id.note_box).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        report("help", "ButtonClick", null);
        // A configured explain_url takes priority. The moreNote dialog is the fallback, and it is
        // skipped when there is no response or no note.
        if (!Strings.isNullOrEmpty(AppServer.getConfig(ChatWithdrawActivity.this).explain_url)) {
          Intent i = new Intent(ChatWithdrawActivity.this, WebviewActivityPlus.class);
          i.putExtra("url", AppServer.getConfig(ChatWithdrawActivity.this).explain_url);
          startActivity(i);
        } else {
          if (logsResponse != null && !Strings.isNullOrEmpty(logsResponse.moreNote)) {
            // moreNote is rendered as HTML in a left-aligned dialog with 17-point text.
            MessageDialog.show(ChatWithdrawActivity.this, "提示", Html.fromHtml(logsResponse.moreNote))
                .setMessageTextInfo(new TextInfo().setFontSize(17).setGravity(Gravity.LEFT));
          }
        }
      }
    });
    findViewById(R.id.withdraw).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if(logsResponse!=null){
          // The response's v2 flag chooses which withdraw screen opens.
          Intent intent = logsResponse.v2 ?
                          new Intent(ChatWithdrawActivity.this, ChatDoWithdrawV2Activity.class)
                                : new Intent(ChatWithdrawActivity.this, ChatDoWithdrawActivity.class);
          startActivity(intent);
        }
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Loading here instead of in onCreate refreshes the balance and list after returning from a
    // withdraw screen.
    loadMoneyLogs();
  }
}
