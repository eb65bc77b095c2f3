/*
 * Describes a type as a classifier plus its argument projections, and exposes its annotations.
 */
package app.reflect2

import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KClassifier
import kotlin.reflect.KTypeProjection

/**
 * 类型描述：[type] 及其类型实参 [arguments]
 */
interface KTypeHolder : KAnnotatedElement {
    val type: KClassifier

    val arguments: kotlin.collections.List<KTypeProjection>
}
