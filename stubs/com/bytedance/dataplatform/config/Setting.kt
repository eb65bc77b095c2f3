// Stand-in for ByteDance's remote settings/experiments (com.bytedance.dataplatform.config): no server, so every read answers its default.
package com.bytedance.dataplatform.config

object Setting {
    @JvmStatic
    fun isSticky(): Boolean = false
}

fun <T> setting(key: String, type: Class<T>, defaultValue: T, sticky: Boolean): T? = defaultValue
