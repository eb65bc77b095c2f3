/*
 * Describes a type parameter as a classifier carrying name and variance.
 */
package app.reflect2

import kotlin.reflect.KClassifier

/**
 * 类型参数：名称与型变
 */
interface KTypeParam : KClassifier {
    val name: String

    val variance: Variance
}
