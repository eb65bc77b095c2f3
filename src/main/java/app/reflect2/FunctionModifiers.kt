/*
 * Extends callable reflection with the modifier flags a function declaration can carry.
 */
package app.reflect2

import kotlin.reflect.KCallable

/**
 * 函数修饰
 */
interface FunctionModifiers<out R> : KCallable<R>, Function<R> {
    val isInline: Boolean

    val isExternal: Boolean

    val isOperator: Boolean

    val isInfix: Boolean

    override val isSuspend: Boolean
}
