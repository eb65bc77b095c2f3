/*
 * Tracks whether a fragment is really on screen by combining its resumed, hidden and
 * user-visible-hint states, and passes each change down to child VisibilityFragments. The
 * lifecycle overrides all lead to makeVisible or makeInvisible. These flip the private visible
 * flag only on a real change and fire the hooks: onVisible, then onFirstVisible once and
 * onReVisible after that. Children are shown after the parent becomes visible and hidden after the
 * parent's onInvisible.
 */
package com.obbevel.mygold.base

import androidx.fragment.app.Fragment

open class VisibilityFragment : Fragment(), VisibilityListener {
    /**
     * Guards against repeated transitions, so calls from several lifecycle paths fire each hook
     * only once per change.
     */
    private var visible = false
    /**
     * Cleared on the first real show, so onFirstVisible fires at most once per fragment instance.
     */
    private var firstShow = true
    fun hideChildren() {
        for (fragment in childFragmentManager.fragments) {
            if (fragment is VisibilityFragment) {
                fragment.makeInvisible()
            }
        }
    }

    fun showChildren() {
        for (fragment in childFragmentManager.fragments) {
            if (fragment is VisibilityFragment) {
                fragment.makeVisible()
            }
        }
    }

    fun makeInvisible() {
        if (visible) {
            visible = false
            onInvisible()
            // Hiding cascades down the whole child tree, because each child's makeInvisible hides
            // its own children in turn.
            hideChildren()
        }
    }

    fun makeVisible() {
        // a child never becomes visible while its parent is not
        val parent = parentFragment
        if (parent != null && parent is VisibilityFragment) {
            if (!parent.isVisibleToUser()) {
                return
            }
        }

        // All three conditions must hold. For example, a fragment that is resumed but hidden, or
        // resumed with a false hint, stays invisible.
        if (isResumed && !isHidden && userVisibleHint) {
            if (!visible) {
                visible = true
                onVisible()
                if (firstShow) {
                    firstShow = false
                    onFirstVisible()
                } else {
                    onReVisible()
                }
                // Runs after visible is set to true, so each child's parent check in makeVisible
                // passes.
                showChildren()
            }
        }
    }

    /**
     * Children use this in their parent check, so an override changes when they are allowed to
     * become visible.
     */
    open fun isVisibleToUser(): Boolean {
        return visible
    }

    open fun onInvisible() {
        VisibilityListener.VisibilityHooks.dispatchInvisible(this)
    }

    open fun onVisible() {
        VisibilityListener.VisibilityHooks.dispatchVisible(this)
    }

    open fun onReVisible() {
        VisibilityListener.VisibilityHooks.dispatchReVisible(this)
    }

    open fun onFirstVisible() {
        VisibilityListener.VisibilityHooks.dispatchFirstVisible(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            makeInvisible()
        } else {
            makeVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        makeInvisible()
    }

    override fun onResume() {
        super.onResume()
        makeVisible()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            makeVisible()
        } else {
            makeInvisible()
        }
    }


}
