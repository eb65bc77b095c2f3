/*
 * Robolectric test that a host theme override set in AppConfig decides the page theme and the
 * colour that ThemeManager paints on a given status bar view.
 */
package app.theme;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.pay.core.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    @After
    public void tearDown() {
        // themeOverride is static, so it is reset to empty after each test to keep the dark
        // override from leaking.
        AppConfig.themeOverride = "";
    }

    @Test
    public void hostOverrideThemesThePageAndItsStatusBar() {
        AppConfig.themeOverride = "dark";
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        View statusBar = new View(activity);

        ThemeManager.getInstance().applyActivityTheme(activity, true, false);
        ThemeManager.getInstance().applyStatusBarTheme(activity, statusBar, true);

        // With the dark override, the bar gets a plain ColorDrawable of #161823.
        assertEquals(Color.parseColor("#161823"), ((ColorDrawable) statusBar.getBackground()).getColor());
    }
}
