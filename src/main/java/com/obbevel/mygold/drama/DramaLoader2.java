/*
 * Keeps one growing list of short dramas with no duplicates and serves it to callers by page, by
 * key or by category. Page and key requests fetch missing items from the DJX SDK and wrap each
 * result as a DramaItem tagged "tt". They then pass the items through a BatchCollector, which
 * waits for its expected number of completions, merges the batch into the loader with tt and ks
 * items interleaved, and answers the callback. The list and its lookup map are shared by every
 * request on one loader, so a page slice reflects everything loaded so far. Category results
 * bypass the shared list and go straight to the callback.
 */
package com.obbevel.mygold.drama;

import android.util.Pair;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.google.common.collect.ImmutableMap;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ElapsedTimer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 加载短剧数据，快手和字节轮询
 */

public class DramaLoader2 {
    /**
     * Number of accepted items per source; an item whose src is neither ks nor tt is stored but
     * counted in neither.
     */
    public int ksCount = 0;
    public int ttCount = 0;

    public int initialPage = 1;
    /**
     * Next page number to ask the SDK for; it starts at initialPage and moves up by one only after
     * a page request succeeds, so a failed page is asked for again on the next call.
     */
    public int page = initialPage;

    /**
     * Every accepted drama in the order it was added; pages are sliced from this list by position.
     */
    public List<DramaItem> dramas = new LinkedList<>();
    /**
     * Index of dramas by (src, numeric id), used to reject duplicates and to answer key lookups;
     * lookup keys must carry a Long id to equal the ones built in addDrama.
     */
    public Map<Pair<String, Long>, DramaItem> dramaMap = new HashMap<>();

    public final void addDrama(DramaItem drama) {
        if (drama != null) {
            // The id string is parsed as a long, so a non-numeric id throws here. A drama already
            // present under the same source and id is skipped, keeping the first copy and leaving
            // list, map and counts unchanged.
            if (dramaMap.get(Pair.create(drama.src, Long.parseLong(drama.id))) == null) {
                dramaMap.put(Pair.create(drama.src, Long.parseLong(drama.id)), drama);
                dramas.add(drama);
                if ("ks".equals(drama.src)) {
                    ksCount++;
                } else if ("tt".equals(drama.src)) {
                    ttCount++;
                }
            }
        }
    }

    public interface DramaCallback {
        void onDramasLoaded(List<DramaItem> dramas);
    }

    /**
     * Counts completions from a fixed number of asynchronous sources and acts once, on the call
     * that brings completed up to expected; later calls no longer match. Items wait in collected
     * until then.
     */
    public static class BatchCollector {
        public int completed = 0;
        public final int expected;
        public List<DramaItem> collected = new LinkedList<>();

        public BatchCollector(int expected) {
            this.expected = expected;
        }

        public void finishPage(final DramaCallback callback, DramaLoader2 loader, int pageIndex, int pageCount) {
            completed += 1;
            // With a null callback the batch is never merged into the loader.
            if (completed == expected && callback != null) {
                List<DramaItem> ttDramas = new LinkedList<>();
                List<DramaItem> ksDramas = new LinkedList<>();
                for (DramaItem d : collected) {
                    if ("ks".equals(d.src)) {
                        ksDramas.add(d);
                    } else if ("tt".equals(d.src)) {
                        ttDramas.add(d);
                    }
                }
                // Interleaves the two sources, tt first: tt items a, b, c and ks item x are added
                // as a, x, b, c.
                for (int i = 0; i < ttDramas.size() || i < ksDramas.size(); i++) {
                    if (i < ttDramas.size()) {
                        loader.addDrama(ttDramas.get(i));
                    }
                    if (i < ksDramas.size()) {
                        loader.addDrama(ksDramas.get(i));
                    }
                }
                // Pages are 1-based and pageIndex must be at least 1, or start goes negative. For
                // pageIndex 2 and pageCount 10 with 15 items, start is 10 and end is 15, giving
                // five items; with 8 items start exceeds end and an empty list is returned. A
                // non-empty result is a subList view of loader.dramas, not a copy.
                int start = (pageIndex - 1) * pageCount;
                int end = Math.min(Math.min(start + pageCount, loader.dramas.size()), loader.dramas.size());
                if (start > end) {
                    callback.onDramasLoaded(new LinkedList<>());
                } else {
                    callback.onDramasLoaded(loader.dramas.subList(start, end));
                }
            }
        }


