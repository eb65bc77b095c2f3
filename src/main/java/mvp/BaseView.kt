/*
 * Lets a presenter reach the page's Context, which may be null.
 */
package mvp

import android.content.Context

/** A view of the cashier's MVP pages. */
interface BaseView {
    fun getContext(): Context?
}
