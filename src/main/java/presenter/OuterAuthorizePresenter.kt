/*
 * Each concrete presenter fills in the five reports. The error reports take nullable code and
 * message, while the bind result needs all three strings.
 */
package presenter

import mvp.BasePresenter

/** The outer authorize page's presenter: its logging and error reports. */
abstract class OuterAuthorizePresenter : BasePresenter() {
    abstract fun logPageShow()

    abstract fun logClick(buttonName: String)

    abstract fun logBindResult(result: String, code: String, msg: String)

    abstract fun reportError(method: String, code: String?, msg: String?)

    /**
     * The same as reportError, with a title added for errors that were shown in a titled dialog or
     * page.
     */
    abstract fun reportErrorWithTitle(method: String, code: String?, msg: String?, title: String?)
}
