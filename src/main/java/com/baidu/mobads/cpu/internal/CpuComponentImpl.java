/*
 * Exposes the drama list as a platform or AndroidX fragment and tears it down on destroy. Both
 * getters share componentHolder and create a new DramaListFragment only when none exists or its
 * holder is an EmptyHolder; they record the new list in the CpuContext too. destroy resets each
 * item's ImeiManager and clears the context's list and caches, and refresh does nothing.
 */
package com.baidu.mobads.cpu.internal;

import android.app.Fragment;

import com.baidu.mobads.cpu.api.CPUComponent;
import com.baidu.mobads.cpu.internal.content.CpuContext;
import com.baidu.mobads.cpu.internal.content.ImeiManager;
import com.baidu.mobads.cpu.internal.progress.EmptyHolder;
import com.baidu.mobads.cpu.internal.progress.FragmentHolder;
import com.baidu.mobads.cpu.internal.drama.CpuItem;
import com.baidu.mobads.cpu.internal.drama.DramaListFragment;

import java.util.Collections;
import java.util.Iterator;

public class CpuComponentImpl implements CPUComponent {

    /**
     * Shared context holding the list and caches that destroy clears; it may be null, and then the
     * getters create nothing.
     */
    public final CpuContext contextHolder;
    /**
     * The last list created by either getter; destroy leaves it in place.
     */
    public DramaListFragment componentHolder;

    public CpuComponentImpl(CpuContext contextHolder) {
        this.contextHolder = contextHolder;
    }

    @Override
    public void destroy() {
        // Resets each page item's ImeiManager, including the shared globalState, then drops the
        // list and clears both caches. Since componentHolder is kept, a later getter returns the
        // same fragment unless its holder is an EmptyHolder.
        if (this.contextHolder != null) {
            Iterator it = this.contextHolder.dramaList != null
                    ? this.contextHolder.dramaList.pageFragments.iterator() : Collections.emptyIterator();
            while (it.hasNext()) {
                CpuItem cpuItem = (CpuItem) it.next();
                if (cpuItem != null) {
                    ImeiManager imeiManager = cpuItem.imeiManager;
                    if (imeiManager != null) {
                        imeiManager.state = 0;
                        ImeiManager.globalState = 0;
                        imeiManager.callbacks.clear();
                        imeiManager.imei = null;
                    }
                }
            }
            this.contextHolder.dramaList = null;
            this.contextHolder.itemCache.clear();
            this.contextHolder.channelCache.clear();
        }
    }

    @Override
    public Fragment getFragment() {
        FragmentHolder fragmentHolder = null;
        // Reuses the existing list unless its holder is an EmptyHolder; the false flag asks for
        // the platform variant.
        if (this.componentHolder == null || (this.componentHolder.fragmentHolder instanceof EmptyHolder)) {
            if (this.contextHolder != null) {
                DramaListFragment dramaListFragment = new DramaListFragment(false, this.contextHolder);
                this.contextHolder.dramaList = dramaListFragment;
                this.componentHolder = dramaListFragment;
                fragmentHolder = this.componentHolder.fragmentHolder;
            }
        } else {
            fragmentHolder = this.componentHolder.fragmentHolder;
        }

        // Returns null when the holder is not a platform Fragment, for example when a support
        // fragment was created first and reused.
        if (fragmentHolder instanceof Fragment) {
            return (Fragment) fragmentHolder;
        }
        return null;
    }

    @Override
    public androidx.fragment.app.Fragment getSupportFragment() {
        FragmentHolder fragmentHolder = null;
        if (this.componentHolder == null || (this.componentHolder.fragmentHolder instanceof EmptyHolder)) {
            if (this.contextHolder != null) {
                // The true flag asks for the AndroidX variant; this getter shares componentHolder
                // with getFragment.
                DramaListFragment dramaListFragment = new DramaListFragment(true, this.contextHolder);
                this.contextHolder.dramaList = dramaListFragment;
                this.componentHolder = dramaListFragment;
                fragmentHolder = this.componentHolder.fragmentHolder;
            }
        } else {
            fragmentHolder = this.componentHolder.fragmentHolder;
        }

        // Returns null when the reused holder is a platform fragment rather than an AndroidX one.
        if (fragmentHolder instanceof androidx.fragment.app.Fragment) {
            return (androidx.fragment.app.Fragment) fragmentHolder;
        }
        return null;
    }

    @Override
    public void refresh() {
    }
}
