// Stand-in for the novel SDK's chapter lock view (com.bytedance.sdk.nov.api.widget.AbsNovLockerView), a plain FrameLayout.
package com.bytedance.sdk.nov.api.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class AbsNovLockerView extends FrameLayout {
    public AbsNovLockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getRealMeasureHeight();

    public abstract void updateByTheme(int theme);

    public abstract View getUnlockButton();

    public abstract void setUnlockButton(View unlockButton);
}
