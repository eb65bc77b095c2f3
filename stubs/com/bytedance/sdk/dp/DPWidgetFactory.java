// Stand-in for the content SDK's widgets. Its server can't be had, so it holds a small list of its own items (id,
// title, author, duration) and "plays" the shown one with no video, telling the app's listener as the SDK does: request
// start and success with the items' maps, play, pause and continue as the page is hidden and shown, completion and over
// once its duration has passed on the main looper's clock. The draw widget shows one item at a time (the next on a swipe
// up or when one ends), the grid a title line per item (a tap plays it), the news list a line per item (a tap enters its
// detail and plays it, a second tap leaves); the single card shows one item. The user-profile page is empty.
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DPWidgetFactory implements IDPWidgetFactory {
    /** The SDK's items: group id, title, author, seconds. */
    static final String[][] ITEMS = {
            {"7101001", "清晨的西湖断桥", "小城旅拍", "15"},
            {"7101002", "三分钟学会番茄炒蛋", "厨房日记", "20"},
            {"7101003", "猫咪第一次见到雪", "喵星人阿福", "12"},
            {"7101004", "老街里的手工面馆", "美食探店王", "25"},
            {"7101005", "十秒看懂垃圾分类", "生活小百科", "10"},
            {"7101006", "山顶看日出的一天", "户外老周", "18"},
    };
    static int nextCard;

    static Map<String, Object> item(int i, String category) {
        Map<String, Object> m = new HashMap<>();
        m.put("group_id", Long.parseLong(ITEMS[i][0]));
        m.put("title", ITEMS[i][1]);
        m.put("author_name", ITEMS[i][2]);
        m.put("video_duration", Integer.parseInt(ITEMS[i][3]));
        m.put("category_name", category);
        return m;
    }

    static List<Map<String, Object>> items(String category) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < ITEMS.length; i++) list.add(item(i, category));
        return list;
    }

    static String time(Map<String, Object> m) {
        int s = (Integer) m.get("video_duration");
        return s / 60 + ":" + String.format("%02d", s % 60);
    }

    static String line(Map<String, Object> m) {
        return m.get("title") + "\n@" + m.get("author_name") + " · " + time(m);
    }

    /** Plays one item at a time with no video, on the main looper's clock, and tells the listener. */
    static final class Player {
        final Handler handler = new Handler(Looper.getMainLooper());
        final DPListener listener;
        final Runnable end = this::end;
        Runnable ended;
        Map<String, Object> item;
        long played, since = -1; // since: when it last started running; -1 while paused

        Player(DPListener listener) { this.listener = listener; }

        long length() { return (Integer) item.get("video_duration") * 1000L; }

        void play(Map<String, Object> m) {
            stop();
            item = m;
            played = 0;
            listener.onDPVideoPlay(m);
            run();
        }

        void run() {
            since = SystemClock.uptimeMillis();
            handler.postDelayed(end, length() - played);
        }

        void pause() {
            if (item == null || since < 0) return;
            handler.removeCallbacks(end);
            played += SystemClock.uptimeMillis() - since;
            since = -1;
            listener.onDPVideoPause(item);
        }

        void resume() {
            if (item == null || since >= 0) return;
            listener.onDPVideoContinue(item);
            run();
        }

        void end() {
            Map<String, Object> m = item;
            item = null;
            listener.onDPVideoCompletion(m);
            over(m, 100);
            if (ended != null) ended.run();
        }

        /** Leaves the item before its end (swiped away, detail left, page gone). */
        void stop() {
            if (item == null) return;
            handler.removeCallbacks(end);
            long p = played + (since < 0 ? 0 : SystemClock.uptimeMillis() - since);
            Map<String, Object> m = item;
            item = null;
            over(m, (int) Math.min(100, p * 100 / ((Integer) m.get("video_duration") * 1000L)));
        }

        void over(Map<String, Object> m, int percent) {
            Map<String, Object> o = new HashMap<>(m);
            o.put("duration", m.get("video_duration"));
            o.put("percent", percent);
            listener.onDPVideoOver(o);
        }
    }

    public static final class ContentFragment extends Fragment {
        String kind;
        DPListener listener;
        IDPNewsListener news;
        int top, bottom;
        Player player;
        int index;
        boolean detail;
        TextView title;
        LinearLayout rows;

        ContentFragment(String kind, DPListener listener, IDPNewsListener news) {
            this.kind = kind;
            this.news = news;
            // The news listener gets the calls its own class has.
            this.listener = news == null ? (listener != null ? listener : new DPListener() {}) : new DPListener() {
                public void onDPRequestSuccess(List<Map<String, Object>> list) { news.onDPRequestSuccess(list); }
                public void onDPVideoPlay(Map<String, Object> map) { news.onDPVideoPlay(map); }
                public void onDPVideoPause(Map<String, Object> map) { news.onDPVideoPause(map); }
                public void onDPVideoContinue(Map<String, Object> map) { news.onDPVideoContinue(map); }
                public void onDPVideoOver(Map<String, Object> map) { news.onDPVideoOver(map); }
            };
            player = new Player(this.listener);
        }

        public ContentFragment() { this("profile", null, null); }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            float dp = getResources().getDisplayMetrics().density;
            // Hidden with its host tab (which need not tell it), it pauses; shown again, it goes on.
            LinearLayout root = new LinearLayout(inflater.getContext()) {
                @Override
                public void onVisibilityAggregated(boolean visible) {
                    super.onVisibilityAggregated(visible);
                    if (visible) player.resume();
                    else player.pause();
                }
            };
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(Math.round(16 * dp), Math.round(top * dp), Math.round(16 * dp), Math.round(bottom * dp));
            title = new TextView(inflater.getContext());
            title.setTextSize(18);
            rows = new LinearLayout(inflater.getContext());
            rows.setOrientation(LinearLayout.VERTICAL);
            root.addView(title);
            root.addView(rows);
            if (kind.equals("draw")) {
                root.setBackgroundColor(Color.BLACK);
                title.setTextColor(Color.WHITE);
                float[] down = new float[1];
                root.setOnTouchListener((v, e) -> {
                    if (e.getAction() == MotionEvent.ACTION_DOWN) down[0] = e.getY();
                    if (e.getAction() == MotionEvent.ACTION_UP && Math.abs(e.getY() - down[0]) > v.getHeight() / 8f) {
                        show(index + (e.getY() < down[0] ? 1 : ITEMS.length - 1));
                    }
                    return true;
                });
            }
            return root;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // As the SDK's request returns, the first items come after the host page is shown; a view gone by then
            // loads nothing, and one hidden or paused by then pauses its first item.
            if (!kind.equals("profile")) player.handler.post(() -> {
                if (getView() != view) return;
                load();
                if (!isResumed() || !view.isShown()) player.pause();
            });
        }

        void load() {
            player.stop();
            listener.onDPRequestStart(null);
            listener.onDPRequestSuccess(items(kind));
            rows.removeAllViews();
            if (kind.equals("draw")) {
                player.ended = () -> show(index + 1);
                show(0);
                return;
            }
            player.ended = this::mark;
            title.setText("推荐视频");
            for (int i = 0; i < ITEMS.length; i++) {
                TextView row = new TextView(getContext());
                row.setTag("item" + i);
                row.setPadding(0, 24, 0, 24);
                row.setTextSize(16);
                int at = i;
                row.setOnClickListener(v -> tap(at));
                rows.addView(row);
            }
            mark();
        }

        /** Draw: shows and plays item i (of the list, round). */
        void show(int i) {
            player.stop();
            index = i % ITEMS.length;
            if (listener instanceof IDPDrawListener) ((IDPDrawListener) listener).onDPPageChange(index);
            player.play(item(index, kind));
            title.setText(line(item(index, kind)) + "\n\n" + (index + 1) + "/" + ITEMS.length + " · 上滑看下一条");
        }

        /** Grid: a tap plays the item. News: a tap enters its detail and plays it; a tap on the open one leaves. */
        void tap(int i) {
            Map<String, Object> m = item(i, kind);
            if (news != null) {
                boolean leave = detail && index == i;
                if (detail) {
                    player.stop();
                    news.onDPNewsDetailExit(item(index, kind));
                }
                detail = !leave;
                index = i;
                if (detail) {
                    news.onDPNewsItemClick(m);
                    news.onDPNewsDetailEnter(m);
                    player.play(m);
                }
            } else {
                if (listener instanceof IDPGridListener) ((IDPGridListener) listener).onDPGridItemClick(m);
                index = i;
                player.play(m);
            }
            mark();
        }

        void mark() {
            if (news != null) title.setText(detail ? "正在看：" + ITEMS[index][1] + "（再点一下返回）" : "推荐资讯");
            for (int i = 0; i < rows.getChildCount(); i++) {
                ((TextView) rows.getChildAt(i)).setText(line(item(i, kind)) + (player.item != null && i == index ? "  ▶ 播放中" : ""));
            }
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            if (hidden) player.pause();
            else player.resume();
        }

        @Override
        public void onPause() {
            super.onPause();
            player.pause();
        }

        @Override
        public void onResume() {
            super.onResume();
            if (getView() != null && getView().isShown()) player.resume();
        }

        @Override
        public void onDestroyView() {
            player.stop();
            super.onDestroyView();
        }
    }

    private static IDPWidget widget(ContentFragment created) {
        return new IDPWidget() {
            private ContentFragment fragment = created;

            public Fragment getFragment() { return fragment; }

            public void refresh() {
                if (fragment == null || fragment.getView() == null) return;
                fragment.load();
                if (fragment.listener instanceof IDPDrawListener) ((IDPDrawListener) fragment.listener).onDPRefreshFinish();
                if (fragment.listener instanceof IDPGridListener) ((IDPGridListener) fragment.listener).onDPRefreshFinish();
                if (fragment.news != null) fragment.news.onDPRefreshFinish();
            }

            // Only the fragment is dropped here, and its player stops only when the view is
            // destroyed, while the SDK's destroy releases the widget.
            public void destroy() { fragment = null; }
        };
    }

    public IDPWidget createDraw(DPWidgetDrawParams params) {
        ContentFragment f = new ContentFragment("draw", params.listener, null);
        f.top = params.titleTopMargin;
        f.bottom = params.bottomOffset;
        return widget(f);
    }

    public IDPWidget createGrid(DPWidgetGridParams params) { return widget(new ContentFragment("grid", params.listener, null)); }

    public IDPWidget createNewsTabs(DPWidgetNewsParams params) {
        return widget(new ContentFragment("news", null, params.listener != null ? params.listener : new IDPNewsListener() {}));
    }

    public IDPWidget create(DPWidgetUserProfileParam params) { return widget(new ContentFragment()); }

    /** One item on a cover-sized card: it plays while the card is on screen, pauses while it is off. */
    public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, Callback callback) {
        if (DPSdk.context == null) {
            callback.onError(-1, "not initialised");
            return;
        }
        IDPVideoSingleCardListener l = params.listener != null ? params.listener : new IDPVideoSingleCardListener() {};
        Map<String, Object> m = item(nextCard++ % ITEMS.length, "card");
        List<Map<String, Object>> data = new ArrayList<>();
        data.add(m);
        l.onDPRequestStart(null);
        l.onDPRequestSuccess(data);
        Player player = new Player(l);
        float dp = DPSdk.context.getResources().getDisplayMetrics().density;
        TextView card = new TextView(DPSdk.context);
        card.setBackgroundColor(0xFF333333);
        card.setTextColor(Color.WHITE);
        card.setGravity(Gravity.CENTER);
        card.setMinWidth(Math.round(params.coverWidth * dp));
        card.setMinHeight(Math.round(params.coverHeight * dp));
        card.setText((params.hidePlay ? "" : "▶ ") + time(m) + (params.hideTitle ? "" : "\n" + m.get("title"))
                + (params.hideBottomInfo ? "" : "\n@" + m.get("author_name")));
        card.setOnClickListener(v -> l.onDPClick(m));
        card.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            boolean shown;

            public void onViewAttachedToWindow(View v) {
                if (shown) {
                    player.resume();
                    return;
                }
                shown = true;
                l.onDPClientShow(m);
                player.play(m);
            }

            public void onViewDetachedFromWindow(View v) { player.pause(); }
        });
        // The callback runs before this method returns here, while the SDK calls it once its
        // network request ends.
        callback.onSuccess(new IDPElement() {
            public View getView() { return card; }
            public String getTitle() { return (String) m.get("title"); }
            public String getUserName() { return (String) m.get("author_name"); }
            public List<Map<String, Object>> getApiDatas() { return data; }
            // Muting does nothing here because nothing makes sound, while the SDK's card mutes its
            // video.
            public void setMute(boolean mute) {}
            public void destroy() { player.stop(); }
        });
    }
}
