/*
 * No-op implementation of PagerListener, so subclasses override only the page callbacks they need;
 * bind stores the client and then calls the onBound hook.
 */
package com.bytedance.sdk.djx.proguard2.reader;

import com.bytedance.sdk.djx.proguard2.client.ReaderClient;
import com.bytedance.sdk.djx.proguard2.api.PagerListener;
import com.dragon.reader.lib.pager.PageData;

public class PagerListenerAdapter implements PagerListener {
    protected ReaderClient client;
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void bind(ReaderClient client) {
        this.client = client;
        onBound();
    }

    /**
     * Runs after the client field is set, so overrides can rely on it.
     */
    public void onBound() {
    }


    @Override
    public void onPageSelected(PageData page) {
    }

    @Override
    public void onPageChanged(PageData page) {

    }

    @Override
    public void onPageRemoved(PageData page) {

    }
}
