/*
 * Uses the same delegating pattern as MethodListAdapter, but the delegate comes from
 * createMethodAdapter. There are no shared state flags here, and one listener is handed to each
 * holder as it is created.
 */
package com.bytedance.sdk.empay.proguard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import checkout.counter.CounterServiceLocator
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.bytedance.sdk.empay.proguard.paymentmethod.NormalViewHolder
import com.bytedance.sdk.empay.proguard.paymentmethod.PaymentMethodViewHolder
import com.alralin.empay.R

@Suppress("UPPER_BOUND_VIOLATED") // as in MethodListAdapter
class NormalMethodAdapter(

    private val context: Context,

    private val type: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val delegate = CounterServiceLocator.createMethodAdapter(context, type)

    interface NormalMethodListener {
        fun onMethodSelected(methodInfo: PaymentMethodInfo)
        fun onMethodDetail(methodInfo: PaymentMethodInfo)
    }

    private var listener: NormalMethodListener? = null

    fun setListener(listener: NormalMethodListener?) {
        this.listener = listener
    }

    fun updateList(list: ArrayList<PaymentMethodInfo>) {
        delegate?.updateList(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return delegate?.getCount() ?: 0
    }

    /**
     * The id is the row position, so it follows the position and not the payment method shown
     * there.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return delegate?.getViewType(position) ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegate?.bindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = delegate?.createViewHolder(parent, viewType)
        // Only holders of this type get the listener, copied at creation, so setListener must be
        // called before rows are built for them to see it.
        if (holder is PaymentMethodViewHolder) {
            holder.iconBinder = listener
        }
        // A null holder, whether from a missing delegate or from the delegate itself, is replaced
        // by a plain normal-method row with no listener.
        return holder ?: NormalViewHolder(inflater.inflate(R.layout.cj_pay_item_method_normal_layout, parent, false))
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
}
