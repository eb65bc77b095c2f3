/*
 * Builds request parameters, headers, risk-control info and analytics JSON for a checkout counter,
 * and builds click listeners for dialog buttons. Nearly every method reads shared state from
 * CashdeskData (appConfig, counterBean, tradeConfirmBean, payment selections) and AppConfig rather
 * than taking it as arguments, so results depend on what earlier steps stored there. Requests go
 * through buildRequestParams into buildRequestParamsFull and getHeaders. Events go through
 * reportEvent or reportEventWithExtras, which take a base JSON from getCommonJson or
 * getDefaultJsonParams, merge the caller's extras over it and send it via CJPayCallBackCenter. The
 * confirm builders return null when their response bean is null.
 */
package app.counter.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import android.view.View
import cashier.CashdeskData
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity
import com.android.ttcjpaysdk.integrated.counter.data.CardItem
import com.android.ttcjpaysdk.integrated.counter.data.CardSignBizContentParams
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.CounterTradeConfirmBizContentParams
import com.android.ttcjpaysdk.integrated.counter.data.CounterTradeConfirmResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.CreditItem
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.data.PreTradeCreateParam
import com.android.ttcjpaysdk.integrated.counter.data.PromotionProcessInfo
import com.android.ttcjpaysdk.integrated.counter.data.RiskInfo
import com.android.ttcjpaysdk.integrated.counter.data.SubPayTypeInfo
import com.android.ttcjpaysdk.integrated.counter.data.TradeConfirmBizContentParams
import com.android.ttcjpaysdk.integrated.counter.data.TypeItems
import com.bytedance.sdk.empay.proguard.ui.e_2
import com.bytedance.sdk.empay.proguard.ui.j_2
import app.pay.core.AppConfig
import app.pay.core.CJPayCallBackCenter
import app.cjpay.event.ServiceParamsEvent
import eventbus.CJPayEventCenter
import json.CJPayJsonParser
import app.cashier.ui.H5Navigator
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import settings.CJPaySettingsManager
import checkout.counter.CashDeskStyleHelper
import app.cjpay.h5.CJPayH5Navigator
import java.net.URLEncoder
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

/**
 * 收银台工具类
 * 包含收银台核心业务逻辑：
 * - 风控参数构建
 * - 支付参数构建
 * - 事件上报
 */
