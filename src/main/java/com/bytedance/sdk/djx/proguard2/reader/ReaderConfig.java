/*
 * Reader settings backed by a private SharedPreferences file opened once in the constructor. Most
 * getters read the preferences on every call, but the line spacing mode and page turn mode are
 * cached in fields, and typefaces 1 and 2 are loaded once at construction. Setters persist with
 * apply, which updates memory at once and writes to disk later. Changes of turn mode, theme and
 * eye protection are also announced as broadcasts. Colours come from resources per theme 1 to 5,
 * and sizes from dp through ReaderUtils.toPixels.
 */
package com.bytedance.sdk.djx.proguard2.reader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bytedance.sdk.djx.proguard2.client.ReaderClient;
import com.bytedance.sdk.djx.proguard2.api.ReaderSettings;
import com.bytedance.sdk.nov.novsdk_core.R;
import util.Logger;
import util.ReaderUtils;

import java.io.File;
import java.util.HashMap;

public class ReaderConfig implements ReaderSettings {

    /**
     * Held in memory only and never persisted; it starts at 0.
     */
    private int extraOffset;
    protected final Context appContext;
    protected final SharedPreferences prefs;
    /**
     * Read once; no setter here, so later preference changes are not seen.
     */
    private int lineSpacingMode;
    /**
     * Updated only by setTurnMode; setPageTurnMode writes the preference but leaves this field
     * alone.
     */
    private int pageTurnMode;
    /**
     * Keyed by font type; types whose font failed to load have no entry, so getTypeface returns
     * null for them.
     */
    private HashMap<Integer, Typeface> typefaces = new HashMap<>();
    protected ReaderClient client;

    public ReaderConfig(Context ctx) {
        this.appContext = ctx.getApplicationContext();
        // openPrefs is overridable and runs during construction, so an override executes before
        // the subclass's own fields are initialised.
        this.prefs = openPrefs(appContext);
        lineSpacingMode = prefs.getInt("reader_lib_key_line_spacing_mode", 1);
        // With nothing stored, this field starts at 3, while getSavedTurnMode reports 0.
        pageTurnMode = prefs.getInt("reader_lib_page_turn_mode", 3);
        loadFont(1);
        loadFont(2);
    }

    public SharedPreferences openPrefs(Context ctx) {
        return ctx.getSharedPreferences("reader_lib_config_cache", Context.MODE_PRIVATE);
    }

    @Override
    public void setTitleTextSize(int titleTextSize) {
        prefs.edit().putInt("reader_lib_title_text_size", titleTextSize).apply();
    }

    @Override
    public int getTheme() {//保存1-5
        return prefs.getInt("reader_lib_theme", 1);
    }

    @Override
    public int getPageMargin() {
        return getDimensionPixels(2);
    }

    @Override
    public int getPageTurnMode() {
        return pageTurnMode;
    }

    @Override
    public boolean isScrollMode(int turnMode) {
        // Checks the argument, while isSlideMode checks the cached field. Mode 5 counts as both
        // slide and cover.
        return turnMode == 4 || turnMode == 5;
    }

    @Override
    public int measureCharWidth(int level) {
        // Scales the paragraph size by 1.75 and truncates; for a stored size of 60 this gives 60 +
        // 45 = 105.
        int testTextSize = (int) (getParaTextSize() + getParaTextSize() * 0.75);
        float textSize = testTextSize;

        float ratio = ReaderUtils.scaleFactor(appContext, textSize);

        // The level coefficient is piecewise linear, and both pieces give 133400 at level 3 (level
        // 1 gives 33350, level 4 gives 216775). Level 0 or below gives a negative width. The 1.0F
        // moves the rest into float, so the product with textSize cannot overflow int. For level
        // 1, size 105 and ratio 1: 33350 * 105 / 4418424 is about 0.79, which rounds to 1.
        return Math.round((level <= 3 ? level * 50025 - 16675 : level * 83375 - 116725)
                * 1.0F * textSize * ratio / 4.418424E06F);
    }

    @Override
    public boolean isSlideMode() {//判断不同模式
        return pageTurnMode == 4 || pageTurnMode == 5;
    }

    @Override
    public boolean isCoverMode() {
        return pageTurnMode == 5;
    }

    @Override
    public int getParaSpacing() {
        return getDimensionPixels(34);
    }

    public void loadFont(int type) {
        // The preference key ends in the type number; a missing path yields the empty default,
        // createTypeface returns null, and nothing is stored.
        String filePath = prefs.getString("reader_lib_key_font_style_" + type, "");
        Typeface tf = createTypeface(filePath);
        if (tf != null) {
            typefaces.put(type, tf);
        }
    }

