/*
 * Picks the style, status-bar shade and accent colors for each payment screen, and tells whether a
 * link's path is one of a fixed set of in-app pages. applyActivityTheme walks a priority chain
 * (AppConfig.themeOverride, then the default night mode when AppConfig.useSystemNightMode is set,
 * then the settings-backed ThemeInfo, then the region). It passes the chosen type to
 * setActivityTheme, which records it per activity class for isLightTheme. applyStatusBarTheme
 * follows a similar chain. ThemeInfo is parsed from a settings JSON string and cached in the
 * shared instance once a parse succeeds.
 */
package app.theme;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import app.pay.core.AppConfig;
import com.alralin.empay.R;
import statusbar.StatusBarHelper;
import settings.CJPaySettingsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeManager {
    /**
     * Matched exactly against Uri.getPath() of a link, so a query string is ignored but a trailing
     * slash or different case does not match. Each new ThemeInfo points its multiH5Paths at this
     * same list unless the settings JSON supplies its own.
     */
    public static List<String> nativePaths = new ArrayList<String>() {{
        add("/usercenter/paymng");
        add("/usercenter/member/info");
        add("/cardbind/personal/info");
        add("/usercenter/paymng/mobilepass");
        add("/usercenter/cards");
        add("/usercenter/cards/detail");
        add("/usercenter/help/walletFaq");
        add("/activity/protocol/usercenter/help/protocol");
        add("/activity/protocol/year");
        add("/activity/protocol/account");
        add("/activity/protocol/cancelAccount");
        add("/activity/protocol/privacy");
        add("/activity/protocol/psbc");
        add("/activity/protocol/quickpay");
        add("/activity/protocol/auth");
        add("/activity/protocol/CMB");
        add("/activity/protocol/hzAccount");
        add("/activity/protocol/sms");
        add("/cashdesk_withdraw");
        add("/cashdesk_withdraw/error");
        add("/cashdesk_withdraw/orderStatus");
        add("/cashdesk_withdraw/alipaybind");
        add("/cashdesk_withdraw/faq");
        add("/cashdesk_withdraw/recordList");
        add("/usercenter/balance/detail");
        add("/usercenter/balance/list");
        add("/usercenter/paymng/protocol");
        add("/cashdesk_withdraw/balance");
        add("/usercenter/bindphone/relationInfo");
        add("/usercenter/home");
        add("/usercenter/balance/list");
        add("/usercenter/balance/detail");
        add("/usercenter/member");
        add("/usercenter/cards");
        add("/usercenter/cards/detail");
        add("/usercenter/paymng");
        add("/finance_union_passport");
        add("/usercenter/bindphone/confirmIdentity");
        add("/cashdesk/balance_recharge");
        add("/withdraw/faq");
    }};
    /**
     * Filled lazily by getThemeInfo; it stays null after a failed parse, so each later call parses
     * again.
     */
    public ThemeInfo themeInfo;
    /**
     * Maps an activity class name to the type last applied by setActivityTheme; instances of one
     * class share an entry and the latest call wins.
     */
    public HashMap<String, String> activityThemes;
    public static ThemeManager instance = null;


    /**
     * Creates the shared instance on first use, checking again inside the class lock so that two
     * racing callers do not both construct it.
     */
    public static ThemeManager getInstance() {
        if (null == instance) {
            synchronized (ThemeManager.class) {
                if (null == instance) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }

    public ThemeManager() {
        activityThemes = new HashMap<>();
    }

    /**
     * True when the link's path is in the theme's multiH5Paths or in nativePaths; for example, a
     * link whose path is /usercenter/cards followed by a query string matches. Calling getInstance
     * here also loads ThemeInfo if it is not yet loaded.
     */
    public static boolean isNativePath(String link) {
        Uri uri = Uri.parse(link);
        String path = uri.getPath();

        if (getInstance().getThemeInfo() != null && getInstance().getThemeInfo().multiH5Paths != null) {
            if (getInstance().getThemeInfo().multiH5Paths.contains(path)) {
                return true;
            }
            return nativePaths.contains(path);
        }
        return nativePaths.contains(path);
    }

    /**
     * Chooses the status-bar shade by passing true for light and false for dark, then paints
     * statusBarColorView. Unlike applyActivityTheme, an override other than light or dark leaves
     * the shade untouched, and a null ThemeInfo gives light without checking isDarkRegion.
     */
    public void applyStatusBarTheme(Activity activity, View statusBarColorView, boolean active) {
        if (active) {
            String override = AppConfig.themeOverride;
            if (!TextUtils.isEmpty(override)) {
                if ("light".equals(override)) {
                    StatusBarHelper.setLightStatusBar(activity, statusBarColorView, true);
                } else if ("dark".equals(override)) {
                    StatusBarHelper.setLightStatusBar(activity, statusBarColorView, false);
                }
            } else {
                // Only the default mode set through AppCompatDelegate is read, so follow-system
                // and every other value take the light branch.
                if (AppConfig.useSystemNightMode) {
                    if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                        // 夜间模式
                        StatusBarHelper.setLightStatusBar(activity, statusBarColorView, false);
                    } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
                        // 日间模式
                        StatusBarHelper.setLightStatusBar(activity, statusBarColorView, true);
                    } else {
                        // 默认
                        StatusBarHelper.setLightStatusBar(activity, statusBarColorView, true);
                    }
                } else {
                    // 不跟随系统主题: 判断深浅色
                    ThemeInfo themeInfo = getThemeInfo();
                    // Here lark counts as light, while setActivityTheme gives it its own style.
                    if (themeInfo != null) {
                        String themeType = themeInfo.themeType;
                        if ("light".equals(themeType)) {
                            StatusBarHelper.setLightStatusBar(activity, statusBarColorView, true);
                        } else if ("dark".equals(themeType)) {
                            StatusBarHelper.setLightStatusBar(activity, statusBarColorView, false);
                        } else if ("lark".equals(themeType)) {
                            StatusBarHelper.setLightStatusBar(activity, statusBarColorView, true);
                        } else {
                            // 默认
                            StatusBarHelper.setLightStatusBar(activity, statusBarColorView, true);
                        }
                    } else {
                        // 默认
                        StatusBarHelper.setLightStatusBar(activity, statusBarColorView, true);
                    }
                }
            }
        } else {
            // 默认
            StatusBarHelper.setLightStatusBar(activity, statusBarColorView, true);
        }

        // The color comes from the activity's current theme, so it reflects setActivityTheme only
        // if that ran first.
        if (statusBarColorView != null) {
            statusBarColorView.setBackgroundColor(AttrUtils.getColorAttr(activity, R.attr.cj_pay_page_bg_color));
        }
    }

    /**
     * Sets the style for the type and swipeBack flag and records the type under the activity class
     * name; unknown types get the light styles and are recorded as light, keeping isLightTheme in
     * line with the style applied. A null themeType makes the string switch throw
     * NullPointerException.
     */
    public final void setActivityTheme(Activity activity, String themeType, boolean swipeBack) {
        switch (themeType) {
            case "dark":
                if (swipeBack) {
                    activity.setTheme(R.style.CJ_Pay_Swipe_Theme_Dark);
                } else {
                    activity.setTheme(R.style.CJ_Pay_Theme_Dark);
                }
                activityThemes.put(activity.getClass().getName(), themeType);
                break;
            case "light":
                if (swipeBack) {
                    activity.setTheme(R.style.CJ_Pay_Swipe_Theme_Light);
                } else {
                    activity.setTheme(R.style.CJ_Pay_Theme_Light);
                }
                activityThemes.put(activity.getClass().getName(), themeType);
                break;
            case "lark":
                if (swipeBack) {
                    activity.setTheme(R.style.CJ_Pay_Swipe_Theme_Lark);
                } else {
                    activity.setTheme(R.style.CJ_Pay_Theme_Lark);
                }
                activityThemes.put(activity.getClass().getName(), themeType);
                break;
            default:
                if (swipeBack) {
                    activity.setTheme(R.style.CJ_Pay_Swipe_Theme_Light);
                } else {
                    activity.setTheme(R.style.CJ_Pay_Theme_Light);
                }
                activityThemes.put(activity.getClass().getName(), "light");
                break;
        }
    }

    /**
     * Order of precedence: a non-empty override wins (anything but light or dark becomes light),
     * then the default night mode, then ThemeInfo.themeType, then the region. When isUseTheme is
     * false, the theme is always light. Example: no override, system mode off and theme_type lark
     * give the lark style.
     */
    public void applyActivityTheme(Activity activity, boolean isUseTheme, boolean swipeBack) {
        if (isUseTheme) {
            String override = AppConfig.themeOverride;
            if (!TextUtils.isEmpty(override)) {
                if ("light".equals(override)) {
                    setActivityTheme(activity, "light", swipeBack);
                } else if ("dark".equals(override)) {
                    setActivityTheme(activity, "dark", swipeBack);
                } else {
                    // 默认主题
                    setActivityTheme(activity, "light", swipeBack);
                }
            } else {
                if (AppConfig.useSystemNightMode) {
                    if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                        // 夜间模式
                        setActivityTheme(activity, "dark", swipeBack);
                    } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
                        // 日间模式
                        setActivityTheme(activity, "light", swipeBack);
                    } else {
                        // 默认
                        setActivityTheme(activity, "light", swipeBack);
                    }
                } else {
                    // 不跟随系统
                    ThemeInfo themeInfo = getThemeInfo();
                    if (themeInfo != null) {
                        // A settings JSON without theme_type stores an empty string here, which
                        // falls to light rather than to the constructor's dark default.
                        String themeType = themeInfo.themeType;
                        if ("light".equals(themeType)) {
                            setActivityTheme(activity, "light", swipeBack);
                        } else if ("dark".equals(themeType)) {
                            setActivityTheme(activity, "dark", swipeBack);
                        } else if ("lark".equals(themeType)) {
                            setActivityTheme(activity, "lark", swipeBack);
                        } else {
                            // 默认
                            setActivityTheme(activity, "light", swipeBack);
                        }
                    } else {
                        // Reached only when loadThemeInfo returned null after a parse error, since
                        // an empty setting still yields a default ThemeInfo.
                        if (isDarkRegion()) {
                            setActivityTheme(activity, "dark", swipeBack);
                        } else {
                            // 默认
                            setActivityTheme(activity, "light", swipeBack);
                        }
                    }
                }
            }
        } else {
            setActivityTheme(activity, "light", swipeBack);
        }
    }

    /**
     * True only when the recorded type for the context's class is light; dark, lark or a class
     * never passed to setActivityTheme give false.
     */
    public boolean isLightTheme(Context activity) {
        return TextUtils.equals(activityThemes.get(activity.getClass().getName()), "light");
    }

    public ThemeInfo getThemeInfo() {
        if (themeInfo == null) {
            themeInfo = loadThemeInfo();
        }
        return themeInfo;
    }

    /**
     * With no settings JSON, the default AgreementTextInfo gives #04498D; if agreement_text_info
     * is present without text_color, optString yields an empty string and #155494 is used.
     * Color.parseColor throws IllegalArgumentException for a malformed value such as #12345.
     */
    public int getThemeColor() {
        int themeColor = Color.parseColor("#155494");
        if (getThemeInfo() != null && getThemeInfo().agreementTextInfo != null && !TextUtils.isEmpty(getThemeInfo().agreementTextInfo.color)) {
            themeColor = Color.parseColor(getThemeInfo().agreementTextInfo.color);
        }
        return themeColor;
    }

    /**
     * True only for these two codes; a null or empty code gives false.
     */
    public final boolean isDarkRegion() {
        String regionCode = AppConfig.regionCode;
        return !TextUtils.isEmpty(regionCode) && ("1128".equals(regionCode) || "2329".equals(regionCode));
    }

    /**
     * A null or empty setting gives a default ThemeInfo, while any JSON error returns null. Each
     * section replaces its default object only when its key holds an object.
     */
    public final ThemeInfo loadThemeInfo() {
        String jsonStr = CJPaySettingsManager.getInstance().getString("new_galtanor_theme_info");
        if (jsonStr == null || jsonStr.isEmpty()) {
            return new ThemeInfo();
        }
        try {
            ThemeInfo themeInfo = new ThemeInfo();
            JSONObject rootObj = new JSONObject(jsonStr);
            themeInfo.themeType = rootObj.optString("theme_type");

            // A present button_info overwrites every field: missing string keys become empty
            // strings and a missing disable_alpha becomes NaN, so an empty button_info object
            // erases the #FE2C55 defaults.
            JSONObject buttonObj = rootObj.optJSONObject("button_info");
            ButtonInfo buttonInfo = new ButtonInfo();
            if (buttonObj != null) {
                buttonInfo.startBgColor = buttonObj.optString("start_bg_color");
                buttonInfo.endBgColor = buttonObj.optString("end_bg_color");
                buttonInfo.disableStartColor = buttonObj.optString("disable_start_color");
                buttonInfo.disableBgColor = buttonObj.optString("disable_start_color");
                buttonInfo.textColor = buttonObj.optString("text_color");
                buttonInfo.corner = buttonObj.optString("corner");
                buttonInfo.disableAlpha = buttonObj.optDouble("disable_alpha");
                themeInfo.buttonInfo = buttonInfo;
            }

            JSONObject checkboxObj = rootObj.optJSONObject("checkbox_info");
            CheckboxInfo checkboxInfo = new CheckboxInfo();
            if (checkboxObj != null) {
                checkboxInfo.bgColor = checkboxObj.optString("bg_color");
                themeInfo.checkboxInfo = checkboxInfo;
            }

            JSONObject linkTextObj = rootObj.optJSONObject("link_text_info");
            LinkTextInfo linkTextInfo = new LinkTextInfo();
            if (linkTextObj != null) {
                linkTextInfo.textColor = linkTextObj.optString("text_color");
                themeInfo.linkTextInfo = linkTextInfo;
            }

            JSONObject cursorObj = rootObj.optJSONObject("cursor_info");
            CursorInfo cursorInfo = new CursorInfo();
            if (cursorObj != null) {
                cursorInfo.cursorColor = cursorObj.optString("cursor_color");
                themeInfo.cursorInfo = cursorInfo;
            }

            JSONObject agreementTextInfo = rootObj.optJSONObject("agreement_text_info");
            AgreementTextInfo agreementInfo = new AgreementTextInfo();
            if (agreementTextInfo != null) {
                agreementInfo.color = agreementTextInfo.optString("text_color");
                themeInfo.agreementTextInfo = agreementInfo;
            }

            // A missing or empty array keeps nativePaths as multiH5Paths; a non-empty one replaces
            // it, and isNativePath then checks nativePaths only as its second test.
            JSONArray multiH5Paths = rootObj.optJSONArray("is_support_multiple_h5_path");
            if (multiH5Paths != null && multiH5Paths.length() > 0) {
                List<String> multiList = new ArrayList<>();
                for (int i = 0; i < multiH5Paths.length(); i++) {
                    multiList.add(multiH5Paths.getString(i));
                }
                themeInfo.multiH5Paths = multiList;
            }

            return themeInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Non-static inner class, so each instance belongs to a ThemeManager; its sub-objects keep
     * their default colors for any section the JSON omits.
     */
    public class ThemeInfo {
        public String themeType = "dark";
        public CheckboxInfo checkboxInfo = new CheckboxInfo();
        public ButtonInfo buttonInfo = new ButtonInfo();
        public LinkTextInfo linkTextInfo = new LinkTextInfo();
        public AgreementTextInfo agreementTextInfo = new AgreementTextInfo();
        public CursorInfo cursorInfo = new CursorInfo();
        public List<String> multiH5Paths = ThemeManager.nativePaths;

        /**
         * The dark default reaches callers only when the settings string is empty, because a
         * parsed JSON always overwrites themeType.
         */
        public ThemeInfo() {
            if ("6589".equals(AppConfig.regionCode)) {
                themeType = "light";
            }
        }
    }

    public static class CheckboxInfo {
        public String bgColor = "#FE2C55";

    }

    public static class LinkTextInfo {
        public String textColor = "#FE2C55";
    }

    public static class ButtonInfo {
        public String startBgColor = "#FE2C55";
        public String endBgColor = "#FE2C55";
        public String disableStartColor = "#4D8F8E8F";
        public String disableBgColor = "#4D8F8E8F";
        public String textColor = "#FFFFFF";
        public String corner = "2";
        public double disableAlpha = 0.5;
    }

    public static class AgreementTextInfo {
        public String color = "#04498D";
    }

    public static class CursorInfo {
        public String cursorColor = "#FE2C55";
    }

}
