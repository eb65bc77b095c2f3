/*
 * Imitates bold text by drawing each glyph's outline as well as its fill, using the given paint
 * stroke width (0.5 by default); a null view is ignored.
 */
package com.bytedance.sdk.empay.proguard.ui;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtils {
    public static void applyFakeBold(TextView textView) {
        applyFakeBoldWidth(textView, 0.5f);
    }

    public static void applyFakeBoldWidth(TextView textView, float strokeWidth) {
        if (textView == null) {
            return;
        }
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(strokeWidth);
    }
}
