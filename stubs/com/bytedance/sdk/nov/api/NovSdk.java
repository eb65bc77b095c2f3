// Stand-in for the Pangle novel SDK entry (com.bytedance.sdk.nov.api.NovSdk): answers from the stories the app handed it; no network.
package com.bytedance.sdk.nov.api;

import android.content.Intent;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.IDJXWidgetFactory;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.nov.api.model.NovCategory;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams;
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams;
import com.bytedance.sdk.nov.core.reader.NovReaderActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NovSdk {
    public static final class Factory {
        public void openReader(NovWidgetReaderParams params) {
            SERVICE.history.remove(params.story);
            SERVICE.history.add(0, params.story);
            SERVICE.stories.put(params.story.getId(), params.story);
            NovReaderActivity.pending = params;
            DJXSdk.context.startActivity(new Intent(DJXSdk.context, NovReaderActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        public IDJXWidget createStoryHome(NovWidgetHomeParams params) {
            IDJXWidgetFactory f = DJXSdk.factory();
            return f.createDramaDetail(DJXWidgetDramaDetailParams.obtain(0, 0, null));
        }
    }

    public static final class Service {
        final Map<Long, NovStory> stories = new LinkedHashMap<>();
        final List<NovStory> history = new ArrayList<>();
        final List<NovStory> favorites = new ArrayList<>();

        private static List<NovStory> page(List<NovStory> all, int page, int count) {
            long from = Math.max(0, (long) (page - 1) * count);
            long to = Math.min(all.size(), from + count);
            return from >= to ? new ArrayList<>() : new ArrayList<>(all.subList((int) from, (int) to));
        }

        public void requestStoryByIds(List<Integer> ids, int page, int count, INovCallback<List<NovStory>> callback) {
            List<NovStory> list = new ArrayList<>();
            for (Integer id : ids) {
                NovStory s = stories.get((long) id);
                if (s == null) stories.put((long) id, s = new NovStory(id));
                list.add(s);
            }
            callback.onSuccess(list, null);
        }

        public void requestCategoryList(INovCallback<List<NovCategory>> callback) {
            // One root whose children are the categories of the stories seen so far.
            Map<Integer, NovCategory> cats = new LinkedHashMap<>();
            for (NovStory s : stories.values()) cats.putIfAbsent(s.getCategoryId(), new NovCategory(s.getCategoryId(), s.getCategoryName()));
            NovCategory root = new NovCategory(0, "");
            root.getChildren().addAll(cats.values());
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
