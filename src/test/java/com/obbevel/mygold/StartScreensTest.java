/*
 * Drives the start's secondary screens under Robolectric. Each test builds an activity, clicks its
 * views or calls its WebView clients directly, then waits on the toast, text, URL or finishing
 * state that results. Tests share state through statics: MMKV's consent flag, EventBus, the
 * backend replacement's tabs and texted codes, and the picture selector's singleton config. Each
 * test sets what it needs before building its screen. The web tests reach the page's JavaScript
 * bridge through the WebView shadow, where it is registered as "mygold", and check what it hands
 * the page as the page moves between addresses.
 */
package com.obbevel.mygold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.obbevel.hongbaokd.R;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.utils.DoubleUtils;
import com.obbevel.hongbaokd.wxapi.WXEntryActivity;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.AppServerBackend;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import backend.Backend;
import events.NavigateEvent;

/** The start's other screens open as their callers open them; binding a phone; a push's landing page. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest extends AppTestBase {
    @Test
    public void screensOpen() {
        // setup() runs create, start, resume and visible. A crash in any of those steps for any
        // listed screen fails the loop, so this is a smoke check of each screen's opening.
        for (Class<? extends Activity> c : java.util.List.of(WelcomeActivity.class, RedPacketActivity.class,
                PrivacyConfigActivity.class, HelpActivity.class, BindMobileActivity.class, PrivacyWebActivity.class,
                WXEntryActivity.class)) {
            Activity a = Robolectric.buildActivity(c).setup().get();
            assertNotNull(a.getWindow().getDecorView());
        }
    }

    @Test
    public void bindPhoneShowsTheServersAnswerAndBindsWithTheTextedCode() throws Exception {
        // The main screen answers a "bindmobile" NavigateEvent by starting the bind screen. The
        // test builds the bind screen from that started intent, so it gets whatever extras its
        // real caller puts in.
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        EventBus.getDefault().post(new NavigateEvent("bindmobile"));
        BindMobileActivity bind = login(Robolectric.buildActivity(BindMobileActivity.class, shadowOf(main).getNextStartedActivity()).setup().get());
        ((EditText) bind.findViewById(R.id.mobile)).setText("13800000000");
        // Asking for a code with a number filled in goes to the server. The success toast is
        // waited for because the answer does not arrive within the click.
        bind.findViewById(R.id.getcode).performClick();
        waitFor(() -> "获取验证码成功，请查看手机短信".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.code)).setText(Backend.smsCode("13800000000") + "1");
        bind.findViewById(R.id.login).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.code)).setText(Backend.smsCode("13800000000"));
        bind.findViewById(R.id.login).performClick();
        // If the wrong try above had already finished the screen, this wait would pass for the
        // wrong reason. Only together do the two steps show that the right code alone closes it.
        waitFor(bind::isFinishing);
    }

    @Test
    public void pushLandingPageGivesItsGoldOnceDoubledAfterTheAd() throws Exception {
        // Stores the same consent flag the splash screen's agree button writes, then starts the
        // SDKs as a consented start does, before signing in.
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode("privacyAgreed", 1);
        Application.get().initSDKs();
        signedIn();
        // The intent a push notification's tap brings.
        PushinActivity push = Robolectric.buildActivity(PushinActivity.class, intent(PushinActivity.class)).setup().get();
        // Waiting for the double button to be enabled lets the page's gold arrive first. The text
        // must then read 100, and 200 after the doubling click, with the got label set.
        waitFor(push.doubleGoldText::isEnabled);
        assertEquals("100", push.goldText.getText().toString());
        push.doubleGoldText.performClick();
        waitFor(() -> "200".equals(push.goldText.getText().toString()));
        assertEquals("收入囊中", push.goldGotText.getText().toString());
        // A second landing from the same intent must show the already-collected label instead of
        // granting gold again, so the grant holds once per push.
        PushinActivity again = Robolectric.buildActivity(PushinActivity.class, intent(PushinActivity.class)).setup().get();
        waitFor(() -> "金币已领取".equals(again.goldGotText.getText().toString()));
    }

    @Test
    public void xianwanTabShowsItsAdWallPage() throws Exception {
        Backend.addTab("赚钱", "xianwan", "https://h5.17xianwan.com/adwall/");
        MainActivityV2 main = signedIn();
        // Each bottom view carries its config item as its tag, so the tab is found by the type
        // given to addTab, not by its position.
        View tab = main.bottomViews.stream().filter(v -> "xianwan".equals(((AppServerBackend.Config.ItemV2) v.getTag()).type)).findFirst().get();
        tab.performClick();
        // Both checks are needed: the current fragment must be a web page, and it must be the very
        // fragment the main screen keeps for this tab type.
        waitFor(() -> main.currentFragment instanceof WebViewFragment && main.currentFragment == main.xianwanFragment);
        assertEquals("https://h5.17xianwan.com/adwall/", ((WebViewFragment) main.xianwanFragment).webView.getUrl());
    }

    @Test
    public void webTabGivesTheTokenToItsOwnPagesNotToASiteALinkLeadsTo() throws Exception {
        Backend.addTab("抽奖", "lucky", "https://www.app-site.example/html/lucky.html");
        MainActivityV2 main = signedIn();
        main.bottomViews.stream().filter(v -> "lucky".equals(((AppServerBackend.Config.ItemV2) v.getTag()).type)).findFirst().get().performClick();
        waitFor(() -> main.currentFragment instanceof WebViewFragment);
        WebViewFragment web = (WebViewFragment) main.currentFragment;
        WebView view = (WebView) web.webView.getView();
        ShadowWebView page = shadowOf(view);
        // Runs the page-loaded client callbacks so the fragment sees a finished load before the
        // bridge is read.
        page.performSuccessfulPageLoadClientCallbacks();
        // The same bridge object is kept across every navigation below. Its token answer therefore
        // has to follow the page's current address, not the address it was created for.
        WebViewFragment.JavaScriptInterface bridge = (WebViewFragment.JavaScriptInterface) page.getJavascriptInterface("mygold");
        web.refresh();
        waitFor(() -> "https://www.app-site.example/html/lucky.html".equals(web.getLastUrl()));
        assertEquals(AppServer.getToken(), bridge.getAuthToken());
        // Calls the client's override hook as a tapped link would. A page on another host must get
        // an empty token, and returning to the app's own host must restore the sign-in token.
        page.getWebViewClient().shouldOverrideUrlLoading(view, "https://news.example/today.html");
        waitFor(() -> "https://news.example/today.html".equals(web.getLastUrl()));
        assertEquals("", bridge.getAuthToken());
        page.getWebViewClient().shouldOverrideUrlLoading(view, "https://www.app-site.example/html/tasks.html");
        waitFor(() -> "https://www.app-site.example/html/tasks.html".equals(web.getLastUrl()));
        assertEquals(AppServer.getToken(), bridge.getAuthToken());
    }

    @Test
    public void aPagesFilePickerCancelledAnswersThePage() throws Exception {
        WebviewActivityPlus screen = Robolectric.buildActivity(WebviewActivityPlus.class, intent(WebviewActivityPlus.class, "url", "https://www.app-site.example/html/profile.html")).setup().get();
        WebView view = (WebView) screen.webFragment.webView.getView();
        // The existing comment's 600 ms guard is why the field is reset before the chooser opens.
        java.lang.reflect.Field last = DoubleUtils.class.getDeclaredField("lastClickTime"); // the picker ignores an opening within 600 ms of the last
        last.setAccessible(true);
        // Setting the last click to -600 puts it 600 ms before time zero. For any clock from 0 on,
        // the gap is then at least 600 ms, so this opening is not ignored.
        last.setLong(null, -600);
        boolean[] answered = {false};
        // The callback records whether the page was answered with null, which is how a WebView
        // file chooser reports a cancel. The chooser params argument is left null.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, files -> answered[0] = files == null, null);
        assertEquals(PictureSelectorSupporterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The cancel listener on the selector's singleton config is what the picker calls when the
        // user backs out. It must reach the page's callback with null.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onCancel();
        assertTrue(answered[0]);
    }

    @Test
    public void aClosedWebPageReleasesItsWebViewAndIgnoresItsLateAdCall() throws Exception {
        ActivityController<WebviewActivityPlus> screen = Robolectric.buildActivity(WebviewActivityPlus.class, intent(WebviewActivityPlus.class, "url", "https://www.app-site.example/html/lucky.html")).setup();
        WebView view = (WebView) screen.get().webFragment.webView.getView();
        WebViewFragment.JavaScriptInterface bridge = (WebViewFragment.JavaScriptInterface) shadowOf(view).getJavascriptInterface("mygold");
        // Runs the full close order. Destroying the activity must also destroy the fragment's
        // WebView.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(view).wasDestroyCalled());
        // The test passes only if this late call returns without throwing once the WebView is
        // gone.
        bridge.showRewardAd(); // the page's call, come after the screen closed
        // The privacy page holds its own WebView field and is held to the same release rule.
        ActivityController<PrivacyWebActivity> privacy = Robolectric.buildActivity(PrivacyWebActivity.class, intent(PrivacyWebActivity.class, "url", "https://www.app-site.example/html/privacy.html")).setup();
        privacy.pause().stop().destroy();
        assertTrue(shadowOf(privacy.get().webView).wasDestroyCalled());
    }
}
