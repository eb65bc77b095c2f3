/*
 * Routes the cashier's forget-password action either to a scheme taken from settings or to the H5
 * guide page. openForgetPass fills in null arguments, and openForgetPassPage picks the route by
 * whether a forget-password schema is set. openSchema hands the URL to a host callback registered
 * in CJPayCallBackCenter. openH5Page builds the guide URL and starts it through the H5 service,
 * and it also runs when a scheme callback throws.
 */
package app.cjpay.h5

import android.content.Context
import app.pay.core.AppConfig
import app.pay.core.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.bytedance.sdk.empay.proguard.ui.JsonFactory
import settings.CJPaySettingsManager

/**
 * H5处理
 */
object CJPayH5Navigator {
    /**
     * 设置密码
     */
    fun openForgetPass(
        appId: String?,
        merchantId: String?,
        context: Context?,
        params: String? = ""
    ) {
        // Without a context nothing can be opened, so the call is dropped; null ids and params
        // become empty strings.
        context ?: return

        // 设置密码
        openForgetPassPage(
            appId ?: "", merchantId ?: "", context, params ?: ""
        )
    }

    /**
     * 打开schema
     */
    fun openSchema(
        schema: String,
        appId: String?,
        merchantId: String?,
        context: Context?,
        params: String?
    ) {
        // Assumes the schema already has a query string, since parameters are appended with &
        // rather than ?.
        val url = "${schema}&merchant_id=${merchantId}&app_id=${appId}"
        // merchantId and appId go into the URL as they are, so a null id appears in it as the text
        // null.
        try {
            // The context-aware callback wins; if neither callback is registered, nothing opens
            // and there is no H5 fallback.
            if (CJPayCallBackCenter.getInstance().openSchemeWithContextCallback != null) {
                CJPayCallBackCenter.getInstance().openSchemeWithContextCallback!!.openScheme(context, url)
            } else if (CJPayCallBackCenter.getInstance().openSchemeCallback != null) {
                CJPayCallBackCenter.getInstance().openSchemeCallback!!.openScheme(url)
            }
        } catch (e: Exception) {
            // 打开失败时降级到H5
            openH5Page(appId, merchantId, context, params)
        }
    }

    fun openH5Page(
        appId: String?,
        merchantId: String?,
        context: Context?,
        params: String?
    ) {
        // params is appended right after app_id, so it should start with & to form a valid query;
        // a null params appends the text null.
        val url = "${JsonFactory.getBaseUrl()}/usercenter/setpass/guide?merchant_id=${merchantId}&app_id=${appId}${params}"
        val h5Service = CJPayServiceManager.getInstance().getIService(ICJPayH5Service::class.java)
        // The host info carries only the two ids. toHostInfo turns it into JSON of aid, did and
        // uid, and those three stay empty strings here.
        val hostInfo = AppConfig()
        hostInfo.merchantId = merchantId.orEmpty()
        hostInfo.appId = appId.orEmpty()

        val h5Builder = H5ParamBuilder()
            .setContext(context)
            .setUrl(url)
            .setHostInfo(AppConfig.toHostInfo(hostInfo))
        // If no H5 service is registered the page is silently not opened.
        h5Service?.startH5(h5Builder)
    }

    fun openForgetPassPage(
        appId: String?,
        merchantId: String?,
        context: Context?,
        params: String?
    ) {
        // A missing schemas object and a null forgetpass_schema both become an empty string
        // through orEmpty.
        val openFgetPasswordScheme =
            CJPaySettingsManager.getInstance().getMigrateToLynxSchemas()?.forgetpass_schema.orEmpty()
        // A blank or missing forget-password schema from settings sends the user to the H5 guide
        // page.
        if (openFgetPasswordScheme.isNotBlank()) {
            // openSchema uses params only when the scheme callback throws and the H5 page opens
            // instead.
            openSchema(openFgetPasswordScheme, appId, merchantId, context, params)
        } else {
            openH5Page(appId, merchantId, context, params)
        }
    }
}
