/*
 * Pay page variant whose launch data holds a JSON payInfo string. It reads the profile fields from
 * the launch parameters, then takes the version, token, app name, package name and app id from
 * payInfo and copies them into the shared outer pay info. The parsed appId doubles as the source
 * name, and result codes map the same way as the browser variant.
 */
package com.bytedance.sdk.empay.proguard.douyincashier

import android.app.Activity
import android.os.Bundle
import android.os.ResultReceiver
import android.view.View
import app.pay.core.CJPayCallBackCenter
import cashdesk.CashdeskData
import cashier.PayResultCodes
import org.json.JSONObject
import app.ui.util.JsonUtils

open class PayInfoDouyinPage(
  rootView: View?,
  private val hostActivity: Activity?
) : AbstractDouyinPayPage(rootView, hostActivity) {

  private var payInfo: JSONObject? = null
  private var appName: String = ""
  private var pkgName: String = ""
  private var appId: String = ""

  override fun notifyPayResult(code: Int, extra: String) {
    val result = when (code) {
      0 -> PayResultCodes.getSuccess()
      1 -> PayResultCodes.getCancel()
      else -> PayResultCodes.getFailed()
    }
    CJPayCallBackCenter.getInstance().getOuterPayCallback()?.onPayResult(PayResultCodes.toJson(result))
  }

  /**
   * appId stays empty until payInfo has been parsed, so any earlier call returns "".
   */
  override fun getSourceName(): String = appId

  override fun loadIntentData() {
    super.loadIntentData()
    // Signals the launching side with code 0 and an empty bundle on every load, if the receiver
    // extra is present.
    hostActivity?.intent?.getParcelableExtra<ResultReceiver>("hide_loading_callback")
      ?.send(0, Bundle())
    launchParams?.let { data ->
      nickName = data["nickName"] ?: ""
      bindPhone = data["bindPhone"] ?: ""
      avatar = data["avatar"] ?: ""
      createTime = data["rooter_create_time"]?.toLong() ?: 0
      coldStart = data["cold_start"] ?: ""
      // When payInfo is missing or fails to parse, the version stays empty and checkDouyinVersion
      // rejects the launch.
      payInfo = JsonUtils.parseJsonSafe(data["payInfo"])
      payInfo?.let { info ->
        dyPayVersion = if (info.has("dypay_version")) {
          info.optString("dypay_version")
        } else {
          info.optString("version")
        } ?: ""
        token = info.optString("token") ?: ""
        appName = info.optString("appName") ?: ""
        pkgName = info.optString("pkgName") ?: ""
        appId = info.optString("appId")
        signAndPay = "sign_and_pay" == info.optString("pay_source")
        CashdeskData.outerPayInfo.apply {
          isSignAndPay = signAndPay
          source = appId
          hostAppName = appName
        }
      }
    }
  }
}
