// Stand-in for the short-drama SDK's widgets: the drama player lists the drama's episodes, "plays" the chosen one
// (reports it to the app's listener, no video) and on a locked one runs the app's unlock listener; cards are plain views.
package com.bytedance.sdk.djx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.params.DJXWidgetDramaCardParams;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DJXWidgetFactory implements IDJXWidgetFactory {
    /** Seconds each episode lasts. */
    static final int EPISODE_SECONDS = 60;

    public static final class DramaFragment extends Fragment {
        DJXWidgetDramaDetailParams params;
        DJXDrama drama;
        int index;
        TextView title;
        LinearLayout episodes;

        private DJXDramaDetailConfig config() {
            return params.detailConfig == null ? new DJXDramaDetailConfig() : params.detailConfig;
        }

        private IDJXDramaListener listener() {
            return config().listener != null ? config().listener : new IDJXDramaListener() {};
        }

        private Set<Integer> unlocked() {
            Set<Integer> set = DJXSdk.SERVICE.unlocked.get(drama.id);
            if (set == null) DJXSdk.SERVICE.unlocked.put(drama.id, set = new HashSet<>());
            return set;
        }

        boolean locked(int i) {
            return config().unlockListener != null && i > config().freeSet && !unlocked().contains(i);
        }

        Map<String, Object> info(int i) {
            Map<String, Object> m = new HashMap<>();
            m.put("drama_id", drama.id);
            m.put("group_id", drama.id * 1000 + i);
            m.put("index", i);
            m.put("title", drama.title);
            m.put("cover_image", drama.coverImage);
            m.put("total", drama.total);
            m.put("status", drama.status);
            m.put("type", drama.type);
            m.put("desc", drama.desc);
            m.put("script_name", drama.scriptName);
            m.put("script_author", drama.scriptAuthor);
            m.put("video_duration", EPISODE_SECONDS);
            return m;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout root = new LinearLayout(inflater.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            // The SDK's texts start below the host's top margin (dp), clear of the host's bar over the player's top.
            if (params != null) root.setPadding(0, Math.round(config().scriptTipsTopMargin * getResources().getDisplayMetrics().density), 0, 0);
            title = new TextView(inflater.getContext());
            episodes = new LinearLayout(inflater.getContext());
            episodes.setOrientation(LinearLayout.VERTICAL);
            ScrollView scroll = new ScrollView(inflater.getContext());
            scroll.setVerticalScrollBarEnabled(false);
            scroll.addView(episodes);
            root.addView(title);
            root.addView(scroll);
            return root;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            drama = params == null ? null : DJXSdk.SERVICE.dramas.get(params.id);
            if (drama == null) {
                listener().onDJXRequestFail(-1, "no such drama", null);
                return;
            }
            listener().onDJXRequestStart(null);
            for (int i = 1; i <= drama.total; i++) {
                TextView row = new TextView(view.getContext());
                int episode = i;
                row.setOnClickListener(v -> go(episode));
                episodes.addView(row);
            }
            go(Math.max(1, Math.min(params.index, drama.total)));
        }

        /** Shows episode i: plays it, or on a locked one hands the unlock to the app. */
        void go(int i) {
            if (drama == null) return;
            index = i;
            Map<String, Object> info = info(i);
            listener().onDJXPageChange(i, info);
            if (locked(i)) {
                config().unlockListener.unlockFlowStart(drama, unlock -> {
                    if (unlock.cancel) {
                        config().unlockListener.unlockFlowEnd(drama, IDJXDramaUnlockListener.UnlockErrorStatus.UNLOCK_FAILED, info);
                    } else if (unlock.method == DJXDramaUnlockMethod.METHOD_AD) {
                        config().unlockListener.showCustomAd(drama, new IDJXDramaUnlockListener.CustomAdCallback() {
                            public void onShow(String cpm) {}

                            public void onRewardVerify(DJXRewardAdResult result) {
                                if (result.success) {
                                    for (int k = i; k < i + Math.max(1, unlock.lockSet) && k <= drama.total; k++) unlocked().add(k);
                                }
                                config().unlockListener.unlockFlowEnd(drama, result.success ? null : IDJXDramaUnlockListener.UnlockErrorStatus.UNLOCK_FAILED, info);
                                if (result.success && index == i) go(i);
                            }
                        });
                    } else {
                        // A member unlock needs a paid membership, which the pay stand-in never grants.
                        config().unlockListener.unlockFlowEnd(drama, IDJXDramaUnlockListener.UnlockErrorStatus.UNLOCK_FAILED, info);
                    }
                }, info);
            } else {
                drama.index = i;
                listener().onDJXVideoPlay(info);
            }
            show();
        }

        void show() {
            title.setText("《" + drama.title + "》第" + index + "集");
            for (int i = 1; i <= drama.total; i++) {
                ((TextView) episodes.getChildAt(i - 1)).setText("第" + i + "集" + (locked(i) ? " 未解锁" : "") + (i == index ? " 播放中" : ""));
            }
        }
    }

    @Override
    public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
        DramaFragment created = new DramaFragment();
        created.params = params;
        created.index = params.index;
        return new IDJXWidget() {
            private DramaFragment fragment = created;

            public Fragment getFragment() { return fragment; }
            public int getCurrentDramaIndex() { return fragment == null ? 0 : fragment.index; }
            public void setCurrentDramaIndex(int i) { if (fragment != null && fragment.drama != null) fragment.go(i); }
            public void scrollToTop() {}
            public void destroy() { fragment = null; }
        };
    }

    @Override
    public void loadDramaCard(DJXWidgetDramaCardParams params, long dramaId, Callback callback) {
        if (DJXSdk.context == null) {
            callback.onError(-1, "not initialised");
            return;
        }
        View card = new FrameLayout(DJXSdk.context);
        callback.onSuccess(new IDJXElement() {
            private boolean playing = params.autoPlay;

            public View getView() { return card; }
            public boolean isPlaying() { return playing; }
            public void start() { playing = true; }
            public void pause() { playing = false; }
            public void setMute(boolean mute) {}
            public void destroy() { playing = false; }
        });
    }
}
