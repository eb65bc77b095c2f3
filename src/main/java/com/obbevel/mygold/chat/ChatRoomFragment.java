package com.obbevel.mygold.chat;

import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.dp.IDPElement;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.google.common.collect.Iterators;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.NativeAdHolder;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.ToastUtils;
import com.tencent.mmkv.MMKV;

import app.ads.NativeFeedAdLoader;
import app.ads.VideoCardLoader;
import dialog.DialogBuilder;
import dialog.Popup;
import app.log.AppLogger;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Chat room screen. It receives feed-ad load callbacks and refresh requests, and keeps the message
 * list, ads, panels and read state.
 */
public class ChatRoomFragment extends BaseFragment implements NativeFeedAdLoader.LoadListener, Refreshable {

    public static class CalendarInfo {
        String title;
        String desc;
        String type;
        String local;
        String rule;
        int start;
        int end;
    }

    /**
     * Binds one chat tool per row: its name goes into the title, and its image URL is loaded
     * through Picasso.
     */
    public static final class ToolsQuickAdapter extends BaseQuickAdapter<ChatsServiceBackend.Tool, BaseViewHolder> {
        public ToolsQuickAdapter(List<ChatsServiceBackend.Tool> list) {
            super(com.obbevel.hongbaokd.R.layout.list_item_chat_room_tool, list);
        }

        @Override
        public void convert(BaseViewHolder holder, ChatsServiceBackend.Tool tool) {
            holder.setText(com.kwad.sdk.R.id.title, tool.name);
            // The image view may be absent from the layout, hence the null check.
            ImageView viewOrNull = (ImageView) holder.getViewOrNull(com.kwad.sdk.R.id.image);
            if (viewOrNull != null) {
                // The old drawable is cleared first, so a recycled row never shows the previous
                // tool's image. A tool with no image URL stays blank.
                viewOrNull.setImageDrawable(null);
                if (!Strings.isNullOrEmpty(tool.image)) {
                    NetworkHelper.getPicasso().load(tool.image).into(viewOrNull);
                }
            }
        }
    }

    public View topBar;
    public TextView goldBalanceText;
    public View bottomBar;
    public TextView balanceText;
    public View inputBar;
    public LottieAnimationView goldAnimation;
    public View toolsPanel;
    public LottieAnimationView energyAnimation;
    public TextView onlineCountText;
    public View emojisPanel;
    public ChatsServiceBackend.GetInfoRes roomInfo;
    public LottieAnimationView signInAnimation;
    public RecyclerView toolsRecycler;
    public LottieAnimationView taskAnimation;
    public RecyclerView emojisRecycler;
    public NativeFeedAdLoader feedAdLoader;
    public NativeFeedAdLoader chatAdLoader;
    public View adContainer;
    public View replyBar;
    public ChatsServiceBackend.RequireQttFAdRes qttAdRes;
    public View sendButton;
    public VideoCardLoader videoCardLoader;
    public View goldPanel;
    public View energyPanel;
    public LinearLayoutManager layoutManager;
    public View signInPanel;
    public boolean isAfk;
    public View taskPanel;
    public View bottomMaskView;
    public TextView signInText;
    public BlockAcsView blockAcsView;
    public TextView energyText;
    public int unreadCount;
    public TextView taskText;
    public RecyclerView messageRecycler;
    public TextView rewardText;
    public EditText inputEdit;
    public View rewardPanel;
    public OnItemClickListener emojiClickListener;
    public LottieAnimationView rewardAnimation;
    public View guideView;
    public boolean hasMore;
    public String draftText;
    public long lastMessageTime;
    public Runnable pendingTask;
    public boolean hasOlder;
    public boolean adShown;
    public QuickAdapter messageAdapter;
    public boolean keyboardShown;
    public ToolsQuickAdapter toolsAdapter;
    public boolean muted;
    public EmojisQuickAdapter emojisAdapter;
    public View newMessageTip;
    public long lastClickTime;
    public ChatClient chatClient;
    public ChatsServiceBackend.Message lastMessage;
    public String roomId;
    public boolean replyMode;
    public String roomType;
    public long lastOffset;
    public TextView titleText;
    public boolean fetching;
    public Popup popup;
    public Handler refreshHandler;
    public ChatsServiceBackend.Message targetMessage;
    public Handler adHandler;
    public String replyToUser;
    public Handler afkHandler;
    public Handler scrollHandler;
    public long lastRefreshTime;
    public long enterTime;
    public DialogBuilder dialogBuilder;
    public TextView replyText;
    public View rootView;
    public TextView nicknameText;
    /**
     * This holds the message data kept alongside the adapter. reloadRoom empties it together with
     * the adapter's data.
     */
    public List<ChatsServiceBackend.Message> messages = new LinkedList<>();
    public int[] location = new int[2];
    public boolean paused = false;
    public boolean destroyed = false;
    /**
     * This starts true, so the first fetch is a full load.
     */
    public boolean fullReload = true;
    /**
     * While true, scrollToBottom jumps to the newest message. When false, the list position is
     * left as it is.
     */
    public boolean autoScroll = true;
    public boolean loading = false;
    public List<NativeAdHolder> feedAds = new LinkedList<>();
    /**
     * Maps an adapter position to the message shown there.
     */
    public Map<Integer, ChatsServiceBackend.Message> positionMessages = new HashMap<>();
    public boolean signInShown = false;
    public boolean firstLoad = false;
    public boolean pickingMedia = false;
    public boolean feedAdLoading = false;
    public long lastAdTime = 0L;
    public LinkedList<IDPElement> dpElements = new LinkedList<>();
    public boolean calendarShown = false;
    public CalendarInfo calendarInfo = null;

