/*
 * Names a method list item by subclassing NormalViewHolder without adding behavior.
 */
package com.bytedance.sdk.empay.proguard.holder

import android.view.View
import com.bytedance.sdk.empay.proguard.paymentmethod.NormalViewHolder

class MethodItemHolder(itemView: View) : NormalViewHolder(itemView)
