// Stand-in for com.lxj.xpopup.impl.ConfirmPopupView (XPopup, not served): title, message, cancel and confirm buttons.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    private CharSequence title;
    private CharSequence content;
    private CharSequence cancelText = "取消";
    private CharSequence confirmText = "确定";
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    public boolean isHideCancel;

    public ConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    /** A bound layout names its views tv_title, tv_content, tv_cancel and tv_confirm. */
    @Override
    protected View createImplView() {
        View root;
        TextView[] views = new TextView[4];
        if (bindLayoutId != 0) {
            root = super.createImplView();
            String[] names = {"tv_title", "tv_content", "tv_cancel", "tv_confirm"};
            for (int i = 0; i < 4; i++) {
                views[i] = root.findViewById(getResources().getIdentifier(names[i], "id", getContext().getPackageName()));
            }
        } else {
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(0xFFFFFFFF);
            for (int i = 0; i < 4; i++) {
                views[i] = new TextView(getContext());
                box.addView(views[i]);
            }
            root = box;
        }
        CharSequence[] texts = {title, content, cancelText, confirmText};
        for (int i = 0; i < 4; i++) {
            if (views[i] != null) {
                views[i].setText(texts[i]);
                views[i].setVisibility(TextUtils.isEmpty(texts[i]) || (i == 2 && isHideCancel) ? GONE : VISIBLE);
            }
        }
        if (views[2] != null) {
            views[2].setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            });
        }
        if (views[3] != null) {
            views[3].setOnClickListener(v -> {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
            });
        }
        return root;
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }
}
