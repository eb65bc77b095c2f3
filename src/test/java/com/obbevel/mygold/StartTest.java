/*
 * Checks the start order, with the state between steps carried by MMKV's privacyAgreed flag and
 * the AppServer config, which each test sets before building its screen. collectTexts walks the
 * visible view tree depth-first and gathers each non-empty TextView text in child order. The tab
 * and notice assertions therefore compare lists in layout order. Later tests skip the consent
 * prompt by writing the flag that the first test shows the agree button writes.
 */
package com.obbevel.mygold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.chat.ChatService;
import com.obbevel.mygold.permission.plugin.PermissionManager;
import com.obbevel.mygold.service.AppServer;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start under Robolectric: SplashActivity asks for the privacy consent, agreeing
 * leads on to MainActivityV2, whose bottom tabs are the ones the backend replacement's config
 * names, and which starts the notices service. Prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    static void collectTexts(View view, List<String> out) {
        // A hidden parent prunes its whole subtree, so a visible child of an INVISIBLE or GONE
        // parent is left out too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so a blank label adds no "" entry to the lists compared.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // A TextView is not a ViewGroup, so each view is either recorded or descended into, never
        // both.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collectTexts(root, out);
        return out;
    }

    @Test
    public void firstStartAsksConsentThenOpensMainWithTheServerTabsAndNotices() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // getLatestDialog holds the last dialog shown in this test. A null here means no consent
        // prompt appeared.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("the privacy consent shows on the first start", consent);
        View page = consent.findViewById(R.id.page_1);
        System.out.println("SplashActivity, privacy dialog: " + texts(page));

        // The default button is the agree action. It must store privacyAgreed as 1, the value
        // later tests write directly.
        consent.findViewById(R.id.default_btn).performClick();
        assertEquals(1, MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt("privacyAgreed", 0));

        // Either starting the next screen or finishing ends the wait. The next lines then require
        // that an intent for the main screen was started.
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null || splash.get().isFinishing());
        Intent main = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull("agreeing leads on to the main screen", main);
        assertEquals(MainActivityV2.class.getName(), main.getComponent().getClassName());
        // The config's answer comes while the splash ad shows, before the main screen exists.
        waitFor(() -> SplashActivity.configReady);

        // Building the main screen from the splash's own intent keeps any extras the splash
        // passes.
        MainActivityV2 activity = Robolectric.buildActivity(MainActivityV2.class, main).setup().get();
        ViewGroup bottom = activity.findViewById(R.id.main_bottom_layout);
        // Waiting for one config name first means the tabs have been rebuilt from the config
        // before the whole list is compared in order.
        waitFor(() -> texts(bottom).contains("小说"));
        List<String> tabs = texts(bottom);
        System.out.println("MainActivityV2, bottom tabs: " + tabs);
        assertEquals(List.of("剧场", "小说", "聊天", "我的"), tabs);

        // Signed in, the main screen starts the notices service; it shows the server's notice.
        login(activity);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ChatService.class.getName(), service.getComponent().getClassName());
        // Advancing the main looper 30 s lets the service's first ask go out rather than be held
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // it asks at most every 30 s since boot
        Robolectric.buildService(ChatService.class, service).create().startCommand(0, 1);
        NotificationManager notices = activity.getSystemService(NotificationManager.class);
        // The notice's RemoteViews are inflated against the main screen and walked for their
        // texts. waitForServer allows for the server's round trip.
        waitForServer(() -> texts(shadowOf(notices).getNotification(2).contentView.apply(activity, bottom)).contains("今日未签到"));
    }

    @Test
    public void laterStartGoesStraightPastTheConsentGiven() throws Exception {
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode("privacyAgreed", 1);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // With the flag already 1, no dialog is shown and the splash finishes rather than waiting
        // for an answer.
        assertNull(ShadowDialog.getLatestDialog());
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null || splash.get().isFinishing());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void aTaskWaitingForTheSignInRunsOnceSignedIn() throws Exception {
        boolean[] ran = new boolean[1];
        // A task queued before sign-in must not run at once. Signing in the main screen must run
        // it before login returns, as the very next check shows.
        new AppServer().waitLoginThen(() -> ran[0] = true);
        assertFalse(ran[0]);
        login(Robolectric.buildActivity(MainActivityV2.class).setup().get());
        assertTrue(ran[0]);
    }

    /**
     * Builds a fix with only provider and latitude set, which is enough for the latitude
     * assertions below.
     */
    static Location at(String provider, double latitude) {
        Location l = new Location(provider);
        l.setLatitude(latitude);
        return l;
    }

    @Test
    public void afterTheConsentTheLocationWrapperAnswersForTheProviderAskedAndAfresh() {
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode("privacyAgreed", 1);
        AppServer.getConfig(RuntimeEnvironment.getApplication()).isHookPermission = true; // the server's config intercepts device APIs
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Each provider gets its own latitude, 30 for GPS and 31 for network, so answering with
        // the wrong provider's fix fails at once.
        shadowOf(lm).simulateLocation(at(LocationManager.GPS_PROVIDER, 30));
        shadowOf(lm).simulateLocation(at(LocationManager.NETWORK_PROVIDER, 31));
        assertEquals(30, PermissionManager.getLastKnownLocation(lm, LocationManager.GPS_PROVIDER).getLatitude(), 0);
        assertEquals(31, PermissionManager.getLastKnownLocation(lm, LocationManager.NETWORK_PROVIDER).getLatitude(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)); // a minute on, the phone has moved
        shadowOf(lm).simulateLocation(at(LocationManager.NETWORK_PROVIDER, 32));
        // A minute on, the wrapper must report the new 32, not the first network fix of 31.
        assertEquals(32, PermissionManager.getLastKnownLocation(lm, LocationManager.NETWORK_PROVIDER).getLatitude(), 0);
    }
}
