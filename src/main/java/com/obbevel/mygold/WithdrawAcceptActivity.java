/*
 * Confirms a withdrawal by showing the message, amount and nickname from the intent, an optional
 * ten-second timer, and an OK button that unlocks after three seconds. Pressing OK either shows a
 * rating menu or finishes. onCreate, showRateDialog and goToRate share a counter stored in MMKV
 * under 'showRateDialog'. Each shown menu adds one to it, and choosing the good rating sets it to
 * 3. Once it reaches 3, neither the menu nor the timer appears.
 */
package com.obbevel.mygold;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialog.util.BaseDialog;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.utils.AppUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

public class WithdrawAcceptActivity
  extends BaseActivity
{
  public int goRateFlag = 0;
  public long openTime = 0L;
  public boolean rateShown = false;
  public WebViewFragment webFragment;
  
  private boolean onRateDialogCancel(BaseDialog dialog, View view)
  {
    finish();
    return false;
  }
  
  /**
   * Returns true when the menu is shown, and the activity then finishes from the menu choice.
   * Example: a stored count of 2 shows the menu and saves 3, so the next call returns false at
   * once.
   */
  public final boolean showRateDialog()
  {
    Object localObject = MMKV.defaultMMKV(2, null);
    int i = ((MMKV)localObject).getInt("showRateDialog", 0);
    // the rating prompt is shown at most three times
    if (i >= 3) {
      return false;
    }
    report("showRateDialog", "show", null);
    // The count is saved before the menu appears, so a menu dismissed without a choice still
    // counts.
    MMKV.defaultMMKV(2, null).putInt("showRateDialog", i + 1).commit();
    localObject = new ArrayList();
    ((ArrayList)localObject).add("到账了，好评 ⭐⭐⭐⭐⭐");
    ((ArrayList)localObject).add("没到帐，差评");
    ((ArrayList)localObject).add("一般般，下次再说");
    BottomMenu.show(this, (List)localObject, new OnMenuItemClickListener()
    {
      public void onClick(String text, int index)
      {
        // Index 0 is the good rating, 1 the bad one and any other index the neutral choice, and
        // all three end the activity.
        if (index == 0)
        {
          WithdrawAcceptActivity.this.report("showRateDialog", "good", null);
          WithdrawAcceptActivity.this.goToRate();
        }
        else
        {
          if (index == 1) {
            WithdrawAcceptActivity.this.report("showRateDialog", "bad", null);
          } else {
            WithdrawAcceptActivity.this.report("showRateDialog", "pass", null);
          }
          WithdrawAcceptActivity.this.finish();
        }
      }
    }).setOnCancelButtonClickListener((dialog, view) -> WithdrawAcceptActivity.this.onRateDialogCancel(dialog, view))
      .setTitle("亲，好用就给个好评吧😘");
    return true;
  }
  
  public void goToRate()
  {
    // Storing 3 reaches the limit, so neither the menu nor the timer appears again after the user
    // goes to rate.
    MMKV.defaultMMKV(2, null).putInt("showRateDialog", 3).commit();
    report("goRate", "good", null);
    AppUtils.openMarketComment(this);
    finish();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_withdraw_accept);
    findViewById(R.id.withdraw_accept_back).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        WithdrawAcceptActivity.this.finish();
      }
    });
    this.webFragment = ((WebViewFragment)getSupportFragmentManager().findFragmentById(R.id.webviewFragment));
    ((TextView)findViewById(R.id.tv_withdraw_progress_hint)).setText(getIntent().getStringExtra("message"));
    ((TextView)findViewById(R.id.tv_withdraw_accept_money)).setText(getIntent().getStringExtra("rmb"));
    ((TextView)findViewById(R.id.tv_withdraw_accept_account_name)).setText(getIntent().getStringExtra("nickname"));
    // A goRateFlag of 1 enables the timer, and a stored count of 3 or more forces it off.
    this.goRateFlag = getIntent().getIntExtra("goRate", 0);
    int i = MMKV.defaultMMKV(2, null).getInt("showRateDialog", 0);
    if (i >= 3) {
      this.goRateFlag = 0;
    }
    this.openTime = System.currentTimeMillis();
    if (this.goRateFlag == 1)
    {
      // 0 and 4 are View.VISIBLE and View.INVISIBLE, so the timer replaces the ad area while the
      // ad area keeps its space.
      findViewById(R.id.withdrawTimer).setVisibility(0);
      findViewById(R.id.adView).setVisibility(4);
      final TextView timeText = findViewById(R.id.timeText);
      // ten second countdown, refreshed every second
      findViewById(R.id.withdrawTimer).postDelayed(new Runnable()
      {
        public void run()
        {
          // Ticks stop once the activity is finishing or destroyed, so no view is updated after it
          // closes.
          if ((!WithdrawAcceptActivity.this.isDestroyed()) && (!WithdrawAcceptActivity.this.isFinishing()))
          {
            // Elapsed time is rounded down to whole seconds. The first tick, at about 1000 ms,
            // shows 9. At 10400 ms the text shows 0 and no further tick is posted, and negative
            // values are clamped to 0.
            long secondsLeft = 10L - (System.currentTimeMillis() - WithdrawAcceptActivity.this.openTime) / 1000L;
            long secondsShown = secondsLeft;
            if (secondsLeft < 0L) {
              secondsShown = 0L;
            }
            timeText.setText(secondsShown + "");
            if (secondsShown > 0L) {
              WithdrawAcceptActivity.this.findViewById(R.id.withdrawTimer).postDelayed(this, 1000L);
            }
          }
        }
      }, 1000L);
    }
    final TextView okView = findViewById(R.id.ok);
    // The button stays disabled for three seconds, and three callbacks posted at 1, 2 and 3
    // seconds count its label down 3, 2, 1.
    okView.setEnabled(false);
    okView.setText("知道了(3)");
    okView.postDelayed(new Runnable()
    {
      public void run()
      {
        okView.setText("知道了(2)");
        okView.setEnabled(false);
      }
    }, 1000L);
    okView.postDelayed(new Runnable()
    {
      public void run()
      {
        okView.setText("知道了(1)");
        okView.setEnabled(false);
      }
    }, 2000L);
    okView.postDelayed(new Runnable()
    {
      public void run()
      {
        okView.setText("知道了");
        okView.setEnabled(true);
      }
    }, 3000L);
    okView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        // With the rating limit reached the screen simply closes; otherwise it stays open behind
        // the menu.
        boolean menuShown = WithdrawAcceptActivity.this.showRateDialog();
        if (!menuShown) {
          WithdrawAcceptActivity.this.finish();
        }
      }
    });
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    try
    {
      if (keyCode == 4) {
        return super.onKeyDown(keyCode, event);
      }
      return super.onKeyDown(keyCode, event);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return true;
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
  }
}
