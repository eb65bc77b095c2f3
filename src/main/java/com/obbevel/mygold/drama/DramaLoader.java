/*
 * Collects short-drama and short-story listings from three SDK services (CPUManager, DJXSdk and
 * NovSdk). It maps each record into a DramaItem2 and hands the finished list to exportDramas,
 * which writes it as a CSV file in the app's external cache folder and opens a share chooser. The
 * CPUManager path fetches 20 items per page by recursing from each success callback until it gets
 * an empty page or an error, and it relies on the static baiduPage, baiduResponses and
 * baiduRequestParams that startBaiduDramaLoad must reset first. The DJXSdk path fetches everything
 * in one call, while the NovSdk path walks every child category one after another and each of its
 * pages in turn. The static baiduLoading and ttLoading flags block a second start of the same
 * source until its callbacks clear them.
 */
package com.obbevel.mygold.drama;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baidu.mobads.cpu.api.CPUDramaRequestParams;
import com.baidu.mobads.cpu.api.CPUDramaResponse;
import com.baidu.mobads.cpu.api.CPUManager;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.nov.api.INovCallback;
import com.bytedance.sdk.nov.api.NovSdk;
import com.bytedance.sdk.nov.api.model.NovCategory;
import com.bytedance.sdk.nov.api.model.NovOthers;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.ResultCallback;
import com.obbevel.mygold.utils.DeviceInfoUtils;
import com.obbevel.mygold.utils.FileUtils;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 短剧加载器
 */
public class DramaLoader {

    /**
     * 百度加载状态：true 表示正在加载
     */
    public static boolean baiduLoading;

    /**
     * 头条加载状态：true 表示正在加载
     */
    public static boolean ttLoading;

    /**
     * 百度当前页码
     */
    public static int baiduPage;

    /**
     * 百度短剧响应集合（按剧集 ID 映射）
     */
    public static HashMap<String, CPUDramaResponse> baiduResponses;

    /**
     * 百度短剧请求参数（用于相关接口请求）
     */
    public static CPUDramaRequestParams baiduRequestParams;

    /**
     * 开始加载百度短剧
     *
     * @param context 请求上下文
     */
    public static void startBaiduDramaLoad(Context context, ResultCallback<Boolean> callback) {
        // The flag is set only by this start method and cleared only through setBaiduLoading from
        // the request callbacks, so a second start while pages are still arriving just shows a
        // toast and leaves the shared paging state untouched.
        if (baiduLoading) {
            ToastUtils.showToast(context, "百度正在请求中");
            return;
        }
        // Page, response map and request params are static and shared with loadBaiduDramas, so
        // they are reset here before the first request; baiduPage starts at 0 because
        // loadBaiduDramas increments it before each request, making the first request page 1.
        baiduLoading = true;
        baiduPage = 0;
        baiduResponses = new HashMap<>();
        baiduRequestParams = new CPUDramaRequestParams.Builder()
                .setAppSid("YOUR_APP_SID")
                .setSubChannelId("YOUR_SUB_CHANNEL_ID")
                .setCustomUserId(DeviceInfoUtils.getUuid2(context))
                .build();

        // Starts the page chain with an empty list that every page appends to; a null callback
        // means the collected list is exported as CSV at the end, while a non-null one is told the
        // outcome instead.
        loadBaiduDramas(context, new ArrayList<>(), callback);
    }

