/*
 * Builds the page model when a view attaches, and forwards every logging call to one
 * AuthorizeTracker owned by the presenter.
 */
package presenter

import app.wallet.bind.AuthorizeTracker
import contract.OuterAuthorizeView
import model.OuterAuthorizeModel

class OuterAuthorizePresenterImpl : OuterAuthorizePresenter() {

    override fun attachView(view: Any?) {
        // The safe cast gives null for a view of another type. The model is then still created,
        // just without a view.
        model = OuterAuthorizeModel(view as? OuterAuthorizeView)
    }

    /**
     * Each presenter has its own tracker.
     */
    private val tracker = AuthorizeTracker()

    override fun logPageShow() = tracker.reportAuthorizeShow()

    override fun logClick(buttonName: String) = tracker.reportButtonClick(buttonName)

    override fun logBindResult(result: String, code: String, msg: String) = tracker.reportAuthResult(result, code, msg)

    /**
     * sendEvent takes the title before the message and the code last; this report has no title, so
     * it passes null.
     */
    override fun reportError(method: String, code: String?, msg: String?) = tracker.sendEvent(method, null, msg, code)

    override fun reportErrorWithTitle(method: String, code: String?, msg: String?, title: String?) =
        tracker.sendEvent(method, title, msg, code)
}
