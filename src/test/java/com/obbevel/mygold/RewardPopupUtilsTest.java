/*
 * Checks the floating reward label that RewardPopupUtils.showRewardFloatingText adds to the
 * activity's decor view. Its text carries two typeface spans, and it removes itself once the main
 * looper has run two seconds ahead.
 */
package com.obbevel.mygold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RewardPopupUtilsTest {

    /**
     * Looks only at the group's direct children and matches the exact text "+100" built from the
     * amount "100"; returns null when there is none.
     */
    private static TextView findFloating(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().equals("+100")) {
                return (TextView) child;
            }
        }
        return null;
    }

    @Test
    public void floatingRewardShowsNumberFacesThenRemovesItself() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View target = new View(activity);
        activity.setContentView(new FrameLayout(activity));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(target);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        RewardPopupUtils.showRewardFloatingText(activity, "100", target, android.R.drawable.star_on);

        TextView label = findFloating(decor);
        assertNotNull(label);
        Spanned text = (Spanned) label.getText();
        // "+" in the second number face, "100" in the first one.
        assertEquals(2, text.getSpans(0, text.length(), TypefaceSpan.class).length);
        // Offsets 1 to 4 cover "100" after the leading "+", so at least one span must lie over the
        // number.
        assertTrue(text.getSpans(1, 4, TypefaceSpan.class).length >= 1);

        // Runs the main looper's queued work 2 s ahead, and the label must be gone by then.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertNull(findFloating(decor));
    }
}
