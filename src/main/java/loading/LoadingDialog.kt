/*
 * Wraps the cj_pay_loading_dialog layout in a dialog bound to the given activity.
 */
package loading

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.alralin.empay.R

/** The cashier's loading dialog over an activity: a spinner and, when set, a message. */
class LoadingDialog(private val activity: Activity) : Dialog(activity) {

    private val messageView: TextView

    init {
        setContentView(R.layout.cj_pay_loading_dialog)
        // Back presses and outside taps can't dismiss it; the code must.
        setCancelable(false)
        messageView = findViewById(R.id.cj_pay_loading_message)
    }

    fun setMessage(message: String?) {
        messageView.text = message
        // A null or empty message hides the text, leaving only the spinner.
        messageView.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Whether the dialog can be shown: its activity still runs. */
    fun isReady(): Boolean = !activity.isFinishing
}
