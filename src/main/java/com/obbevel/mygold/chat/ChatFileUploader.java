/*
 * Uploads a local file or content URI to a server-provided URL, skipping the transfer when the
 * server already holds identical content. startUpload hashes the file with MD5 on a shared
 * background thread, then posts to the handler's thread to ask the backend for an upload path
 * keyed by that hash and the file name. If the backend reports the file exists, its URL is
 * returned at once; otherwise the file is streamed by HTTP PUT to the returned URL with the
 * returned content type. Every outcome reaches UploadCallback.onResult, and results from the PUT
 * are posted back through the handler.
 */
package com.obbevel.mygold.chat;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Handler;

import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ChatFileUploader {
    public interface UploadCallback {
        void onResult(boolean success, String msg, String url);
    }

    /**
     * Adding 0x100 forces a three-digit hex string so substring(1) keeps a zero-padded pair, e.g.
     * byte 0x0A gives 266, "10a", then "0a"; byte -1 masks to 255, giving 511, "1ff", then "ff".
     */
    static public String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            builder.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
        }
        return builder.toString();
    }

    /**
     * Static, so every uploader instance shares this one thread and MD5 computations run one at a
     * time in submission order.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();


    private void queryUploadPathOnMain(Activity activity,
                                       String md5, String filePath, String fileName,
                                       UploadCallback callback) {
        queryUploadPath(activity, md5, filePath, fileName, callback);
    }

    /**
     * Runs on the executor thread, so hashing a large file stays off the handler's thread; the
     * backend query is then posted back to the handler.
     */
    private void prepareUpload(Activity activity, String filePath, String fileName, UploadCallback callback) {
        String md5 = computeMd5(activity, filePath);
        handler.post(() -> queryUploadPathOnMain(activity, md5, filePath, fileName, callback));
    }

    /**
     * Success with exist == 1 reports the server's URL without uploading; any other successful
     * body hands the returned URL and content type to putToUrl; a failed call, unsuccessful status
     * or null body reports failure with an empty URL.
     */
    public final void queryUploadPath(Activity activity, String md5, String filePath,
                                 String fileName, UploadCallback callback) {
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class)
                .getUploadPath(md5, fileName)
                .enqueue(new ActivityCallback<ChatsServiceBackend.GetUploadPathRes>(activity) {

                    @Override
                    public void handleFailure(retrofit2.Call<ChatsServiceBackend.GetUploadPathRes> call, Throwable t) {
                        if(callback != null) {
                            callback.onResult(false, "网络异常, 请稍后再试", "");
                        }
                    }

                    @Override
                    public void handleResponse(retrofit2.Call<ChatsServiceBackend.GetUploadPathRes> call, retrofit2.Response<ChatsServiceBackend.GetUploadPathRes> response) {
                        if(response.isSuccessful() && response.body() != null) {
                            // the server already has this file
                            if(response.body().exist == 1) {
                                if(callback != null) {
                                    callback.onResult(true, "", response.body().url);
                                }
                            } else {
                                putToUrl(activity, filePath, response.body().url, response.body().contentType, callback);
                            }
                        } else {
                            if(callback != null) {
                                callback.onResult(false, "网络异常, 请稍后再试", "");
                            }
                        }
                    }
                });
    }

    /**
     * A null scheme or "file" is read as a plain file path; any other scheme, such as content, is
     * opened through the ContentResolver. Any exception, including a missing file, yields an empty
     * string rather than propagating.
     */
    public final String computeMd5(Context context, String uriStr) {
        byte[] buffer = new byte[1024];
        try {
            Uri uri = Uri.parse(uriStr);
            InputStream inputStream;
            String scheme = uri.getScheme();
            if(scheme != null && !scheme.equals("file")) {
                ContentResolver contentResolver = context.getContentResolver();
                inputStream = contentResolver.openInputStream(uri);
            } else {
                inputStream = new FileInputStream(new File(uri.getPath()));
            }
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            int len;
            // read returns -1 at end of stream, which ends the loop; the digest covers only the
            // bytes actually read into each 1024-byte buffer.
            while ((len = inputStream.read(buffer)) > 0) {
                md5.update(buffer, 0, len);
            }
            inputStream.close();
            return toHex(md5.digest()); //转换为16进制
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A null URI string throws IllegalArgumentException, which putToUrl catches and reports like
     * any other open failure.
     */
    public final RequestBody createRequestBody(Context context, final String mediaType, String filePathUri)
            throws IOException {
        if (filePathUri == null) {
            throw new IllegalArgumentException();
        }
        Uri uri = Uri.parse(filePathUri);
        String scheme = uri.getScheme();
        if(scheme != null && !scheme.equals("file")) {
            ContentResolver contentResolver = context.getContentResolver();
            // The descriptor is opened once, only to supply contentLength; the bytes themselves
            // come from a separate stream.
            AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse(mediaType);
                }

                @Override
                public long contentLength() throws IOException {
                    return assetFileDescriptor.getLength();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    // A fresh stream is opened on every writeTo call, so the body can be written
                    // more than once, and try-with-resources closes it after each write.
                    try (Source source = Okio.source(contentResolver.openInputStream(uri))) {
                        sink.writeAll(source);
                    }
                }
            };
        } else {
            return RequestBody.create(MediaType.parse(mediaType), new File(uri.getPath()));
        }
    }

    public static Handler getHandler(ChatFileUploader u) {
        return u.handler;
    }

    /**
     * Static entry point that runs putToUrl on the given instance.
     */
    public static void delegateUpload(ChatFileUploader u, Activity activity, String filePathUri, String url, String contentType, UploadCallback callback) {
       u.putToUrl(activity, filePathUri, url, contentType, callback);
    }

    public final void putToUrl(Activity activity, String filePathUri, String url,
                          String contentType,
                          UploadCallback callback) {
        RequestBody body;
        try {
            // Failure to open the local file is reported synchronously on the calling thread, and
            // no request is sent.
            body = createRequestBody(activity, contentType, filePathUri);
        } catch (Exception e) {
            if(callback != null) {
                callback.onResult(false, "打开本地文件失败:" + e.getLocalizedMessage(), "");
            }
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .put(body)
                .build();
        NetworkHelper.getHttpClient().newCall(request).enqueue(new Callback() {
            public static void notifyFailure(UploadCallback callback, IOException e) {
                if(callback != null) {
                    callback.onResult(false, "上传失败2:" + e.getLocalizedMessage(), "");
                }
            }

            public static void notifySuccess(UploadCallback callback, String url) {
                if(callback != null) {
                    callback.onResult(true, "", url);
                }
            }

            public static void notifyResponseError(UploadCallback callback, Response response) {
                if(callback != null) {
                    callback.onResult(false, "上传失败3:" + response.message(), "");
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp invokes this on its own thread, so the result is posted to the handler to
                // reach the callback there.
                getHandler(ChatFileUploader.this).post(() -> notifyFailure(callback, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // On success the callback receives the upload URL that was PUT to, not a value
                    // from the response.
                    getHandler(ChatFileUploader.this).post(() -> notifySuccess(callback, url));
                } else {
                    getHandler(ChatFileUploader.this).post(() -> notifyResponseError(callback, response));
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread constructing this object, which is
     * where every posted query and result runs.
     */
    public Handler handler = new Handler();

    public void startUpload(Activity activity, String filePath,
                            String fileName,
                            UploadCallback callback) {
        // Returns immediately; the result arrives later through the callback.
        executor.submit(() -> prepareUpload(activity, filePath, fileName, callback));
    }
}
