/*
 * Shows a full-screen unlock popup: a drama title, an HTML description and a slider that the user
 * drags to fit a puzzle piece into the picture in pictureVerify. Each drag of moveTouchImage moves
 * that handle and forwards the same pixel delta to pictureVerify.moveBlock, and releasing it calls
 * verify, whose callbacks reset the slider or show a toast, report events and notify the listener.
 * Until the user touches it, animateImage plays a demo drag whose progress values drive the handle
 * through applySlideProgress. The slider bounds and the handle's start position are captured on
 * the first layout pass. Nulling binding on dismiss turns every later callback into a no-op.
 */
package com.obbevel.mygold.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.ads.ExposureTracker;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.databinding.DialogUnlockDrama2Binding;
import com.obbevel.mygold.dialog.BaseFullScreenPopupView;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.ui.verify.PictureVerifyView;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.MathUtils;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.ViewUtils;
import com.obbevel.mygold.utils.DisplayUtils;
import callbacks.DialogActionListener;

import java.util.Map;

public class DramaUnlockView2 extends BaseFullScreenPopupView {
    public String name;
    public String imageUrl;
    /**
     * Supplies title, desc (rendered as HTML), button2 and action for the close controls.
     */
    public ReadTimerBackend.TryUnlockDramaRes unlockResult;
    public DialogUnlockDrama2Binding binding;

    /**
     * Left and right edges of seekBackground, taken on the handle's first layout change, that
     * bound dragging.
     */
    public int minX;
    public int maxX;
    public float startX;
    /**
     * Raw screen X of the previous touch event, so each move is measured against the last one
     * rather than the start.
     */
    public float lastX;
    /**
     * Last progress value applied by applySlideProgress; it is reset to 0 whenever the handle
     * returns to its start.
     */
    public float lastOffset;
    public int trackWidth;
    /**
     * Handle's left and right at first layout, used to put it back after a failed verify or a demo
     * reset.
     */
    public int initialLeft;
    public int initialRight;
    public int margin;
    /**
     * Most recent toast, cancelled before a new one is shown so toasts do not queue up.
     */
    public Toast toast;
    /**
     * True while the demo drag animation is on screen.
     */
    public boolean verifyShown;

    public DialogActionListener listener;

    public DramaUnlockView2(@NonNull Context context, String name, String imageUrl, ReadTimerBackend.TryUnlockDramaRes unlockResult, DialogActionListener listener) {
        super(context);
        this.name = name;
        this.unlockResult = unlockResult;
        this.imageUrl = imageUrl;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_unlock_drama_2;
    }

    /**
     * Forwards a horizontal pixel delta to the puzzle piece so it tracks the handle. It does
     * nothing once the popup is dismissed.
     */
    public final void dispatchSlideOffset(int delta) {
        if (binding == null) {
            return;
        }
        binding.pictureVerify.moveBlock(delta);
    }

