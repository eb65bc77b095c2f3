/*
 * Full-screen popup base that gives subclasses a ViewBinding, shows itself through XPopup, and
 * reports its lifecycle and touch activity. showDialog configures the popup with this instance as
 * content. The library then calls onCreate, which builds the binding once and then calls
 * initViews. Its show callback stamps showTime, which every later report carries. Each touch
 * passes through dispatchTouchEvent, which buffers scaled samples and, on ACTION_UP, packs them
 * into Base64 and reports them with the device id and the accessibility state. The dismiss
 * callback drops the binding and notifies the optional listener.
 */
package com.obbevel.mygold.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.LayoutRes;
import androidx.viewbinding.ViewBinding;

import com.lxj.xpopup.XPopup;

import com.google.common.collect.ImmutableMap;
import com.lxj.xpopup.core.BasePopupView;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ViewClickBinder;

import app.ads.ExposureTracker;

import com.lxj.xpopup.enums.PopupAnimation;

import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.LinkedList;
import java.util.Map;

import com.google.common.io.ByteStreams;
import com.google.common.io.ByteArrayDataOutput;

import ui.popup2.PopupListener;

import app.log.AppLogger;

public abstract class BaseFullScreenViewBindingDialog<T extends ViewBinding>
        extends BaseFullScreenPopupView implements View.OnClickListener, ClickActionListener {
    /**
     * May stay null; every callback checks it before calling onShow or onDismiss.
     */
    public PopupListener dialogListener;
    public Activity activity;
    /**
     * Elapsed-clock milliseconds set in the show callback. It is zero until the first show and is
     * passed to every Reporter call.
     */
    public long showTime;
    public T binding;
    /**
     * When non-empty, it is appended to the simple class name to tag reports.
     */
    public String tagSuffix;
    /**
     * Cached from the measured size on the first touch and used as the divisor when scaling x.
     * While the measured width is still 0, the next event reads it again.
     */
    public int viewWidth;
    public int viewHeight;
    public boolean dismissed;
    /**
     * 0 means no layout was given, so getImplLayoutId falls back to the superclass.
     */
    public int layoutId = 0;
    /**
     * Samples of the current gesture, oldest first. Cleared after each ACTION_UP report.
     */
    public LinkedList<TouchSample> touchSamples = new LinkedList<>();
    /**
     * Elapsed-clock milliseconds of the most recent ACTION_UP.
     */
    public long lastTouchTime = 0;

    public BaseFullScreenViewBindingDialog(Activity activity, @LayoutRes int layoutId) {
        super(activity);
        this.activity = activity;
        this.layoutId = layoutId;
    }

    public void setDialogListener(PopupListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Example: class FooDialog with tagSuffix "a" gives "FooDialog_a". A null or empty suffix
     * gives "FooDialog".
     */
    private String getClassName() {
        return TextUtils.isEmpty(tagSuffix) ? getClass().getSimpleName() : getClass().getSimpleName() + "_" + tagSuffix;
    }

    @Override
    public void onDismiss() {
        dismissed = true;
    }

    /**
     * Feeds dismissOnTouchOutside in showDialog. Subclasses override it to return false to keep
     * the popup open on outside taps.
     */
    public boolean isDismissEnabled() {
        return true;
    }

    /**
     * Creates the binding only while none exists. Because the dismiss callback nulls it, showing
     * again rebinds against the new content view.
     */
    public void initBinding() {
        if (binding == null) {
            binding = createBinding(getPopupImplView());
        }
    }

    public abstract T createBinding(View view);

    public abstract void initViews();

    public void reportAction(String ac, String detail, Map<String, String> filteredParams) {
        Reporter.report(getClassName(), "", showTime, ElapsedTimer.getElapsedMillis(),
                ac, detail, filteredParams);
    }

    /**
     * Unlike reportAction, the detail slot receives the class name again, and the event name fills
     * the action slot.
     */
    public void reportEvent(String eventName, Map<String, String> filteredParams) {
        Reporter.report(getClassName(), "", showTime, ElapsedTimer.getElapsedMillis(),
                eventName, getClassName(), filteredParams);
    }

    public void showDialog() {
        // asCustom(this) makes this instance the popup content, so onCreate and dispatchTouchEvent
        // below run inside it. No shadow background is drawn.
        new XPopup.Builder(getContext())
                .dismissOnTouchOutside(isDismissEnabled())
                .hasShadowBg(Boolean.FALSE)
                .popupAnimation(getPopupAnimation())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView basePopupView) {
                        reportEvent("onDismiss", null);
                        if (binding != null) {
                            binding = null;
                        }
                        if (dialogListener != null) {
                            dialogListener.onDismiss();
                        }
                    }

                    @Override
                    public boolean onBackPressed(BasePopupView basePopupView) {
                        reportEvent("onBackClick", null);
                        // Returning false leaves the back press to the library's default handling
                        // after it has been reported.
                        return false;
                    }

                    @Override
                    public void onShow(BasePopupView basePopupView) {
                        ExposureTracker.track(basePopupView);
                        // Set before reportEvent so that the "showing" report already carries the
                        // new show time.
                        showTime = ElapsedTimer.getElapsedMillis();
                        reportEvent("showing", null);
                        if (dialogListener != null) {
                            dialogListener.onShow();
                        }
                    }
                })
                .asCustom(this)
                .show();
    }


    public void setClickListeners(View... views) {
        ViewClickBinder.bindClickListener(this, views);
    }

    public PopupAnimation getPopupAnimation() {
        return PopupAnimation.ScaleAlphaFromCenter;
    }

    @Override
    public void onCreate() {
        initBinding();
        initViews();
    }

    /**
     * One touch point. timeOffset is milliseconds since the gesture's down event, x and y are
     * scaled to 0..65535 of the view, and size and pressure are scaled to 0..255.
     */
    public static final class TouchSample {
        public int timeOffset;
        public float x;
        public float y;
        public float size;
        public float pressure;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (viewWidth == 0) {
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();
        }

        for (int i = 0; i < event.getHistorySize(); ++i) {
            TouchSample p = new TouchSample();
            // Example: a historical point at 1050 ms with the down event at 1000 ms gives
            // timeOffset 50.
            p.timeOffset = (int) (event.getHistoricalEventTime(i) - event.getDownTime());
            p.size = event.getHistoricalSize(i) * 255;
            // Example: x 540 in a 1080-wide view gives 0.5 × 65535 = 32767.5, which is later
            // written as 32767.
            p.x = event.getHistoricalX(i) / viewWidth * 65535.f;
            p.y = event.getHistoricalY(i) / viewHeight * 65535.f;
            p.pressure = event.getHistoricalPressure(i) * 255;
            touchSamples.addLast(p);
            // Only this historical loop trims the list, dropping the oldest entry whenever the
            // size exceeds 200 after an add. The current sample below is appended without that
            // check.
            if (touchSamples.size() > 200) {
                touchSamples.removeFirst();
            }
        }

        TouchSample p = new TouchSample();
        p.timeOffset = (int) (event.getEventTime() - event.getDownTime());
        p.size = event.getSize() * 255;
        p.x = event.getX() / viewWidth * 65535.f;
        p.y = event.getY() / viewHeight * 65535.f;
        p.pressure = event.getPressure() * 255;
        // Only the current sample gets this fallback: a zero pressure takes the scaled size value.
        if (p.pressure == 0.f) {
            p.pressure = p.size;
        }
        touchSamples.addLast(p);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            lastTouchTime = ElapsedTimer.getElapsedMillis();
            // Packet layout is one header byte of 8, then 8 bytes per sample: three shorts (time
            // offset, x, y) and two bytes (size, pressure). Example: 10 samples give 81 bytes,
            // which encode as 108 Base64 characters with no padding or line breaks. writeShort
            // keeps only the low 16 bits, so offsets above 65535 ms wrap.
            ByteArrayDataOutput pw = ByteStreams.newDataOutput();
            pw.writeByte(8);
            for (TouchSample s : touchSamples) {
                pw.writeShort(s.timeOffset);
                pw.writeShort((short)s.x);
                pw.writeShort((short)s.y);
                pw.writeByte((byte)s.size);
                pw.writeByte((byte)s.pressure);
            }
            String data = Base64.encodeToString(pw.toByteArray(), Base64.NO_PADDING | Base64.NO_WRAP);
            // Clearing here means the next gesture starts from an empty buffer.
            touchSamples.clear();

            boolean acsEnabled = false;
            AccessibilityManager accessibilityManager = (AccessibilityManager) activity.
                    getSystemService(Context.ACCESSIBILITY_SERVICE);

            // If the system returns no manager, acsEnabled stays false.
            if (accessibilityManager != null) {
                acsEnabled = accessibilityManager.isEnabled();
            }

            reportAction("touch", "up", ImmutableMap.of("data", data, "deviceId", Integer.toString(event.getDeviceId()),
                    "acsEnabled", Boolean.toString(acsEnabled)));
        }

        // Up/down/move events with device id 0 are swallowed instead of dispatched
        if(event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            // Consuming the event returns true before super, so child views never receive it.
            // Recording runs earlier, so a swallowed ACTION_UP is still reported.
            if (event.getDeviceId() == 0) {
                AppLogger.debug("DropAcsEvent: " + event.toString());
                return true;
            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getImplLayoutId() {
        // A layout passed to the constructor takes priority over any subclass override that
        // delegates to super.
        if (this.layoutId != 0) {
            return this.layoutId;
        }
        return super.getImplLayoutId();
    }
}
