/*
 * Static helpers for showing toasts: plain text ones centered or at the top, layout-based ones
 * with a reward text or a status icon, and a throttled variant sharing one timestamp. Each returns
 * early on a null context or activity. The Activity-based ones also skip activities that are
 * destroyed or finishing. Several show, showMessage and showText methods just forward to showToast
 * or showToastWithDuration.
 */
package com.obbevel.mygold.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

/**
 * Toast弹窗工具类
 */
public class ToastUtils {

    /**
     * 仅支持在Activity中使用，可使用Activity.isDestroyed()判断销毁并处理对应刷新
     */
    public static Toast showActivityToast(Activity activity, String text) {
        return showActivityToastWithDuration(activity, text, Toast.LENGTH_LONG);
    }

    /**
     * 仅支持Activity有效的情况下可使用,无效则toast就是空
     */
    public static Toast showActivityToastWithDuration(Activity activity, String text, int duration) {
        // Returns null when the activity is null, destroyed or finishing, so callers must check
        // before using the toast.
        if (activity == null) {
            return null;
        }
        if (activity.isDestroyed() || activity.isFinishing()) {
            //Activity销毁了
            return null;
        }
        // Created with empty text and then given the text via setText, the same pattern used by
        // the other plain toasts here.
        Toast toast = Toast.makeText(activity, "", duration);
        toast.setText(text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return toast;
    }

    public static void showToast(Context context, String text) {
        showToastWithDuration(context, text, Toast.LENGTH_LONG);
    }

    public static void showToastWithDuration(Context context, String text, int duration) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, "", duration);
        toast.setText(text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showRewardToast(Activity activity, String coinText, String moneyText) {
        if (activity == null) {
            return;
        }
        if (activity.isDestroyed() || activity.isFinishing()) {
            //Activity销毁了
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.gold_toast, null);
        // The title is found by an id from com.kwad.sdk.R, while the reward id comes from the
        // app's R. gold_toast must hold views with both ids, or setText hits a null view.
        TextView tvTitle = view.findViewById(com.kwad.sdk.R.id.title);
        tvTitle.setText(coinText);

        TextView tvReward = view.findViewById(R.id.reward);
        tvReward.setText(moneyText);

        // A toast built with the constructor carries the inflated view as its only content and
        // keeps the default duration.
        Toast toast = new Toast(activity);//context是上下文
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showShortToast(Context context, String text) {
        showToastWithDuration(context, text,  Toast.LENGTH_SHORT);
    }

    /**
     * Time of the last toast shown by showThrottledToast, shared across all callers; starting at 0
     * lets the first call through.
     */
    public static long lastToastTime = 0;

    //指定时间只能弹出一次
    public static void showThrottledToast(Context context, String text) {
        // Shows at most one toast per 3000 ms window; e.g. shown at 0 ms, a call at 2500 ms is
        // dropped and one at 3000 ms is shown. The stamp moves only when this branch runs, even if
        // a null context shows nothing.
        if (System.currentTimeMillis() - lastToastTime >= 3000L) {
            showToastWithDuration(context, text,  Toast.LENGTH_SHORT);
            lastToastTime = System.currentTimeMillis();
        }
    }

    public static Toast showIconToast(Context context, int type, String text) {
        if (context == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        TextView titleText = view.findViewById(com.alralin.empay.R.id.tv_title);
        LoadImageView iconIV = view.findViewById(R.id.icon_tips);
        // Type 0 selects the success icon; every other value selects the error icon.
        if (type == 0) {
            iconIV.setImage(R.mipmap.icon_toast_success);
        } else {
            iconIV.setImage(R.mipmap.icon_toast_error);
        }
        // setView replaces the default text view made by makeText, so the text goes to titleText
        // in the inflated layout.
        toast.setView(view);
        titleText.setText(text);
        toast.setGravity(Gravity.CENTER, 0,0);
        toast.show();
        return toast;
    }

    public static void showTopToast(Activity activity, String text) {
        showTopToastWithDuration(activity, text, Toast.LENGTH_LONG);
    }

    public static void showTopToastWithDuration(Activity activity, String text, int duration) {
        if (activity == null) {
            return;
        }
        if (activity.isDestroyed() || activity.isFinishing()) {
            //Activity销毁了
            return;
        }
        Toast toast = Toast.makeText(activity, "", duration);
        toast.setText(text);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }

    public static Toast showWarnToast(Context context, String text) {
        if (context == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        TextView titleText = view.findViewById(com.alralin.empay.R.id.tv_title);
        LoadImageView iconIV = view.findViewById(R.id.icon_tips);
        iconIV.setImage(R.mipmap.icon_warn);
        toast.setView(view);
        titleText.setText(text);
        // Placed at the bottom, raised by DisplayUtils.dip2px(context, 100).
        toast.setGravity(Gravity.BOTTOM, 0, DisplayUtils.dip2px(context, 100));
        toast.show();
        return toast;
    }

    public static Toast showCenteredWarnToast(Context context, String text) {
        if (context == null) {
            return null;
        }
        // Same as showWarnToast, but with toast_view_2 and centered gravity plus the same vertical
        // offset.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view_2, null);
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        TextView titleText = view.findViewById(com.alralin.empay.R.id.tv_title);
        LoadImageView iconIV = view.findViewById(R.id.icon_tips);
        iconIV.setImage(R.mipmap.icon_warn);
        toast.setView(view);
        titleText.setText(text);
        toast.setGravity(Gravity.CENTER, 0, DisplayUtils.dip2px(context, 100));
        toast.show();
        return toast;
    }

    public static void show(Context context, String text) {
        showToast(context, text);
    }

    public static void show(Context context, String text, int duration) {
        showToastWithDuration(context, text, duration);
    }

    public static void showMessage(Context context, String text) {
        showToast(context, text);
    }

    public static void showText(Context context, String text) {
        showToast(context, text);
    }
}
