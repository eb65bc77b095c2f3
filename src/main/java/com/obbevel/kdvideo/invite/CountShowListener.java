/*
 * Listens to NumberCountDialog's fade-in. The content layout is made visible as the fade starts,
 * so the fade can be seen, and counting starts once the fade ends.
 */
package com.obbevel.kdvideo.invite;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class CountShowListener extends AnimatorListenerAdapter {
    private final NumberCountDialog dialog;

    public CountShowListener(NumberCountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        NumberCountDialog.getContentLayout(dialog).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        NumberCountDialog.startCounting(dialog);
    }
}
