// Stand-in for com.kongzue.dialog.v3.InputDialog (DialogV3, not served): a MessageDialog with a text field whose text goes to the OK listener.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.InputInfo;

public class InputDialog extends MessageDialog {
    private InputInfo inputInfo;
    private EditText editText;

    public static InputDialog show(Context context, CharSequence title, CharSequence message, CharSequence okButton,
            CharSequence cancelButton) {
        InputDialog inputDialog = new InputDialog();
        inputDialog.context = context;
        inputDialog.setTitle(title).setMessage(message).setOkButton(okButton).setCancelButton(cancelButton).show();
        return inputDialog;
    }

    @Override
    protected View createView() {
        LinearLayout box = (LinearLayout) super.createView();
        editText = new EditText(context);
        applyInputInfo();
        box.addView(editText, box.getChildCount() - 1);
        return box;
    }

    private void applyInputInfo() {
        if (editText != null && inputInfo != null) {
            editText.setSingleLine(!inputInfo.isMultipleLines());
            if (inputInfo.getMAX_LENGTH() > 0) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputInfo.getMAX_LENGTH())});
            }
        }
    }

    public InputDialog setInputInfo(InputInfo inputInfo) {
        this.inputInfo = inputInfo;
        applyInputInfo();
        return this;
    }

    /** A listener that returns true keeps the dialog open. */
    public InputDialog setOnOkButtonClickListener(OnInputDialogButtonClickListener listener) {
        setOnOkButtonClickListener((dialog, v) -> listener.onClick(dialog, v, editText.getText().toString()));
        return this;
    }
}
