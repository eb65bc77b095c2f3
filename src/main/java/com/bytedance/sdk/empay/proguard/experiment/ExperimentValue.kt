/*
 * Wraps one experiment key with its type and two fallbacks, and reads its live value through the
 * experiment library, falling back when that read yields nothing. Both secondary constructors set
 * defaultValue and localDefaultValue to the same settings lookup, done once at construction.
 */
package com.bytedance.sdk.empay.proguard.experiment

import com.bytedance.dataplatform.config.ExperimentKey

class ExperimentValue<T>(
    val key: String,
    val type: Class<T>,
    val defaultValue: T,
    val localDefaultValue:T,
     serverKey: String = "",
) {

    val serverKey = serverKey

    constructor(key: String, type: Class<T>, defaultValue: T)
            : this(key,type, SettingsReader.getSetting(key, type, defaultValue),SettingsReader.getSetting(key, type, defaultValue))

    constructor(key: String,serverKey:String, type: Class<T>, defaultValue: T)
            : this(key,type, SettingsReader.getSetting(key, type, defaultValue), SettingsReader.getSetting(key, type, defaultValue),serverKey)


    /**
     * Returns the library value when runSafely yields non-null. A null from the platform check,
     * from a caught exception or from the library itself all lead to localDefaultValue, while
     * defaultValue is only handed to the library.
     */
    fun getValue2(cached: Boolean): T {
        runSafely {
            ExperimentKey(key, type, defaultValue).setSticky(false).getValue(cached)
        }?.let { return it }

        return localDefaultValue
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExperimentValue<*>) return false

        return key == other.key &&
                type == other.type &&
                defaultValue == other.defaultValue &&
                localDefaultValue == other.localDefaultValue &&
                serverKey == other.serverKey
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (defaultValue?.hashCode() ?: 0)
        result = 31 * result + (localDefaultValue?.hashCode() ?: 0)
        result = 31 * result + serverKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "GaltaNorExperimentValue(key=$key, type=$type, defaultValue1=$defaultValue, defaultValue2=$localDefaultValue, serverKey=$serverKey)"
    }
}
