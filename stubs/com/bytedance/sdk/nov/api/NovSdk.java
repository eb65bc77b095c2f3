// Stand-in for the Pangle novel SDK entry (com.bytedance.sdk.nov.api.NovSdk): answers from its own small catalogue of
// stories with chapters (by id, category and keyword), keeps the reading history; its story home lists the catalogue
// and opens the reader; no network.
package com.bytedance.sdk.nov.api;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.nov.api.model.NovCategory;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams;
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams;
import com.bytedance.sdk.nov.core.reader.NovReaderActivity;
import com.bytedance.sdk.nov.novsdk_core.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NovSdk {
    public static final class Factory {
        public void openReader(NovWidgetReaderParams params) {
            SERVICE.history.remove(params.story);
            SERVICE.history.add(0, params.story);
            NovReaderActivity.pending = params;
            DJXSdk.context.startActivity(new Intent(DJXSdk.context, NovReaderActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        public IDJXWidget createStoryHome(NovWidgetHomeParams params) {
            HomeFragment created = new HomeFragment();
            created.params = params;
            return new IDJXWidget() {
                private HomeFragment fragment = created;

                public Fragment getFragment() { return fragment; }
                public int getCurrentDramaIndex() { return 0; }
                public void setCurrentDramaIndex(int index) {}
                public void scrollToTop() {}
                public void destroy() { fragment = null; }
            };
        }
    }

    /** The story home: the heading, the category tabs and the stories of the chosen one; a story opens the reader. */
    public static final class HomeFragment extends Fragment {
        NovWidgetHomeParams params;
        public LinearLayout stories;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout content = new LinearLayout(inflater.getContext());
            content.setOrientation(LinearLayout.VERTICAL);
            content.setId(R.id.nov_home_scroller_layout);
            LinearLayout tabs = new LinearLayout(inflater.getContext());
            tabs.setId(R.id.nov_home_tabs_layout);
            HorizontalScrollView tabScroller = new HorizontalScrollView(inflater.getContext());
            tabScroller.setHorizontalScrollBarEnabled(false);
            tabScroller.addView(tabs);
            TextView heading = new TextView(inflater.getContext());
            heading.setText("推荐榜");
            stories = new LinearLayout(inflater.getContext());
            stories.setOrientation(LinearLayout.VERTICAL);
            content.addView(tabScroller);
            content.addView(heading);
            content.addView(stories);
            for (NovCategory c : SERVICE.categories()) {
                TextView tab = new TextView(inflater.getContext());
                tab.setText(c.getName());
                tab.setOnClickListener(v -> show(c.getId()));
                tabs.addView(tab);
            }
            show(0);
            ScrollView scroll = new ScrollView(inflater.getContext());
            scroll.setVerticalScrollBarEnabled(false);
            scroll.addView(content);
            return scroll;
        }

        /** Lists the stories of a category (0: all). */
        void show(int categoryId) {
            stories.removeAllViews();
            for (NovStory s : SERVICE.stories.values()) {
                if (categoryId != 0 && s.getCategoryId() != categoryId) continue;
                TextView row = new TextView(stories.getContext());
                row.setText(s.getTitle() + " · " + s.getCategoryName() + " · " + s.getTotal() + "章");
                row.setOnClickListener(v -> {
                    if (params.homeListener != null) params.homeListener.onItemClick(s, new HashMap<String, Object>());
                    FACTORY.openReader(new NovWidgetReaderParams(s, params.config));
                });
                stories.addView(row);
            }
        }
    }

    public static final class Service {
        /** The catalogue: id, title, category id, category, author, summary, then the chapters. */
        private static final String[][] CATALOGUE = {
                {"1", "小狐狸找朋友", "1", "童话", "林小溪", "森林里的小狐狸想交一个朋友。",
                        "小狐狸每天都去河边，希望遇到一个朋友。", "它遇见了一只迷路的小鸭，带它找到了妈妈。", "小鸭的妈妈请小狐狸吃了一顿鱼。", "从此，小狐狸和小鸭成了好朋友。"},
                {"2", "勇敢的小兔", "1", "童话", "林小溪", "小兔学会了不怕黑。",
                        "天黑了，小兔一个人在家。", "窗外的风呼呼地吹，小兔躲进了被子。", "它鼓起勇气打开窗，看见满天星星。", "小兔再也不怕黑了。"},
                {"3", "雨夜来客", "2", "悬疑", "周墨", "暴雨夜，旅店来了一位不肯说出姓名的客人。",
                        "暴雨夜，山脚的旅店只剩一间空房。", "客人登记时只写下了一个字：等。", "午夜，走廊尽头传来三声敲门。", "天亮时，客人和雨一起不见了。"},
                {"4", "老街的面馆", "3", "都市", "陈一", "老街拆迁前的最后一个月。",
                        "老街要拆了，面馆的灯还亮着。", "老顾客们一个个回来吃最后一碗面。", "老板把汤的配方写在了墙上。"}};

        final Map<Long, NovStory> stories = new LinkedHashMap<>();
        final Map<Long, String[]> chapters = new HashMap<>();
        final List<NovStory> history = new ArrayList<>();
        final List<NovStory> favorites = new ArrayList<>();

        Service() {
            for (String[] c : CATALOGUE) {
                long id = Long.parseLong(c[0]);
                String[] text = new String[c.length - 6];
                System.arraycopy(c, 6, text, 0, text.length);
                stories.put(id, new NovStory(id, c[1], Integer.parseInt(c[2]), c[3], c[4], c[5], text.length));
                chapters.put(id, text);
            }
        }

        /** The text of a chapter (from 1) of a story, null past its end. */
        public String chapter(long storyId, int chapter) {
            String[] text = chapters.get(storyId);
            return text == null || chapter < 1 || chapter > text.length ? null : text[chapter - 1];
        }

        List<NovCategory> categories() {
            Map<Integer, NovCategory> cats = new LinkedHashMap<>();
            for (NovStory s : stories.values()) cats.putIfAbsent(s.getCategoryId(), new NovCategory(s.getCategoryId(), s.getCategoryName()));
            return new ArrayList<>(cats.values());
        }

        private static List<NovStory> page(List<NovStory> all, int page, int count) {
            long from = Math.max(0, (long) (page - 1) * count);
            long to = Math.min(all.size(), from + count);
            return from >= to ? new ArrayList<>() : new ArrayList<>(all.subList((int) from, (int) to));
        }

        /**
         * Every request method of this stub answers at once from the fixed local catalogue, so the
         * callback has already run, with a null NovOthers, before the method returns; the real
         * novel SDK fetches its stories from its server and calls back later.
         */
        public void requestStoryByIds(List<Integer> ids, int page, int count, INovCallback<List<NovStory>> callback) {
            List<NovStory> list = new ArrayList<>();
            for (Integer id : ids) {
                NovStory s = stories.get((long) id);
                if (s != null) list.add(s);
            }
            callback.onSuccess(list, null);
        }

        public void requestCategoryList(INovCallback<List<NovCategory>> callback) {
            // One root whose children are the catalogue's categories.
            NovCategory root = new NovCategory(0, "");
            root.getChildren().addAll(categories());
            List<NovCategory> list = new ArrayList<>();
            list.add(root);
            callback.onSuccess(list, null);
        }

        public void requestStoryByCategory(int categoryId, int gender, int page, int count, INovCallback<List<NovStory>> callback) {
            List<NovStory> all = new ArrayList<>();
            for (NovStory s : stories.values()) if (s.getCategoryId() == categoryId) all.add(s);
            callback.onSuccess(page(all, page, count), null);
        }

        public void searchStory(String query, boolean isFuzzy, int page, int count, INovCallback<List<NovStory>> callback) {
            List<NovStory> all = new ArrayList<>();
            for (NovStory s : stories.values()) if (query != null && (isFuzzy ? s.getTitle().contains(query) : s.getTitle().equals(query))) all.add(s);
            callback.onSuccess(page(all, page, count), null);
        }

        public void getStoryHistory(int page, int count, INovCallback<List<NovStory>> callback) {
            callback.onSuccess(page(history, page, count), null);
        }

        public void getStoryFavorite(int page, int count, INovCallback<List<NovStory>> callback) {
            callback.onSuccess(page(favorites, page, count), null);
        }
    }

    private static final Factory FACTORY = new Factory();
    private static final Service SERVICE = new Service();

    public static Factory factory() {
        return FACTORY;
    }

    public static Service service() {
        return SERVICE;
    }
}
