/*
 * Returns the settings cashier config's cashier_title when it is non-empty, otherwise the caller's
 * default, which may be null.
 */
package app.cashier.ui

import settings.CJPaySettingsManager

internal class CashierTitle {

    companion object {

        fun getCashierTitleOrDefault(defaultTitle: String?): String? {
            val customTitle = CJPaySettingsManager.getInstance().getCashierConfig().cashier_title
            return customTitle.takeIf { it.isNotEmpty() } ?: defaultTitle
        }
    }
}
