package com.obbevel.mygold.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.nov.core.reader.NovReaderActivity;
import com.obbevel.mygold.AppTestBase;
import com.obbevel.mygold.MainActivityV2;
import com.obbevel.mygold.child.ChildrenNovelFragment;
import com.obbevel.mygold.child.NovelDetailActivity;
import com.obbevel.mygold.nonage.NonagePassWordActivity;
import com.obbevel.mygold.nonage.NonageProtectActivity;
import com.obbevel.mygold.utils.DeviceInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.novel.NovelReaderManager;

/** The story part's jobs: teen mode's password, a children's novel read page by page, a story chapter. */
@RunWith(RobolectricTestRunner.class)
public class StoryJobTest extends AppTestBase {
    /** Opens the password screen the activity started for a result. */
    static NonagePassWordActivity next(Activity from) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(NonagePassWordActivity.ACTIVITY_REQUEST_CODE, started.requestCode);
        return Robolectric.buildActivity(NonagePassWordActivity.class, started.intent).setup().get();
    }

    static void type(NonagePassWordActivity screen, String password) {
        screen.binding.passwordEdit.setText(password);
        screen.binding.confirmButton.performClick();
    }

    @Test
    public void teenModeTurnsOnWithAPasswordTypedTwiceAndOffOnlyWithTheSame() {
        NonageProtectActivity protect = Robolectric.buildActivity(NonageProtectActivity.class).setup().get();
        protect.binding.openNonageButton.performClick();
        assertNull("the rules must be accepted first", shadowOf(protect).getNextStartedActivity());
        protect.binding.checkbox.performClick();
        protect.binding.openNonageButton.performClick();

        NonagePassWordActivity set = next(protect);
        type(set, "1234");
        NonagePassWordActivity sure = next(set);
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

        // Turning it off, as the help page's closeNonage does.
        NonagePassWordActivity.goToNonagePassWordActivity(protect, NonagePassWordActivity.MODE_CANCEL);
        NonagePassWordActivity cancel = next(protect);
        type(cancel, "0000");
        assertTrue(DeviceInfoUtils.isNonageMode());
        type(cancel, "1234");
        assertFalse(DeviceInfoUtils.isNonageMode());
    }

    @Test
    public void childrensNovelDownloadsAndOpensPageByPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChildrenNovelFragment list = new ChildrenNovelFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        waitFor(() -> list.novelAdapter.getData().size() == 2);
        assertEquals("小狐狸找朋友", list.novelAdapter.getItem(0).title);

        waitFor(() -> list.binding.recyclerView.findViewHolderForAdapterPosition(0) != null);
        list.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        NovelDetailActivity detail = Robolectric.buildActivity(NovelDetailActivity.class, intent).setup().get();
        assertEquals("小狐狸找朋友", detail.binding.titleView.getText().toString());
        assertTrue(String.join("", detail.pageAdapter.getData()).startsWith("从前，森林里住着一只小狐狸。"));
    }

    @Test
    public void storyOfTheNovelTabOpensInTheReaderUnderTheServersLockRules() throws Exception {
        MainActivityV2 main = StoryScreensTest.startMain();
        main.showFragment3("novel", false, null, null, null);
        StoryHomeFragmentV2 home = (StoryHomeFragmentV2) main.getSelectedFragment();
        waitFor(() -> home.storyAdapter.getData().size() == 2);

        home.storyAdapter.getOnItemClickListener().onItemClick(home.storyAdapter, home.binding.getRoot(), 1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NovReaderActivity reader = Robolectric.buildActivity(NovReaderActivity.class, intent).setup().get();
        assertEquals(2, reader.params.story.getId());
        // The reader's lock rules come from the server's story config.
        waitFor(() -> NovelReaderManager.getInstance().loadStoryConfig().unlockStartPosition == 3);
        assertEquals("看视频解锁后续章节", NovelReaderManager.getInstance().loadStoryConfig().storyLockText);
        assertEquals("storyHome", NovelReaderManager.getInstance().referrer);
    }
}
