/*
 * The default method builds the pulse as an AnimatorSet for any view, and implementers decide when
 * startBreathing and stopBreathing run it.
 */
package breathing;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * A view that pulses its scale between 1.05 and 0.95 while it breathes.
 */
public interface Breathable {
    default AnimatorSet createBreatheAnimator(View target) {
        // Each axis goes from 1.05 to 0.95 in 400 ms and REVERSE brings it back, so one full
        // breath takes 800 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1.05f, 0.95f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1.05f, 0.95f);
        for (ObjectAnimator animator : new ObjectAnimator[]{scaleX, scaleY}) {
            animator.setRepeatMode(ValueAnimator.REVERSE);
            // INFINITE means the set never ends by itself and must be stopped.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(400);
        }
        AnimatorSet set = new AnimatorSet();
        // with() starts both axes together so the view scales evenly.
        set.play(scaleX).with(scaleY);
        return set;
    }

    void startBreathing();

    void stopBreathing();
}
