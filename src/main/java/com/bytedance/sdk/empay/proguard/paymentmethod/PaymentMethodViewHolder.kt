/*
 * Base RecyclerView row for payment methods: it holds four optional adapter listeners and an empty
 * bind hook that subclass rows override to show a PaymentMethodInfo.
 */
package com.bytedance.sdk.empay.proguard.paymentmethod

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.bytedance.sdk.empay.proguard.adapter.MethodListAdapter
import com.bytedance.sdk.empay.proguard.adapter.NormalMethodAdapter

open class PaymentMethodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each listener starts null and nothing here reads it; outside code sets these public vars, so
     * subclasses must handle null.
     */
    var checkedState: MethodListAdapter.MoreListener? = null
    var feePanel: MethodListAdapter.ExtraListener? = null
    var iconBinder: NormalMethodAdapter.NormalMethodListener? = null
    var methodPanel: MethodListAdapter.MethodListener? = null

    // Subclasses override this to fill the row from the given method.
    open fun bind(info: PaymentMethodInfo) {
    }
}
