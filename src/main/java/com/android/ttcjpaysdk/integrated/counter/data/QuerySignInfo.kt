/*
 * Holds the result of a sign-info query: the protocols to show, their group names, whether a
 * payment password is set, the deduction schedule and amounts, and the sign template. Every field
 * is mutable and has an empty or zero default, so an instance built with no arguments is usable
 * before data is filled in. The one method filters protocol_info by group and turns each match
 * into JSON.
 */
package com.android.ttcjpaysdk.integrated.counter.data

import android.text.TextUtils
import com.android.ttcjpaysdk.base.json.CJPayObject
import com.android.ttcjpaysdk.base.ui.data.CJPayCardProtocolBean
import java.io.Serializable
import org.json.JSONObject
import jsonutil.CJPayJsonParser

/**
 * 签约查询信息
 */
class QuerySignInfo(
        /**
         * protocol group map
         */
        @JvmField
        var protocol_group_names: HashMap<String, String> = hashMapOf(),
        @JvmField
        var protocol_info: ArrayList<CJPayCardProtocolBean> = arrayListOf(),
        /**
         * 是否设置过支付密码
         */
        @JvmField
        var is_set_pwd: Boolean = false,
        /**
         * 下次扣款日期
         */
        @JvmField
        var next_deduct_date: String = "",
        /**
         * 扣款方式描述
         */
        @JvmField
        var deduct_method_desc: String = "",
        /**
         * 营销/立减金额
         */
        @JvmField
        var promotion_amount: Int = 0,
        /**
         * 实际支付金额
         */
        @JvmField
        var real_trade_amount: Int = 0,
        /**
         * 交易总金额
         */
        @JvmField
        var trade_amount: Int = 0,
        /**
         * 用户账号
         */
        @JvmField
        var user_account: String = "",
        @JvmField
        var deduct_order_url: String = "",
        /**
         * sign模板内容
         */
        @JvmField
        var sign_template_info: SignTemplateInfo = SignTemplateInfo(),
        /**
         * 营销文案
         */
        @JvmField
        var promotion_desc: String = ""
) : CJPayObject, Serializable {
  /**
   * Keeps list order and returns a new list on each call; with groups A, B, A and groupName A it
   * returns two objects.
   */
  fun getProtocolJsonListByGroup(groupName: String): ArrayList<JSONObject> {
    val arrayList = arrayListOf<JSONObject>()
    this.protocol_info.forEach { protocolBean ->
      if (TextUtils.equals(groupName, protocolBean.group)) {
        // Protocols that the parser turns into null are dropped rather than added.
        CJPayJsonParser.toJsonObject(protocolBean)?.let { jsonObj -> arrayList.add(jsonObj) }
      }
    }
    return arrayList
  }
}
