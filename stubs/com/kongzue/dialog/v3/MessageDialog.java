// Stand-in for com.kongzue.dialog.v3.MessageDialog (DialogV3, not served): title, message and up to two buttons (at the end of the row, each with room around its word).
package com.kongzue.dialog.v3;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import ui.popup.TextInfo;

public class MessageDialog extends BaseDialog<MessageDialog> {
    private CharSequence title;
    private CharSequence message;
    private CharSequence okButton = "确定";
    private CharSequence cancelButton;
    private OnDialogButtonClickListener onOkButtonClickListener;
    private OnDialogButtonClickListener onCancelButtonClickListener;
    private TextInfo titleTextInfo;
    private TextInfo messageTextInfo;
    private TextInfo buttonTextInfo;
    private TextInfo buttonPositiveTextInfo;

    public static MessageDialog build(Context context) {
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.context = context;
        return messageDialog;
    }

    public static MessageDialog show(Context context, CharSequence title, CharSequence message) {
        return show(context, title, message, "确定", null);
    }

    public static MessageDialog show(Context context, CharSequence title, CharSequence message, CharSequence okButton) {
        return show(context, title, message, okButton, null);
    }

    public static MessageDialog show(Context context, CharSequence title, CharSequence message, CharSequence okButton,
            CharSequence cancelButton) {
        return build(context).setTitle(title).setMessage(message).setOkButton(okButton).setCancelButton(cancelButton).show();
    }

    @Override
    protected View createView() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        addText(box, title, titleTextInfo);
        addText(box, message, messageTextInfo);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        box.addView(buttons);
        TextView cancel = addText(buttons, cancelButton, buttonTextInfo);
        TextView ok = addText(buttons, okButton, buttonPositiveTextInfo != null ? buttonPositiveTextInfo : buttonTextInfo);
        cancel.setOnClickListener(v -> click(onCancelButtonClickListener, v));
        ok.setOnClickListener(v -> click(onOkButtonClickListener, v));
        return box;
    }

    /** A listener that returns true keeps the dialog open. */
    private void click(OnDialogButtonClickListener listener, View v) {
        if (listener == null || !listener.onClick(this, v)) {
            doDismiss();
        }
    }

    private TextView addText(LinearLayout parent, CharSequence text, TextInfo info) {
        TextView view = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (info != null) {
            if (info.getFontSize() > 0) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, info.getFontSize());
            }
            if (info.getFontColor() != 1) {
                view.setTextColor(info.getFontColor());
            }
            if (info.getGravity() != -1) {
                view.setGravity(info.getGravity());
            }
            view.setTypeface(Typeface.create(Typeface.DEFAULT, info.isBold() ? Typeface.BOLD : Typeface.NORMAL));
        }
        parent.addView(view);
        return view;
    }

    public MessageDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public MessageDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public MessageDialog setOkButton(CharSequence okButton) {
        this.okButton = okButton;
        return this;
    }

    public MessageDialog setCancelButton(CharSequence cancelButton) {
        this.cancelButton = cancelButton;
        return this;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        onOkButtonClickListener = listener;
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        onCancelButtonClickListener = listener;
        return this;
    }

    public MessageDialog setTitleTextInfo(TextInfo textInfo) {
        titleTextInfo = textInfo;
        return this;
    }

    public MessageDialog setMessageTextInfo(TextInfo textInfo) {
        messageTextInfo = textInfo;
        return this;
    }

    public MessageDialog setButtonTextInfo(TextInfo textInfo) {
        buttonTextInfo = textInfo;
        return this;
    }

    public MessageDialog setButtonPositiveTextInfo(TextInfo textInfo) {
        buttonPositiveTextInfo = textInfo;
        return this;
    }
}
