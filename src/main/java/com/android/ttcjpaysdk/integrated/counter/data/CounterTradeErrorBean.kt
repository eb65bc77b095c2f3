/*
 * Holds a failing answer's code and msg, each defaulting to an empty string.
 */
package com.android.ttcjpaysdk.integrated.counter.data

import com.android.ttcjpaysdk.base.json.CJPayObject
import java.io.Serializable

/** The error part of a cashier answer. */
class CounterTradeErrorBean : CJPayObject, Serializable {
    @JvmField
    var code: String = ""
    @JvmField
    var msg: String = ""
}
