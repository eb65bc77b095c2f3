/*
 * Filters touches before its children see them: down, move and up events with device id 0 are
 * logged and consumed, and other events fall through to normal FrameLayout dispatch. A Runnable
 * set through setPendingAction runs once, on the next down, move or up event that passes the
 * filter, before that event is dispatched. Every constructor registers the view with
 * ExposureTracker.
 */
package com.obbevel.mygold.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.AppLogger;

import app.ads.ExposureTracker;

public class BlockAcsView extends FrameLayout
{
    public BlockAcsView(@NonNull Context context) {
        super(context);
        ExposureTracker.track(this);
    }

    public Runnable pendingAction;

    public void setPendingAction(Runnable fn)
    {
        pendingAction = fn;
    }

    public BlockAcsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ExposureTracker.track(this);
    }

    public BlockAcsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ExposureTracker.track(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_DOWN
                || ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Touch events without an input device (device id 0) are swallowed
            if (ev.getDeviceId() == 0) {
                AppLogger.debug("DropAcsEvent: " + ev.toString());
                // Returning true marks the event handled, so super is skipped and no child
                // receives it.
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
