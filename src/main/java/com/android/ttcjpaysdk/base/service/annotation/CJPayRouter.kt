package com.android.ttcjpaysdk.base.service.annotation

/** The route path under which the cashier opens an activity. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class CJPayRouter(val value: String)
