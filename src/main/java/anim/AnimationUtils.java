/*
 * Builds property animators for views without starting them, so callers attach listeners and call
 * start themselves. The translation and shake builders share the repeat settings in repeat. The
 * endless pulse and breath loops share scaleLoop, and every fade goes through one alpha builder.
 * Several public names just forward to another builder with the same arguments.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Animators the screens share. The repeating ones take (view, repeatMode, repeatCount, duration,
 * keyframe values...).
 */
public class AnimationUtils {

    /**
     * Sets the caller's repeat mode, count and duration on the animator and returns it for
     * chaining. A repeatCount of 0 plays once; ValueAnimator.INFINITE loops forever.
     */
    private static ObjectAnimator repeat(ObjectAnimator animator, int repeatMode, int repeatCount, long duration) {
        animator.setRepeatMode(repeatMode);
        animator.setRepeatCount(repeatCount);
        animator.setDuration(duration);
        return animator;
    }

    /** Bobs the view up and down through the given translationY keyframes. */
    public static ObjectAnimator createAnimator(View view, int repeatMode, int repeatCount, long duration, float... values) {
        return repeat(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, values), repeatMode, repeatCount, duration);
    }

    /**
     * Builds exactly the animator that createAnimator builds from the same keyframes.
     */
    public static ObjectAnimator createBounceAnimator(View view, int repeatMode, int repeatCount, long duration, float... values) {
        return createAnimator(view, repeatMode, repeatCount, duration, values);
    }

    /** Moves the view along both axes through the same keyframes. */
    public static ObjectAnimator createTranslateAnimator(View view, int repeatMode, int repeatCount, long duration, float... values) {
        // Both axes get the same keyframe array, so the view moves along a diagonal: values 0, 20
        // shift it 20 pixels right and 20 pixels down.
        return repeat(ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, values),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, values)), repeatMode, repeatCount, duration);
    }

    /** Shakes the view sideways through the given translationX keyframes. */
    public static ObjectAnimator createShakeAnimator(View view, int repeatMode, int repeatCount, long duration, float... values) {
        return repeat(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, values), repeatMode, repeatCount, duration);
    }

    /**
     * The repeat count is set on each child rather than on the set, so both scale loops keep
     * restarting. setDuration on the set overrides each child's duration, so one scale pass takes
     * the given time.
     */
    private static AnimatorSet scaleLoop(View view, long duration, float... scales) {
        ObjectAnimator x = ObjectAnimator.ofFloat(view, View.SCALE_X, scales);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, View.SCALE_Y, scales);
        x.setRepeatCount(ValueAnimator.INFINITE);
        y.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(x, y);
        set.setDuration(duration);
        return set;
    }

    /** Endless grow-and-shrink of a button that asks to be tapped. */
    public static AnimatorSet createPulseAnimator(View view) {
        // One pass goes from 1 to 1.1 and back to 1 in 800 ms, then starts again.
        return scaleLoop(view, 800L, 1f, 1.1f, 1f);
    }

    public static AnimatorSet createAnimator(View view) {
        return createPulseAnimator(view);
    }

    /** Endless slow shrink-and-grow. */
    public static AnimatorSet createBreathAnimator(View view) {
        return scaleLoop(view, 1500L, 1f, 0.9f, 1f);
    }

    /** Endless turn of a light ray image. */
    public static ObjectAnimator createLightAnimator(View view) {
        // Linear interpolation keeps the speed constant where one loop meets the next, so each
        // 5-second turn from 0 to 360 degrees flows into the next without easing.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(5000L);
        return animator;
    }

    /**
     * Forwards to the alpha fade, widening the int duration to long.
     */
    public static ObjectAnimator createFadeAnimator(View view, int duration, float from, float to) {
        return fadeIn(view, duration, from, to);
    }

    /**
     * Despite its name, this fades either way: from and to are the alpha values at start and end,
     * so 1f to 0f fades out.
     */
    public static ObjectAnimator fadeIn(View view, long duration, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
        animator.setDuration(duration);
        return animator;
    }

    public static AnimatorSet fadeIn(View view, int duration) {
        AnimatorSet set = new AnimatorSet();
        set.play(fadeIn(view, (long) duration, 0f, 1f));
        return set;
    }

    public static AnimatorSet fadeOut(View view, int duration) {
        AnimatorSet set = new AnimatorSet();
        // Starts from the alpha the view has when the set is built, so a view at 0.5 fades from
        // 0.5 instead of jumping to 1 first.
        set.play(fadeIn(view, (long) duration, view.getAlpha(), 0f));
        return set;
    }

    /** Grows the view from nothing with a slight overshoot. */
    public static AnimatorSet popIn(View view, long duration) {
        AnimatorSet set = new AnimatorSet();
        // The keyframes are spread evenly over the animation, so halfway through the view is at
        // 1.1, and it settles at 1 at the end.
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1.1f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1.1f, 1f));
        set.setDuration(duration);
        return set;
    }

    /** Moves the view by (dx, dy) from where it is. */
    public static AnimatorSet moveTo(View view, long duration, float dx, float dy) {
        AnimatorSet set = new AnimatorSet();
        // Start and end are read when the set is built, so dx and dy are added to the current
        // translation: at translationX 10, dx 30 ends at 40.
        set.playTogether(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, view.getTranslationX(), view.getTranslationX() + dx),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), view.getTranslationY() + dy));
        set.setDuration(duration);
        return set;
    }

    /**
     * Both scales get the same values, so the aspect ratio stays the same. The return type is
     * Animator, but the object is an AnimatorSet.
     */
    public static Animator scaleTo(View view, float from, float to, long duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, from, to),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to));
        set.setDuration(duration);
        return set;
    }
}
