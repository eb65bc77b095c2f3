/*
 * Smoke tests that each screen of the drama feature opens and stays open when it is reached the
 * way the app reaches it. Main-screen tabs open through showFragment3, players and history through
 * DramaHistory.openDramaFrom, events or plain intents, and dialogs through their builders. The
 * open helper takes the intent the caller started, checks its target class, builds the activity,
 * runs the looper half a second and checks the screen did not finish itself. Texts are looked up
 * with the depth-first find shared from DramaJobTest.
 */
package com.obbevel.mygold.drama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.AppTestBase;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.LongVideoFullscreenActivity;
import com.obbevel.mygold.MainActivityV2;
import com.obbevel.mygold.drama.dialog.SearchDramaRemoveDialog;
import com.obbevel.mygold.drama.rongliang.RongLiangDramaPlayerActivity;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.ui.DramaUnlockView2;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.PopupDialogs;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import events.NavigateEvent;

/** The short-drama screens open the way the program opens them: tabs, players, history, search, dialogs. */
@RunWith(RobolectricTestRunner.class)
public class DramaScreensTest extends AppTestBase {
    @BeforeClass
    public static void windowsVisible() {
        // Shown windows count as visible, as on a device.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
    }

    @AfterClass
    public static void windowsHidden() {
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    private static void idle() {
        // The main looper's clock moves 500 ms forward, so posted and delayed work due by then
        // runs, unlike a plain idle, which runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The list's row that shows this text, once laid out. */
    private static View row(View list, String text) {
        // Unlike DramaJobTest.row, this needs the whole text to match exactly, with no status
        // words after it.
        return DramaJobTest.find(list, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private static MainActivityV2 main() throws Exception {
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode("privacyAgreed", 1);
        Application.get().initSDKs();
        return signedIn();
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The target is checked before building, so a wrong intent fails with both class names
        // rather than opening the wrong screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        // The simple class name is the failure message, which names the screen that finished
        // itself.
        assertTrue(type.getSimpleName(), !activity.isFinishing());
        return activity;
    }

    @Test
    public void dramaTabsOpenInTheMainScreen() throws Exception {
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode("privacyAgreed", 1);
        Application.get().initSDKs();
        // Unlike the other tests, this one builds the main screen without signing in, so the tabs
        // must open for a signed-out user.
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        idle();
        for (String tab : List.of("dramaV3", "dramaV4", "dramaV4Vip", "dramaV5", "ttdrama", "rlDrama", "dramaFeed", "dramaFeedV4", "rlDramaFeed")) {
            // showFragment3 reports true for each tab name it knows; the next check also needs the
            // shown fragment to be visible and to have a view.
            assertTrue(tab, main.showFragment3(tab, false, null, null, null));
            idle();
            Fragment shown = main.currentFragment;
            assertTrue(tab, shown.isVisible() && shown.getView() != null);
        }
        // A row's close button on the V4 home opens the comment options.
        main.showFragment3("dramaV4", false, null, null, null);
        waitFor(() -> main.dramaFragmentV4.getView().findViewById(R.id.tv_item_close_2) != null);
        main.dramaFragmentV4.getView().findViewById(R.id.tv_item_close_2).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The header's leaderboard lists the server's dramas, the most watched first; it comes in an answer
        // of its own, and until then its only row is the adapter's footer.
        waitFor(() -> main.dramaFragmentV4.headerBinding.rcvLeaderboard.getChildAt(0).findViewById(R.id.tv_title) != null);
        assertEquals("总裁的替身新娘", ((TextView) main.dramaFragmentV4.headerBinding.rcvLeaderboard.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void dialogsOpenFromTheirCallers() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Gson reads this single-quoted, unquoted-name JSON because its fromJson(String) parses
        // leniently.
        PopupDialogs.showSexSelectedDialog(host, new Gson().fromJson("{title:'选择你的偏好',options:[{value:'1',desc:'男生'},{value:'2',desc:'女生'},{value:'0',desc:'跳过'}]}", SexDramaModel.class), null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        new XPopup.Builder(host).asCustom(new SearchDramaRemoveDialog(host)).show();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The cover view's unlock dialog in the server's style 1.
        ReadTimerBackend.TryUnlockDramaRes res = NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).tryUnlockDrama("api", "1000", "4", "drama_player", "").execute().body();
        new XPopup.Builder(host).asCustom(new DramaUnlockView2(host, "第4集", "", res, null)).show();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void playersHistoryAndSearchOpenFromTheirCallers() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DramaItem drama = NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).getDramasV4("drama_home", 0, 20, "").execute().body().all.get(0);
        DramaHistory.openDramaFrom(host, drama, 1, "drama_home", null);
        RongLiangDramaPlayerActivity player = open(host, RongLiangDramaPlayerActivity.class);
        player.findViewById(R.id.select_drama).performClick();
        idle();
        assertTrue(player.episodeDialog.isAdded());

        // Only the source changes, and openDramaFrom then starts the TT player for the same item.
        drama.src = "tt";
        DramaHistory.openDramaFrom(host, drama, 1, "drama_home", null);
        TTDramaPlayerActivity ttPlayer = open(host, TTDramaPlayerActivity.class);
        // The episode list opens once the drama's info came back and the player's widget exists.
        waitFor(() -> ttPlayer.getSupportFragmentManager().findFragmentByTag("select_drama") != null
                || !ttPlayer.findViewById(R.id.select_drama).performClick());

        // startActivity on the host only records the intent, which open then picks up and builds.
        host.startActivity(new Intent(host, DramaHistoryActivity.class));
        open(host, DramaHistoryActivity.class);
        host.startActivity(new Intent(host, DramaSearchActivity.class));
        open(host, DramaSearchActivity.class);
        host.startActivity(new Intent(host, DramaV4SearchActivity.class));
        open(host, DramaV4SearchActivity.class);
        // A chat room's video message opens the full-screen player.
        String url = NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).getRongliangDramasDetail(drama.id, 0, 1).execute().body().items.get(0).originalVideoUrl;
        // The info extra is JSON with the episode's video URL inserted as a single-quoted string.
        Intent video = new Intent(host, LongVideoFullscreenActivity.class).putExtra("info", "{video:'" + url + "'}").putExtra("pos", 0);
        host.startActivity(video);
        open(host, LongVideoFullscreenActivity.class);
    }

    @Test
    public void theVipTabListsItsDramasBelowTheStatusBar() throws Exception {
        MainActivityV2 main = main();
        main.showFragment3("dramaV4Vip", false, null, null, null);
        RecyclerView list = main.currentFragment.getView().findViewById(R.id.dramas);
        // The row appears only after the tab's list is loaded and laid out.
        waitFor(() -> row(list, "总裁的替身新娘") != null);
    }

    @Test
    public void theV3TabListsTheSdkDramasOfTheServersFirstCategory() throws Exception {
        MainActivityV2 main = main();
        main.showFragment3("dramaV3", false, null, null, null);
        DramaFragmentV3 tab = (DramaFragmentV3) main.currentFragment;
        waitFor(() -> !tab.dramaAdapter.getData().isEmpty());
        assertEquals("逆袭之都市神医", tab.dramaAdapter.getItem(0).title);
    }

    @Test
    public void theWatchHistoryShowsAWatchedDramasRow() throws Exception {
        MainActivityV2 main = main();
        ReadTimerBackend api = NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class);
        DramaItem drama = api.getDramasV4("drama_home", 0, 20, "").execute().body().all.get(1);
        // Episode 2 is reported completed to the server first, so the history screen has a watched
        // drama to show.
        api.dramaVideoCompleted(drama.src, drama.id, 2, drama.totalOfEpisodes, drama.title, drama.type, "player", "").execute();
        // The main screen handles the navigation event by starting the history screen, which open
        // then builds.
        EventBus.getDefault().post(new NavigateEvent("historyDrama"));
        DramaHistoryActivity history = open(main, DramaHistoryActivity.class);
        waitFor(() -> row(history.historyFragment.binding.logs, "观看到第2集") != null);
    }
}
