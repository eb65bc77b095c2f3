// Stand-in for com.kongzue.dialog.interfaces.OnMenuItemClickListener (DialogV3, not served).
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
