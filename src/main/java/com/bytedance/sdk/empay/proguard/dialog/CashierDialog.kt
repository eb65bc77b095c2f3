package com.bytedance.sdk.empay.proguard.dialog

import android.app.Dialog
import android.content.Context

/** A dialog of the cashier, built by DialogFactory in the builder's theme. */
class CashierDialog(context: Context, themeResId: Int) : Dialog(context, themeResId)
