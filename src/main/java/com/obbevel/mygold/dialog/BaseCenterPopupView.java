/*
 * Base for centered popups. After the library's show or dismiss steps, it passes the concrete
 * subclass's fully qualified name to ActivityTracker, with true after showing and false after
 * dismissing.
 */
package com.obbevel.mygold.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.obbevel.mygold.utils.ActivityTracker;

public class BaseCenterPopupView extends CenterPopupView {

    public BaseCenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void doAfterShow() {
        super.doAfterShow();
        ActivityTracker.getInstance().updateNames(true, getClass().getName());
    }

    @Override
    public void doAfterDismiss() {
        // The false call follows the superclass dismiss work and pairs with the true call made in
        // doAfterShow.
        super.doAfterDismiss();
        ActivityTracker.getInstance().updateNames(false, getClass().getName());
    }
}
