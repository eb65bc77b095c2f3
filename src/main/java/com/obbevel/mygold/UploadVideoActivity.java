/*
 * Uploads a picked video. onCreate shows a thumbnail and a name field, and the confirm button
 * hashes the file into fileMd5 and then starts requestUploadPath. That method asks the backend for
 * a PUT URL and a content type based on the file's extension. uploadVideoFile then sends the file
 * to that URL with OkHttp, and after a successful PUT, createVideo registers the title, URL,
 * duration and stored hash with the backend. Each result returns through UploadCallback on the UI
 * thread, where requestUploadPath either finishes the activity or dismisses its loading popup and
 * shows the message.
 */
package com.obbevel.mygold;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;

import com.google.common.base.Strings;
import com.lxj.xpopup.core.BasePopupView;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.service.UgcVideoServiceBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;

import com.lxj.xpopup.enums.PopupAnimation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import picker.PictureSelectHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class UploadVideoActivity extends BaseActivity {
    /**
     * Hash of the selected file. The confirm click sets it and createVideo sends it; it stays
     * empty if hashing failed.
     */
    public String fileMd5 = "";

    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; ++i) {
            // Adding 0x100 forces three hex digits, so dropping the first keeps any leading zero:
            // byte 0x0A gives 10 + 256 = 266, then "10a", then "0a". Masking with 0xFF first turns
            // negative bytes such as -1 into 255, giving "ff".
            sb.append(Integer.toString((b[i] & 0xFF) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }

    /**
     * Receives the single outcome of an upload chain; msg is empty on success and holds
     * user-facing error text otherwise.
     */
    public interface UploadCallback {
        void onUploadResult(boolean success, String msg);
    }

    /**
     * Throws if callback is null; the callers in this class only wrap callbacks they have checked
     * for null.
     */
    public static void notifyCallback(UploadCallback callback, boolean success, String msg) {
        callback.onUploadResult(success, msg);
    }

    /**
     * OkHttp runs its callbacks on a background thread, so results are posted to the main thread
     * before they reach views or toasts.
     */
    private void notifyCallbackOnUiThread(UploadCallback callback, boolean success, String msg) {
        runOnUiThread(() -> notifyCallback(callback, success, msg));
    }

    /**
     * Registers a file that is already uploaded. It must run after the PUT succeeds and after
     * fileMd5 is set, because the hash is read from the field rather than passed in. The url
     * argument is stored as the request's filename.
     */
    public final void createVideo(String name, String url, long duration, UploadCallback callback) {
        UgcVideoServiceBackend ugcVideoServiceBackend = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class);
        UgcVideoServiceBackend.CreateVideoReq req = new UgcVideoServiceBackend.CreateVideoReq();
        req.title = name;
        req.filename = url;
        req.duration = duration;
        req.md5 = fileMd5;
        ugcVideoServiceBackend.createVideo(req).enqueue(new ActivityCallback<UgcVideoServiceBackend.CreateVideoRes>(UploadVideoActivity.this) {
            @Override
            public void handleResponse(retrofit2.Call<UgcVideoServiceBackend.CreateVideoRes> call, retrofit2.Response<UgcVideoServiceBackend.CreateVideoRes> response) {
                // Every non-2xx reply gets the same fixed message, whatever its status or body.
                if (response.isSuccessful()) {
                    if (callback != null) {
                        callback.onUploadResult(true,"");
                    }
                } else {
                    if (callback != null) {
                        callback.onUploadResult(false, "文件已存在");
                    }
                }
            }

            @Override
            public void handleFailure(retrofit2.Call<UgcVideoServiceBackend.CreateVideoRes> call, Throwable t) {
                if (callback != null) {
                    callback.onUploadResult(false,"网络异常:" + t.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Returns the text after the last dot, so "clip.v1.mp4" gives "mp4". With no dot, or a
     * trailing dot as in "clip.", the whole input comes back unchanged; null and empty input are
     * returned as they are.
     */
    public final String getFileExtension(String fileName) {
        if (fileName != null && fileName.length() > 0) {
            int i = fileName.lastIndexOf('.');
            if (i > -1 && i < fileName.length() - 1) {
                return fileName.substring(i + 1);
            }
        }
        return fileName;
    }

    /**
     * Feeds the file through an MD5 digest in 1 KB chunks and returns 32 lowercase hex characters.
     * Any exception, including a path that FileInputStream cannot open, yields an empty string
     * instead.
     */
    public final String computeMd5(String filePath) {
        byte[] buffer = new byte[1024];
        int len;
        try {
            InputStream fis = new FileInputStream(filePath);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            while ((len = fis.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            fis.close();
            return toHexString(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    public final RequestBody buildRequestBody(String contentType, String url) throws IOException {
        if (url == null) {
            throw new IllegalArgumentException();
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme != null && !scheme.equals("file")) {
            ContentResolver cr = getContentResolver();
            try {
                AssetFileDescriptor fd = cr.openAssetFileDescriptor(uri, "r");
                try {
                    return new RequestBody() {
                        @Override
                        public MediaType contentType() {
                            return MediaType.parse(contentType);
                        }

                        @Override
                        public long contentLength() throws IOException {
                            // AssetFileDescriptor reports -1 when the length is unknown, and
                            // OkHttp then treats the body length as unknown.
                            return fd.getLength();
                        }

                        @Override
                        public void writeTo(BufferedSink sink) throws IOException {
                            // try-with-resources closes the source after the copy, even when
                            // writing to the sink fails.
                            try (Source source = Okio.source(cr.openInputStream(uri))
                            ) {
                                sink.writeAll(source);
                            }
                        }
                    };
                } catch (Exception e) {
                    if (fd != null) {
                        try {
                            fd.close();
                        } catch (IOException ex) {
                        }
                    }
                }
            } catch (Exception e){
            }
            return RequestBody.create(MediaType.parse(contentType), new File(uri.toString()));
        } else {
            return RequestBody.create(MediaType.parse(contentType), new File(uri.getPath()));
        }
    }

    public final void uploadVideoFile(String name, String path, String putUrl, String contentType, long duration, UploadCallback callback) {
        // Stays null when no callback was given, so every later null check skips notification.
        UploadCallback wrappedCallback = null;
        if (callback != null) {
            wrappedCallback = (boolean success, String msg) -> notifyCallbackOnUiThread(callback, success, msg);
        }
        RequestBody requestBody;
        try {
            requestBody = buildRequestBody(contentType, path);
        } catch (Exception e) {
            ToastUtils.showActivityToast(UploadVideoActivity.this, "上传失败1:" + e.getLocalizedMessage());
            return;
        }

        Request request = new Request.Builder()
                .url(putUrl)
                .put(requestBody)
                .build();

        // Anonymous classes can only capture effectively final locals, hence this copy of the
        // reassigned variable.
        UploadCallback finalWrappedCallback = wrappedCallback;
        NetworkHelper.getCookieHttpClient().newCall(request).enqueue(new Callback() {
                   @Override
                   public void onFailure(Call call, IOException e) {
                       // Results that arrive after the activity has closed are dropped, so no
                       // callback touches a UI that is gone.
                       if (UploadVideoActivity.this.isDestroyed() || UploadVideoActivity.this.isFinishing()) {
                           return;
                       }
                       if (finalWrappedCallback != null) {
                           finalWrappedCallback.onUploadResult(false, "上传失败2:" + e.getLocalizedMessage());
                       }
                   }

                   @Override
                   public void onResponse(Call call, Response response) throws IOException {
                       if (UploadVideoActivity.this.isDestroyed() || UploadVideoActivity.this.isFinishing()) {
                           return;
                       }
                       if (response.isSuccessful()) {
                           // A successful PUT is only the first step. The backend registration
                           // decides the final result, and that result goes through the same
                           // UI-thread wrapper.
                           createVideo(name, putUrl, duration, finalWrappedCallback);
                       } else {
                           if (finalWrappedCallback != null) {
                               finalWrappedCallback.onUploadResult(false, "上传失败3:" + response.message());
                           }
                       }
                   }
               }
        );
    }

    public final void requestUploadPath(String name, String path, long duration) {
        // The loading popup stays up for the whole request chain and can't be dismissed by tapping
        // outside. Each failure branch dismisses it, while success finishes the activity instead.
        BasePopupView popup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .asLoading(null, R.layout.loading)
                .show();
        UgcVideoServiceBackend ugcVideoServiceBackend = NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class);
        // A null path becomes "", so getFileExtension returns "" rather than null for the request.
        ugcVideoServiceBackend.getUploadPath(getFileExtension(Strings.nullToEmpty(path))).enqueue(new ActivityCallback<UgcVideoServiceBackend.GetUploadPathRes>(UploadVideoActivity.this) {
            @Override
            public void handleResponse(retrofit2.Call<UgcVideoServiceBackend.GetUploadPathRes> call, retrofit2.Response<UgcVideoServiceBackend.GetUploadPathRes> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // This lambda already runs on the UI thread, because uploadVideoFile wraps it
                    // with runOnUiThread.
                    uploadVideoFile(name, path, response.body().url, response.body().contentType, duration, (success, msg)->{
                        if (success) {
                            ToastUtils.showActivityToast(UploadVideoActivity.this, "上传成功");
                            finish();
                        } else {
                            popup.dismiss();
                            ToastUtils.showActivityToast(UploadVideoActivity.this, msg);
                        }
                    });
                } else {
                    popup.smartDismiss();
                    ToastUtils.showActivityToast(UploadVideoActivity.this, "网络异常, 请稍后再试");
                }
            }

            @Override
            public void handleFailure(retrofit2.Call<UgcVideoServiceBackend.GetUploadPathRes> call, Throwable t) {
                popup.smartDismiss();
                ToastUtils.showActivityToast(UploadVideoActivity.this, "网络异常, 请稍后再试");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video);

        // "video" holds the path or URI string of the chosen video; duration defaults to 0 when
        // the extra is absent.
        String path = getIntent().getStringExtra("video");
        long duration = getIntent().getLongExtra("duration", 0);

        findViewById(com.alralin.empay.R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report("click", "close", null);
                UploadVideoActivity.this.finish();
            }
        });

        findViewById(R.id.ok).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                report("click", "upload", null);
                EditText nameEdit = findViewById(R.id.edit);
                // The hash must be stored before the chain starts, because createVideo reads
                // fileMd5 only at the end of it.
                fileMd5 = computeMd5(path);
                requestUploadPath(nameEdit.getText().toString(), path, duration);
            }
        });

        EditText nameEdit = findViewById(R.id.edit);
        TextView note = findViewById(R.id.note);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint shows only while the name field is empty; INVISIBLE keeps its space in
                // the layout.
                if (s.length() != 0) {
                    note.setVisibility(View.INVISIBLE);
                } else {
                    note.setVisibility(View.VISIBLE);
                }
            }
        });

        findViewById(R.id.video).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                PictureSelectHelper.previewVideo(UploadVideoActivity.this, path);
            }
        });

        // The thumbnail is the frame at time 0 microseconds. If the data source can't be set, the
        // user sees a toast about storage permission.
        MediaMetadataRetriever bitmapRetriever = new MediaMetadataRetriever();
        try {
            bitmapRetriever.setDataSource(this,  Uri.parse(path));
        } catch (Exception e) {
            ToastUtils.showActivityToast(UploadVideoActivity.this, "无法读取文件，请检查是否已授予存储空间权限");
        }
        Bitmap bitmap = bitmapRetriever.getFrameAtTime(0);
        ImageView thumb = findViewById(com.kwad.sdk.R.id.image);
        // getFrameAtTime can return null, and then the image view keeps whatever it already shows.
        if (bitmap != null) {
            thumb.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
