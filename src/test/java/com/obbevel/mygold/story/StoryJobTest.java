/*
 * Drives the story area's user flows end to end under Robolectric: teen-mode password setup and
 * removal, a children's novel list opening a paged detail screen, stories opening in the reader
 * under server lock rules, the story search, and the reader's banner ad. Each test builds real
 * activities or fragments and clicks their views directly. It then waits with waitFor for data
 * that arrives asynchronously before asserting. The static helpers next, type, clickFaq, find and
 * text are shared by the tests. next consumes Robolectric's record of started activities, so each
 * start can be taken only once.
 */
package com.obbevel.mygold.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.bytedance.sdk.nov.core.reader.NovReaderActivity;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.AppTestBase;
import com.obbevel.mygold.HelpActivity;
import com.obbevel.mygold.MainActivityV2;
import com.obbevel.mygold.child.ChildrenNovelFragment;
import com.obbevel.mygold.child.NovelDetailActivity;
import com.obbevel.mygold.nonage.NonagePassWordActivity;
import com.obbevel.mygold.nonage.NonageProtectActivity;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.FaqsServiceBackend;
import com.obbevel.mygold.utils.DeviceInfoUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Predicate;

import app.novel.NovelReaderManager;

/** The story part's jobs: teen mode's password, a children's novel read page by page, a story chapter. */
@RunWith(RobolectricTestRunner.class)
public class StoryJobTest extends AppTestBase {
    /** Opens the password screen the activity started for a result. */
    static NonagePassWordActivity next(Activity from) {
        // Takes and removes the next start-for-result that the shadow recorded, so a second call
        // returns the start after it. setup() then runs create, start and resume on the launched
        // intent, which keeps its extras.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(NonagePassWordActivity.ACTIVITY_REQUEST_CODE, started.requestCode);
        return Robolectric.buildActivity(NonagePassWordActivity.class, started.intent).setup().get();
    }

    /**
     * The screen stays open after a wrong password, so the same screen can be typed into again, as
     * the tests do with "4321" and then "1234".
     */
    static void type(NonagePassWordActivity screen, String password) {
        screen.binding.passwordEdit.setText(password);
        screen.binding.confirmButton.performClick();
    }

    /** Clicks the help page's row of this question. */
    static void clickFaq(HelpActivity help, String question) throws InterruptedException {
        // The FAQ rows arrive asynchronously. The search loop below has no bound, so a question
        // that never appears walks past the last row.
        waitFor(() -> help.faqAdapter.getCount() > 1);
        int row = 0;
        while (!question.equals(((FaqsServiceBackend.Faq) help.faqAdapter.getItem(row)).question)) row++;
        ((ListView) help.findViewById(R.id.faqs)).performItemClick(null, row, row);
    }

