/*
 * preLoad takes nothing and returns nothing, so no outcome comes back.
 */
package com.android.ttcjpaysdk.base.service

/** The host's front counter: it loads what it needs before the counter opens. */
interface ICJPayFrontCounterService {
    fun preLoad()
}
