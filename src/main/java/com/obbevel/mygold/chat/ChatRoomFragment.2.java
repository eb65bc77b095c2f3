package com.obbevel.mygold.chat;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.BasePopupView;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.LongVideoFullscreenActivity;
import com.obbevel.mygold.ad.InterstitialAdManager;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.chat.service.ChatsServiceBackend.GetMessagesRes;
import com.obbevel.mygold.chat.service.ChatsServiceBackend.Message;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.FeedVideoItem;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.ActivityCallback;
import com.tencent.mmkv.MMKV;

import dialogs.AlertBox;
import dialogs.LayoutDialog;
import ui.popup.TextInfo;

import events.LoginRequiredEvent;
import events.NavigateEvent;

import org.greenrobot.eventbus.EventBus;

import app.ads.AdCallbackHelper;
import app.ads.NativeFeedAdLoader;

import app.log.AppLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import pictures.PictureSelectHelper;

import popup.Popups;
import com.lxj.xpopup.enums.PopupAnimation;

import retrofit2.Call;
import retrofit2.Response;

public class ChatRoomFragment extends BaseFragment implements NativeFeedAdLoader.LoadListener, Refreshable {
    public View headerView;
    public TextView noticeText;
    public View contentView;
    public View bottomBox;
    public View footerView;
    public ChatsServiceBackend.GetInfoRes roomInfo;
    public NativeFeedAdLoader chatAdLoader;
    public boolean pausedState;
    public TextView titleText;
    public TextView subtitleText;
    public boolean adPending;
    public Runnable pendingTask;
    public QuickAdapter messageAdapter;
    public boolean adShowing;
    public ToolsQuickAdapter toolsAdapter;
    public EmojisQuickAdapter emojisAdapter;
    public Message pendingMessage;
    public String roomType;
    public String roomId;
    public boolean scrolledToBottom;
    public Handler pollHandler;
    public Handler uiHandler;
    public String defaultShareText;
    public Handler mainHandler;
    public List<Message> messages = new LinkedList<>();
    public int[] locationBuffer = new int[2];
    public boolean emptyStateShown = false;
    public Map<Integer, Message> messageById = new HashMap<>();
    public boolean historyLoaded = false;
    public boolean isEndReached = false;
    public boolean hasAnimation = false;

