/*
 * Joins the counter data and sign info view contracts into one view.
 */
package checkout.counter

import android.content.Context

interface CounterView : CounterDataView, SignInfoView {

    override fun getContext(): Context?
}