    /**
     * 开始加载头条短剧
     *
     * @param context 请求上下文
     */
    public static void startTtDramaLoad(final Context context) {
        // Guards against overlapping requests; the callback below clears the flag on every path:
        // error, empty result, or after export.
        if (ttLoading) {
            ToastUtils.showToast(context, "头条正在请求中");
            return;
        }

        ttLoading = true;
        // A single request with no follow-up paging, so the items delivered to this one onSuccess
        // are all that get exported for this source.
        DJXSdk.service().requestAllDrama(1, Integer.MAX_VALUE, false, new IDJXService.IDJXDramaCallback() {
            @Override
            public void onError(int i, String s) {
                // On error only the flag is reset; nothing is exported and no caller is notified.
                Logger.logInfo("dramalog", "getTTDramaList onError: i = " + i + " s = " + s);
                setTtLoading(false);
            }

            @Override
            public void onSuccess(List<? extends DJXDrama> arrayList, Map<String, Object> map) {

                // list keeps every drama including repeats; sameList maps a title to the first
                // item seen with it, and errorLinks gathers every item whose title repeats, for
                // logging only.
                List<DramaItem2> list = new ArrayList<>();
                HashMap<String, DramaItem2> sameList = new HashMap<>();
                LinkedHashSet<DramaItem2> errorLinks = new LinkedHashSet<>();

                // On an empty or null result ttLoading is reset before returning, so later calls
                // are accepted.
                if (arrayList == null || arrayList.size() <= 0) {
                    setTtLoading(false);
                    return;
                }
                Logger.logInfo("dramalog", "onSuccess: 总共请求大小 = " + arrayList.size());

                for (DJXDrama djxDrama : arrayList) {
                    DramaItem2 dramaItem = new DramaItem2();
                    dramaItem.title = djxDrama.title;
                    dramaItem.coverImage = djxDrama.coverImage;
                    dramaItem.icpNumber = djxDrama.icpNumber;
                    // The numeric id becomes text so it fits the same String column as the other
                    // sources' ids.
                    dramaItem.dramaId = djxDrama.id + "";
                    // Line breaks are removed and ASCII commas become full-width commas so a
                    // description cannot break a CSV row or add a column; for example a,b followed
                    // by a newline and c becomes a，bc.
                    if (!TextUtils.isEmpty(djxDrama.desc)) {
                        dramaItem.description = djxDrama.desc.trim();
                        dramaItem.description = dramaItem.description.replaceAll("\n", "").replaceAll("\r", "");
                        dramaItem.description = dramaItem.description.replaceAll(",", "，");
                    }
                    dramaItem.author = djxDrama.scriptAuthor;
                    dramaItem.scriptName = djxDrama.scriptName;
                    dramaItem.source = "tt";
                    dramaItem.status = djxDrama.status + "";
                    // The same type value fills both the category id and the category name
                    // columns.
                    dramaItem.categoryId = djxDrama.type;
                    dramaItem.categoryName = djxDrama.type;
                    dramaItem.total = djxDrama.total;

                    // Worked case: three items titled A; the second adds itself and the first to
                    // errorLinks, the third adds itself and the first again, which the set ignores
                    // because it is the same object, so three entries get logged.
                    if (sameList.containsKey(dramaItem.title)) {
                        errorLinks.add(dramaItem);
                        errorLinks.add(sameList.get(dramaItem.title));
                    } else {
                        sameList.put(dramaItem.title, dramaItem);
                    }

                    list.add(dramaItem);
                }

                Logger.logInfo("dramalog", "onSuccess: 所有的剧 请求完成 " + list.size() + " 总共重复的有 " + errorLinks.size());
                for (DramaItem2 item2 : errorLinks) {
                    Logger.logInfo("dramalog", "onSuccess: 重复的 有 = " + item2.toString());
                }
                // Passing a null callback makes exportDramas write the CSV and open the share
                // chooser.
                exportDramas(context, list, null);
                setTtLoading(false);
            }
        });
    }

    /**
     * 通过小说域接口获取所有短故事
     *
     * @param context 请求上下文
     */
    public static void requestNovelCategories(final Context context, final ResultCallback<Boolean> callback) {
        NovSdk.service().requestCategoryList(new INovCallback<List<NovCategory>>() {
            @Override
            public void onSuccess(List<NovCategory> categories, @Nullable NovOthers novOthers) {
                LinkedList<NovCategory> children = new LinkedList<>();
                // An empty or null category list ends the chain with false and no export.
                if (categories == null || categories.size() <= 0) {
                    if (callback != null) callback.onResult(false);
                    return;
                }
                // Only the children of each returned category are queued; a top-level category
                // without children contributes nothing, and top-level ids are never requested
                // themselves.
                for (NovCategory category : categories) {
                    if (category.getChildren() == null || category.getChildren().size() <= 0) {
                        continue;
                    }
                    children.addAll(category.getChildren());
                }

                List<NovStory> stories = new ArrayList<>();
                // fetchNovelStories consumes the queue, and stories is the one list every page of
                // every category appends to.
                fetchNovelStories(context, children, stories, callback);
            }

            @Override
            public void onError(int i, @Nullable String s) {
                // On failure the caller is told false and a toast shows the SDK's message through
                // the application context.
                if (callback != null) callback.onResult(false);
                ToastUtils.showToast(Application.get(), "获取短故事列表失败 原因 = " + s);
            }
        });
    }

