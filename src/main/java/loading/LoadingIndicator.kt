/*
 * Configures the loading spinner inside the given view once, in the constructor: a settings flag
 * picks one of two indeterminate drawables, the previous drawable's bounds carry over, and the
 * view gets a click handler that does nothing. progressBar is null when the view or that child is
 * missing.
 */
package loading

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import com.alralin.empay.R
import settings.CJPaySettingsManager
import app.ui.util.ClickBinder

class LoadingIndicator(view: View?) {

    @JvmField
    val progressBar:ProgressBar?

    init {
        var drawable:Drawable? = null
        this.progressBar = view?.findViewById(R.id.cj_pay_loading_view)
        var useAnimalLoading:Boolean = CJPaySettingsManager.getInstance().getSettings().show_new_loading
        var previousDrawable:Drawable? = progressBar?.indeterminateDrawable
        // Bounds are read before the drawable is replaced so the new one can reuse them; they are
        // empty when there was no earlier drawable.
        var bounds:Rect = previousDrawable?.bounds ?: Rect()
        if (progressBar != null) {
            if (useAnimalLoading) {
                drawable = view?.context?.getResources()?.getDrawable(R.drawable.cj_pay_gif_loading_animal)
            }
            else if (view != null) {
                drawable = view?.getContext()?.getResources()?.getDrawable(R.drawable.cj_pay_bg_loading_circle)
            }
            progressBar.indeterminateDrawable = drawable
        }

        if (progressBar != null) {
            progressBar.indeterminateDrawable?.setBounds(bounds)
        }
        progressBar?.setVisibility(View.INVISIBLE)
        progressBar?.setVisibility(View.VISIBLE)
        if (view != null) {
            ClickBinder.setSafeOnClick(view,NoOpViewAction.instance)
        }
    }
    /**
     * Shared, stateless handler whose invoke ignores the clicked view.
     */
    class NoOpViewAction : (View) -> Unit {
        public override fun invoke(v: View) {
        }
        companion object {
            val instance:NoOpViewAction = NoOpViewAction()
        }
    }
}
