// Stand-in for com.lxj.xpopup.core.AttachPopupView (XPopup, not served): content placed below the Builder's atView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void placeImplView(FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.TOP | Gravity.START;
        // Always placed below atView here, while XPopup moves it above when there is no room
        // below.
        if (popupInfo.atView != null) {
            int[] location = new int[2];
            popupInfo.atView.getLocationInWindow(location);
            lp.leftMargin = location[0];
            lp.topMargin = location[1] + popupInfo.atView.getHeight();
        }
    }
}
