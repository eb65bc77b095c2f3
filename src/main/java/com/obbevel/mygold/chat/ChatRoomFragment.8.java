package com.obbevel.mygold.chat;
import android.Manifest;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.sdk.dp.IDPElement;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ad.InterstitialAdManager;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NativeAdHolder;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.ToastUtils;

import events.LoginEvent;
import events.RefreshEvent;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import media.VideoPlayerUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timer.AdTimer;

import app.ads.AdCallbackHelper;
import app.ads.NativeFeedAdLoader;
import app.ads.VideoCardLoader;

public class ChatRoomFragment extends BaseFragment implements NativeFeedAdLoader.LoadListener, Refreshable {
    public String roomId;
    public String roomType;
    public boolean needsRefresh;
    public boolean isLoadingRoom;
    public boolean adPending;
    public String adId;

    public Handler mainHandler;

    public TextView countdownText;
    public Handler uiHandler;//倒计时计时器

    public long lastClickTime = 0;

    public Handler pollHandler;
    public Handler afkHandler;

    public QuickAdapter messageAdapter;
    public RecyclerView messageRecycler;
    public EditText inputEdit;
    public List<ChatsServiceBackend.Message> messages = new LinkedList<>();
    public boolean autoScroll2 = true;
    public boolean autoScroll = true;
    public VideoCardLoader adLoader;

    public NativeFeedAdLoader chatAdLoader;
    public NativeFeedAdLoader feedAdLoader;

    public List<NativeAdHolder> adList = new LinkedList<>();
    public ToolsQuickAdapter toolsAdapter;
    public ChatFileUploader presenter;
    public Map<Integer, ChatsServiceBackend.Message> messageById = new HashMap<>();
    public View contentView3;

    public boolean emojiOpen = false;
    public boolean isEndReached = false;

    public ChatsServiceBackend.Message pendingMessage;
    public boolean adShowing = false;
    public boolean keyboardShown;
    public View leftAnchorView;
    public LinkedList<IDPElement> dpElements = new LinkedList<>();
    public View rootView;

    public TextView balanceText2;

    public AdTimer adTimer;

    @Override
    public void onDestroyView() {
        // The video loader, content elements and cached native ads are released before the handler
        // callbacks are cleared, so the view can be torn down without these objects outliving it.
        adLoader.release();
        for (IDPElement dpElement : dpElements) {
            dpElement.destroy();
        }
        dpElements.clear();
        for (NativeAdHolder nativeFeedAd : adList) {
            NativeFeedAdLoader.releaseCachedAd(nativeFeedAd);
        }
        adList.clear();
        if (chatAdLoader != null) {
            chatAdLoader.clearCache();
            chatAdLoader = null;
        }
        if (feedAdLoader != null) {
            feedAdLoader.clearCache();
            chatAdLoader = null;
        }
        // Removing every callback and message (null token) stops delayed work from touching views
        // after they are destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        emojiOpen = false;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing the fragment is routed to the same pause and resume logic as the
        // lifecycle, so timers and active status follow what the user can see.
        if (!isHidden()) {
            onResume();
        } else {
            onPause();
        }
    }

    /**
     * 登录通知刷新
     */
    @Override
    public void onLogin(LoginEvent event) {
        super.onLogin(event);
        // A login only refreshes a room that is visible and attached.
        if (isHidden() || isDetached()) {
            return;
        }
        ChatsServiceBackend backend = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        backend.updateActiveStatus(roomType, roomId, 1).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
        // needsRefresh is set before loadRoomInfo so the load that follows is treated as a full
        // refresh.
        needsRefresh = true;
        loadRoomInfo();
    }

