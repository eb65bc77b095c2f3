package app.ui.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

object TipsDialogActions {

    /** dismiss 前判 isShowing，异常忽略 */
    fun dismissSafely(dialog: Dialog?) {
        if (dialog == null) return
        try {
            // Dismiss is only attempted while showing. Any exception is swallowed.
            if (dialog.isShowing) dialog.dismiss()
        } catch (_: Exception) {
            // ignore
        }
    }

    /** show 前判 activity != null && !isFinishing，异常忽略 */
    fun showSafely(dialog: Dialog?, activity: Activity?) {
        if (dialog == null) return
        try {
            // A null or finishing activity means the dialog is never shown. Exceptions from show
            // are swallowed.
            if (activity != null && !activity.isFinishing) dialog.show()
        } catch (_: Exception) {
            // ignore
        }
    }

    /** 主线程延迟执行 unit；到时 context 不是 Activity 或已 finishing 则跳过。 */
    @SuppressLint("CJPostDelayLeakDetector")
    fun postDelayedIfAlive(context: Context?, unit: () -> Unit, delayMillis: Long) {
        // Runs on the main thread whatever thread posted it. The alive check happens when the
        // delay expires, and context is held until then.
        Handler(Looper.getMainLooper()).postDelayed({
            val activity = context as? Activity
            if (activity != null && !activity.isFinishing) unit()
        }, delayMillis)
    }

    /**
     * 通过 View.postDelayed 延迟执行 unit；到时 view 的 context 不是 Activity 或已 finishing 则跳过。
     * view 为 null 时什么都不做。
     */
    fun postDelayedOnView(view: View?, unit: () -> Unit, delayMillis: Long) {
        view?.postDelayed({
            // The context is read when the task runs. A null view posts nothing at all.
            val ctx = view.context
            val activity = ctx as? Activity
            if (activity != null && !activity.isFinishing) unit()
        }, delayMillis)
    }

    /** context 是否为尚未 finishing 的 Activity。 */
    fun isActivityAlive(context: Context?): Boolean =
        context is Activity && !context.isFinishing

}
