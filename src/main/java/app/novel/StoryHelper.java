/*
 * Wraps the novel SDK for three jobs: turning a story into a flat string map for event reporting,
 * opening the reader for a story or a story id, and filling list items with their SDK stories.
 * Opening goes through NovelReaderManager.buildReaderConfig, so every reader gets fresh listeners.
 * Every entry point checks that the SDK has started and otherwise opens nothing or just runs the
 * completion.
 */
package app.novel;

import com.obbevel.mygold.drama.DramaItem;
import threading.MainHandler;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.bytedance.sdk.djx.EMBaseSdk;
import com.bytedance.sdk.nov.api.INovCallback;
import com.bytedance.sdk.nov.api.NovSdk;
import com.bytedance.sdk.nov.api.model.NovOthers;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.bytedance.sdk.nov.api.params.NovReaderConfig;
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoryHelper {
    public static String SOURCE_HOME = "home";
    public static String SOURCE_SEARCH = "search";
    public static String SOURCE_HISTORY = "history";
    public static String SOURCE_ACTION = "action";


    /**
     * A null story yields an empty map. Every value is a string, with numbers and booleans turned
     * into text by concatenation; callers add a "novPage" entry before tracking.
     */
    public static HashMap<String, String> storyToMap(NovStory novStory) {
        HashMap<String, String> params = new HashMap<>();
        if (novStory != null) {
            params.put("id", novStory.getId() + "");
            params.put("title", novStory.getTitle());
            params.put("desc", novStory.getDesc());
            params.put("author", novStory.getAuthor());
            params.put("coverImage", novStory.getCoverImage());
            params.put("imageType", novStory.getImageType() + "");
            params.put("categoryId", novStory.getCategoryId() + "");
            params.put("categoryName", novStory.getCategoryName());
            params.put("total", novStory.getTotal() + "");
            params.put("index", novStory.getIndex() + "");
            params.put("progress", novStory.getProgress() + "");
            params.put("statsCount", novStory.getStatsCount() + "");
            params.put("favoriteTime", novStory.getFavoriteTime() + "");
            params.put("isFavorite", novStory.isFavorite() + "");

        }
        return params;
    }


    /**
     * Does nothing if the SDK has not started or has no factory, so callers get no sign of
     * failure.
     */
    public static void openReader2(Activity activity, NovStory novStory, String referrer) {
        if (EMBaseSdk.isStartSuccess() && NovSdk.factory() != null) {
            NovelReaderManager novelReaderManager = NovelReaderManager.getInstance();
            NovReaderConfig config = novelReaderManager.buildReaderConfig(activity, referrer);
            NovWidgetReaderParams novReadParams = new NovWidgetReaderParams(novStory, config);
            NovSdk.factory().openReader(novReadParams);
        }
    }

    /**
     * The id must be a decimal int, or Integer.parseInt throws before any request is made. Up to
     * 20 results are requested but only the first story is opened; an empty result or an error
     * opens nothing.
     */
    public static void openStoryById(Activity activity, String id, String referrer) {
        if (EMBaseSdk.isStartSuccess() && (NovSdk.factory() != null && NovSdk.service() != null)) {
            List<Integer> ids = new ArrayList<>();
            ids.add(Integer.parseInt(id));
            NovSdk.service().requestStoryByIds(ids, 0, 20, new INovCallback<List<NovStory>>() {
                @Override
                public void onSuccess(List<NovStory> stories, @Nullable NovOthers others) {
                    if (stories != null && stories.size() > 0) {
                        NovStory novStory = stories.get(0);
                        openReader2(activity, novStory, referrer);
                    }
                }

                @Override
                public void onError(int code, @Nullable String message) {
                }
            });

        }
    }

    /**
     * Looks up the novel SDK story of each item (by its numeric id) into item.novStory, then runs
     * done on the main thread.
     */
    public static void resolveStories(List<DramaItem> items, Runnable done) {
        List<Integer> ids = new ArrayList<>();
        for (DramaItem item : items) {
            // Only all-digit ids are looked up, but a digit run beyond the int range still makes
            // parseInt throw.
            if (item.id != null && item.id.matches("\\d+")) {
                ids.add(Integer.parseInt(item.id));
            }
        }
        // Every path ends by posting done to the main thread, including when no id qualifies or
        // the SDK has not started.
        if (ids.isEmpty() || !EMBaseSdk.isStartSuccess()) {
            MainHandler.get().post(done);
            return;
        }
        // The page size equals the number of ids, so all requested stories fit in one page.
        NovSdk.service().requestStoryByIds(ids, 0, ids.size(), new INovCallback<List<NovStory>>() {
            @Override
            public void onSuccess(List<NovStory> stories, @Nullable NovOthers others) {
                for (DramaItem item : items) {
                    for (NovStory story : stories) {
                        // Matches by comparing the story id as a string. Items with the same id
                        // all get the same story, and items with no match keep their previous
                        // novStory.
                        if (String.valueOf(story.getId()).equals(item.id)) {
                            item.novStory = story;
                        }
                    }
                }
                MainHandler.get().post(done);
            }

            @Override
            public void onError(int code, @Nullable String message) {
                // On error no item changes, but done still runs.
                MainHandler.get().post(done);
            }
        });
    }
}
