/*
 * WebChromeClient for the SDK's H5 pages. It handles page file uploads, camera prompts from
 * allowed origins, the video loading view and progress reporting. onShowFileChooser stores the
 * page callback and either shows the SDK's own picker for image-only requests or calls
 * openFileChooser. openFileChooser checks runtime permissions and launches capture or content
 * intents under REQUEST_SELECT_FILE. The host activity must pass activity results to
 * handleFileChooserResult and permission results with code 103 to handlePermissionResult; these
 * send URIs or null back to the page. The pending callback, camera URI and chosen types live in
 * fields shared across these calls.
 */
package cjpay.h5;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.android.ttcjpaysdk.base.service.CJPayServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayBPEAService;
import com.bytedance.sdk.empay.proguard.dialog.DialogFactory;
import com.bytedance.sdk.empay.proguard.webview.FileChooserDialog;
import com.bytedance.sdk.empay.proguard.webbridge.WebViewMonitorWrapper;
import com.alralin.empay.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storage.FileUriHelper;

public class H5WebChromeClient extends WebChromeClient {

    /**
     * Held weakly so this client does not keep the activity alive; getActivityContext returns null
     * once it is gone.
     */
    public WeakReference<Activity> activityRef;

    /**
     * 单个Uri的文件回调
     */
    public ValueCallback<Uri> uploadMessage;

    //多个Uri的文件回调
    public ValueCallback<Uri[]> uploadMessageArray;

    /**
     * onActivityResult的requestCode
     */
    private static final int REQUEST_SELECT_FILE = 2048;

    /**
     * 打开指定类型失败后是否已改用通用文件选择
     */
    public boolean fallbackToFileChooser = false;

    /**
     * 拍照输出文件的Uri
     */
    public Uri cameraUri;

    /**
     * A non-null name and URI together mean this request built a photo intent.
     * handleFileChooserResult relies on that when the picker returns no URIs, and openFileChooser
     * clears both before each request.
     */
    public String cameraFileName; //拍照输出的文件名

    /**
     * Stored together with captureType so handlePermissionResult can reopen the same picker once
     * permissions are granted.
     */
    public String acceptType; //页面指定的文件类型

    public String captureType; //页面指定的取材方式

    /**
     * Only one permission dialog is kept; showPermissionDialog dismisses any one still showing
     * before replacing it.
     */
    public Dialog permissionDialog;

    public H5WebChromeClient(Activity activityRef) {
        this.activityRef = new WeakReference<Activity>(activityRef);
    }

