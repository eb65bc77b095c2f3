/*
 * Row view holder for an add-card entry that reuses the whole NormalViewHolder binding but shows a
 * fixed add icon. Its click handler reports selection for every payment type. bind runs the parent
 * flow, which calls the overridden bindIcon. It also calls bindStyle, which attaches
 * createClickListener only when isInteractable allows it.
 */
package com.bytedance.sdk.empay.proguard.paymentmethod

import android.view.View
import android.widget.ImageView
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.bytedance.sdk.empay.proguard.adapter.NormalMethodAdapter
import com.alralin.empay.R

open class AddCardViewHolder(itemView: View) : NormalViewHolder(itemView) {
    override fun bind(info: PaymentMethodInfo) {
        super.bind(info)
    }

    override fun bindIcon(info: PaymentMethodInfo) {
        // The mask follows isInteractable, so an unavailable row shows the greyed mask over the
        // add icon.
        bindAddIcon(0, iconView, iconUnableMask, isInteractable(info))
    }

    override fun createClickListener(info: PaymentMethodInfo): View.OnClickListener {
        return View.OnClickListener { v: View? ->
            val callback: NormalMethodAdapter.NormalMethodListener? = iconBinder
            // Unlike the parent listener, this one reports selection regardless of paymentType;
            // nothing happens while iconBinder is null.
            callback?.onMethodSelected(info)
        }
    }

    fun bindAddIcon(
        type: Int, iconView: ImageView?,
        iconUnableMask: ImageView?, isClickable: Boolean
    ) {
        // Leaves both views untouched if either one is missing.
        if (iconView == null || iconUnableMask == null) {
            return
        }

        if (type != 0) {
            iconView.setImageResource(R.drawable.cj_pay_icon_add_new_style)
        } else {
            iconView.setImageResource(R.drawable.cj_pay_icon_add_new_style)
        }

        if (isClickable) {
            iconUnableMask.setVisibility(View.GONE)
        } else {
            iconUnableMask.setVisibility(View.VISIBLE)
        }
    }
}
