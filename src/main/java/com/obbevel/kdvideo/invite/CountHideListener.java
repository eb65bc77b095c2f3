/*
 * Runs when NumberCountDialog's fade-out ends. It hides the content layout, then dismisses the
 * dialog captured in onBind, skipping that step when none was bound, which ends the count
 * sequence.
 */
package com.obbevel.kdvideo.invite;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class CountHideListener extends AnimatorListenerAdapter {
    private final NumberCountDialog dialog;

    public CountHideListener(NumberCountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        NumberCountDialog.getContentLayout(dialog).setVisibility(View.GONE);

        if (NumberCountDialog.getDialog(dialog) != null) {
            NumberCountDialog.getDialog(dialog).doDismiss();
        }
    }
}
