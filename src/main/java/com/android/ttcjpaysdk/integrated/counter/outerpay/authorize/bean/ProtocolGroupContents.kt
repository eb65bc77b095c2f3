/*
 * Holds protocol content for the authorization flow: guide and tail guide messages, the
 * protocol_check_box string (default "0"), group names and the protocol list. Its method repeats
 * QuerySignInfo's group filter over protocol_list.
 */
package com.android.ttcjpaysdk.integrated.counter.outerpay.authorize.bean

import android.text.TextUtils
import com.android.ttcjpaysdk.base.json.CJPayObject
import com.android.ttcjpaysdk.base.ui.data.CJPayCardProtocolBean
import java.io.Serializable
import org.json.JSONObject
import jsonutil.CJPayJsonParser

class ProtocolGroupContents(
    @JvmField
    var guide_message: String = "",
    @JvmField
    var protocol_check_box: String = "0",
    @JvmField
    var protocol_group_names: HashMap<String, String> = hashMapOf(),
    @JvmField
    var protocol_list: ArrayList<CJPayCardProtocolBean> = arrayListOf(),
    @JvmField
    var tail_guide_message: String = ""
) : CJPayObject, Serializable {
    fun getProtocolJsonListByGroup(groupName: String): ArrayList<JSONObject> {
        val arrayList = arrayListOf<JSONObject>()
        this.protocol_list.forEach { protocolBean ->
            if (TextUtils.equals(groupName, protocolBean.group)) {
                // Matching compares exact, case-sensitive content. A protocol that the parser
                // turns into null is skipped, so the result can be shorter than the number of
                // matches.
                CJPayJsonParser.toJsonObject(protocolBean)?.let { jsonObj -> arrayList.add(jsonObj) }
            }
        }
        return arrayList
    }
}
