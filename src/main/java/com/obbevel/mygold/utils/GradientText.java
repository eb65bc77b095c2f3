/*
 * Shows a string in a TextView with one GradientSpan over its whole length.
 */
package com.obbevel.mygold.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

public class GradientText {
    public static void setGradientText(TextView textView, String text, int startColor, int endColor) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        GradientSpan gradientSpan = new GradientSpan(startColor, endColor);
        // Exclusive on both ends, so text later inserted at either edge does not take the
        // gradient.
        ssb.setSpan(gradientSpan, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
    }
}
