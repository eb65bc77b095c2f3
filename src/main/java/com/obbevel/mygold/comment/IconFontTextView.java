/*
 * TextView subclass that adds a public selected flag.
 */
package com.obbevel.mygold.comment;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view showing an icon glyph; selected tells whether the glyph stands in its active state
 * (a liked comment).
 */
public class IconFontTextView extends AppCompatTextView {
    /**
     * A plain field, separate from View's own selected state set through setSelected.
     */
    public boolean selected;

    public IconFontTextView(Context context) {
        super(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
