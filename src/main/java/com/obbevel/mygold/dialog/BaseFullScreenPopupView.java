/*
 * Base for full-screen popups. After the popup library shows or dismisses it, it sends the
 * concrete subclass's fully qualified name to ActivityTracker, with true after showing and false
 * after dismissing.
 */
package com.obbevel.mygold.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.obbevel.mygold.utils.ActivityTracker;

public class BaseFullScreenPopupView extends FullScreenPopupView {

    public BaseFullScreenPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void doAfterShow() {
        super.doAfterShow();
        ActivityTracker.getInstance().updateNames(true, getClass().getName());
    }

    @Override
    public void doAfterDismiss() {
        // Subclasses that override this must call super, or the tracker never receives the false
        // update.
        super.doAfterDismiss();
        ActivityTracker.getInstance().updateNames(false, getClass().getName());
    }
}
