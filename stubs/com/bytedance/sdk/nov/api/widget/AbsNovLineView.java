// Stand-in for the novel SDK's in-text line view (com.bytedance.sdk.nov.api.widget.AbsNovLineView), a plain FrameLayout.
package com.bytedance.sdk.nov.api.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AbsNovLineView extends FrameLayout {
    public AbsNovLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getRealMeasureHeight();

    public abstract void updateByTheme(int theme);
}
