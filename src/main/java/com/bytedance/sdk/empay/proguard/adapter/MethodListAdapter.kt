/*
 * Wraps a confirm-style adapter from CounterServiceLocator as a RecyclerView adapter. Item count,
 * view types, holder creation and binding all pass to that delegate, and a null delegate gives an
 * empty list. The display flags sit in the companion object, so every instance of this class
 * shares them. Each show, hide or reset method changes one flag and then rebinds every row.
 * Listeners must be set before holders are created, because each holder gets them only when it is
 * made.
 */
package com.bytedance.sdk.empay.proguard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import checkout.counter.CounterServiceLocator
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.bytedance.sdk.empay.proguard.paymentmethod.PaymentMethodViewHolder
import com.bytedance.sdk.empay.proguard.paymentmethod.PaymentMethodViewHolder3
import com.alralin.empay.R

@Suppress("UPPER_BOUND_VIOLATED") // kotlinc reads the AAR classes from its own output dir and takes ViewHolder for two types
class MethodListAdapter(

    private val context: Context,

    private val type: Int,

    private var showNum: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //组件
    private val delegate = CounterServiceLocator.createConfirmAdapter(context, type)

    //状态变量
    companion object {
        // Volatile, so a write on one thread is seen by readers on other threads; the other flags
        // have no such guarantee.
        @Volatile
        @JvmField
        var loading: Boolean = false

        @JvmField
        var confirming: Boolean = false

        @JvmField
        var expanded: Boolean = false

        @JvmField
        var selecting: Boolean = false

        @JvmStatic
        fun getLoading() = loading

        @JvmStatic
        fun getConfirming() = confirming
    }

    //监听器
    private var itemListener: MethodListener? = null
    private var moreListener: MoreListener? = null
    private var extraListener: ExtraListener? = null

    /**
     * Runs once per construction and passes the row limit to the delegate. Because expanded and
     * selecting are shared, creating a new adapter resets them for every instance.
     */
    init {
        delegate?.setShowNum(showNum)
        expanded = false
        selecting = false
    }

    interface MethodListener {
        fun onMethodSelected(methodInfo: PaymentMethodInfo)
        fun onMethodDetail(methodInfo: PaymentMethodInfo)
        fun onMethodConfirm(methodInfo: PaymentMethodInfo)
    }

    fun showLoading() {
        loading = true
        notifyDataSetChanged()
    }

    interface MoreListener

    fun setItemListener(itemListener: MethodListener?) {
        this.itemListener = itemListener
    }

    fun setMoreListener(moreListener: MoreListener?) {
        this.moreListener = moreListener
    }

    fun setExtraListener(extraListener: ExtraListener?) {
        this.extraListener = extraListener
    }

    interface ExtraListener

    fun updateList(list: ArrayList<PaymentMethodInfo>) {
        delegate?.updateList(list)
        notifyDataSetChanged()
    }

    fun clearSelecting() {
        selecting = false
        notifyDataSetChanged()
    }

    fun hideLoading() {
        loading = false
        notifyDataSetChanged()
    }

    fun showConfirming() {
        confirming = true
        notifyDataSetChanged()
    }

    fun hideConfirming() {
        confirming = false
        notifyDataSetChanged()
    }

    fun collapse() {
        expanded = false
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // With no delegate the list reports zero rows, so no holder is ever created or bound.
        return delegate?.getCount() ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegate?.bindViewHolder(holder, position)
    }

    override fun getItemViewType(position: Int): Int {
        return delegate?.getViewType(position) ?: 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = delegate?.createViewHolder(parent, viewType)
        // Only holders of this type receive listeners. The references are copied here, so a
        // listener set later reaches only holders created after that.
        if (holder is PaymentMethodViewHolder) {
            holder.methodPanel = itemListener
            holder.checkedState = moreListener
            holder.feePanel = extraListener
        }
        // When the delegate is missing or returns null, a single-type confirm row is inflated
        // instead, and it gets no listeners.
        return holder ?: PaymentMethodViewHolder3(inflater.inflate(R.layout.cj_pay_item_confirm_single_type_layout, parent, false))
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

}
