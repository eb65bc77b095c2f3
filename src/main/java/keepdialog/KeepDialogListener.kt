/*
 * Callbacks for keep-dialog events: a general action, primary and secondary clicks, and dismissal.
 * Each receives the retain page as an int and a JSONObject of dialog parameters, and the clicks
 * and dismissal also receive the simple-mode flag.
 */
package keepdialog

import org.json.JSONObject

interface KeepDialogListener {

    fun onDialogAction(
        retainPage: Int,
        keepDialogParams: JSONObject,
    )

    fun onPrimaryClick(
        simpleMode: Boolean,
        retainPage: Int,
        keepDialogParams: JSONObject,
    )

    fun onSecondaryClick(
        simpleMode: Boolean,
        retainPage: Int,
        keepDialogParams: JSONObject,
    )

    fun onDismiss(
        simpleMode: Boolean,
        retainPage: Int,
        keepDialogParams: JSONObject,
    )
}
