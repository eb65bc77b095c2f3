/*
 * Same shape as the front counter service: a single preLoad, with no result.
 */
package com.android.ttcjpaysdk.base.service

/** The host's integrated (aggregate) counter: it loads what it needs before the counter opens. */
interface ICJPayIntegratedCounterService {
    fun preLoad()
}
