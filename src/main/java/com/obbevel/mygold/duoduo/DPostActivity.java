/*
 * Lets the user write a post with either text alone, a set of images or one video, and publishes
 * it to the backend. The pickers fill selectedMedia and set mediaType (0 video, 1 images, 2 text
 * only). The ok button then builds a descriptor of the files and calls requestUploadPath, which
 * fetches one upload target per file. uploadFile and uploadCallback then PUT the files one at a
 * time, counting pendingCount down. The last upload triggers createVideo, and its result makes
 * uploadCallback return the created post with result code 1001 and finish. A text-only post skips
 * the uploads and calls createVideo directly.
 */
package com.obbevel.mygold.duoduo;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.common.base.Strings;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.MediaUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.service.FeedVideoItem;
import com.obbevel.mygold.service.UgcVideoServiceBackend;
import com.obbevel.mygold.ui.duoduo.DImageView;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.ActivityCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import picker.PictureSelectHelper;

public class DPostActivity extends BaseActivity {
    public TextView okButton;
    public TextView tagText;
    public DImageView imgView;
    public ConstraintLayout videoViewLayout;

    /**
     * Hex MD5 of the uploaded video, set in uploadFile only while mediaType is 0 and sent to
     * createVideo; image and text posts send whatever value it already holds.
     */
    public String fileMd5 = "";

    public EditText editText;
    public String tag = "";
    public String content = "";
    /**
     * Selected by the pickers and the text-only branch, and passed to both getUploadPathV2 and
     * createVideoV2.
     */
    public int mediaType = 0;

    /**
     * Number of uploads not yet passed through uploadCallback; index pendingCount - 1 is the file
     * currently being sent, in both selectedMedia and uploadPaths.
     */
    public int pendingCount = 0;
    public List<LocalMedia> selectedMedia = new LinkedList<>();
    /**
     * Filled by requestUploadPath; entry i is the upload target for selectedMedia entry i, paired
     * by position.
     */
    public List<UgcVideoServiceBackend.GetUploadPathRes> uploadPaths = new LinkedList<>();
    public ImageView videoThumb;
    /**
     * Post returned by a successful createVideo, copied field by field into the result intent
     * before finishing.
     */
    public FeedVideoItem UploadItem = new FeedVideoItem();
    /**
     * Loading popup created by requestUploadPath; a text-only post never creates one, so it can be
     * null.
     */
    public BasePopupView loadingPopup;

    /**
     * Reports the outcome of one step; on failure msg is the text shown to the user as a toast.
     */
    public interface ResultCallback {
        void onResult(boolean success, String msg);
    }

    /**
     * OkHttp calls back on a background thread, so the callback is posted to the main thread
     * because it touches views and activity state.
     */
    private void notifyCallbackOnUi(ResultCallback callback, boolean success, String msg) {
        runOnUiThread(() -> callback.onResult(success, msg));
    }

