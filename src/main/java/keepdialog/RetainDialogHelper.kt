/*
 * Decides whether a payment retention dialog may appear, builds its text from the server's retain
 * info or from default strings, and shows it with a button layout that depends on the retain type.
 * The public entry is tryShowKeepDialog, which runs the eligibility check in shouldShowKeepDialog
 * and then showKeepDialog. Content is built once as a RetainDialogContent and shared by every
 * click handler, so all tracking payloads describe the same text the user saw. Each click
 * dismisses the dialog first and then forwards a JSON payload to the config's action listener. The
 * show is recorded in RetainDialogCache under the formatted trade number.
 */
package keepdialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.util.TipsDialogActions
import cashier.retain.RetainDialogCache
import com.android.ttcjpaysdk.base.ui.data.RetainInfo
import com.bytedance.sdk.empay.proguard.dialog.DialogFactory
import com.bytedance.sdk.empay.proguard.dialog.KeepDialog
import com.alralin.empay.R
import org.json.JSONObject
import trade.TradeNoFormatter

/**
 * 挽留弹窗管理器
 */
object RetainDialogHelper {
    /**
     * Holds the resolved text and flags for one dialog; content is Any because it carries either a
     * message string or a message list.
     */
    class RetainDialogContent(
        val title: String = "",
        val content: Any = "",
        val buttonText: String = "",
        val anotherVerify: String = "",
        val hasVoucher: Boolean = true,
        val isDoubleButtonVisible: Boolean = true,
        val isExchangeDoubleBtn: Boolean = false
    )

    /**
     * Types 1 and 2 use KeepDialog, which has a main button, an alternative verification link and
     * a close control; every other type uses the two-button factory dialog.
     */
    internal fun showKeepDialog(activity: Activity, dialogType: Int, config: KeepDialogConfig) {
        val retainInfo = config.retainInfo
        val dialogStyle = config.getDialogStyle()
        val content = createDialogContent(activity, dialogType, retainInfo, config)
        val dialog: Dialog? = if (dialogType == 1 || dialogType == 2) {
            showSpecialDialog(activity, dialogStyle, dialogType, config, retainInfo, content)
        } else {
            showStandardDialog(activity, dialogStyle, dialogType, config, retainInfo, content)
        }
        /**
         * Records the show before the dialog is displayed, so the cache entry exists even if
         * showing fails.
         */
        reportDialogShow(config.tradeNo, dialogType)

        /**
         * The listener's onSecondaryClick receives the cancel-style payload before showSafely
         * displays the dialog, and only when the dialog is not already showing.
         */
        dialog?.let { element ->
            if (!element.isShowing) {
                config.actionListener.onSecondaryClick(
                    simpleMode = content.hasVoucher,
                    retainPage = dialogType,
                    keepDialogParams = buildCancelParams(
                        content.isDoubleButtonVisible,
                        content.hasVoucher,
                        retainInfo,
                        dialogType,
                        content.buttonText,
                        content.anotherVerify
                    )
                )
                TipsDialogActions.showSafely(element, activity)
            }
        }
    }

