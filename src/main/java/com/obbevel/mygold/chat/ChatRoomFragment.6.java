package com.obbevel.mygold.chat;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ad.InterstitialAdManager;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.FeatureStub;
import com.obbevel.mygold.utils.NativeAdHolder;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ToastUtils;
import com.tencent.mmkv.MMKV;

import app.ads.NativeFeedAdLoader;
import dialog.DialogBuilder;
import com.kongzue.dialog.interfaces.OnDismissListener;
import events.ActionPayload;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import picker.PictureSelectHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatRoomFragment extends BaseFragment implements NativeFeedAdLoader.LoadListener, Refreshable {
    public View contentView;
    public View contentView2;
    public ChatsServiceBackend.GetInfoRes roomInfo;
    public View adContainer;
    public ChatsServiceBackend.RequireQttFAdRes qttAd;
    public boolean afkActive;
    public View rootView;
    public TextView titleText;
    public boolean needsRefresh;
    public QuickAdapter messageAdapter;
    public ToolsQuickAdapter toolsAdapter;
    public EmojisQuickAdapter emojisAdapter;
    public long lastClickTime2;
    public String roomType;
    public boolean keyboardShown;
    public String roomId;
    public boolean firstVisible;
    public Handler mainHandler;
    public ChatsServiceBackend.Message lastMessage;
    public Handler delayHandler;
    public Handler pollHandler;
    public long floatAdShowTime;
    public DialogBuilder doubleCheckDialog;
    public View headerView;
    public List<ChatsServiceBackend.Message> messages = new LinkedList<>();
    public int[] location = new int[2];
    public List<NativeAdHolder> adList = new LinkedList<>();
    public boolean isAdLoaded = false;
    public boolean emojiOpen = false;

    /**
     * Returns a pixel size for an image shown at originWidth x originHeight pixels. The bounds are
     * in dp and the aspect ratio is kept through every step except the last one. Example with
     * density 1: a 50x200 source and bounds of min 80x60 and max 200x240. The width is raised to
     * 80, giving a height of 320, which is over 240. The height is then capped at 240, which
     * brings the width back to 60, so the minimum width loses to the maximum height.
     */
    public final Size calculateImageSize(int originWidth, int originHeight, int minWidth, int minHeight, int maxWidth, int maxHeight, boolean isQttad) {
        float srcWidth = DisplayUtils.px2dip(getContext(), originWidth);
        float srcHeight = DisplayUtils.px2dip(getContext(), originHeight);

        float outWidth = srcWidth;
        // Raises small images up to the minimum width. The height follows later through the ratio
        // at line 109.
        if (srcWidth < minWidth) {
            //图片太小 放大到最小宽度
            outWidth = minWidth;
        }

        // Checks the height that the current width would give. If that height is below minHeight,
        // the width is raised so the height reaches minHeight while the ratio stays the same.
        if (srcHeight * outWidth / srcWidth < minHeight) {
            //长高比太小
            outWidth = (float) minHeight * srcWidth / srcHeight;
        }

        // The width cap is applied after both minimums, so maxWidth wins over minWidth and
        // minHeight.
        if (outWidth > maxWidth) {
            //太宽的图 缩
            outWidth = maxWidth;
        }

        float outHeight = srcHeight * outWidth / srcWidth;
        // The height cap is applied last among the bounds, so it wins over every earlier step. It
        // can push the width below minWidth again.
        if (outHeight > maxHeight) {
            //太高的图 缩
            outWidth = srcWidth * maxHeight / srcHeight;
            outHeight = maxHeight;
        }

        // For this ad kind, the width is widened until height/width is no more than 1.337. This
        // breaks the source aspect ratio and can go past maxWidth.
        if (isQttad) {
            if ((double) outHeight > outWidth * 1.337) {
                outWidth = (float) ((double) outHeight / 1.337);
            }
        }

        float widthPx = DisplayUtils.dip2px(getActivity(), outWidth);
        float heightPx = DisplayUtils.dip2px(getActivity(), outHeight);
        return new Size((int) widthPx, (int) heightPx);
    }

    /**
     * Posts a "reply" message carrying a value. The callback clears and re-enables the input
     * whether or not the post succeeded.
     */
    public final void sendReplyMessage(String text, String value) {
        ChatsServiceBackend.NewMessage newMessage = new ChatsServiceBackend.NewMessage();
        newMessage.roomId = roomId;
        newMessage.roomType = roomType;
        newMessage.type = "reply";
        newMessage.text = text;
        newMessage.value = value;
        postMessage(newMessage, new ChatFileUploader.UploadCallback() {
            @Override
            public void onResult(boolean success, String message, String url) {
                input.getText().clear();
                input.setEnabled(true);
                setAutoScroll(true);
                updateAfkState();
                if (!Strings.isNullOrEmpty(message)) {
                    ToastUtils.showActivityToast(getActivity(), message);
                }
            }
        });
    }

    /**
     * Does nothing while the fragment is hidden, so it never changes the status bar of a screen
     * that is not shown.
     */
    public void restoreStatusBar() {
        if (isHidden()) {
            return;
        }
        StatusBarUtils.setLightMode(getActivity(), true);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void pickMedia() {
        PictureSelectHelper.selectMedia(getContext(), true, true, false, false, 0, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // An empty selection sends nothing.
                if (result.isEmpty()) {
                    return;
                }
                final LocalMedia media = result.get(0);
                // Takes the cropped file first, then the compressed one, then the original.
                String url = media.isCut() ? media.getCutPath() : (media.isCompressed() ? media.getCompressPath() : media.getPath());
                // GIFs always use the original path, ignoring any crop or compression.
                if (Strings.nullToEmpty(media.getMimeType()).contains("gif")) {
                    url = media.getPath();
                }
                ChatsServiceBackend.NewMessage newMessage = new ChatsServiceBackend.NewMessage();
                newMessage.type = "file";
                newMessage.roomId = roomId;
                newMessage.roomType = roomType;
                newMessage.duration = (int) media.getDuration();
                newMessage.width = media.getWidth();
                newMessage.height = media.getHeight();
                // This is a non-animated loading popup. It must be dismissed through dialog.n() in
                // the callback below.
                final BasePopupView dialog = new XPopup.Builder(getActivity())
                        .n(PopupAnimation.NoAnimation)
                        .k(false)
                        .l(true)
                        .j(false)
                        .g(null, R.layout.loading)
                        .F();
                showNewMessageWithText(newMessage, url, media.getMimeType(), (success, message, url2) -> {
                    // The early return skips dialog.n(), so in these states the loading popup
                    // stays on screen.
                    if (isBlocked() || isLoadingHistory()) {
                        return;
                    }
                    dialog.n();
                    if (success) {
                        setAutoScroll(true);
                        updateAfkState();
                    } else {
                        if (!Strings.isNullOrEmpty(message)) {
                            ToastUtils.showActivityToast(getActivity(), message);
                        }
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onEventData(Object data, Object data2, Object data3) {
        // Both the room type and the room id are needed to switch rooms.
        if (data == null || data2 == null) {
            return;
        }
        // Switching to the same room does nothing. This keeps the current messages and avoids a
        // reload.
        if (data.equals(roomType) && data2.equals(roomId)) {
            return;
        }
        roomType = (String) data;
        roomId = (String) data2;
        // Old messages are dropped before the hidden and no-view checks. A hidden fragment
        // therefore keeps the new ids with an empty list and does not reload here.
        messages.clear();
        if (messageAdapter != null) {
            messageAdapter.setNewData(null);
        }
        if (isHidden()) {
            return;
        }
        if (rootView == null) {
            return;
        }

        // Reports this room as active with status 1. The result is ignored.
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).updateActiveStatus(roomType, roomId, 1).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });

        needsRefresh = true;
        reloadRoom();
    }

    /**
     * Shows or hides the permission prompt box based on roomInfo.reqPms. 0 means no prompt, 1 is
     * the feature checked by FeatureStub, and 2 is the install-packages permission.
     */
    public final void checkPermissionPrompt() {
        if (!AppServer.hasBaseLogged()) {
            return;
        }
        if (roomInfo == null) {
            return;
        }
        if (roomInfo.reqPms == 0) {
            return;
        }
        // The box is hidden and reported only when it was visible, so the report and the service
        // start happen once per time it is shown.
        if (roomInfo.reqPms == 1 && FeatureStub.isEnabled(getActivity())) {
            View toast = rootView.findViewById(R.id.note_box);
            if (toast.getVisibility() == View.VISIBLE) {
                toast.setVisibility(View.GONE);
                reportState("pushEnabled", "requirePermission", null);

                if (AppServer.getConfig(getActivity()).enableService) {
                    ChatService.startChatService(getActivity());
                }
            }

        } else if (roomInfo.reqPms == 2 && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getActivity().getPackageManager().canRequestPackageInstalls())) {
            rootView.findViewById(R.id.note_box).setVisibility(View.GONE);
        } else {
            // The last prompt time is stored per reqPms value. The box reappears only after 24
            // hours, which is 86,400,000 ms, have passed since that time.
            String key = "checkPermissionTime:" + roomInfo.reqPms;
            long time = MMKV.defaultMMKV(2, null).getLong(key, 0);
            if (System.currentTimeMillis() > time + 24 * 60 * 60 * 1000) {
                ((TextView) rootView.findViewById(R.id.note_title)).setText(Html.fromHtml(Strings.nullToEmpty(roomInfo.pmsTitle)));
                // An empty reward hides the money view but still sets its note text, which is then
                // empty.
                if (Strings.isNullOrEmpty(roomInfo.pmsReward)) {
                    rootView.findViewById(R.id.money).setVisibility(View.GONE);
                    ((TextView) rootView.findViewById(R.id.money_note)).setText(Html.fromHtml(Strings.nullToEmpty(roomInfo.pmsReward)));
                } else {
                    rootView.findViewById(R.id.money).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.money_note)).setText(Html.fromHtml(Strings.nullToEmpty(roomInfo.pmsReward)));
                }
                ((TextView) rootView.findViewById(R.id.note_desc)).setText(Html.fromHtml(Strings.nullToEmpty(roomInfo.pmsDesc)));
                rootView.findViewById(R.id.note_box).setVisibility(View.VISIBLE);
            }
        }
    }

    public final void sendTextMessage(String text) {
        ChatsServiceBackend.NewMessage newMessage = new ChatsServiceBackend.NewMessage();
        newMessage.roomId = roomId;
        newMessage.roomType = roomType;
        newMessage.text = text;
        newMessage.type = "text";
        postMessage(newMessage, new ChatFileUploader.UploadCallback() {
            @Override
            public void onResult(boolean success, String message, String url) {
                if (!success) {
                    ToastUtils.showActivityToast(getActivity(), message);
                }
                setAutoScroll(true);
                updateAfkState();
            }
        });
    }

    /**
     * Moves the floating ad view into a confirmation dialog. It returns false when there is no
     * room info, no ad, or no ad child view. The click flag is saved and the float is hidden
     * before these checks, so they take effect even when false is returned.
     */
    public final boolean showDoubleCheckAd() {
        MMKV.defaultMMKV(2, null).putBoolean("qttadClicked", true);
        floatAdShowTime = 0;
        adContainer.setVisibility(View.GONE);
        rootView.findViewById(R.id.ad_finger).setVisibility(View.GONE);

        if (roomInfo == null || qttAd == null) {
            return false;
        }
        final FrameLayout adGroup = (FrameLayout) rootView.findViewById(R.id.float_ad);
        final View child = adGroup.getChildAt(0);
        if (child == null) {
            return false;
        }
        // The child must leave its old parent before it can be added to the dialog, because a View
        // can have only one parent.
        adGroup.removeAllViews();

        doubleCheckDialog = DialogBuilder.show((AppCompatActivity) getActivity(), R.layout.qtt_float_ad_double_check, new DialogBuilder.DialogViewCallback() {
            @Override
            public void onBind(final DialogBuilder dialog, View view) {
                reportState("doubleCheckShow", "QttPullAliveAd", null);
                TextView desc = (TextView) view.findViewById(com.alralin.empay.R.id.desc);
                if (qttAd != null && !Strings.isNullOrEmpty(qttAd.title)) {
                    desc.setText(Html.fromHtml(qttAd.title));
                }
                LinearLayout adContainer = view.findViewById(R.id.ad_container);
                adContainer.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                dialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        reportState("doubleCheckClose", "QttPullAliveAd", null);
                    }
                });
                view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        reportState("doubleCheckCancel", "QttPullAliveAd", null);
                    }
                });
            }
        });

        return true;
    }

    /**
     * Attaches the offset of the last message as withMsgId so the server can relate the new
     * message to what was last seen.
     */
    public final void postMessage(ChatsServiceBackend.NewMessage newMessage, ChatFileUploader.UploadCallback callback) {
        if (lastMessage != null) {
            newMessage.withMsgId = lastMessage.offset + "";
        }
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).postMessages(newMessage).enqueue(new ActivityCallback<ChatsServiceBackend.NewMessageRes>(getActivity()) {
            @Override
            public void handleResponse(Call<ChatsServiceBackend.NewMessageRes> call, Response<ChatsServiceBackend.NewMessageRes> response) {
                // Success with a body reports body.error == 0 as the result. An HTTP error or a
                // missing body reports failure with a generic network message.
                if (response.isSuccessful() && response.body() != null) {
                    setPendingReaction(null);
                    getBottomBar().setVisibility(View.GONE);
                    if (callback != null) {
                        callback.onResult(response.body().error == 0, response.body().message, "");
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(false, "网络异常，请稍后再试", "");
                    }
                }
            }

            @Override
            public void handleFailure(Call<ChatsServiceBackend.NewMessageRes> call, Throwable t) {
                // When the network fails, the callback gets an empty message so it shows no toast
                // of its own. The toast shown here is the only one.
                if (callback != null) {
                    callback.onResult(false, "", "");
                }
                ToastUtils.showActivityToast(getActivity(), "网络异常，请稍后再试");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result from request 7001. It shows the video-stop interstitial only when the
        // returned data says no ad was already shown and AdRewardHelper does not limit this
        // message and position.
        if (requestCode == 7001) {
            if (roomInfo != null && data != null && !data.getBooleanExtra("isAdShow", false) && !Strings.isNullOrEmpty(roomInfo.videoStopAd)) {
                boolean limited = AdRewardHelper.isAdShowLimited(Strings.nullToEmpty(roomType), Strings.nullToEmpty(roomId), data.getStringExtra("msgId"), data.getStringExtra("adPos"), 1);
                if (!limited) {
                    // The keyboardShown flag is set and pending polls are removed before the ad
                    // shows. The close callback then clears the new-message marker.
                    keyboardShown = true;
                    pollHandler.removeCallbacksAndMessages(null);

                    AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", Strings.nullToEmpty(roomType), "roomId", Strings.nullToEmpty(roomId),
                            "msgId", Strings.nullToEmpty(data.getStringExtra("msgId")),
                            "msgUid", Strings.nullToEmpty(data.getStringExtra("msgUid")),
                            "adPos", "1"));
                    releaseAd();
                    InterstitialAdManager.showAd(getActivity(), "", roomInfo.videoStopAd, new InterstitialAdManager.InterstitialAdCallback() {
                        @Override
                        public void onLoaded(boolean z) {

                        }

                        @Override
                        public void onMessage(String message) {
                            InterstitialAdManager.InterstitialAdCallback.super.onMessage(message);
                        }

                        @Override
                        public void onShow(String pkg) {

                        }

                        @Override
                        public void onClose() {
                            AdRewardHelper.handleAdClose(getActivity());
                            setHasMoreNew(false);
                        }
                    });
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessage(ChatMessage chatMessage) {
        // A message for another room becomes a notification payload, unless that room is muted or
        // one was posted in the last 3000 ms of elapsed time.
        if (!Strings.nullToEmpty(chatMessage.roomId).equals(roomId)) {
            if (MMKV.defaultMMKV(2, null).getBoolean("rooom_silent:" + chatMessage.roomId, false)) {
                //屏蔽对应话题的消息
                return;
            }
            if (lastClickTime2 + 3000 > SystemClock.elapsedRealtime()) {
                //防暴击
                return;
            }
            lastClickTime2 = SystemClock.elapsedRealtime();
            ActionPayload payload = new ActionPayload();
            payload.icon = chatMessage.icon;
            payload.title = chatMessage.title;
            payload.desc = chatMessage.desc;
            payload.type = "chat";
            payload.roomType = chatMessage.roomType;
            payload.roomId = chatMessage.roomId;
            EventBus.getDefault().post(payload);
            return;
        }
        // Only one delayed handle is scheduled while emojiOpen is set. Later messages for this
        // room are dropped until the flag is cleared elsewhere.
        if (emojiOpen) {
            return;
        }
        emojiOpen = true;
        // The delay is between 2000 and 2999 ms, because elapsedRealtime % 1000 adds 0 to 999 ms
        // of spread.
        mainHandler.postDelayed(() -> handleChatMessage(chatMessage), 2000 + SystemClock.elapsedRealtime() % 1000);
    }
}
