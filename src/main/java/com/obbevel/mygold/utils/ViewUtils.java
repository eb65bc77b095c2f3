package com.obbevel.mygold.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Small view helpers: sizes, margins and room for the status bar.
 */
public class ViewUtils {

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    /** Space the content of a full-screen activity leaves at the top for the status bar. */
    public static int getStatusBarOffset(Activity activity) {
        return getStatusBarHeight(activity);
    }

    public static int getScreenHeight(Context context) {
        return DisplayUtils.getScreenHeight(context);
    }

    public static void setStatusBarLightMode(Activity activity, boolean light) {
        StatusBarUtils.setTransparentStatusBar(activity);
        StatusBarUtils.setStatusBarDarkMode(activity, light);
    }

    public static void setFullScreen(Activity activity, boolean full) {
        StatusBarUtils.setFullScreen(activity, full);
    }

    /** Gives a placeholder view the height of the status bar. */
    public static void setStatusBarHeight(View view) {
        if (view == null) {
            return;
        }
        setLayoutSize(view, ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(view.getContext()));
    }

    public static void fitStatusBarHeight(View view) {
        setStatusBarHeight(view);
    }

    public static void adjustStatusBarView(View view) {
        setStatusBarHeight(view);
    }

    /** Pushes a view's content below the status bar. */
    public static void applyStatusBarPadding(View view) {
        if (view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), getStatusBarHeight(view.getContext()),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void adjustTitleBar(View titleBar) {
        applyStatusBarPadding(titleBar);
    }

    public static void initHeadLayout(View headLayout) {
        applyStatusBarPadding(headLayout);
    }

    public static void setupHeader(View header) {
        applyStatusBarPadding(header);
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setLayoutSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            return;
        }
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public static void setSize(View view, int width, int height) {
        setLayoutSize(view, width, height);
    }

    public static void setViewSize(View view, int width, int height) {
        setLayoutSize(view, width, height);
    }

    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            return;
        }
        lp.width = width;
        view.setLayoutParams(lp);
    }

    public static void setLayoutWidth(View view, int width) {
        setWidth(view, width);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(left, top, right, bottom);
            view.setLayoutParams(lp);
        }
    }

    /** Sets the left and top margins, keeping the others. */
    public static void setMargins(View view, int left, int top) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            setMargins(view, left, top, mlp.rightMargin, mlp.bottomMargin);
        }
    }

    public static void setTopMargin(View view, int top) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            setMargins(view, mlp.leftMargin, top, mlp.rightMargin, mlp.bottomMargin);
        }
    }

    public static void setMarginTop(View view, int top) {
        setTopMargin(view, top);
    }

    public static void setBottomMargin(View view, int bottom) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            setMargins(view, mlp.leftMargin, mlp.topMargin, mlp.rightMargin, bottom);
        }
    }

    public static void setMarginBottom(View view, int bottom) {
        setBottomMargin(view, bottom);
    }

    /** Spaces a card in a grid by its margins. */
    public static void setCardInsets(View card, int left, int top, int right, int bottom) {
        setMargins(card, left, top, right, bottom);
    }

    /** Pads a list and lets its items scroll through the padding. */
    public static void setRecyclerPadding(ViewGroup list, int left, int top, int right, int bottom) {
        list.setPadding(left, top, right, bottom);
        list.setClipToPadding(false);
    }

    public static void setDrawablePadding(TextView view, int padding) {
        view.setCompoundDrawablePadding(padding);
    }

    public static void setMaxLines(TextView view, int maxLines) {
        view.setMaxLines(maxLines);
    }
}
