/*
 * Wraps a query reply: a code, the QuerySignInfo payload and an error bean that defaults to empty
 * but, unlike data, may be null.
 */
package com.android.ttcjpaysdk.integrated.counter.data

import com.android.ttcjpaysdk.base.json.CJPayObject
import java.io.Serializable

class QuerySignInfoResp (
    @JvmField
    var code: String = "",
    @JvmField
    var data: QuerySignInfo = QuerySignInfo(),
    @JvmField
    var error: CounterTradeErrorBean? = CounterTradeErrorBean(),
) : CJPayObject, Serializable
