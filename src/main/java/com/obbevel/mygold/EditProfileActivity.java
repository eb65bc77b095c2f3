/*
 * Lets the user edit their profile. It loads the account from the backend and fills in the avatar,
 * nickname, description, user id, phone binding and real-name status, reloading on every resume
 * and after the phone or real-name flows report back. Tapping the avatar starts a chain: storage
 * permission, camera permission, a single-image picker, a request for an upload URL keyed by the
 * file extension, an HTTP PUT of the file to that URL, and finally the avatar-change call whose
 * result refreshes the image. Nickname and description share one lazily built text dialog whose
 * mode field decides which view its result fills. A confirm dialog starts a WeChat authorization
 * request to change the linked WeChat account.
 */
package com.obbevel.mygold;

import android.Manifest;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.core.BasePopupView;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.comment.CircleImageView;
import com.obbevel.mygold.my.WxStateModel;
import com.obbevel.mygold.service.UgcVideoServiceBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.ActivityTracker;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.ViewClickBinder;
import com.obbevel.mygold.utils.ViewUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import ui.realname.BindPhoneDialog;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;
import picker.PictureSelectHelper;
import com.kongzue.dialog.v3.CustomDialog;
import app.ui.EditTextDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Serves as the click listener for the views passed to viewClick, so onClick below handles the
 * phone and real-name rows.
 */
public class EditProfileActivity extends BaseActivity implements ClickActionListener {
    /**
     * Shows the bound mobile number or an unbound label; it is filled by loadUserInfo, so
     * initViews must run before the first load.
     */
    public TextView bindPhoneText;

    public TextView realNameText;
    /**
     * Visible only while the account is not real-name verified.
     */
    public ImageView realNameIcon;

    public RelativeLayout titleLayout;
    public TextView userIdText;
    /**
     * One dialog shared by the nickname and description rows; whichever row is tapped first
     * creates it, and both rows reuse it after that.
     */
    public EditTextDialog editDialog;
    /**
     * Latest profile from loadUserInfo; it stays null until the first successful load, and the
     * bind-phone click does nothing while it is null.
     */
    public UgcVideoServiceBackend.ProfileRes profile;

    /**
     * Looks up the phone and real-name views and registers this activity as click listener for
     * their two rows.
     */
    public final void initViews() {
        bindPhoneText = findViewById(R.id.tv_bind_phone);
        realNameText = findViewById(R.id.tv_has_real_name);
        realNameIcon = findViewById(R.id.img_real_name);
        this.viewClick(findViewById(R.id.rl_bind_phone), findViewById(R.id.rl_real_name));

    }

    /**
     * Asks the installed WeChat app for a user-info authorization; the state field carries a JSON
     * copy of a WxStateModel built from an empty string and true. When sendReq returns false, the
     * failure is reported and a toast asks the user to install WeChat.
     */
    public final void loginWechat() {
        final String wxAppID = "YOUR_WECHAT_APP_ID";
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        WxStateModel wxStateModel = new WxStateModel("", true);
        req.state = new Gson().toJson(wxStateModel);
        final IWXAPI api = WXAPIFactory.createWXAPI(this, wxAppID, true);
        if (!api.sendReq(req)) {
            this.report("loginWechat", "noinstall", null);
            ToastUtils.showActivityToast(this, "无法打开微信，请先安装微信");
        }
    }

