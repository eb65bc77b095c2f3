/*
 * Asks the integrated counter service and the front counter service, both looked up from
 * CJPayServiceManager, to preload, through one lazily created singleton. Each call has its own
 * catch of Throwable. A missing service, or a failure in the first call, therefore does not stop
 * the second.
 */
package app.track

import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFrontCounterService
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedCounterService

class PreLoadUtils {

    companion object {

        val singleInstance: PreLoadUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PreLoadUtils()
        }

        @JvmStatic
        fun getInstance() = singleInstance
    }

    fun preLoad ()    {
        try{
            (CJPayServiceManager.getInstance().getIService(ICJPayIntegratedCounterService::class.java) as ICJPayIntegratedCounterService?)?.preLoad()
        } catch (e: Throwable) {
        }
        try {
            (CJPayServiceManager.getInstance().getIService(ICJPayFrontCounterService::class.java) as ICJPayFrontCounterService?)?.preLoad()
        } catch (e: Throwable) {
        }
    }
}
