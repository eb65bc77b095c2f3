/*
 * Keeps a single loading dialog in a shared field, shown only for Activity contexts and dismissed
 * automatically by one shared CountDownTimer. Both show methods dismiss any previous dialog,
 * create a new one and then start the timer. dismissLoading cancels the timer and clears the
 * field. Timeout settings are read once, when the object is initialised.
 */
package app.cashier.ui

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import loading.LoadingDialog
import settings.CJPaySettingsManager

internal object LoadingManager {
    private var loadingDialog: LoadingDialog? = null

    /**
     * A configured loading_time_out of 0 blocks every dialog here, not only the timeout; a missing
     * config counts as enabled.
     */
    private val timeoutEnabled: Boolean =
        CJPaySettingsManager.getInstance().getLoadingConfig()?.let { it.loading_time_out != 0 } ?: true

    private val timeoutTimer: CountDownTimer = run {
        val timeout = CJPaySettingsManager.getInstance().getLoadingConfig()?.loading_time_out?.toLong() ?: 15L
        // Out-of-range values fall back to 15 seconds
        val timeoutMillis = if (1L <= timeout && Int.MAX_VALUE >= timeout) timeout * 1000 else 15000L
        // The interval equals the total, so only onFinish matters. It dismisses whichever dialog
        // is current when it fires, whichever show call created it.
        object : CountDownTimer(timeoutMillis, timeoutMillis) {
            override fun onFinish() {
                val loading = loadingDialog
                if (loading?.isShowing() == true) {
                    loadingDialog?.dismiss()
                    loadingDialog = null
                }
            }

            override fun onTick(millisUntilFinished: Long) = Unit
        }
    }

    fun showLoading(context: Context?) {
        if (context == null || context !is Activity || !timeoutEnabled) {
            return
        }

        loadingDialog?.let { existing ->
            if (existing.isShowing() == true) {
                existing.dismiss()
            }
            loadingDialog = null
        }

        loadingDialog = LoadingDialog(context).also(LoadingDialog::show)
        // The timeout is counted from this call, after the dialog is already on screen.
        timeoutTimer.start()
    }

    fun showLoadingWithMessage(
        context: Context?,
        message: String?,
    ): Boolean {
        // Returns false, and shows nothing, when show_new_loading is off, the context is not an
        // Activity, or timeouts are disabled.
        if (!CJPaySettingsManager.getInstance().getCashierConfig().show_new_loading ||
            context == null ||
            context !is Activity ||
            !timeoutEnabled
        ) {
            return false
        }

        loadingDialog?.let { existing ->
            if (existing.isShowing() == true) {
                existing.dismiss()
            }
            loadingDialog = null
        }

        // As in showLoading, the dialog is shown here; the return value reports whether the
        // dialog is ready.
        loadingDialog = LoadingDialog(context).apply {
            setMessage(message)
            show()
        }
        timeoutTimer.start()
        return loadingDialog?.isReady() ?: false
    }

    fun dismissLoading() {
        // Cancelling first keeps a pending onFinish from acting. The null-safe dismiss makes the
        // call harmless when nothing is showing.
        timeoutTimer.cancel()
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