class CounterUtils {
    companion object CounterParamBuilder {

        /**
         * Joins merchant_id, timestamp, trade_no and out_order_no from the trade params with
         * underscores. An empty piece keeps its separator, so each value stays at a fixed
         * position. For example, merchant_id "m1", no timestamp, trade_no "t9" and out_order_no
         * "o3" trace to "m1_", "m1__", "m1__t9_" and then "m1__t9_o3". buildUrl appends the result
         * as tp_log_id.
         */
        fun getTpLogId(): String {
            var sb = ""
            // When appConfig or its trade params are null, this block is skipped and the method
            // returns "". When the map exists but all four values are empty, the result is "___".
            CashdeskData.appConfig?.getTradeParams()?.let {
                sb = if (!TextUtils.isEmpty(it["merchant_id"])) {
                    sb + it["merchant_id"] + "_"
                }else {
                    sb + "_"
                }
                sb = if (!TextUtils.isEmpty(it["timestamp"])) {
                    sb + it["timestamp"] + "_"
                }else {
                    sb + "_"
                }
                sb = if (!TextUtils.isEmpty(it["trade_no"])) {
                    sb + it["trade_no"] + "_"
                }else {
                    sb + "_"
                }
                // The last part gets no trailing underscore, so a result never ends with a
                // separator added for out_order_no.
                sb = if (!TextUtils.isEmpty(it["out_order_no"])) {
                    sb + it["out_order_no"]
                }else {
                    sb + ""
                }
            }
            return sb
        }

        /**
         * 构建预交易确认参数
         */
        fun buildPreTradeConfirmParams(
                counterResponseBean: CounterResponseBean?,
                businessScene: String?,
                ptCode: String?,
                bankCardId: String?,
                promotionProcessInfo: String?,
                combineType: String?,
                creditPayInstallment: String?
        ): CounterTradeConfirmBizContentParams? {
            // The result object is created before the null check. A null counterResponseBean still
            // makes the method return null.
            val counterTradeConfirmBizContentParams = CounterTradeConfirmBizContentParams()

            if (counterResponseBean == null) {
                return null
            }
            // Method-specific choices go into a PreTradeCreateParam, which is then sent as a JSON
            // string in ptcode_info rather than as nested fields of the confirm params.
            val preTradeCreateParam = PreTradeCreateParam()

            preTradeCreateParam.bank_card_id = bankCardId
            preTradeCreateParam.business_scene = businessScene
            preTradeCreateParam.credit_pay_installment = creditPayInstallment
            // The promotion info arrives as a JSON string and is parsed into a
            // PromotionProcessInfo by CJPayJsonParser before it is embedded.
            preTradeCreateParam.promotion_process =
                CJPayJsonParser.fromJson(
                    promotionProcessInfo,
                    PromotionProcessInfo::class.java)

            // The bean must carry data.trade_info, because these properties are read without safe
            // calls.
            counterTradeConfirmBizContentParams.trade_no =
                    counterResponseBean.data.trade_info.trade_no
            counterTradeConfirmBizContentParams.ptcode = ptCode

            // combine_type is set only for a non-empty value; otherwise PreTradeCreateParam keeps
            // its own default.
            if (!TextUtils.isEmpty(combineType)) {
                preTradeCreateParam.combine_type = combineType
            }
            // Serialization happens after every field is set. A field assigned to
            // preTradeCreateParam after this line would not reach ptcode_info.
            counterTradeConfirmBizContentParams.ptcode_info =
                    CJPayJsonParser.toJson(preTradeCreateParam).toString()
            return counterTradeConfirmBizContentParams
        }

        /**
         * 构建风控信息
         */
        @JvmStatic
        fun createRiskInfo(): RiskInfo {
            // Takes the risk params directly from CashdeskData.appConfig, so a null appConfig
            // leaves riskInfoParamsMap null. getRiskInfo builds the same shape, but through
            // buildConfigInfo. buildRequestParamsFull uses this version.
            val riskInfo = RiskInfo()
            val riskStrInfo = RiskInfo.RiskStrInfo()
            riskInfo.identity_token = ""
            riskStrInfo.riskInfoParamsMap = CashdeskData.appConfig?.getRiskInfoParams()
            riskInfo.risk_str = riskStrInfo
            return riskInfo
        }

        /**
         * 构建交易确认参数
         */
        fun buildTradeConfirmParams(
                counterTradeConfirmResponseBean: CounterTradeConfirmResponseBean?,
                paymentMethodInfoResult: PaymentMethodInfo?
        ): TradeConfirmBizContentParams? {
            // payType is resolved in two steps. The selected payment method's type comes first,
            // and CashdeskData.isCombinePay() then overrides it with "combinepay". So a "quickpay"
            // selection during a combined payment is sent as "combinepay".
            var payType: String? = null
            if (counterTradeConfirmResponseBean == null) {
                return null
            }

            val tradeConfirmBizContentParams =
                    TradeConfirmBizContentParams()
            // The confirm response must contain data.pay_params.channel_data with trade_info and
            // merchant_info, because these are dereferenced without safe calls.
            val channelData = counterTradeConfirmResponseBean.data.pay_params.channel_data
            val tradeInfo = channelData.trade_info

            // 设置交易号
            tradeConfirmBizContentParams.trade_no = tradeInfo.trade_no
            tradeConfirmBizContentParams.out_trade_no = tradeInfo.out_trade_no
            // trade_amount and pay_amount both get the trade amount, so no discount is applied to
            // pay_amount here.
            tradeConfirmBizContentParams.trade_amount = tradeInfo.trade_amount.toInt()
            tradeConfirmBizContentParams.pay_amount = tradeInfo.trade_amount.toInt()
            tradeConfirmBizContentParams.merchant_id = channelData.merchant_info.merchant_id

            // 设置支付方式
            if (paymentMethodInfoResult != null) {
                payType = paymentMethodInfoResult.paymentType
            }
            if (CashdeskData.isCombinePay()) {
                payType = "combinepay"
            }
            // pay_type stays unset only when there is no payment info, its type is null or empty,
            // and the payment is not a combined one.
            if (!TextUtils.isEmpty(payType)) {
                tradeConfirmBizContentParams.pay_type = payType
            }

            // 设置process_info
            tradeConfirmBizContentParams.process_info = counterTradeConfirmResponseBean.data.pay_params.channel_data.process_info

            // 设置代金券列表
            if (paymentMethodInfoResult?.voucher_no_list != null && !paymentMethodInfoResult.voucher_no_list.isEmpty()) {
                tradeConfirmBizContentParams.voucher_no_list = paymentMethodInfoResult.voucher_no_list
            }

            // 根据支付方式设置卡信息
            if ("balance" == payType || "income" == payType) {

            } else if ("quickpay" == payType) {
                // card_item is attached before the null check, so a quickpay request without
                // payment info still carries a CardItem, with none of its fields set here.
                val cardItem = CardItem()
                tradeConfirmBizContentParams.card_item = cardItem
                if (paymentMethodInfoResult != null) {
                    cardItem.bank_card_id = paymentMethodInfoResult.bank_card_id
                    cardItem.card_no = paymentMethodInfoResult.card_no
                    val userInfo =
                            counterTradeConfirmResponseBean.data.pay_params
                                    .channel_data.user_info
                    cardItem.certificate_num = userInfo.certificate_num
                    cardItem.certificate_type = userInfo.certificate_type
                    cardItem.true_name = userInfo.m_name
                }
            } else if ("combinepay" == payType) {
                val cardItem2 = CardItem()
                tradeConfirmBizContentParams.card_item = cardItem2
                if (paymentMethodInfoResult != null) {
                    cardItem2.bank_card_id = paymentMethodInfoResult.bank_card_id
                    cardItem2.card_no = paymentMethodInfoResult.card_no
                    val userInfo2 =
                            counterTradeConfirmResponseBean.data.pay_params
                                    .channel_data.user_info
                    cardItem2.certificate_num = userInfo2.certificate_num
                    cardItem2.certificate_type = userInfo2.certificate_type
                    cardItem2.true_name = userInfo2.m_name
                }
                // Only the combined path adds combine_type, which CashdeskData supplies.
                tradeConfirmBizContentParams.combine_type = CashdeskData.getCombineType()
            } else if ("creditpay" == payType) {
                // The CreditItem is attached first, so the write through
                // tradeConfirmBizContentParams.credit_item below updates the same object.
                val creditItem = CreditItem()
                tradeConfirmBizContentParams.credit_item = creditItem
                creditItem.credit_pay_installment =
                        counterTradeConfirmResponseBean.data.pay_params
                                .channel_data.pay_info.credit_pay_installment
                tradeConfirmBizContentParams.credit_item.decision_id =
                        counterTradeConfirmResponseBean.data.pay_params
                                .channel_data.pay_info.decision_id
            }
            // This uses getRiskInfo, which draws on buildConfigInfo, unlike the createRiskInfo
            // used for generic request params.
            tradeConfirmBizContentParams.risk_info = getRiskInfo()
            return tradeConfirmBizContentParams
        }

        /**
         * 构建URL（带log_id）
         */
        @JvmStatic
        fun buildUrl(z: Boolean, path: String): String {
            var str = j_2.a() + path
            if (!TextUtils.isEmpty(CJPaySettingsManager.getInstance().getHost())) {
                str = "https://" + CJPaySettingsManager.getInstance().getHost() + path
            }
            if (!z) {
                return str
            }
            return "$str?tp_log_id=${getTpLogId()}"
        }

        /**
         * 获取回调参数
         */
        @JvmStatic
        fun getCallbackParams(str: String?): Map<String, String>? {
            // Behaviour depends on the pay result. With no pay result, an empty map is returned.
            // With a pay result but no callback info, the method returns null for an empty str, or
            // a map holding only tt_cj_pay_payment_method. Otherwise the callback info is copied,
            // and a non-empty str adds or replaces the payment method key.
            val linkedHashMap = LinkedHashMap<String, String>()
            if (CJPayCallBackCenter.getInstance().getPayResult() != null) {
                val str2 = str ?: ""
                if (CJPayCallBackCenter.getInstance().getPayResult() == null || CJPayCallBackCenter.getInstance()
                                .getPayResult().getCallBackInfo() == null
                ) {
                    if (TextUtils.isEmpty(str2)) {
                        return null
                    }
                    linkedHashMap["tt_cj_pay_payment_method"] = str2
                } else {
                    // The callback info is copied first, so the payment method written after it
                    // wins over any same-named entry in the callback info.
                    linkedHashMap.putAll(
                        CJPayCallBackCenter.getInstance().getPayResult()!!.getCallBackInfo()
                    )
                    if (!TextUtils.isEmpty(str2)) {
                        linkedHashMap["tt_cj_pay_payment_method"] = str2
                    }
                }
            }
            return linkedHashMap
        }

        /**
         * 构建请求头
         */
        @JvmStatic
        fun getHeaders(id: String?, typeFlag: String?): Map<String, String> {
            // Headers go into the map in insertion order: devinfo, then Cookie (skipped when
            // AppConfig.isCookieHidden), then appConfig's extra headers. Because put replaces
            // values, an extra header named devinfo or Cookie overrides the computed one.
            val hashMap = LinkedHashMap<String, String>()
            hashMap.put("devinfo", getDevInfo())
            if (!AppConfig.isCookieHidden) {
                hashMap.put("Cookie", getCookie())
            }
            CashdeskData.appConfig?.extraHeaders?.let {
                it.forEach { (key, value) ->
                    hashMap.put(key, value)
                }
            }
            return hashMap
        }

        /**
         * 构建请求参数
         */
        @JvmStatic
        fun buildRequestParams(
                method: String?,
                bizContentJson: String?,
                appId: String?,
                merchantId: String? = null
        ): Map<String, String?> {
            // Passes false for z, so the app_id fallback in buildRequestParamsFull is active.
            return buildRequestParamsFull(method, bizContentJson, appId, false, merchantId)
        }

        /**
         * Builds the gateway's common request fields in insertion order. Fixed protocol fields
         * come first, then an optional app_id and merchant_id, then process, extra fields for
         * trade_confirm, biz_content, an empty scene and risk_info.
         */
        @JvmStatic
        fun buildRequestParamsFull(
                method: String?,
                bizContentJson: String?,
                appId: String?,
                z: Boolean,
                merchantId: String?
        ): Map<String, String?> {
            val map = LinkedHashMap<String, String?>()
            map.put("method", method)
            map.put("format", "JSON")
            map.put("charset", "utf-8")
            map.put("version", "2.0.0")
            // How app_id is chosen: a true z adds none; otherwise the caller's appId wins;
            // otherwise merchant_info.app_id is used if counterBean has a non-empty one. For
            // example, appId null and merchant_info.app_id "a1" produce app_id "a1".
            if (z) {

            } else if (!TextUtils.isEmpty(appId)) {
                map.put("app_id", appId)
            } else if (CashdeskData.counterBean?.data?.merchant_info == null) {

            } else if (!TextUtils.isEmpty(CashdeskData.counterBean?.data?.merchant_info?.app_id)) {
                map.put("app_id", CashdeskData.counterBean?.data?.merchant_info?.app_id)
            }
            if (!merchantId.isNullOrEmpty()) {
                map.put("merchant_id", merchantId)
            }
            // process is added for every non-empty method except tp.cashier.trade_create. It
            // becomes "" when counterBean or its process is null.
            if (!TextUtils.isEmpty(method) && "tp.cashier.trade_create" != method) {
                map.put("process", CashdeskData.counterBean?.process ?: "")
            }
            if ("tp.cashier.trade_confirm" == method) {
                // trace_id comes from fe_metrics via optString, which yields "" when the key is
                // missing. It is null when counterBean, data or fe_metrics is absent.
                map.put(
                    "trace_id",
                    CashdeskData.counterBean?.data?.fe_metrics?.optString("trace_id")
                )
                map.put("channel_support_scene", "ALI_APP,ALI_H5,WX_APP,WX_H5")
            }
            map.put("biz_content", bizContentJson)
            map.put("scene", "")

            // risk_info is the risk_str part of createRiskInfo, sent as a string rather than a
            // nested JSON object.
            map.put("risk_info", createRiskInfo().risk_str?.toJson().toString())
            return map
        }

        /**
         * 获取默认JSON参数
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun getDefaultJsonParams(context: Context?): JSONObject {
            // Passes counterBean's source, or "" when it is missing or empty. buildBaseJson then
            // leaves caijing_source out.
            return CounterUtils.getJsonParams(
                context,
                if (!TextUtils.isEmpty(CashdeskData.counterBean?.source)) CashdeskData.counterBean?.source else ""
            )
        }

        /**
         * 获取JSON参数
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun getJsonParams(context: Context?, str: String?): JSONObject {
            // App and merchant ids are chosen in this order. appConfig is used only when both of
            // its ids are non-empty; otherwise counterBean's merchant_info is used when present;
            // otherwise appConfig is used anyway, even if partly empty. For example, an appConfig
            // with an appId but no merchantId, together with a merchant_info, uses merchant_info
            // for both ids.
            if (!TextUtils.isEmpty(CashdeskData.appConfig?.appId) && !TextUtils.isEmpty(CashdeskData.appConfig?.merchantId)) {
                return buildCashierJson(
                    context,
                    str,
                    CashdeskData.appConfig?.appId,
                    CashdeskData.appConfig?.merchantId
                )
            }

            val merchantInfo = CashdeskData.counterBean?.data?.merchant_info
            if (merchantInfo != null) {
                return buildCashierJson(
                    context,
                    str,
                    CashdeskData.counterBean?.data?.merchant_info?.app_id,
                    CashdeskData.counterBean?.data?.merchant_info?.merchant_id
                )
            }
            return buildCashierJson(
                context,
                str,
                CashdeskData.appConfig?.appId,
                CashdeskData.appConfig?.merchantId
            )
        }

        /**
         * Extends buildBaseJson with the counter's display type, amount, fixed labels and product
         * name. It then copies fe_metrics again, last of all, so any fe_metrics key, including
         * version or cashier_type, replaces the value set here.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun buildCashierJson(
                context: Context?,
                id: String?,
                appId: String?,
                merchantId: String?
        ): JSONObject {
            // Keys set here overwrite same-named keys from the base JSON. For example, version is
            // replaced with the "GaltaNor-" prefixed form.
            val commonJson = buildBaseJson(id, appId, merchantId)
            commonJson.put("version", "GaltaNor-" + e_2.E())
            val counterResponseBean = CashdeskData.counterBean
            counterResponseBean?.let {
                val showStyle = it.data.cashdesk_show_conf.show_style
                // show_style 0 gives "半屏" and 1 gives "全屏". Styles 2 to 5 depend on
                // appConfig.cashierMode. Any other style, or a null counterBean, writes no
                // cashier_type.
                when (showStyle) {
                    0 -> commonJson.put("cashier_type", "半屏")
                    1 -> commonJson.put("cashier_type", "全屏")
                    2, 3, 4, 5 -> {
                        val cashierMode = CashdeskData.appConfig?.cashierMode

                        // Mode 0 gives "弹窗竖", and modes 1 and -1 give "弹窗横". A null mode, or any
                        // mode not handled below, leaves cashier_type unset.
                        if (cashierMode != null && cashierMode == 0) {
                            commonJson.put("cashier_type", "弹窗竖")
                        } else if ((cashierMode != null && cashierMode == 1) || (cashierMode != null && cashierMode == -1)) {
                            commonJson.put("cashier_type", "弹窗横")
                        } else if (cashierMode != null && cashierMode == 2) {
                            // For mode 2, a getCashierType() type of 0 or 8 gives "弹窗横" and 1
                            // gives "弹窗竖". A null cashier type compares unequal to 0 but matches
                            // neither 1 nor 8, so it writes nothing. Any other type also writes
                            // nothing.
                            val cashierType = GaltaNorCashierType.getCashierType()?.getType()
                            if (cashierType != 0) {
                                if (cashierType == 1) {
                                    commonJson.put("cashier_type", "弹窗竖")
                                } else if (cashierType == 8) {
                                    commonJson.put("cashier_type", "弹窗横")
                                }
                            } else {
                                commonJson.put("cashier_type", "弹窗横")
                            }
                        } else if (cashierMode != null && cashierMode == 3 && context != null) {
                            // Mode 3 needs a non-null context. It writes "弹窗竖" when e_2.F(context)
                            // is at most e_2.I(context), and "弹窗横" otherwise.
                            if (e_2.F(context) <= e_2.I(context)) {
                                commonJson.put("cashier_type", "弹窗竖")
                            } else {
                                commonJson.put("cashier_type", "弹窗横")
                            }
                        }
                    }
                    else -> {}
                }

                commonJson.put("amount", it.data.trade_info.amount)
                commonJson.put("info", "付款")
                commonJson.put("type", "支付")
                commonJson.put(
                        "product_info",
                        it.data.trade_info.trade_name
                )
                // is_cut, campaign_info and activity_info are always sent as 0, "" and an empty
                // array.
                commonJson.put("is_cut", 0)
                commonJson.put("campaign_info", "")
                commonJson.put("activity_info", JSONArray())
                // Each fe_metrics key is written after everything above, so it overrides any
                // same-named key chosen earlier in this method or in buildBaseJson.
                val keys = it.data.fe_metrics.keys()
                while (keys.hasNext()) {
                    val next = keys.next()
                    commonJson.put(next, it.data.fe_metrics.get(next) ?: "")
                }

            }
            return commonJson
        }

        /**
         * 上报事件
         */
        fun reportEventWithExtras(
                context: Context?,
                eventName: String?,
                jSONObject: JSONObject?
        ): JSONObject {
            // Starts from the full cashier JSON, which includes cashier_type and the overridden
            // version, unlike reportEvent. A JSONException thrown while building it reaches the
            // caller, and no event is sent.
            val defaultJsonParams = getDefaultJsonParams(context)
            // Caller extras are merged last, so they override any same-named default parameter.
            // The returned object is the same one that was sent.
            jSONObject?.let {
                val keys = it.keys()
                while (keys.hasNext()) {
                    val next = keys.next()
                    defaultJsonParams.put(next, it.get(next))
                }
            }
            CJPayCallBackCenter.getInstance().sendEvent(eventName, defaultJsonParams)
            return defaultJsonParams
        }

        /**
         * 构建基础JSON
         */
        @JvmStatic
        fun buildBaseJson(
                str: String?,
                appId: String?,
                merchantId: String?
        ): JSONObject {
            // Builds the parameters shared by all events. Fixed fields come first, then
            // counterBean-derived fields, then tradeConfirmBean-derived fields, then flags that
            // need no bean. Android's JSONObject.put drops the key when the value is null, so a
            // null appId or merchantId leaves that key out.
            val jsonBuilder = JSONObject()
            jsonBuilder.put("app_id", appId)
            jsonBuilder.put("merchant_id", merchantId)
            jsonBuilder.put("aid", AppConfig.aid)
            jsonBuilder.put("os_name", "Android" + Build.VERSION.RELEASE)
            jsonBuilder.put("app_platform", "native")
            jsonBuilder.put("galtanor_sdk_version", e_2.E())
            jsonBuilder.put("params_for_special", "tppp")
            jsonBuilder.put("is_chaselight", 1)
            jsonBuilder.put("is_bankfold", 0)
            // caijing_source is sent only for a non-empty source.
            if (!TextUtils.isEmpty(str)) {
                jsonBuilder.put("caijing_source", str)
            }
            jsonBuilder.put(
                    "cashier_source",
                    CashdeskData.appConfig?.cashierSource ?: 0
            )
            // Every key in this block needs counterBean. Without it, the JSON holds only the fixed
            // fields and the parts below the block.
            CashdeskData.counterBean?.let {
                jsonBuilder.put("identity_type", GaltaNorDeviceUtils.getAuthInfo(it).auth_status)
                jsonBuilder.put("trade_no", it.data.trade_info.trade_no)
                jsonBuilder.put(
                    "is_new_user",
                    if (GaltaNorDeviceUtils.getAuthInfo(it).is_new_user) 1 else 0
                )
                // fe_metrics is copied before the computed fields. Keys written later in this
                // block, such as amount or method, therefore replace fe_metrics values with the
                // same name.
                val keys = it.data.fe_metrics.keys()
                while (keys.hasNext()) {
                    val next = keys.next()
                    jsonBuilder.put(next, it.data.fe_metrics.get(next) ?: "")
                }

                // Show style 6 splits the payment methods into first_method_list,
                // second_method_list and is_comavailable. Every other style sends one method_list.
                if (CashDeskStyleHelper.isShowStyle6()) {
                    jsonBuilder.put(
                        "first_method_list",
                        GaltaNorDeviceUtils.getMethodList(it)
                    )
                    jsonBuilder.put(
                        "second_method_list",
                        GaltaNorAvailability.getSecondMethodList()
                    )
                    jsonBuilder.put(
                        "is_comavailable",
                        if (GaltaNorAvailability.isComAvailable()) 1 else 0
                    )
                } else {
                    jsonBuilder.put(
                        "method_list",
                        GaltaNorDeviceUtils.getMethodList(it)
                    )
                }
                // 没有 pay_source 时取外部拉起的签约标记
                jsonBuilder.put(
                    "cashier_style",
                        if (TextUtils.isEmpty(it.data.pay_source)) {
                            if (CashdeskData.outerAidInfo.isSignAndPay) 1 else 0
                        } else {
                            if (it.data.isSignAndPay()) 1 else 0
                        }
                )
                // is_bankcard is sent as the string "1" or "0", while the neighbouring flags are
                // integers.
                jsonBuilder.put(
                    "is_bankcard",
                    if (GaltaNorDeviceUtils.getBankCardCount(it) > 0) "1" else "0"
                )
                jsonBuilder.put(
                    "is_balavailable",
                    if (GaltaNorDeviceUtils.isBalanceAvailable(it)) 1 else 0
                )
                jsonBuilder.put(
                    "is_have_balance",
                    if (GaltaNorDeviceUtils.hasBalance(it)) 1 else 0
                )
                // When any link in the chain is null, the value is null and the key is dropped
                // rather than sent empty.
                jsonBuilder.put(
                    "dy_charge_scene",
                    it.data?.trade_info?.stat_info?.scene
                )
                jsonBuilder.put("amount", it.data.trade_info.amount)
                // Folding applies only when a positive show count is smaller than the number of
                // sorted ptcodes. For example, a show count of 3 with [a, b, c, d, e] slices
                // indexes 3..4 into [d, e]. Its toString "[d, e]" is stripped of its brackets, so
                // fold_method becomes "d, e".
                if (it.getPayItemsShowNum() > 0 && it.data.sorted_ptcodes.size > it.getPayItemsShowNum()) {
                    jsonBuilder.put("is_fold", 1)
                    val foldPtcodes: List<String?> = it.data.sorted_ptcodes.slice(
                            it.getPayItemsShowNum()..it.data.sorted_ptcodes.size - 1
                    )
                    var foldMethod = foldPtcodes.toString()
                    foldMethod = foldMethod.substring(1, foldMethod.length - 1)
                    jsonBuilder.put("fold_method", foldMethod)
                } else {
                    jsonBuilder.put("is_fold", 0)
                    jsonBuilder.put("fold_method", "")
                }
                val paymentMethod = CashdeskData.getPaymentMethod()
                if (!TextUtils.isEmpty(paymentMethod)) {
                    jsonBuilder.put("method", paymentMethod)
                }
                // A bank type of "1" maps to "储蓄卡", and any other non-empty type maps to "信用卡".
                // bank_name is sent only together with bank_type.
                if (!TextUtils.isEmpty(CashdeskData.getBankType())) {
                    jsonBuilder.put(
                            "bank_type",
                            if (TextUtils.equals(
                                            "1",
                                            CashdeskData.getBankType()
                                    )
                            ) "储蓄卡" else "信用卡"
                    )
                    jsonBuilder.put("bank_name", CashdeskData.getBankName())
                }
                // Finds the first pay type item whose ptcode is "bytepay". Later items with the
                // same ptcode are ignored.
                var byteInfo: TypeItems? = null
                val payTypeItems = it.data.paytype_items
                val payTypeIterator = payTypeItems.iterator()
                while (true) {
                    if (!payTypeIterator.hasNext()) {
                        break
                    }
                    val typeItems = payTypeIterator.next()
                    if (typeItems.ptcode == "bytepay") {
                        byteInfo = typeItems
                        break
                    }
                }
                // The credit flag is built as follows. If there is no bytepay item, or its sub pay
                // type list is missing, is_creavailable is "". An empty list falls back to the
                // list from CashdeskData.getPayTypeItemInfo(). A credit_pay entry with status "1"
                // gives "1", any other status gives "0", and no entry gives "".
                val items: List<SubPayTypeInfo>? =
                        byteInfo?.paytype_item?.paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list
                if (items == null) {
                    jsonBuilder.put("is_creavailable", "")
                } else {
                    var creditInfo: SubPayTypeInfo? = null
                    var allInfo: List<SubPayTypeInfo>? = items
                    if (items.size == 0) {
                        allInfo = CashdeskData.getPayTypeItemInfo().paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list
                    }
                    if (allInfo != null) {
                        val infoIterator = allInfo.iterator()
                        while (true) {
                            if (!infoIterator.hasNext()) {
                                break
                            }
                            val subPayTypeInfo = infoIterator.next()
                            if ("credit_pay" == subPayTypeInfo.sub_pay_type) {
                                creditInfo = subPayTypeInfo
                                break
                            }
                        }
                    }
                    if (creditInfo != null) {
                        jsonBuilder.put(
                            "is_creavailable",
                            if ("1" == creditInfo.status) "1" else "0"
                        )
                    } else {
                        jsonBuilder.put("is_creavailable", "")
                    }
                }
                // This second search always reads getPayTypeItemInfo()'s list, independently of
                // the bytepay lookup above. The whole chain must be non-null because it is read
                // without safe calls.
                val items2 = CashdeskData.getPayTypeItemInfo().paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list
                val creditIterator = items2.iterator()
                var creditPayInfo: SubPayTypeInfo? = null
                while (true) {
                    if (!creditIterator.hasNext()) {
                        break
                    }
                    val subPayTypeInfo = creditIterator.next()
                    if ("credit_pay" == subPayTypeInfo.sub_pay_type) {
                        creditPayInfo = subPayTypeInfo
                        break
                    }
                }
                // A credit_pay entry with methods yields credit_stage_list, the installments
                // joined with commas, and credit_stage, the chosen installment. For example, 3, 6
                // and 12 with 6 chosen give "3,6,12" and 6. If several are chosen, the last one
                // wins.
                val creditStageList: String
                if (creditPayInfo != null) {
                    val creditPayMethodList = creditPayInfo.pay_type_data.credit_pay_methods
                    if (creditPayMethodList.size > 0) {
                        var installments = ""
                        var index = 0
                        creditPayMethodList.forEach { creditPayMethods ->
                            installments = installments + creditPayMethods.installment + (
                                    if (index == creditPayMethodList.size - 1) {
                                        ""
                                    } else {
                                        ","
                                    }
                                    )
                            if (creditPayMethods.choose) {
                                jsonBuilder.put(
                                        "credit_stage",
                                        creditPayMethods.installment
                                )
                            }
                            index++
                        }
                        // has() also sees a credit_stage copied from fe_metrics above. In that
                        // case the value is kept when no method is chosen, instead of being reset
                        // to "".
                        if (!jsonBuilder.has("credit_stage")) {
                            jsonBuilder.put("credit_stage", "")
                        }
                        creditStageList = installments
                    } else {
                        // When the credit_pay entry has no methods, credit_stage becomes "1" only
                        // if the current payment type is "creditpay", and credit_stage_list is
                        // always "1".
                        jsonBuilder.put(
                                "credit_stage",
                                if ("creditpay" == CashdeskData.getPaymentMethodInfo()?.paymentType) {
                                    "1"
                                } else {
                                    ""
                                }
                        )
                        creditStageList = "1"
                    }
                } else {
                    jsonBuilder.put("credit_stage", "")
                    creditStageList = ""
                }
                jsonBuilder.put("credit_stage_list", creditStageList)
                // tips_msg is written for every bytepay item, so the last one in the list wins.
                it.data.paytype_items.forEach { item ->
                    if ("bytepay" == item.ptcode) {
                        jsonBuilder.put("tips_msg", item.tips_msg)
                    }
                }
            }
            // 扫码支付不上报校验方式
            CashdeskData.tradeConfirmBean?.let {
                // Mapping a qrcode confirm to null skips check_type, issue_check_type and
                // real_check_type. The is_pswd_* fields below are still written for it.
                if ("qrcode" == it.data.pay_params.ptcode) {
                    null
                } else {
                    it
                }
            }?.let { confirmBean ->
                jsonBuilder.put(
                        "check_type",
                        if ("密码管理" == str) {
                            "无"
                        } else if ("qrcode" == confirmBean.data.pay_params.ptcode) {
                            "无"
                        } else {
                            // pwd_check_way "1" gives "指纹" only when a fingerprint service is
                            // registered and reports fingerprint locally enabled for this uid;
                            // otherwise it gives "密码". "3" gives "免密", and any other value gives
                            // "密码". A source of "密码管理" gives "无" before any of this is checked.
                            if ("1" == confirmBean.data.pay_params.channel_data
                                            .user_info.pwd_check_way
                            ) {
                                // When no ICJPayFingerprintService is registered, the cast yields
                                // null and the check type falls back to "密码".
                                val iCJPayFingerprintService = CJPayServiceManager.getInstance().getIService(
                                    ICJPayFingerprintService::class.java) as ICJPayFingerprintService?
                                if (iCJPayFingerprintService != null && iCJPayFingerprintService.isLocalEnableFingerprint(
                                            CashdeskData.appConfig?.getContext(),
                                            confirmBean.data.pay_params.channel_data
                                                    .user_info.uid,
                                            true
                                    )
                                ) {
                                    "指纹"
                                } else {
                                    "密码"
                                }
                            } else if ("3" == confirmBean.data.pay_params.channel_data
                                            .user_info.pwd_check_way
                            ) {
                                "免密"
                            } else {
                                "密码"
                            }
                        }
                )
                // A card that needs re-signing reports "100". Otherwise the raw pwd_check_way
                // string is reported.
                jsonBuilder.put(
                        "issue_check_type",
                        if (confirmBean.data.pay_params.channel_data
                                        .need_resign_card
                        ) {
                            "100"
                        } else {
                            confirmBean.data.pay_params.channel_data.user_info
                                    .pwd_check_way
                        }
                )
                jsonBuilder.put(
                        "real_check_type",
                        confirmBean.data.pay_params.channel_data.user_info
                                .real_check_type
                )
            }
            // These flags are written for every confirm bean, qrcode included. They read
            // nopwd_guide_info and user_info without safe calls.
            CashdeskData.tradeConfirmBean?.let {
                jsonBuilder.put(
                        "is_pswd_guide",
                        if (it.data.pay_params.channel_data.nopwd_guide_info.need_guide
                            ) 1 else 0
                )
                jsonBuilder.put(
                        "is_pswd_default",
                        if (it.data.pay_params.channel_data.nopwd_guide_info.is_checked
                            ) 1 else 0
                )
                // pswd_pay_type is 1 only for pwd_check_way "3", matching the "免密" case of
                // check_type.
                jsonBuilder.put(
                        "pswd_pay_type",
                        if ("3" == it.data.pay_params.channel_data
                                        .user_info.pwd_check_way
                        ) 1 else 0
                )
            }
            // This runs even when counterBean is null, so getPayTypeItemInfo() must return an item
            // with a non-null promotion_process. process_id is added only when it is non-empty.
            val promotionProcessId =
                CashdeskData.getPayTypeItemInfo().promotion_process.process_id
            if (!TextUtils.isEmpty(promotionProcessId)) {
                jsonBuilder.put("process_id", promotionProcessId)
            }
            jsonBuilder.put("is_incomeavailable", if (GaltaNorAvailability.isIncomeAvailable()) 1 else 0)
            jsonBuilder.put("is_comavailable_income", if (GaltaNorAvailability.isComAvailableIncome()) 1 else 0)
            val outerAidInfo = CashdeskData.outerAidInfo
            // outer_aid is sent only when the outer aid flag is set and the value is non-empty.
            val z = outerAidInfo.hasOuterAid && outerAidInfo.outerAid.length != 0
            if (z) {
                jsonBuilder.put("outer_aid", CashdeskData.outerAidInfo.outerAid)
            }
            // The manufacturer is lowercased with the device's default locale before sending.
            jsonBuilder.put("device_brand", Build.MANUFACTURER.lowercase(
                Locale.getDefault()
            ))

            return jsonBuilder
        }

        /**
         * 报告事件
         */
        @JvmStatic
        fun reportEvent(str: String?, jSONObject: JSONObject?): JSONObject {
            // Uses the base JSON from getCommonJson, so unlike reportEventWithExtras it carries no
            // cashier_type and keeps buildBaseJson's fields. Extras override same-named base keys,
            // and the sent object is returned.
            val commonJson = getCommonJson()

            jSONObject?.let {
                val keys = it.keys()
                while (keys.hasNext()) {
                    val next = keys.next()
                    commonJson.put(next, it.get(next))
                }
            }
            CJPayCallBackCenter.getInstance().sendEvent(str, commonJson)
            return commonJson
        }

        /**
         * 报告缺少的参数
         */
        @JvmStatic
        fun reportMissingParams(
                interfaceType: String,
                serviceName: String,
                str3: String?,
                str4: String?,
                str5: String?
        ) {
            // Nothing is reported when all three values are non-empty. Otherwise the missing names
            // are listed in the order aid, did, merchantId, joined with ", ". For example, an
            // empty str3 and a null str5 give "aid, merchantId". Any exception while building or
            // sending the event is swallowed, so the caller never sees it.
            if (str3 != null && str3.length > 0 && str4 != null && str4.length > 0 && str5 != null && str5.length > 0) {
                return
            }
            val arrayList = ArrayList<String>()
            if (str3 == null || str3.length == 0) {
                arrayList.add("aid")
            }
            if (str4 == null || str4.length == 0) {
                arrayList.add("did")
            }
            if (str5 == null || str5.isEmpty()) {
                arrayList.add("merchantId")
            }
            try {
                val jSONObject = JSONObject()
                jSONObject.put("interface_type", interfaceType)
                jSONObject.put("missing_params", arrayList.joinToString())
                CJPayCallBackCenter.getInstance().sendErrorEvent(serviceName, jSONObject)
            } catch (unused: Exception) {
            }
        }

        /**
         * 判断是否横屏收银台
         */
        @JvmStatic
        fun isLandscapeCashier(
                configuration: Configuration?,
                context: Context?
        ): Boolean {
            // Returns false for a null context and for mode 0. Modes 1 and -1 return false when
            // the orientation counts as portrait and true otherwise. Mode 3 does the same. Any
            // other mode, null included, returns true only when getCashierType() gives type 0 or
            // 8.
            val z = false
            if (context == null) {
                return z
            }
            val cashierMode = CashdeskData.appConfig?.cashierMode

            if (cashierMode != null && cashierMode == 0) {
                return z
            } else if ((cashierMode != null && cashierMode == 1) || (cashierMode != null && cashierMode == -1)) {
                // Configuration.orientation 1 is ORIENTATION_PORTRAIT. Without a configuration,
                // the test compares e_2.F and e_2.I of the context instead. When the test fails,
                // control falls through to the final return true.
                if (if (configuration == null) {
                        e_2.F(context) <= e_2.I(context)
                    } else {
                        configuration.orientation == 1
                    }
                ) {
                    return z
                }
            } else {
                if (cashierMode != null && cashierMode == 3) {
                    return if (if (configuration == null) {
                            e_2.F(context) <= e_2.I(context)
                        } else {
                            configuration.orientation == 1
                        }
                    ) {
                        false
                    }else {
                        true
                    }
                }
                // A null cashier type here returns false, while buildCashierJson writes "弹窗横" for
                // a null cashier type in mode 2. Types 1 and 9 also return false.
                val cashierType = GaltaNorCashierType.getCashierType()
                if (cashierType != null && cashierType.getType() != 1 && cashierType.getType() != 9) {
                    if (cashierType.getType() == 0 || cashierType.getType() == 8) {
                        return true
                    }
                    return z
                }
                return z
            }
            return true
        }

        /**
         * 构建卡签约参数
         */
        fun buildCardSignParams(
                counterTradeConfirmResponseBean: CounterTradeConfirmResponseBean?,
                paymentMethodInfoResult: PaymentMethodInfo?
        ): CardSignBizContentParams? {
            // Returns null without a confirm bean. The bean must carry channel_data because
            // process_info is read without safe calls. bank_card_id is null when no payment method
            // was given.
            if (counterTradeConfirmResponseBean == null) {
                return null
            }
            val cardSignBizContentParams = CardSignBizContentParams()
            cardSignBizContentParams.process_info = counterTradeConfirmResponseBean.data.pay_params.channel_data.process_info
            cardSignBizContentParams.bank_card_id = if (paymentMethodInfoResult == null) null else paymentMethodInfoResult.bank_card_id
            cardSignBizContentParams.risk_info = CounterUtils.getRiskInfo()
            return cardSignBizContentParams
        }

        /**
         * 获取风控信息
         */
        @JvmStatic
        fun getRiskInfo(): RiskInfo {
            // Uses the AppConfig from buildConfigInfo, whose extra params carry appConfig's risk
            // params plus the confirm's merchant_id and app_id when all of them are available.
            // riskInfoParamsMap is whatever that object's getRiskInfoParams returns.
            val riskInfo = RiskInfo()
            val riskStrInfo = RiskInfo.RiskStrInfo()
            riskInfo.identity_token = ""
            riskStrInfo.riskInfoParamsMap = buildConfigInfo()?.getRiskInfoParams()
            riskInfo.risk_str = riskStrInfo
            return riskInfo
        }

        /**
         * 构建订单JSON
         */
        @JvmStatic
        fun buildOrderJson(str: String?): JSONObject {
            // Uses the same id order as getJsonParams but returns only the base JSON, without the
            // cashier-specific fields or the version override.
            if (!TextUtils.isEmpty(CashdeskData.appConfig?.appId)
                && !TextUtils.isEmpty(CashdeskData.appConfig?.merchantId)
            ) {
                return buildBaseJson(
                    str,
                    CashdeskData.appConfig?.appId,
                    CashdeskData.appConfig?.merchantId
                )
            }

            val merchantInfo = CashdeskData.counterBean?.data?.merchant_info
            if (merchantInfo != null) {
                return buildBaseJson(
                    str,
                    CashdeskData.counterBean?.data?.merchant_info?.app_id,
                    CashdeskData.counterBean?.data?.merchant_info?.merchant_id
                )
            }
            return buildBaseJson(
                str,
                CashdeskData.appConfig?.appId,
                CashdeskData.appConfig?.merchantId
            )
        }

        /**
         * 判断是否应该使用横屏
         */
        @JvmStatic
        fun shouldUseLandscape(context: Context?): Boolean {
            // Requires show style 2, 3 or 6. It passes a null configuration, so the orientation
            // test inside isLandscapeCashier always compares e_2.F and e_2.I of the context.
            return (CashDeskStyleHelper.isShowStyle2() || CashDeskStyleHelper.isShowStyle3() || CashDeskStyleHelper.isShowStyle6())
                    && CounterUtils.isLandscapeCashier(null, context)
        }

        /**
         * 构建配置信息
         */
        @JvmStatic
        fun buildConfigInfo(): AppConfig? {
            // Always returns an AppConfig. A bare new one comes back when the confirm's
            // merchant_id or app_id is empty, or when appConfig has no risk params.
            val appConfig = AppConfig()
            val tradeConfirmResponseBean = CashdeskData.tradeConfirmBean
            val merchantId =
                tradeConfirmResponseBean?.data?.pay_params?.channel_data?.merchant_info?.merchant_id
            val appId = tradeConfirmResponseBean?.data?.pay_params?.channel_data?.merchant_info?.app_id
            if (TextUtils.isEmpty(merchantId)) {
                return appConfig
            }
            if (TextUtils.isEmpty(appId)) {
                return appConfig
            }
            if (CashdeskData.appConfig?.getRiskInfoParams() == null) {
                return appConfig
            }
            // The type flag is 1 when CashdeskData.isAuthFlag is set and 0 otherwise.
            appConfig.merchantId = merchantId
            appConfig.appId = appId
            appConfig.setTypeFlag(if (CashdeskData.isAuthFlag) 1 else 0)
            val hashMap: MutableMap<String, String?> = LinkedHashMap()
            var riskInfoParamsMap = CashdeskData.appConfig?.getRiskInfoParams()
            if (riskInfoParamsMap == null) {
                riskInfoParamsMap = LinkedHashMap()
            }
            // The risk params are copied into a new LinkedHashMap before merchant_id and app_id
            // are overwritten with the confirm's values. The shared appConfig map keeps its own
            // entries.
            hashMap.putAll(riskInfoParamsMap as MutableMap<String, String?>)
            hashMap["merchant_id"] = merchantId
            hashMap["app_id"] = appId
            appConfig.setExtraParams(hashMap)
            return appConfig
        }

        /**
         * 获取设备信息
         */
        @JvmStatic
        fun getDevInfo(): String {
            // Builds a JSON object with ua (passed through e_2.B), lang ("zh-Hans" when
            // AppConfig.language is "cn", otherwise "en"), aid, device_id and bio_type. It is then
            // URL-encoded as UTF-8 for the devinfo header. Any exception returns "".
            var sb = ""
            try {
                val jSONObject = JSONObject()
                jSONObject.put("ua", e_2.B(AppConfig.ua))
                jSONObject.put("lang", if ("cn" == AppConfig.language) "zh-Hans" else "en")
                jSONObject.put(
                        "aid",
                        AppConfig.aid
                )
                jSONObject.put(
                        "device_id",
                        AppConfig.did
                )
                // bio_type is added, as 1, only when e_2.Q(AppConfig.ua) is true; otherwise the
                // key is absent.
                if (e_2.Q(AppConfig.ua)) {
                    jSONObject.put("bio_type", 1)
                }
                val devInfo = jSONObject.toString()
                sb = try {
                    URLEncoder.encode(devInfo, "UTF-8")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            } catch (e: kotlin.Exception) {
                e.printStackTrace()
            }
            return sb
        }

        /**
         * 获取Cookie
         */
        @JvmStatic
        fun getCookie(): String {
            // Joins the cookies as key=value with ";" between entries and no trailing separator,
            // in the map's iteration order. For example, a=1 and b=2 give "a=1;b=2". Null or empty
            // cookies give "".
            var str = ""
            AppConfig.getCookies()?.let {
                AppConfig.getCookies()?.let { cookies ->
                    for ((i, entry) in cookies.entries.withIndex()) {
                        val key = entry.key
                        val value = entry.value
                        str =
                                if (i == cookies.size - 1) {
                                    "$str$key=$value"
                                } else {
                                    "$str$key=$value;"
                                }
                    }
                }
            }
            return str
        }

        /**
         * 获取通用JSON
         */
        @JvmStatic
        fun getCommonJson(): JSONObject {
            // Passes counterBean's source, or "" so buildBaseJson omits caijing_source.
            return buildOrderJson(
                if (!TextUtils.isEmpty(
                        CashdeskData.counterBean?.source
                    )
                ) CashdeskData.counterBean?.source else ""
            )
        }


        /**
         * Returns null when the activity is null or finishing, so the caller must handle a missing
         * listener. mButtonName and string are not read.
         */
        fun createClickListener(
                closeType: Int,
                bottomDialog: Dialog?,
                activity: Activity?,
                jumpUrl: String?,
                mButtonName: String?,
                string: String?,
                callback: View.OnClickListener?
        ): View.OnClickListener? {

            return if (activity != null && !activity.isFinishing()) {
                object : View.OnClickListener {
                    override fun onClick(view: View) {

                        // The caller's own callback runs before the dialog is dismissed and before
                        // the close type's action.
                        callback?.onClick(view)

                        // The dialog is dismissed only when
                        // H5Navigator.isNotCodeThirteen(closeType) is true.
                        if (H5Navigator.isNotCodeThirteen(closeType)) {
                            bottomDialog?.dismiss()
                        }
                        // Each closeType triggers its own action. Types 2, 8, 9 and 10 act only on
                        // a CJPayCounterActivity. Types 4 and 7 do nothing beyond the callback and
                        // dismissal. Type 12 and any unlisted value fall to the else branch.
                        when (closeType) {
                            1 -> {
                                // Type 1 reports result 104 before calling t() on a counter
                                // activity. Any other activity still gets the result report.
                                CJPayCallBackCenter.getInstance()
                                    .notifyResult(104)

                                if (activity is CJPayCounterActivity) {
                                    activity.t()
                                }
                            }
                            2 -> {
                                if (activity is CJPayCounterActivity) {
                                    activity.x()
                                }
                            }
                            3 -> {

                                // Type 3 reports result 113 before calling u(). Type 8 calls u()
                                // without reporting a result.
                                CJPayCallBackCenter.getInstance()
                                    .notifyResult(113)
                                if (activity is CJPayCounterActivity) {
                                    activity.u()
                                }
                            }
                            4 -> {

                            }
                            5 -> {
                                // Type 5 goes back without reporting a result, unlike the else
                                // branch.
                                activity.onBackPressed()
                            }
                            6 -> {
                                // Type 6 opens the page with appConfig's ids and context, not with
                                // the clicked activity.
                                CJPayH5Navigator.openH5Page(
                                    CashdeskData.appConfig?.appId,
                                    CashdeskData.appConfig?.merchantId,
                                    CashdeskData.appConfig?.getContext(),
                                )

                            }
                            7 -> {
                            }
                            8 -> {
                                if (activity is CJPayCounterActivity) {
                                    activity.u()
                                }
                            }
                            9 -> {
                                if (activity is CJPayCounterActivity) {
                                    activity.a()
                                }
                            }
                            10 -> {
                                if (activity is CJPayCounterActivity) {
                                    // A null jumpUrl is passed on as "".
                                    H5Navigator.openServiceUrl(activity, jumpUrl ?: "",
                                        CashdeskData.appConfig
                                    )
                                }
                            }
                            11 -> {
                                // Type 11 posts a ServiceParamsEvent with
                                // nonblock_anti_laundering_canceled set to "1". Failures while
                                // building or posting it are swallowed.
                                var jsonObject: JSONObject? = null
                                jsonObject = JSONObject()
                                try {
                                    jsonObject.put("nonblock_anti_laundering_canceled", "1")

                                    CJPayEventCenter.post(ServiceParamsEvent(jsonObject))
                                } catch (ignored: Exception) {
                                }
                            }
                            13 -> {
                                H5Navigator.openLinkChat(
                                    activity,
                                    CashdeskData.appConfig
                                )
                            }
                            else -> {
                                // Type 12 and any unlisted close type report result 104 and then
                                // go back.
                                CJPayCallBackCenter.getInstance()
                                    .notifyResult(104)
                                activity.onBackPressed()
                            }
                        }
                    }
                }
            } else {
                null
            }
        }
    }
}
