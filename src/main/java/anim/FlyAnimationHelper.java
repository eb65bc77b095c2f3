/*
 * Shows a short-lived text label on top of an activity's window, animates it with
 * ViewPropertyAnimator, and removes it from the decor view when the animation ends.
 * playFlyAnimation starts the label at the center and, at the end, tells every callback in the
 * singleton's list. fly places the label at a start point and runs only its own Runnable at the
 * end. Both wait for a layout pass through post, because the label's size and position are zero
 * until it has been measured.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obbevel.mygold.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Flies a reward label from the middle of the screen to a point in window coordinates, then tells
 * the registered callbacks that the flight is over.
 */
public class FlyAnimationHelper {
    private static final FlyAnimationHelper INSTANCE = new FlyAnimationHelper();
    /**
     * The singleton holds these callbacks across flights until removeResultCallback is called for
     * each one.
     */
    private final List<ResultCallback<Boolean>> callbacks = new ArrayList<>();

    public static FlyAnimationHelper getInstance() {
        return INSTANCE;
    }

    public void addResultCallback(ResultCallback<Boolean> callback) {
        callbacks.add(callback);
    }

    public void removeResultCallback(ResultCallback<Boolean> callback) {
        callbacks.remove(callback);
    }

    public void playFlyAnimation(Activity activity, String reward, int[] target) {
        // For a finishing activity nothing is added, and no callback fires for this call.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TextView label = new TextView(activity);
        label.setText("+" + reward);
        label.setTextColor(Color.parseColor("#FF4C01"));
        label.setTextSize(22);
        decor.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The translation is measured from the label's laid-out center. With the center at (540,
        // 960) and a target of (100, 200), it moves by (-440, -760) while shrinking to half size.
        label.post(() -> label.animate()
                .translationX(target[0] - (label.getLeft() + label.getWidth() / 2f))
                .translationY(target[1] - (label.getTop() + label.getHeight() / 2f))
                .scaleX(0.5f).scaleY(0.5f)
                .setDuration(800)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        decor.removeView(label);
                        // The loop runs over a copy, so a callback that removes itself inside
                        // onResult does not disturb it.
                        for (ResultCallback<Boolean> callback : new ArrayList<>(callbacks)) {
                            callback.onResult(true);
                        }
                    }
                }));
    }

    /**
     * Flies a label with the two texts from one window point to another (upwards when to is null),
     * then runs onEnd.
     */
    public void fly(Activity activity, String text, String icon, int[] from, String text2, String icon2, int[] to, Runnable onEnd) {
        if (activity == null || activity.isFinishing() || from == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TextView label = new TextView(activity);
        // A null or empty second text leaves only the first text.
        label.setText(text2 == null || text2.isEmpty() ? text : text + " " + text2);
        label.setTextColor(Color.parseColor("#FF4C01"));
        decor.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        label.post(() -> {
            // These positions are set after layout, so the label's center lands on the start point
            // rather than its corner.
            label.setX(from[0] - label.getWidth() / 2f);
            label.setY(from[1] - label.getHeight() / 2f);
            label.animate()
                    .x((to == null ? from[0] : to[0]) - label.getWidth() / 2f)
                    .y((to == null ? from[1] - 200 : to[1]) - label.getHeight() / 2f)
                    .setDuration(800)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            decor.removeView(label);
                            if (onEnd != null) {
                                onEnd.run();
                            }
                        }
                    });
        });
    }
}
