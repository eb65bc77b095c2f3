/*
 * Names a pay list item by subclassing PaymentMethodViewHolder3 without adding behavior.
 */
package com.bytedance.sdk.empay.proguard.holder

import android.view.View
import com.bytedance.sdk.empay.proguard.paymentmethod.PaymentMethodViewHolder3

class PayItemHolder(itemView: View) : PaymentMethodViewHolder3(itemView)
