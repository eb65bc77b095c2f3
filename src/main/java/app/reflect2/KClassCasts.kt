package app.reflect2

import kotlin.reflect.KClass

/**
 * 把 [value] 转为本 KClass 对应的类型，类型不符时抛 [ClassCastException]。
 */
fun <T : Any> KClass<T>.cast(value: Any?): T {
    // isInstance(null) is false, so null always throws here.
    if (!this.isInstance(value)) {
        throw ClassCastException("Value cannot be cast to ${qualifiedName}")
    }

    // This cast only holds because of the isInstance check above.
    return value as T
}
