/*
 * Declares the page actions tagged with @BridgeMethod as abstract methods for subclasses to
 * implement: close, page visibility changes, swipe enabling and disabling, and title setting. All
 * but setTitle carry privilege "public". The visibility methods receive an IBridgeContext through
 * @BridgeContext, and setTitle gets "title" plus the "__all_params__" JSONObject.
 */
package app.jsbridge

import org.json.JSONObject

import bridgeannotation.BridgeContext
import bridgeannotation.BridgeMethod
import bridgeannotation.BridgeParam
import bridgecontext.IBridgeContext

abstract class PageBridge {
    @BridgeMethod(value = "close", privilege = "public")
    abstract fun close()

    @BridgeMethod(value = "onPageInvisible", privilege = "public")
    abstract fun onPageInvisible(@BridgeContext page : IBridgeContext)

    @BridgeMethod(value = "onPageVisible", privilege = "public")
    abstract fun onPageVisible(@BridgeContext page : IBridgeContext)

    @BridgeMethod(value = "setSwipeDisabled", privilege = "public")
    abstract fun setSwipeDisabled()

    @BridgeMethod(value = "setSwipeEnabled", privilege = "public")
    abstract fun setSwipeEnabled()

    @BridgeMethod(value = "setTitle")
    abstract fun setTitle(
        @BridgeParam(value = "title") title: String,
        @BridgeParam(value = "__all_params__") totalParams: JSONObject
    )
}
