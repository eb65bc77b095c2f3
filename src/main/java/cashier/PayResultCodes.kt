/*
 * Holds fixed code and message pairs for pay outcomes and turns a chosen pair into a JSON string.
 * Callers pick a pair through a getter and pass it to toJson.
 */
package cashier

import android.util.Pair
import org.json.JSONObject
import app.ui.util.JsonUtils

object PayResultCodes {
    private val SUCCESS = Pair.create("0", "支付成功")
    private val CANCEL = Pair.create("1", "支付取消")
    private val FAILED = Pair.create("2", "支付失败，可能有多种原因")
    private val PARAM_ERROR = Pair.create("3", "获取下单参数失败")
    private val ORDER_FAILED = Pair.create("4", "下单失败")
    private val VERSION_LOW = Pair.create("5", "抖音版本过低，需要用户升级")
    private val PARAM_INVALID = Pair.create("6", "传参错误")

    /**
     * code -> msg
     */
    fun getSuccess(): Pair<String, String> {
        return SUCCESS
    }

    fun getCancel(): Pair<String, String> {
        return CANCEL
    }

    fun getFailed(): Pair<String, String> {
        return FAILED
    }

    fun getOrderFailed(): Pair<String, String> {
        return ORDER_FAILED
    }

    fun getVersionLow(): Pair<String, String> {
        return VERSION_LOW
    }

    /**
     * For example, toJson(getCancel()) puts "1" as code, the cancel message as msg, and the extra
     * argument. The extra key is always written, even when no argument is given.
     */
    fun toJson(result: Pair<String, String>, extra: String = ""): String {
        val js = JSONObject()
        JsonUtils.putSafely(js, "code", result.first)
        JsonUtils.putSafely(js, "msg", result.second)
        JsonUtils.putSafely(js, "extra", extra)
        return js.toString()
    }
}
