/*
 * Checks that each story, children's novel and teen-mode screen can be reached and set up without
 * failing. Tabs are reached through MainActivityV2 the way a user reaches them, and the other
 * screens are built directly. startMain is shared with StoryJobTest as the way into a running main
 * screen.
 */
package com.obbevel.mygold.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obbevel.mygold.AppTestBase;
import com.obbevel.mygold.MainActivityV2;
import com.obbevel.mygold.SplashActivity;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.child.ChildrenNovelFragment;
import com.obbevel.mygold.nonage.NonagePassWordActivity;
import com.obbevel.mygold.nonage.NonageProtectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The story, children's novel and teen-mode screens open from where the program opens them. */
@RunWith(RobolectricTestRunner.class)
public class StoryScreensTest extends AppTestBase {
    /** The program's start: consent given on SplashActivity, which leads on to MainActivityV2. */
    static MainActivityV2 startMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Clicking the latest dialog's default button gives consent, after which splash starts the
        // main screen later, hence the wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.default_btn).performClick();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Main is built from splash's own intent, so it starts with the extras splash put in.
        return Robolectric.buildActivity(MainActivityV2.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @Test
    public void storyTabsSearchChildrenAndTeenModeScreensOpen() throws Exception {
        MainActivityV2 main = startMain();
        // The story tab type arrives after main opens.
        waitFor(() -> main.tabTypes.contains("story"));
        // showFragment3 answers true when it shows the tab.
        assertTrue(main.showFragment3("story", false, null, null, null));
        assertTrue(main.getSelectedFragment() instanceof StoryHomeFragment);
        StoryHomeFragment home = (StoryHomeFragment) main.getSelectedFragment();
        // The search bar starts StorySearchActivity, which is then only required to set up.
        home.binding.searchLayout.performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(StorySearchActivity.class.getName(), search.getComponent().getClassName());
        Robolectric.buildActivity(StorySearchActivity.class, search).setup();

        assertTrue(main.showFragment3("novel", false, null, null, null));
        assertTrue(main.getSelectedFragment() instanceof StoryHomeFragmentV2);
        StoryHomeFragmentV2 v2 = (StoryHomeFragmentV2) main.getSelectedFragment();
        // The V2 home loads both stories and its header's leaderboard after it is shown.
        waitFor(() -> v2.storyAdapter.getData().size() == 2 && v2.headerBinding.leaderboardRecyclerView.getChildCount() > 0);

        // The test adds historyStory before that tab is selected.
        main.tabTypes.add("historyStory");
        assertTrue(main.showFragment3("historyStory", false, null, null, null));
        assertTrue(main.getSelectedFragment() instanceof StoryHistoryFragment);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Fragments that no tab shows are attached to a bare host; commitNow creates their views
        // at once, so a failure there fails the test.
        for (Fragment f : new Fragment[]{new StoryCollectFragment(), new ChildrenNovelFragment()}) {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        }

        // The teen-mode screens must also set up when started with no extras.
        Robolectric.buildActivity(NonageProtectActivity.class).setup();
        Robolectric.buildActivity(NonagePassWordActivity.class).setup();
    }
}
