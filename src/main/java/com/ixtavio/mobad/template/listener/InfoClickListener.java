/*
 * One callback per info link. Each gets the clicked view and four coordinates in the order down x,
 * down y, up x, up y.
 */
package com.ixtavio.mobad.template.listener;

import android.view.View;

/**
 * Clicks on the privacy, permission and introduction links of an ad's info row; eventDetails are
 * the down and up coordinates of the touch.
 */
public interface InfoClickListener {
    void onPrivacyClick(View view, int[] eventDetails);

    void onPermissionClick(View view, int[] eventDetails);

    void onIntroduceClick(View view, int[] eventDetails);
}
