/*
 * Runs each download on MainHandler's worker and makes every progress, completion and error call
 * through a post to MainHandler.get(), never directly on the worker. One OkHttpClient is shared by
 * all downloads.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ph;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import threading.MainHandler;

/**
 * Downloads a url into a file on a background thread. The file is written under a temporary name
 * and renamed when complete, so an existing file at filePath is always a whole download.
 */
public class c {
    /**
     * Shared across calls, so OkHttp reuses its connection pool and threads instead of building
     * new ones per download.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void a(final String url, final String filePath, final b callback) {
        MainHandler.worker().execute(() -> {
            File file = new File(filePath);
            File tmp = new File(filePath + ".tmp");
            // try-with-resources closes the Response even when a later step throws.
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body throws with the status code appended, so
                // onError receives a message ending in, for example, 404.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("下载失败: " + response.code());
                }
                File parent = file.getParentFile();
                if (parent != null) {
                    // The result of mkdirs is ignored; if the folder can't be made, opening the
                    // temp file throws and the catch reports it.
                    parent.mkdirs();
                }
                // OkHttp's contentLength is -1 when the length is unknown, so callback.a can
                // receive a total of -1 while progress still counts up.
                int total = (int) body.contentLength();
                int done = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        // Copied into a final local for the lambda, so each post carries the count
                        // at that moment: reads of 8192 and then 3000 bytes post 8192, then 11192.
                        final int progress = done;
                        MainHandler.get().post(() -> callback.a(progress, total));
                    }
                }
                // Runs after the inner try has closed both streams, so the renamed file is fully
                // flushed.
                if (!tmp.renameTo(file)) {
                    throw new IOException("无法保存文件");
                }
                MainHandler.get().post(callback::onComplete);
            } catch (Exception e) {
                // Removes any partial temp file; if the failure came before it was created, delete
                // just returns false.
                tmp.delete();
                // A null exception message falls back to a fixed text, so onError never gets null.
                final String error = e.getMessage() == null ? "下载失败" : e.getMessage();
                MainHandler.get().post(() -> callback.onError(error));
            }
        });
    }
}
