/*
 * Names a card list item in this package by subclassing PaymentMethodViewHolder2 without adding
 * behavior.
 */
package com.bytedance.sdk.empay.proguard.holder

import android.view.View
import com.bytedance.sdk.empay.proguard.paymentmethod.PaymentMethodViewHolder2

internal class CardItemHolder(itemView: View) : PaymentMethodViewHolder2(itemView)