    /**
     * PUTs one file to its upload URL. On success it reports through the callback, except when
     * pendingCount is 1. That is the last file, so it calls createVideo instead, and the callback
     * then receives the outcome of creating the post, not of the upload. If the body cannot be
     * built, only a toast is shown and the callback is never invoked.
     */
    public final void uploadFile(String fileName, String url, String contentType, ResultCallback callback) {

        ResultCallback finalCallback;
        if (callback != null) {
            finalCallback = (success, msg) -> notifyCallbackOnUi(callback, success, msg);
        } else {
            finalCallback = null;
        }

        RequestBody requestBody;
        try {
            requestBody = createRequestBody(contentType, fileName);
        } catch (Exception e) {
            ToastUtils.showActivityToast(this, "上传失败1:" + e.getLocalizedMessage());
            return;
        }

        Request request = new Request.Builder()
            .url(url)
            .put(requestBody)
            .build();

        OkHttpClient client = NetworkHelper.getCookieHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Once the activity is finishing, the result is dropped and the callback is not
                // invoked at all.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (finalCallback != null) {
                    finalCallback.onResult(false, "上传失败2:" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // The hash is computed on the OkHttp thread, by reading the whole file, for every
                // upload response of a video post, including failed ones. It must be set before
                // createVideo reads fileMd5.
                if (mediaType == 0) {
                    fileMd5 = computeMd5(fileName);
                }
                if (response.isSuccessful()) {
                    // The last pending upload creates the post itself
                    if (pendingCount == 1) {
                        createVideo(finalCallback);
                    } else {
                        if (finalCallback != null) {
                            finalCallback.onResult(true, "");
                        }
                    }
                } else {
                    if (finalCallback != null) {
                        finalCallback.onResult(false, "上传失败3:" + response.message());
                    }
                }
            }
        });
    }

    /**
     * Drives the upload chain and the final publish. For example, with 3 images, requestUploadPath
     * sets pendingCount to 3 and uploads index 2. Each success decrements the count and uploads
     * the next lower index, so 2 uploads index 1 and 1 uploads index 0. The upload at count 1
     * calls createVideo, whose success brings the count to 0 and lands in the publish branch. A
     * text-only post starts at 0, goes to -1, and so also goes straight to the publish or failure
     * branch.
     */
    public ResultCallback uploadCallback = new ResultCallback() {
        @Override
        public void onResult(boolean success, String msg) {
            pendingCount--;
            // Files are uploaded one after another, from the last one to the first
            if (success && pendingCount > 0) {
                String fileName = selectedMedia.get(pendingCount - 1).getRealPath();
                String url = uploadPaths.get(pendingCount - 1).url;
                String contentType = uploadPaths.get(pendingCount - 1).contentType;
                uploadFile(fileName, url, contentType, uploadCallback);
            } else {
                if (success) {
                    ToastUtils.showActivityToast(DPostActivity.this, "发布成功");

                    // Hides the soft keyboard before the activity finishes; peekDecorView can
                    // return null when the window has no decor view yet.
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    View v = getWindow().peekDecorView();
                    if (null != v) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                    if (UploadItem != null) {

                        // Flattens the images into five strings each, in the fixed order image,
                        // simage, width, height, isLong. Two images therefore give ten entries.
                        ArrayList<String> imageList = new ArrayList<String>();
                        for (UgcVideoServiceBackend.ImageItem image : UploadItem.images) {
                            imageList.add(image.image);
                            imageList.add(image.simage);
                            imageList.add(String.valueOf(image.width));
                            imageList.add(String.valueOf(image.height));
                            imageList.add(String.valueOf(image.isLong));
                        }

                        Intent intent = new Intent();
                        intent.putExtra("key", UploadItem.key);
                        intent.putExtra("img", UploadItem.img);
                        intent.putExtra("sImg", UploadItem.sImg);
                        intent.putExtra("title", UploadItem.title);
                        intent.putExtra("avatar", UploadItem.avatar);
                        intent.putExtra("author", UploadItem.author);
                        intent.putExtra("video", UploadItem.video);
                        intent.putExtra("stars", UploadItem.stars);
                        intent.putExtra("duration", UploadItem.duration);
                        intent.putExtra("date", UploadItem.date);
                        intent.putExtra("uid", UploadItem.uid);
                        intent.putExtra("rid", UploadItem.rid);
                        intent.putExtra("tag", UploadItem.tag);
                        if (imageList.size() > 0) {
                            intent.putStringArrayListExtra("images", imageList);
                        }
                        // Result code 1001 is set only when a post object came back; otherwise the
                        // activity finishes with whatever result was set before.
                        DPostActivity.this.setResult(1001, intent);
                    }

                    finish();
                } else {
                    // The loading popup is dismissed only on failure. On success the activity
                    // finishes instead. Uploads left after a failure are dropped, so a later
                    // text-only post starts from 0.
                    pendingCount = 0;
                    if (loadingPopup != null) {
                        loadingPopup.dismiss();
                    }
                    ToastUtils.showActivityToast(DPostActivity.this, msg);
                }
            }
        }
    };

    /**
     * Registers the post with the backend from mediaType, tag, content and fileMd5. The response
     * body is stored in UploadItem only when a callback is present. Every outcome, success, error
     * response or transport failure, is reported through the callback.
     */
    public final void createVideo(final ResultCallback callback) {
        retrofit2.Call<FeedVideoItem> call =
             NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).createVideoV2(mediaType, tag, content, fileMd5);
        call.enqueue(new ActivityCallback<FeedVideoItem>(this) {
            @Override
            public void handleResponse(retrofit2.Call<FeedVideoItem> call, retrofit2.Response<FeedVideoItem> response) {
                if (response.isSuccessful()) {
                    if (callback != null) {
                        UploadItem = response.body();
                        callback.onResult(true, "");
                    }
                } else {
                    String contentType = "";
                    if (response.errorBody() != null) {
                        MediaType errorType = response.errorBody().contentType();
                        if (errorType != null) {
                            contentType = errorType.toString();
                        }
                    }
                    // An error body typed exactly application/json is read as the account needing
                    // a bound phone number. A type with parameters, such as a charset, does not
                    // equal this string and gets the generic network message.
                    if (contentType.equals("application/json")) {
                        if (callback != null) {
                            callback.onResult(false, "请先绑定手机号");
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(false, "网络异常，请稍后再试");
                        }
                    }
                }
            }

            @Override
            public void handleFailure(retrofit2.Call<FeedVideoItem> call, Throwable t) {
                if (callback != null) {
                    callback.onResult(false, "网络异常:" + t.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Returns the text after the last dot, for example "/sdcard/a.mp4" gives "mp4". The input
     * comes back unchanged when it has no dot or ends with one, so "/sdcard/a" and "a." are
     * returned as they are. Null and empty input are also returned as given.
     */
    public final String extractExtension(String path) {
        String extension = path;
        if (path != null && path.length() > 0) {
            int index = extension.lastIndexOf('.');
            if (index > -1 && index < path.length() - 1) {
                extension = extension.substring(index + 1);
            }
        }
        return extension;
    }

    /**
     * Reads the file in 1 KiB chunks into an MD5 digest. BigInteger.toString(16) drops leading
     * zeros, so a digest starting with a zero byte yields fewer than 32 hex digits. Any failure,
     * such as a missing file, yields an empty string.
     */
    public final String computeMd5(String filePath)
    {
        int length;
        byte[] buffer = new byte[1024];
        try {
            InputStream is = new FileInputStream(filePath);
            MessageDigest complete = MessageDigest.getInstance("MD5");
            while ((length = is.read(buffer)) > 0) {
                complete.update(buffer, 0, length);
            }
            is.close();
            BigInteger no = new BigInteger(1, complete.digest());
            return no.toString(16);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds the PUT body for a path or URI string. A string with no scheme, or a file scheme, is
     * sent straight from the file. Other schemes, such as content URIs, go through the
     * ContentResolver, and if opening fails the whole string is tried as a file path. A null
     * argument throws IllegalArgumentException, which uploadFile turns into a toast.
     */
    public final RequestBody createRequestBody(final String contentType, String uri) throws IOException {
        if (uri == null) {
            throw new IllegalArgumentException();
        }
        final Uri u = Uri.parse(uri);
        String scheme = u.getScheme();
        if (scheme == null || scheme.equals("file")) {
            return RequestBody.create(MediaType.parse(contentType), new File(u.getPath()));
        }
        AssetFileDescriptor fd = null;
        try {
            final ContentResolver resolver = getContentResolver();
            // The asset descriptor is opened only to learn the length; the bytes themselves come
            // from a fresh input stream in writeTo.
            fd = resolver.openAssetFileDescriptor(u, "r");
            final AssetFileDescriptor back = fd;
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse(contentType);
                }

                @Override
                public long contentLength() throws IOException {
                    // AssetFileDescriptor reports -1 when the length is unknown, which OkHttp
                    // treats as a body of unknown length.
                    return back.getLength();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    // A new stream is opened on each writeTo, so the body can be written more than
                    // once, for example when OkHttp retries the request.
                    try (Source source = Okio.source(resolver.openInputStream(u))) {
                        sink.writeAll(source);
                    }
                }
            };
        } catch (Exception e) {
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException ex) {
                };
            }
        }
        return RequestBody.create(MediaType.parse(contentType), new File(u.toString()));
    }

    /**
     * A non-empty selection replaces any earlier images or video, switches the post to images and
     * shows the grid in place of the video preview. An empty result keeps the previous selection.
     * Any exception from opening the picker is reported as missing permissions.
     */
    public void pickImages() {
        try {
            PictureSelectHelper.selectPictures(this, true, true, false, false, 0,
                                                       new OnResultCallbackListener<LocalMedia>() {
                                                           @Override
                                                           public void onResult(ArrayList<LocalMedia> result) {
                                                               if (result.isEmpty()) {
                                                                   return;
                                                               }
                                                               selectedMedia = result;
                                                               mediaType = 1;
                                                               imgView.setStyleV2(selectedMedia);
                                                               imgView.setVisibility(View.VISIBLE);
                                                               videoViewLayout.setVisibility(View.GONE);
                                                               if (selectedMedia.size() > 0) {
                                                                   okButton.setEnabled(true);
                                                               }
                                                           }

                                                           @Override
                                                           public void onCancel() {
                                                           }
                                                       });
        } catch (Exception e) {
            ToastUtils.showActivityToast(DPostActivity.this, "权限不足");
        }
    }

    /**
     * Replaces the selection with the chosen video, switches the post to video and shows the frame
     * at time 0 as a thumbnail. If the source cannot be set, a storage-permission toast is shown
     * and the preview stays without a thumbnail.
     */
    public void pickVideo() {
        try {
            PictureSelectHelper.selectVideo(this, 1, false,
                                                      new OnResultCallbackListener<LocalMedia>() {
                                                          @Override
                                                          public void onResult(ArrayList<LocalMedia> result) {
                                                              if (result.isEmpty()) {
                                                                  return;
                                                              }
                                                              selectedMedia = result;
                                                              mediaType = 0;
                                                              MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                                                              try {
                                                                  mmr.setDataSource(DPostActivity.this, Uri.parse(selectedMedia.get(0).getRealPath()));
                                                              } catch (Exception e) {
                                                                  ToastUtils.showActivityToast(DPostActivity.this, "无法读取文件，请检查是否已授予存储空间权限");
                                                              }
                                                              Bitmap bpm = mmr.getFrameAtTime(0);
                                                              if (bpm != null) {
                                                                  videoThumb.setImageBitmap(bpm);
                                                              }
                                                              videoViewLayout.setVisibility(View.VISIBLE);
                                                              imgView.setVisibility(View.GONE);
                                                              if (selectedMedia.size() > 0) {
                                                                  okButton.setEnabled(true);
                                                              }
                                                          }

                                                          @Override
                                                          public void onCancel() {
                                                          }
                                                      });
        } catch (Exception e) {
            ToastUtils.showActivityToast(DPostActivity.this, "权限不足");
        }
    }

    /**
     * Shows a loading popup that cannot be dismissed by touching outside it, then asks the backend
     * for upload targets. It sets pendingCount to the number of targets returned and starts
     * uploadFile with the last one; uploadCallback carries on from there. On any failure the popup
     * is dismissed and a network toast is shown.
     */
    public final void requestUploadPath(String fileNames) {
        XPopup.Builder builder = new XPopup.Builder(this)
                .popupAnimation(com.lxj.xpopup.enums.PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false);
        loadingPopup = builder.asLoading(null, R.layout.loading).show();
        // The descriptor built by the ok button normally has no dot, for example "mp4_15000", so
        // extractExtension passes it unchanged. nullToEmpty turns null into "" before the call.
        retrofit2.Call<List<UgcVideoServiceBackend.GetUploadPathRes>> call =
             NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).getUploadPathV2(mediaType, extractExtension(Strings.nullToEmpty(fileNames)));
        call.enqueue(new ActivityCallback<List<UgcVideoServiceBackend.GetUploadPathRes>>(this) {
            @Override
            public void handleResponse(retrofit2.Call<List<UgcVideoServiceBackend.GetUploadPathRes>> call, retrofit2.Response<List<UgcVideoServiceBackend.GetUploadPathRes>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    uploadPaths = response.body();

                    pendingCount = uploadPaths.size();
                    String fileName = selectedMedia.get(pendingCount - 1).getRealPath();
                    String url = uploadPaths.get(pendingCount - 1).url;
                    String contentType = uploadPaths.get(pendingCount - 1).contentType;

                    uploadFile(fileName, url, contentType, uploadCallback);

                } else {
                    loadingPopup.smartDismiss();
                    ToastUtils.showActivityToast(DPostActivity.this, "网络异常, 请稍后再试");
                }
            }

            @Override
            public void handleFailure(retrofit2.Call<List<UgcVideoServiceBackend.GetUploadPathRes>> call, Throwable t) {
                loadingPopup.smartDismiss();
                ToastUtils.showActivityToast(DPostActivity.this, "网络异常, 请稍后再试");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1002) { //返回
            if (data != null) {
                String t = data.getStringExtra("tag");
                tag = t;
                if (tag != null) {
                    tagText.setText(tag);
                }
            }
        }
    }

    /**
     * Keeps the ok button enabled while there is text or at least one selected file, and disabled
     * when both are empty.
     */
    public TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (editText.getText().length() > 0) {
                okButton.setEnabled(true);
            } else {
                if (selectedMedia.size() > 0) {
                    okButton.setEnabled(true);
                } else {
                    okButton.setEnabled(false);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post);

        videoThumb = findViewById(R.id.video);
        videoViewLayout = findViewById(R.id.VideoView);
        imgView = findViewById(R.id.imgView);
        okButton = findViewById(R.id.ok);
        okButton.setEnabled(false);

        tagText = findViewById(R.id.tag);

        editText = findViewById(R.id.edit);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.addTextChangedListener(textWatcher);

        // Removes the first selected file with the given id and disables the ok button once none
        // remain, even if text has been entered.
        imgView.setDeleteListener(new DImageView.OnDeleteListener() {
            @Override
            public void onDelete(long mediaId) {
                for (int i = 0; i < selectedMedia.size(); i++) {
                    if (selectedMedia.get(i).getId() == mediaId) {
                        selectedMedia.remove(i);
                        if (selectedMedia.size() == 0) {
                            okButton.setEnabled(false);
                        }
                        break;
                    }
                }
            }
        });

        findViewById(R.id.tagView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DPostActivity.this, DSelectTagActivity.class);
                // The request code matches the 1002 result code checked in onActivityResult.
                startActivityForResult(intent, 1002);
            }
        });

        findViewById(com.alralin.empay.R.id.back).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // Hides the soft keyboard before leaving, the same
                                                                // way as after a successful publish.
                                                                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                                                View vw = getWindow().peekDecorView();
                                                                if (null != vw) {
                                                                    imm.hideSoftInputFromWindow(vw.getWindowToken(), 0);
                                                                }
                                                                finish();
                                                            }
                                                        });

        // With files selected, it builds a descriptor and requests upload targets. For a video it
        // is extension and duration, for example "mp4_15000". For images it is extension, width,
        // height and a long-image flag per image, joined by "_". Two images, jpg 1080x1920 and png
        // 800x600, neither long, give "jpg_1080_1920_0_png_800_600_0". Without files, the text
        // alone is published if it is not empty.
        findViewById(R.id.ok).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                report("click", "upload", null);

                EditText edit = findViewById(R.id.edit);
                content = edit.getText().toString();
                int mediaCount = selectedMedia.size();
                if (mediaCount > 0) {
                    // Describes every selected file as extension and metadata, joined with "_"
                    String fileNames = "";
                    if (mediaType == 0) {
                        for (int i = 0; i < mediaCount; ++i) {
                            long durtation = selectedMedia.get(i).getDuration();
                            fileNames += extractExtension(selectedMedia.get(i).getRealPath()) + "_" + durtation;
                            if (i != mediaCount - 1) {
                                fileNames += "_";
                            }
                        }
                        requestUploadPath(fileNames);
                    } else {
                        for (int i = 0; i < mediaCount; ++i) {
                            int width = selectedMedia.get(i).getWidth();
                            int height = selectedMedia.get(i).getHeight();
                            int isLong = MediaUtils.isLongImage(width, height) ? 1 : 0;
                            fileNames += extractExtension(selectedMedia.get(i).getRealPath()) + "_" + width + "_" + height + "_" + isLong;
                            if (i != mediaCount - 1) {
                                fileNames += "_";
                            }
                        }
                        requestUploadPath(fileNames);
                    }
                } else {
                    if (content.isEmpty()) {
                        return;
                    }
                    ResultCallback callback;
                    if (uploadCallback != null) {
                        // The text-only path posts the result back to the main thread before
                        // running uploadCallback, just as uploadFile does for uploads.
                        callback = (success, msg) -> runOnUiThread(() -> uploadCallback.onResult(success, msg));
                    } else {
                        callback = null;
                    }
                    // Marks the post as text only; the pickers overwrite this value if media is
                    // chosen later.
                    mediaType = 2;
                    createVideo(callback);
                }
            }
        });

        findViewById(R.id.addImg).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                pickImages();
            }
        });

        findViewById(R.id.addVideo).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                pickVideo();
            }
        });

        findViewById(R.id.VideoView).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Reached only while the video preview is visible, which requires a selected
                // video, so index 0 exists; close hides this view when it clears the selection.
                PictureSelectHelper.previewVideo(DPostActivity.this, selectedMedia.get(0).getRealPath());
            }
        });

        findViewById(R.id.close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Clears the selected video and disables the ok button, whether or not text has
                // been entered.
                selectedMedia.clear();
                videoViewLayout.setVisibility(View.GONE);
                okButton.setEnabled(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
