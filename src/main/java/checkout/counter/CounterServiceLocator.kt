/*
 * Resolves style-specific confirm and method UI pieces from CJPayServiceManager by mapping an
 * integer confirmType to a service interface class. The create methods pick that class; the find
 * methods look the service up, cast it to ICJPayIntegratedStyleService, and safe-cast what it
 * returns to the expected type. Confirm lookups map types 0 to 4 and 6, while method lookups map
 * only 0, 1, 4 and 6.
 */
package checkout.counter

import android.content.Context
import android.view.View

import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedDyImService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedDyPayService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedFullScreenService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedGameService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedLiteService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedNormalService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedStyleService

import com.bytedance.sdk.empay.proguard.payresult.PayResultPageView
import com.bytedance.sdk.empay.proguard.payresult.PayResultMethodBase

import adapter.MethodListDelegate
import adapter.NormalMethodDelegate

// Each create* lookup falls back to the normal service when the requested style yields nothing.
internal class CounterServiceLocator {

    companion object {
        fun createConfirmWrapper(contentView: View, confirmType: Int): PayResultPageView? {
            // Example: confirmType 5 is unmapped, so primary is null and the normal service is
            // used.
            val primary = when (confirmType) {
                0 -> findConfirmWrapper(contentView, ICJPayIntegratedNormalService::class.java)
                1 -> findConfirmWrapper(contentView, ICJPayIntegratedFullScreenService::class.java)
                2 -> findConfirmWrapper(contentView, ICJPayIntegratedGameService::class.java)
                3 -> findConfirmWrapper(contentView, ICJPayIntegratedLiteService::class.java)
                4 -> findConfirmWrapper(contentView, ICJPayIntegratedDyImService::class.java)
                6 -> findConfirmWrapper(contentView, ICJPayIntegratedDyPayService::class.java)
                else -> null
            }
            // If the normal service also yields nothing, the caller gets null and must handle it.
            return primary ?: findConfirmWrapper(contentView, ICJPayIntegratedNormalService::class.java)
        }

        /**
         * A service missing from CJPayServiceManager, or a result that is not a PayResultPageView,
         * both give null, never an exception.
         */
        fun findConfirmWrapper(view: View?, service: Class<*>?): PayResultPageView? {
            // A null service class returns null before the manager is consulted.
            val styleService =
                CJPayServiceManager.getInstance().getIService(service ?: return null) as ICJPayIntegratedStyleService?
            return (styleService?.getConfirmWrapper(view) as? PayResultPageView)
        }

        /**
         * Same type-to-service mapping as createConfirmWrapper, but keyed on a Context rather than
         * a View.
         */
        fun createConfirmAdapter(context: Context?, confirmType: Int): MethodListDelegate? {
            val primary = when (confirmType) {
                0 -> findConfirmAdapter(context, ICJPayIntegratedNormalService::class.java)
                1 -> findConfirmAdapter(context, ICJPayIntegratedFullScreenService::class.java)
                2 -> findConfirmAdapter(context, ICJPayIntegratedGameService::class.java)
                3 -> findConfirmAdapter(context, ICJPayIntegratedLiteService::class.java)
                4 -> findConfirmAdapter(context, ICJPayIntegratedDyImService::class.java)
                6 -> findConfirmAdapter(context, ICJPayIntegratedDyPayService::class.java)
                else -> null
            }
            return primary ?: findConfirmAdapter(context, ICJPayIntegratedNormalService::class.java)
        }

        /**
         * Follows findConfirmWrapper: a null class or a non-MethodListDelegate result gives null.
         */
        fun findConfirmAdapter(context: Context?, service: Class<*>?): MethodListDelegate? {
            val styleService =
                CJPayServiceManager.getInstance().getIService(service ?: return null) as ICJPayIntegratedStyleService?
            return (styleService?.getConfirmAdapter(context) as? MethodListDelegate)
        }

        /**
         * Types 2 and 3 have no entry here, so for example confirmType 2 goes straight to the
         * normal service's method wrapper.
         */
        fun createMethodWrapper(contentView: View, confirmType: Int): PayResultMethodBase? {
            val primary = when (confirmType) {
                0 -> findMethodWrapper(contentView, ICJPayIntegratedNormalService::class.java)
                1 -> findMethodWrapper(contentView, ICJPayIntegratedFullScreenService::class.java)
                4 -> findMethodWrapper(contentView, ICJPayIntegratedDyImService::class.java)
                6 -> findMethodWrapper(contentView, ICJPayIntegratedDyPayService::class.java)
                else -> null
            }
            return primary ?: findMethodWrapper(contentView, ICJPayIntegratedNormalService::class.java)
        }

        /**
         * The wrapper is kept only if it is a PayResultMethodBase; anything else becomes null.
         */
        fun findMethodWrapper(view: View?, service: Class<*>?): PayResultMethodBase? {
            val styleService =
                CJPayServiceManager.getInstance().getIService(service ?: return null) as ICJPayIntegratedStyleService?
            return (styleService?.getMethodWrapper(view) as? PayResultMethodBase)
        }

        /**
         * Uses the same four-entry mapping as createMethodWrapper, so types 2 and 3 also resolve
         * to the normal service here.
         */
        fun createMethodAdapter(
            context: Context?,
            confirmType: Int
        ): NormalMethodDelegate? {
            val primary = when (confirmType) {
                0 -> findMethodAdapter(context, ICJPayIntegratedNormalService::class.java)
                1 -> findMethodAdapter(context, ICJPayIntegratedFullScreenService::class.java)
                4 -> findMethodAdapter(context, ICJPayIntegratedDyImService::class.java)
                6 -> findMethodAdapter(context, ICJPayIntegratedDyPayService::class.java)
                else -> null
            }
            return primary ?: findMethodAdapter(context, ICJPayIntegratedNormalService::class.java)
        }

        /**
         * Lookup mirrors findMethodWrapper, with the result safe-cast to NormalMethodDelegate.
         */
        fun findMethodAdapter(context: Context?, service: Class<*>?): NormalMethodDelegate? {
            val styleService =
                CJPayServiceManager.getInstance().getIService(service ?: return null) as ICJPayIntegratedStyleService?
            return (styleService?.getMethodAdapter(context) as? NormalMethodDelegate)
        }
    }
}