    /**
     * 创建相机获取拍摄的图片的Intent
     */
    public final Intent createImageCaptureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each call overwrites the file name and URI, so the last photo intent built is the one
        // checked later. A current time of 1234 ms gives the name 1234.jpg.
        cameraFileName = System.currentTimeMillis() + ".jpg";
        cameraUri = FileUriHelper.createFileUri(getActivityContext(), cameraFileName);
        // Both branches set the same output URI; on N and above the camera app is also granted
        // read and write access to it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        }
        return takePictureIntent;
    }

    /**
     * 创建相机获取摄像视频的Intent
     */
    public final Intent createVideoCaptureIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    /**
     * 创建麦克风获取录制声音的Intent
     */
    public final Intent createAudioCaptureIntent() {
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    /**
     * 创建从文件系统中获取文件的Intent
     */
    public final Intent createGetContentIntent(String acceptType) {
        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getContentIntent.setType(acceptType);
        return getContentIntent;
    }

    /**
     * 合并Intent
     */
    public final Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        // The chooser gets no EXTRA_INTENT here; callers add the main intent, and the given
        // intents are offered as extra initial choices.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        return chooser;
    }

    /**
     * 创建文件选择的Intent
     */
    public final Intent createFileChooserIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // Offers photo, video and audio capture next to an any-type content picker; building the
        // photo intent also sets cameraUri.
        Intent chooser = createChooserIntent(createImageCaptureIntent(), createVideoCaptureIntent(), createAudioCaptureIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, intent);
        return chooser;
    }

    /**
     * 打开文件
     */
    public final void openCaptureIntent(String acceptType, String captureType) {
        try {
            if (acceptType.equals("image/*")) { //只选择图像
                if (captureType.equals("camera")) { //直接调用摄像头
                    launchIntentSafely(createImageCaptureIntent());
                } else { //让用户自己选择
                    Intent chooser = createChooserIntent(createImageCaptureIntent());
                    chooser.putExtra(Intent.EXTRA_INTENT, createGetContentIntent("image/*"));
                    launchIntentSafely(chooser);
                }
            } else if (acceptType.equals("video/*")) { //视频类型
                if (captureType.equals("camcorder")) { //直接调用摄像机
                    launchIntentSafely(createVideoCaptureIntent());
                } else { //让用户自己选择
                    Intent chooser = createChooserIntent(createVideoCaptureIntent());
                    chooser.putExtra(Intent.EXTRA_INTENT, createGetContentIntent("video/*"));
                    launchIntentSafely(chooser);
                }
            } else if (acceptType.equals("audio/*")) { //音频类型
                if (captureType.equals("microphone")) { //直接调用麦克风
                    launchIntentSafely(createAudioCaptureIntent());
                } else { //让用户自己选择
                    Intent chooser = createChooserIntent(createAudioCaptureIntent());
                    chooser.putExtra(Intent.EXTRA_INTENT, createGetContentIntent("audio/*"));
                    launchIntentSafely(chooser);
                }
            }
        } catch (ActivityNotFoundException e) {
            try {
                // If no app can handle the chosen intent, the generic chooser is tried instead.
                // The flag is set first so a cancel from that chooser is answered directly.
                fallbackToFileChooser = true; //这里先置个标志位
                launchIntentSafely(createFileChooserIntent());
            } catch (ActivityNotFoundException e1) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the activity while it is still reachable and null otherwise; several callers pass
     * this straight to APIs that take a context.
     */
    public final Context getActivityContext() {
        if (null != activityRef && null != activityRef.get()) {
            Activity activity = activityRef.get();
            return activity;
        }
        return null;
    }

    /**
     * Does nothing when the activity is gone. ActivityNotFoundException from
     * startActivityForResult is not caught here, and openCaptureIntent relies on it reaching its
     * own handler.
     */
    public final void launchIntentSafely(Intent chooser) {
        if (null != activityRef && null != activityRef.get()) {
            Activity activity = activityRef.get();
            activity.startActivityForResult(chooser, REQUEST_SELECT_FILE);
        }
    }

    /**
     * 检查权限后打开文件选择
     */
    public final void openFileChooser(String[] acceptTypes, String capture) {
        try {
            // Only the first accept type picks the path. An empty or null capture value defaults
            // to filesystem.
            String acceptType = acceptTypes[0];
            String captureType = TextUtils.isEmpty(capture) ? "filesystem" : capture;
            // When capture is exactly filesystem, an accept entry such as capture=camera overrides
            // the capture type: splitting it on = gives [capture, camera], so captureType becomes
            // camera.
            if (capture.equals("filesystem")) {
                for (String type : acceptTypes) {
                    String[] kv = type.split("=");
                    if (kv.length == 2 && "capture".equals(kv[0])) {
                        captureType = kv[1];
                    }
                }
            }
            // Clearing the photo fields lets handleFileChooserResult tell whether this request
            // built a photo intent.
            cameraFileName = null;
            cameraUri = null;
            this.acceptType = acceptType;
            this.captureType = captureType;
            //Android 6.0以后，如果要使用某些权限，需要自己亲自来申请
            if (acceptType.equals("image/*") || acceptType.equals("video/*") || acceptType.equals("audio/*")) {
                // Below Android M permissions are granted at install, so the picker opens right
                // away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivityContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getActivityContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getActivityContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        openCaptureIntent(acceptType, captureType);
                    } else {
                        requestMediaPermissions();
                    }
                } else {
                    openCaptureIntent(acceptType, captureType);
                }
            } else {
                // Any other type goes to the generic chooser, which also offers camera capture, so
                // the camera permission is checked on this path as well.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivityContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getActivityContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getActivityContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        launchIntentSafely(createFileChooserIntent());
                    } else {
                        requestCameraPermissions();
                    }
                } else {
                    launchIntentSafely(createFileChooserIntent());
                }
            }
        } catch (Exception e) {
            // Failures such as an empty acceptTypes array are only logged; nothing is sent to the
            // page callback from here.
            e.printStackTrace();
        }
    }

    /**
     * Confirms the photo really exists by reading the DATA column for the URI and testing that
     * path on disk. Returns false when the activity is gone, or when there is no cursor or no row.
     */
    public final boolean fileExistsForUri(Uri uri) {
        if (getActivityContext() == null) {
            return false;
        } else {
            ContentResolver contentResolver = getActivityContext().getContentResolver();
            String[] projection = {MediaStore.MediaColumns.DATA}; // 要查询的列（例如文件路径）
            Cursor cursor = contentResolver.query(uri, projection, null, null, null);

            boolean exists = false;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String filePath = cursor.getString(0);
                    File file = new File(filePath);
                    exists = file.exists();
                }
                cursor.close();
            }
            return exists;
        }
    }

    public final void requestCameraPermissions() {
        requestPermissionsCompat(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * Used for the image, video and audio paths; unlike requestCameraPermissions it also asks for
     * read storage access.
     */
    public final void requestMediaPermissions() {
        requestPermissionsCompat(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * 展示文件选择器供用户选择哪些文件
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The callback is stored first, so the own picker, the permission result and the activity
        // result all answer the same pending request.
        uploadMessageArray = filePathCallback;
        String[] types = fileChooserParams.getAcceptTypes();
        if (types != null && types.length >= 1 && TextUtils.equals(types[0], "image/*")) {
            //如果页面只需要选择图片，那么客户端也用自己的File Chooser来控制逻辑
            if (null != activityRef && null != activityRef.get()) {
                FileChooserDialog dialog = new FileChooserDialog(activityRef.get(), new Function1<Uri[], Unit>() {
                    @Override
                    public Unit invoke(Uri[] uris) {
                        if (null != uploadMessageArray) {
                            if (uris != null && (uris.length != 0)) {
                                uploadMessageArray.onReceiveValue(uris);
                            } else {
                                uploadMessageArray.onReceiveValue(null);
                            }
                        }
                        return null;
                    }
                });
                dialog.show();
            }
        } else {
            // Other types go through openFileChooser with an empty capture value, which it turns
            // into filesystem.
            openFileChooser(types, "");
        }
        // Returning true tells WebView that this client will call the callback itself.
        return true;
    }

    /**
     * 通过BPEA服务申请权限，服务不可用时直接向系统申请
     */
    public final void requestPermissionsCompat(String[] permissions) {
        // Below Android M, or when the context is not an activity, nothing is requested and the
        // page request is left as it is.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivityContext() instanceof Activity)) {
            return;
        }
        // The BPEA service is preferred, with a fixed string key. Without the service, the system
        // is asked directly with code 103, and the host activity must pass that result to
        // handlePermissionResult.
        ICJPayBPEAService bpeaService = (ICJPayBPEAService) CJPayServiceManager.getInstance().getIService(ICJPayBPEAService.class);
        if (bpeaService != null) {
            bpeaService.requestEzPermission((Activity) getActivityContext(), permissions, "bpea-galtanor_android_jsbridge_camera_and_storage",
                    new ICJPayBPEAService.PermissionCallback() {
                        @Override
                        public void onEzPermissionResult(boolean allSuccess, List<String> grantedList, List<String> deniedList) {
                            // Skips the rest if the activity is already finishing.
                            if (((Activity) getActivityContext()).isFinishing()) {
                                return;
                            }
                            // The service's own lists are not used. Instead each permission's
                            // current state is read from PackageManager, so grantResults lines up
                            // index for index with permissions.
                            int[] grantResults = new int[permissions.length];
                            for (int i = 0; i < permissions.length; i++) {
                                grantResults[i] = ((Activity) getActivityContext()).getPackageManager().checkPermission(
                                        permissions[i], ((Activity) getActivityContext()).getPackageName());
                            }
                            handlePermissionResult(103, permissions, grantResults);
                        }

                        @Override
                        public void onRequestPermissions() {
                            if (((Activity) getActivityContext()).isFinishing()) {
                                return;
                            }
                            ((Activity) getActivityContext()).requestPermissions(permissions, 103);
                        }
                    }
            );
        }
        else {
            ((Activity) getActivityContext()).requestPermissions(permissions, 103);
        }
    }

    /**
     * 处理文件选择结果
     */
    public void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // Results under other request codes belong to someone else and are left alone.
        if (requestCode != REQUEST_SELECT_FILE) {
            return; //不是我们要处理的事件
        } else if (resultCode == Activity.RESULT_CANCELED && fallbackToFileChooser) { //用户取消了文件选择
            fallbackToFileChooser = false; //直接在这里处理，不需要走下面的流程了
            cancelFileChooser();
            uploadMessageArray = null;
            return;
        }
        if (null != uploadMessageArray) {
            // parseResult yields null when the result carries no data URI. The code then falls
            // back to cameraUri, but only if this request built a photo intent and its file
            // exists; otherwise the page gets null.
            Uri[] results = FileChooserParams.parseResult(resultCode, intent); //处理从系统获取到的文件
            if (null == results) {
                if (null != cameraFileName && null != cameraUri) {
                    //需要判断文件是否真的存在
                    if (fileExistsForUri(cameraUri)) {
                        // 让相册程序刷新图片
                        if (getActivityContext() != null) {
                            Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, cameraUri);
                            getActivityContext().sendBroadcast(intent2);
                        }
                        results = new Uri[]{cameraUri};
                    } else {
                        uploadMessageArray.onReceiveValue(null);
                        // The callback is cleared after each reply so a later result cannot answer
                        // it a second time.
                        uploadMessageArray = null;
                        fallbackToFileChooser = false;
                        return;
                    }
                } else {
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                    fallbackToFileChooser = false;
                    return;
                }
            }
            uploadMessageArray.onReceiveValue(results);
            uploadMessageArray = null;
        } else if (null != uploadMessage) {
            // Single-URI path: only data from a RESULT_OK intent is used. A camera result with no
            // intent only triggers the media scan, and result stays null.
            Uri result = null;
            if (null != intent && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }
            if (null == result && null == intent && resultCode == Activity.RESULT_OK && null != cameraUri) {
                // 让相册程序刷新图片
                if (getActivityContext() != null) {
                    Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, cameraUri);
                    getActivityContext().sendBroadcast(intent2);
                }
            }
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
        // Reset on every handled result so the next cancel is not mistaken for a cancel from the
        // fallback chooser.
        fallbackToFileChooser = false;
    }

    /**
     * A null reply is read by WebView as a cancel. The field itself is not cleared here.
     */
    public final void cancelFileChooser() {
        if (null != uploadMessageArray) {
            uploadMessageArray.onReceiveValue(null);
        }
    }

    /**
     * 处理权限请求结果
     */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Acts only on code 103, and permissions and grantResults must have the same length. All
        // granted replays the stored types: media types reopen openCaptureIntent, others the
        // generic chooser. Any denial or an empty array cancels. Example: [CAMERA, READ] with [0,
        // -1] denies READ, so the request is cancelled.
        if (requestCode == 103){
            if (grantResults.length > 0) {
                List<String> res = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    int result = grantResults[i];
                    String p = permissions[i];
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        res.add(p);
                    }
                }
                if (res.isEmpty()) {
                    if (acceptType.equals("image/*") || acceptType.equals("video/*") || acceptType.equals("audio/*")) {
                        openCaptureIntent(acceptType, captureType);
                    } else {
                        launchIntentSafely(createFileChooserIntent());
                    }
                } else {
                    cancelFileChooser();
                }
            } else {
                cancelFileChooser();
            }
        }
    }

    /**
     * Shown while a video buffers: a full-size frame with a centered spinner, or null when the
     * activity is gone.
     */
    @Override
    public View getVideoLoadingProgressView() {
        Context context = getActivityContext();
        if (context != null) {
            FrameLayout layout = new FrameLayout(context);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ProgressBar progressBar = new ProgressBar(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            layout.addView(progressBar, params);
            return layout;
        }
        return null;
    }


    /**
     * 处理网页的权限请求
     */
    @SuppressLint("CJURLDetector")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Only one fixed origin string, or hosts ending in one listed suffix, get the SDK's own
        // prompt. The prompt runs on the UI thread because it shows a dialog. Other origins, or a
        // gone activity, go to the superclass.
        Uri requestUri = request.getOrigin();
        //只对以下域名处理摄像头权限请求
        if (TextUtils.equals("https://api.megvii.com/", requestUri.toString()) || requestUri.getHost().endsWith(".site-one.example")) {
            if (null != activityRef && null != activityRef.get()) {
                (activityRef.get()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleVideoCaptureRequest(request, requestUri);
                    }
                });
            } else {
                super.onPermissionRequest(request);
            }
        } else {
            super.onPermissionRequest(request);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void handleVideoCaptureRequest(PermissionRequest request, Uri requestUri) {
        // Only the video-capture resource gets a prompt, with the origin placed in the message. If
        // the request has none, or the activity is gone, the superclass handles it.
        boolean requestResultSuccess = false;
        if (null != activityRef && null != activityRef.get()) {
            Activity activity = activityRef.get();
            for (String permission : request.getResources()) {
                if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(permission)) {
                    DialogFactory.Builder dialogBuilder = createPermissionDialog(activity, activity.getString(R.string.cj_pay_ask_permission_video_capture,requestUri.toString()), request);
                    if (dialogBuilder != null) {
                        showPermissionDialog(activity, dialogBuilder);
                        requestResultSuccess = true;
                    }
                }
            }
        }
        if (!requestResultSuccess) {
            super.onPermissionRequest(request);
        }
    }

    public final void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final DialogFactory.Builder createPermissionDialog(final Activity activity, String message, final PermissionRequest request) {
        // Deny rejects the whole request. Both buttons dismiss the stored dialog before answering,
        // so the request gets one answer per press.
        return DialogFactory.newBuilder(activity).setContent(message).setLeftButtonText(activity.getString(R.string.cj_pay_deny)).setRightButtonText(activity.getString(R.string.cj_pay_allow)).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPermissionDialog();
                request.deny();
            }
        }).setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPermissionDialog();
                //只授予摄像头权限
                request.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
            }
        });
    }

    public final void showPermissionDialog(Activity activity, DialogFactory.Builder dialogBuilder) {
        // Does nothing for a missing or finishing activity; otherwise it replaces any dialog still
        // showing so only one is stored and visible.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = DialogFactory.createDialog(dialogBuilder);
        if (permissionDialog != null) {
            permissionDialog.show();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Keeps the default behavior and also passes each progress value to WebViewMonitorWrapper.
        super.onProgressChanged(view, newProgress);
        WebViewMonitorWrapper.onProgressChanged2(view, newProgress);
    }
}
