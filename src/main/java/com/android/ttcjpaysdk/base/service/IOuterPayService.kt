/*
 * Four host hooks for the outer pay flow, each given the activity; the error dialog and the finish
 * callback also take a cacheVersion.
 */
package com.android.ttcjpaysdk.base.service

import android.app.Activity

/**
 * The host's part of the outer pay (authorize) flow: its loading, its error dialog and the result.
 */
interface IOuterPayService {
    fun startLoading(activity: Activity)

    fun hideLoading(activity: Activity, isSuccess: Boolean, hideMask: Boolean)

    fun showSingleBtnErrorDialog(activity: Activity, cacheVersion: Int, message: String)

    /** resultCode: "0" done, "1" closed by the user, "2" ended otherwise. */
    fun onFinishCallback(activity: Activity, cacheVersion: Int, resultCode: String, errMessage: String)
}
