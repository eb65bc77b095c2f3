// Stand-in for com.kongzue.dialog.v3.WaitDialog (DialogV3, not served): one spinner dialog with a message at a time.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kongzue.dialog.util.BaseDialog;

/**
 * Shows only one at a time; whether DialogV3's WaitDialog does the same is not proven by this
 * stub.
 */
public class WaitDialog extends BaseDialog<WaitDialog> {
    private static WaitDialog current;
    protected CharSequence message;

    public static WaitDialog show(Context context, CharSequence message) {
        WaitDialog waitDialog = new WaitDialog();
        waitDialog.context = context;
        waitDialog.message = message;
        return replace(waitDialog);
    }

    /** The new dialog takes the place of the one shown before it. */
    protected static <T extends WaitDialog> T replace(T waitDialog) {
        dismiss();
        current = waitDialog;
        waitDialog.show();
        return waitDialog;
    }

    public static void dismiss() {
        if (current != null) {
            current.doDismiss();
            current = null;
        }
    }

    protected View createIndicator() {
        return new ProgressBar(context);
    }

    @Override
    protected View createView() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(createIndicator());
        TextView text = new TextView(context);
        text.setText(message);
        box.addView(text);
        return box;
    }
}
