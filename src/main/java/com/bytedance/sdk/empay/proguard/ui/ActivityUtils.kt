package com.bytedance.sdk.empay.proguard.ui

import android.app.Activity
import androidx.annotation.UiThread

object ActivityUtils {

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