    /**
     * Writes only the preference; no broadcast is sent and the cached field does not change.
     * setTurnMode is the path that does both.
     */
    public void setPageTurnMode(int pageTurnMode) {
        prefs.edit().putInt("reader_lib_page_turn_mode", pageTurnMode).apply();
    }

    public int getDimensionPixels(int dp) {
        return ReaderUtils.toPixels(appContext, dp);
    }

    @Override
    public int getThemeLightColor() {
        int color;
        // Theme 1 and any unknown value fall through to the white colour.
        switch (getTheme()) {
            case 2:
                color = ContextCompat.getColor(appContext, R.color.reader_yellow_theme_light_color);
                break;
            case 3:
                color = ContextCompat.getColor(appContext, R.color.reader_green_theme_light_color);
                break;
            case 4:
                color = ContextCompat.getColor(appContext, R.color.reader_blue_theme_light_color);
                break;
            case 5:
                color = ContextCompat.getColor(appContext, R.color.reader_black_theme_light_color);
                break;
            default:
                color = ContextCompat.getColor(appContext, R.color.reader_white_theme_light_color);
        }
        return color;
    }


    @Override
    public int getMarginLarge() {

        return ReaderUtils.toPixels(appContext, 40f);
    }

    @Override
    public int getMarginMedium() {
        return ReaderUtils.toPixels(appContext, 24f);
    }

    @Override
    public int getMarginSmall() {
        return ReaderUtils.toPixels(appContext, 10f);
    }

    @Override
    public int getDayTheme() {//1、2、3、4
        return prefs.getInt("reader_lib_reader_day_theme", 1);
    }

    @Override
    public boolean isAscend() {
        return prefs.getBoolean("reader_lib_key_is_ascend", true);
    }

    @Override
    public boolean isEyeProtect() {
        return prefs.getBoolean("reader_lib_key_is_eye_protect_open", false);
    }

