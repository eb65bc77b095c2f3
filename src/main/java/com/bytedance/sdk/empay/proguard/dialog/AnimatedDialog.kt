/*
 * Base dialog that, when isDoAnim is true, gives its window a fade in/out animation style during
 * onCreate and re-adjusts the window gravity after every show; with isDoAnim false it behaves as a
 * plain Dialog.
 */
package com.bytedance.sdk.empay.proguard.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.bytedance.sdk.empay.proguard.ui.AnimationUtils
import com.alralin.empay.R

open class AnimatedDialog(val ownerContext: Context, themeResId: Int, val isDoAnim: Boolean = true) : Dialog(ownerContext, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isDoAnim) {
            AnimationUtils.applyWindowAnimations(window, R.style.CJ_Pay_Dialog_Fade_In_Or_Out_Animation)
        }
    }

    override fun show() {
        super.show()
        if (isDoAnim) {
            AnimationUtils.adjustWindowGravity(window, ownerContext)
        }
    }
}
