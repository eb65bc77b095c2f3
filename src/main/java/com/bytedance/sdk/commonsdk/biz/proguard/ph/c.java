package com.bytedance.sdk.commonsdk.biz.proguard.ph;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a url into a file on a background thread. The file is written under a temporary name
 * and renamed when complete, so an existing file at filePath is always a whole download.
 */
public class c {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void a(final String url, final String filePath, final b callback) {
        new Thread(() -> {
            File file = new File(filePath);
            File tmp = new File(filePath + ".tmp");
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("下载失败: " + response.code());
                }
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                int total = (int) body.contentLength();
                int done = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        final int progress = done;
                        MAIN.post(() -> callback.a(progress, total));
                    }
                }
                if (!tmp.renameTo(file)) {
                    throw new IOException("无法保存文件");
                }
                MAIN.post(callback::onComplete);
            } catch (Exception e) {
                tmp.delete();
                final String error = e.getMessage() == null ? "下载失败" : e.getMessage();
                MAIN.post(() -> callback.onError(error));
            }
        }).start();
    }
}
