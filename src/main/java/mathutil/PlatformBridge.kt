/*
 * Gives Java-callable static access to the running Kotlin standard library's version check and to
 * one PlatformImplementations instance made when the object initializes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package mathutil

import kotlin.internal.PlatformImplementations

public object PlatformBridge {
    @JvmStatic
    public fun isKotlinVersionAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        return KotlinVersion.CURRENT.isAtLeast(major, minor, patch)
    }

    @JvmStatic
    val platformImpl: PlatformImplementations = PlatformImplementations()
}
