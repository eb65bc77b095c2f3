@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package mathutil

import kotlin.internal.PlatformImplementations
import platform.DefaultPlatformImplementations

public object PlatformBridge {
    @JvmStatic
    public fun isKotlinVersionAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        return KotlinVersion.CURRENT.isAtLeast(major, minor, patch)
    }

    @JvmStatic
    val platformImpl: PlatformImplementations = DefaultPlatformImplementations()
}
