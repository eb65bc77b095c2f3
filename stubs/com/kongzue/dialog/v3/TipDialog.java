// Stand-in for com.kongzue.dialog.v3.TipDialog (DialogV3, not served): a short message with a type mark that closes itself.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TipDialog extends WaitDialog {
    public enum TYPE {
        WARNING, SUCCESS, ERROR
    }

    private TYPE type;

    public static TipDialog show(Context context, CharSequence message, TYPE type) {
        TipDialog tipDialog = new TipDialog();
        tipDialog.context = context;
        tipDialog.message = message;
        tipDialog.type = type;
        return replace(tipDialog);
    }

    @Override
    protected View createIndicator() {
        TextView mark = new TextView(context);
        mark.setText(type == TYPE.SUCCESS ? "✓" : type == TYPE.ERROR ? "✕" : type == TYPE.WARNING ? "!" : "");
        mark.postDelayed(this::doDismiss, 1500);
        return mark;
    }
}