    public void trackEvent(String event, String tag, Map<String, String> params) {
        // Reports under a fixed source name with the elapsed time from ElapsedTimer.
        Reporter.report("DramaUnlockView2", "", 0L, ElapsedTimer.getElapsedMillis(), event, tag, params);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binding = DialogUnlockDrama2Binding.bind(getPopupImplView());
        ExposureTracker.track(this);

        binding.dialogTitleText.setText(name);
        binding.desc1Text.setText(unlockResult.title);

        binding.desc2Text.setText(Html.fromHtml(unlockResult.desc));

        int[] color = {
                ContextCompat.getColor(getContext(), R.color.white_30),
                ContextCompat.getColor(getContext(), com.alralin.empay.R.color.white),
        };
        float[] stop = {0f, 1f};
        TextPaint paint = binding.seekBackground.getPaint();
        // Estimates the label's width as text size times character count, so the gradient runs
        // from white_30 to white across the text. CLAMP keeps the colour white past that width.
        float shaderWidth = paint.getTextSize() * binding.seekBackground.getText().length();
        LinearGradient linearGradient = new LinearGradient(
                0, 0,
                shaderWidth, 0,
                color, stop,
                Shader.TileMode.CLAMP
        );
        paint.setShader(linearGradient);
        binding.seekBackground.invalidate();
        trackEvent("show", "show", null);

        binding.pictureVerify.setImage(imageUrl);
        binding.pictureVerify.setVerifyCallback(new PictureVerifyView.VerifyCallback() {
            @Override
            public void onShow() {
                if (binding != null) {
                    binding.animateImage.setVisibility(View.VISIBLE);
                    verifyShown = true;
                }
            }

            @Override
            public void onToggleHint(boolean showHint) {
                if (binding == null) {
                    return;
                }
                // The hint animation is started only when it changes from hidden to visible, so
                // repeated hint toggles do not restart it.
                int currentVisibility = binding.verifyAnimation.getVisibility();
                if (showHint) {
                    if (currentVisibility != View.VISIBLE) {
                        binding.verifyAnimation.setVisibility(View.VISIBLE);
                        if (!binding.verifyAnimation.isAnimating()) {
                            binding.verifyAnimation.playAnimation();
                        }
                        // While the demo is running it is paused so the demo and the hint do not
                        // play at the same time.
                        if (verifyShown) {
                            binding.animateImage.pauseAnimation();
                        }
                    }
                } else if (currentVisibility != View.INVISIBLE) {
                    binding.verifyAnimation.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onMove(int cx, int cy) {
                if (binding != null) {
                    // Places the hint animation 11dp right of and 12dp below the point reported by
                    // the verify view.
                    ViewUtils.setMargins(binding.verifyAnimation, cx + DisplayUtils.dp2px(11f), cy + DisplayUtils.dp2px(12f), 0, 0);
                }
            }

            @Override
            public void onSuccess(long elapsed) {
                if (toast != null) {
                    toast.cancel();
                }
                if (binding != null) {
                    binding.verifyAnimation.setVisibility(View.INVISIBLE);
                }
                trackEvent("onSuccess", "verify", null);

                toast = ToastUtils.showIconToast(getContext(), 0, "成功解锁");
                // Notifies the listener through onDialogDisplayed on a successful unlock. The
                // popup itself stays open.
                if (listener !=null ) listener.onDialogDisplayed(DramaUnlockView2.this);
            }

            @Override
            public void onFailed() {
                if (binding != null) {
                    binding.pictureVerify.reset();
                    // Puts the handle back at its captured start so it lines up with the reset
                    // puzzle piece.
                    binding.moveTouchImage.layout(initialLeft, binding.moveTouchImage.getTop(), initialRight, binding.moveTouchImage.getBottom());
                }
                if (toast != null) {
                    toast.cancel();
                }
                trackEvent("onFailed", "verify", null);
                toast = ToastUtils.showIconToast(getContext(), 1, "未解锁成功，请重新解锁");
            }
        });
        binding.verifyAnimation.addAnimatorListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // When the hint finishes and the demo is still active, the handle is snapped back
                // and the demo restarts.
                if (binding != null && verifyShown) {
                    applySlideProgress(0f);
                    binding.animateImage.playAnimation();
                }
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });

        margin = DisplayUtils.dp2px(10f);
        binding.moveTouchImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself, so the bounds are read only at the first layout,
                // when the views have real positions.
                v.removeOnLayoutChangeListener(this);
                if (binding == null) {
                    return;
                }
                if (minX == 0) {
                    minX = binding.seekBackground.getLeft();
                    maxX = binding.seekBackground.getRight();
                }
                if (initialLeft == 0) {
                    initialLeft = binding.moveTouchImage.getLeft();
                    initialRight = binding.moveTouchImage.getRight();
                }
            }
        });
        binding.moveTouchImage.setOnTouchListener((v, event) -> onSliderTouch(v, event));
        binding.animateImage.addAnimatorUpdateListener(animation -> onSlideAnimationUpdate(animation));
        binding.animateImage.addAnimatorListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
                // Each demo loop starts again from the handle's start and resets lastOffset. This
                // keeps the incremental deltas of the next loop from adding up across loops.
                applySlideProgress(0f);
            }
        });


        binding.touchText.setOnTouchListener((v, event) -> onHintTouch(v, event));


        // A non-empty button2 shows a text button that sends unlockResult.action. Otherwise an
        // icon that sends -2 is shown.
        if (!TextUtils.isEmpty(unlockResult.button2)) {
            binding.dialogCloseText.setVisibility(View.VISIBLE);
            binding.dialogCloseText.setText(unlockResult.button2);
            binding.dialogCloseImage.setVisibility(View.GONE);
        } else {
            binding.dialogCloseText.setVisibility(View.GONE);
            binding.dialogCloseImage.setVisibility(View.VISIBLE);
        }

        binding.dialogCloseImage.setOnClickListener(v -> onCancelClick(v));
        binding.dialogCloseText.setOnClickListener(v -> onActionClick(v));
    }

    /**
     * Always returns true while binding exists, which consumes the gesture so MOVE and UP events
     * keep arriving at this handle.
     */
    private boolean onSliderTouch(View v, MotionEvent event) {
        if (binding == null) {
            return false;
        }
        // The first real touch stops the demo and returns the handle to its start before the drag
        // is applied.
        if (binding.animateImage.getVisibility() != View.GONE) {
            binding.animateImage.setVisibility(View.GONE);
            verifyShown = false;
            applySlideProgress(0f);
        }
        if (toast != null) {
            toast.cancel();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (event.getRawX() - lastX);
                if (delta < 0) {
                    // A move that would pass the margin is dropped whole rather than clamped. For
                    // example, with minX 40, margin 30 and left 75, a delta of -10 gives 65, which
                    // is below 70, so the handle stays at 75.
                    if (v.getLeft() + delta < minX + margin) {
                        return true;
                    }
                }
                if (delta > 0) {
                    if ((v.getRight() + delta) + margin > maxX) {
                        return true;
                    }
                }
                if (Math.abs(delta) > 0) {
                    v.layout(v.getLeft() + delta, v.getTop(), v.getRight() + delta, v.getBottom());
                    dispatchSlideOffset(delta);
                }
                // lastX is updated even when a move is rejected, so a rejected move is not applied
                // later.
                lastX = event.getRawX();
                break;
            case MotionEvent.ACTION_DOWN:
                if (startX == 0) {
                    startX = event.getRawX();
                }
                lastX = event.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                lastX = event.getRawX();
                // Releasing the finger checks the piece's position. The result arrives through
                // onSuccess or onFailed.
                binding.pictureVerify.verify();
                break;
        }
        return true;
    }

    /**
     * Moves the handle to a fraction of the track. A progress of 0 resets the handle fully; any
     * other value moves it by a delta.
     */
    public final void applySlideProgress(float progress) {
        if (binding == null) {
            return;
        }
        if (progress == 0f) {
            binding.moveTouchImage.layout(initialLeft, binding.moveTouchImage.getTop(), initialRight, binding.moveTouchImage.getBottom());
            // special offset passed when the slider returns to its start
            dispatchSlideOffset(10086);
            lastOffset = 0;
            return;
        }
        // The track width is cached on first use, after layout, when getWidth is non-zero.
        if (trackWidth == 0) {
            trackWidth = binding.seekBackground.getWidth();
        }
        // The delta comes from the change in progress since the last frame, passed with trackWidth
        // to MathUtils.multiply, so each frame shifts the handle by a step instead of placing it
        // absolutely.
        int delta = (int) MathUtils.multiply(trackWidth, progress - lastOffset);
        lastOffset = progress;
        binding.moveTouchImage.layout(binding.moveTouchImage.getLeft() + delta, binding.moveTouchImage.getTop(), binding.moveTouchImage.getRight() + delta, binding.moveTouchImage.getBottom());
        dispatchSlideOffset(delta);
    }

    private void onSlideAnimationUpdate(ValueAnimator animator) {
        // Animation updates are ignored if the animator or its value is null. Otherwise the value
        // is cast to float as progress.
        if (animator == null || animator.getAnimatedValue() == null) {
            return;
        }
        float progress = (float) animator.getAnimatedValue();
        applySlideProgress(progress);
    }

    /**
     * Hides the touch hint and stops the demo. It returns false, so the touch is not consumed and
     * the hint view can still handle it itself.
     */
    private boolean onHintTouch(View v, MotionEvent event) {
        binding.touchText.setVisibility(View.GONE);
        if (binding.animateImage.getVisibility() != View.GONE) {
            binding.animateImage.setVisibility(View.GONE);
            verifyShown = false;
            applySlideProgress(0f);
        }
        return false;
    }


    private void onCancelClick(View v) {
        // Both close paths dismiss before notifying the listener, so the listener sees the popup
        // already closing.
        dismiss();
        if (listener != null) {
            listener.onActionSelected(-2);
        }
    }

    private void onActionClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onActionSelected(unlockResult.action);
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (listener != null) {
            // The listener is notified through onDialogShown on dismiss. Only after that is
            // binding dropped, which makes the pending animation and verify callbacks return
            // early.
            listener.onDialogShown(this);
        }
        binding = null;
    }
}
