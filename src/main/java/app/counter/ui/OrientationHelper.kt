/*
 * Locks an activity's screen orientation to follow the device's physical rotation, and reports
 * each raw rotation and each lock change to one callback. attach keeps the activity weakly, builds
 * and enables an OrientationEventListener whose readings go to handleRotation, and registers
 * lifecycle callbacks that disable the listener when that activity is destroyed. Locking happens
 * only in mode 2; other modes only forward the rotation. A single shared instance comes from
 * obtain, so every caller shares the mode, the current orientation and the callback.
 */
package app.counter.ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.OrientationEventListener
import com.bytedance.sdk.empay.proguard.ui.ScreenUtils
import java.lang.ref.WeakReference

internal class OrientationHelper {

    private var activityRef: WeakReference<Activity>? = null
    private var listener: OrientationEventListener? = null
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    private var mode = 0
    /**
     * Last requested orientation, as an ActivityInfo screen orientation constant; starts at 1,
     * portrait.
     */
    private var orientation = 1
    private var callback: OrientationCallback? = null

    interface OrientationCallback {
        fun onOrientationLocked(orientation: Int)
        fun onRotationChanged(rotation: Int)
    }

    fun setCallback(callback: OrientationCallback?) {
        this.callback = callback
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun getOrientation(): Int = orientation

    fun attach(activity: Activity) {
        activityRef = WeakReference(activity)
        // createListener reads activityRef, so the reference must be set before this check; the
        // listener is built once and reused across later attaches.
        if (listener == null) {
            createListener()
        }
        listener?.enable()
        // Registering only when none is held keeps a single set of callbacks; onActivityDestroyed
        // clears the field so a later attach registers again.
        if (lifecycleCallbacks == null) {
            val callbacks = createLifecycleCallbacks()
            lifecycleCallbacks = callbacks
            activity.application.registerActivityLifecycleCallbacks(callbacks)
        }
    }

    private fun createLifecycleCallbacks(): Application.ActivityLifecycleCallbacks =
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // Destruction of any other activity is ignored; only the attached one stops the
                // listening.
                if (activity === activityRef?.get()) {
                    listener?.disable()
                    activity.application.unregisterActivityLifecycleCallbacks(this)
                    lifecycleCallbacks = null
                }
            }
        }

    fun createListener() {
        val activity = activityRef?.get() ?: return
        listener = object : OrientationEventListener(activity as Context) {
            override fun onOrientationChanged(rotation: Int) {
                handleRotation(rotation)
            }
        }
    }

    fun handleRotation(rotation: Int) {
        callback?.onRotationChanged(rotation)
        // The raw rotation is reported in every mode before this check.
        if (mode != 2) return

        // Degrees map to orientations: 0..45 or above 315 gives 1, 46..135 gives 8, 136..225 gives
        // 9, and 226..315 gives 0; for example, 100 degrees locks to 8. Each range branch acts
        // only on a change, so steady readings do not request again.
        when {
            rotation in 0..45 || rotation > 315 -> {
                if (orientation != 1) {
                    orientation = 1
                    // The field is updated before the activity check, so if the activity is gone
                    // the new value is kept but never applied.
                    val activity = activityRef?.get() ?: return
                    activity.requestedOrientation = orientation
                    callback?.onOrientationLocked(orientation)
                }
            }
            rotation in 46..135 -> {
                if (orientation != 8) {
                    orientation = 8
                    val activity = activityRef?.get() ?: return
                    activity.requestedOrientation = orientation
                    callback?.onOrientationLocked(orientation)
                }
            }
            rotation in 136..225 -> {
                if (orientation != 9) {
                    orientation = 9
                    val activity = activityRef?.get() ?: return
                    activity.requestedOrientation = orientation
                    callback?.onOrientationLocked(orientation)
                }
            }
            rotation in 226..315 -> {
                if (orientation != 0) {
                    orientation = 0
                    val activity = activityRef?.get() ?: return
                    activity.requestedOrientation = orientation
                    callback?.onOrientationLocked(orientation)
                }
            }
            // Rotation unknown: decide from the current screen dimensions
            rotation == -1 -> {
                val activity = activityRef?.get() ?: return
                // When the primary size is smaller, it locks to 1 even if already 1 and fires the
                // callback again; otherwise it only switches from 1 to 0, leaving 8, 9 or 0 as
                // they are.
                if (ScreenUtils.getPrimarySize(activity) < ScreenUtils.getSecondarySize(activity)) {
                    orientation = 1
                    activity.requestedOrientation = orientation
                    callback?.onOrientationLocked(orientation)
                } else if (orientation == 1) {
                    orientation = 0
                    activity.requestedOrientation = orientation
                    callback?.onOrientationLocked(orientation)
                }
            }
            else -> {
                // Remaining values, negatives other than -1, fall back to 1.
                if (orientation != 1) {
                    orientation = 1
                    val activity = activityRef?.get() ?: return
                    activity.requestedOrientation = orientation
                    callback?.onOrientationLocked(orientation)
                }
            }
        }
    }

    companion object {
        private val instance = OrientationHelper()

        @JvmStatic
        fun obtain(): OrientationHelper {
            return instance
        }
    }
}
