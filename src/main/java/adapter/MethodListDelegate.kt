/*
 * Supplies a RecyclerView adapter's row count, row kinds, holders and binding for a list of
 * payment methods. RecyclerView asks for them in its usual order: first the count, then a type per
 * position, then a holder per type, then a bind per position. getCount may hide the tail of the
 * list, and bindViewHolder hands the method at a position to any holder that can take it.
 */
package adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alralin.empay.R
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.bytedance.sdk.empay.proguard.holder.CardItemHolder
import com.bytedance.sdk.empay.proguard.holder.PayItemHolder
import com.bytedance.sdk.empay.proguard.paymentmethod.PaymentMethodViewHolder

/**
 * The rows of the confirm page's method list: the methods the host gives (the first showNum of
 * them while showNum is set), a group row for a method with a merged header (tt_title), else a
 * single row.
 */
open class MethodListDelegate {
    /**
     * updateList fills this list, so later changes to the list the caller passed in do not show
     * here.
     */
    protected val methods = ArrayList<PaymentMethodInfo>()
    private var showNum = 0

    fun setShowNum(showNum: Int) {
        this.showNum = showNum
    }

    fun updateList(list: ArrayList<PaymentMethodInfo>) {
        methods.clear()
        methods.addAll(list)
    }

    /**
     * showNum trims only when it lies between 1 and size - 1. With 5 methods, showNum 3 gives 3
     * rows, while 0, 5 or 8 all give 5 rows.
     */
    fun getCount(): Int = if (showNum in 1 until methods.size) showNum else methods.size

    /**
     * A null or empty tt_title gives type 0, the single row; any text gives type 1.
     */
    open fun getViewType(position: Int): Int = if (TextUtils.isEmpty(methods[position].tt_title)) 0 else 1

    open fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) {
            CardItemHolder(inflater.inflate(R.layout.cj_pay_item_confirm_group_type_layout, parent, false))
        } else {
            PayItemHolder(inflater.inflate(R.layout.cj_pay_item_confirm_single_type_layout, parent, false))
        }
    }

    /**
     * A holder that is not a PaymentMethodViewHolder is left unbound. The position must be below
     * methods.size, or the lookup throws.
     */
    fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? PaymentMethodViewHolder)?.bind(methods[position])
    }
}
