/*
 * Paints text with a vertical two-color gradient by installing a shader on the paint each time
 * draw state is updated.
 */
package com.obbevel.mygold.utils;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public class GradientSpan extends CharacterStyle implements UpdateAppearance {
    public int startColor;
    public int endColor;

    public GradientSpan(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // The gradient spans one line height, descent minus ascent, and REPEAT tiles it below
        // that.
        LinearGradient gradient = new LinearGradient(0, 0,
                0, tp.descent() - tp.ascent(),
                startColor, endColor,
                Shader.TileMode.REPEAT);

        tp.setShader(gradient);
    }
}
