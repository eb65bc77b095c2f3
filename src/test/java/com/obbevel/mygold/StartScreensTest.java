package com.obbevel.mygold;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.obbevel.hongbaokd.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start's other screens open as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest extends AppTestBase {
    @Test
    public void screensOpen() {
        for (Class<? extends Activity> c : java.util.List.of(WelcomeActivity.class, RedPacketActivity.class,
                PrivacyConfigActivity.class, HelpActivity.class, BindMobileActivity.class, PrivacyWebActivity.class,
                WXEntryActivity.class)) {
            System.out.println("opening " + c.getSimpleName());
            Activity a = Robolectric.buildActivity(c).setup().get();
            assertNotNull(a.getWindow().getDecorView());
        }
    }
}
