// Stand-in for com.kongzue.dialog.util.BaseDialog (DialogV3, not served): shows the subclass's view in a Dialog and keeps its state and listeners.
package com.kongzue.dialog.util;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnShowListener;

@SuppressWarnings("unchecked")
public abstract class BaseDialog<T extends BaseDialog<T>> {
    protected Context context;
    protected Dialog dialog;
    public boolean isShow;
    protected boolean cancelable = true;
    protected Boolean canceledOnTouchOutside;
    protected OnDismissListener onDismissListener;
    protected OnShowListener onShowListener;
    protected OnBackClickListener onBackClickListener;
    protected int customDialogStyleId;

    protected abstract View createView();

    /** Sizes and places the window once its view is set. */
    protected void setupWindow(Dialog dialog) {
    }

    public T show() {
        if (isShow) {
            return (T) this;
        }
        dialog = customDialogStyleId != 0 ? new Dialog(context, customDialogStyleId) : new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(createView());
        setupWindow(dialog);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside != null ? canceledOnTouchOutside : cancelable);
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP && (onBackClickListener == null || !onBackClickListener.onBackClick())
                    && cancelable) {
                doDismiss();
            }
            return true;
        });
        dialog.setOnDismissListener(d -> {
            isShow = false;
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
        isShow = true;
        dialog.show();
        if (onShowListener != null) {
            onShowListener.onShow(this);
        }
        return (T) this;
    }

    public void doDismiss() {
        if (dialog != null && isShow) {
            dialog.dismiss();
        }
    }

    public T setCustomDialogStyleId(int customDialogStyleId) {
        this.customDialogStyleId = customDialogStyleId;
        return (T) this;
    }

    public T setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return (T) this;
    }

    public T setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return (T) this;
    }

    public T setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return (T) this;
    }

    public T setOnShowListener(OnShowListener listener) {
        onShowListener = listener;
        return (T) this;
    }

    public T setOnBackClickListener(OnBackClickListener listener) {
        onBackClickListener = listener;
        return (T) this;
    }
}
