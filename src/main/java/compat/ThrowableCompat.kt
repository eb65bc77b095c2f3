/*
 * Sends Kotlin's suppressed-exception handling to Throwable.addSuppressed and Throwable.suppressed
 * when the Android SDK level is 19 or above, and to the base PlatformImplementations otherwise.
 * The file-level suppressions allow subclassing that internal Kotlin class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package compat

import kotlin.internal.PlatformImplementations

/**
 * 兼容低版本
 */
open class ThrowableCompat : PlatformImplementations() {
    object SdkVersionHolder {
        /**
         * Read by reflection once; if Build.VERSION is absent, as on a plain JVM, or the value is
         * not positive, this is null.
         */
        val sdkInt: Int? = try {
            val clazz = Class.forName("android.os.Build\$VERSION")
            clazz.getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }.takeIf { it != null && it > 0 }
    }

    fun isSdkAtLeast(sdkVersion: Int): Boolean {
        val sdkInt = SdkVersionHolder.sdkInt
        // A null level counts as new enough, so the native path is used off Android.
        return sdkInt == null || sdkInt >= sdkVersion
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception)
        }

    }

    override fun getSuppressed(exception: Throwable): List<Throwable> {
        return if (isSdkAtLeast(19)) {
            exception.suppressed.asList()
        } else {
            super.getSuppressed(exception)
        }
    }
}
