/*
 * The base keeps the model in a field that Java can read directly, and detachView drops it.
 */
package mvp

/**
 * A presenter of the cashier's MVP pages; it makes the page's model when the view attaches.
 */
abstract class BasePresenter {
    @JvmField
    var model: Any? = null

    open fun attachView(view: Any?) {}

    open fun detachView() {
        model = null
    }
}