    /**
     * Last step of the avatar upload: calls the avatar-edit endpoint and reports to callback,
     * which may be null. Code 0 counts as success and also loads the returned avatar URL into the
     * avatar view when it is not empty. Any other code reports a review rejection, and an HTTP or
     * network failure reports the message behind a network-error prefix.
     */
    public final void uploadAvatar(String url, UploadCallback callback) {
        NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).editavatar().enqueue(new ActivityCallback<UgcVideoServiceBackend.EditAvatarRes>(this) {
            @Override
            public void handleFailure(retrofit2.Call<UgcVideoServiceBackend.EditAvatarRes> call, Throwable t) {
                if (callback != null)
                    callback.onResult3(false, "网络异常:" + t.getLocalizedMessage());
            }

            @Override
            public void handleResponse(retrofit2.Call<UgcVideoServiceBackend.EditAvatarRes> call, retrofit2.Response<UgcVideoServiceBackend.EditAvatarRes> response) {
                if (response.isSuccessful()) {
                    final UgcVideoServiceBackend.EditAvatarRes editAvatarRes = response.body();
                    if (editAvatarRes.code == 0) {
                        if (callback != null)
                            callback.onResult3(true, "");
                        // The callback has already been told of success before the new image is
                        // requested, so the loading popup can close while the picture loads.
                        CircleImageView avatar = EditProfileActivity.this.findViewById(com.alralin.empay.R.id.avatar);
                        if (!editAvatarRes.avatar.isEmpty())
                            NetworkHelper.getPicasso().load(editAvatarRes.avatar).into(avatar);
                    } else if (callback != null)
                        callback.onResult3(false, "头像审核未通过");
                } else if (callback != null)
                    callback.onResult3(false, "网络异常:" + response.message());
            }
        });
    }

    /**
     * Returns the text after the last dot, that is the extension: "/a/b/photo.jpg" gives "jpg".
     * Null, empty input, input without a dot, or a dot as last character (as in "photo.") come
     * back unchanged. uploadImage passes the result to the upload-path request.
     */
    public final String getFileName(String pathandname) {
        if (pathandname != null && pathandname.length() > 0) {
            int i = pathandname.lastIndexOf('.');

            // Requiring i below length minus one keeps a trailing dot from yielding an empty
            // extension.
            if ((i > -1) && (i < (pathandname.length() - 1))) {
                return pathandname.substring(i + 1);
            }
        }
        return pathandname;
    }

    @Override
    public void onClick(View v) {
        // Only the two rows bound in initViews reach this switch; every other clickable view has
        // its own listener set in onCreate.
        switch (v.getId()) {
            case R.id.rl_bind_phone:
                this.report("bindPhoneClick", "click", null);
                if (null == profile)
                    return;
                // The title depends on whether a mobile is already bound: the bind wording when it
                // is empty, the change wording otherwise.
                String title = TextUtils.isEmpty(profile.mobile) ? "绑定手机号" : "更换手机号";
                // The dialog is not kept in a field; its outcome arrives through
                // onBindPhoneResult.
                new BindPhoneDialog(this, title)
                        .setListener(this::onBindPhoneResult);
                break;
            case R.id.rl_real_name:
                this.report("realNameClick", "click", null);
                showIdCardVerify(this::onRealNameResult);
                break;
        }
    }

    /**
     * Reloads only when verification succeeded, so the status text and icon switch to verified.
     */
    private void onRealNameResult(Boolean isCertification) {
        if (isCertification) {
            loadUserInfo();
        }
    }

    /**
     * Reloads whatever the outcome, so the phone row shows the server's current number.
     */
    private void onBindPhoneResult(boolean isBindSuccess) {
        loadUserInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editprofile);
        initViews();
        titleLayout = findViewById(R.id.rl_title);
        ViewUtils.adjustTitleBar(titleLayout);
        // Keeps the keyboard from resizing or panning this layout when an input opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        ImageButton back = findViewById(com.alralin.empay.R.id.back);
        View avatarLayout = findViewById(R.id.avatarlayout);
        View authorLayout = findViewById(R.id.authorlayout);
        View descLayout = findViewById(R.id.desclayout);

        TextView authorText = findViewById(R.id.author);
        TextView descText = findViewById(com.alralin.empay.R.id.desc);

        userIdText = findViewById(R.id.tv_user_id);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                requestStoragePermission();
            }
        });
        authorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Builds the shared dialog on first use. Its listener reads editDialog.mode when
                // the result arrives, so the row that opened the dialog last decides which view is
                // filled, and both modes take the text from res.author. A nonzero code shows a
                // review-rejected toast instead.
                if(editDialog == null) {
                    editDialog = new EditTextDialog(EditProfileActivity.this);
                    final Window window = editDialog.getWindow();
                    window.getAttributes();
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    editDialog.setListener(new EditTextDialog.EditResultListener() {
                        @Override
                        public void onEdited(UgcVideoServiceBackend.EditAuthorRes res) {
                            if(res.code == 0) {
                                if (editDialog.mode == 0) {
                                    TextView author = findViewById(R.id.author);
                                    author.setText(res.author);
                                } else {
                                    TextView desc = findViewById(com.alralin.empay.R.id.desc);
                                    desc.setText(res.author);
                                }
                            } else {
                                ToastUtils.showActivityToast(EditProfileActivity.this, "审核未通过");
                            }
                        }
                    });
                }
                // Mode 0 is the nickname, limited to 15 characters and prefilled with the current
                // trimmed nickname.
                editDialog.mode = 0;
                editDialog.text = authorText.getText().toString().trim();
                editDialog.setMaxLength(15);
                editDialog.show();
            }
        });
        descLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Same lazy build as the nickname row; whichever row runs first creates the single
                // instance both use.
                if(editDialog == null) {
                    editDialog = new EditTextDialog(EditProfileActivity.this);
                    final Window window = editDialog.getWindow();
                    window.getAttributes();
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    editDialog.setListener(new EditTextDialog.EditResultListener() {
                        @Override
                        public void onEdited(UgcVideoServiceBackend.EditAuthorRes res) {
                            if(res.code == 0) {
                                if (editDialog.mode == 0) {
                                    TextView author = findViewById(R.id.author);
                                    author.setText(res.author);
                                } else {
                                    TextView desc = findViewById(com.alralin.empay.R.id.desc);
                                    desc.setText(res.author);
                                }
                            } else {
                                ToastUtils.showActivityToast(EditProfileActivity.this, "审核未通过");
                            }
                        }
                    });
                }
                editDialog.text = descText.getText().toString().trim();
                // Mode 1 is the description, limited to 100 characters and prefilled with the
                // current trimmed text.
                editDialog.mode = 1;
                editDialog.setMaxLength(100);
                editDialog.show();
            }
        });
        // The change-WeChat row opens a confirm dialog rather than starting authorization
        // directly.
        findViewById(R.id.rl_change_wx).setOnClickListener(v -> showChangeWxDialog());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the page when returning from other screens as well as on first
        // display.
        loadUserInfo();
    }

    /**
     * Builds an OkHttp body for a local image path with the given media type; a null path throws
     * IllegalArgumentException. A path without a scheme or with the file scheme, such as
     * "/storage/pic.jpg", becomes a file body built from the URI path. Any other scheme, such as
     * content, is read through the content resolver.
     */
    public final RequestBody buildRequestBody(final String mediaType, final String localPath) throws IOException {
        AssetFileDescriptor assetFileDescriptor = null;
        if (localPath == null) {
            throw new IllegalArgumentException();
        }
        Uri uri = Uri.parse(localPath);
        String scheme = uri.getScheme();
        if (scheme != null && !scheme.equals("file")) {
            // content
            try {
                final ContentResolver resolver = getContentResolver();
                // The asset descriptor supplies the body length, while writeTo opens a fresh input
                // stream on each call, so the body can be written more than once.
                assetFileDescriptor = resolver.openAssetFileDescriptor(uri, "r");
                final AssetFileDescriptor assetFd = assetFileDescriptor;
                return new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return MediaType.parse(mediaType);
                    }

                    @Override
                    public long contentLength() throws IOException {
                        return assetFd.getLength();
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        // try-with-resources closes the source after each write.
                        try (Source source = Okio.source(resolver.openInputStream(uri))) {
                            sink.writeAll(source);
                        }
                    }
                };
            } catch (Exception e) {
            }
        } else {
            // file
            return RequestBody.create(MediaType.parse(mediaType), new File(uri.getPath()));
        }

        // Reached only when opening the content URI threw; the descriptor, if it was opened, is
        // closed before falling back.
        if (assetFileDescriptor != null) {
            try {
                assetFileDescriptor.close();
            } catch (IOException e) {
            }
        }

        // The fallback treats the whole URI string as a file path.
        return RequestBody.create(MediaType.parse(mediaType), new File(uri.toString()));
    }

    /**
     * Receives the final outcome of an upload step: a success flag and, on failure, a message to
     * show the user.
     */
    public interface UploadCallback {
        void onResult3(boolean result, String msg);
    }

    /**
     * Runs once storage permission is granted; the camera permission result is passed on to
     * openPictureSelector.
     */
    public final void requestCameraPermission() {
        requestOnePermission(getRequestPermissionModel(Manifest.permission.CAMERA),
                this::openPictureSelector);
    }

    /**
     * First link of the avatar chain, started by tapping the avatar row; denial only shows a toast
     * and ends the chain.
     */
    public final void requestStoragePermission() {
        requestOnePermission(getRequestPermissionModel(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean isGranted) {
                        if (isGranted) {
                            requestCameraPermission();
                        } else {
                            ToastUtils.showActivityToast(EditProfileActivity.this,
                                    "无法读取文件，请检查是否已授予存储空间权限");
                        }
                    }
                });
    }

    /**
     * Uses the cropped copy of the first chosen item as the upload path; an empty result or a
     * cancel does nothing. An exception while opening the picker shows a permission toast.
     */
    public void openPictureSelector(boolean isGranted) {
        try {
            PictureSelectHelper.openSelector(this, 1, false,
                    new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            if(result.isEmpty()) {
                                return;
                            }
                            String localPath = result.get(0).getCutPath();
                            uploadImage(localPath);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } catch (Exception e) {
            ToastUtils.showActivityToast(this, "权限不足");
        }
    }

    /**
     * Shows a modal loading popup, then asks the backend for an upload URL and content type for
     * the image's extension and hands both to uploadFileTo. The popup ignores touches outside it
     * and is destroyed when dismissed.
     */
    public final void uploadImage(String localPath) {
        try {
            BasePopupView popup = new XPopup.Builder(this)
                    .setPopupCallback(new SimpleCallback() {
                        // Tells ActivityTracker when the popup opens and closes, using the popup's
                        // class name.
                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            super.onDismiss(popupView);
                            ActivityTracker.getInstance().updateNames(false, popupView.getClass().getName());
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                            super.onShow(popupView);
                            ActivityTracker.getInstance().updateNames(true, popupView.getClass().getName());
                        }
                    })
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .hasShadowBg(false)
                    .isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(false)
                    .asLoading(null, R.layout.loading)
                    .show();

            // 申请上传地址
            NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).getImgUploadPath(getFileName(Strings.nullToEmpty(localPath))).enqueue(new ActivityCallback<UgcVideoServiceBackend.GetUploadPathRes>(this) {
                // Dismisses the loading popup on both outcomes and shows the message only on
                // failure.
                private void finishUpload(BasePopupView popup, boolean result, String msg) {
                    if (result) {
                        popup.dismiss();
                    } else {
                        popup.dismiss();
                        ToastUtils.showActivityToast(EditProfileActivity.this, msg);
                    }
                }

                @Override
                public void handleResponse(retrofit2.Call<UgcVideoServiceBackend.GetUploadPathRes> call, retrofit2.Response<UgcVideoServiceBackend.GetUploadPathRes> response) {
                    // A successful response with a body carries the remote URL and content type
                    // for the PUT; a missing body is handled like a network error.
                    if (response.isSuccessful() && response.body() != null) {
                        EditProfileActivity.this.uploadFileTo(localPath, response.body().url, response.body().contentType, (result, msg) -> finishUpload(popup, result, msg));
                    } else {
                        popup.smartDismiss();
                        ToastUtils.showActivityToast(EditProfileActivity.this, "网络异常, 请稍后再试");
                    }
                }

                @Override
                public void handleFailure(retrofit2.Call<UgcVideoServiceBackend.GetUploadPathRes> call, Throwable t) {
                    popup.smartDismiss();
                    ToastUtils.showActivityToast(EditProfileActivity.this, "网络异常, 请稍后再试");
                }
            });
        } catch (Exception e) {
            ToastUtils.showActivityToast(this, "权限不足");
        }
    }

    /**
     * Uploads the local file with an HTTP PUT to remotePath and, on a successful response, calls
     * uploadAvatar with the same wrapped callback. The wrapper posts every report to the UI
     * thread, because OkHttp's enqueue callbacks run on background threads; a null callback stays
     * null and is skipped.
     */
    public final void uploadFileTo(final String localPath, final String remotePath, String contentType, final UploadCallback callback) {
        final EditProfileActivity self = this;
        final UploadCallback wrapped;
        if (callback != null) {
            wrapped = (result, msg) -> runOnUiThread(() -> callback.onResult3(result, msg));
        } else {
            wrapped = null;
        }
        try {
            RequestBody body;
            try {
                // A body that cannot be built is reported by toast, and the method returns without
                // calling the callback.
                body = this.buildRequestBody(contentType, localPath);
            } catch (Exception e) {
                ToastUtils.showActivityToast(self, "上传失败1:" + e.getLocalizedMessage());
                return;
            }
            Request request = new Request.Builder().url(remotePath).put(body).build();
            NetworkHelper.getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Once the activity is finishing or destroyed, neither outcome is reported.
                    if (!isDestroyed() && !isFinishing())
                        if(wrapped != null) {
                            wrapped.onResult3(false,"上传失败2:" + e.getLocalizedMessage());
                        }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!isDestroyed() && !isFinishing())
                        if (response.isSuccessful()) {
                            // The avatar change is requested only after the file reached the
                            // remote URL; uploadAvatar then reports the final result through
                            // wrapped.
                            uploadAvatar(remotePath, wrapped);
                        } else if(wrapped != null) {
                            wrapped.onResult3(false,"上传失败3:" + response.message());
                        }
                }
            });
        } catch (Exception e) {
            ToastUtils.showActivityToast(this, "上传失败");
        }
    }

    /**
     * 显示修改微信dialog
     */
    public final void showChangeWxDialog() {
        // Cancel only closes the dialog; confirm closes it and then starts WeChat authorization.
        CustomDialog.build(this, R.layout.dialog_change_wx, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View view) {
                view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                    }
                });
                view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                        loginWechat();
                    }
                });
            }
        }).show();
    }

    /**
     * Registers this activity as the click listener for each given view, routing those taps to
     * onClick.
     */
    public void viewClick(View... views) {
        ViewClickBinder.bindClickListener(this, views);
    }

    /**
     * Fetches the profile, stores it in profile and fills the page. An empty avatar, nickname or
     * description leaves what the view already shows, such as a value just set by the edit dialog,
     * and an empty mobile shows the unbound label. Failures only show a toast.
     */
    public final void loadUserInfo() {
        NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).userinfo().enqueue(new ActivityCallback<UgcVideoServiceBackend.ProfileRes>(this) {
            @Override
            public void handleFailure(retrofit2.Call<UgcVideoServiceBackend.ProfileRes> call, Throwable t) {
                ToastUtils.showActivityToast(EditProfileActivity.this, "网络异常, 请稍后再试");
            }

            @Override
            public void handleResponse(retrofit2.Call<UgcVideoServiceBackend.ProfileRes> call, retrofit2.Response<UgcVideoServiceBackend.ProfileRes> response) {
                if (response.isSuccessful()) {
                    profile = response.body();
                    userIdText.setText(profile.uid);
                    CircleImageView avatar = EditProfileActivity.this.findViewById(com.alralin.empay.R.id.avatar);
                    if (!profile.avatar.isEmpty())
                        NetworkHelper.getPicasso().load(profile.avatar).into(avatar);
                    TextView author = EditProfileActivity.this.findViewById(R.id.author);
                    if (!profile.author.isEmpty())
                        author.setText(profile.author);
                    TextView desc = EditProfileActivity.this.findViewById(com.alralin.empay.R.id.desc);
                    if (!profile.desc.isEmpty())
                        desc.setText(profile.desc);
                    if (TextUtils.isEmpty(profile.mobile)) {
                        bindPhoneText.setText("未绑定");
                    } else {
                        bindPhoneText.setText(profile.mobile);
                    }
                    // Verified accounts get the verified label and a hidden icon; INVISIBLE keeps
                    // the icon's space, so the row layout does not shift.
                    realNameText.setText(profile.idcard_checked ? "已认证" : "未认证");
                    realNameIcon.setVisibility(profile.idcard_checked ? View.INVISIBLE : View.VISIBLE);
                } else {
                    ToastUtils.showActivityToast(EditProfileActivity.this, "网络异常, 请稍后再试");
                }
            }
        });
    }
}
