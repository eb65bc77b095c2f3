package com.obbevel.mygold.chat;

import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.ad.RewardAdManager;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.ui.TipBubbleHelper;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.NativeAdHolder;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.ToastUtils;
import com.tencent.mmkv.MMKV;

import app.ads.NativeFeedAdLoader;
import app.ads.VideoCardLoader;
import app.log.AppLogger;
import java.util.LinkedList;
import java.util.List;

import support.DialogBuilder;
import support.TaskTimer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatRoomFragment extends BaseFragment implements NativeFeedAdLoader.LoadListener, Refreshable {
    public TextView signTipView;
    public LottieAnimationView likeAnimView;
    public LottieAnimationView rewardAnimView;
    public LottieAnimationView energyProgressAnim;
    public LottieAnimationView levelProgressAnim;
    public View adContainer;
    public ChatsServiceBackend.RequireQttFAdRes qttAdRes;
    public VideoCardLoader videoCardLoader;
    public boolean afkActive;
    public TextView countText;
    public BlockAcsView blockAcsView;
    public TextView levelText;
    public int delayFetchSeconds;
    public TextView energyText;
    public EditText inputEdit;
    public OnItemClickListener toolItemClickListener;
    public LottieAnimationView signAnimView;
    public View blockView;
    public boolean adPending;
    public boolean adShowing;
    public QuickAdapter messageAdapter;
    public boolean isSending;
    public boolean blocked;
    public ChatFileUploader fileUploader;
    public ChatsServiceBackend.Message pendingMessage;
    public String roomType;
    public String roomId;
    public long startTime;
    public TextView onlineText;
    public boolean historyLoaded;
    public DialogBuilder dialogBuilder;
    public ChatsServiceBackend.Message lastMessage;
    public Handler pollHandler;
    public String userId;
    public Handler afkHandler;
    public Handler uiHandler;
    public long adShowTime;
    public long lastFetchTime;
    public TaskTimer taskTimer;
    public List<ChatsServiceBackend.Message> messages = new LinkedList<>();
    public boolean inited = false;
    public boolean isLoading = false;
    public boolean autoScroll = true;
    public boolean emptyStateShown = false;
    public boolean isLoadingMessages = false;
    public boolean floatAdShown = false;
    public boolean hasAnimation = false;
    public boolean isEndReached = false;
    public long lastAdTime = 0L;
    public boolean feedAdShown = false;
    public CalendarInfo calendarInfo = null;

    public final void loadRoomInfo() {
        // Both room type and id are required; without them no request is made.
        if (Strings.isNullOrEmpty(roomType) || Strings.isNullOrEmpty(roomId)) return;
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class)
                .getRoomInfo(roomType, roomId, false)
                .enqueue(new ActivityCallback<ChatsServiceBackend.GetInfoRes>(getActivity()) {
                    @Override
                    public void handleResponse(Call<ChatsServiceBackend.GetInfoRes> call, Response<ChatsServiceBackend.GetInfoRes> response) {
                        ChatsServiceBackend.GetInfoRes res = response.body();
                        if (response.isSuccessful() && res != null) {
                            // The withdraw flag is stored in multi-process mode so other processes
                            // of the app read the same value.
                            MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putBoolean("useWithdrawV3", res.useV3).commit();
                            ChatRoomFragment.setRoomInfo(ChatRoomFragment.this, res);

                            if (ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).preLoadAd) {
                                RewardAdManager.preload(ChatRoomFragment.this.getActivity());
                            }

                            Strings.isNullOrEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).vad);

                            // An empty code id drops the dialog ad loader. A new loader is built
                            // only when none exists or the code id changed, so a repeated
                            // room-info response keeps the cached ad.
                            if (Strings.isNullOrEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).dlgBottomAd)) {
                                ChatRoomFragment.setChatAdLoader(ChatRoomFragment.this, null);
                            } else if (ChatRoomFragment.getChatAdLoader(ChatRoomFragment.this) == null
                                    || !ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).dlgBottomAd
                                    .equals(ChatRoomFragment.getChatAdLoader(ChatRoomFragment.this).getCodeId())) {
                                ChatRoomFragment.setChatAdLoader(ChatRoomFragment.this, new NativeFeedAdLoader(Application.get(),
                                        null, ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).dlgBottomAd, R.layout.native_ad));
                                // The dialog ad image is requested at 375 by 260 dp, converted to
                                // pixels for this device.
                                ChatRoomFragment.getChatAdLoader(ChatRoomFragment.this).setImageSize(
                                        DisplayUtils.dip2px(ChatRoomFragment.this.getActivity(), 375.0F),
                                        DisplayUtils.dip2px(ChatRoomFragment.this.getContext(), 260.0F));
                                ChatRoomFragment.getChatAdLoader(ChatRoomFragment.this).setWrapContent(true);
                                // At most one dialog ad load every 10 seconds. The loaded ad stays
                                // cached for reuse.
                                ChatRoomFragment.getChatAdLoader(ChatRoomFragment.this).setMinIntervalSeconds(10L);
                                ChatRoomFragment.getChatAdLoader(ChatRoomFragment.this).setKeepCached(true);
                                ChatRoomFragment.getChatAdLoader(ChatRoomFragment.this).load(ChatRoomFragment.this.getActivity());
                            }

                            ChatRoomFragment.getSendBar(ChatRoomFragment.this).setVisibility(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).showWithdraw ? View.VISIBLE : View.GONE);
                            // A hint animation shows only until its MMKV clicked flag is set. Each
                            // hint has its own key.
                            if (ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).showWithdraw && ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).finger1
                                    && !MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getBoolean("taskBtnClicked", false)) {
                                ChatRoomFragment.getPraiseAnim(ChatRoomFragment.this).setVisibility(View.VISIBLE);
                                ChatRoomFragment.getPraiseAnim(ChatRoomFragment.this).o();
                            }

                            ChatRoomFragment.getReplyBar(ChatRoomFragment.this).setVisibility(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).showTasks ? View.VISIBLE : View.GONE);
                            ChatRoomFragment.getRetryView(ChatRoomFragment.this).setVisibility(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).showTasks
                                    && ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).taskHot ? View.VISIBLE : View.GONE);
                            // The key is the task action plus "ActionClicked"; a null action
                            // yields the bare "ActionClicked" key.
                            if (ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).showTasks && ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).finger3
                                    && !MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getBoolean(Strings.nullToEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).taskAction) + "ActionClicked", false)) {
                                ChatRoomFragment.getPraiseAnimView(ChatRoomFragment.this).setVisibility(View.VISIBLE);
                                ChatRoomFragment.getPraiseAnimView(ChatRoomFragment.this).o();
                            }

                            ChatRoomFragment.getSignBar(ChatRoomFragment.this).setVisibility(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).showSign ? View.VISIBLE : View.GONE);
                            ChatRoomFragment.getHintView(ChatRoomFragment.this).setVisibility(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).showSign
                                    && ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).signHot ? View.VISIBLE : View.GONE);
                            ChatRoomFragment.getCountText(ChatRoomFragment.this).setText(Strings.nullToEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).signTitle));
                            ChatRoomFragment.getStatusText(ChatRoomFragment.this).setText(Html.fromHtml(Strings.nullToEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).signDesc)));
                            // At most one tip is posted, and the sign tip wins over the withdraw
                            // tip. Both wait 1 s so the bars have been laid out first.
                            if (ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).showSign && !Strings.isNullOrEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).sgTip)) {
                                ChatRoomFragment.getSignBar(ChatRoomFragment.this).postDelayed(this::showSignTip, 1000L);
                            } else if (ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).showWithdraw && !Strings.isNullOrEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).wdTip)) {
                                ChatRoomFragment.getSendBar(ChatRoomFragment.this).postDelayed(this::showWithdrawTip, 1000L);
                            }

                            if (ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).showSign && ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).finger2
                                    && !MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getBoolean("signBtnClicked", false)) {
                                ChatRoomFragment.getLikeAnimView(ChatRoomFragment.this).setVisibility(View.VISIBLE);
                                ChatRoomFragment.getLikeAnimView(ChatRoomFragment.this).o();
                            }

                            ChatRoomFragment.getVoiceView(ChatRoomFragment.this).setVisibility(Strings.isNullOrEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).savingAction) ? View.GONE : View.VISIBLE);
                            ChatRoomFragment.getCancelView(ChatRoomFragment.this).setVisibility(!Strings.isNullOrEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).savingAction)
                                    && ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).savingHot ? View.VISIBLE : View.GONE);
                            ChatRoomFragment.getTimeTextView(ChatRoomFragment.this).setText(Html.fromHtml(Strings.nullToEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).savingTitle)));
                            ChatRoomFragment.getDateText(ChatRoomFragment.this).setText(Html.fromHtml(Strings.nullToEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).savingDesc)));
                            // The action is non-empty inside this branch, so the key always has a
                            // prefix.
                            if (!Strings.isNullOrEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).savingAction) && ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).finger4
                                    && !MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getBoolean(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).savingAction + "ActionClicked", false)) {
                                ChatRoomFragment.getPraiseAnimLottie(ChatRoomFragment.this).setVisibility(View.VISIBLE);
                                ChatRoomFragment.getPraiseAnimLottie(ChatRoomFragment.this).o();
                            }

                            // Balance Setting
                            ChatRoomFragment.getUnreadText(ChatRoomFragment.this).setText("" + res.level);
                            ChatRoomFragment.getOnlineText(ChatRoomFragment.this).setText(Strings.nullToEmpty(res.balance));
                            // Maps a 0..100 progress onto the 17%..83% span of the animation
                            ChatRoomFragment.getSignAnimView(ChatRoomFragment.this).setProgress(res.progress * 0.01F * 0.66F + 0.17F);

                            // Task Setting
                            ChatRoomFragment.getTitleText(ChatRoomFragment.this).setText(Strings.nullToEmpty(res.taskName));
                            ChatRoomFragment.getTimeText(ChatRoomFragment.this).setText(Strings.nullToEmpty(res.taskDesc));

                            if (!Strings.isNullOrEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).type)) {
                                ChatRoomFragment.setRoomType(ChatRoomFragment.this, ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).type);
                            }
                            // A room change invalidates the user id and reports the new room as
                            // active. The result of that report is ignored either way.
                            if (!Strings.isNullOrEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).id)
                                    && !ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).id.equals(ChatRoomFragment.getRoomId(ChatRoomFragment.this))) {
                                ChatRoomFragment.setRoomId(ChatRoomFragment.this, ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).id);
                                ChatRoomFragment.setUserId(ChatRoomFragment.this, null);
                                NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class)
                                        .updateActiveStatus(ChatRoomFragment.getRoomType(ChatRoomFragment.this), ChatRoomFragment.getRoomId(ChatRoomFragment.this), 1)
                                        .enqueue(new Callback<Void>() {
                                            @Override
                                            public void onResponse(Call<Void> call, Response<Void> response) {
                                            }

                                            @Override
                                            public void onFailure(Call<Void> call, Throwable t) {
                                            }
                                        });
                            }

                            // Extras are set after roomType and roomId may have been replaced
                            // above, so ads report the current room.
                            if (ChatRoomFragment.getChatAdLoader(ChatRoomFragment.this) != null) {
                                ChatRoomFragment.getChatAdLoader(ChatRoomFragment.this).setExtras(ImmutableMap.of("roomType", ChatRoomFragment.getRoomType(ChatRoomFragment.this),
                                        "roomId", ChatRoomFragment.getRoomId(ChatRoomFragment.this)));
                            }

                            // A feed loader whose code id no longer matches is dropped here, so
                            // the block below builds a fresh one. Reordering these two blocks
                            // would keep serving the old code.
                            if (ChatRoomFragment.getFeedAdLoader(ChatRoomFragment.this) != null
                                    && !Strings.nullToEmpty(res.msgFeedAd).equals(ChatRoomFragment.getFeedAdLoader(ChatRoomFragment.this).getCodeId())) {
                                ChatRoomFragment.setFeedAdLoader(ChatRoomFragment.this, null);
                            }

                            // This only hides the float box; nothing here shows it again.
                            if (!res.showQttAd || Strings.isNullOrEmpty(res.qttAdCode)) {
                                ChatRoomFragment.getBlockView(ChatRoomFragment.this).findViewById(R.id.float_box).setVisibility(View.GONE);
                            }
                            if (ChatRoomFragment.getFeedAdLoader(ChatRoomFragment.this) == null && !Strings.isNullOrEmpty(res.msgFeedAd)) {
                                ChatRoomFragment.setFeedAdLoader(ChatRoomFragment.this, new NativeFeedAdLoader(ChatRoomFragment.this.getActivity(), ChatRoomFragment.this,
                                        res.msgFeedAd, R.layout.chat_message_ad2, R.layout.native_ad_chat));
                                ChatRoomFragment.getFeedAdLoader(ChatRoomFragment.this).setExtras(ImmutableMap.of("roomType", ChatRoomFragment.getRoomType(ChatRoomFragment.this),
                                        "roomId", ChatRoomFragment.getRoomId(ChatRoomFragment.this)));
                                int screenWidth = DisplayUtils.getScreenWidth(ChatRoomFragment.this.getContext());
                                // The height follows a 1.78 width-to-height ratio and is truncated
                                // to int. A 1080 px screen gives 606 px.
                                ChatRoomFragment.getFeedAdLoader(ChatRoomFragment.this).setImageSize(screenWidth, (int) (screenWidth / 1.78));
                                ChatRoomFragment.getFeedAdLoader(ChatRoomFragment.this).setWrapContent(true);
                            }
                            // Mute and interval come from every response, even when the loader is
                            // reused, and load is called each time.
                            if (ChatRoomFragment.getFeedAdLoader(ChatRoomFragment.this) != null) {
                                ChatRoomFragment.getFeedAdLoader(ChatRoomFragment.this).setMuted(res.feedAdMuted);
                                ChatRoomFragment.getFeedAdLoader(ChatRoomFragment.this).setMinIntervalSeconds(res.feedAdInterval);
                                ChatRoomFragment.getFeedAdLoader(ChatRoomFragment.this).load(ChatRoomFragment.this.getActivity());
                            }

                            // A null tool list keeps the tools already shown.
                            if (res.tools != null) {
                                ChatRoomFragment.getToolsAdapter(ChatRoomFragment.this).setNewData(res.tools);
                            }

                            // The pending task runs only once the base login exists. It is cleared
                            // after running, so it never runs twice.
                            if (AppServer.hasBaseLogged() && ChatRoomFragment.getPendingTask(ChatRoomFragment.this) != null) {
                                ChatRoomFragment.getPendingTask(ChatRoomFragment.this).run();
                                ChatRoomFragment.setPendingTask(ChatRoomFragment.this, null);
                            }

                            // A non-empty autoAction is sent automatically on every successful
                            // room-info response.
                            if (!Strings.isNullOrEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).autoAction)) {
                                ChatRoomFragment.sendTextMessage(ChatRoomFragment.this, ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).autoAction,
                                        ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).autoParam0,
                                        ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).autoParam1, true);
                            }

                            ChatRoomFragment.loadFeedAds(ChatRoomFragment.this);

                            // If a send was in progress, the list is rebuilt from scratch and
                            // scrolling to the bottom is re-armed.
                            if (ChatRoomFragment.isSending(ChatRoomFragment.this)) {
                                ChatRoomFragment.setSending(ChatRoomFragment.this, false);
                                ChatRoomFragment.getMessageList(ChatRoomFragment.this).clear();
                                ChatRoomFragment.getMessageAdapter(ChatRoomFragment.this).setNewData(null);
                                ChatRoomFragment.setAutoScroll(ChatRoomFragment.this, true);
                                ChatRoomFragment.updateAfkState(ChatRoomFragment.this);
                            }
                        } else {
                            // Only an unsuccessful or empty response shows the toast. Transport
                            // failures below stay silent.
                            ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "网络异常，请稍后再试");
                        }
                    }

                    private void showSignTip() {
                        // The tip is skipped if, by the time it runs, history is loading or the
                        // room is blocked.
                        if (ChatRoomFragment.isLoadingHistory(ChatRoomFragment.this) || ChatRoomFragment.isBlocked(ChatRoomFragment.this)) return;
                        TipBubbleHelper.showTip(ChatRoomFragment.this.getActivity(), ChatRoomFragment.getSignBar(ChatRoomFragment.this),
                                ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).sgTip, 1, 2);
                    }

                    private void showWithdrawTip() {
                        if (ChatRoomFragment.isLoadingHistory(ChatRoomFragment.this) || ChatRoomFragment.isBlocked(ChatRoomFragment.this)) return;
                        TipBubbleHelper.showTip(ChatRoomFragment.this.getActivity(), ChatRoomFragment.getSendBar(ChatRoomFragment.this),
                                ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).wdTip, 0, 2);
                    }

                    @Override
                    public void handleFailure(Call<ChatsServiceBackend.GetInfoRes> call, Throwable t) {
                    }
                });
    }

    public final void loadMessages() {
        // Same precondition as loadRoomInfo. It must hold before the loading flag is set, or the
        // flag would never be cleared.
        if (Strings.isNullOrEmpty(roomType) || Strings.isNullOrEmpty(roomId)) return;

        // Once the end flag is set, no further pages are requested, even though the room may still
        // change.
        if (isEndReached) return;

        // Only one page request may be in flight, or two responses could append the same range
        // twice.
        if (isLoadingMessages) {
            return;
        }

        isLoadingMessages = true;
        // On the first page, max is -1 and count is -10; after that, max is the offset of the
        // newest message held and count is 10. For example, if the last message has offset 57, the
        // request is (57, 10). The server tells the two cases apart by these values, so both must
        // change together.
        int max = -1;
        int count = -10;
        if (!messages.isEmpty()) {
            // This is the tail of the list because appended items go to the end, so the last
            // element carries the highest offset loaded so far.
            max = messages.get(messages.size() - 1).offset;
            count = 10;
        }
        // Fetch time is taken when the request is sent, not when it answers.
        lastFetchTime = SystemClock.elapsedRealtime();
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class)
                .getMessages(roomType, roomId, max, count)
                .enqueue(new ActivityCallback<ChatsServiceBackend.GetMessagesRes>(getActivity()) {
                    @Override
                    public void handleResponse(Call<ChatsServiceBackend.GetMessagesRes> call, Response<ChatsServiceBackend.GetMessagesRes> response) {
                        // The flag is cleared before the body is checked, so an unsuccessful or
                        // empty response still lets the next call go out.
                        ChatRoomFragment.setLoadingMessages(ChatRoomFragment.this, false);
                        if (response.isSuccessful() && response.body() != null) {
                            ChatRoomFragment.getTitleView(ChatRoomFragment.this).setText(Html.fromHtml(Strings.nullToEmpty(response.body().title)));
                            List<ChatsServiceBackend.Message> items = response.body().items;
                            // A reset replaces the whole conversation. The local list and the
                            // adapter are both emptied so that old offsets do not mix with the new
                            // room's. Room id and type are overwritten only when the server sends
                            // non-empty values.
                            if (response.body().reset) {
                                if (!Strings.isNullOrEmpty(response.body().roomId)) {
                                    ChatRoomFragment.setRoomId(ChatRoomFragment.this, response.body().roomId);
                                }
                                if (!Strings.isNullOrEmpty(response.body().roomType)) {
                                    ChatRoomFragment.setRoomType(ChatRoomFragment.this, response.body().roomType);
                                }
                                ChatRoomFragment.getMessageList(ChatRoomFragment.this).clear();
                                ChatRoomFragment.getMessageAdapter(ChatRoomFragment.this).setNewData(null);
                            }
                            ChatRoomFragment.setDelayFetch(ChatRoomFragment.this, response.body().delayFetch);
                            // Here delayFetch is in seconds and startTime is on the
                            // elapsedRealtime clock. A delayFetch of 5 sets startTime to now plus
                            // 5000 ms. Zero or negative values leave the previous startTime in
                            // place.
                            if (ChatRoomFragment.getDelayFetch(ChatRoomFragment.this) > 0) {
                                ChatRoomFragment.setStartTime(ChatRoomFragment.this,
                                        SystemClock.elapsedRealtime() + ChatRoomFragment.getDelayFetch(ChatRoomFragment.this) * 1000);
                            }
                            // A null or empty page leaves the list, the adapter and the
                            // auto-scroll flag unchanged.
                            if (items != null && !items.isEmpty()) {
                                ChatRoomFragment.appendMessages(ChatRoomFragment.this, response.body().items);
                                ChatRoomFragment.setMessagesList(ChatRoomFragment.this, response.body().items);
                                // Auto-scroll fires once. It is turned off here and turned back on
                                // only when the list is rebuilt, so later pages do not yank the
                                // view while the user reads.
                                if (ChatRoomFragment.isAutoScroll(ChatRoomFragment.this)) {
                                    ChatRoomFragment.setAutoScroll(ChatRoomFragment.this, false);
                                    ChatRoomFragment.getMessageRecycler(ChatRoomFragment.this)
                                            .scrollToPosition(ChatRoomFragment.getMessageAdapter(ChatRoomFragment.this).getItemCount() - 1);
                                }
                            }
                        }
                    }

                    @Override
                    public void handleFailure(Call<ChatsServiceBackend.GetMessagesRes> call, Throwable t) {
                        ChatRoomFragment.setLoadingMessages(ChatRoomFragment.this, false);
                    }
                });
    }

    public final void hideFeedAd(NativeAdHolder feedAd) {
        // A null holder is ignored.
        if (feedAd == null) return;
        feedAd.isClosed = false;
        // Counts as shown once it stayed visible for more than 1.5 s
        if (SystemClock.elapsedRealtime() - feedAd.showTime > 1500L) {
            feedAd.isShown = true;
            AppLogger.debug("feedAdEvent hide hasShow");
        } else {
            AppLogger.debug("feedAdEvent hide");
        }
    }
}
