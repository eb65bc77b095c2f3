/*
 * Callback pair notified when a popup is shown and dismissed.
 */
package ui.popup2;

public interface PopupListener {

    void onShow();
    void onDismiss();

}
