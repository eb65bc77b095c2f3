/*
 * Receives the drama SDK's answer to a request for specific drama ids and applies it to the feed
 * fragment held by the owning DramaLoadCallback, replacing or appending according to that
 * callback's replace flag. An empty answer falls back to the fragment's general drama listing. A
 * non-empty answer or an error closes the load-more, pull-to-refresh and loading indicators.
 */
package com.obbevel.mygold.drama;

import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.google.common.collect.ImmutableMap;

import app.log.AppLogger;

import java.util.List;
import java.util.Map;

public class DramaListCallback implements IDJXService.IDJXDramaCallback {
    public final DramaLoadCallback loadCallback;

    public DramaListCallback(DramaLoadCallback callback) {
        this.loadCallback = callback;
    }

    @Override
    public void onSuccess(List<? extends DJXDrama> list, Map<String, Object> map) {
        for (DJXDrama drama : list) {
            AppLogger.debug("DPDramaType:" + drama.type);
        }
        if (loadCallback.replace) {
            loadCallback.fragment.adapter.setList((List<DJXDrama>) list);
        } else {
            loadCallback.fragment.adapter.addData((List<DJXDrama>) list);
        }
        // The empty list has already been applied above, so with replace set the feed is cleared
        // before requestAllDrama fills it again.
        if (list.isEmpty()) {
            loadCallback.fragment.requestAllDrama(loadCallback.replace);
        } else {
            loadCallback.fragment.adapter.getLoadMoreModule().loadMoreComplete();
            loadCallback.fragment.refreshLayout.setRefreshing(false);
            loadCallback.fragment.hideLoading();
        }
    }

    @Override
    public void onError(int p0, String p1) {
        loadCallback.fragment.reportState("onError", "requestAllDrama", ImmutableMap.of("code", "" + p0, "error", "" + p1));
        // Errors do not fall back to requestAllDrama; loadMoreComplete keeps load-more enabled, so
        // reaching the end of the list can start another loadDramas.
        loadCallback.fragment.adapter.getLoadMoreModule().loadMoreComplete();
        loadCallback.fragment.refreshLayout.setRefreshing(false);
        loadCallback.fragment.hideLoading();
    }
}