    @Override
    public boolean isDoublePage() {
        return false;
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public int getExtraOffset() {
        return extraOffset;
    }

    public void onAttached() {
    }

    @Override
    @CallSuper
    public void bindClient(ReaderClient client) {
        this.client = client;
        // Overrides must call super so the client is set before onAttached runs.
        onAttached();
    }

    @Override
    public int getParaTextSize() {
        // The dp-based default applies only when nothing is stored; stored values are the raw
        // numbers given to setParaTextSize.
        return prefs.getInt("reader_lib_para_text_size", getDimensionPixels(23));
    }

    @Override
    public void setParaTextSize(int paraTextSize) {
        prefs.edit().putInt("reader_lib_para_text_size", paraTextSize).apply();
    }

    @Override
    public void setTurnMode(int turnMode) {
        Logger.info("\u5f53\u524d\u7ffb\u9875\u6a21\u5f0f\u662f: %d, \u66f4\u65b0\u7ffb\u9875\u6a21\u5f0f: %d.", pageTurnMode, turnMode);
        if (pageTurnMode != turnMode) {// 发送翻页广播
            // Mode 5 is never persisted, so after a restart the last other saved mode is loaded.
            // The field and the broadcast still carry 5.
            if (turnMode != 5) {
                setPageTurnMode(turnMode);
            }

            Intent intent = new Intent("reader_lib_action_page_turn_mode_changed");
            intent.putExtra("key_turn_mode", turnMode);
            // The old mode is read before the field is reassigned below.
            intent.putExtra("key_old_turn_mode", pageTurnMode);
            sendBroadcast(intent);
        }
        // Assigned even when unchanged, in which case no broadcast is sent.
        this.pageTurnMode = turnMode;
    }

    @Override
    public void setAutoPageSpeedGear(int gear) {
        prefs.edit().putInt("reader_lib_key_auto_page_speed_gear", gear).apply();
    }

    @Override
    public int getSavedTurnMode() {
        // Defaults to 0 here, unlike the 3 the constructor uses for the cached field.
        return prefs.getInt("reader_lib_page_turn_mode", 0);
    }

    @Override
    public void setScreenBrightness(int progress) {
        Logger.info("\u8bbe\u7f6e\u4eae\u5ea6\u4e3a: %d", progress);
        prefs.edit().putInt("key_screen_brightness", progress).apply();
    }

    @Override
    public void setExtraOffset(int extraOffset) {
        this.extraOffset = extraOffset;
    }

    @Override
    public Typeface getTypeface(int typefaceType) {
        return typefaces.get(typefaceType);
    }

    @Override
    public int getBgColor() {//和主题相关
        int color;
        switch (getTheme()) {
            case 2:
                color = ContextCompat.getColor(appContext, R.color.reader_yellow_theme_bg);
                break;
            case 3:
                color = ContextCompat.getColor(appContext, R.color.reader_green_theme_bg);
                break;
            case 4:
                color = ContextCompat.getColor(appContext, R.color.reader_blue_theme_bg);
                break;
            case 5:
                color = ContextCompat.getColor(appContext, R.color.reader_black_theme_bg);
                break;
            default:
                color = ContextCompat.getColor(appContext, R.color.reader_white_theme_bg);
        }
        return color;
    }

    @Override
    public int getTextColor() {//和主题相关
        int color;
        switch (getTheme()) {
            case 2:
                color = ContextCompat.getColor(appContext, R.color.reader_yellow_theme_text_color);
                break;
            case 3:
                color = ContextCompat.getColor(appContext, R.color.reader_green_theme_text_color);
                break;
            case 4:
                color = ContextCompat.getColor(appContext, R.color.reader_blue_theme_text_color);
                break;
            case 5:
                color = ContextCompat.getColor(appContext, R.color.reader_black_theme_text_color);
                break;
            default:
                color = ContextCompat.getColor(appContext, R.color.reader_white_theme_text_color);
        }
        return color;
    }

    @Override
    public int getLineSpacingMode() {
        return lineSpacingMode;
    }

    @Override
    public void setEyeProtect(boolean eyeProtect) {
        boolean last = isEyeProtect();
        Logger.info("\u5f53\u524d\u62a4\u773c\u6a21\u5f0f\u662f: %s, \u66f4\u65b0\u4e3a: %s.", last, eyeProtect);
        // Only a real change is written and broadcast; the broadcast carries no extras.
        if (last != eyeProtect) {
            prefs.edit().putBoolean("reader_lib_key_is_eye_protect_open", eyeProtect).apply();
            sendBroadcast(new Intent("reader_lib_eye_protection_change"));
        }
    }

    @Override
    public void setTheme(int theme) {
        SharedPreferences.Editor edit = prefs.edit();
        // The day theme is queued for every theme except 5, but the editor is applied only inside
        // the change branch below. When the theme is unchanged, this queued write is dropped.
        if (theme != 5) {
            edit.putInt("reader_lib_reader_day_theme", theme);
        }
        // Still reads the old value, because the editor has not been applied yet.
        int lastTheme = getTheme();//1-5
        Logger.info("\u5f53\u524d\u4e3b\u9898\u662f: %d, \u66f4\u65b0\u4e3b\u9898\u662f: %d.", lastTheme, theme);
        if (lastTheme != theme) {
            edit.putInt("reader_lib_theme", theme).apply();
            Intent intent = new Intent("reader_lib_theme_changed");
            intent.putExtra("reader_lib_theme", theme);
            sendBroadcast(intent);
        }
    }

    @Override
    public int getAutoPageSpeedGear() {
        return prefs.getInt("reader_lib_key_auto_page_speed_gear", 3);
    }

    @Override
    public int getTitleTopMargin() {
        return getDimensionPixels(20);
    }

    @Override
    public int getTitleTextSize() {
        // The dp default is computed on every call, even when a size is stored.
        int titleTextSize = getDimensionPixels(28);
        return prefs.getInt("reader_lib_title_text_size", titleTextSize);
    }

    @Override
    public void setAscend(boolean ascend) {
        prefs.edit().putBoolean("reader_lib_key_is_ascend", ascend).apply();
    }

    private void sendBroadcast(Intent intent) {
        // Sent through ReaderUtils with the application context, so it does not depend on any
        // Activity.
        ReaderUtils.sendBroadcast(appContext, intent);
    }

    /**
     * @param typefaceFilePath 字体文件的路径
     */
    @Nullable
    private Typeface createTypeface(String typefaceFilePath) {
        // Returns null for an empty path, a missing file or a failed load; errors are logged and
        // not thrown.
        Typeface tf = null;
        if (!TextUtils.isEmpty(typefaceFilePath)) {
            File fontFile = new File(typefaceFilePath);
            if (fontFile.exists()) {
                try {
                    tf = Typeface.createFromFile(fontFile);
                } catch (Exception e) {
                    Logger.error("\u521b\u5efa\u5b57\u4f53\u5931\u8d25: filePath is %s, error =  %s.", typefaceFilePath, e.toString());
                }
            } else {
                Logger.debug("\u5b57\u4f53\u6587\u4ef6\u4e0d\u5b58\u5728: %s", typefaceFilePath);
            }
        } else {
            Logger.debug("\u5b57\u4f53\u6587\u4ef6\u8def\u5f84\u4e3a\u7a7a");
        }
        return tf;
    }

}
