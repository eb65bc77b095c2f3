// Stand-in for the novel SDK's reader menu view (com.bytedance.sdk.nov.api.widget.AbsNovMenuDialogView), a plain FrameLayout.
package com.bytedance.sdk.nov.api.widget;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class AbsNovMenuDialogView extends FrameLayout {
    public AbsNovMenuDialogView(Context context) {
        super(context);
    }

    public void onMenuDialogShow() {
    }

    public void onMenuDialogHide() {
    }
}