    /**
     * 页面有更新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RefreshEvent event) {
        refresh();
    }

    @Override
    public void onPause() {
        // isEndReached is set while paused and cleared again in onStart and onResume.
        isEndReached = true;
        uiHandler.removeCallbacksAndMessages(null);
        pollHandler.removeCallbacksAndMessages(null);
        for (NativeAdHolder nativeAdHolder : adList) {
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 2 is the calendar permission request; the outcome is reported as refused or
        // granted, and unread counts are reset only when it is granted.
        if (requestCode == 2) {
            // Runtime permissions exist only from API 23; below that the permission counts as
            // granted.
            if (Build.VERSION.SDK_INT >= 23) {
                if (getActivity().checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != 0) {//没有权限
                    reportState("refuse", "WRITE_CALENDAR", null);
                    return;
                }
            }
            reportState("GRANTED", "WRITE_CALENDAR", null);
            // Posting with zero delay runs resetUnread after the permission callback has returned.
            afkHandler.postDelayed(this::resetUnread, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden fragments still get onResume from the host; returning here keeps them from
        // reporting the room as active or starting timers.
        if (isHidden()) {
            return;
        }
        for (NativeAdHolder nativeAdHolder : adList) {
            TTFeedAd feedAd = nativeAdHolder.feedAd;
        }
        restoreStatusBar();
        isEndReached = false;
        adLoader.resume();
        adShowing = false;
        if (!AppServer.isDuoduoVersion() && !AppServer.isDuoBaoQunVersion()) {
            checkPermissionPrompt();
        }
        // The server is told the user is active (1) in this room on resume and after login, and
        // inactive (0) in onStop; both results are ignored.
        ChatsServiceBackend backend = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        backend.updateActiveStatus(roomType, roomId, 1).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
        if (autoScroll) {
            messageRecycler.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
        // isLoadingRoom makes this resume skip one reload: the flag is consumed here instead of
        // starting a second room and message load.
        if (isLoadingRoom) {
            isLoadingRoom = false;
        } else {
            loadRoomInfo();
            loadMessages();
        }

        // Clearing before posting keeps a single one-second tick running, even when onResume runs
        // twice, as it can through onHiddenChanged.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.postDelayed(this::runTimerTick, 1000);

        // A pending message ad takes priority over the adId interstitial; each branch clears
        // adPending before showing, so one resume shows at most one ad.
        if (adPending && pendingMessage != null) {
            adPending = false;
            showAdForMessage(pendingMessage);
            return;
        }
        if (adPending && !Strings.isNullOrEmpty(adId)) {
            adPending = false;
            AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", Strings.nullToEmpty(roomType), "roomId", Strings.nullToEmpty(roomId)));
            // The ad timer is cancelled and adShowing is set before the interstitial opens, so
            // link clicks are ignored while it is on screen.
            releaseAd();
            InterstitialAdManager.showAd(getActivity(), "", adId, new InterstitialAdManager.InterstitialAdCallback() {
                @Override
                public void onLoaded(boolean b) {

                }

                @Override
                public void onMessage(String s) {
                    AdCallbackHelper.onMessage(this, s);
                }

                @Override
                public void onShow(String id) {

                }

                @Override
                public void onClose() {
                    // When the interstitial closes, the ad records are reported together with the
                    // room parameters set just before showing.
                    ChatRoomFragment.setHasMoreNew(ChatRoomFragment.this, false);
                    AdRewardHelper.reportAdRecords(getActivity());
                }
            });
            return;
        }
        adPending = false;
        // keyboardShown likewise skips hideChatActivity for exactly one resume.
        if (keyboardShown) {
            keyboardShown = false;
        } else {
            pollHandler.postDelayed(this::hideChatActivity, 1000);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isHidden()) {
            return;
        }
        isEndReached = false;
    }

    @Override
    public void onStop() {
        // Playback, timers and polling stop before the room is reported inactive, so nothing keeps
        // running once the screen is no longer visible.
        VideoPlayerUtils.getInstance().stop();
        uiHandler.removeCallbacksAndMessages(null);
        pollHandler.removeCallbacksAndMessages(null);
        ChatsServiceBackend backend = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        backend.updateActiveStatus(roomType, roomId, 0).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
        super.onStop();
    }

    @Override
    public Payload createPayload() {
        Payload model = new Payload();
        model.first = roomType;
        model.second = roomId;
        return model;
    }

    public final void showWithdrawDialog(String type, String param, String withdrawDialog) {
        // A null param means there is no withdraw config to parse, so no dialog is shown.
        if (param == null) {
            return;
        }
        Gson gson = new Gson();
        ChatsServiceBackend.WithdrawConfigItem config = gson.fromJson(param, ChatsServiceBackend.WithdrawConfigItem.class);

        // After the withdraw finishes, the feed ads are reloaded.
        WithdrawOkDialog.runWithdrawInBackground((AppCompatActivity) getActivity(), "pin", config, () -> {
            refreshFeedAds();
        });
    }

    /**
     * The file is uploaded first and the message is sent only after the upload succeeds, with the
     * returned file URL; on failure the callback gets the upload error and no message is sent.
     */
    public final void uploadAndSend(ChatsServiceBackend.NewMessage newMessage, String path, String mime, ChatFileUploader.UploadCallback callback) {
        presenter.startUpload(getActivity(), path, mime, new ChatFileUploader.UploadCallback() {
            @Override
            public void onResult(boolean succeed, String error, String fileUrl) {
                if (succeed) {
                    newMessage.file = fileUrl;
                    ChatRoomFragment.showNewMessage(ChatRoomFragment.this, newMessage, callback);
                    return;
                }
                if (callback != null) {
                    callback.onResult(succeed, error, fileUrl);
                }
            }
        });
    }