    /**
     * 遍历所有分类拉取短故事
     *
     * @param context    请求上下文
     * @param categories 待处理的分类
     * @param stories    累积的短故事
     * @param callback   完成后回调
     */
    public static void fetchNovelStories(final Context context, final LinkedList<NovCategory> categories, final List<NovStory> stories, final ResultCallback<Boolean> callback) {
        // Works as an asynchronous loop: it pops one category, waits for all its pages, then calls
        // itself again from the completion callback, so categories are fetched strictly one after
        // another and the shared queue empties as it goes.
        if (categories.size() > 0) {
            NovCategory category = categories.pop();
            if (category != null) {
                fetchCategoryStories(stories, category.getId(), new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        // The per-category result is ignored, so a failed category still moves the
                        // loop on, keeping whatever stories it added before failing.
                        fetchNovelStories(context, categories, stories, callback);
                    }
                });
            } else {
                // A null entry is skipped without a request.
                fetchNovelStories(context, categories, stories, callback);
            }
        } else {
            // Once the queue is empty the callback hears true before the export runs; this path
            // never reports false.
            if (callback != null) callback.onResult(true);
            List<DramaItem2> dramas = new ArrayList<>();
            for (NovStory story : stories) {
                DramaItem2 dramaItem = new DramaItem2();
                dramaItem.dramaId = story.getId() + "";
                dramaItem.source = "ttStory";
                dramaItem.title = story.getTitle();
                dramaItem.categoryName = story.getCategoryName();
                dramaItem.categoryId = story.getCategoryId() + "";
                dramaItem.coverImage = story.getCoverImage();
                dramaItem.imageType = story.getImageType() + "";
                dramaItem.description = story.getDesc();
                // Stories carry no status of their own, so every story row gets 0.
                dramaItem.status = "0";
                dramaItem.author = story.getAuthor();
                dramaItem.total = story.getTotal();
                dramas.add(dramaItem);
            }
            exportDramas(context, dramas, null);
        }
    }

    /**
     * 拉取单个分类下的短故事
     *
     * @param stories    累积的短故事
     * @param categoryId 分类 ID
     * @param callback   完成后回调
     */
    public static void fetchCategoryStories(final List<NovStory> stories, final int categoryId, final ResultCallback<Boolean> callback) {
        // Every category starts at page 1, and the final result is passed through unchanged.
        loadStoryPage(categoryId, 1, stories, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (callback != null) callback.onResult(result);
            }
        });
    }

    /**
     * 分页拉取分类下的短故事
     *
     * @param categoryId 分类 ID
     * @param page       当前页码
     * @param stories    累积的短故事
     * @param callback   完成后回调
     */
    public static void loadStoryPage(final int categoryId, final int page, final List<NovStory> stories, final ResultCallback<Boolean> callback) {
        // Each page appends to the shared stories list and requests the next page from its own
        // success callback; an empty or null page ends the category with true.
        NovSdk.service().requestStoryByCategory(categoryId, 0, page, Integer.MAX_VALUE, new INovCallback<List<NovStory>>() {
            @Override
            public void onSuccess(List<NovStory> list, @Nullable NovOthers novOthers) {
                if (list == null || list.size() <= 0) {
                    if (callback != null) callback.onResult(true);
                    return;
                }
                stories.addAll(list);
                loadStoryPage(categoryId, page + 1, stories, callback);
            }

            @Override
            public void onError(int i, @Nullable String s) {
                // An error ends the category with false, but pages already added stay in stories.
                if (callback != null) callback.onResult(false);
            }
        });
    }


    /**
     * 剔除无数据的短剧
     *
     * @param ids 需要过滤的 ID 集合
     */
    public static void filterMissingDramas(Context context, final List<Long> ids,
                                           final ResultCallback<List<Long>> callback) {
        // Removes from ids each id matching a returned drama, so the list handed to the callback
        // holds only ids with no data behind them; the caller's list is changed in place.
        DJXSdk.service().requestDrama(ids, new IDJXService.IDJXDramaCallback() {
            @Override
            public void onError(int i, String s) {
                ToastUtils.showToast(context, "全部请求失败");
                // On error the callback gets null rather than a list, which is distinct from an
                // empty list meaning every id had data.
                if (callback != null) callback.onResult(null);
            }

            @Override
            public void onSuccess(List<? extends DJXDrama> arrayList, Map<String, Object> map) {
                // An empty or null response removes nothing, so every requested id is reported as
                // missing.
                if (arrayList != null && arrayList.size() > 0) {
                    for (DJXDrama djxDrama : arrayList) {
                        ids.remove(djxDrama.id);
                    }
                }
                callback.onResult(ids);
            }
        });
    }

    /**
     * 导出短剧数据（生成 CSV 并分享）
     *
     * @param context 请求上下文
     * @param dramas  短剧列表
     */
    public static void exportDramas(final Context context, final List<DramaItem2> dramas,
                                    final ResultCallback<Boolean> callback) {
        // An empty or null list returns at once, before the callback check, so a callback passed
        // along with no data is never called here.
        if (dramas == null || dramas.size() == 0) return;
        // A non-null callback turns the call into a completion signal: it gets true and no file is
        // written or shared; only callers passing null produce the CSV.
        if (callback != null) {
            callback.onResult(true);
            return;
        }

        //表示所有的数据都结束了
        Logger.logInfo("dramalog", "loadEnd: 总共 = " + dramas.size());

        // The file prefix comes from the first item's source; each list built in this class holds
        // items of a single source.
        String layoutType = dramas.get(0).source;
        String buildContent = buildCsv(dramas);

        // For example 350 items with source tt exported at 14:05:09 give
        // tt_Drama_350_14:05:09.csv; the name carries no date.
        String exportCsvFileName = String.format("%s_Drama_%d_%s.csv", layoutType, dramas.size(),
                formatTime(System.currentTimeMillis()));
        // The folder sits under Android/data in external storage, inside a directory named after
        // the app's package.
        String exportCsvFileDir = Environment.getExternalStorageDirectory().getPath() +
                "/Android/data/" + Application.get().getPackageName() + "/cache/drama/";
        String exportCsvFilePath = exportCsvFileDir + exportCsvFileName;

        // An existing export folder is handed to DramaExportFiles.clearFolder before the new file is written.
        if (new File(exportCsvFileDir).exists()) {
            DramaExportFiles.clearFolder(exportCsvFileDir);
        }
        FileUtils.writeString(buildContent, exportCsvFilePath, false);

        File file = new File(exportCsvFilePath);
        // The share intent is sent only if the write left a file on disk; otherwise the method
        // ends silently.
        if (file.exists()) {//是否存在该文件
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri uri = DramaExportFiles.shareUri(file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("*/*");
            context.startActivity(Intent.createChooser(intent, "分享到"));
        }
    }

    /**
     * 构建 CSV 内容
     *
     * @param dramas 短剧列表
     * @return CSV 字符串
     */
    public static String buildCsv(List<DramaItem2> dramas) {
        // An empty or null list gives an empty string with no header line.
        if (dramas == null || dramas.size() == 0) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dramas.size(); i++) {
            DramaItem2 item = dramas.get(i);
            // The header is written inside the loop only when i is 0, so it appears once and only
            // if there is at least one row; its 14 columns match the order of the values appended
            // below.
            if (i == 0) {
                sb.append("drama_id").append(",");
                sb.append("source").append(",");
                sb.append("title").append(",");
                sb.append("type").append(",");
                sb.append("cover_image").append(",");
                sb.append("cover_image_type").append(",");
                sb.append("introduce").append(",");
                sb.append("classify_id").append(",");
                sb.append("status").append(",");
                sb.append("total_of_episodes").append(",");
                sb.append("isRepresent").append(",");
                sb.append("scriptAuthor").append(",");
                sb.append("scriptName").append(",");
                sb.append("icpNumber");
                sb.append("\n");
            }
            sb.append(escapeCsv(item.dramaId)).append(",");
            sb.append(escapeCsv(item.source)).append(",");
            sb.append(escapeCsv(item.title)).append(",");
            // The type column holds categoryName, while classify_id further along holds
            // categoryId.
            sb.append(escapeCsv(item.categoryName)).append(",");
            sb.append(escapeCsv(item.coverImage)).append(",");
            sb.append(escapeCsv(item.imageType)).append(",");
            // Whitespace is stripped after escaping, so spaces inside a quoted description are
            // removed as well.
            sb.append(removeWhitespace(escapeCsv(item.description))).append(",");
            sb.append(escapeCsv(item.categoryId)).append(",");
            sb.append(escapeCsv(item.status)).append(",");
            // total and represent are ints written as they are; items not built on the CPUManager
            // path keep represent at -1, and an unset total is 0.
            sb.append(item.total)
                    .append(",");
            sb.append(item.represent).append(",");
            sb.append(escapeCsv(item.author)).append(",");
            sb.append(escapeCsv(item.scriptName)).append(",");
            sb.append(escapeCsv(item.icpNumber));
            sb.append("\n");
        }
        return sb.toString();
    }


    /**
     * 转义 CSV 字段
     *
     * @param input 原始字符串
     * @return 转义后的字符串
     */
    public static String escapeCsv(String input) {
        // Null and empty both become an empty field; only values containing a comma are wrapped in
        // double quotes, so a,b becomes "a,b", and anything else passes through unchanged.
        if (TextUtils.isEmpty(input)) return "";
        String out = input;
        if (out.contains(",")) {
            out = "\"" + out + "\"";
        }
        return out;
    }

    /**
     * 去除字符串里的所有空白字符
     *
     * @param value 原始字符串
     * @return 去空白后的字符串
     */
    public static String removeWhitespace(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        // The \s pattern matches spaces, tabs and line breaks, so a b with a tab and c becomes
        // abc; null and empty input are returned unchanged.
        return value.replaceAll("\\s", "");
    }

    /**
     * 格式化时间
     *
     * @param time 时间戳
     * @return 格式化字符串
     */
    public static String formatTime(long time) {
        // A new formatter is built on each call; the pattern keeps only the 24-hour time of day in
        // the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(new Date(time));
    }

    /**
     * 加载百度短剧列表
     *
     * @param context  请求上下文
     * @param dramas   短剧列表
     * @param callback 完成回调
     */
    public static void loadBaiduDramas(final Context context, final List<DramaItem2> dramas,
                                       final ResultCallback<Boolean> callback) {
        // Incremented before the request, so pages run 1, 2, 3 across the chain started by
        // startBaiduDramaLoad, which must have set baiduRequestParams and baiduResponses first.
        baiduPage++;
        // 用数组持有回调，以便出错时在回调内置空
        final ResultCallback<Boolean>[] myCallBack = new ResultCallback[]{callback};
        // Each page uses a new CPUManager and asks for 20 items of page baiduPage.
        CPUManager cpuManager = new CPUManager(context);
        cpuManager.requestDramaAll(baiduRequestParams, baiduPage, 20, new CPUManager.DramaCallback() {
            @Override
            public void onError(int i, String s) {
                Logger.logInfo("dramalog", "百度短剧 onError: i = " + i + " s = " + s);

                // When a callback is present, exportDramas with a null list returns immediately.
                // The callback is then told false here and baiduLoading is reset.
                if (myCallBack[0] != null) {
                    exportDramas(context, null, myCallBack[0]);
                    myCallBack[0].onResult(false);
                    myCallBack[0] = null;
                    setBaiduLoading(false);
                } else {
                    // Without a callback, an error ends the chain by exporting whatever pages
                    // arrived before it.
                    exportDramas(context, dramas, null);
                    setBaiduLoading(false);
                }
            }

            @Override
            public void onSuccess(List<CPUDramaResponse> arrayList) {
                if (arrayList != null && arrayList.size() > 0) {
                    Logger.logInfo("dramalog", "onSuccess: 单次返回内容 = " + arrayList.size());
                    for (CPUDramaResponse cpuDramaResponse : arrayList) {
                        // Keyed by sub video id, so a later response with the same id replaces the
                        // earlier one in the map, while dramas keeps both rows.
                        baiduResponses.put(cpuDramaResponse.getDramaSubVideoId(), cpuDramaResponse);

                        DramaItem2 dramaItem = new DramaItem2();
                        dramaItem.title = cpuDramaResponse.getDramaTitle();
                        dramaItem.coverImage = cpuDramaResponse.getDramaCoverImage();
                        // The id joins content id and sub video id with @, so 123 and 456 give
                        // 123@456.
                        dramaItem.dramaId = cpuDramaResponse.getDramaContentId() + "@" + cpuDramaResponse.getDramaSubVideoId();
                        dramaItem.represent = cpuDramaResponse.getRepresent();
                        dramaItem.source = "baidu";

                        if (cpuDramaResponse.getTabs() != null && cpuDramaResponse.getTabs().size() > 0) {
                            // The tab list's text without brackets, so tabs [Romance, Urban]
                            // become Romance, Urban, which escapeCsv later wraps in quotes because
                            // of the comma.
                            dramaItem.categoryName = cpuDramaResponse.getTabs().toString();
                            dramaItem.categoryName = dramaItem.categoryName.replace("[", "");
                            dramaItem.categoryName = dramaItem.categoryName.replace("]", "");
                        }

                        dramaItem.total = cpuDramaResponse.getTotal();
                        dramas.add(dramaItem);
                    }

                    // A non-empty page always triggers another request with the same list and
                    // callback; the chain ends only on an empty page or an error.
                    loadNextBaiduPage(context, dramas, myCallBack[0]);
                } else {
                    // An empty or null page ends the chain: a callback is told true and nothing is
                    // exported, and without one the collected list goes to CSV.
                    exportDramas(context, dramas, myCallBack[0]);
                    setBaiduLoading(false);
                }
            }
        });
    }

    /**
     * 设置百度加载状态
     *
     * @param loading 是否加载中
     */
    public static void setBaiduLoading(boolean loading) {
        // Called from the request callbacks to release the start guard.
        baiduLoading = loading;
    }

    /**
     * 设置头条加载状态
     *
     * @param loading 是否加载中
     */
    public static void setTtLoading(boolean loading) {
        // Called from the request callbacks to release the start guard.
        ttLoading = loading;
    }


    /**
     * 加载下一页百度短剧
     *
     * @param context  请求上下文
     * @param dramas   短剧列表
     * @param callback 完成回调
     */
    public static void loadNextBaiduPage(final Context context, final List<DramaItem2> dramas,
                                         final ResultCallback<Boolean> callback) {
        // Delegates straight back to loadBaiduDramas, which advances baiduPage itself.
        loadBaiduDramas(context, dramas, callback);
    }

    /**
     * 短剧数据模型
     */
    public static class DramaItem2 {
        /**
         * 标题
         */
        public String title;
        /**
         * 剧ID
         */
        public String dramaId;
        /**
         * 剧介绍
         */
        public String description;
        /**
         * 剧封面
         */
        public String coverImage;
        /**
         * 封面图类型
         */
        public String imageType;
        /**
         * 剧来源
         */
        public String source;
        /**
         * 剧分类ID 剧分类名称
         */
        public String categoryId;
        /**
         * Filled from the type value for tt items, from the story category for ttStory items, and
         * from the joined tabs for baidu items.
         */
        public String categoryName;

        /**
         * 剧总集数
         */
        public int total;
        /**
         * 状态
         */
        public String status;

        /**
         * 百度唯一 表示属性
         */
        public int represent = -1;

        /**
         * tt 的独加字段
         */
        public String author;
        /**
         * icpNumber and scriptName are filled only from DJXDrama items; other sources leave them
         * null, which escapeCsv writes as empty fields.
         */
        public String icpNumber;
        public String scriptName;

        @Override
        public String toString() {
            // Shows only title and id, and is used when logging repeated titles.
            return "TestModel{" +
                    "title='" + title + '\'' +
                    ", drama_id='" + dramaId + '\'' +
                    '}';
        }
    }
}