    private fun createDialogContent(
        activity: Activity, dialogType: Int,
        info: RetainInfo?, config: KeepDialogConfig
    ): RetainDialogContent {
        // Without retain info, every type falls back to the generic titled content.
        info ?: return createDefaultContent(config, activity)
        if (dialogType == 1 || dialogType == 2) {
            var buttonText = info.retain_button_text
            var anotherText = info.choice_pwd_check_way_title
            val canShowText = config.canShowText()
            // The alternative verification entry needs both the config permission and the server
            // flag; this value also becomes isDoubleButtonVisible, which decides whether verify
            // fields are reported.
            val hasAnotherVerify = canShowText && info.show_choice_pwd_check_way
            // An exchange happens only when the alternative entry is visible and config.showed is
            // set.
            val isExchange = hasAnotherVerify && config.showed
            // Swap the main button text with the alternative verification text
            if (isExchange) {
                buttonText = info.choice_pwd_check_way_title
                anotherText = info.retain_button_text
            }
            // Runs after the swap, so an empty alternative title that has moved to the main button
            // also gets the default "keep" text.
            if (buttonText.isEmpty()) {
                buttonText = activity.getString(R.string.cj_pay_keep_window_keep)
            }
            val listMap = mapOf(1 to info.retain_msg_text_list, 2 to info.retain_msg_bonus_list)
            val msgMap = mapOf(1 to info.retain_msg_text, 2 to info.retain_msg_bonus)
            // New-style info with retain enabled passes the whole message list to KeepDialog;
            // otherwise the plain message string for the type is used, and any type missing from
            // the map yields an empty string.
            val msgContent = if (info.isNewStyle() && config.isRetainEnabled()) {
                listMap[dialogType] ?: ""
            } else {
                msgMap[dialogType] ?: ""
            }
            // hasVoucher is always true on this path, so the is_discount field reports 1 for types
            // 1 and 2.
            return RetainDialogContent(
                title = info.title,
                content = msgContent,
                buttonText = buttonText,
                anotherVerify = anotherText,
                hasVoucher = true,
                isDoubleButtonVisible = hasAnotherVerify,
                isExchangeDoubleBtn = isExchange
            )
        }
        return createDefaultContent(config, activity)
    }

    private fun buildCancelParams(
        showVerify: Boolean, isDiscount: Boolean,
        info: RetainInfo?, type: Int, mainVerify: String, otherVerify: String
    ): JSONObject {
        // Any exception while filling the object is swallowed, and the fields put before it are
        // still returned.
        val json = JSONObject()
        try {
            json.put("is_discount", if (isDiscount) 1 else 0)
            if (info != null) {
                if (info.isNewStyle()) {
                    val params = buildMsgParams(info, type)
                    json.put("num", params.optInt("num"))
                    json.put("now", params.optString("now"))
                    json.put("next", params.optString("next"))
                } else {
                    // Old-style info reports only the text between the first and last '$' of the
                    // message.
                    json.put("activity_label", getMsgText(info, type))
                }
            }
            // Verify names are added only when the alternative entry was visible.
            if (showVerify) {
                json.put("main_verify", mainVerify)
                json.put("other_verify", otherVerify)
            }
        } catch (_: Exception) {
        }
        return json
    }

    private fun buildKeepParams(
        showVerify: Boolean, buttonFlag: Boolean, isDiscount: Boolean,
        info: RetainInfo?, type: Int, mainVerify: String,
        otherVerify: String, buttonVerify: String
    ): JSONObject {
        val json = JSONObject()
        try {
            // button_name is 1 for the main or keep action and 0 for close or cancel;
            // button_verify is the verification name the action leads to, or empty.
            json.put("button_name", if (buttonFlag) 1 else 0)
            json.put("is_discount", if (isDiscount) 1 else 0)
            if (info != null) {
                if (info.isNewStyle()) {
                    val params = buildMsgParams(info, type)
                    json.put("num", params.optInt("num"))
                    json.put("now", params.optString("now"))
                    json.put("next", params.optString("next"))
                } else {
                    json.put("activity_label", getMsgText(info, type))
                }
            }
            if (showVerify) {
                json.put("main_verify", mainVerify)
                json.put("other_verify", otherVerify)
                json.put("button_verify", buttonVerify)
            }
        } catch (_: Exception) {
        }
        return json
    }

    private fun createDefaultContent(config: KeepDialogConfig, activity: Activity): RetainDialogContent {
        // In simple mode the discount title is used, and hasVoucher follows the same flag; content
        // and button text stay empty and isDoubleButtonVisible keeps its default of true.
        val isDiscount = config.isSimpleMode()
        val titleId = if (isDiscount) R.string.cj_pay_keep_window_title_discount
        else R.string.cj_pay_keep_window_title_no_discount
        return RetainDialogContent(title = activity.getString(titleId), hasVoucher = config.isSimpleMode())
    }

