// Stand-in for com.kongzue.dialog.interfaces.OnNotificationClickListener (DialogV3, not served).
package com.kongzue.dialog.interfaces;

public interface OnNotificationClickListener {
    void onClick();
}
