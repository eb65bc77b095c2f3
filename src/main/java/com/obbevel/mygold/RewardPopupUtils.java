/*
 * Shows a short-lived "+text" label with an icon, centred over a target view, then animates it and
 * removes it. The label is built as styled text and added to the activity's decor view. It is
 * sized with measureView and the dp helpers, and the target's screen position sets its margins.
 * One sequential animator set makes it pop in, drift up and fade out. Its listener makes the label
 * visible when the animation starts and detaches it when it ends, so the view lives only as long
 * as its animation.
 */
package com.obbevel.mygold;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.TypefaceManager;

public class RewardPopupUtils {

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 50dp at density 2.75 gives
     * 137.5 + 0.5 = 138.
     */
    public static int dpToPx(View view, float dpValue) {
        float scale = view.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }

    /**
     * Returns the unrounded pixel value, and callers truncate it with an int cast.
     */
    public static float dpToPxFloat(View view, float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, view.getResources().getDisplayMetrics());
    }

    /**
     * Both specs are size 0 with mode 0 (UNSPECIFIED), so the view reports its natural content
     * size, returned as {width, height}.
     */
    public static int[] measureView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        return new int[]{width, height};
    }

    public static void showRewardFloatingText(Activity activity, String popupText, View targetView, int iconRes) {
        Activity context = activity;
        TextView floatingText = new TextView(context);
        // The builder starts with "+" at index 0, so len is the index just past the appended text.
        int len = popupText.length() + 1;
        SpannableStringBuilder builder = new SpannableStringBuilder("+");
        // Flag 34 is SPAN_EXCLUSIVE_INCLUSIVE, and this span is set on the "+" before any text is
        // appended.
        builder.setSpan(TypefaceManager.getInstance(context).createSecondSpan(), 0, 1, 34);
        builder.append(popupText);
        builder.setSpan(TypefaceManager.getInstance(context).createSpan(), 1, len, 34);
        // Size 24 with dip=true gives 24dp text over the whole string, and flag 17 is
        // SPAN_INCLUSIVE_EXCLUSIVE.
        builder.setSpan(new AbsoluteSizeSpan(24, true), 0, len, 17);
        // StyleSpan(1) is Typeface.BOLD, and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE; the end equals
        // len.
        builder.setSpan(new StyleSpan(1), 0, popupText.length() + 1, 33);
        Drawable drawable = activity.getResources().getDrawable(iconRes);
        // setCompoundDrawables draws using the drawable's own bounds, so the icon is squared to
        // 20dp first.
        int size = DisplayUtils.dip2px(activity, 20.0f);
        drawable.setBounds(0, 0, size, size);
        floatingText.setCompoundDrawables(drawable, null, null, null);
        floatingText.setText(builder);
        floatingText.setTextColor(Color.parseColor("#FFFC5A31"));
        // Gravity 16 is CENTER_VERTICAL, which lines the text up with the icon.
        floatingText.setGravity(16);
        ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();
        // -2 is WRAP_CONTENT for both dimensions; the cast after addView reads back these same
        // params so their height and margins can be changed.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        decorView.addView(floatingText, params);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)floatingText.getLayoutParams();
        int[] measuredSize = RewardPopupUtils.measureView(floatingText);
        // Pads the measured height by 3dp, e.g. a 70px height at density 3 becomes 79px.
        measuredSize[1] += (int)RewardPopupUtils.dpToPxFloat(targetView, 3.0f);
        layoutParams.height = measuredSize[1];
        floatingText.setLayoutParams(layoutParams);
        // The pivot sits at the label's centre so the 0.3→1 scale grows from the middle.
        floatingText.setPivotX((float)(measuredSize[0]) / 2.0f);
        floatingText.setPivotY((float)(measuredSize[1]) / 2.0f);
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        // Centres the label on the target, e.g. target x=100 and width 200 with a label 80 wide
        // gives 100 + 100 - 40 = 160.
        int left = location[0] + targetView.getWidth() / 2 - measuredSize[0] / 2;
        layoutParams.setMargins(left, location[1] + targetView.getHeight() / 2 - measuredSize[1] / 2, 0, 0);
        // The label stays GONE until onAnimationStart makes it visible.
        floatingText.setVisibility(View.GONE);
        // Three phases run in order: 231ms fade and scale in while rising 50dp, 1188ms drift from
        // 50 to 60dp, then 231ms fade out rising to 80dp, 1650ms in all.
        AnimatorSet set = new AnimatorSet();
        AnimatorSet set2 = new AnimatorSet();
        ObjectAnimator a1 = ObjectAnimator.ofFloat(floatingText, "alpha", new float[]{0.0f, 1.0f});
        ObjectAnimator sx1 = ObjectAnimator.ofFloat(floatingText, "scaleX", new float[]{0.3f, 1.0f});
        ObjectAnimator sy1 = ObjectAnimator.ofFloat(floatingText, "scaleY", new float[]{0.3f, 1.0f});
        ObjectAnimator ty1 = ObjectAnimator.ofFloat(floatingText, "translationY", new float[]{0.0f, -RewardPopupUtils.dpToPx(targetView, 50.0f)});
        set2.play(a1).with(sx1).with(sy1).with(ty1);
        set2.setDuration(231l);
        ObjectAnimator ty2 = ObjectAnimator.ofFloat(floatingText, "translationY", new float[]{-RewardPopupUtils.dpToPx(targetView, 50.0f), -RewardPopupUtils.dpToPx(targetView, 60.0f)});
        ty2.setDuration(1188l);
        AnimatorSet set3 = new AnimatorSet();
        ObjectAnimator a3 = ObjectAnimator.ofFloat(floatingText, "alpha", new float[]{1.0f, 0.0f});
        ObjectAnimator ty3 = ObjectAnimator.ofFloat(floatingText, "translationY", new float[]{-RewardPopupUtils.dpToPx(targetView, 60.0f), -RewardPopupUtils.dpToPx(targetView, 80.0f)});
        set3.play(a3).with(ty3);
        set3.setDuration(231l);
        set.playSequentially(new Animator[]{set2, ty2, set3});
        // Both callbacks go through runOnUiThread. Removing the label at the end keeps repeated
        // calls from leaving labels on the decor view.
        set.addListener(new AnimatorListenerAdapter(){

            @Override
            public void onAnimationStart(Animator animator) {
                activity.runOnUiThread(() -> RewardPopupUtils.showFloatingText(floatingText));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                activity.runOnUiThread(() -> RewardPopupUtils.removeFloatingText(decorView, floatingText));
            }
        });
        set.start();
    }

    private static void showFloatingText(TextView floatingText) {
        floatingText.setVisibility(View.VISIBLE);
    }

    private static void removeFloatingText(ViewGroup decorView, TextView floatingText) {
        decorView.removeView(floatingText);
    }
}