    /**
     * Depth-first search that tests children before the parent. It returns the first match in
     * child order, or null. A non-ViewGroup fails the loop condition at once and is tested on its
     * own.
     */
    static View find(View v, Predicate<View> p) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), p);
            if (found != null) return found;
        }
        return p.test(v) ? v : null;
    }

    /**
     * Matches by prefix, and Button extends TextView, so buttons such as "下一章" are found too.
     */
    static View text(View root, String text) {
        return find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(text));
    }

    @After
    public void forgetReader() {
        // The reader's manager is a process-wide singleton that would outlive this test's application.
        NovelReaderManager.instance = null;
    }

    @Test
    public void teenModeTurnsOnWithAPasswordTypedTwiceAndOffOnlyWithTheSame() throws Exception {
        // The help page's rows are the way in.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        clickFaq(help, "青少年模式");
        // Consumes the intent the FAQ row started, so later getNextStartedActivity calls on help
        // see only newer starts.
        NonageProtectActivity protect = Robolectric.buildActivity(NonageProtectActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        protect.binding.openNonageButton.performClick();
        // With the checkbox unticked, the click starts nothing.
        assertNull("the rules must be accepted first", shadowOf(protect).getNextStartedActivity());
        protect.binding.checkbox.performClick();
        protect.binding.openNonageButton.performClick();

        // The set screen, on a valid password, starts a second, confirming password screen for a
        // result.
        NonagePassWordActivity set = next(protect);
        type(set, "1234");
        NonagePassWordActivity sure = next(set);
        // A mismatching second entry leaves teen mode off.
        type(sure, "4321");
        assertFalse(DeviceInfoUtils.isNonageMode());
        type(sure, "1234");
        assertTrue(DeviceInfoUtils.isNonageMode());
        assertEquals(NonagePassWordActivity.ACTIVITY_RESULT_CODE, shadowOf(sure).getResultCode());
        // The confirm screen's result unwinds the set screen and the intro.
        shadowOf(set).receiveResult(sure.getIntent(), NonagePassWordActivity.ACTIVITY_RESULT_CODE, null);
        assertTrue(set.isFinishing());
        shadowOf(protect).receiveResult(set.getIntent(), NonagePassWordActivity.ACTIVITY_RESULT_CODE, null);
        assertTrue(protect.isFinishing());

        // Turning it off from the help page.
        clickFaq(help, "关闭青少年模式");
        // Turning the mode off is a password screen that help itself starts for a result.
        NonagePassWordActivity cancel = next(help);
        // A wrong password leaves teen mode on.
        type(cancel, "0000");
        assertTrue(DeviceInfoUtils.isNonageMode());
        type(cancel, "1234");
        assertFalse(DeviceInfoUtils.isNonageMode());
    }

    @Test
    public void childrensNovelDownloadsAndOpensPageByPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChildrenNovelFragment list = new ChildrenNovelFragment();
        // commitNow attaches the fragment and creates its views before the wait begins.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        waitFor(() -> list.novelAdapter.getData().size() == 2);
        assertEquals("小狐狸找朋友", list.novelAdapter.getItem(0).title);

        // The RecyclerView lays out its rows only after the data arrives, so the view holder must
        // be awaited before clicking it.
        waitFor(() -> list.binding.recyclerView.findViewHolderForAdapterPosition(0) != null);
        list.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Peeking leaves the intent in place for the getNextStartedActivity call below.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        NovelDetailActivity detail = Robolectric.buildActivity(NovelDetailActivity.class, intent).setup().get();
        assertEquals("小狐狸找朋友", detail.binding.titleView.getText().toString());
        // The pages are joined, so the check holds wherever the text was split into pages.
        assertTrue(String.join("", detail.pageAdapter.getData()).startsWith("从前，森林里住着一只小狐狸。"));
    }

    @Test
    public void storyOfTheNovelTabOpensInTheReaderUnderTheServersLockRules() throws Exception {
        // Shows the "novel" tab without the extra arguments, which are all null here.
        MainActivityV2 main = StoryScreensTest.startMain();
        main.showFragment3("novel", false, null, null, null);
        StoryHomeFragmentV2 home = (StoryHomeFragmentV2) main.getSelectedFragment();
        waitFor(() -> home.storyAdapter.getData().size() == 2);
        // The header's search (it opens the story search) takes space on the page, so a user can tap it.
        assertTrue(home.headerBinding.searchCard.getWidth() > 0 && home.headerBinding.searchCard.getHeight() > 0);

        // Calls the listener directly for position 1, the second story, which is expected to carry
        // id 2.
        home.storyAdapter.getOnItemClickListener().onItemClick(home.storyAdapter, home.binding.getRoot(), 1);
        // The start is read from the application's shadow rather than main's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NovReaderActivity reader = Robolectric.buildActivity(NovReaderActivity.class, intent).setup().get();
        assertEquals(2, reader.params.story.getId());
        // The reader's lock rules come from the server's story config.
        waitFor(() -> NovelReaderManager.getInstance().loadStoryConfig().unlockStartPosition == 3);
        assertEquals("看视频解锁后续章节", NovelReaderManager.getInstance().loadStoryConfig().storyLockText);
        assertEquals("storyHome", NovelReaderManager.getInstance().referrer);
    }

    @Test
    public void aStoryOfTheHomeReadsOnPastItsLockedChapterByAnAdAndShowsInTheHistory() throws Exception {
        // login wraps the started main activity before the tabs are read.
        MainActivityV2 main = login(StoryScreensTest.startMain());
        // The "story" tab exists only once the tab list has arrived.
        waitFor(() -> main.tabTypes.contains("story"));
        main.showFragment3("story", false, null, null, null);
        StoryHomeFragment home = (StoryHomeFragment) main.getSelectedFragment();
        // Both the lock config and the story row must be present before the row is clicked.
        waitFor(() -> NovelReaderManager.getInstance().loadStoryConfig().unlockStartPosition == 3 && text(home.getView(), "雨夜来客") != null);
        text(home.getView(), "雨夜来客").performClick();
        NovReaderActivity reader = Robolectric.buildActivity(NovReaderActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("暴雨夜，山脚的旅店只剩一间空房。", reader.text.getText().toString());

        // Chapter 3 is locked by the server's rules: the app's lock view, whose button's reward ad unlocks it.
        text(reader.getWindow().getDecorView(), "下一章").performClick();
        // Two "下一章" clicks move from chapter 1 to chapter 3, the first chapter at or past
        // unlockStartPosition 3.
        text(reader.getWindow().getDecorView(), "下一章").performClick();
        NovelLockView lock = (NovelLockView) reader.locker.getChildAt(0);
        assertTrue(lock.lockText.getText().toString().contains("视频解锁"));
        // While the lock view is shown, the chapter text is empty.
        assertEquals("", reader.text.getText().toString());
        lock.unlockButton.performClick();
        // The reward ad's completion unlocks the chapter and then loads its text.
        waitFor(() -> "午夜，走廊尽头传来三声敲门。".equals(reader.text.getText().toString()));
        waitFor(() -> "已解锁第3章".equals(ShadowToast.getTextOfLatestToast()));

        main.tabTypes.add("historyStory");
        main.showFragment3("historyStory", false, null, null, null);
        View history = main.getSelectedFragment().getView();
        waitFor(() -> text(history, "雨夜来客") != null);
        // The history row records the furthest chapter reached, 3.
        assertTrue(text(history, "观看到第3章") != null);
    }

    @Test
    public void theStorySearchFindsTheSameWordAgainAfterTheBoxWasCleared() throws Exception {
        StoryScreensTest.startMain();
        StorySearchActivity search = Robolectric.buildActivity(StorySearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.searchTextView);
        View go = search.findViewById(com.kwad.sdk.R.id.search_go_btn);
        BaseQuickAdapter<?, ?> found = (BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.darams)).getAdapter();
        box.setText("雨夜");
        go.performClick();
        waitFor(() -> found.getData().size() == 1);
        // Clearing the box empties the results at once, since no wait precedes the assertion.
        box.setText("");
        go.performClick();
        assertEquals(0, found.getData().size());
        box.setText("雨夜");
        // The same word searched after the clear must run the search again, not be skipped as
        // unchanged.
        go.performClick();
        waitFor(() -> found.getData().size() == 1);
    }

    /** The reader's banner reloads when its countdown ends and destroys the ad it showed before. */
    @Test
    public void theReadersBannerDestroysTheAdItReplacesOnARefresh() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppServer.getConfig(host).storyBannerCode = "story-banner";
        // A one-second interval lets idleFor(1 s) below reach the end of the countdown.
        AppServer.getConfig(host).storyBannerInterval = 1;
        NovBannerView banner = new NovBannerView(host);
        host.setContentView(banner);
        // Runs the posted answer of loadBannerExpressAd, which sets the first ad.
        shadowOf(Looper.getMainLooper()).idle();
        TTNativeExpressAd shown = banner.expressAd;
        assertTrue(shown != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(banner.expressAd != null && banner.expressAd != shown);
        // A destroyed ad's mediation manager reports not ready.
        assertFalse(shown.getMediationManager().isReady());
    }

    /** A reader's banner closed before its ad answers holds no ad. */
    @Test
    public void theReadersBannerClosedBeforeItsAdAnswersHoldsNoAd() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppServer.getConfig(host).storyBannerCode = "story-banner";
        NovBannerView banner = new NovBannerView(host);
        host.setContentView(banner);
        // Detaches the banner before the posted ad answer runs. Three seconds of idling then show
        // that the late answer is not kept.
        host.setContentView(new View(host));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(banner.expressAd);
    }
}