    /**
     * Gives num as the list size, plus now and next as "left_right" strings for voucher types 1
     * and 2; for example, entries (1,"A","B") and (2,"C","D") give num 2, now "A_B" and next
     * "C_D".
     */
    private fun buildMsgParams(info: RetainInfo?, type: Int): JSONObject {
        val json = JSONObject()
        info ?: return json
        try {
            // Types other than 1 and 2 give an empty object, so readers using optInt and optString
            // get 0 and "".
            val msgList = when (type) {
                1 -> info.retain_msg_text_list
                2 -> info.retain_msg_bonus_list
                else -> null
            }
            msgList?.let { list ->
                json.put("num", list.size)
                // A later entry of the same voucher type overwrites an earlier one, so only the
                // last match is reported.
                for (msg in list) {
                    when (msg.voucher_type) {
                        1 -> json.put("now", msg.left_msg + "_" + msg.right_msg)
                        2 -> json.put("next", msg.left_msg + "_" + msg.right_msg)
                    }
                }
            }
        } catch (e: Exception) {
        }
        return json
    }

    private fun showStandardDialog(
        activity: Activity, style: Int, type: Int,
        config: KeepDialogConfig, info: RetainInfo?, content: RetainDialogContent
    ): Dialog? {
        // Declared before the builder runs so the click listeners can refer to the created dialog;
        // they read the variable at click time, after the assignment below.
        var dialog: Dialog? = null
        dialog = DialogFactory.newBuilder(activity).setThemeResId(style)
            .setTitle(content.title)
            .setLeftButtonText(activity.resources.getString(R.string.cj_pay_keep_window_cancel))
            .setRightButtonText(activity.resources.getString(R.string.cj_pay_keep_window_keep))
            .setTitleColor(ContextCompat.getColor(activity, R.color.cj_pay_color_black_161823))
            .setContentColor(
                ContextCompat.getColor(
                    activity,
                    R.color.cj_pay_color_gray_161823_opacity_50
                )
            )
            .setLeftClickListener(object : View.OnClickListener {
                // The left (cancel) button forwards onPrimaryClick with button_name 0.
                override fun onClick(view: View?) {
                    dialog?.let { TipsDialogActions.dismissSafely(it) }
                    config.actionListener.onPrimaryClick(
                        content.hasVoucher, type,
                        buildKeepParams(
                            content.isDoubleButtonVisible, false, content.hasVoucher,
                            info, type, content.buttonText, content.anotherVerify, ""
                        )
                    )
                }
            })
            .setRightClickListener(object : View.OnClickListener {
                // The right (keep) button forwards onDismiss with button_name 1.
                override fun onClick(view: View?) {
                    dialog?.let { TipsDialogActions.dismissSafely(it) }
                    config.actionListener.onDismiss(
                        content.hasVoucher, type,
                        buildKeepParams(
                            content.isDoubleButtonVisible, true, content.hasVoucher,
                            info, type, content.buttonText, content.anotherVerify, ""
                        )
                    )
                }
            })
            .create()
        return dialog
    }

