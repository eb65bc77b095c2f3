/*
 * Same filtering as BlockAcsView but on a ConstraintLayout: down, move and up events with device
 * id 0 are logged and consumed before any child sees them, and other events reach normal dispatch.
 * There is no setter, so callers assign pendingAction directly; it runs once on the next passing
 * down, move or up event and is then nulled. Each constructor registers the view with
 * ExposureTracker.
 */
package com.obbevel.mygold.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.log.AppLogger;

import app.ads.ExposureTracker;

public class BlockAcsView2 extends ConstraintLayout
{
    public BlockAcsView2(@NonNull Context context) {
        super(context);
        ExposureTracker.track(this);
    }

    public Runnable pendingAction;

    public BlockAcsView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ExposureTracker.track(this);
    }

    public BlockAcsView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ExposureTracker.track(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Other actions, such as ACTION_CANCEL, skip both the device check and the pending action.
        if (ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_DOWN
                || ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Touch events without an input device (device id 0) are swallowed
            if (ev.getDeviceId() == 0) {
                AppLogger.debug("DropAcsEvent: " + ev.toString());
                return true;
            }

            if (pendingAction != null) {
                pendingAction.run();
                pendingAction = null;
            }
        }

        return super.dispatchTouchEvent(ev);
    }
}
