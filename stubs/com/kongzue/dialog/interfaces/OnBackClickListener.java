// Stand-in for com.kongzue.dialog.interfaces.OnBackClickListener (DialogV3, not served).
package com.kongzue.dialog.interfaces;

public interface OnBackClickListener {
    boolean onBackClick();
}
