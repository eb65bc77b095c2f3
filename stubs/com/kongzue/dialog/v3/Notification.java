// Stand-in for com.kongzue.dialog.v3.Notification (DialogV3, not served): a banner at the top of the window that closes after its duration.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnNotificationClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

public class Notification extends BaseDialog<Notification> {
    public enum DURATION_TIME {
        LONG
    }

    /** FLOATING_WINDOW lets touches beside the banner reach the window below. */
    public enum Mode {
        TOAST, FLOATING_WINDOW
    }

    public static Mode mode = Mode.TOAST;

    private CharSequence title;
    private CharSequence message;
    private int iconResId;
    private DURATION_TIME durationTime;
    private OnNotificationClickListener onNotificationClickListener;

    /**
     * Ignores style; DialogV3 draws the banner in the given style.
     */
    public static Notification show(Context context, CharSequence title, CharSequence message, int iconResId,
            DialogSettings.STYLE style, DURATION_TIME durationTime) {
        Notification notification = new Notification();
        notification.context = context;
        notification.title = title;
        notification.message = message;
        notification.iconResId = iconResId;
        notification.durationTime = durationTime;
        return notification.show();
    }

    @Override
    protected View createView() {
        LinearLayout box = new LinearLayout(context);
        ImageView icon = new ImageView(context);
        if (iconResId != 0) {
            icon.setImageResource(iconResId);
        }
        box.addView(icon);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        texts.addView(titleView);
        texts.addView(messageView);
        box.addView(texts);
        box.setOnClickListener(v -> {
            doDismiss();
            if (onNotificationClickListener != null) {
                onNotificationClickListener.onClick();
            }
        });
        box.postDelayed(this::doDismiss, durationTime == DURATION_TIME.LONG ? 3500 : 2000);
        return box;
    }

    @Override
    protected void setupWindow(Dialog dialog) {
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mode == Mode.FLOATING_WINDOW) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
    }

    public Notification setOnNotificationClickListener(OnNotificationClickListener listener) {
        onNotificationClickListener = listener;
        return this;
    }
}
