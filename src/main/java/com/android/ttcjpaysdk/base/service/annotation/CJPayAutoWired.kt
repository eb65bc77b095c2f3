package com.android.ttcjpaysdk.base.service.annotation

/** An activity field filled from the launch intent's extra of this name. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class CJPayAutoWired(val value: String)
