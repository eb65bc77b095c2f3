/*
 * Listens to NumberCountDialog's counting animation. The unit label becomes visible as counting
 * starts. When counting ends, a one-second delay is posted on the number view and then the
 * fade-out begins; nothing is posted if no number view was bound.
 */
package com.obbevel.kdvideo.invite;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class CountRepeatListener extends AnimatorListenerAdapter {
    private final NumberCountDialog dialog;

    public CountRepeatListener(NumberCountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        NumberCountDialog.getUnitView(dialog).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (NumberCountDialog.getNumberView(dialog) != null) {
            NumberCountDialog.getNumberView(dialog).postDelayed(CountRepeatListener.this::restartCount, 1000);
        }
    }

    private void restartCount() {
        NumberCountDialog.onCountFinished(dialog);
    }
}
