/*
 * Base for attach-style popups. After the popup library finishes showing or dismissing it, it
 * passes the concrete subclass's fully qualified class name to ActivityTracker, with true on show
 * and false on dismiss.
 */
package com.obbevel.mygold.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.obbevel.mygold.utils.ActivityTracker;

public class BaseAttachPopupView extends AttachPopupView {

    public BaseAttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void doAfterShow() {
        // The superclass runs first, so the tracker is told only after the library has finished
        // its own show handling.
        super.doAfterShow();
        ActivityTracker.getInstance().updateNames(true, getClass().getName());
    }

    @Override
    public void doAfterDismiss() {
        super.doAfterDismiss();
        ActivityTracker.getInstance().updateNames(false, getClass().getName());
    }
}
