// Stand-in for com.kongzue.dialog.v3.BottomMenu (DialogV3, not served): a list of menu items and a cancel row at the bottom of the window.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

import java.util.Arrays;
import java.util.List;

public class BottomMenu extends BaseDialog<BottomMenu> {
    private List<String> menuTexts;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnDialogButtonClickListener onCancelButtonClickListener;
    private CharSequence title;
    private TextView titleView;

    public static BottomMenu show(Context context, List<String> menuTexts, OnMenuItemClickListener listener) {
        BottomMenu bottomMenu = new BottomMenu();
        bottomMenu.context = context;
        bottomMenu.menuTexts = menuTexts;
        bottomMenu.onMenuItemClickListener = listener;
        return bottomMenu.show();
    }

    public static BottomMenu show(Context context, String[] menuTexts, OnMenuItemClickListener listener) {
        return show(context, Arrays.asList(menuTexts), listener);
    }

    @Override
    protected View createView() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        box.addView(titleView);
        setTitle(title);
        for (int i = 0; i <= menuTexts.size(); i++) {
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density)); // a row a finger can hit
            box.addView(item);
            if (i == menuTexts.size()) {
                item.setText("取消");
                item.setOnClickListener(v -> {
                    if (onCancelButtonClickListener == null || !onCancelButtonClickListener.onClick(this, v)) {
                        doDismiss();
                    }
                });
            } else {
                int index = i;
                item.setText(menuTexts.get(i));
                item.setOnClickListener(v -> {
                    doDismiss();
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onClick(menuTexts.get(index), index);
                    }
                });
            }
        }
        return box;
    }

    @Override
    protected void setupWindow(Dialog dialog) {
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BottomMenu setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public BottomMenu setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        this.onCancelButtonClickListener = listener;
        return this;
    }
}
