// Stand-in for com.kongzue.dialog.interfaces.OnDismissListener (DialogV3, not served).
package com.kongzue.dialog.interfaces;

public interface OnDismissListener {
    void onDismiss();
}
