/*
 * Collects the display helpers the cashier's views share: dp conversion, screen, status-bar,
 * navigation-bar and content sizes, orientation, amount formatting, H5 query params and a guarded
 * toast. Every helper accepts a null Context and falls back to 0, an empty string, false or a
 * no-op instead of throwing. Several names are aliases that just call one real implementation:
 * dpToPx, dipToPx, screenWidth, screenHeightPx, getPrimarySize and getSecondarySize. Behaviour
 * changes therefore belong in dp2px, getScreenWidth and getScreenHeight.
 */
package com.bytedance.sdk.empay.proguard.ui

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.Toast

/**
 * Screen sizes, dp conversion and toasts for the cashier's views.
 */
object ScreenUtils {

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int {
        // Without a context there is no density, so dp is simply truncated as if the density were
        // 1: 2.7 gives 2.
        val density = context?.resources?.displayMetrics?.density ?: return dp.toInt()
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // + 0.5 = 28.
        return (dp * density + 0.5f).toInt()
    }

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int = dp2px(context, dp)

    /** The installed Douyin app's version name, or "" when it is not installed. */
    @JvmStatic
    fun getDouyinVersion(context: Context?): String = try {
        // getPackageInfo throws when the package is not installed. The catch turns that, and any
        // null along the chain, into an empty string.
        context?.packageManager?.getPackageInfo("com.ss.android.ugc.aweme", 0)?.versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    @JvmStatic
    fun dipToPx(context: Context?, dp: Float): Int = dp2px(context, dp)

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0

    @JvmStatic
    fun screenWidth(context: Context?): Int = getScreenWidth(context)

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = context?.resources?.displayMetrics?.heightPixels ?: 0

    @JvmStatic
    fun screenHeightPx(context: Context?): Int = getScreenHeight(context)

    /** The navigation bar's height, or 0 when the system shows none. */
    @JvmStatic
    fun navigationBarHeight(context: Context?): Int {
        val res = context?.resources ?: return 0
        // getIdentifier returns 0 when the system defines no such dimension, hence the id > 0
        // check.
        val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** The height of the activity's content area, or 0 without an activity. */
    @JvmStatic
    fun contentHeightPx(context: Context?): Int =
        (context as? Activity)?.findViewById<android.view.View>(android.R.id.content)?.height ?: 0

    @JvmStatic
    fun setFullScreen(activity: Activity?) {
        activity?.window?.addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /** Whether the given configuration, or else the context's, is landscape. */
    @JvmStatic
    fun isLandscape(configuration: android.content.res.Configuration?, context: Context?): Boolean =
        (configuration ?: context?.resources?.configuration)?.orientation ==
            android.content.res.Configuration.ORIENTATION_LANDSCAPE

    /** The screen's width in its current orientation. */
    @JvmStatic
    fun getPrimarySize(context: Context?): Int = getScreenWidth(context)

    /** The screen's height in its current orientation. */
    @JvmStatic
    fun getSecondarySize(context: Context?): Int = getScreenHeight(context)

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val res = context?.resources ?: return 0
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** An amount in fen as yuan with two decimals: 1234 -> "12.34". */
    @JvmStatic
    fun formatAmount(amountFen: Long): String = String.format(java.util.Locale.US, "%.2f", amountFen / 100.0)

    /** The query params of a cashier H5 page: the merchant, and with withDevice the device's platform and system. */
    @JvmStatic
    fun buildParamsMap(context: Context?, merchantId: String?, withDevice: Boolean): Map<String, String> {
        val params = HashMap<String, String>()
        // merchant_id is always present, empty when merchantId is null. The device keys are added
        // only with withDevice.
        params["merchant_id"] = merchantId ?: ""
        if (withDevice) {
            params["device_platform"] = "android"
            params["os_version"] = android.os.Build.VERSION.RELEASE ?: ""
            // Without a context this sends "0".
            params["screen_width"] = getScreenWidth(context).toString()
        }
        return params
    }

    @JvmStatic
    fun showToast(context: Context?, msg: String?) {
        // Duration 0 is Toast.LENGTH_SHORT.
        showToast(context, msg, 0, Gravity.CENTER, 0, 0)
    }

    @JvmStatic
    fun showToast(context: Context?, msg: String?, duration: Int) {
        showToast(context, msg, duration, Gravity.CENTER, 0, 0)
    }

    /** Shows msg for the given duration at gravity with offsets; an empty message shows nothing. */
    @JvmStatic
    fun showToast(context: Context?, msg: String?, duration: Int, gravity: Int, xOffset: Int, yOffset: Int) {
        if (context == null || msg.isNullOrEmpty()) return
        // A finishing activity gets no toast.
        if (context is Activity && context.isFinishing) return
        // Uses the application context, so the toast does not keep a reference to the activity.
        val toast = Toast.makeText(context.applicationContext, msg, duration)
        toast.setGravity(gravity, xOffset, yOffset)
        toast.show()
    }
}
