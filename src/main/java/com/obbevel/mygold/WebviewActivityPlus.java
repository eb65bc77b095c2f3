/*
 * Shows a web page in a WebViewFragment with its own title bar and close and back buttons.
 * onCreate reads the 'url' and 'title' extras, loads the page and passes the URL to
 * DramaSdkManager. Titles the page reports later replace the bar text through setTextIfChanged.
 * The on-screen back button and the hardware back key both step back through the page history
 * first, and they leave the activity only once no history remains.
 */
package com.obbevel.mygold;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.utils.DramaSdkManager;

public class WebviewActivityPlus
  extends BaseActivity
{
  public WebViewFragment webFragment;
  
  /**
   * Also skips text equal to what is already shown, so a repeated identical title does not touch
   * the view.
   */
  public static void setTextIfChanged(TextView textView, String str) {
    // empty titles and the "404" error title are not shown
    if (Strings.isNullOrEmpty(str) || TextUtils.equals(str, "404")) {
      return;
    }
    CharSequence charSequence = textView.getText();
    if (charSequence != null && charSequence.toString().equals(str)) {
      return;
    }
    textView.setText(str);
  }
  
  private void onCloseClicked(View view) {
    finish();
  }
  
  private void onBackClicked(View view) {
    if (this.webFragment.canGoBack()) {
      this.webFragment.goBack();
      return;
    }
    finish();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_webview_plus);
    // The fragment is looked up first because hideChromeViews, loadUrl and the title listener all
    // act on it.
    this.webFragment = (WebViewFragment)getSupportFragmentManager().findFragmentById(R.id.webviewFragment);
    this.webFragment.hideChromeViews();
    String stringExtra = getIntent().getStringExtra("url");
    this.webFragment.loadUrl(stringExtra);
    DramaSdkManager.tryReportVipInfo(stringExtra);
    final TextView textView = findViewById(com.kwad.sdk.R.id.title);
    // The intent title is shown at once, and a null title becomes an empty string until the page
    // reports its own title.
    textView.setText(Strings.nullToEmpty(getIntent().getStringExtra("title")));
    this.webFragment.setTitleListener(new WebViewFragment.TitleListener() {
          public void onTitleReceived(final String title) {
            WebviewActivityPlus.setTextIfChanged(textView, title);
          }
        });
    findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
            WebviewActivityPlus.this.onCloseClicked(view);
          }
        });
    findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
            WebviewActivityPlus.this.onBackClicked(view);
          }
        });
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    try
    {
      // back key navigates inside the page first
      if (keyCode == 4)
      {
        if (this.webFragment.canGoBack())
        {
          this.webFragment.goBack();
          return true;
        }
        return super.onKeyDown(keyCode, event);
      }
      return super.onKeyDown(keyCode, event);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // This is reached only if the base handler throws, and the key then counts as handled.
    return true;
  }
}
