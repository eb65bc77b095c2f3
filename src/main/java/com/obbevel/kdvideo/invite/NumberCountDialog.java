/*
 * Runs a three-step number animation inside a custom dialog. It fades the content in over 500 ms,
 * counts from startValue to endValue over 1 second, then after a 1-second pause fades out over 200
 * ms and dismisses. The listener classes drive each step through the static accessors, which reach
 * this object's private views and dialog. onBind must run first, since it captures the dialog and
 * views that every step uses.
 */
package com.obbevel.kdvideo.invite;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.utils.TypefaceManager;

import com.kongzue.dialog.v3.CustomDialog;

import anim.AnimationUtils;

import span.SpanBuilder;

public class NumberCountDialog implements CustomDialog.OnBindView {
    private final InviteActivity activity;
    private final int startValue;
    private final int endValue;
    private ConstraintLayout contentLayout;
    private TextView numberView;
    private TextView unitView;
    private SpanBuilder numberText;
    private CustomDialog dialog;
    private AnimatorSet fadeAnimator;

    public NumberCountDialog(InviteActivity activity, int startValue, int endValue) {
        this.activity = activity;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public void onBind(CustomDialog dialog, View view) {
        this.dialog = dialog;
        contentLayout = view.findViewById(R.id.cl_dialog_content);
        numberView = view.findViewById(R.id.tv_num);
        unitView = view.findViewById(R.id.tv_unit);
        fadeIn();
    }

    public void fadeIn() {
        fadeAnimator = AnimationUtils.fadeIn(contentLayout, 500);
        fadeAnimator.addListener(new CountShowListener(this));
        fadeAnimator.start();
    }

    /**
     * Each animator frame rebuilds the number text with the number typeface; counting from 100 to
     * 300 passes through the integers between them.
     */
    private void updateNumber(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        numberText = SpanBuilder.create().append(value + "")
                .typeface(TypefaceManager.getInstance(activity).getNumberTypeface())
                .build();
        if (numberView != null) {
            numberView.setText(numberText);
        }

    }

    /**
     * The count always lasts 1000 ms whatever the span, so a larger gap steps faster.
     * CountRepeatListener shows the unit and schedules the fade-out.
     */
    public void animateCount() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startValue, endValue);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(this::updateNumber);
        valueAnimator.addListener(new CountRepeatListener(this));
        valueAnimator.start();
    }

    /**
     * These package-level accessors let the listener classes read this object's private state.
     */
    static ConstraintLayout getContentLayout(NumberCountDialog numberCountDialog) {
        return numberCountDialog.contentLayout;
    }

    static void startCounting(NumberCountDialog numberCountDialog) {
        numberCountDialog.animateCount();
    }

    static void onCountFinished(NumberCountDialog numberCountDialog) {
        numberCountDialog.fadeOut();
    }

    static TextView getNumberView(NumberCountDialog numberCountDialog) {
        return numberCountDialog.numberView;
    }

    static TextView getUnitView(NumberCountDialog numberCountDialog) {
        return numberCountDialog.unitView;
    }

    public void fadeOut() {
        fadeAnimator = AnimationUtils.fadeOut(contentLayout, 200);
        fadeAnimator.addListener(new CountHideListener(this));
        fadeAnimator.start();
    }

    static CustomDialog getDialog(NumberCountDialog numberCountDialog) {
        return numberCountDialog.dialog;
    }
}