    /**
     * 弹出通用分享弹窗，用于聊天消息 action=share_wx。
     */
    public final void handleShare(String shareText) {
        // An empty argument falls back to defaultShareText; only when both are empty is the text
        // fetched from the server.
        if (Strings.isNullOrEmpty(shareText)) {
            shareText = defaultShareText;
        }
        if (Strings.isNullOrEmpty(shareText)) {
            final BasePopupView dialog = new Popups.Builder(getActivity()).popupAnimation(PopupAnimation.NoAnimation).shadowBackground(false).dismissOnBackPressed(Boolean.TRUE).dismissOnTouchOutside(Boolean.FALSE).asLoading(null, R.layout.loading).show();

            // 从服务器获得分享文案
            NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class)
                    .getShareInfo(roomType, roomId)
                    .enqueue(new ActivityCallback<ChatsServiceBackend.GetShareRes>(getActivity()) {
                                               @Override
                                               public void handleResponse(Call<ChatsServiceBackend.GetShareRes> call,
                                                       Response<ChatsServiceBackend.GetShareRes> response) {
                                                   // The loading popup is dismissed first on every
                                                   // path, so it never stays up after the reply or
                                                   // failure.
                                                   dialog.n();
                                                   if (response.isSuccessful() && response.body() != null) {
                                                       if (response.body().error == 0) {
                                                           // The fetched text is stored before it is sent, so
                                                           // later calls find it set.
                                                           setUserId(ChatRoomFragment.this, response.body().text);
                                                           sendQuickText(ChatRoomFragment.this, getUserId(ChatRoomFragment.this));
                                                       } else {
                                                           ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "网络异常，请稍后再试");
                                                       }
                                                   } else {
                                                       ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "网络异常，请稍后再试");
                                                   }
                                               }

                                               @Override
                                               public void handleFailure(Call<ChatsServiceBackend.GetShareRes> call, Throwable t) {
                                                   dialog.n();
                                                   ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "网络异常，请稍后再试");
                                               }
                                           }

                    );
        } else {
            showShareDialog(shareText);
        }

    }

    public final void handleChatRoomAction(Message message, View view, String action, String param0, String param1) {
        reportState(action, "handleChatRoomAction", ImmutableMap.of("param0", Strings.nullToEmpty(param0), "param1", Strings.nullToEmpty(param1)));

        if ("sign-in".equals(message.action)) {
            requestSignInInfo(message);
        } else if ("voice".equals(message.action)) {
            playVoice(message, view);
        } else if ("video".equals(action)) {
            // Messages whose value is "useTTVideo" are ignored here and open no player.
            if ("useTTVideo".equals(message.value)) {
                return;
            }
            FeedVideoItem item = new FeedVideoItem();
            item.img = param1;
            item.video = param0;
            Intent intent = new Intent(getActivity(), LongVideoFullscreenActivity.class);

            intent.putExtra("info", new Gson().toJson(item));
            intent.putExtra("pos", 0); // 传递视频在列表中的位置

            // Start and stop ads are passed only when the message allows ads; the room info itself
            // is passed either way.
            if (roomInfo != null && message.showAd) {
                intent.putExtra("videoStartAd", roomInfo.videoStartAd);
                intent.putExtra("videoStopAd", roomInfo.videoStopAd);
            }
            if (roomInfo != null) {
                intent.putExtra("roomInfo", new Gson().toJson(roomInfo));
            }
            intent.putExtra("roomType", roomType);
            intent.putExtra("roomId", roomId);
            intent.putExtra("msgId", message.offset);
            intent.putExtra("msgUid", message.from);

            // The current ad is released before the full-screen player opens.
            releaseAd();
            // Request code 7001 identifies this player's result in onActivityResult.
            startActivityForResult(intent, 7001);
        } else {
            SoundPlayer.playClick(getActivity());

            if ("redpacket".equals(action)) {
                if (view != null) {
                    LottieAnimationView finger = view.findViewById(R.id.help_finger);
                    if (finger != null) {
                        finger.setVisibility(View.GONE);
                        finger.cancelAnimation();
                    }
                    if (AppServer.hasBaseLogged()) {
                        // Saved only for logged-in users, so a guest still sees the finger hint
                        // after logging in.
                        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putBoolean("redpackFingerShow", true).commit();
                    }
                }
                releaseAd();
                // Set before the red packet request starts.
                isEndReached = true;

                // 提前加载广告
                if (chatAdLoader != null) {
                    chatAdLoader.load(getActivity());
                }

                RedpackDialog.reportAndFetchRedpacket((AppCompatActivity) getActivity(), message, new RedpackDialog.RedpacketCallback() {

                    public boolean handled = false;
                    public String cancelAdText = "";

                    @Override
                    public void onResult(int res, String link) {
                        // Results that arrive while history is loading or the fragment is blocked
                        // are ignored, and handled stays false.
                        if (isLoadingHistory(ChatRoomFragment.this) || isBlocked(ChatRoomFragment.this)) {
                            return;
                        }

                        handled = true;
                        // Result codes 0, 1 and 2 mark the packet as read; other codes leave it
                        // unread.
                        if (res == 0 || res == 1 || res == 2) {
                            markAsRead(message);
                        }

                        // cancelAdText is only set when the message allows ads and the room has a
                        // rewardCancelAd value.
                        if (message.showAd && getRoomInfo2(ChatRoomFragment.this) != null && !Strings.isNullOrEmpty(getRoomInfo2(ChatRoomFragment.this).rewardCancelAd)) {
                            cancelAdText = getRoomInfo2(ChatRoomFragment.this).rewardCancelAd;
                        }
                        // With noAd4Opened, result 0 clears the ad text again, so no ad is
                        // preloaded or shown.
                        if (getRoomInfo2(ChatRoomFragment.this) != null && getRoomInfo2(ChatRoomFragment.this).noAd4Opened && res == 0) {
                            cancelAdText = "";
                        }

                        // 准备breaker/reporter数据
                        if (!Strings.isNullOrEmpty(cancelAdText)) {
                            // Extra params are set before the limit check and preload, so the ad
                            // report carries this room and message.
                            com.obbevel.mygold.chat.AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", Strings.nullToEmpty(getRoomId(ChatRoomFragment.this)),
                                    "roomId", Strings.nullToEmpty(getRoomName(ChatRoomFragment.this)),
                                    "msgId", "" + message.offset,
                                    "msgUid", Strings.nullToEmpty(message.from)));
                            // 检查是否满足准入限制
                            if (!com.obbevel.mygold.chat.AdRewardHelper.isAdShowLimited(Strings.nullToEmpty(getRoomId(ChatRoomFragment.this)), Strings.nullToEmpty(getRoomName(ChatRoomFragment.this)), "" + message.offset, "1", 1)) {

                                InterstitialAdManager.preload(ChatRoomFragment.this.getActivity(), cancelAdText);
                            }
                        }
                        getMessageAdapter(ChatRoomFragment.this).notifyDataSetChanged();
                    }

                    @Override
                    public void onAdShow() {
                        // Turning on the loading-history flag makes the onResult and onClose
                        // guards skip their work while the ad is up.
                        setLoadingHistory(ChatRoomFragment.this, true);
                    }

                    @Override
                    public void onClose() {
                        if (isLoadingHistory(ChatRoomFragment.this) || isBlocked(ChatRoomFragment.this)) {
                            return;
                        }

                        setHasMoreNew(ChatRoomFragment.this, false);
                        setReplyFlag(ChatRoomFragment.this, false);

                        // If this page is still in front, the reply is handled now; otherwise it
                        // is stored with a flag and handled when the page returns.
                        if (((BaseActivity) ChatRoomFragment.this.getActivity()).isTopShowing()) {
                            // 页面没有切走
                            if (!Strings.isNullOrEmpty(cancelAdText)) {
                                onMessageReceived(ChatRoomFragment.this, message);
                            } else {
                                com.obbevel.mygold.chat.AdRewardHelper.reportAdRecords(ChatRoomFragment.this.getActivity());
                            }
                        } else {
                            if (!Strings.isNullOrEmpty(cancelAdText)) {
                                setReplyMessage(ChatRoomFragment.this, message);
                                setChatFlag(ChatRoomFragment.this, true);
                            }
                        }
                        scrollToLatest(ChatRoomFragment.this);
                    }
                }, chatAdLoader);
            } else {
                if ("image".equals(action)) {
                    // The ad is preloaded now and shown later, after the preview closes; adPending
                    // and pendingMessage carry that state.
                    if (message.showAd && roomInfo != null && !Strings.isNullOrEmpty(roomInfo.dlgCloseAd)) {
                        // 准备breaker/reporter数据
                        com.obbevel.mygold.chat.AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", Strings.nullToEmpty(roomType),
                                "roomId", Strings.nullToEmpty(roomId), "msgId", "" + message.offset,
                                "msgUid", Strings.nullToEmpty(message.from)));
                        // 检查是否满足准入限制
                        if (!com.obbevel.mygold.chat.AdRewardHelper.isAdShowLimited(Strings.nullToEmpty(roomType), Strings.nullToEmpty(roomId), "" + message.offset, "", 1)) {
                            InterstitialAdManager.preload(getActivity(), roomInfo.dlgCloseAd);
                        }
                        adPending = true;
                        pendingMessage = message;
                    }

                    ArrayList<LocalMedia> selectList = new ArrayList<>();
                    LocalMedia media = LocalMedia.generateHttpAsLocalMedia(param0);
                    selectList.add(media);
                    PictureSelectHelper.preview(getActivity(), selectList);
                }
                // Every action except video, sign-in and voice also goes through handleAction;
                // query is true, so unknown types fall through to navigation.
                handleAction(action, param0, param1, true);
            }
        }
    }

    public final void showShareDialog(String shareText) {
        LayoutDialog.build((AppCompatActivity) getActivity(), R.layout.share_withwechat_dlg, new LayoutDialog.OnBindView() {
                    @Override
                    public void onBind(LayoutDialog dialog, View view) {
                        view.findViewById(R.id.close)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                        view.findViewById(R.id.button)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        EventBus.getDefault().post(new NavigateEvent("share_wx", shareText));
                                    }
                                });
                    }
                })
                .show();
    }

    /**
     * query controls only the last fallback: unknown types post a NavigateEvent only when it is
     * true. The "vad" type is handled by no branch.
     */
    public final void handleAction(String type, String param0, String param1, boolean query) {
        reportState(type, "handleChatRoomAction2", ImmutableMap.of("param0", Strings.nullToEmpty(param0), "param1", Strings.nullToEmpty(param1)));

        if ("chat".equals(type)) {
            Intent intent = new Intent(getActivity(), ChatRoomActivity.class);
            intent.putExtra("type", param0);
            intent.putExtra("id", param1);
            startActivity(intent);
            // This room is closed once the new room's activity has been started.
            notifyClose();
        } else if ("pin".equals(type)) {
            // The close ad is preloaded before the dialog opens, so it is ready when the dialog's
            // Runnable asks to show it.
            if (roomInfo != null && !Strings.isNullOrEmpty(roomInfo.dlgCloseAd)) {// 准备breaker/reporter数据
                com.obbevel.mygold.chat.AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", Strings.nullToEmpty(roomType), "roomId", Strings.nullToEmpty(roomId)));
                InterstitialAdManager.preload(getActivity(), roomInfo.dlgCloseAd);
            }
            WithdrawOkDialog.showWithdrawOkView((AppCompatActivity) getActivity(), "pin", new Runnable() {
                @Override
                public void run() {
                    onResumeTask(ChatRoomFragment.this);

                    if (getRoomInfo2(ChatRoomFragment.this) != null && !Strings.isNullOrEmpty(getRoomInfo2(ChatRoomFragment.this).dlgCloseAd)) {
                        InterstitialAdManager.showAd(ChatRoomFragment.this.getActivity(), "", getRoomInfo2(ChatRoomFragment.this).dlgCloseAd, new InterstitialAdManager.InterstitialAdCallback() {
                            @Override
                            public void onLoaded(boolean otherAd) {

                            }

                            @Override
                            public void onMessage(String message) {
                                AdCallbackHelper.onMessage(this, message);
                            }

                            @Override
                            public void onClose() {
                                com.obbevel.mygold.chat.AdRewardHelper.reportAdRecords(ChatRoomFragment.this.getActivity());
                                setHasMoreNew(ChatRoomFragment.this, false);
                            }

                            @Override
                            public void onShow(String id) {

                            }
                        });
                    }

                }
            });
        } else if (!"vad".equals(type)) {

            if ("message".equals(type)) {
                // param1 is parsed as HTML; null title and body are shown as empty strings.
                AlertBox.show((AppCompatActivity) getActivity(), Strings.nullToEmpty(param0), Html.fromHtml(Strings.nullToEmpty(param1)))
                        .setMessageStyle(new TextInfo().setFontSize(17)
                                .setFontColor(getResources().getColor(R.color.main_color)))
                        .setOkButton("关闭");
            } else if ("share_wx".equals(type)) {
                // A logged-out user must log in first. The pending task then sends param0 as a
                // message instead of opening the share dialog.
                if (AppServer.hasBaseLogged()) {
                    handleShare(param0);
                } else {
                    pendingTask = () -> {
                        sendMessageText(param0);
                    };
                    EventBus.getDefault().post(new LoginRequiredEvent(false));
                }
            } else if ("reply".equals(type)) {
                sendReplyMessage(param0, param1);
            } else if ("report".equals(type)) {
                showEmptyState();
            } else if ("send_redpack".equals(type)) {
                Intent intent = new Intent(getActivity(), SendRedpacketActivity.class);
                intent.putExtra("roomType", roomType);
                intent.putExtra("roomId", roomId);
                releaseAd();
                startActivity(intent);
            } else if ("send_media".equals(type)) {
                // 弹出发照片对话框
                pickMedia();
            } else if ("putInSaving".equals(type)) {
                animateFromLeftAnchor(type, param0, param1);
            } else if ("putInSign".equals(type)) {
                animateFromRightAnchor(type, param0, param1);
            } else if ("confirmWithdraw".equals(type)) {
                showWithdrawDialog(type, param0, param1);
            } else if (query) {
                EventBus.getDefault().post(new NavigateEvent(type, param0, param1));
            }

        }
    }

    public final void playVoice(final Message message, View view) {
        // The message is marked read and its unread dot hidden before the dialog opens.
        markReadOnce(message);
        if (view != null) {
            view.findViewById(R.id.unread_flag).setVisibility(View.GONE);
        }

        // Other sounds are muted so they do not play over the voice message.
        SoundPlayer.muteSounds();
        String cancelAdText = null;
        // The dialog gets ad text only when the message allows ads; otherwise it gets null.
        if (message.showAd && roomInfo != null) {
            cancelAdText = roomInfo.voiceDlgAd;
        }

        VoicePlayDialog.show((AppCompatActivity) getActivity(), message,
                cancelAdText,
                (code -> { onReactionClick(message, code); }),
                true
        );
    }

    public final void updateUnreadFlags(java.util.List<Message> messages2) {
        // Empty batch: nothing to compare, and the stored offset is left unchanged.
        if (messages2.size() == 0) {
            return;
        }
        final Message messageLast = messages2.get(messages2.size() - 1);
        final String k = "lastmsg:" + roomType + ":" + roomId;
        // Stored under "lastmsg:<roomType>:<roomId>", one key per room; -1 when the room has never
        // been seen, so every offset counts as new.
        final int lastOffset = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt(k, -1);
        int t = 0;

        // Only messages with an offset past the stored one count. t ends as 0 when none are new, 1
        // when any new one is a red packet, else 2; once 1 it is never lowered back to 2.
        for (Message curMessage : messages2) {
            if (curMessage.offset <= lastOffset) {
                continue;
            }
            if ("redpacket".equals(curMessage.type)) {
                t = 1;
            } else {
                if (t != 1) {
                    t = 2;
                }
            }
        }
        // The newest offset is saved before the silent and ad checks, so a muted room or a showing
        // ad still marks this batch as seen and it will not sound again later.
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putInt(k, messageLast.offset).commit();

        if (MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getBoolean("rooom_silent:" + roomId, false)) {
            return;
        }
        if (adShowing) {
            return;
        }

        // Which sound plays depends only on the sender of the last message in the batch, not on
        // the sender of each new message.
        if (messages2.get(messages2.size() - 1).self) {
            if (t != 0) {
                if (!AppServer.isDuoduoVersion()) {
                    SoundPlayer.playShipSound(getActivity());
                }
            }
        } else {
            if (t == 1) {
                SoundPlayer.playRedPacketSound(getActivity());
            } else if (t == 2) {
                if (!AppServer.isDuoduoVersion()) {
                    SoundPlayer.playClickIfNotMuted(getActivity());
                }
            }
        }
    }

    public final void loadMoreMessages() {
        // hasAnimation guards against a second up-fetch while one is in flight; the up-fetch
        // spinner is still cleared so the list does not stay stuck loading.
        if (hasAnimation) {
            messageAdapter.getUpFetchModule().setUpFetching(false);
            return;
        }
        if (!messages.isEmpty()) {
            // Paging goes backwards from the oldest message held; messages.get(0) must stay the
            // oldest, so new history has to be prepended, not appended.
            final int offset = messages.get(0).offset;
            AppLogger.debug("upFetch start " + offset);
            // Set before the request is sent, so a scroll that arrives while it is pending hits
            // the guard above.
            hasAnimation = true;

            NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class)
                    .getMessages(roomType, roomId, offset, -10) // 取更早的10条
                    .enqueue(new ActivityCallback<GetMessagesRes>(getActivity()) {
                        @Override
                        public void handleResponse(Call<GetMessagesRes> call,
                                                   Response<GetMessagesRes> response) {
                            // Every outcome (items, empty result, HTTP error, failure) clears the
                            // up-fetch flag; leaving any path without it would keep the list in
                            // fetching state.
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().items != null && !response.body().items.isEmpty()) {
                                    prependMessages(ChatRoomFragment.this, response.body().items);
                                    AppLogger.debug("upFetch end " + response.body().items.size());
                                    getMessageAdapter(ChatRoomFragment.this).getUpFetchModule().setUpFetching(false);
                                } else {
                                    getMessageAdapter(ChatRoomFragment.this).getUpFetchModule().setUpFetching(false);
                                }
                                setReplyMode(ChatRoomFragment.this, false);
                            } else {
                                getMessageAdapter(ChatRoomFragment.this).getUpFetchModule().setUpFetching(false);
                                setReplyMode(ChatRoomFragment.this, false);
                                ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "网络异常，请稍后再试");
                            }
                        }

                        @Override
                        public void handleFailure(Call<GetMessagesRes> call, Throwable t) {
                            getMessageAdapter(ChatRoomFragment.this).getUpFetchModule().setUpFetching(false);
                            setReplyMode(ChatRoomFragment.this, false);
                            ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "网络异常，请稍后再试");
                        }
                    });
        } else {
            // Nothing loaded yet means no anchor offset to page from, so the fetch just ends.
            messageAdapter.getUpFetchModule().setUpFetching(false);
        }
    }

    public final void closeInputPanel() {
        // The lookup map and the empty-state flag are reset together with the views, and the
        // adapter redraws to match.
        messageById.clear();
        contentView.setVisibility(View.GONE);
        bottomBox.setVisibility(View.VISIBLE);
        emptyStateShown = false;
        messageAdapter.notifyDataSetChanged();

        // 如果存在输入法软键盘，则隐藏
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 2 is HIDE_NOT_ALWAYS. peekDecorView can be null if the window has no decor yet.
            imm.hideSoftInputFromWindow(getActivity().getWindow().peekDecorView().getWindowToken(), 2);
        }
        // Auto-scroll is turned back on after the panel closes.
        setAutoScroll(true);
    }
}
