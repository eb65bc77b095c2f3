/*
 * Frame layout that rests at the bottom of its parent and can be swiped away. dispatchTouchEvent
 * follows vertical drags and moves the view by a smoothed offset. On release it either animates
 * the view off below the parent or snaps it back. hideWithAnimation slides the view down to the
 * parent's height while fading it, then makes it invisible. Events that are not part of a drag
 * still go to super, so children receive taps.
 */
package com.obbevel.mygold.ad;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NoticeBannerView extends FrameLayout {
    public NoticeBannerView(@NonNull Context context) {
        super(context);
    }

    public NoticeBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoticeBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int dpToPx(float dp) {
        // Rounds to the nearest pixel: 5 dp at density 2.75 is 13.75 + 0.5 = 14.25, giving 14.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void hideWithAnimation() {
        // Needs a laid-out parent and a visible view; otherwise it returns without animating.
        int height = ((View)getParent()).getHeight();
        if (height <= 0) return;
        if (getVisibility() != VISIBLE) return;
        // Animating y to the parent's height puts the top edge at the parent's bottom, just out of
        // view.
        animate().y(height).alpha(0).setDuration(200).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Posted so the visibility change happens after the animation-end callback
                // returns.
                post(() -> hide());
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            private void hide() {
                setVisibility(INVISIBLE);
            }
        });
    }

    public boolean isTouching = false;
    public boolean isDragging = false;
    public float startY = 0;
    public float lastY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                isDragging = false;
                startY = event.getY();
                lastY = event.getY();
                super.dispatchTouchEvent(event);
                // Returning true claims the gesture, so later MOVE and UP events arrive here even
                // if no child consumed DOWN.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isTouching) {
                    // Averages each new position with the previous smoothed one to damp jitter:
                    // with a start of 100, events at 120 then 140 give 110 then 125.
                    lastY = (event.getY() + lastY) / 2;
                    float y = lastY - startY;
                    // Dragging starts once the offset reaches 5 dp and then stays on for the whole
                    // gesture, even back inside 5 dp; drag moves are not passed to children.
                    if (!(Math.abs(y) < dpToPx(5)) || isDragging) {
                        isDragging = true;
                        // Positions the view relative to its bottom resting spot, moving it up or
                        // down by the offset.
                        setY(((View) getParent()).getHeight() - getHeight() + y);
                        return true;
                    }
                }
                super.dispatchTouchEvent(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                if (isDragging) {
                    isDragging = false;
                    int parentHeight = ((View) getParent()).getHeight();
                    lastY = (event.getY() + lastY) / 2;
                    float y = lastY - startY;
                    // More than 10 dp of smoothed offset in either direction dismisses the view;
                    // less snaps it back to the bottom in 100 ms.
                    if (Math.abs(y) > dpToPx(10)) {
                        hideWithAnimation();
                    } else {
                        // setListener(null) removes the hide listener that an earlier
                        // hideWithAnimation may have left on the shared animator.
                        animate().y(parentHeight - getHeight()).setDuration(100).setListener(null);
                    }
                    return true;
                }
            // A release that was not a drag falls through to normal dispatch, so children still
            // get clicks.
            default:
        }
        super.dispatchTouchEvent(event);
        return true;
    }
}
