/*
 * Wraps a task so it runs only while its activity is non-null and not finishing, checked once when
 * run and again inside a post to the activity's main looper.
 */
package com.bytedance.sdk.empay.proguard.ui

import android.app.Activity
import android.os.Handler

/**
 * 实现了一个 Runnable 接口的类，用于在运行任务时检查所关联的 Activity 是否仍然存活，
 * 并在其存活且未结束时执行任务内容
 */
class ActivityGuardRunnable constructor(
    val activity: Activity?,
    val runnable: Runnable
) : Runnable {

    override fun run() {
        if (activity != null && !activity.isFinishing) {
            Handler(activity.mainLooper).post {
                if (activity != null && !activity.isFinishing) {
                    runnable.run()
                }
            }
        }
    }
}
