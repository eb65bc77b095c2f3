package app.reflect2

import kotlin.reflect.KAnnotatedElement

/**
 * 类型描述：[type] 及其类型实参 [arguments]
 */
interface KTypeHolder : KAnnotatedElement {
    val type: ActivityStack

    /**
     * Fully qualified, so the standard List is used whatever other List is in scope.
     */
    val arguments: kotlin.collections.List<GaltaNorCashierType>
}
