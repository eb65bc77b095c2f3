package com.android.ttcjpaysdk.base.ui.data

import com.android.ttcjpaysdk.base.json.CJPayObject

/** The last retain dialog shown, as stored: the hashed trade number, the retain type and the page. */
class RetainInfoSp(
    @JvmField var trade_no: String = "",
    @JvmField var retain_type: String = "",
    @JvmField var retain_from: String = "",
) : CJPayObject
