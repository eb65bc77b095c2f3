/*
 * Touch and click handling for one view: onTouch stores the raw screen coordinates of the last
 * down and up, and onClick passes a copy to onClicked.
 */
package com.ixtavio.mobad.template.cmn;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set as both touch and click listener: remembers where the last touch went down and up, and
 * hands those coordinates (downX, downY, upX, upY) to onClicked.
 */
public abstract class ClickTouchListener implements View.OnTouchListener, View.OnClickListener {
    private final int[] eventDetails = new int[4];

    public abstract void onClicked(View view, int[] eventDetails);

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            eventDetails[0] = (int) event.getRawX();
            eventDetails[1] = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            eventDetails[2] = (int) event.getRawX();
            eventDetails[3] = (int) event.getRawY();
        }
        // Returning false lets the view handle the touch itself, so its click still fires.
        return false;
    }

    @Override
    public void onClick(View view) {
        // The copy keeps later touches from changing an array already given to onClicked.
        onClicked(view, eventDetails.clone());
    }
}
