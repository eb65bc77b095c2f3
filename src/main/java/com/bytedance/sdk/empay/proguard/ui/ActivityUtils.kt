package com.bytedance.sdk.empay.proguard.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.annotation.UiThread

object ActivityUtils {

    /** The activity a view's context stands for, unwrapping context wrappers; null if none. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    @UiThread
    fun postToActivity(activity: Activity?, runnable: Runnable) {
        // 投递到 decorView，执行前再校验 Activity 是否已结束
        try {
            // A null Activity, window or decorView drops the runnable without running it.
            activity?.window?.decorView?.let {
                it.post(ActivityGuardRunnable(activity, runnable))
            }
        } catch (throwable: Throwable) {

        }
    }
}
