/*
 * Exercises the ad code against a mediation config held in a system property, where each code
 * names an adapter class, an optional init class and app id, and a slot. The first test runs a
 * reward, an interstitial and a feed through RewardAdLauncher, InterstitialAdManager and
 * CommonNativeAdView, compares each callback sequence in order, then checks the feed view's
 * rendered child. The property is set once before the class and cleared after it, so all tests
 * read the same entries.
 */
package com.obbevel.mygold.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.google.gson.Gson;
import com.ixtavio.mob.template.dynamic.engine.widget.AspectRatioFrameLayout;
import com.ixtavio.mobad.template.info.AdInfoView;
import com.lxj.xpopup.XPopup;
import com.obbevel.mygold.AppTestBase;
import com.obbevel.mygold.HelpActivity;
import com.obbevel.mygold.ad.ks.KsCustomerNative;
import com.obbevel.mygold.dialog.TestAdDialog;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.Reporter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.AdSdkInitializer;

/** Ads: reward, interstitial and feed ads served by the custom network adapters, and the part's screens. */
@RunWith(RobolectricTestRunner.class)
public class AdPartTest extends AppTestBase {
    /**
     * Callbacks are recorded in arrival order. The list is cleared between the ad kinds so each
     * sequence is compared on its own.
     */
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void start() {
        // The platform's waterfall: these codes go to the custom Baidu and Kuaishou adapters.
        System.setProperty("mediation.config", "{'bd-reward': {'init': 'com.obbevel.mygold.ad.baidu.BaiduCustomerConfig',"
                + " 'appId': 'bd-app', 'class': 'com.obbevel.mygold.ad.baidu.BaiduCustomerReward', 'slot': '7001'},"
                + " 'ks-intst': {'init': 'com.obbevel.mygold.ad.ks.KsCustomerConfig', 'appId': 'ks-app',"
                + " 'class': 'com.obbevel.mygold.ad.ks.KsCustomInterstitial', 'slot': '8001'},"
                + " 'ks-feed': {'class': 'com.obbevel.mygold.ad.ks.KsCustomerNative', 'slot': '8002'}}");
    }

    @AfterClass
    public static void stop() {
        // Clearing the property keeps these entries from reaching other test classes run in the
        // same JVM.
        System.clearProperty("mediation.config");
    }

    @Test
    public void customAdaptersServeRewardInterstitialAndFeed() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdSdkInitializer.init(activity.getApplicationContext());
        // The reward code "bd-reward" selects the Baidu reward entry of the property, whose slot
        // is 7001.
        AppServer.getConfig(activity).mRewardAd = "bd-reward";
        RewardAdLauncher.show(activity, "test", false, Collections.emptyMap(), new RewardAd2.RewardAdCallback() {
            @Override
            public void onResult(boolean result) {
                events.add("result:" + result);
            }

            @Override
            public void onFailed(String message) {
                // The failure callback's message is recorded under the "completed:" prefix. Its
                // parts are the ad kind, the code and a trailing 0, joined by "|".
                events.add("completed:" + message);
            }

            @Override
            public void onShown() {
                events.add("shown");
            }
        });
        // The reward run must give exactly shown, then the onFailed report. A result callback
        // among the first two would fail the comparison.
        waitFor(() -> events.size() == 2);
        assertEquals(List.of("shown", "completed:RewardedVideo|bd-reward|0"), events);

        events.clear();
        InterstitialAdManager.showAd(activity, "test", "ks-intst", new InterstitialAdManager.InterstitialAdCallback() {
            @Override
            public void onLoaded(boolean ok) {
                events.add("loaded:" + ok);
            }

            @Override
            public void onClose() {
                events.add("closed");
            }

            @Override
            public void onShow(String info) {
                events.add("shown:" + info);
            }
        });
        waitFor(() -> events.contains("closed"));
        // Expected order: the load flag, then the shown info in the same kind|code|0 form, then
        // the close.
        assertEquals(List.of("loaded:true", "shown:Interstitial|ks-intst|0", "closed"), events);

        // A feed banner: the Kuaishou express ad renders into it.
        CommonNativeAdView feed = new CommonNativeAdView(activity);
        activity.setContentView(feed);
        // 2f is the aspect ratio passed to setup. The wait ends when the rendered ad is added as
        // the view's single child.
        feed.setup(activity, "ks-feed", "test", 2f);
        waitFor(() -> feed.getChildCount() == 1);
    }

    /** The Kuaishou feed adapter reports a lost bid for its express ad, as for a self-rendered one. */
    @Test
    public void theKuaishouFeedAdapterReportsALostBidOfItsExpressAd() throws Exception {
        // pendingLogItems is static, so clearing it first keeps another test's entries from
        // satisfying the wait below.
        Reporter.pendingLogItems.clear();
        KsCustomerNative loader = new KsCustomerNative();
        // "8002" is the ks-feed slot of the property. The wait for ads shows the load completed
        // before the bid result is given.
        loader.load(RuntimeEnvironment.getApplication(), new AdSlot.Builder().build(), new MediationCustomServiceConfig("8002", ""));
        waitFor(() -> loader.ads != null);
        // false reports a lost bid. The report must reach the pending log as a
        // sendLossNotification entry, found by serialising the list with Gson.
        loader.receiveBidResult(false, 5, 1, null);
        waitFor(() -> new Gson().toJson(Reporter.pendingLogItems).contains("sendLossNotification"));
    }

    @Test
    public void screensOpen() throws Exception {
        assertNotNull(Robolectric.buildActivity(DetailContentActivity.class).setup().get().getWindow().getDecorView());

        // HelpActivity opens the test dialog for a "testAd" answer; its button loads and shows a Baidu reward ad.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        TestAdDialog dialog = new TestAdDialog(help);
        new XPopup.Builder(help).asCustom(dialog).show();
        // The popup's binding stays null until its content is built, so the click waits for it.
        waitFor(() -> dialog.binding != null);
        dialog.binding.tvBaiduReward.performClick();
        // The test ends once the ad object exists and is not yet ready, so it checks that loading
        // started, not that it finished.
        waitFor(() -> dialog.rewardVideoAd != null && !dialog.rewardVideoAd.isReady());

        AdInfoView info = new AdInfoView(help);
        info.setInfo(1, "1.0", "com.example.app");
        AspectRatioFrameLayout frame = new AspectRatioFrameLayout(help);
        frame.setAspectRatio(2f);
        frame.addView(info);
        help.setContentView(frame);
        // 800 | (1 << 30) is an EXACTLY MeasureSpec of 800 px in each direction. Measuring by hand
        // runs onMeasure without waiting for a layout pass.
        frame.measure(800 | (1 << 30), 800 | (1 << 30));
        LinearLayout row = (LinearLayout) info.getChildAt(0);
        // The package name must sit in the last child of the info view's first row.
        assertEquals("com.example.app", ((TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString());
    }
}
