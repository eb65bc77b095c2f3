/*
 * Holds what a keep dialog needs, namely the trade number, retain info, shown flag and listener,
 * and chooses the retain type. getRetainType returns 0 for default, 1 for text and 2 for bonus,
 * consulting the open hooks isRetainEnabled and canShowBonus, which subclasses can override. The
 * other hooks supply simple mode, allowed styles and the dialog theme.
 */
package keepdialog

import com.android.ttcjpaysdk.base.ui.data.RetainInfo
import com.alralin.empay.R

open class KeepDialogConfig(
    val tradeNo: String = "",
    val retainInfo: RetainInfo? = null,
    private val bonusEnabled: Boolean = false,
    val showed: Boolean = false,
    val actionListener: KeepDialogListener = KeepDialogListenerAdapter(),
) {
    companion object

    // 0: default, 1: text, 2: bonus
    open fun getRetainType(): Int {
        // With no retain info the type is 0.
        val retainInfo = retainInfo ?: return 0
        // New-style info with retain enabled reads the list fields; otherwise the single-message
        // fields are read.
        if (retainInfo.isNewStyle() && isRetainEnabled()) {
            // Bonus takes priority over text, but only when the hook, the constructor flag and
            // non-empty bonus data all hold; with bonusEnabled false and a non-empty text list the
            // result is 1.
            if (canShowBonus() && bonusEnabled && retainInfo.retain_msg_bonus_list.isNotEmpty()) {
                return 2
            }
            if (retainInfo.retain_msg_text_list.isNotEmpty()) {
                return 1
            }
            return 0
        } else {
            if (canShowBonus() && bonusEnabled && retainInfo.retain_msg_bonus.isNotEmpty()) {
                return 2
            }
            if (retainInfo.retain_msg_text.isNotEmpty()) {
                return 1
            }
        }
        return 0
    }

    open fun isStyleAllowed(retainStyle: Int): Boolean {
        return true
    }

    open fun isSimpleMode(): Boolean {
        return false
    }

    open fun isRetainEnabled(): Boolean {
        return true
    }

    open fun canShowBonus(): Boolean {
        return true
    }

    open fun canShowText(): Boolean {
        return true
    }

    open fun getDialogStyle(): Int {
        return R.style.CJ_Pay_Dialog_With_Layer
    }
}
