package app.reflect2

/**
 * 类型参数：名称与型变
 */
interface KTypeParam : ActivityStack {
    val name: String

    /**
     * One of INVARIANT, IN or OUT.
     */
    val variance: Variance
}
