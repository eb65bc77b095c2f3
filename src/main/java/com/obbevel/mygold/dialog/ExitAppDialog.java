/*
 * Full-screen popup that asks the user to confirm leaving the app. onCreate binds the layout and
 * wires the cancel and sure buttons. onClick reports which one was tapped, passes false for cancel
 * or true for sure to the optional callback, and then dismisses. Showing and dismissing are
 * reported as well, and the binding is cleared on dismiss.
 */
package com.obbevel.mygold.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.obbevel.mygold.ResultCallback;
import com.obbevel.mygold.buy.BuyReporter;
import com.obbevel.mygold.utils.Reportable;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.databinding.DialogExitAppBinding;

/**
 * 退出应用确认弹窗
 */
public class ExitAppDialog extends BaseFullScreenPopupView implements ClickActionListener, Reportable {
    public DialogExitAppBinding binding;
    public ResultCallback<Boolean> callback;

    public ExitAppDialog(@NonNull Context context, ResultCallback<Boolean> callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void beforeDismiss() {
        super.beforeDismiss();
        // onClick compares against the bound buttons, so clicks are only handled between onCreate
        // and this reset.
        binding = null;
        BuyReporter.reportDismiss(this);
    }

    @Override
    public void beforeShow() {
        super.beforeShow();
        BuyReporter.reportShow(this);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_exit_app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binding = DialogExitAppBinding.bind(getPopupImplView());
        bindClickListeners(binding.cancelButton, binding.sureButton);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference against the bound views, and a click from any other
        // view does nothing.
        if (v == binding.cancelButton) {
            BuyReporter.reportEvent(this, "cancel", "click");
            // The callback may be null, and the dialog still closes without reporting a result.
            if (callback != null) {
                callback.onResult(false);
            }
            dismiss();
        } else if (v == binding.sureButton) {
            BuyReporter.reportEvent(this, "sure", "click");
            if (callback != null) {
                callback.onResult(true);
            }
            dismiss();
        }
    }
}
