/*
 * Robolectric tests of the three ways the cashier opens its H5 pages: through the H5 service the
 * host registers, through the host's scheme callback when settings name a scheme, and not at all
 * when the request fails. A local backend starts once per class, and its base URL is kept in the
 * "cashier.url" system property. setUp registers the H5 service. tearDown clears the service, the
 * scheme callback and the settings key, so no test sees another's state. The last test runs the
 * prefetch request task and its poller directly.
 */
package app.cjpay.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.ttcjpaysdk.base.h5.CJPayH5Activity;
import com.android.ttcjpaysdk.base.service.CJPayServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayH5Service;
import com.bytedance.sdk.empay.proguard.webbridge.DataRequestTask;
import com.bytedance.sdk.empay.proguard.webbridge.ResultPoller;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cashier.ui.H5Navigator;
import app.pay.core.AppConfig;
import app.pay.core.CJPayCallBackCenter;
import backend.Backend;
import settings.CJPaySettingsManager;

/** The cashier's H5 pages as its navigators open them, through a host's H5 service. */
@RunWith(RobolectricTestRunner.class)
public class CJPayH5NavigatorTest {

    private Activity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The expected page address in forgetPasswordOpensTheGuidePage is built from this
        // property.
        System.setProperty("cashier.url", Backend.start());
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The host opens the cashier's H5 pages in CJPayH5Activity.
        CJPayServiceManager.getInstance().registerIService(ICJPayH5Service.class, builder ->
                builder.context.startActivity(new Intent(builder.context, CJPayH5Activity.class)
                        .putExtra(CJPayH5Activity.EXTRA_URL, builder.url)));
    }

    @After
    public void tearDown() {
        // Undoes each per-test registration and setting, so the next test starts without them.
        CJPayServiceManager.getInstance().registerIService(ICJPayH5Service.class, null);
        CJPayCallBackCenter.getInstance().setOpenSchemeWithContextCallback(null);
        CJPaySettingsManager.getInstance().settingsJson().remove("migrate_to_lynx_schemas");
    }

    @Test
    public void forgetPasswordOpensTheGuidePage() {
        CJPayH5Navigator.INSTANCE.openForgetPass("app1", "m1", activity, "&source=pwd");

        // The navigator starts an activity through the registered service. The recorded intent is
        // rebuilt into a running CJPayH5Activity so the URL its WebView loaded can be read.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        CJPayH5Activity page = Robolectric.buildActivity(CJPayH5Activity.class, intent).setup().get();
        // The trailing slash is stripped from the base so the path joins with a single slash. The
        // caller's "&source=pwd" follows the merchant and app ids.
        assertEquals(System.getProperty("cashier.url").replaceAll("/$", "")
                        + "/usercenter/setpass/guide?merchant_id=m1&app_id=app1&source=pwd",
                shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void forgetPasswordGoesToTheHostWhenItHasAScheme() throws Exception {
        CJPaySettingsManager.getInstance().settingsJson().put("migrate_to_lynx_schemas",
                new JSONObject().put("forgetpass_schema", "host://pwd?from=cashier"));
        List<String> opened = new ArrayList<>();
        CJPayCallBackCenter.getInstance().setOpenSchemeWithContextCallback((context, url) -> opened.add(url));

        CJPayH5Navigator.INSTANCE.openForgetPass("app1", "m1", activity, "");

        // With a scheme configured, the merchant and app ids are appended to the scheme's own
        // query with "&", and the callback receives the URL instead of an activity being started.
        assertEquals("[host://pwd?from=cashier&merchant_id=m1&app_id=app1]", opened.toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void linkChatFailureShowsTheNetworkError() throws Exception {
        AppConfig config = new AppConfig();
        config.merchantId = "m1";
        H5Navigator.openLinkChat(activity, config);

        // The backend has no chat-link gateway: the request fails and no page opens.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            // Polls up to 200 times, 50 ms apart, about ten seconds in all, and runs the main
            // looper between tries so a posted toast can appear.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("网络不给力，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPageAskingForAPrefetchTheSettingsNeverNamedGetsNullAtOnce() throws Exception {
        new DataRequestTask("JSON", "/cashier", new HashMap<>(), "pay.example").run(); // no such request is stored
        // Starts non-null so the final assertion proves the callback really ran and handed null.
        JSONObject[] answer = {new JSONObject()};
        // The poller's key is the type, path and host joined with no separator: "JSON" +
        // "/cashier" + "pay.example".
        Thread poller = new Thread(new ResultPoller("JSON/cashierpay.example", result -> answer[0] = result));
        poller.setDaemon(true);
        poller.start();
        // join waits at most 5 s. The assertions then require that the poller has ended, so a
        // poller that kept waiting fails the test instead of hanging it.
        poller.join(5000);
        assertFalse(poller.isAlive());
        assertNull(answer[0]);
    }
}