        /**
         * Merges the batch the same way as finishPage, then answers in the order of keys, leaving
         * out keys with no stored drama.
         */
        public void finishByKeys(final DramaCallback callback, DramaLoader2 loader, List<Pair<String, Long>> keys) {
            completed += 1;
            if (completed == expected && callback != null) {
                List<DramaItem> ttDramas = new LinkedList<>();
                List<DramaItem> ksDramas = new LinkedList<>();
                for (DramaItem d : collected) {
                    if ("ks".equals(d.src)) {
                        ksDramas.add(d);
                    } else if ("tt".equals(d.src)) {
                        ttDramas.add(d);
                    }
                }
                for (int i = 0; i < ttDramas.size() || i < ksDramas.size(); i++) {
                    if (i < ttDramas.size()) {
                        loader.addDrama(ttDramas.get(i));
                    }
                    if (i < ksDramas.size()) {
                        loader.addDrama(ksDramas.get(i));
                    }
                }
                List<DramaItem> dramas = new LinkedList<>();
                for (Pair<String, Long> key : keys) {
                    DramaItem drama = loader.dramaMap.get(key);
                    if (drama != null) {
                        dramas.add(drama);
                    }
                }
                callback.onDramasLoaded(dramas);
            }
        }
    }

    /**
     * Serves a 1-based page of pageCount items from the shared list, fetching one more SDK page
     * when the list is too short.
     */
    public void loadPage(final int pageIndex, final int pageCount, final DramaCallback callback) {
        // startIndex is the end position of the requested page: pageIndex 3 with pageCount 10
        // gives 30, so 30 stored items are enough to return items 20 to 29 without any request.
        int startIndex = pageIndex * pageCount;
        if (dramas.size() >= startIndex) {
            if (callback != null) {
                int start = (pageIndex - 1) * pageCount;
                int end = Math.min(dramas.size(), startIndex);
                if (start > end) {
                    callback.onDramasLoaded(dramas.subList(start, end));
                } else {
                    callback.onDramasLoaded(dramas.subList(start, end));
                }
            }
            return;
        }
        final DramaLoader2 loader = this;
        // Two completions are expected; the first is made right away below, so the batch closes on
        // the SDK answer or in the not-started branch.
        final BatchCollector collector = new BatchCollector(2);
        // 等待两个来源，快手来源不加载，直接计为完成
        collector.finishPage(callback, loader, pageIndex, pageCount);
        if (DJXSdk.isStartSuccess()) {
            // Captures the page being requested so that a success advances from that value.
            final int thisPage = page;
            // Always asks for 20 items regardless of pageCount, so one call may not fill the
            // requested page; the slice then holds whatever is stored.
            DJXSdk.service().requestAllDrama(thisPage, 20, false, new IDJXService.IDJXDramaCallback() {
                @Override
                public void onError(int code, String msg) {
                    // On error page is not advanced and the batch still completes, returning a
                    // slice of what was stored before.
                    reportError("onError", "requestAllDrama", ImmutableMap.of("code", ""+code, "error", ""+msg));
                    collector.finishPage(callback, loader, pageIndex, pageCount);
                }

                @Override
                public void onSuccess(List<? extends DJXDrama> list, Map<String, Object> map) {
                    page = thisPage + 1;
                    for (DJXDrama t : list) {
                        DramaItem r = new DramaItem();
                        r.src = "tt";
                        r.id = "" + t.id;
                        r.title = t.title;
                        r.introduce = "";
                        r.coverImgUrl = t.coverImage;
                        r.status = t.status;
                        r.totalOfEpisodes = t.total;
                        r.type = t.type;
                        r.scriptName = t.scriptName;
                        r.scriptAuthor = t.scriptAuthor;
                        // Converted items wait in the collector and reach the shared list only
                        // when the batch completes.
                        collector.collected.add(r);
                    }
                    collector.finishPage(callback, loader, pageIndex, pageCount);
                }
            });
        } else {
            collector.finishPage(callback, loader, pageIndex, pageCount);
        }
    }