    /**
     * The static get, set and call helpers below give other classes direct access to this
     * fragment's fields and methods. They do no checks of their own.
     */
    public static String getReplyToUser(ChatRoomFragment fragment) {
        return fragment.replyToUser;
    }

    public static void callHideToolsPanel(ChatRoomFragment fragment) {
        fragment.hideToolsPanel();
    }

    // 消息已读状态保存在 MMKV 中，按房间和消息偏移区分
    public static int getReadState(ChatsServiceBackend.Message message) {
        // The read flag lives in MMKV under "read:" + roomType + ":" + roomId + offset. roomId and
        // offset are joined with no separator, so roomType "group", roomId "r1" and offset 42 give
        // "read:group:r142". A key that was never written reads as 0, which means unread.
        return MMKV.defaultMMKV(2, null).getInt("read:" + message.roomType + ":" + message.roomId + message.offset, 0);
    }

    public static View getEnergyPanel(ChatRoomFragment fragment) {
        return fragment.energyPanel;
    }

    public static void callShowSignIn(ChatRoomFragment fragment, ChatsServiceBackend.Message message,
            ChatsServiceBackend.GetSignInInfoRes res) {
        fragment.showSignIn(message, res);
    }

    public static TextView getEnergyText(ChatRoomFragment fragment) {
        return fragment.energyText;
    }

    public static void callShowEmojiPanel(ChatRoomFragment fragment, boolean z1) {
        fragment.showEmojiPanel(z1);
    }

    public static LottieAnimationView getSignInAnimation(ChatRoomFragment fragment) {
        return fragment.signInAnimation;
    }

    public static void callUpdateUnread(ChatRoomFragment fragment) {
        fragment.updateUnread();
    }

    public static View getSignInPanel(ChatRoomFragment fragment) {
        return fragment.signInPanel;
    }

    public static CharSequence callFormatText(ChatRoomFragment fragment, String s1, View view) {
        return fragment.formatText(s1, view);
    }

    public static TextView getSignInText(ChatRoomFragment fragment) {
        return fragment.signInText;
    }

    public static void callHandleChatRoomAction(ChatRoomFragment fragment, ChatsServiceBackend.Message message,
            View view, String s1, String s2, String s3) {
        fragment.handleChatRoomAction(message, view, s1, s2, s3);
    }

    public static View getGoldPanel(ChatRoomFragment fragment) {
        return fragment.goldPanel;
    }

    public static void callHandleAction(ChatRoomFragment fragment, String s1, String s2, String s3, boolean z1) {
        fragment.handleAction(s1, s2, s3, z1);
    }

    public static TextView getBalanceText(ChatRoomFragment fragment) {
        return fragment.balanceText;
    }

    public static void callPrependMessages(ChatRoomFragment fragment, List list) {
        fragment.prependMessages(list);
    }

    public static LottieAnimationView getTaskAnimation(ChatRoomFragment fragment) {
        return fragment.taskAnimation;
    }

    public static void callLoadMoreMessages(ChatRoomFragment fragment) {
        fragment.loadMoreMessages();
    }

    public static View getTaskPanel(ChatRoomFragment fragment) {
        return fragment.taskPanel;
    }

