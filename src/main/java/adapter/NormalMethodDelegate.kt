/*
 * Keeps the base delegate's counting and binding, but picks the row kind from the payment type
 * instead of the title.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alralin.empay.R
import com.bytedance.sdk.empay.proguard.holder.MethodItemHolder
import com.bytedance.sdk.empay.proguard.paymentmethod.AddCardViewHolder

/** The rows of the method page's list: an add-card row for "addnormalcard", else a method row. */
open class NormalMethodDelegate : MethodListDelegate() {
    override fun getViewType(position: Int): Int = if ("addnormalcard" == methods[position].paymentType) 1 else 0

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        // Both row kinds inflate the same layout, so only the holder class wrapped around it makes
        // the rows differ.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cj_pay_item_method_normal_layout, parent, false)
        return if (viewType == 1) AddCardViewHolder(view) else MethodItemHolder(view)
    }
}
