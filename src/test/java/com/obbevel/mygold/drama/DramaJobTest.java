package com.obbevel.mygold.drama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.cpu.api.CPUDramaCommonActivity;
import com.baidu.mobads.cpu.api.CPUManager;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.DJXWidgetFactory;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.exoplayer2.ExoPlayer;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.buy.BuyActivity;
import com.obbevel.mygold.buy.UnlockBuyVipDialog;

import com.obbevel.mygold.AppTestBase;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.MainActivityV2;
import com.obbevel.mygold.RewardMainCoverView;
import com.obbevel.mygold.drama.ad.CommonBannerView;
import com.obbevel.mygold.drama.rongliang.DramaDetailVideoMainView;
import com.obbevel.mygold.drama.rongliang.NativeCardVideoView;
import com.obbevel.mygold.drama.rongliang.RlRecommendDramaFragment;
import com.obbevel.mygold.drama.rongliang.RongLiangDramaPlayerActivity;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.timer.ReadTimerViewV2;
import com.obbevel.mygold.utils.CountDownTimer2;
import com.obbevel.mygold.utils.DramaSdkManager;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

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

    /** The consent given at an earlier start; the splash then starts the SDKs, a drama tab the drama SDK once the ads' is up. */
    static ReadTimerBackend startSdks() throws InterruptedException {
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode("privacyAgreed", 1);
        Application.get().initSDKs();
        waitFor(() -> {
            DramaSdkManager.start();
            return DJXSdk.isStartSuccess();
        });
        return NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class);
    }

    static View find(View v, Predicate<View> p) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), p);
            if (found != null) return found;
        }
        return p.test(v) ? v : null;
    }

    /** The row of a drama SDK page's episode list, by its episode. */
    static TextView row(View page, String episode) {
        return (TextView) find(page, v -> v instanceof TextView && ((TextView) v).getText().toString().matches(episode + "( .*)?"));
    }

    /** The showing dialog that holds this view. */
    static Dialog dialogWith(int id) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    static DramaItem listed(ReadTimerBackend api, String src) throws Exception {
        return api.getDramasV4("drama_home", 0, 20, "").execute().body().all.stream().filter(d -> src.equals(d.src)).findFirst().get();
    }

    @Test
    public void listOpensPlayerWithThreeFreeEpisodesAndAnAdUnlocksTheNext() throws Exception {
        ReadTimerBackend api = startSdks();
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
    public void aDramaTappedInTheListPlaysEpisodeOneIntoTheWatchHistoryThenEpisodeTwo() throws Exception {
        ReadTimerBackend api = startSdks();
        MainActivityV2 main = signedIn();
        waitFor(() -> main.dramaFragmentV4 != null && main.dramaFragmentV4.dramaAdapter.getData().size() > 0);
        DramaItem drama = main.dramaFragmentV4.dramaAdapter.getItem(0);
        main.dramaFragmentV4.dramaAdapter.getOnItemClickListener().onItemClick(main.dramaFragmentV4.dramaAdapter, main.getWindow().getDecorView(), 0);
        RongLiangDramaPlayerActivity player = Robolectric.buildActivity(RongLiangDramaPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        DramaDetailVideoMainView episodes = player.binding.revVideo;
        // Episode 1's page fills the player: it is the bound page, the server lets it through and it starts.
        waitFor(() -> episodes.currentItemView != null && episodes.currentItemView.playListener != null && episodes.currentItemView.playImage.getVisibility() == View.GONE);
        assertEquals(1, episodes.currentItemView.item.pos);
        // Its player's first frame and its end: the end reaches the watch history, episode 2 follows.
        episodes.currentItemView.onPlaybackStarted(episodes.currentItemView.player);
        episodes.currentItemView.onPlaybackEnded();
        waitForServer(() -> api.getDramasHistoryV4("", 0, 20).execute().body().stream().anyMatch(d -> drama.id.equals(d.id)));
        waitFor(() -> episodes.currentItemView.item.pos == 2 && episodes.currentItemView.playListener != null);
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
        // The feed's page shows its next-episode button.
        View page = main.rlRecommendDramaFragment.recyclerView;
        waitFor(() -> page.findViewById(R.id.video_view) != null);
        assertTrue(page.findViewById(R.id.button).getWidth() > 0);
        ReadTimerViewV2 timer = Application.get().readTimer;
        waitFor(() -> timer.readState != null && timer.readState.balance >= 30);
        assertEquals(main, timer.attachedActivity);
        // the timer is drawn at a size a user can tap (it claims a ready packet)
        assertTrue(timer.getWidth() > 0 && timer.getHeight() > 0);
    }

    @Test
    public void aSearchedSdkDramaPlaysAndItsLockedEpisodeUnlocksByTheAppsAd() throws Exception {
        ReadTimerBackend api = startSdks();
        DramaSearchActivity search = Robolectric.buildActivity(DramaSearchActivity.class).setup().get();
        // The search button takes space on the page, so a user can tap it.
        assertTrue(search.findViewById(R.id.search_go_btn).getWidth() > 0);
        ((EditText) search.findViewById(R.id.searchTextView)).setText("酒楼");
        search.findViewById(R.id.search_go_btn).performClick();
        waitFor(() -> search.itemAdapter.getData().size() == 1);
        assertEquals("我在古代开酒楼", search.itemAdapter.getItem(0).title);
        assertEquals(30, search.itemAdapter.getItem(0).total);
        search.itemAdapter.getOnItemClickListener().onItemClick(search.itemAdapter, search.getWindow().getDecorView(), 0);

        TTDramaPlayerActivity player = login(Robolectric.buildActivity(TTDramaPlayerActivity.class, shadowOf(search).getNextStartedActivity()).setup().get());
        View widget = unlockedFourthByAd(player);
        assertEquals("第6集", row(widget, "第6集").getText().toString());
        assertEquals("第7集 未解锁", row(widget, "第7集").getText().toString());
        assertFalse(api.tryUnlockDrama("tt", "7002", "6", "drama_player", "").execute().body().showAd);
    }

    /** The TT player's SDK widget plays free episode 1; episode 4 then runs the app's unlock, whose dialog's ad unlocks it. */
    static View unlockedFourthByAd(TTDramaPlayerActivity player) throws InterruptedException {
        waitFor(() -> player.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DJXWidgetFactory.DramaFragment && f.getView() != null));
        View widget = player.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DJXWidgetFactory.DramaFragment).findFirst().get().getView();
        waitFor(() -> row(widget, "第1集").getText().toString().equals("第1集 播放中"));
        // Past the SDK's free episode and the server's three, episode 4 runs the app's unlock: its dialog's ad unlocks three.
        row(widget, "第4集").performClick();
        assertEquals("第4集 未解锁 播放中", row(widget, "第4集").getText().toString());
        player.findViewById(R.id.play).performClick();
        dialogWith(R.id.tv_bt).findViewById(R.id.tv_bt).performClick();
        waitFor(() -> row(widget, "第4集").getText().toString().equals("第4集 播放中"));
        return widget;
    }

    @Test
    public void theV3TabsSecondDramaIsLikedOnTheServerAndItsFourthEpisodeUnlocksByAd() throws Exception {
        ReadTimerBackend api = startSdks();
        MainActivityV2 main = signedIn();
        main.showFragment3("dramaV3", false, null, null, null);
        DramaFragmentV3 tab = (DramaFragmentV3) main.currentFragment;
        waitFor(() -> tab.dramaAdapter.getData().size() > 1);
        assertEquals("兵王归来", tab.dramaAdapter.getItem(1).title);
        // Its card shows the cover the drama SDK names (the backend's cover route here).
        waitFor(() -> tab.dramaAdapter.getViewByPosition(2, R.id.cover) instanceof ImageView && ((ImageView) tab.dramaAdapter.getViewByPosition(2, R.id.cover)).getDrawable() != null);
        tab.dramaAdapter.getOnItemClickListener().onItemClick(tab.dramaAdapter, main.getWindow().getDecorView(), 1);
        TTDramaPlayerActivity player = Robolectric.buildActivity(TTDramaPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Episode 1's like reaches the server, which counts it on the drama; reopened, the player shows the server's 1.
        waitFor(() -> ((TextView) player.findViewById(R.id.hearts)).length() > 0);
        player.findViewById(R.id.star_box).performClick();
        waitForServer(() -> "1".equals(api.getDramasV2(0, 20, 0).execute().body().items.stream().filter(d -> "7006".equals(d.id)).findFirst().get().likes));
        player.finish();
        tab.dramaAdapter.getOnItemClickListener().onItemClick(tab.dramaAdapter, main.getWindow().getDecorView(), 1);
        TTDramaPlayerActivity reopened = Robolectric.buildActivity(TTDramaPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView hearts = reopened.findViewById(R.id.hearts);
        waitFor(() -> hearts.length() > 0);
        assertEquals("1", hearts.getText().toString());
        unlockedFourthByAd(reopened);
        assertFalse(api.tryUnlockDrama("tt", "7006", "6", "drama_player", "").execute().body().showAd);
    }

    @Test
    public void choosingVipOffersTheVipDialogWhosePurchaseStaysUnpaid() throws Exception {
        ReadTimerBackend api = startSdks();
        MainActivityV2 main = signedIn();
        DramaHistory.openDramaFrom(main, api.getDramasV4("drama_home", 0, 20, "").execute().body().all.get(1), 1, "drama_home", null);
        RongLiangDramaPlayerActivity player = Robolectric.buildActivity(RongLiangDramaPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        DramaDetailVideoMainView episodes = player.binding.revVideo;
        waitFor(() -> episodes.items.size() >= 4);

        // The unlock dialog's "开通会员全集免费" passes the VIP choice back; the next unlock offers VIP.
        player.requestUnlock(episodes.items.get(3));
        dialogWith(R.id.tv_dialog_close).findViewById(R.id.tv_dialog_close).performClick();
        waitFor(() -> ShadowToast.showedToast("开通会员后全集免费看"));
        player.requestUnlock(episodes.items.get(3));
        UnlockBuyVipDialog vip = (UnlockBuyVipDialog) ((ViewGroup) dialogWith(R.id.tv_bt_1).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("月卡 19.90元", vip.binding.tvSelectedPrice.getText().toString());
        // Its buy button orders the month card through the main screen; Alipay's stand-in leaves it unpaid.
        vip.binding.tvBt1.performClick();
        waitFor(() -> main.order != null);
        assertEquals("月卡", main.order.desc);
        assertTrue(api.tryUnlockDrama("api", player.binding.revVideo.items.get(3).id, "4", "drama_player", "").execute().body().showAd);

        // The player's VIP button takes the server's vipAction, which opens the purchase page.
        waitFor(() -> player.coverView.binding.imgVip.getVisibility() == View.VISIBLE);
        assertTrue(player.coverView.binding.imgVip.getWidth() > 0 && player.coverView.binding.imgVip.getHeight() > 0);
        player.coverView.binding.imgVip.performClick();
        waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        assertEquals(BuyActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBaiduDramaOfTheListPlaysInBaidusPageReportsItsEndAndUnlocksThroughTheAppsDialog() throws Exception {
        ReadTimerBackend api = startSdks();
        Activity host = login(Robolectric.buildActivity(DramaHistoryActivity.class).setup().get());
        DramaItem drama = listed(api, "baidu");
        DramaHistory.openDramaFrom(host, drama, 1, "drama_home", new DramaActionListener());
        Intent intent = shadowOf(host).getNextStartedActivity();
        CPUDramaCommonActivity page = Robolectric.buildActivity(CPUDramaCommonActivity.class, intent).setup().get();
        String contentId = drama.id.split("@")[0];
        // Playing saves the drama to the local history; the episode's end is reported to the server's history.
        waitFor(() -> DramaHistory.getBaiduDrama(contentId) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitForServer(() -> api.getDramasHistoryV4("", 0, 20).execute().body().stream().anyMatch(d -> drama.id.equals(d.id)));
        // Then episode 2, past Baidu's one free episode, asks the app, which the server lets through.
        View episodes = page.getWindow().getDecorView();
        waitFor(() -> row(episodes, "第2集").getText().toString().equals("第2集 播放中"));
        // Episode 4 needs the app's unlock dialog and its ad.
        row(episodes, "第4集").performClick();
        dialogWith(R.id.tv_bt).findViewById(R.id.tv_bt).performClick();
        waitFor(() -> row(episodes, "第4集").getText().toString().equals("第4集 播放中"));
        assertEquals(4, DramaHistory.getBaiduDrama(contentId).getCurrent());
    }

    /** The help page's Baidu list export shares the dramas of the pages loaded before a later page fails. */
    @Test
    public void theBaiduListExportKeepsTheLoadedPagesWhenALaterPageFails() {
        CPUManager.failingPage = 2;
        try {
            Activity help = Robolectric.buildActivity(Activity.class).setup().get();
            DramaLoader.startBaiduDramaLoad(help, null);
            Intent share = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            Uri csv = share.getParcelableExtra(Intent.EXTRA_STREAM);
            assertTrue(csv.getPath().contains("/baidu_Drama_2_"));
            assertEquals("content", csv.getScheme()); // another app may read it
        } finally {
            CPUManager.failingPage = 0;
        }
    }

    @Test
    public void anUnlockTheServerAnswersWithAnErrorIsReportedToBaidusPageAsFailed() throws Exception {
        ReadTimerBackend api = startSdks();
        Activity host = login(Robolectric.buildActivity(DramaHistoryActivity.class).setup().get());
        DramaHistory.openDramaFrom(host, listed(api, "baidu"), 1, "drama_home", new DramaActionListener());
        CPUDramaCommonActivity page = Robolectric.buildActivity(CPUDramaCommonActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // A drama the server does not know: both the try and the unlock answer 404.
        ReadTimerBackend.UnlockDramaReq req = new ReadTimerBackend.UnlockDramaReq();
        req.dramaSrc = "baidu";
        req.dramaId = "no-such-drama";
        req.dramaPos = "4";
        List<Boolean> unlocked = new ArrayList<>();
        ((RewardMainCoverView) page.findViewById(R.id.reward_main_cover_view)).unlockDramaWithCallbacks(req, m -> { }, unlocked::add);
        waitFor(() -> !unlocked.isEmpty());
        assertEquals(List.of(false), unlocked);
    }

    /** The V3 tab's SDK pages: page 1 of 6 holds the catalogue's first six dramas, in order. */
    @Test
    public void theSdkLoadersFirstPageHoldsSixDramas() throws Exception {
        startSdks();
        List<List<DramaItem>> pages = new ArrayList<>();
        new DramaLoader2().loadPage(1, 6, pages::add);
        waitFor(() -> !pages.isEmpty());
        assertEquals(6, pages.get(0).size());
        assertEquals("7001", pages.get(0).get(0).id);
    }

    /** The main screen, signed in with the SDKs started, on the drama feed tab. */
    private MainActivityV2 openDramaFeed() throws Exception {
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode("privacyAgreed", 1);
        Application.get().initSDKs();
        MainActivityV2 main = signedIn();
        main.showFragment3("rlDramaFeed", false, null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The drama feed opens the player for each episode that ends on its page, not only the first. */
    @Test
    public void theDramaFeedOpensThePlayerAfterEachEndedEpisode() throws Exception {
        MainActivityV2 main = openDramaFeed();
        RlRecommendDramaFragment feed = main.rlRecommendDramaFragment;
        waitFor(() -> feed.currentItemView != null && feed.currentItemView.playListener != null);
        for (int round = 0; round < 2; round++) {
            feed.currentItemView.saveProgress();
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            assertEquals(RongLiangDramaPlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The drama feed's next page starts after its last loaded drama, so none is listed twice. */
    @Test
    public void theDramaFeedsNextPageListsNoDramaTwice() throws Exception {
        RlRecommendDramaFragment feed = openDramaFeed().rlRecommendDramaFragment;
        waitFor(() -> feed.adapter != null && feed.adapter.getData().size() > 0);
        // What scrolling to the end of the list does.
        feed.adapter.getLoadMoreModule().loadMoreToLoading();
        waitFor(() -> feed.adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        List<String> ids = new ArrayList<>();
        for (DramaItem drama : feed.adapter.getData()) {
            ids.add(drama.id);
        }
        assertEquals(ids.size(), ids.stream().distinct().count());
    }

    @Test
    public void theReadTimersClockTicksOncePerIntervalAfterAPauseAndResume() {
        // The floating read timer's clock, paused and resumed between two ticks as when a drama is
        // paused and played again; its fifth tick is a pause point that pauses it, as the timer's does.
        List<Long> ticks = new ArrayList<>();
        CountDownTimer2 clock = new CountDownTimer2(10_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
                if (ticks.size() == 5) {
                    pause();
                }
            }

            @Override
            public void onFinish() {
            }
        };
        clock.start();
        shadowOf(Looper.getMainLooper()).idle();
        clock.pause();
        clock.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // A tick at the start and at the resume, then one a second: not two chains of ticks.
        assertEquals(4, ticks.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        clock.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(7, ticks.size());
    }

    /** A drama card taken off the screen lets its player go, and builds a new one when it comes back. */
    @Test
    public void aDramaCardTakenOffTheScreenReleasesItsPlayer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NativeCardVideoView card = new NativeCardVideoView(host);
        card.bind(new DramaItem(), true);
        host.setContentView(card);
        waitFor(() -> card.getPlayer() != null);
        ExoPlayer player = (ExoPlayer) card.getPlayer();
        host.setContentView(new View(host));
        waitFor(() -> !player.getPlaybackLooper().getThread().isAlive());
        host.setContentView(card);
        waitFor(() -> card.getPlayer() != null && card.getPlayer() != player);
    }

    /** A drama banner that comes back and is closed before its new ad answers holds no ad. */
    @Test
    public void aDramaBannerClosedBeforeItsAdAnswersHoldsNoAd() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommonBannerView banner = new CommonBannerView(host);
        banner.codeId = "drama-banner";
        banner.aspectRatio = 6.4f;
        host.setContentView(banner);
        shadowOf(Looper.getMainLooper()).idle();
        host.setContentView(new View(host));
        host.setContentView(banner);
        host.setContentView(new View(host));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(banner.expressAd);
    }
}
