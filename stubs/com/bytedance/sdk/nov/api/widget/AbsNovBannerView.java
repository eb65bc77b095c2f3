// Stand-in for the novel SDK's reader banner view (com.bytedance.sdk.nov.api.widget.AbsNovBannerView), a plain FrameLayout.
package com.bytedance.sdk.nov.api.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AbsNovBannerView extends FrameLayout {
    public AbsNovBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getRealMeasureHeight();

    public abstract void updateByTheme(int theme);
}
