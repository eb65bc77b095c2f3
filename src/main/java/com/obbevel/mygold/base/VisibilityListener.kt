/*
 * Declares the interface that VisibilityFragment implements. The nested VisibilityHooks object
 * receives its visibility transitions, but all four dispatch methods have empty bodies, so
 * dispatching does nothing.
 */
package com.obbevel.mygold.base

interface VisibilityListener {
    object VisibilityHooks {
        fun dispatchInvisible(listener: VisibilityListener) {}
        fun dispatchVisible(listener: VisibilityListener) {}
        fun dispatchReVisible(listener: VisibilityListener) {}
        fun dispatchFirstVisible(listener: VisibilityListener) {}
    }
}
