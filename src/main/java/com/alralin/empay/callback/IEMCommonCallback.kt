package com.alralin.empay.callback

/**
 * 回调接口，用于返回操作结果或获取数据
 */
interface IEMCommonCallback<T> {
    /**
     * 操作成功时被调用，并返回一个泛型类型的数据
     */
    fun onSuccess(data: T)
    /**
     * 操作失败时被调用
     */
    fun onError(code: Int, msg: String)
}
