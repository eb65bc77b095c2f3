/*
 * Buffers analytics log items in a shared static list and uploads them in batches. A batch is
 * uploaded either when 10 items are pending or when flush is called directly. A flush turns the
 * pending items into JSON, encrypts the JSON with a key made from the reversed device uuid, gzips
 * it and POSTs it asynchronously. The uploading flag allows only one request in flight. The built
 * body is held in requestBody until a response arrives, so a failed batch is resent before any new
 * items are drained. resultCallback learns whether each flush attempt ended with a response.
 */
package com.obbevel.mygold.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.ResultCallback;
import com.obbevel.mygold.model.ReportModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Reporter {
    /**
     * Set before the request is enqueued and cleared in either OkHttp callback; a flush while it
     * is set reports false and sends nothing.
     */
    public static AtomicBoolean uploading = new AtomicBoolean(false);
    public static RequestBody requestBody;
    /**
     * Called with false when a flush is skipped because an upload is running or the request fails,
     * and with true on any HTTP response.
     */
    public static ResultCallback<Boolean> resultCallback;

    public static ResultCallback getResultCallback() {
        return resultCallback;
    }

    /**
     * Serialized by Gson under these field names. localtime is in epoch seconds, while clock comes
     * from ElapsedTimer.
     */
    public static class LogItem {
        String page;
        String refer;
        long pageSession;
        long pageTime;

        String event;
        String action;
        Map<String, String> context;

        long localtime;
        long clock;
    }

    /**
     * A copy-on-write list lets items be added from any thread while flush copies the list.
     */
    public static CopyOnWriteArrayList<LogItem> pendingLogItems = new CopyOnWriteArrayList<>();

    public static void recordLogItem(String page, String refer, long pageSession, long pageTime,
                                     String event, String action, Map<String, String> context) {
        if (TextUtils.equals("dev", "vivo")) {
            Logger.logInfo("reportTag", " action = " + action + " ;event = " + event
                    + " ;page = " + page + " ;refer = " + refer + " ;context = " + (context == null ? "null" : context.toString()));
        }


        // Gson omits null fields by default, so an empty map keeps context in the JSON as {}.
        if (context == null) {
            context = new HashMap<>();
        }

        LogItem item = new LogItem();
        item.page = page;
        item.refer = refer;
        item.pageSession = pageSession;
        item.pageTime = pageTime;
        item.event = event;
        item.action = action;
        item.context = context;
        item.clock = ElapsedTimer.getElapsedMillis();
        // Integer division drops the milliseconds, so 12345 ms becomes 12.
        item.localtime = System.currentTimeMillis() / 1000L;

        pendingLogItems.add(item);
        // The tenth pending item triggers a flush. If that flush is skipped, the items stay queued
        // and every later record retries it.
        if (pendingLogItems.size() >= 10) {
            flush();
        }
        // Runs after every recorded item, whether or not a flush happened.
        reporthook.ReportHook.onLogItemRecorded();
    }

    /**
     * report, reportEvent, log and reportError all forward unchanged; the raw Map is passed on
     * unchecked as Map<String, String>.
     */
    public static void report(String page, String refer, long pageSession, long pageTime,
                              String event, String action, Map context) {
        recordLogItem(page, refer, pageSession, pageTime, event, action, context);
    }

    public static void reportEvent(String page, String refer, long pageSession, long pageTime,
                                   String event, String action, Map context) {
        recordLogItem(page, refer, pageSession, pageTime, event, action, context);
    }

    public static void log(String page, String refer, long pageSession, long pageTime,
                           String event, String action, Map context) {
        recordLogItem(page, refer, pageSession, pageTime, event, action, context);
    }

    public static void reportError(String page, String refer, long pageSession, long pageTime,
                                   String event, String action, Map context) {
        recordLogItem(page, refer, pageSession, pageTime, event, action, context);
    }

    /**
     * Synchronized on the class so the check and the set of uploading cannot interleave between
     * threads. Without privacy consent it returns before any callback fires.
     */
    public static synchronized void flush() {
        if (!PermissionUtils.isPrivacyAgreed())
            return;

        if (uploading.get()) {
            if (resultCallback != null)
                resultCallback.onResult(false);
            return;
        } else {
            uploading.set(true);
        }

        // A body that failed to upload is kept and sent again on the next flush
        if (requestBody == null) {
            // The batch is a snapshot of the pending list, after which the list is emptied for new
            // items.
            List<LogItem> items = new LinkedList<>(pendingLogItems);
            pendingLogItems.clear();
            String json = new Gson().toJson(items);
            // The encryption key is the uuid string reversed, so for example "ab12" becomes
            // "21ba".
            String key = new StringBuilder(DeviceInfoUtils.getUuid2(Application.get())).reverse().toString();
            String encodeJson = NetworkHelper.encryptDes(key, json);
            RequestBody roRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), encodeJson);

            requestBody = roRequestBody;
        }

        Request request = null;
        try {
            request = new Request.Builder()
                    .url("https://api.appserver.example/reports/v3/public")
                    .method("POST", NetworkHelper.copyRequestBody(NetworkHelper.gzipRequestBody(requestBody)))
                    .build();
            // enqueue returns at once. flush ends with uploading still true until a callback on an
            // OkHttp thread clears it.
            NetworkHelper.getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    uploading.set(false);
                    if (getResultCallback() != null)
                        getResultCallback().onResult(false);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Any HTTP response, whatever its status code, discards the stored batch and
                    // counts as success.
                    requestBody = null;
                    uploading.set(false);
                    if (getResultCallback() != null)
                        getResultCallback().onResult(true);

                    if (response == null)
                        return;

                    // Only a 200 response with a body is parsed; string() reads and consumes the
                    // whole body.
                    if (response.code() == 200 && response.body() != null) {
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json) && !TextUtils.equals(json, "null")) {
                            ReportModel reportModel = new Gson().fromJson(json, ReportModel.class);
                            if (reportModel != null) {
                                if (reportModel.error == 1008611) {
                                    ActivityTracker.getInstance().finishAllActivities();
                                } else if (reportModel.error == 10086) {
                                    throw new RuntimeException("This Crash create for report! You can go to Bugly see more detail!");
                                }
                            }
                        }
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
