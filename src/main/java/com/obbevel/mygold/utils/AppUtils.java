/*
 * Opens links, store pages and the store review screen through view intents, pinning them to an
 * installed store package when one of four known packages is found. Each launcher except
 * openInPackage first asks the package manager whether any activity can handle the intent, and
 * does nothing when none can. Helpers read package version codes and, by reflection, system
 * properties; the review flow uses these to choose its branch.
 */
package com.obbevel.mygold.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;

public class AppUtils {

    public static String[] getMarketTarget(Context context){
        // Element 0 is a store package and element 1 an activity class in it. The packages are
        // tried in a fixed order, and the first installed one wins.
        String[] result = new String[2];
        if (isMarketInstalled(context, "com.xiaomi.market")) {
            result[0] = "com.xiaomi.market";
            result[1] = "com.xiaomi.market.ui.AppDetailActivity";
        } else if (isMarketInstalled(context, "com.bbk.appstore")) {
            result[0] = "com.bbk.appstore";
            result[1] = "com.bbk.appstore.ui.AppStoreTabActivity";
        } else if (isMarketInstalled(context, "com.oppo.market")) {
            result[0] = "com.oppo.market";
            result[1] = "a.a.a.aoz";
        } else if (isMarketInstalled(context, "com.huawei.appmarket")) {
            result[0] = "com.huawei.appmarket";
            result[1] = "com.huawei.appmarket.service.externalapi.view.ThirdApiActivity";
        }
        // When no listed package is installed, result[0] is still null, and the method returns
        // null rather than the array.
        if (TextUtils.isEmpty(result[0])){
            return null;
        }
        return result;
    }

    public static void openMarketUrl(Context context,String url){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        String[] marketTarget = getMarketTarget(context);
        if (marketTarget != null) {
            // Only the package is pinned; the activity name in element 1 is not used here.
            intent.setPackage(marketTarget[0]);
        }
        if (canHandleIntent(context, intent)) {
            context.startActivity(intent);
        }
    }

    /** Opens the url in whatever app handles it, when one does. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (canHandleIntent(context, intent)) {
            context.startActivity(intent);
        }
    }

    public static void openMarketComment(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The first branch hands off to openOppoMarketComment and sets no data on this intent.
        // Each other branch picks a store URI for a fixed application id.
        if (DeviceInfoUtils.isOppo()) {
            openOppoMarketComment(activity);
        } else if (DeviceInfoUtils.isXiaomi() && getMiuiVersion() > 7) {
            intent.setData(Uri.parse("market://comments?id=com.obbevel.hongbaokd"));
        } else if (DeviceInfoUtils.isHuawei()) {
            ToastUtils.showActivityToastWithDuration(activity, "点击 \"评分: ★★★★★\" 即可进行评论", 1);
            intent.setData(Uri.parse("market://com.huawei.appmarket.applink?appId=HUAWEI_APP_ID"));
        } else {
            intent.setData(Uri.parse("market://details?id=com.obbevel.hongbaokd&th_name=need_comment"));
        }

        String[] marketTarget = getMarketTarget(activity);
        if (marketTarget != null) {
            intent.setPackage(marketTarget[0]);
        }
        // Does nothing when no activity resolves the intent.
        if (canHandleIntent(activity, intent)) {
            activity.startActivity(intent);
        }
    }



    @SuppressLint("WrongConstant")
    public static boolean canHandleIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        // An empty list means nothing can handle the intent, and callers then skip startActivity.
        return activities.size() > 0;
    }

    public static boolean isMarketInstalled(Context context, String pkgName) {
        // The intent carries only a package, so any activity the query returns for it counts as
        // the package being installed.
        Intent intent = new Intent().setPackage(pkgName);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 32);
        return (resolveInfos != null && resolveInfos.size() >= 1);
    }

    public static boolean openInPackage(Activity activity, Uri mUri, String packageName) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage(packageName);
            intent.setData(mUri);
            // Request code 100 is passed to startActivityForResult. Any exception, such as no
            // matching activity, is printed and reported as false.
            activity.startActivityForResult(intent, 100);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean openOppoMarketComment(Activity activity) {
        String targetURL = "oaps://mk/developer/comment?pkg=" + activity.getPackageName();
        long versionCode = AppUtils.getVersionCode(activity, "com.heytap.market");
        // The first package is preferred. The second is tried only when the first is missing
        // (version code -1) or below 84000, and false means neither qualified.
        if (versionCode >= 84000) {
            return openInPackage(activity, Uri.parse(targetURL), "com.heytap.market");
        }

        versionCode = AppUtils.getVersionCode(activity, "com.oppo.market");
        if (versionCode >= 84000) {
            return openInPackage(activity, Uri.parse(targetURL), "com.oppo.market");
        }
        return false;
    }

    public static long getVersionCode(Context context, String pkg) {
        // -1 stays as the result for a package that is not installed.
        long versionCode = -1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_META_DATA);
            if (pi != null) {
                // From API 28 the long version code is read; older releases only have the int
                // field.
                versionCode = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? pi.getLongVersionCode() : pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionCode;
    }

    public static String getSystemPropertyOr(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            // SystemProperties is not public API, so it is reached by reflection; the class is
            // passed as the invoke target, which a static method ignores. Any failure falls
            // through to defaultValue.
            return (String) method.invoke(clazz, key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static int getMiuiVersion() {
        String version = getSystemPropertyOr("ro.miui.ui.version.name", "0");
        if (!version.isEmpty()) {
            try {
                // The first character is dropped before parsing, so V12 gives 12. The default 0
                // becomes an empty string, fails to parse and yields 0.
                return Integer.valueOf(version.substring(1));
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

}
