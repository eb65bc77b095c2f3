/*
 * Saves keep-dialog state in shared preferences: the latest retain record as JSON, and the hashed
 * trade number the dialog was last shown for. shouldShowDialog compares against that stored
 * number, so markDialogShown must run after display to block a repeat for the same trade. Only one
 * number is kept, and a new one replaces it.
 */
package cashier.retain

import android.text.TextUtils
import com.android.ttcjpaysdk.base.ui.data.RetainInfoSp
import com.bytedance.sdk.empay.proguard.ui.SharedPrefsUtils
import org.json.JSONObject
import jsonutil.CJPayJsonParser

object RetainDialogCache {
    const val SP_KEY_RETAIN_INFO = "cj_pay_sp_key_keep_dialog_retain_info_sp"
    const val SP_KEY_SHOWED_WITH_TRADE_NO = "cj_pay_sp_key_keep_dialog_showed_with_trade_no"

    val retainTypes = listOf(
        "retain_type_default",
        "retain_type_text",
        "retain_type_bonus"
    )

    var retainPages = listOf("home_page", "verify_page")

    /**
     * Maps an index to a type name, so 2 gives "retain_type_bonus"; any index outside 0..2, such
     * as 3 or -1, gives an empty string.
     */
    fun getRetainType(index: Int): String {
        if (index in retainTypes.indices) {
            return retainTypes[index]
        }
        return ""
    }

    fun saveRetainInfo(hashedTradeNo: String?, retainFrom: String, retainTypeStr: String) {
        if (TextUtils.isEmpty(hashedTradeNo)) {
            return
        }
        hashedTradeNo!!
        val retainInfoSp = RetainInfoSp(hashedTradeNo, retainTypeStr, retainFrom)
        // If serialization yields null, an empty string is stored and still overwrites the
        // previous record.
        val jsonStr = CJPayJsonParser.toJsonObject(retainInfoSp)?.toString() ?: ""
        SharedPrefsUtils.putStringPref(SP_KEY_RETAIN_INFO, jsonStr)
    }

    fun shouldShowDialog(hashedTradeNo: String): Boolean {
        if (TextUtils.isEmpty(hashedTradeNo)) {
            return false
        }

        // The default for a missing record is empty, so any non-empty trade number shows the
        // dialog until it is marked.
        return !TextUtils.equals(
            hashedTradeNo,
            SharedPrefsUtils.getStringPref(SP_KEY_SHOWED_WITH_TRADE_NO, "")
        )
    }

    fun markDialogShown(hashedTradeNo: String) {
        if (!TextUtils.isEmpty(hashedTradeNo)) {
            SharedPrefsUtils.putStringPref(SP_KEY_SHOWED_WITH_TRADE_NO, hashedTradeNo)
        }
    }
}
