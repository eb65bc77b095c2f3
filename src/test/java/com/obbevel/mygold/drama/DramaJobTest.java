package com.obbevel.mygold.drama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obbevel.mygold.AppTestBase;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.MainActivityV2;
import com.obbevel.mygold.drama.rongliang.DramaDetailVideoMainView;
import com.obbevel.mygold.drama.rongliang.RongLiangDramaPlayerActivity;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.timer.ReadTimerViewV2;
import com.obbevel.mygold.utils.NetworkHelper;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;

/** The short-drama jobs: the server's list, opening a drama, free and locked episodes, unlocking by ad; gold for watching. */
@RunWith(RobolectricTestRunner.class)
public class DramaJobTest extends AppTestBase {
    @BeforeClass
    public static void windowsVisible() {
        // Shown windows count as visible, as on a device (the cover view takes unlock requests only then).
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
    }

    @AfterClass
    public static void windowsHidden() {
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    @After
    public void forgetLogin() {
        // The login's sticky event would outlive this application and reach the next test's screens.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void listOpensPlayerWithThreeFreeEpisodesAndAnAdUnlocksTheNext() throws Exception {
        // The consent given at an earlier start; the splash then starts the SDKs (ads among them).
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode("privacyAgreed", 1);
        Application.get().initSDKs();
        ReadTimerBackend api = NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class);
        List<DramaItem> all = api.getDramasV4("drama_home", 0, 20, "").execute().body().all;
        DramaItem drama = all.get(0);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DramaHistory.openDramaFrom(host, drama, 1, "drama_home", null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(RongLiangDramaPlayerActivity.class.getName(), intent.getComponent().getClassName());

        RongLiangDramaPlayerActivity player = Robolectric.buildActivity(RongLiangDramaPlayerActivity.class, intent).setup().get();
        login(player);

        DramaDetailVideoMainView episodes = player.binding.revVideo;
        waitFor(() -> episodes.items.size() >= 4);
        for (int i = 0; i < 3; i++) {
            assertFalse(episodes.items.get(i).itemViewLock);
        }
        assertTrue(episodes.items.get(3).itemViewLock);

        // Episode 4 asks the server; it answers "watch an ad", the dialog's button shows the reward
        // ad (the ad stand-in reports shown, reward verified, closed) and the unlock is posted.
        player.requestUnlock(episodes.items.get(3));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(com.obbevel.hongbaokd.R.id.tv_bt).performClick();
        waitForServer(() -> !api.getRongliangDramasDetail(drama.id, 3, 1).execute().body().items.get(0).itemViewLock);
    }

    @Test
    public void aRoundWatchedOnTheDramaFeedBringsGold() throws Exception {
        Backend.readCycle(1000);
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode("privacyAgreed", 1);
        Application.get().initSDKs();
        MainActivityV2 main = signedIn();
        // Back on the drama feed, it tells the floating read timer a drama plays: the timer shows on
        // the screen, asks the server for its round, counts it and reports it.
        for (String tab : List.of("rlDramaFeed", "story", "rlDramaFeed")) {
            main.showFragment3(tab, false, null, null, null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ReadTimerViewV2 timer = Application.get().readTimer;
        waitFor(() -> timer.readState != null && timer.readState.balance >= 30);
        assertEquals(main, timer.attachedActivity);
    }
}