    public static boolean callBackButtonOnClick(ChatRoomFragment fragment) {
        return fragment.backButtonOnClick();
    }

    /**
     * Any stored state above 0 counts as read. markRead stores 1, and setReadState can store other
     * values.
     */
    public static boolean isRead(ChatsServiceBackend.Message message) {
        return getReadState(message) > 0;
    }

    public static TextView getGoldBalanceText(ChatRoomFragment fragment) {
        return fragment.goldBalanceText;
    }

    public static boolean callHandleTouchEvent(ChatRoomFragment fragment, View view, MotionEvent event) {
        return fragment.handleTouchEvent(view, event);
    }

    /**
     * "input_method" is the INPUT_METHOD_SERVICE name. getContext() must be non-null, so this only
     * works while the fragment is attached.
     */
    private void showSoftInput() {
        ((InputMethodManager) getContext().getSystemService("input_method")).showSoftInput(inputEdit, 0);
    }

    public static TextView getTitleText(ChatRoomFragment fragment) {
        return fragment.titleText;
    }

    public static boolean callIsViewDestroyed(ChatRoomFragment fragment) {
        return fragment.isViewDestroyed();
    }

    private void retryRefreshInfo() {
        refreshInfo();
    }

    public static ToolsQuickAdapter getToolsAdapter(ChatRoomFragment fragment) {
        return fragment.toolsAdapter;
    }

    public static boolean callIsNotVisible(ChatRoomFragment fragment) {
        return fragment.isNotVisible();
    }

    private void onLinkClick(String s1) {
        openLink(s1);
    }

    public static View getRootView(ChatRoomFragment fragment) {
        return fragment.rootView;
    }

    public static void callRefreshInfo(ChatRoomFragment fragment) {
        fragment.refreshInfo();
    }

