// Stand-in for Baidu's CPU content manager (com.baidu.mobads.cpu.api.CPUManager): lists the dramas of its own small
// catalogue and opens a drama's page; no network.
package com.baidu.mobads.cpu.api;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class CPUManager {
    public interface DramaCallback {
        void onError(int code, String msg);

        void onSuccess(List<CPUDramaResponse> list);
    }

    /** The catalogue: content id, first episode's video id, title, episodes. */
    static final String[][] CATALOGUE = {
            {"bd2001", "2001001", "千金归来", "12"},
            {"bd2002", "2002001", "乡村小神医", "15"}};

    /** The page from which requests fail as with the network lost; 0: none (tests set it). */
    public static int failingPage;

    private final Context context;

    public CPUManager(Context context) {
        this.context = context;
    }

    public void requestDramaAll(CPUDramaRequestParams params, int page, int count, DramaCallback callback) {
        if (failingPage > 0 && page >= failingPage) {
            callback.onError(-1, "network error");
            return;
        }
        List<CPUDramaResponse> all = new ArrayList<>();
        for (String[] c : CATALOGUE) {
            CPUDramaResponse d = new CPUDramaResponse();
            d.setContentId(c[0]);
            d.setSubVideoId(c[1]);
            d.setTitle(c[2]);
            d.setTotal(Integer.parseInt(c[3]));
            d.setCurrent(1);
            d.setTabs(new ArrayList<>());
            all.add(d);
        }
        long from = Math.max(0, (long) (page - 1) * count);
        long to = Math.min(all.size(), from + count);
        callback.onSuccess(from >= to ? new ArrayList<>() : new ArrayList<>(all.subList((int) from, (int) to)));
    }

    public void showDramaDetailActivity(CPUDramaRequestParams params, CPUDramaResponse response, CPUDramaListener listener) {
        CPUDramaCommonActivity.params = params;
        CPUDramaCommonActivity.drama = response;
        CPUDramaCommonActivity.listener = listener;
        context.startActivity(new Intent(context, CPUDramaCommonActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
