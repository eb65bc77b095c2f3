/*
 * Implements every KeepDialogListener callback as a no-op, so subclasses override only the events
 * they need; KeepDialogConfig uses a fresh instance as its default listener.
 */
package keepdialog

import org.json.JSONObject

open class KeepDialogListenerAdapter: KeepDialogListener {
    override fun onDialogAction(retainPage: Int, keepDialogParams: JSONObject) {

    }

    override fun onPrimaryClick(simpleMode: Boolean, retainPage: Int, keepDialogParams: JSONObject) {
    }

    override fun onSecondaryClick(simpleMode: Boolean, retainPage: Int, keepDialogParams: JSONObject) {
    }

    override fun onDismiss(simpleMode: Boolean, retainPage: Int, keepDialogParams: JSONObject) {
    }
}
