/*
 * Reportable extended with an event call that takes an action and a status, plus a dismiss call.
 */
package com.obbevel.mygold.buy;

import com.obbevel.mygold.utils.Reportable;

/**
 * The reporting calls the limited-buy dialogs make through BuyReporter.
 */
public interface BuyEventTracker extends Reportable {
    void trackEvent(String action, String readStatus);

    void trackDismiss();
}
