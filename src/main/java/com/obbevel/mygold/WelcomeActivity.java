/*
 * Welcome screen with a login button and links to the user and privacy policies. The login button
 * reports the click, starts the silent login and closes the screen. Each policy link opens
 * PrivacyWebActivity with a fixed policy URL in the 'url' extra. The lifecycle overrides only
 * delegate to the base class.
 */
package com.obbevel.mygold;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.utils.DebouncedClickListener;

public class WelcomeActivity extends BaseActivity
{
  public long startTime3 = 0L;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // This is set before super.onCreate so the base class already sees it during its own onCreate.
    permissionInitEnabled = false;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.welcome);
    // translucent pixel format, fullscreen and translucent status bar
    getWindow().setFormat(-3);
    getWindow().addFlags(1024);
    getWindow().addFlags(67108864);
    findViewById(R.id.withDrawLayout).setOnClickListener(new DebouncedClickListener()
    {
      @Override
      public void onDebouncedClick(View view)
      {
        WelcomeActivity.this.report("loginWechat", "click", null);
        WelcomeActivity.this.loginWithWechatSilent();
        // finish is called as soon as loginWithWechatSilent returns, without waiting for any login
        // result.
        WelcomeActivity.this.finish();
      }
    });
    findViewById(R.id.user_policy).setOnClickListener(new DebouncedClickListener()
    {
      @Override
      public void onDebouncedClick(View view)
      {
        WelcomeActivity.this.report("click", "userpolicy", null);
        Intent intent = new Intent(WelcomeActivity.this, PrivacyWebActivity.class);
        intent.putExtra("url", "https://www.policy-site.example/html/user-policy-hb.html");
        WelcomeActivity.this.startActivity(intent);
      }
    });
    findViewById(R.id.privacy_policy).setOnClickListener(new DebouncedClickListener()
    {
      @Override
      public void onDebouncedClick(View view)
      {
        WelcomeActivity.this.report("click", "privacypolicy", null);
        Intent intent = new Intent(WelcomeActivity.this, PrivacyWebActivity.class);
        intent.putExtra("url", "https://www.policy-site.example/html/privacy-policy-hb.html");
        WelcomeActivity.this.startActivity(intent);
      }
    });
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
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
