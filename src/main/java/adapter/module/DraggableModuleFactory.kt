/*
 * Builds a fresh BaseDraggableModule bound to the given adapter on each call, exposed as a static
 * method for Java callers.
 */
package adapter.module

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.DraggableModule

object DraggableModuleFactory {
    @JvmStatic
    public fun create(module: DraggableModule, baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        return BaseDraggableModule(baseQuickAdapter)
    }
}