    private fun showSpecialDialog(
        activity: Activity, style: Int, type: Int,
        config: KeepDialogConfig, info: RetainInfo?, content: RetainDialogContent
    ): Dialog {
        val dialog = KeepDialog(activity, style)
            .setTitleText(content.title)
            .setButtonText(content.buttonText)
            .setVerifyDesc(content.anotherVerify)
            .setContent(content.content)
        dialog.listener = object : KeepDialog.KeepDialogListener {
            override fun onCloseClick() {
                TipsDialogActions.dismissSafely(dialog)
                config.actionListener.onPrimaryClick(
                    content.hasVoucher, type,
                    buildKeepParams(
                        content.isDoubleButtonVisible, false, content.hasVoucher,
                        info, type, content.buttonText, content.anotherVerify, ""
                    )
                )
            }

            override fun onButtonClick() {
                TipsDialogActions.dismissSafely(dialog)
                // When the texts are exchanged, the main button shows the alternative verification
                // title, so it leads to onDialogAction with button_verify filled instead of the
                // ordinary keep path.
                if (content.isExchangeDoubleBtn) {
                    config.actionListener.onDialogAction(
                        type, buildKeepParams(
                            content.isDoubleButtonVisible, true, content.hasVoucher,
                            info, type, content.buttonText, content.anotherVerify, content.anotherVerify
                        )
                    )
                } else {
                    config.actionListener.onDismiss(
                        content.hasVoucher, type,
                        buildKeepParams(
                            content.isDoubleButtonVisible, true, content.hasVoucher,
                            info, type, content.buttonText, content.anotherVerify, ""
                        )
                    )
                }
            }

            override fun onAnotherVerifyClick() {
                TipsDialogActions.dismissSafely(dialog)
                // Mirror of onButtonClick: after an exchange this link shows the keep text, so it
                // takes the onDismiss path.
                if (content.isExchangeDoubleBtn) {
                    config.actionListener.onDismiss(
                        content.hasVoucher, type,
                        buildKeepParams(
                            content.isDoubleButtonVisible, true, content.hasVoucher,
                            info, type, content.buttonText, content.anotherVerify, ""
                        )
                    )
                } else {
                    config.actionListener.onDialogAction(
                        type, buildKeepParams(
                            content.isDoubleButtonVisible, true, content.hasVoucher,
                            info, type, content.buttonText, content.anotherVerify, content.anotherVerify
                        )
                    )
                }
            }
        }
        return dialog
    }
    private fun reportDialogShow(tradeNo: String, type: Int) {
        // Negative types or types past the end of retainTypes are recorded with an empty retain
        // type, for example type -1 or type 5 with three entries.
        val retainType = if (type >= 0) {
            val cache = RetainDialogCache
            if (type < cache.retainTypes.size)
                RetainDialogCache.retainTypes[type]
            else ""
        } else ""
        val key = TradeNoFormatter.instance.format(tradeNo)
        // Every show is saved against retainPages[1], whatever the dialog type.
        RetainDialogCache.saveRetainInfo(key, RetainDialogCache.retainPages[1], retainType)
    }

    internal fun tryShowKeepDialog(context: Context?, config: KeepDialogConfig): Boolean {
        // The check can mark the trade as shown in the cache before anything is displayed, so a
        // second call for the same trade may return false.
        if (!shouldShowKeepDialog(context, config)) return false
        (context as? Activity)?.let { showKeepDialog(it, config.getRetainType(), config) }
        return true
    }


    internal fun consumeRetainCache(tradeNo: String, shouldMark: Boolean): Boolean {
        val key = TradeNoFormatter.instance.format(tradeNo)
        // An empty formatted key never matches the cache and returns false.
        if (key.isNotEmpty()) {
            val cache = RetainDialogCache
            if (cache.shouldShowDialog(key)) {
                // Marking makes later checks for the same key depend on how the cache treats shown
                // keys; passing false only peeks.
                if (shouldMark) cache.markDialogShown(key)
                return true
            }
        }
        return false
    }

    fun getMsgText(info: RetainInfo?, type: Int): String {
        info ?: return ""
        val msg = when (type) {
            1 -> info.retain_msg_text
            2 -> info.retain_msg_bonus
            else -> ""
        }
        // Takes the text between the first and last '$': "Get $5 off$ now" gives "5 off", while a
        // single '$' makes start equal end and gives "".
        val start = msg.indexOf('$')
        val end = msg.lastIndexOf('$')
        return if (start != -1 && start < end) {
            msg.substring(start + 1, end)
        } else ""
    }

    internal fun shouldShowKeepDialog(context: Context?, config: KeepDialogConfig): Boolean {
        val activity = context as? Activity
        val type = config.getRetainType()
        // Type -1 means no retention applies, and a non-Activity context cannot host the dialog.
        if (activity == null || type == -1) return false
        // Every type other than 0 also needs the server's show_retain_window flag; a null retain
        // info counts as not allowed.
        if (type != 0 && config.retainInfo?.show_retain_window != true) return false
        // Types that pass isStyleAllowed are limited by the per-trade cache and marked on success;
        // other types always show.
        return if (config.isStyleAllowed(type)) consumeRetainCache(config.tradeNo, true) else true
    }
}
