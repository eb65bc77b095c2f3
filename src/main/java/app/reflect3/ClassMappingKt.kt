/*
 * Extension shorthands for converting between Kotlin KClass and Java Class references.
 */
package app.reflect3

import kotlin.reflect.KClass

fun <T : Any> KClass<T>.toJavaClass() = java
/**
 * Gives the boxed class for primitives, for example Integer instead of int.
 */
fun <T : Any> KClass<T>.toJavaObjectClass() = javaObjectType
fun <T : Any> Class<T>.toKClass() = kotlin
