// Stand-in for Baidu's CPU content manager (com.baidu.mobads.cpu.api.CPUManager): lists the dramas the app opened; no network.
package com.baidu.mobads.cpu.api;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CPUManager {
    public interface DramaCallback {
        void onError(int code, String msg);

        void onSuccess(List<CPUDramaResponse> list);
    }

    private static final Map<String, CPUDramaResponse> OPENED = new LinkedHashMap<>();
    private final Context context;

    public CPUManager(Context context) {
        this.context = context;
    }

    public void requestDramaAll(CPUDramaRequestParams params, int page, int count, DramaCallback callback) {
        List<CPUDramaResponse> all = new ArrayList<>(OPENED.values());
        long from = Math.max(0, (long) (page - 1) * count);
        long to = Math.min(all.size(), from + count);
        callback.onSuccess(from >= to ? new ArrayList<>() : new ArrayList<>(all.subList((int) from, (int) to)));
    }

    public void showDramaDetailActivity(CPUDramaRequestParams params, CPUDramaResponse response, CPUDramaListener listener) {
        OPENED.put(response.getDramaContentId(), response);
        CPUDramaCommonActivity.listener = listener;
        context.startActivity(new Intent(context, CPUDramaCommonActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
