// Stand-in for com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener (DialogV3, not served).
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnInputDialogButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v, String inputStr);
}
