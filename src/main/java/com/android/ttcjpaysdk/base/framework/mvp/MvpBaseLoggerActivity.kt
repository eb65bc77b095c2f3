/*
 * Subclasses supply the layout, the presenter and optional init hooks, and onCreate calls them in
 * a fixed order. onSaveInstanceState writes fields back through the same reflective index, and
 * onDestroy dismisses the common dialog and detaches the presenter.
 */
package com.android.ttcjpaysdk.base.framework.mvp

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.app.Activity
import com.bytedance.sdk.empay.proguard.dialog.DialogFactory
import mvp.BasePresenter

/**
 * Base of the cashier's MVP activities: wires the launch extras into the activity's fields, sets
 * its layout, makes its presenter and model, then runs its init steps in order.
 */
abstract class MvpBaseLoggerActivity<M, P : BasePresenter> : Activity() {

    @JvmField
    var iPresenter: P? = null

    @JvmField
    var model: M? = null

    private var commonDialog: Dialog? = null

    abstract fun getLayoutId(): Int

    abstract fun createPresenter(): BasePresenter

    open fun onPreInit() {}

    open fun initView() {}

    open fun onInitData() {}

    open fun onInitListener() {}

    open fun initBusiness() {}

    open fun isSwipeBackEnabled(): Boolean = true

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wireData("autoWiredData", intent?.extras ?: Bundle())
        // Restored after the extras, so saved values win when the activity is recreated.
        if (savedInstanceState != null) wireData("restoreData", savedInstanceState)
        onPreInit()
        // onPreInit runs before setContentView, so views cannot be looked up there yet.
        setContentView(getLayoutId())
        val presenter = createPresenter()
        presenter.attachView(this)
        // The cast is unchecked, so a mismatched presenter type only fails where iPresenter is
        // used.
        iPresenter = presenter as P
        model = presenter.model as M?
        Log.i(javaClass.simpleName, "onCreate")
        initView()
        onInitData()
        onInitListener()
        initBusiness()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        wireData("saveData", outState)
    }

    override fun onDestroy() {
        dismissCommonDialog()
        iPresenter?.detachView()
        super.onDestroy()
    }

    fun showCommonDialog(builder: DialogFactory.Builder?) {
        dismissCommonDialog()
        commonDialog = builder?.create()
        // A null builder leaves no dialog; while the activity is finishing, the dialog is created
        // but never shown.
        if (!isFinishing) commonDialog?.show()
    }

    fun dismissCommonDialog() {
        // Dismisses only a showing dialog but always drops the reference, so a second call does
        // nothing.
        commonDialog?.takeIf { it.isShowing }?.dismiss()
        commonDialog = null
    }

    /** Calls the activity's generated data index (saveData/restoreData/autoWiredData), if it has one. */
    private fun wireData(method: String, bundle: Bundle) {
        val index = try {
            // E.g. an activity named CJPayOuterAuthorizeActivity loads
            // com.android.ttcjpaysdk.base.service.CJPayOuterAuthorizeActivity$$CJPayData$$Index,
            // whatever the activity's own package.
            Class.forName("com.android.ttcjpaysdk.base.service." + javaClass.simpleName + "\$\$CJPayData\$\$Index")
        } catch (e: ClassNotFoundException) {
            return
        }
        // Index methods are static, hence the null receiver; the bundle is passed first, then the
        // activity.
        index.getMethod(method, Any::class.java, Any::class.java).invoke(null, bundle, this)
    }
}
