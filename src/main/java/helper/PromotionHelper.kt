/*
 * Reads response.data.promotion_info; data must be set, and a null result throws because the
 * declared result type is non-null.
 */
package helper

import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean

/** The promotion of the counter answer that the card rows show as a "more discounts" banner. */
object PromotionHelper {
    @JvmStatic
    fun getPromotionInfo(response: CounterResponseBean): CounterResponseBean.PromotionInfo = response.data.promotion_info
}
