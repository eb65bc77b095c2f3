/*
 * Sets the status bar's colour, transparency, full-screen state and icon tone for an activity's
 * window. setStatusBarDarkMode picks one route for icon tone: the public light-status-bar flag
 * from API 23, otherwise vendor window flags reached by reflection, otherwise a light grey bar.
 * The type codes 0, 1 and 3 link it to setDarkModeByType and clearDarkModeByType. The methods at
 * the end are one-line forwards to these routines. Reflection failures are printed and the window
 * is left unchanged.
 */
package com.obbevel.mygold.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.obbevel.hongbaokd.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * 获取全屏显示标识
     *
     * @return int
     */
    public static int getFullscreenFlags() {
        // Together, these flags lay content out under both bars and hide both; IMMERSIVE_STICKY
        // lets a swipe show the bars briefly before they hide again.
        return View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | // 全屏
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // 隐藏虚拟按键(导航栏)
                View.SYSTEM_UI_FLAG_FULLSCREEN | // 隐藏状态栏
                View.SYSTEM_UI_FLAG_LOW_PROFILE |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; // 沉浸式粘性
    }

    /**
     * 获取状态栏高度
     *
     * @param context 上下文
     * @return 高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's own dimension by name; if it is absent, the app's
        // default_status_bar_height resource is used.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            result = context.getResources().getDimensionPixelOffset(R.dimen.default_status_bar_height);
        }
        return result;
    }

    /**
     * 修改状态栏为全透明
     *
     * @param activity 活动
     */
    @TargetApi(19)
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only when the translucent flag is clear and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, hence these steps before the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // These flags let content lay out under the status bar while keeping a stable layout.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * @param activity
     * @param full
     * @desc 全屏
     */
    public static void setFullScreen(Activity activity, Boolean full) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (full) {
            // The window flag hides the status bar; the decor view flags below also hide
            // navigation.
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        window.setAttributes(lp);

        //获取根view
        View rootView = activity.getWindow().getDecorView();
        if (rootView != null) {
            // Leaving full screen keeps LAYOUT_FULLSCREEN, so content still extends under the now
            // visible status bar.
            rootView.setSystemUiVisibility(full ? getFullscreenFlags()
                    : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 修改状态文字栏为亮色，沉浸
     */
    public static void setLightStatusBarM(Activity activity, boolean isTrans) {
        // Below API 23 the call does nothing. setSystemUiVisibility replaces the whole flag set,
        // so flags set earlier, such as full screen, are dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            int vis;
            // true sets the light status bar flag, which draws dark icons; false leaves it out.
            if (isTrans) {
                vis = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            } else {
                vis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            decorView.setSystemUiVisibility(vis);
        }
    }


    /**
     * 设置内容视图是否适配系统窗口
     */
    public static void setContentFitsSystemWindows(Activity activity, boolean isTrans) {
        ViewGroup rootView = activity.findViewById(Window.ID_ANDROID_CONTENT);
        // Only the first child of the content frame is changed; an empty frame is left alone.
        View childView  = rootView.getChildAt(0);
        if (childView != null){
            childView.setFitsSystemWindows(isTrans);
        }
    }

    /**
     * 设置状态栏darkIcon for Flyme3+
     *
     * @param activity 活动
     * @param dark     是否把状态栏文字及图标颜色设置为深色
     */
    public static void setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Both members are hidden and read by reflection. When they are missing, the exception
            // is printed and nothing changes.
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                // The dark bit is set or cleared without touching the other bits of the field.
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置系统状态栏模式
     *
     * @param activity 上下文
     */
    public static void setStatusBarDarkMode(Activity activity, boolean isDark) {
        // On devices matching none of the branches, no icon tone is changed, and the bar is
        // coloured light grey for both values of isDark.
        if (isDark) {
            // From API 23 the platform flag is used on every device, so the vendor branches run
            // only on older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setDarkModeByType(activity, 3);
            } else if (RomUtils.isMiui()) {
                setDarkModeByType(activity, 0);
            } else if (RomUtils.isFlyme()) {
                setDarkModeByType(activity, 1);
            } else {
                //其他rom
                setStatusBarColor(activity, Color.LTGRAY);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                clearDarkModeByType(activity, 3);  //清除模式
            } else if (RomUtils.isMiui()) {
                clearDarkModeByType(activity, 0);  //清除模式
            } else if (RomUtils.isFlyme()) {
                clearDarkModeByType(activity, 1);
            } else {
                //其他rom
                setStatusBarColor(activity, Color.LTGRAY);
            }
        }
    }

    /**
     * 设置状态栏darkIcon for MIUI
     *
     * @param activity 活动
     * @param dark     是否把状态栏文字及图标颜色设置为深色
     */
    public static void setMiuiStatusBarDarkMode(Activity activity, boolean dark) {
        try {
            Window window = activity.getWindow();
            Class<? extends Window> clazz = activity.getWindow().getClass();
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The static flag is read from the hidden class. It is passed as both arguments to set
            // dark icons, and 0 with the flag clears them.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (dark) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity 上下文
     * @param color    颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The colour shows only when the window draws system bar backgrounds, as
        // setTransparentStatusBar arranges.
        window.setStatusBarColor(color);
    }

    /**
     * 模式为暗黑
     *
     * @param activity 上下文
     * @param type     类型
     */
    public static void setDarkModeByType(Activity activity, int type) {
        // Codes 0 and 1 choose the two reflection routes and 3 the API 23 flag; any other value
        // does nothing.
        switch (type) {
            case 0:
                // miui
                setMiuiStatusBarDarkMode(activity, true);
                break;
            case 1:
                // meizu
                setMeizuStatusBarDarkIcon(activity, true);
                break;
            case 3:
                // android6.0+系统
                setLightStatusBarM(activity, true);
                break;
        }
    }

    /**
     * 清除暗黑
     *
     * @param activity 上下文
     * @param type     类型
     */
    public static void clearDarkModeByType(Activity activity, int type) {
        switch (type) {
            case 0:
                setMiuiStatusBarDarkMode(activity, false);
                break;
            case 1:
                // meizu
                setMeizuStatusBarDarkIcon(activity, false);
                break;
            case 3:
                // android6.0+系统
                setLightStatusBarM(activity, false);
                break;
        }
    }

    /**
     * 设置矩形View的颜色作为状态栏背景
     *
     * @param activity 页面
     * @param color    色值
     */
    public static void setStatusBarColorOnContent(Activity activity, int color) {
        // The first child of the content frame may be null, in which case addStatusBarView returns
        // at once.
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View view = content.getChildAt(0);
        addStatusBarView(view, color);
    }

    /**
     * 增加状态栏背景
     *
     * @param view  页面父视图
     * @param color 颜色
     */
    public static void addStatusBarView(View view, int color) {
        if (view == null) {
            return;
        }
        // A view without a parent cannot be wrapped and is left as is.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            LinearLayout layout = new LinearLayout(view.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            ViewGroup.LayoutParams layoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(layoutParams);
            View viewStatusBar = new View(view.getContext());
            viewStatusBar.setId(R.id.id_custom_status_bar);
            viewStatusBar.setBackgroundColor(color);
            // The coloured view is exactly one status bar high and sits above the content in a
            // vertical layout.
            layout.addView(viewStatusBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(view.getContext())));
            // The view is detached first because a view may have only one parent.
            viewGroup.removeView(view);
            layout.addView(view);
            // MATCH_PARENT is -1 and is passed here as the child index, so the wrapper is appended
            // as the last child and the view's old position is not kept. Each call adds another
            // wrapper.
            viewGroup.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
    /**
     * 状态栏文字及图标为深色(亮色状态栏)或浅色
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        setStatusBarDarkMode(activity, dark);
    }

    /**
     * Like setLightStatusBar, this and each following setter up to setDarkText passes dark
     * unchanged to setStatusBarDarkMode, where true asks for dark icons.
     */
    public static void setLightMode(Activity activity, boolean dark) {
        setStatusBarDarkMode(activity, dark);
    }

    public static void setStatusBarLightMode(Activity activity, boolean dark) {
        setStatusBarDarkMode(activity, dark);
    }

    public static void setStatusBarMode(Activity activity, boolean dark) {
        setStatusBarDarkMode(activity, dark);
    }

    public static void setDarkMode(Activity activity, boolean dark) {
        setStatusBarDarkMode(activity, dark);
    }

    public static void setStatusBarStyle(Activity activity, boolean dark) {
        setStatusBarDarkMode(activity, dark);
    }

    public static void setStatusBar(Activity activity, boolean dark) {
        setStatusBarDarkMode(activity, dark);
    }

    public static void setDarkStatusBar(Activity activity, boolean dark) {
        setStatusBarDarkMode(activity, dark);
    }

    public static void setDarkText(Activity activity, boolean dark) {
        setStatusBarDarkMode(activity, dark);
    }

    public static void makeTransparent(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setFitsSystemWindows(Activity activity, boolean fits) {
        setContentFitsSystemWindows(activity, fits);
    }

    /** Content drawn under a status bar of the given colour. */
    public static void setTranslucentColor(Activity activity, int color) {
        // The transparent setup comes first, so the colour set next is drawn behind content laid
        // out under the bar.
        setTransparentStatusBar(activity);
        setStatusBarColor(activity, color);
    }

    /** Shows (true) or hides (false) the status bar. */
    public static void applyStatusBar(Activity activity, boolean show) {
        // The argument is inverted: show true leaves full screen, and false enters it.
        setFullScreen(activity, !show);
    }
}
