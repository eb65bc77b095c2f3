/*
 * Browser-launched variant: it maps result codes 0, 1 and others to success, cancel and failure
 * for the outer callback. It takes the profile, token, version and sign-and-pay flag straight from
 * the launch URI parameters, then mirrors them into the shared outer pay info.
 */
package com.bytedance.sdk.empay.proguard.douyincashier

import android.app.Activity
import android.view.View
import app.pay.core.CJPayCallBackCenter
import cashdesk.CashdeskData
import cashier.PayResultCodes

/**
 * 抖音支付页 - Browser 来源实现
 */
class BrowserDouyinPayPage(
  rootView: View?,
  private val hostActivity: Activity?
) : AbstractDouyinPayPage(rootView, hostActivity) {

  override fun notifyPayResult(code: Int, extra: String) {
    val result = when (code) {
      0 -> PayResultCodes.getSuccess()
      1 -> PayResultCodes.getCancel()
      else -> PayResultCodes.getFailed()
    }
    CJPayCallBackCenter.getInstance().getOuterPayCallback()?.onPayResult(PayResultCodes.toJson(result))
  }

  override fun getSourceName(): String = "browser"

  override fun loadIntentData() {
    super.loadIntentData()
    launchParams?.let { data ->
      nickName = data["nickName"] ?: ""
      bindPhone = data["bindPhone"] ?: ""
      avatar = data["avatar"] ?: ""
      // A non-numeric rooter_create_time makes toLong throw; only a missing key falls back to 0.
      createTime = data["rooter_create_time"]?.toLong() ?: 0
      coldStart = data["cold_start"] ?: ""
      // Unlike the other fields, token becomes null when the key is absent.
      token = data["token"]
      // Only the exact value "sign_and_pay" sets the flag; a missing key gives false.
      signAndPay = "sign_and_pay" == data["pay_source"]
      CashdeskData.outerPayInfo.apply {
        isSignAndPay = signAndPay
        source = getSourceName()
        hostAppName = ""
      }
      dyPayVersion = data["dypay_version"] ?: ""
    }
  }
}
