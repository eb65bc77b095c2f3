/*
 * Chooses top and bottom padding and a pixel height for a video in a given area. It tries a fixed
 * list of paddings in order and falls back to full-width centering when none fits.
 */
package com.obbevel.mygold.ui;

import com.obbevel.mygold.DefaultValues;

public class VideoLayout {
    public static class LayoutBounds {
        public int top;
        public int bottom;
        public int height;
    }

    static public LayoutBounds computeLayout(int widthPx, int heightPx, int aspectWidth, int aspectHeight)
    {
        // Any zero dimension returns all-zero bounds, which also avoids dividing by a zero aspect
        // value.
        if (widthPx == 0 || heightPx == 0 || aspectWidth == 0 || aspectHeight == 0)
        {
            return new LayoutBounds();
        }
        int [] [] knownPadding= {
                // top, bottom
                {0,0},
                {0, 55},
                {30, 55},
                {80, 55},
        };
        if (DefaultValues.defaultBoolean) {
            knownPadding = new int[][] {
                {0,0},
                {30, 0},
                {80, 0},
            };
        }

        // use the first padding whose remaining height keeps the video narrower than 110% of the width
        for (int [] padding : knownPadding) {
            int videoHeightPx = heightPx - padding[0] - padding[1];
            // Integer math is used here. For a 1000x600 area at 16:9, the first entry gives
            // 600*16/9 = 1066, which is under 1100, so the bounds are 0, 0 and 600.
            if (videoHeightPx * aspectWidth / aspectHeight >= widthPx * 1.1)
            {
                continue;
            }

            LayoutBounds layout = new LayoutBounds();
            layout.top = padding[0];
            layout.bottom = padding[1];
            layout.height = videoHeightPx;
            return layout;
        }
        // no padding fits: size the video to the full width and center it
        int videoHeightPx = widthPx * aspectHeight / aspectWidth;
        int bottomPadding = 55;
        int topPadding = (heightPx - videoHeightPx - bottomPadding) / 2;
        LayoutBounds layout = new LayoutBounds();
        layout.top = topPadding;
        layout.bottom = topPadding + bottomPadding;
        layout.height = videoHeightPx;
        return layout;
    }
}
