// Stand-in for Baidu's drama player screen (com.baidu.mobads.cpu.api.CPUDramaCommonActivity): a plain page listing the
// drama's episodes that "plays" them (no video: an episode lasts EPISODE_SECONDS) and tells the app's listener of each
// play and episode end, going on to the next; an episode past the free ones of the request's detail config first asks
// the app's listener for the reward dialog and plays once it reports the ad complete. The host's views go over the
// page from the layout cpu_drama_page.
package com.baidu.mobads.cpu.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mobads.cpu.internal.DialogCallBack;
import com.baidu.mobads.cpu.sdk.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CPUDramaCommonActivity extends AppCompatActivity {
    static final int EPISODE_SECONDS = 20;
    // content id -> episodes unlocked beyond the free ones
    static final Map<String, Set<Integer>> UNLOCKED = new HashMap<>();
    static CPUDramaListener listener;
    static CPUDramaRequestParams params;
    static CPUDramaResponse drama;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CPUDramaListener dramaListener;
    private CPUDramaResponse response;
    private TextView title;
    private LinearLayout episodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dramaListener = listener != null ? listener : new CPUDramaListener() {};
        response = drama;
        FrameLayout root = new FrameLayout(this);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        episodes = new LinearLayout(this);
        episodes.setOrientation(LinearLayout.VERTICAL);
        page.addView(title);
        page.addView(episodes);
        root.addView(page);
        getLayoutInflater().inflate(R.layout.cpu_drama_page, root);
        setContentView(root);
        if (response == null) {
            dramaListener.onContentFailed(-1, "no drama");
            finish();
            return;
        }
        for (int i = 1; i <= response.getTotal(); i++) {
            TextView row = new TextView(this);
            int episode = i;
            row.setOnClickListener(v -> play(episode));
            episodes.addView(row);
        }
        dramaListener.onContentLoaded();
        // Plays once the page is shown.
        root.post(() -> play(Math.max(1, response.getCurrent())));
    }

    private Set<Integer> unlocked() {
        Set<Integer> set = UNLOCKED.get(response.getDramaContentId());
        if (set == null) UNLOCKED.put(response.getDramaContentId(), set = new HashSet<>());
        return set;
    }

    boolean locked(int n) {
        CPUDramaDetailConfig config = params == null ? null : params.detailConfig;
        return config != null && n > config.freeCount && !unlocked().contains(n);
    }

    /** Goes to episode n: plays it, or on a locked one asks for the reward dialog first. */
    public void play(int n) {
        if (n < 1 || n > response.getTotal() || isFinishing()) return;
        handler.removeCallbacksAndMessages(null);
        response.setCurrent(n);
        if (locked(n)) {
            dramaListener.showRewardAdDialog(response, new DialogCallBack() {
                public void onAdComplete() {
                    int count = params.detailConfig.unLockCount;
                    for (int k = n; k < n + Math.max(1, count); k++) unlocked().add(k);
                    play(n);
                }

                public void onDismiss() {
                    show();
                }
            });
        } else {
            dramaListener.onVideoPlay(response);
            handler.postDelayed(this::episodeEnd, EPISODE_SECONDS * 1000L);
        }
        show();
    }

    private void episodeEnd() {
        dramaListener.onVideCompletion(response);
        CPUDramaResponse next = dramaListener.handleVideoContinuation(response);
        play(next != null ? next.getCurrent() : response.getCurrent() + 1);
    }

    private void show() {
        int current = response.getCurrent();
        title.setText(response.getDramaTitle() + " 第" + current + "集");
        for (int i = 1; i <= response.getTotal(); i++) {
            ((TextView) episodes.getChildAt(i - 1)).setText("第" + i + "集" + (locked(i) ? " 未解锁" : "") + (i == current ? " 播放中" : ""));
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
