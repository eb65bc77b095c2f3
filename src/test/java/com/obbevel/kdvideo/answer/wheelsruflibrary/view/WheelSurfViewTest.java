package com.obbevel.kdvideo.answer.wheelsruflibrary.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.os.Looper;
import android.widget.ImageView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import wheel.WheelRotateListener;

/** The turntable stops with the asked sector (1-based) under the pointer and names it. */
@RunWith(RobolectricTestRunner.class)
public class WheelSurfViewTest {
    @Test
    public void spinStopsOnTheAskedSector() {
        WheelSurfView wheel = new WheelSurfView(RuntimeEnvironment.getApplication());
        wheel.setConfig(new WheelSurfView.Builder()
                .setColors(new Integer[]{1, 2, 3, 4, 5, 6})
                .setDescriptions(new String[]{"10", "20", "50", "100", "200", "500"})
                .setTypeNum(6)
                .build());
        String[] ended = new String[1];
        int[] item = new int[1];
        wheel.setRotateListener(new WheelRotateListener() {
            @Override
            public void onRotateBefore(ImageView currentImg) {
            }

            @Override
            public void onRotateEnd(int resultItem, String name) {
                item[0] = resultItem;
                ended[0] = name;
            }

            @Override
            public void onRotating(ValueAnimator rotateAnimator) {
            }
        });
        wheel.startRotate(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals(3, item[0]);
        assertEquals("50", ended[0]);
        // sector 3 spans 120..180 degrees clockwise from the top; its middle (150) sits under the pointer
        float rest = wheel.getChildAt(0).getRotation() % 360;
        assertEquals(210f, rest, 0.01f);
    }
}