    private void scrollToBottom() {
        // Scrolling is skipped when the view is destroyed or hidden, and also when autoScroll is
        // off. The target is the last adapter position.
        if (!isViewDestroyed() && !isNotVisible()) {
            if (!autoScroll) {
                return;
            }
            messageRecycler.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    public static VideoCardLoader getVideoCardLoader(ChatRoomFragment fragment) {
        return fragment.videoCardLoader;
    }

    public static void callFetchMessages(ChatRoomFragment fragment) {
        fragment.fetchMessages();
    }

    private void onMediaPicked(ChatMessage message) {
        // The flag is cleared before sending, so the send path already sees media picking as
        // finished.
        pickingMedia = false;
        sendChatMessage(message);
    }

    public static String getRoomId(ChatRoomFragment fragment) {
        return fragment.roomId;
    }

    public static void callShowFeedAd(ChatRoomFragment fragment, NativeAdHolder holder) {
        fragment.showFeedAd(holder);
    }

    private void loadMessagesQuietly() {
        loadMessages(false);
    }

    public static boolean isPaused(ChatRoomFragment fragment) {
        return fragment.paused;
    }

    public static void callShowMessageMenu(ChatRoomFragment fragment, View view, ChatsServiceBackend.Message message) {
        fragment.showMessageMenu(view, message);
    }

    private void hideSoftInput() {
        ChatHelper.hideSoftInput(getActivity());
    }

    public static View getReplyBar(ChatRoomFragment fragment) {
        return fragment.replyBar;
    }

    public static void callOnFeedAdClicked(ChatRoomFragment fragment, NativeAdHolder holder) {
        fragment.onFeedAdClicked(holder);
    }

    private void reloadRoom() {
        messages.clear();
        // Both the backing list and the adapter are emptied before fetching. This way the fetch
        // starts from nothing, and old rows are not merged with the new ones.
        messageAdapter.setNewData(null);
        fetchMessages();
    }

    public static QuickAdapter getMessageAdapter(ChatRoomFragment fragment) {
        return fragment.messageAdapter;
    }

    public static LottieAnimationView getEnergyAnimation(ChatRoomFragment fragment) {
        return fragment.energyAnimation;
    }

    public static void callShowNotice(ChatRoomFragment fragment, String s1) {
        fragment.showNotice(s1);
    }

    // 离开状态结束后，延迟重新加载房间消息
    private void resumeFromAfk() {
        // isAfk is cleared before scheduling. A second call before the reload runs does nothing,
        // so only one delayed reload is queued.
        if (isAfk) {
            isAfk = false;
            AppLogger.debug("Afk out");
            // The reload runs 2000 ms later on afkHandler. It clears all messages, so anything
            // shown in the meantime is replaced.
            afkHandler.postDelayed(() -> reloadRoom(), 2000L);
        }
    }

    public static boolean isAutoScroll(ChatRoomFragment fragment) {
        return fragment.autoScroll;
    }

    public static void setLastOffset(ChatRoomFragment fragment, long offset) {
        fragment.lastOffset = offset;
    }

    public static void callSendTextMessage(ChatRoomFragment fragment, String s1) {
        fragment.sendTextMessage(s1);
    }

    /**
     * Null or empty input leaves the TextView's current text unchanged. Otherwise the string is
     * parsed as HTML.
     */
    public static void setHtml(String s1, TextView view) {
        if (!Strings.isNullOrEmpty(s1)) {
            view.setText(Html.fromHtml(s1));
        }
    }

    public static TextView getNicknameText(ChatRoomFragment fragment) {
        return fragment.nicknameText;
    }

    public static void setUnreadCount(ChatRoomFragment fragment, int i2) {
        fragment.unreadCount = i2;
    }

    public static void callSendMessage(ChatRoomFragment fragment, ChatsServiceBackend.NewMessage message,
            ChatClient.SendCallback callback) {
        fragment.sendMessage(message, callback);
    }

    /**
     * Same rule as setHtml: null or empty input leaves the existing text in place.
     */
    public static void setHtmlText(String s1, TextView view) {
        if (!Strings.isNullOrEmpty(s1)) {
            view.setText(Html.fromHtml(s1));
        }
    }

    public static long getLastOffset(ChatRoomFragment fragment) {
        return fragment.lastOffset;
    }

    public static void setChatAdLoader(ChatRoomFragment fragment, NativeFeedAdLoader loader) {
        fragment.chatAdLoader = loader;
    }

    public static void callSendMediaMessage(ChatRoomFragment fragment, ChatsServiceBackend.NewMessage message,
            String s1, String s2, ChatClient.SendCallback callback) {
        fragment.sendMediaMessage(message, s1, s2, callback);
    }

    private void onActionResult(boolean z1, String s1, String s2) {
        // Results that arrive after the view is gone or hidden are dropped.
        if (!isViewDestroyed() && !isNotVisible()) {
            if (z1) {
                // fullReload is set before fetching, so a successful action triggers a full
                // refresh rather than an incremental one.
                fullReload = true;
                fetchMessages();
            } else if (!Strings.isNullOrEmpty(s1)) {
                ToastUtils.showActivityToast(getActivity(), s1);
            }
        }
    }

    public static View getBottomMaskView(ChatRoomFragment fragment) {
        return fragment.bottomMaskView;
    }

    public static void setPendingTask(ChatRoomFragment fragment, Runnable task) {
        fragment.pendingTask = task;
    }

    public static void callSetInputText(ChatRoomFragment fragment, String s1) {
        fragment.setInputText(s1);
    }

    /**
     * Messages count as the same when their offsets match alone; room and type are not compared.
     * Both arguments must be non-null.
     */
    public static boolean isSameMessage(ChatsServiceBackend.Message message, ChatsServiceBackend.Message message1) {
        return message.offset == message1.offset;
    }

    public static int getUnreadCount(ChatRoomFragment fragment) {
        return fragment.unreadCount;
    }

    public static void setFeedAdLoader(ChatRoomFragment fragment, NativeFeedAdLoader loader) {
        fragment.feedAdLoader = loader;
    }

    public static void callSendVoice(ChatRoomFragment fragment, Uri uri, int i2) {
        fragment.sendVoice(uri, i2);
    }

    private void removeFeedAd(ChatsServiceBackend.Message message, NativeAdHolder holder) {
        // Only the first item with the ad message's offset is removed. If none is found (-1), the
        // list is left alone, but the holder is still dropped from feedAds and the close is still
        // reported.
        int index = Iterators.indexOf(messageAdapter.getData().iterator(), message2 -> isSameMessage(message, message2));
        if (index >= 0) {
            messageAdapter.remove(index);
        }
        feedAds.remove(holder);
        reportState("onAdCloseButtonClick", "ChatFeedAd", null);
    }

    public static NativeFeedAdLoader getChatAdLoader(ChatRoomFragment fragment) {
        return fragment.chatAdLoader;
    }

    public static void setKeyboardShown(ChatRoomFragment fragment, boolean shown) {
        fragment.keyboardShown = shown;
    }

    public static void callResendMessage(ChatRoomFragment fragment, ChatsServiceBackend.Message message) {
        fragment.resendMessage(message);
    }

    // 1: 引用消息，2: 点赞，3: 点踩
    private void onMessageAction(ChatsServiceBackend.Message message, int i2) {
        MessageActionPopup.dismiss();
        ChatHelper.hideSoftInput(getActivity());
        if (i2 == 1) {
            quoteMessage(message);
        } else if (i2 == 2) {
            // targetMessage must be set before sendTextMessage so the reaction is tied to this
            // message.
            targetMessage = message;
            sendTextMessage("\ud83d\udc4d");
        } else if (i2 == 3) {
            targetMessage = message;
            sendTextMessage("\ud83d\udc4e");
        }
    }

    public static Runnable getPendingTask(ChatRoomFragment fragment) {
        return fragment.pendingTask;
    }

    public static void setCalendarShown(ChatRoomFragment fragment, boolean z1) {
        fragment.calendarShown = z1;
    }

    public static NativeAdHolder callBindFeedAd(ChatRoomFragment fragment, BaseViewHolder holder,
            ChatsServiceBackend.Message message) {
        return fragment.bindFeedAd(holder, message);
    }

    public static EditText getInputEdit(ChatRoomFragment fragment) {
        return fragment.inputEdit;
    }

    public static void setFetching(ChatRoomFragment fragment, boolean value) {
        fragment.fetching = value;
    }

    public static void callScheduleRefresh(ChatRoomFragment fragment) {
        fragment.scheduleRefresh();
    }

    public static View getTopBar(ChatRoomFragment fragment) {
        return fragment.topBar;
    }

    public static void setLastRefreshTime(ChatRoomFragment fragment, long time) {
        fragment.lastRefreshTime = time;
    }

    public static void callSetRoomTitle(ChatRoomFragment fragment, String s1) {
        fragment.setRoomTitle(s1);
    }

    public static NativeFeedAdLoader getFeedAdLoader(ChatRoomFragment fragment) {
        return fragment.feedAdLoader;
    }

    public static void setSignInShown(ChatRoomFragment fragment, boolean value) {
        fragment.signInShown = value;
    }

    public static void callCancelRefresh(ChatRoomFragment fragment) {
        fragment.cancelRefresh();
    }

    public static boolean isLoading(ChatRoomFragment fragment) {
        return fragment.loading;
    }

    public static void setLastMessageTime(ChatRoomFragment fragment, long time) {
        fragment.lastMessageTime = time;
    }

    public static int callGetReadState(ChatsServiceBackend.Message message) {
        return getReadState(message);
    }

    public static boolean isFetching(ChatRoomFragment fragment) {
        return fragment.fetching;
    }

    public static void setFeedAdLoading(ChatRoomFragment fragment, boolean z1) {
        fragment.feedAdLoading = z1;
    }

    public static boolean callIsRead(ChatsServiceBackend.Message message) {
        return isRead(message);
    }

    public static boolean isMuted(ChatRoomFragment fragment) {
        return fragment.muted;
    }

    public static void setTargetMessage(ChatRoomFragment fragment, ChatsServiceBackend.Message message) {
        fragment.targetMessage = message;
    }

    public static void callMarkRead(ChatsServiceBackend.Message message) {
        markRead(message);
    }

    public static LinearLayoutManager getLayoutManager(ChatRoomFragment fragment) {
        return fragment.layoutManager;
    }

    public static void setHasOlder(ChatRoomFragment fragment, boolean value) {
        fragment.hasOlder = value;
    }

    public static void callSetReadState(ChatsServiceBackend.Message message, int i2) {
        setReadState(message, i2);
    }

    public static LottieAnimationView getGoldAnimation(ChatRoomFragment fragment) {
        return fragment.goldAnimation;
    }

    public static void setRoomType(ChatRoomFragment fragment, String type) {
        fragment.roomType = type;
    }

    public static TextView getReplyText(ChatRoomFragment fragment) {
        return fragment.replyText;
    }

    public static void setRoomInfo(ChatRoomFragment fragment, ChatsServiceBackend.GetInfoRes res) {
        fragment.roomInfo = res;
    }

    public static List getMessages(ChatRoomFragment fragment) {
        return fragment.messages;
    }

    public static void setFullReload(ChatRoomFragment fragment, boolean value) {
        fragment.fullReload = value;
    }

    public static LinkedList getDpElements(ChatRoomFragment fragment) {
        return fragment.dpElements;
    }

    public static void setReplyToUser(ChatRoomFragment fragment, String user) {
        fragment.replyToUser = user;
    }

    public static View getAdContainer(ChatRoomFragment fragment) {
        return fragment.adContainer;
    }

    public static void setHasMore(ChatRoomFragment fragment, boolean value) {
        fragment.hasMore = value;
    }

    public static ChatsServiceBackend.RequireQttFAdRes getQttAdRes(ChatRoomFragment fragment) {
        return fragment.qttAdRes;
    }

    public static void setLastMessage(ChatRoomFragment fragment, ChatsServiceBackend.Message message) {
        fragment.lastMessage = message;
    }

    public static RecyclerView getMessageRecycler(ChatRoomFragment fragment) {
        return fragment.messageRecycler;
    }

    public static void setReplyMode(ChatRoomFragment fragment, boolean value) {
        fragment.replyMode = value;
    }

    public static View getToolsPanel(ChatRoomFragment fragment) {
        return fragment.toolsPanel;
    }

    public static void setRoomId(ChatRoomFragment fragment, String id) {
        fragment.roomId = id;
    }

    public static boolean getHasOlder(ChatRoomFragment fragment) {
        return fragment.hasOlder;
    }

    public static void setPaused(ChatRoomFragment fragment, boolean value) {
        fragment.paused = value;
    }

    public static String getRoomType(ChatRoomFragment fragment) {
        return fragment.roomType;
    }

    public static void callLoadMessages(ChatRoomFragment fragment, boolean z1) {
        fragment.loadMessages(z1);
    }

    public static ChatsServiceBackend.GetInfoRes getRoomInfo(ChatRoomFragment fragment) {
        return fragment.roomInfo;
    }

    public static void callAppendMessages(ChatRoomFragment fragment, List list) {
        fragment.appendMessages(list);
    }

    public static View getRewardPanel(ChatRoomFragment fragment) {
        return fragment.rewardPanel;
    }

    public static void callMergeMessages(ChatRoomFragment fragment, List list) {
        fragment.mergeMessages(list);
    }

    public static TextView getRewardText(ChatRoomFragment fragment) {
        return fragment.rewardText;
    }

    public static void callQuoteMessage(ChatRoomFragment fragment, ChatsServiceBackend.Message message) {
        fragment.quoteMessage(message);
    }

    public static void markRead(ChatsServiceBackend.Message message) {
        // This writes 1, so isRead becomes true for this room, type and offset.
        setReadState(message, 1);
    }

    public static LottieAnimationView getRewardAnimation(ChatRoomFragment fragment) {
        return fragment.rewardAnimation;
    }

    public static Size callCalculateImageSize(ChatRoomFragment fragment, int i2, int i3, int i4, int i5, int i6,
            int i7, boolean z1) {
        return fragment.calculateImageSize(i2, i3, i4, i5, i6, i7, z1);
    }

    public static void setReadState(ChatsServiceBackend.Message message, int i2) {
        // The key built here must match getReadState character for character, or reads and writes
        // stop seeing each other. commit() writes the value before returning, so a getReadState
        // call right after sees it.
        MMKV.defaultMMKV(2, null).putInt("read:" + message.roomType + ":" + message.roomId + message.offset, i2)
                .commit();
    }

    public static View getGuideView(ChatRoomFragment fragment) {
        return fragment.guideView;
    }

    public static void callUpdateBalance(ChatRoomFragment fragment) {
        fragment.updateBalance();
    }

    public static TextView getTaskText(ChatRoomFragment fragment) {
        return fragment.taskText;
    }

    public static boolean callCanLoadMore(ChatRoomFragment fragment) {
        return fragment.canLoadMore();
    }

    public static boolean isFullReload(ChatRoomFragment fragment) {
        return fragment.fullReload;
    }

    public static void callMentionMember(ChatRoomFragment fragment, String s1) {
        fragment.mentionMember(s1);
    }

    public static Map getPositionMessages(ChatRoomFragment fragment) {
        return fragment.positionMessages;
    }

    public static void callOnMessageClick(ChatRoomFragment fragment, ChatsServiceBackend.Message message) {
        fragment.onMessageClick(message);
    }

    public static View getNewMessageTip(ChatRoomFragment fragment) {
        return fragment.newMessageTip;
    }

    public static void callShowToolsPanel(ChatRoomFragment fragment) {
        fragment.showToolsPanel();
    }
}
