/*
 * Checks that NovelLockView shows its lock text as HTML, so the tags drop out of the shown text,
 * and that setting an empty text leaves the previous text in place.
 */
package com.obbevel.mygold.story;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NovelLockViewTest {

    @Test
    public void lockTextIsReadAsHtmlAndAnEmptyTextKeepsTheLastOne() {
        NovelLockView view = new NovelLockView(RuntimeEnvironment.getApplication());
        view.setLockText("看视频<b>解锁</b>后续章节");
        assertEquals("看视频解锁后续章节", view.lockText.getText().toString());

        view.setLockText("");
        assertEquals("看视频解锁后续章节", view.lockText.getText().toString());
    }
}
