/*
 * Builds a fresh BaseUpFetchModule bound to the given adapter on each call, exposed as a static
 * method for Java callers.
 */
package adapter.module

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseUpFetchModule
import com.chad.library.adapter.base.module.UpFetchModule

object UpFetchModuleFactory {
    @JvmStatic
    public fun create(module: UpFetchModule, baseQuickAdapter: BaseQuickAdapter<*, *>): BaseUpFetchModule {
        return BaseUpFetchModule(baseQuickAdapter)
    }
}
