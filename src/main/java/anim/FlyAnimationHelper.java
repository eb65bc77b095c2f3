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
    private final List<ResultCallback<Boolean>> callbacks = new ArrayList<>();

    public static FlyAnimationHelper getInstance() {
        return INSTANCE;
    }

    public void addResultCallback(ResultCallback<Boolean> callback) {
        callbacks.add(callback);
    }

    public void playFlyAnimation(Activity activity, String reward, int[] target) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TextView label = new TextView(activity);
        label.setText("+" + reward);
        label.setTextColor(Color.parseColor("#FF4C01"));
        label.setTextSize(22);
        decor.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        label.post(() -> label.animate()
                .translationX(target[0] - (label.getLeft() + label.getWidth() / 2f))
                .translationY(target[1] - (label.getTop() + label.getHeight() / 2f))
                .scaleX(0.5f).scaleY(0.5f)
                .setDuration(800)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        decor.removeView(label);
                        for (ResultCallback<Boolean> callback : new ArrayList<>(callbacks)) {
                            callback.onResult(true);
                        }
                    }
                }));
    }
}
