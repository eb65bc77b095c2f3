/*
 * Shows a bottom sheet dialog fragment that opens fully expanded at the full screen height.
 * onCreate applies the MyDialog style and makes the dialog cancelable. onCreateDialog lets a touch
 * outside close it and keeps the layout still when the soft keyboard opens. onStart runs after the
 * dialog exists; it finds the sheet container, sizes it to the screen and expands it. Subclasses
 * can read sheetLayout and sheetBehavior only after onStart has run, and both stay null if the
 * container is not found.
 */
package com.obbevel.mygold.comment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obbevel.hongbaokd.R;

public class BaseBottomSheetDialog extends BottomSheetDialogFragment {

    //1. 拿到弹出的布局container
    public FrameLayout sheetLayout;
    //2. 拿到弹出布局的Behavior
    public BottomSheetBehavior<FrameLayout> sheetBehavior;

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        // Height in pixels from the current display metrics, used both as the sheet height and as
        // the peek height.
        return getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built in onCreateDialog, or it has no
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog);
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);

        // 1.获取当前window
        Window window = dialog.getWindow();
        // 2.获取Window的属性对象
        window.getAttributes();
        // 3.软键盘弹起时不调整布局
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 1.获取Dilog的内容区域
        sheetLayout = (FrameLayout) ((BottomSheetDialog) getDialog()).getDelegate().findViewById(com.alralin.empay.R.id.design_bottom_sheet);
        // 2.获取Container的高度，设置高度
        if (sheetLayout != null) {
            // The container sits in a CoordinatorLayout, so its params cast to that type; giving
            // them the screen height makes the sheet cover the display.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) sheetLayout.getLayoutParams();
            params.height = getScreenHeight();
            sheetLayout.setLayoutParams(params);

            // 3.拿到Behavior，即BottomSheetBehavior
            sheetBehavior = BottomSheetBehavior.from(sheetLayout);
            // A peek height equal to the screen height makes the collapsed position show the whole
            // sheet as well.
            sheetBehavior.setPeekHeight(getScreenHeight());

            // 4.初始化弹出状态
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