    /**
     * 聊天室删除功能，真正的删除动作这里
     */
    public final void removeMember(String member) {
        ChatsServiceBackend.DeleteMembersReq r = new ChatsServiceBackend.DeleteMembersReq();
        r.roomType = roomType;
        r.roomId = roomId;
        r.member = member;

        ChatsServiceBackend backend = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        backend.deleteMembers(r).enqueue(new ActivityCallback<ChatsServiceBackend.BaseRes>(getActivity()) {
            @Override
            public void handleResponse(Call<ChatsServiceBackend.BaseRes> call, Response<ChatsServiceBackend.BaseRes> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // error 0 means the member was removed; the server message is shown for both
                    // success and failure.
                    if (response.body().error == 0) {
                        ChatRoomFragment.updateAfkState(ChatRoomFragment.this);
                    }
                    ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), response.body().message + "");
                } else {
                    ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "网络异常，请稍后再试");
                }
            }

            @Override
            public void handleFailure(Call<ChatsServiceBackend.BaseRes> call, Throwable t) {
                ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "网络异常，请稍后再试");
            }
        });
    }


    public final void sendTextMessage2(String text) {
        // The more bar and input stay disabled until the send callback runs, which blocks a second
        // send of the same text; the callback re-enables them and clears the input on both success
        // and failure.
        contentView3.setEnabled(false);
        inputEdit.setEnabled(false);

        ChatsServiceBackend.NewMessage newMessage = new ChatsServiceBackend.NewMessage();
        newMessage.roomId = roomId;
        newMessage.roomType = roomType;
        newMessage.text = text;
        newMessage.type = "text";
        postMessage(newMessage, new ChatFileUploader.UploadCallback() {
            @Override
            public void onResult(boolean succeed, String error, String fileUrl) {
                if (!succeed) {
                    ToastUtils.showActivityToast(getActivity(), error);
                }
                getMoreBar(ChatRoomFragment.this).setEnabled(true);
                getInputEdit(ChatRoomFragment.this).getText().clear();
                getInputEdit(ChatRoomFragment.this).setEnabled(true);
                // After sending its own message, the view scrolls to the bottom again.
                ChatRoomFragment.setAutoScroll(ChatRoomFragment.this, true);
                ChatRoomFragment.updateAfkState(ChatRoomFragment.this);
            }
        });
    }

    public final void deleteMessage(ChatsServiceBackend.Message item) {
        ChatsServiceBackend.DeleteMessageReq r = new ChatsServiceBackend.DeleteMessageReq();
        r.roomType = roomType;
        r.roomId = roomId;
        // The message to delete is identified by room plus its offset.
        r.offset = item.offset;

        ChatsServiceBackend backend = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        backend.delMessage(r).enqueue(new ActivityCallback<ChatsServiceBackend.BaseRes>(getActivity()) {


            @Override
            public void handleFailure(Call<ChatsServiceBackend.BaseRes> call, Throwable t) {
                ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "网络异常，请稍后再试");
            }

            @Override
            public void handleResponse(Call<ChatsServiceBackend.BaseRes> call, Response<ChatsServiceBackend.BaseRes> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().error == 0) {
                        // After a successful delete, auto-scroll is turned off so the list stays
                        // where the user was.
                        ChatRoomFragment.setAutoScroll(ChatRoomFragment.this, false);
                        ChatRoomFragment.updateAfkState(ChatRoomFragment.this);
                    }
                    // A successful reply with an empty message shows no toast.
                    if (!Strings.isNullOrEmpty(response.body().message)) {
                        ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), response.body().message + "");
                    }
                } else {
                    ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "网络异常，请稍后再试");
                }
            }
        });
    }

    /**
     * 语音消息提交发区
     */
    public final void sendVoiceMessage(Uri filePath, int duration) {
        // A recording whose file does not exist is reported and never uploaded.
        File voiceFile = new File(filePath.getPath());
        if (!voiceFile.exists()) {
            ToastUtils.showActivityToast(getActivity(), "语音录制失败");
            reportState("fileNotExit", "AudioRecord", null);
            return;
        }

        ChatsServiceBackend.NewMessage newMessage = new ChatsServiceBackend.NewMessage();
        newMessage.type = "voice";
        newMessage.roomId = roomId;
        newMessage.roomType = roomType;
        newMessage.duration = duration;
        // Voice messages are uploaded as AMR audio and carry their duration.
        uploadAndSend(newMessage, filePath.getPath(), "audio/amr", (ok, error, file) -> {
            handleLoadResult(ok, error, file);
        });
    }


    @Override
    public void refresh() {
        if (isHidden() || isDetached()) {
            return;
        }
        // A refresh request is dropped while a message load or refresh is already running, so
        // overlapping requests start only one load.
        if (isLoadingMessages() || isRefreshing()) {
            return;
        }
        needsRefresh = true;
        loadRoomInfo();
    }


    public final void releaseAd() {
        // adShowing stays true until the next onResume resets it.
        adShowing = true;
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
    }


    public final void handleUrlSpan(SpannableString span, URLSpan urlSpan) {
        int start = span.getSpanStart(urlSpan);
        int end = span.getSpanEnd(urlSpan);
        // An empty span range covers no text, so there is nothing to make clickable.
        if (start == end) {
            return;
        }
        int flag = span.getSpanFlags(urlSpan);
        String urlStr = urlSpan.getURL();
        if (Strings.isNullOrEmpty(urlStr)) {
            return;
        }
        Uri uri = Uri.parse(urlStr);
        // Only links with the mychat, http or https scheme become clickable; any other link is
        // left as the plain URLSpan it already is.
        if (!"mychat".equals(uri.getScheme()) && !"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
            return;
        }
        span.setSpan(new ClickableSpan() {
            public long lastClick = 0;

            @Override
            public void onClick(@NonNull View widget) {
                if (isAdShowing(ChatRoomFragment.this)) {// 广告显示时点击无效
                    return;
                }
                // The click is ignored until 500 ms after the time returned by getLastOffset, so a
                // link tapped right after that moment does nothing; the per-span lastClick check
                // below adds a second 500 ms guard for repeated taps on the same link.
                if (getLastOffset(ChatRoomFragment.this) + 500 < SystemClock.elapsedRealtime()) {

                    if (lastClick + 500 < SystemClock.elapsedRealtime()) {// 500ms 内的重复点击忽略
                        lastClick = SystemClock.elapsedRealtime();
                        reportState("onClick", "ATagOfText", ImmutableMap.of("url", Strings.nullToEmpty(urlStr)));
                        if (Strings.isNullOrEmpty(urlStr)) {
                            return;
                        }
                        Uri uri = Uri.parse(urlStr);
                        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                            sendTextMessage(ChatRoomFragment.this, "web", urlStr, "", true);
                        } else if ("mychat".equals(uri.getScheme())) {
                            // For mychat links, the withMsg query parameter holds a JSON message;
                            // when it is present and parses to a message, the link is bound to
                            // that message, otherwise the host and param0/param1 are sent as a new
                            // message.
                            String withMsg = uri.getQueryParameter("withMsg");
                            ChatsServiceBackend.Message message = null;
                            if (!Strings.isNullOrEmpty(withMsg)) {
                                message = new Gson().fromJson(withMsg, ChatsServiceBackend.Message.class);
                            }
                            if (message != null) {
                                bindMessageView(ChatRoomFragment.this, message, null,
                                        uri.getHost(), uri.getQueryParameter("param0"), uri.getQueryParameter("param1"));
                            } else {
                                sendTextMessage(ChatRoomFragment.this, uri.getHost(), uri.getQueryParameter("param0"), uri.getQueryParameter("param1"), true);
                            }
                        }
                    }
                }
            }
        }, start, end, flag);
    }

    public final void updateScrollState(ChatMessage chatMessage) {
        // autoScroll2 records the autoScroll value from before the reload, so the load can decide
        // whether to keep the list pinned to the bottom.
        if (autoScroll) {
            autoScroll2 = true;
        } else {
            autoScroll2 = false;
        }
        loadMessages();
    }


    public final void submitReport() {
        RadioGroup tabRadios = rootView.findViewById(R.id.radios);
        RadioButton checkedButton = tabRadios.findViewById(tabRadios.getCheckedRadioButtonId());
        // No checked radio button means no report type was chosen, so nothing is sent.
        if (checkedButton == null) {//未选择举报类型
            ToastUtils.showActivityToast(getActivity(), "请选择投诉内容的类型");
            return;
        }

        //拼提交数据
        ChatsServiceBackend.SendReportReq sendApplyInfo = new ChatsServiceBackend.SendReportReq();
        EditText editText = rootView.findViewById(R.id.report_text_input);

        sendApplyInfo.roomId = roomId;
        sendApplyInfo.roomType = roomType;
        sendApplyInfo.desc = editText.getText().toString();
        sendApplyInfo.type = checkedButton.getText().toString();
        // The report carries every message in messageById together with the user's description and
        // the chosen type.
        sendApplyInfo.messages = messageById;

        ChatsServiceBackend backend = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        backend.sendTipOff(sendApplyInfo).enqueue(new ActivityCallback<Void>(getActivity()) {

            @Override
            public void handleResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    loadNextPage(ChatRoomFragment.this);
                    ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "我们已收到你的投诉，感谢你的支持");
                } else {
                    ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "网络异常请稍后再试");
                }
            }

            @Override
            public void handleFailure(Call<Void> call, Throwable t) {
                ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "网络异常请稍后再试");
            }
        });
    }

    @Override
    public void setCloseListener(CloseListener closeListener) {
        super.setCloseListener(closeListener);
    }
}