    /**
     * Returns stored dramas for the given keys, first asking the SDK once for any tt keys not
     * stored yet; ks keys are returned only if already stored.
     */
    public void loadDramasByKeys(final List<Pair<String, Long>> keys, final DramaCallback callback) {
        final DramaLoader2 loader = this;
        final BatchCollector collector = new BatchCollector(1);
        List<Long> notLoadedTtIds = new LinkedList<>();
        for (Pair<String, Long> k : keys) {
            DramaItem d = dramaMap.get(k);
            if (d == null) {
                if ("ks".equals(k.first)) {
                    // 快手来源不加载
                } else if ("tt".equals(k.first)) {
                    notLoadedTtIds.add(k.second);
                }
            }
        }
        // When nothing is missing or the SDK has not started, the single expected completion
        // happens at once and the answer comes from stored items.
        if (!notLoadedTtIds.isEmpty() && DJXSdk.isStartSuccess()) {
            DJXSdk.service().requestDrama(notLoadedTtIds, new IDJXService.IDJXDramaCallback() {
                @Override
                public void onError(int code, String msg) {
                    reportError("onError", "requestDrama", ImmutableMap.of("code", ""+code, "error", ""+msg));
                    // On failure the callback still fires, with only the keys already stored.
                    collector.finishByKeys(callback, loader, keys);
                }

                @Override
                public void onSuccess(List<? extends DJXDrama> list, Map<String, Object> map) {
                    for (DJXDrama t : list) {
                        DramaItem r = new DramaItem();
                        r.src = "tt";
                        r.id = "" + t.id;
                        r.title = t.title;
                        r.introduce = "";
                        r.coverImgUrl = t.coverImage;
                        r.status = t.status;
                        r.totalOfEpisodes = t.total;
                        r.type = t.type;
                        r.scriptName = t.scriptName;
                        r.scriptAuthor = t.scriptAuthor;
                        collector.collected.add(r);
                    }
                    collector.finishByKeys(callback, loader, keys);
                }
            });
        } else {
            collector.finishByKeys(callback, loader, keys);
        }
    }

    /**
     * Asks the SDK for one category page and hands the converted items straight to the callback
     * without adding them to the shared list or map; the 热门 category, a failed request or an
     * unstarted SDK all yield an empty list.
     */
    public void loadCategory(String category, int pageIndex, int pageCount, final DramaCallback callback) {
        if ("热门".equals(category)) {
            if (callback != null) {
                callback.onDramasLoaded(new LinkedList<>());
            }
            return;
        }
        if (DJXSdk.isStartSuccess()) {
            DJXSdk.service().requestDramaByCategory(category, pageIndex, pageCount, new IDJXService.IDJXDramaCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            reportError("onError", "requestAllDrama", ImmutableMap.of("code", ""+code, "error", ""+msg));
                            if (callback != null) {
                                callback.onDramasLoaded(new LinkedList<>());
                            }
                        }

                        @Override
                        public void onSuccess(List<? extends DJXDrama> list, Map<String, Object> map) {
                            List<DramaItem> results = new LinkedList<>();
                            for (DJXDrama t : list) {
                                DramaItem r = new DramaItem();
                                r.src = "tt";
                                r.id = "" + t.id;
                                r.title = t.title;
                                r.introduce = "";
                                r.coverImgUrl = t.coverImage;
                                r.status = t.status;
                                r.totalOfEpisodes = t.total;
                                r.type = t.type;
                                r.scriptName = t.scriptName;
                                r.scriptAuthor = t.scriptAuthor;
                                results.add(r);
                            }
                            if (callback != null) {
                                callback.onDramasLoaded(results);
                            }
                        }
                    });
        } else if (callback != null) {
            callback.onDramasLoaded(new LinkedList<>());
        }
    }

    /**
     * Sends an error event to Reporter under the DramaLoader tag, stamped with the elapsed time
     * from ElapsedTimer.
     */
    public void reportError(String scene, String path, Map<String, String> detail) {
        Reporter.reportError("DramaLoader", "", 0L, ElapsedTimer.getElapsedMillis(), scene, path, detail);
    }

}
