/*
 * Shows a card built from a JSON 'config' extra (title, name, icon, image and id) and lets the
 * user copy the id and open another app. onCreate parses the extra with Gson into Config and fills
 * only the views whose config value is non-empty. It then wires the toolbar, copy and OK buttons.
 * Both buttons copy config.id to the clipboard. The OK button then launches the app whose package
 * is named in the code and closes this screen. Each action is reported through report before it
 * runs.
 */
package com.obbevel.mygold;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;

public class WechatMpHelperActivity
  extends BaseActivity
{
  public Config config;
  
  public final void setupExtras() {}
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wechat_mp_helper);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    String configJson = getIntent().getStringExtra("config");
    // Gson fills Config by field name, so fields missing from the JSON stay null and their views
    // keep what the layout defines.
    this.config = ((Config)new Gson().fromJson(configJson, Config.class));
    if (!Strings.isNullOrEmpty(this.config.title)) {
      ((TextView)findViewById(R.id.toolbar_title)).setText(this.config.title);
    }
    if (!Strings.isNullOrEmpty(this.config.title)) {
      ((TextView)findViewById(R.id.toolbar_title)).setText(this.config.title);
    }
    if (!Strings.isNullOrEmpty(this.config.name)) {
      ((TextView)findViewById(R.id.name)).setText(this.config.name);
    }
    // An image is requested only when its URL is non-empty; otherwise that ImageView stays as the
    // layout defines it.
    if (!Strings.isNullOrEmpty(this.config.icon)) {
      ImageView iconView = findViewById(com.kwad.sdk.R.id.icon);
      NetworkHelper.getPicasso().load(this.config.icon).into(iconView);
    }
    if (!Strings.isNullOrEmpty(this.config.image))
    {
      ImageView imageView = findViewById(com.kwad.sdk.R.id.image);
      NetworkHelper.getPicasso().load(this.config.image).into(imageView);
    }
    toolbar.setNavigationOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        WechatMpHelperActivity.this.report("click", "close", null);
        WechatMpHelperActivity.this.finish();
      }
    });
    findViewById(R.id.copy).setOnClickListener(new DebouncedClickListener()
    {
      @Override
      public void onDebouncedClick(View view)
      {
        WechatMpHelperActivity.this.report("copy", "gotoWechat", null);
        ClipboardManager clipboard = (ClipboardManager)WechatMpHelperActivity.this.getSystemService("clipboard");
        String accountId = WechatMpHelperActivity.this.config.id;
        // config.id is used as both the clip label and the clip text.
        clipboard.setPrimaryClip(ClipData.newPlainText(accountId, accountId));
        ToastUtils.showActivityToast(WechatMpHelperActivity.this, "复制成功");
      }
    });
    findViewById(R.id.btn_ok).setOnClickListener(new DebouncedClickListener()
    {
      @Override
      public void onDebouncedClick(View view)
      {
        WechatMpHelperActivity.this.report("click", "gotoWechat", null);
        // A clipboard failure is printed and ignored, so the app launch below still runs.
        try
        {
          ClipboardManager clipboard = (ClipboardManager)WechatMpHelperActivity.this.getSystemService("clipboard");
          String accountId = WechatMpHelperActivity.this.config.id;
          clipboard.setPrimaryClip(ClipData.newPlainText(accountId, accountId));
        }
        catch (Throwable throwable)
        {
          throwable.printStackTrace();
        }
        Intent launchIntent = WechatMpHelperActivity.this.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        // When that package has no launch intent, for example because it is not installed, the
        // click does nothing more and this screen stays open.
        if (launchIntent == null) {
          return;
        }
        // A fresh MAIN/LAUNCHER intent aimed at the found component is started in a new task.
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(launchIntent.getComponent());
        WechatMpHelperActivity.this.startActivity(intent);
        WechatMpHelperActivity.this.finish();
      }
    });
    setupExtras();
  }
  
  /**
   * Holds package-private String fields that Gson sets from JSON keys of the same name.
   */
  public static class Config
  {
    String icon;
    String id;
    String image;
    String name;
    String title;
  }
}
