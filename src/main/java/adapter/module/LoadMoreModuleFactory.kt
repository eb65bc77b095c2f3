/*
 * Builds a fresh BaseLoadMoreModule bound to the given adapter on each call, exposed as a static
 * method for Java callers.
 */
package adapter.module

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule

object LoadMoreModuleFactory {
    @JvmStatic
    public fun create(module: LoadMoreModule, baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(baseQuickAdapter)
    }
}
