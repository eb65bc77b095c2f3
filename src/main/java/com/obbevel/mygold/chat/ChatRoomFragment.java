/*
 * Runs a chat room screen. It fetches room settings and messages from the chat backend over
 * Retrofit, keeps the loaded messages in messages, and mirrors them into QuickAdapter, which picks
 * a row layout per message type and mixes in native feed ads and video elements. onResume starts
 * loadRoomInfo and loadMessages and arms runTimerTick on uiHandler; that tick reschedules itself
 * every second and decides when to poll again, when the user counts as idle and when auto-scroll
 * turns back on. onPause and onStop cancel those handlers and report the room inactive. Text,
 * emoji and voice input is sent through postMessage, while taps on messages and tools go through
 * handleChatRoomAction and handleAction, which dispatch on an action string; per-message read
 * state and one-time guide flags live in MMKV.
 */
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
import com.obbevel.mygold.utils.KeyboardUtils;
import com.tencent.mmkv.MMKV;
import app.ads.NativeFeedAdLoader;
import app.ads.VideoCardLoader;
import app.log.AppLogger;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.BasePopupView;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.LongVideoFullscreenActivity;
import com.obbevel.mygold.ad.InterstitialAdManager;
import com.obbevel.mygold.chat.service.ChatsServiceBackend.GetMessagesRes;
import com.obbevel.mygold.chat.service.ChatsServiceBackend.Message;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.FeedVideoItem;
import com.obbevel.mygold.utils.ActivityCallback;
import ui.popup.TextInfo;
import events.LoginRequiredEvent;
import events.NavigateEvent;
import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;
import com.lxj.xpopup.enums.PopupAnimation;
import retrofit2.Call;
import retrofit2.Response;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import com.obbevel.mygold.ActivityResultCallback;
import com.obbevel.mygold.permission.RequestPermissionModel;
import java.io.File;
import audio.AudioRecorder;
import audio.RecordListener;
import android.os.SystemClock;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.ad.RewardAdManager;
import com.obbevel.mygold.ui.TipBubbleHelper;
import com.obbevel.mygold.utils.DisplayUtils;
import support.TaskTimer;
import retrofit2.Callback;
import android.content.ClipboardManager;
import android.graphics.Color;
import anim.FlyAnimationHelper;
import calendar.CalendarEvent;
import calendar.CalendarHelper;
import com.obbevel.mygold.RewardPopupUtils;
import com.obbevel.mygold.service.TasksServiceBackend;
import com.obbevel.mygold.utils.ElapsedTimer;
import events.BalanceUpdateEvent;
import events.CalendarUpdatedEvent;
import com.kongzue.dialog.interfaces.OnDismissListener;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.obbevel.mygold.utils.FeatureStub;
import com.obbevel.mygold.utils.StatusBarUtils;
import events.ActionPayload;
import picker.PictureSelectHelper;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnUpFetchListener;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.PendingItem;
import com.obbevel.mygold.utils.PermissionUtils;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import events.LoginEvent;
import events.RefreshEvent;
import media.VideoPlayerUtils;
import timer.AdTimer;
import android.content.res.ColorStateList;
import android.text.method.LinkMovementMethod;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.module.UpFetchModule;
import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;
import android.text.Spanned;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import com.chad.library.adapter.base.module.BaseUpFetchModule;
import com.obbevel.mygold.utils.HtmlUtils;


/**
 * The fragment is the listener of feedAdLoader (loadRoomInfo passes it as the second constructor
 * argument), so a finished feed ad load calls onAdLoaded. Refreshable lets refresh() be triggered
 * from outside, and RefreshEvent on the bus is routed there as well.
 */
public class ChatRoomFragment extends BaseFragment implements NativeFeedAdLoader.LoadListener, Refreshable {

    /**
     * Reminder description that Gson parses from the calendar JSON of a sign-in reply. It is held
     * in calendarInfo until addCalendarReminder turns it into a CalendarEvent. The fields are
     * package-private because only this class reads them.
     */
    public static class CalendarInfo {
        String title;
        String desc;
        String type;
        String local;
        String rule;
        /**
         * Start and end are in seconds; addCalendarReminder multiplies each by 1000, so a start of
         * 3600 becomes 3,600,000 ms.
         */
        int start;
        int end;
    }

    /**
     * Grid adapter for the tools panel, four columns wide as set in onCreateView. Item clicks are
     * handled in onCreateView: it hides the panel, checks login, and then forwards the tool's
     * action and params to handleAction with query true.
     */
    public static final class ToolsQuickAdapter extends BaseQuickAdapter<ChatsServiceBackend.Tool, BaseViewHolder> {
        public ToolsQuickAdapter(List<ChatsServiceBackend.Tool> list) {
            super(com.obbevel.hongbaokd.R.layout.list_item_chat_room_tool, list);
        }

        @Override
        public void convert(BaseViewHolder holder, ChatsServiceBackend.Tool tool) {
            holder.setText(com.kwad.sdk.R.id.title, tool.name);
            ImageView viewOrNull = (ImageView) holder.getViewOrNull(com.kwad.sdk.R.id.image);
            if (viewOrNull != null) {
                // Cleared first because holders are recycled. Without this, a row whose tool has
                // no image, or whose image is still loading, would keep showing the previous
                // tool's picture.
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
    /**
     * Last successful room info reply. It stays null until loadRoomInfo first succeeds, so every
     * reader checks it for null before using its ad ids, flags or tips.
     */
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
    /**
     * Checked and cleared by resumeFromAfk; while it is false that method does nothing.
     */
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
    /**
     * Work deferred until the user is logged in. loadRoomInfo runs it after a successful reply
     * when AppServer.hasBaseLogged() is true and then clears it, so it runs at most once.
     */
    public Runnable pendingTask;
    public boolean hasOlder;
    public boolean adShown;
    /**
     * Row adapter. Most paths that change messages change its data in the same step; removeFeedAd
     * removes only the adapter row.
     */
    public QuickAdapter messageAdapter;
    public boolean keyboardShown;
    public ToolsQuickAdapter toolsAdapter;
    public boolean muted;
    public EmojisQuickAdapter emojisAdapter;
    public View newMessageTip;
    public long lastClickTime;
    public ChatFileUploader chatClient;
    /**
     * Message the next post refers to. setReplyTarget and the reaction paths set it, and
     * postMessage sends its offset as withMsgId. It is cleared after a successful post or when the
     * quote bar is closed.
     */
    public ChatsServiceBackend.Message lastMessage;
    public String roomId;
    public String roomType;
    /**
     * The message menu's dismiss listener stores the elapsedRealtime of the menu closing here.
     * Link spans ignore taps until 500 ms after that moment.
     */
    public long lastOffset;
    public TextView titleText;
    public boolean fetching;
    public BasePopupView popup;
    public Handler refreshHandler;
    public ChatsServiceBackend.Message targetMessage;
    public Handler adHandler;
    public String replyToUser;
    public Handler afkHandler;
    public Handler scrollHandler;
    public long lastRefreshTime;
    public long enterTime;
    public CustomDialog dialogBuilder;
    public TextView replyText;
    public View rootView;
    public TextView nicknameText;
    /**
     * Messages in display order, oldest first. loadMessages appends newer ones and
     * loadMoreMessages prepends older ones, and each reads its paging offset from the matching
     * end.
     */
    public List<ChatsServiceBackend.Message> messages = new LinkedList<>();
    public int[] location = new int[2];
    public boolean paused = false;
    public boolean destroyed = false;
    public boolean fullReload = true;
    /**
     * When true, the next non-empty loadMessages batch scrolls to the newest row and then turns it
     * off. Sending a message or leaving report mode sets it again, and runTimerTick sets it after
     * 60 s without a touch.
     */
    public boolean autoScroll = true;
    public boolean loading = false;
    public List<NativeAdHolder> feedAds = new LinkedList<>();
    public Map<Integer, ChatsServiceBackend.Message> positionMessages = new HashMap<>();
    public boolean signInShown = false;
    public boolean firstLoad = false;
    public boolean pickingMedia = false;
    public boolean feedAdLoading = false;
    public long lastAdTime = 0L;
    /**
     * IDPElements currently placed in video rows. bindElementContent pushes and removes entries,
     * and onDestroyView destroys whatever is left.
     */
    public LinkedList<IDPElement> dpElements = new LinkedList<>();
    public boolean calendarShown = false;
    public CalendarInfo calendarInfo = null;

    public static String getReplyToUser(ChatRoomFragment fragment) {
        return fragment.replyToUser;
    }

    public static void callHideToolsPanel(ChatRoomFragment fragment) {
        fragment.hideToolsPanel();
    }

    // 消息已读状态保存在 MMKV 中，按房间和消息偏移区分
    public static int getReadState(ChatsServiceBackend.Message message) {
        // Returns 0 when nothing is stored. The key joins room type, room id and offset, so
        // roomType "room", roomId "42" and offset 7 read "read:room:427". Mode 2 opens the same
        // multi-process store that other lines open with MMKV.MULTI_PROCESS_MODE.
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

    public static void callShowEmojiPanel(ChatRoomFragment fragment, boolean show) {
        fragment.showEmojiPanel(show);
    }

    public static LottieAnimationView getSignInAnimation(ChatRoomFragment fragment) {
        return fragment.signInAnimation;
    }

    public static void callUpdateUnread(ChatRoomFragment fragment) {
        // Runs updateUnreadFlags over the whole adapter data, not just a new batch.
        fragment.updateUnreadFlags(fragment.messageAdapter.getData());
    }

    public static View getSignInPanel(ChatRoomFragment fragment) {
        return fragment.signInPanel;
    }

    public static CharSequence callFormatText(ChatRoomFragment fragment, String text, View view) {
        return fragment.formatText(text, view);
    }

    public static TextView getSignInText(ChatRoomFragment fragment) {
        return fragment.signInText;
    }

    public static void callHandleChatRoomAction(ChatRoomFragment fragment, ChatsServiceBackend.Message message,
            View view, String action, String param0, String param1) {
        fragment.handleChatRoomAction(message, view, action, param0, param1);
    }

    public static View getGoldPanel(ChatRoomFragment fragment) {
        return fragment.goldPanel;
    }

    public static void callHandleAction(ChatRoomFragment fragment, String type, String param0, String param1, boolean query) {
        fragment.handleAction(type, param0, param1, query);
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

    /**
     * backButtonOnClick closes the room and always reports the press as handled.
     */
    public static boolean callBackButtonOnClick(ChatRoomFragment fragment) {
        return fragment.backButtonOnClick();
    }

    /**
     * States come from markRead, which stores 1, and from signIn, which stores 1 on success or the
     * server's error code otherwise. Any positive value therefore counts as read.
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
     * "input_method" is the value of Context.INPUT_METHOD_SERVICE. setReplyTarget calls this
     * through showKeyboard, 100 ms after focusing the input.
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

    private void onLinkClick(String url) {
        openLink(url);
    }

    public static View getRootView(ChatRoomFragment fragment) {
        return fragment.rootView;
    }

    public static void callRefreshInfo(ChatRoomFragment fragment) {
        fragment.refreshInfo();
    }

    private void scrollToBottom() {
        // Nothing happens while the view is gone, the fragment is hidden or detached, or
        // autoScroll is off. Otherwise the list jumps to the last adapter position.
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
        // The picking flag is cleared first. sendChatMessage then goes through updateScrollState,
        // which reloads messages from the server.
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
        // loadMessages(boolean) ignores its argument, so this behaves like any other reload.
        loadMessages(false);
    }

    public static boolean isPaused(ChatRoomFragment fragment) {
        return fragment.paused;
    }

    public static void callShowMessageMenu(ChatRoomFragment fragment, View view, ChatsServiceBackend.Message message) {
        fragment.showMessageMenu(view, message);
    }

    private void hideSoftInput() {
        KeyboardUtils.hideSoftInput(getActivity().getWindow().getDecorView());
    }

    public static View getReplyBar(ChatRoomFragment fragment) {
        return fragment.replyBar;
    }

    public static void callOnFeedAdClicked(ChatRoomFragment fragment, NativeAdHolder holder) {
        fragment.onFeedAdClicked(holder);
    }

    // A clicked ad counts as shown, so obtainFeedAd does not place it again.
    public final void onFeedAdClicked(NativeAdHolder holder) {
        holder.isShown = true;
    }

    private void reloadRoom() {
        // Both the list and the adapter are emptied. With messages empty, loadMessages asks for
        // the newest page instead of the page after the last offset.
        messages.clear();
        messageAdapter.setNewData(null);
        fetchMessages();
    }

    public static QuickAdapter getMessageAdapter(ChatRoomFragment fragment) {
        return fragment.messageAdapter;
    }

    public static LottieAnimationView getEnergyAnimation(ChatRoomFragment fragment) {
        return fragment.energyAnimation;
    }

    public static void callShowNotice(ChatRoomFragment fragment, String notice) {
        ToastUtils.showActivityToast(fragment.getActivity(), notice);
    }

    // 离开状态结束后，延迟重新加载房间消息
    private void resumeFromAfk() {
        if (isAfk) {
            isAfk = false;
            AppLogger.debug("Afk out");
            // The reload is posted 2 s later on afkHandler. isAfk is cleared first, so a second
            // call within that window schedules nothing.
            afkHandler.postDelayed(() -> reloadRoom(), 2000L);
        }
    }

    public static boolean isAutoScroll(ChatRoomFragment fragment) {
        return fragment.autoScroll;
    }

    public static void setLastOffset(ChatRoomFragment fragment, long offset) {
        fragment.lastOffset = offset;
    }

    public static void callSendTextMessage(ChatRoomFragment fragment, String text) {
        fragment.sendTextMessage(text);
    }

    public static void setHtml(String html, TextView view) {
        // A null or empty string leaves the view's current text unchanged rather than clearing it.
        if (!Strings.isNullOrEmpty(html)) {
            view.setText(Html.fromHtml(html));
        }
    }

    public static TextView getNicknameText(ChatRoomFragment fragment) {
        return fragment.nicknameText;
    }

    public static void setUnreadCount(ChatRoomFragment fragment, int count) {
        fragment.unreadCount = count;
    }

    public static void callSendMessage(ChatRoomFragment fragment, ChatsServiceBackend.NewMessage message,
            ChatFileUploader.UploadCallback callback) {
        fragment.postMessage(message, callback);
    }

    public static void setHtmlText(String html, TextView view) {
        // Same behaviour as setHtml: an empty input keeps the existing text.
        if (!Strings.isNullOrEmpty(html)) {
            view.setText(Html.fromHtml(html));
        }
    }

    public static long getLastOffset(ChatRoomFragment fragment) {
        return fragment.lastOffset;
    }

    public static void setChatAdLoader(ChatRoomFragment fragment, NativeFeedAdLoader loader) {
        fragment.chatAdLoader = loader;
    }

    public static void callSendMediaMessage(ChatRoomFragment fragment, ChatsServiceBackend.NewMessage message,
            String path, String mime, ChatFileUploader.UploadCallback callback) {
        fragment.uploadAndSend(message, path, mime, callback);
    }

    private void onActionResult(boolean ok, String error, String file) {
        // Used as the voice upload result. It is ignored while the view is gone or the fragment is
        // hidden. On success it marks a full reload and fetches messages; on failure it shows the
        // error only when there is one.
        if (!isViewDestroyed() && !isNotVisible()) {
            if (ok) {
                fullReload = true;
                fetchMessages();
            } else if (!Strings.isNullOrEmpty(error)) {
                ToastUtils.showActivityToast(getActivity(), error);
            }
        }
    }

    public static View getBottomMaskView(ChatRoomFragment fragment) {
        return fragment.bottomMaskView;
    }

    public static void setPendingTask(ChatRoomFragment fragment, Runnable task) {
        fragment.pendingTask = task;
    }

    public static void callSetInputText(ChatRoomFragment fragment, String text) {
        fragment.setInputText(text);
    }

    public static boolean isSameMessage(ChatsServiceBackend.Message message, ChatsServiceBackend.Message message1) {
        // Two messages are treated as the same when their offsets match; the room is not compared.
        return message.offset == message1.offset;
    }

    public static int getUnreadCount(ChatRoomFragment fragment) {
        return fragment.unreadCount;
    }

    public static void setFeedAdLoader(ChatRoomFragment fragment, NativeFeedAdLoader loader) {
        fragment.feedAdLoader = loader;
    }

    public static void callSendVoice(ChatRoomFragment fragment, Uri uri, int duration) {
        fragment.sendVoice(uri, duration);
    }

    private void removeFeedAd(ChatsServiceBackend.Message message, NativeAdHolder holder) {
        // Iterators.indexOf returns -1 when no row has this offset, and then nothing is removed.
        // Only the adapter row goes; the holder leaves feedAds and the close is reported.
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
        // Resends the text as a new text message. postMessage also attaches the current
        // lastMessage as withMsgId.
        fragment.sendTextMessage(message.text);
    }

    // 1: 引用消息，2: 点赞，3: 点踩
    private void onMessageAction(ChatsServiceBackend.Message message, int action) {
        // The reaction popup and keyboard are dismissed before any branch runs; codes other than
        // 1, 2 and 3 do nothing else.
        MessageActionPopup.dismiss();
        KeyboardUtils.hideSoftInput(getActivity().getWindow().getDecorView());
        // Quoting sets the reply target, fills the quote bar and opens the keyboard.
        if (action == 1) {
            quoteMessage(message);
        } else if (action == 2) {
            // lastMessage (what postMessage sends as withMsgId) must be set before sendTextMessage
            // so the reaction is tied to this message.
            lastMessage = message;
            sendTextMessage("\ud83d\udc4d");
        } else if (action == 3) {
            lastMessage = message;
            sendTextMessage("\ud83d\udc4e");
        }
    }

    public static Runnable getPendingTask(ChatRoomFragment fragment) {
        return fragment.pendingTask;
    }

    public static void setCalendarShown(ChatRoomFragment fragment, boolean shown) {
        fragment.calendarShown = shown;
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

    public static void callSetRoomTitle(ChatRoomFragment fragment, String title) {
        fragment.setRoomTitle(title);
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

    public static void setFeedAdLoading(ChatRoomFragment fragment, boolean loading) {
        fragment.feedAdLoading = loading;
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

    public static void callSetReadState(ChatsServiceBackend.Message message, int state) {
        setReadState(message, state);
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
        // Returns emojiBox. The emoji button and the emoji item clicks use it to toggle and hide
        // the emoji panel.
        return fragment.emojiBox;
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

    public static void callLoadMessages(ChatRoomFragment fragment, boolean quiet) {
        fragment.loadMessages(quiet);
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
        setReadState(message, 1);
    }

    public static LottieAnimationView getRewardAnimation(ChatRoomFragment fragment) {
        return fragment.rewardAnimation;
    }

    public static Size callCalculateImageSize(ChatRoomFragment fragment, int originWidth, int originHeight, int minWidth, int minHeight, int maxWidth,
            int maxHeight, boolean isQttad) {
        return fragment.calculateImageSize(originWidth, originHeight, minWidth, minHeight, maxWidth, maxHeight, isQttad);
    }

    public static void setReadState(ChatsServiceBackend.Message message, int state) {
        // Uses the same key format as getReadState. commit() returns whether the write succeeded,
        // and that result is ignored here.
        MMKV.defaultMMKV(2, null).putInt("read:" + message.roomType + ":" + message.roomId + message.offset, state)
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

    public static void callMentionMember(ChatRoomFragment fragment, String nickname) {
        // Appends "@nickname " at the end of the input, whatever the cursor position.
        fragment.inputEdit.append("@" + nickname + " ");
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
    public View headerView;
    public TextView noticeText;
    public View contentView;
    public View bottomBox;
    public View footerView;
    public boolean pausedState;
    public TextView subtitleText;
    /**
     * Together with pendingMessage or adId, this arms an interstitial to show on the next
     * onResume. onResume clears it in every branch.
     */
    public boolean adPending;
    public boolean adShowing;
    /**
     * Message whose ad showAdForMessage shows on the next onResume. It takes priority over adId
     * there.
     */
    public Message pendingMessage;
    public boolean scrolledToBottom;
    public Handler pollHandler;
    public Handler uiHandler;
    /**
     * Share text cached from getShareInfo, written through setUserId. handleShare uses it when
     * called without text, and loadRoomInfo clears it when the server moves the fragment to
     * another room id.
     */
    public String defaultShareText;
    public Handler mainHandler;
    public int[] locationBuffer = new int[2];
    /**
     * True while report mode is on. convert then shows a selection checkbox on each row;
     * showEmptyState turns it on and closeInputPanel turns it off.
     */
    public boolean emptyStateShown = false;
    /**
     * Messages picked for a report, keyed by offset. The row checkboxes and the report menu item
     * fill it, submitReport sends it, and closeInputPanel empties it.
     */
    public Map<Integer, Message> messageById = new HashMap<>();
    public boolean historyLoaded = false;
    /**
     * While true, loadMessages returns at once, so polling stops. onPause, the red packet flow and
     * video card clicks set it; onStart, onResume and the red packet dialog's close clear it.
     */
    public boolean isEndReached = false;
    /**
     * Guards loadMoreMessages so that only one request for older messages is in flight. Every
     * reply and failure path clears it.
     */
    public boolean hasAnimation = false;

    /**
     * 弹出通用分享弹窗，用于聊天消息 action=share_wx。
     */
    public final void handleShare(String shareText) {
        // Null or empty text falls back to the text cached from an earlier server reply. For
        // example, handleShare(null) with nothing cached goes to the server before any dialog
        // opens.
        if (Strings.isNullOrEmpty(shareText)) {
            shareText = defaultShareText;
        }
        // Still empty, so the text is fetched. The loading popup cannot be closed by touching
        // outside it, only by the back key or by the callbacks below.
        if (Strings.isNullOrEmpty(shareText)) {
            final BasePopupView dialog = new XPopup.Builder(getActivity()).popupAnimation(PopupAnimation.NoAnimation).hasShadowBg(false).dismissOnBackPressed(Boolean.TRUE).dismissOnTouchOutside(Boolean.FALSE).asLoading(null, R.layout.loading).show();

            // 从服务器获得分享文案
            NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class)
                    .getShareInfo(roomType, roomId)
                    .enqueue(new ActivityCallback<ChatsServiceBackend.GetShareRes>(getActivity()) {
                                               @Override
                                               public void handleResponse(Call<ChatsServiceBackend.GetShareRes> call,
                                                       Response<ChatsServiceBackend.GetShareRes> response) {
                                                   dialog.dismiss();
                                                   if (response.isSuccessful() && response.body() != null) {
                                                       if (response.body().error == 0) {
                                                           // setUserId stores the text in defaultShareText, so
                                                           // later share actions in this room skip the request.
                                                           // The dialog then opens with that cached value.
                                                           setUserId(ChatRoomFragment.this, response.body().text);
                                                           sendQuickText(ChatRoomFragment.this, getUserId(ChatRoomFragment.this));
                                                       } else {
                                                           // A reply with a non-zero error shows the same
                                                           // network toast as an HTTP failure, and nothing is
                                                           // cached.
                                                           ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "网络异常，请稍后再试");
                                                       }
                                                   } else {
                                                       ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "网络异常，请稍后再试");
                                                   }
                                               }

                                               @Override
                                               public void handleFailure(Call<ChatsServiceBackend.GetShareRes> call, Throwable t) {
                                                   // The popup is dismissed before the toast, so it
                                                   // never outlives the request.
                                                   dialog.dismiss();
                                                   ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "网络异常，请稍后再试");
                                               }
                                           }

                    );
        } else {
            showShareDialog(shareText);
        }

    }

    public final void handleChatRoomAction(Message message, View view, String action, String param0, String param1) {
        // The action is logged before dispatch. Null params become empty strings because
        // ImmutableMap.of rejects null values.
        reportState(action, "handleChatRoomAction", ImmutableMap.of("param0", Strings.nullToEmpty(param0), "param1", Strings.nullToEmpty(param1)));

        // The message's own action is checked first for sign-in and voice, so those rows are
        // handled by the message itself whatever action string is passed. The remaining branches
        // test the passed action.
        if ("sign-in".equals(message.action)) {
            requestSignInInfo(message);
        } else if ("voice".equals(message.action)) {
            playVoice(message, view);
        } else if ("video".equals(action)) {
            // Rows whose value is useTTVideo show an IDPElement inside the row (see
            // bindElementContent), so a tap on them opens no full-screen player.
            if ("useTTVideo".equals(message.value)) {
                return;
            }
            // Full-screen playback takes the video URL from param0 and the cover image from
            // param1, and the activity receives them as FeedVideoItem JSON.
            FeedVideoItem item = new FeedVideoItem();
            item.img = param1;
            item.video = param0;
            Intent intent = new Intent(getActivity(), LongVideoFullscreenActivity.class);

            intent.putExtra("info", new Gson().toJson(item));
            intent.putExtra("pos", 0); // 传递视频在列表中的位置

            // The start and stop ad ids are passed only for messages that allow ads. The whole
            // roomInfo is also passed as JSON whenever it is known.
            if (roomInfo != null && message.showAd) {
                intent.putExtra("videoStartAd", roomInfo.videoStartAd);
                intent.putExtra("videoStopAd", roomInfo.videoStopAd);
            }
            if (roomInfo != null) {
                intent.putExtra("roomInfo", new Gson().toJson(roomInfo));
            }
            intent.putExtra("roomType", roomType);
            intent.putExtra("roomId", roomId);
            // onActivityResult reads msgId from the returned intent, together with isAdShow and
            // adPos, to decide on the stop ad and tag it.
            intent.putExtra("msgId", message.offset);
            intent.putExtra("msgUid", message.from);

            // releaseAd marks adShowing and cancels adTimer before leaving, and onResume clears
            // adShowing again. Request code 7001 is the one onActivityResult matches.
            releaseAd();
            startActivityForResult(intent, 7001);
        } else {
            // Every action other than sign-in, voice and video plays the click sound first.
            SoundPlayer.playClick(getActivity());

            if ("redpacket".equals(action)) {
                if (view != null) {
                    // The finger guide on the tapped red packet stops at once. The MMKV flag
                    // written below hides the guide on all red packet rows at their next bind, but
                    // it is saved only for logged-in users.
                    LottieAnimationView finger = view.findViewById(R.id.help_finger);
                    if (finger != null) {
                        finger.setVisibility(View.GONE);
                        finger.cancelAnimation();
                    }
                    if (AppServer.hasBaseLogged()) {
                        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putBoolean("redpackFingerShow", true).commit();
                    }
                }
                releaseAd();
                // Set before the red packet request starts; cleared again when its flow closes.
                isEndReached = true;

                // 提前加载广告
                if (chatAdLoader != null) {
                    // Loaded ahead of time so the red packet dialog, which receives chatAdLoader
                    // as its last argument, has an ad ready when it opens.
                    chatAdLoader.load(getActivity());
                }

                RedpackDialog.reportAndFetchRedpacket((AppCompatActivity) getActivity(), message, new RedpackDialog.RedpacketCallback() {

                    // handled records that onResult ran at least once. cancelAdText holds the
                    // interstitial id to show after the dialog closes; empty means no ad.
                    public boolean handled = false;
                    public String cancelAdText = "";

                    @Override
                    public void onResult(int res, String link) {
                        if (isLoadingHistory(ChatRoomFragment.this) || isBlocked(ChatRoomFragment.this)) {
                            return;
                        }

                        handled = true;
                        // Results 0, 1 and 2 mark the packet read, which switches its row from
                        // view type 6 to the opened layout, type 7, on the rebind below. Other
                        // codes leave it unopened.
                        if (res == 0 || res == 1 || res == 2) {
                            markAsRead(message);
                        }

                        // Example: with showAd true and rewardCancelAd set, that id is chosen. If
                        // the room also has noAd4Opened and res is 0, it is cleared again and no
                        // ad follows.
                        if (message.showAd && getRoomInfo(ChatRoomFragment.this) != null && !Strings.isNullOrEmpty(getRoomInfo(ChatRoomFragment.this).rewardCancelAd)) {
                            cancelAdText = getRoomInfo(ChatRoomFragment.this).rewardCancelAd;
                        }
                        if (getRoomInfo(ChatRoomFragment.this) != null && getRoomInfo(ChatRoomFragment.this).noAd4Opened && res == 0) {
                            cancelAdText = "";
                        }

                        // 准备breaker/reporter数据
                        if (!Strings.isNullOrEmpty(cancelAdText)) {
                            com.obbevel.mygold.chat.AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", Strings.nullToEmpty(getRoomType(ChatRoomFragment.this)),
                                    "roomId", Strings.nullToEmpty(getRoomId(ChatRoomFragment.this)),
                                    "msgId", "" + message.offset,
                                    "msgUid", Strings.nullToEmpty(message.from)));
                            // 检查是否满足准入限制
                            if (!com.obbevel.mygold.chat.AdRewardHelper.isAdShowLimited(Strings.nullToEmpty(getRoomType(ChatRoomFragment.this)), Strings.nullToEmpty(getRoomId(ChatRoomFragment.this)), "" + message.offset, "1", 1)) {

                                // Preloaded only when AdRewardHelper says this message's ad at
                                // position "1" is still within its limit. The extra params set
                                // above tag the ad with the room and the message.
                                InterstitialAdManager.preload(ChatRoomFragment.this.getActivity(), cancelAdText);
                            }
                        }
                        // A full rebind, so the read state written above reaches the row's view
                        // type.
                        getMessageAdapter(ChatRoomFragment.this).notifyDataSetChanged();
                    }

                    @Override
                    public void onAdShow() {
                        // Turning on the loading-history flag makes the onResult guard skip its
                        // work while the ad is up; onClose clears it again.
                        setLoadingHistory(ChatRoomFragment.this, true);
                    }

                    @Override
                    public void onClose() {
                        setLoadingHistory(ChatRoomFragment.this, false);
                        if (isLoadingHistory(ChatRoomFragment.this) || isBlocked(ChatRoomFragment.this)) {
                            return;
                        }
                        // Clearing the flag lets loadMessages run again on the next tick. If the
                        // history or blocked guard above returned first, polling stays stopped.
                        isEndReached = false;

                        // hasMoreNew and taskOpened are reset once the dialog is gone.
                        setHasMoreNew(ChatRoomFragment.this, false);
                        setReplyFlag(ChatRoomFragment.this, false);

                        // If this activity is still on top, the message's ad is shown now.
                        // Otherwise the message is parked in pendingMessage with adPending set,
                        // and onResume shows the ad when the user comes back.
                        if (((BaseActivity) ChatRoomFragment.this.getActivity()).isTopShowing()) {
                            // 页面没有切走
                            if (!Strings.isNullOrEmpty(cancelAdText)) {
                                onMessageReceived(ChatRoomFragment.this, message);
                            } else {
                                // With no ad to show, the collected ad records are reported at
                                // once.
                                com.obbevel.mygold.chat.AdRewardHelper.reportAdRecords(ChatRoomFragment.this.getActivity());
                            }
                        } else {
                            if (!Strings.isNullOrEmpty(cancelAdText)) {
                                setReplyMessage(ChatRoomFragment.this, message);
                                setChatFlag(ChatRoomFragment.this, true);
                            }
                        }
                        // Scrolls to the newest row, but only when autoScroll is on and the
                        // fragment is visible.
                        scrollToLatest(ChatRoomFragment.this);
                    }
                }, chatAdLoader);
            } else {
                if ("image".equals(action)) {
                    // For images from messages that allow ads, dlgCloseAd is preloaded and
                    // adPending is armed with this message. When the preview closes and the
                    // fragment resumes, showAdForMessage shows that ad.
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

                    // param0 is the image URL. It is wrapped as a LocalMedia so that the picture
                    // selector can preview a remote image.
                    ArrayList<LocalMedia> selectList = new ArrayList<>();
                    LocalMedia media = LocalMedia.generateHttpAsLocalMedia(param0);
                    selectList.add(media);
                    PictureSelectHelper.preview(getActivity(), selectList);
                }
                // Every remaining action, image included, also goes through handleAction with
                // query true, so a type it does not know is posted as a NavigateEvent.
                handleAction(action, param0, param1, true);
            }
        }
    }

    public final void showShareDialog(String shareText) {
        // Builds the share dialog from its layout. The close button only dismisses it; the main
        // button dismisses it and posts a NavigateEvent of type share_wx carrying the text.
        CustomDialog.build((AppCompatActivity) getActivity(), R.layout.share_withwechat_dlg, new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View view) {
                        view.findViewById(R.id.close)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.doDismiss();
                                    }
                                });
                        view.findViewById(R.id.button)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.doDismiss();
                                        EventBus.getDefault().post(new NavigateEvent("share_wx", shareText));
                                    }
                                });
                    }
                })
                .show();
    }

    public final void handleAction(String type, String param0, String param1, boolean query) {
        // Logs the action under a second tag, then dispatches on type. The query flag matters only
        // in the last branch: unknown types are posted as a NavigateEvent when it is true and
        // dropped when it is false. gotoPage passes false so that an event it receives is not
        // posted again.
        reportState(type, "handleChatRoomAction2", ImmutableMap.of("param0", Strings.nullToEmpty(param0), "param1", Strings.nullToEmpty(param1)));

        // Opening another room starts a new ChatRoomActivity with the type and id, then closes
        // this room through the close listener.
        if ("chat".equals(type)) {
            Intent intent = new Intent(getActivity(), ChatRoomActivity.class);
            intent.putExtra("type", param0);
            intent.putExtra("id", param1);
            startActivity(intent);
            notifyClose();
        } else if ("pin".equals(type)) {
            // The close ad is preloaded before the dialog opens, so it can be shown as soon as the
            // dialog's runnable fires.
            if (roomInfo != null && !Strings.isNullOrEmpty(roomInfo.dlgCloseAd)) {// 准备breaker/reporter数据
                com.obbevel.mygold.chat.AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", Strings.nullToEmpty(roomType), "roomId", Strings.nullToEmpty(roomId)));
                InterstitialAdManager.preload(getActivity(), roomInfo.dlgCloseAd);
            }
            WithdrawOkDialog.showWithdrawOkView((AppCompatActivity) getActivity(), "pin", new Runnable() {
                @Override
                public void run() {
                    // onResumeTask sets keyboardShown, so the onResume that follows the dialog or
                    // its ad skips the delayed hideSoftInput.
                    onResumeTask(ChatRoomFragment.this);

                    if (getRoomInfo(ChatRoomFragment.this) != null && !Strings.isNullOrEmpty(getRoomInfo(ChatRoomFragment.this).dlgCloseAd)) {
                        InterstitialAdManager.showAd(ChatRoomFragment.this.getActivity(), "", getRoomInfo(ChatRoomFragment.this).dlgCloseAd, new InterstitialAdManager.InterstitialAdCallback() {
                            @Override
                            public void onLoaded(boolean otherAd) {

                            }

                            @Override
                            public void onMessage(String message) {
                                InterstitialAdManager.InterstitialAdCallback.super.onMessage(message);
                            }

                            @Override
                            public void onClose() {
                                com.obbevel.mygold.chat.AdRewardHelper.reportAdRecords(ChatRoomFragment.this.getActivity());
                                // When the ad closes, the ad records are reported and hasMoreNew
                                // is reset.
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

            // vad falls through every branch and is ignored. message shows a dialog titled param0,
            // with param1 rendered as HTML in the main colour.
            if ("message".equals(type)) {
                MessageDialog.show((AppCompatActivity) getActivity(), Strings.nullToEmpty(param0), Html.fromHtml(Strings.nullToEmpty(param1)))
                        .setMessageTextInfo(new TextInfo().setFontSize(17)
                                .setFontColor(getResources().getColor(R.color.main_color)))
                        .setOkButton("关闭");
            } else if ("share_wx".equals(type)) {
                // Without a login the share is not retried. Instead, pendingTask sends param0 as a
                // text message once loadRoomInfo sees the user logged in, and a login prompt is
                // requested.
                if (AppServer.hasBaseLogged()) {
                    handleShare(param0);
                } else {
                    pendingTask = () -> {
                        sendMessageText(param0);
                    };
                    EventBus.getDefault().post(new LoginRequiredEvent(false));
                }
            } else if ("reply".equals(type)) {
                // reply posts a message of type reply, with param0 as its text and param1 as its
                // value.
                sendReplyMessage(param0, param1);
            } else if ("report".equals(type)) {
                // report enters report mode: rows get checkboxes and the report box replaces the
                // input bar.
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
                // putInSaving flies an animation from withdrawBox and, 800 ms later, writes param1
                // as HTML into balanceText. putInSign does the same from signBox into signName.
                animateFromLeftAnchor(type, param0, param1);
            } else if ("putInSign".equals(type)) {
                animateFromRightAnchor(type, param0, param1);
            } else if ("confirmWithdraw".equals(type)) {
                // confirmWithdraw parses param0 as a withdraw config JSON, runs the withdraw in
                // the background and reloads room info when it is done.
                showWithdrawDialog(type, param0, param1);
            } else if (query) {
                EventBus.getDefault().post(new NavigateEvent(type, param0, param1));
            }

        }
    }

    public final void playVoice(final Message message, View view) {
        // Voice messages count as read on first play. The unread dot of the tapped row is hidden
        // at once instead of waiting for a rebind.
        markReadOnce(message);
        if (view != null) {
            view.findViewById(R.id.unread_flag).setVisibility(View.GONE);
        }

        // Other app sounds are muted before the dialog starts playback.
        SoundPlayer.muteSounds();
        // voiceDlgAd is passed only for messages that allow ads; null means the dialog shows none.
        // Reactions picked in the dialog go to onMessageAction.
        String cancelAdText = null;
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
        // Plays at most one sound per batch and remembers the newest offset seen in each room. An
        // empty batch changes nothing.
        if (messages2.size() == 0) {
            return;
        }
        final Message messageLast = messages2.get(messages2.size() - 1);
        final String k = "lastmsg:" + roomType + ":" + roomId;
        // Offset of the last message already handled for this room, or -1 when there is none yet,
        // so on a first load every message counts as new.
        final int lastOffset = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt(k, -1);
        int t = 0;

        // t ends as 0 when nothing is newer than the stored offset, 1 when any new message is a
        // red packet, and 2 when only other new messages arrived. Example: with a stored offset of
        // 10, a batch of 9, 11 (text) and 12 (redpacket) gives 1.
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
        // Stored before the silence and ad checks, so a silenced room still advances its marker
        // and the same messages are not counted again in the next batch.
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putInt(k, messageLast.offset).commit();

        if (MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getBoolean("rooom_silent:" + roomId, false)) {
            return;
        }
        if (adShowing) {
            return;
        }

        // When the newest message is the user's own, one sound plays for any new content unless
        // AppServer.isDuoduoVersion() is true. Otherwise red packets get their own sound, and
        // other messages get the click sound except in that version.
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
        // Fetches ten messages older than the oldest loaded one when the list is pulled down.
        // Every exit calls setUpFetching(false), because the up-fetch module will not fire again
        // while it thinks a fetch is running.
        if (hasAnimation) {
            messageAdapter.getUpFetchModule().setUpFetching(false);
            return;
        }
        if (!messages.isEmpty()) {
            // The oldest offset is the anchor and -10 asks for earlier messages; with an oldest
            // offset of 120 the request is (120, -10).
            final int offset = messages.get(0).offset;
            AppLogger.debug("upFetch start " + offset);
            hasAnimation = true;

            NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class)
                    .getMessages(roomType, roomId, offset, -10) // 取更早的10条
                    .enqueue(new ActivityCallback<GetMessagesRes>(getActivity()) {
                        @Override
                        public void handleResponse(Call<GetMessagesRes> call,
                                                   Response<GetMessagesRes> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().items != null && !response.body().items.isEmpty()) {
                                    // The older messages go to the front of both messages and the
                                    // adapter; modify entries among them are skipped.
                                    prependMessages(ChatRoomFragment.this, response.body().items);
                                    AppLogger.debug("upFetch end " + response.body().items.size());
                                    getMessageAdapter(ChatRoomFragment.this).getUpFetchModule().setUpFetching(false);
                                } else {
                                    getMessageAdapter(ChatRoomFragment.this).getUpFetchModule().setUpFetching(false);
                                }
                                ChatRoomFragment.this.hasAnimation = false;
                            } else {
                                getMessageAdapter(ChatRoomFragment.this).getUpFetchModule().setUpFetching(false);
                                ChatRoomFragment.this.hasAnimation = false;
                                ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "网络异常，请稍后再试");
                            }
                        }

                        @Override
                        public void handleFailure(Call<GetMessagesRes> call, Throwable t) {
                            getMessageAdapter(ChatRoomFragment.this).getUpFetchModule().setUpFetching(false);
                            ChatRoomFragment.this.hasAnimation = false;
                            ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "网络异常，请稍后再试");
                        }
                    });
        } else {
            // With nothing loaded there is no anchor, so the pull ends at once.
            messageAdapter.getUpFetchModule().setUpFetching(false);
        }
    }

    public final void closeInputPanel() {
        // Leaves report mode: the selection is dropped, the input bar comes back, and the rebind
        // hides every row's checkbox.
        messageById.clear();
        reportBox.setVisibility(View.GONE);
        bottomView.setVisibility(View.VISIBLE);
        emptyStateShown = false;
        messageAdapter.notifyDataSetChanged();

        // 如果存在输入法软键盘，则隐藏
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, the same flag the input's focus
            // listener uses.
            imm.hideSoftInputFromWindow(getActivity().getWindow().peekDecorView().getWindowToken(), 2);
        }
        // Auto-scroll turns back on, so the next batch jumps to the newest row.
        setAutoScroll(true);
    }

    public View contentView2;
    public RecyclerView chatRecyclerView;

    public TextView titleView;
    public LottieAnimationView introAnimation;
    /**
     * Set once startAudioRecording has installed the recorder listener; later calls skip
     * installing it again.
     */
    public boolean isLoading = false;

    public final boolean startAudioRecording() {

        try {
            // Returns true only when the recorder is configured, the microphone permission is held
            // and the listener is in place. The output settings are applied on every call, before
            // the permission check.
            AudioRecorder.getInstance(getActivity()).setMaxDuration(120);
            // Recordings go into a MYCHAT_AUDIO directory under the app's external files dir,
            // created on first use. Any exception during this setup ends the call with a toast and
            // false.
            File audioFile = new File(getActivity().getExternalFilesDir(null), "MYCHAT_AUDIO");
            if (!audioFile.exists()) {
                audioFile.mkdirs();
            }
            AudioRecorder.getInstance(getActivity()).setOutputPath(audioFile.getAbsolutePath());
        } catch (Exception e) {
            ToastUtils.showActivityToast(getActivity(), "启动录音失败");
            return false;
        }

        if (Build.VERSION.SDK_INT >= 23) {
            // Without RECORD_AUDIO the permission is requested and false is returned, so this
            // press does not record. The result callback only reports a denial, so the user has to
            // press again after granting.
            if (getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ((BaseActivity) getActivity()).requestOnePermission(new RequestPermissionModel(Manifest.permission.RECORD_AUDIO, "录音权限使用说明", "用于录制语音输入", R.drawable.microphone2), new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean result) {
                        if (!result) {
                            ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "没有获得录音权限");
                        }
                    }
                });
                return false;
            }
        }

        // The recorder listener is installed only once
        if (isLoading) {
            return true;
        }

        isLoading = true;
        // The listener keeps its popup views in its own fields. They exist only between
        // onRecordStart and onRecordDismiss, which is why each callback checks them for null.
        AudioRecorder.getInstance(getActivity()).setListener(new RecordListener() {

            public TextView timerView;
            public TextView stateTextView;
            public ImageView stateImageView;
            public PopupWindow popupWindow;

            @Override
            public void onVolumeTooLow() {
                if (stateImageView != null) {
                    stateImageView.setImageResource(R.mipmap.ic_volume_wraning);
                    stateTextView.setText("声音太轻了");
                }
            }

            @Override
            public void onVolumeChanged(int volume) {

                if (stateImageView == null) return;

                // Volume is grouped in steps of five: 0–4 shows ic_volume_1, 5–9 ic_volume_2, and
                // so on up to 30–34 for ic_volume_7, with 35 or more showing ic_volume_8. For
                // example, volume 17 gives step 3 and ic_volume_4.
                switch (volume / 5) {
                    case 0:
                        stateImageView.setImageResource(R.mipmap.ic_volume_1);
                        break;
                    case 1:
                        stateImageView.setImageResource(R.mipmap.ic_volume_2);
                        break;
                    case 2:
                        stateImageView.setImageResource(R.mipmap.ic_volume_3);
                        break;
                    case 3:
                        stateImageView.setImageResource(R.mipmap.ic_volume_4);
                        break;
                    case 4:
                        stateImageView.setImageResource(R.mipmap.ic_volume_5);

                        break;
                    case 5:
                        stateImageView.setImageResource(R.mipmap.ic_volume_6);

                        break;
                    case 6:
                        stateImageView.setImageResource(R.mipmap.ic_volume_7);
                        break;
                    default:
                        stateImageView.setImageResource(R.mipmap.ic_volume_8);
                        break;
                }
            }

            @Override
            public void onTimerTick(int second) {
                // Once the timer ticks, the volume icon gives way to the seconds count, and the
                // slide-up hint stays shown.
                if (popupWindow != null) {
                    stateImageView.setVisibility(View.GONE);
                    stateTextView.setVisibility(View.VISIBLE);
                    stateTextView.setText("手指上滑，取消发送");
                    stateTextView.setBackgroundResource(R.drawable.bg_voice_popup);
                    timerView.setText(String.format("%s", second));
                    timerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReturnToNormal() {
                // Back from the cancel zone: the first volume icon, the slide-up hint and its
                // background return, and the seconds count hides.
                if (stateImageView != null) {
                    stateImageView.setVisibility(View.VISIBLE);
                    stateImageView.setImageResource(R.mipmap.ic_volume_1);
                    stateTextView.setVisibility(View.VISIBLE);
                    stateTextView.setText("手指上滑，取消发送");
                    stateTextView.setBackgroundResource(R.drawable.bg_voice_popup);
                }

                if (timerView != null) {
                    timerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelZoneEntered() {
                // In the cancel zone the seconds count hides, and the icon and text switch to the
                // release-to-cancel state with their own background.
                if (timerView != null) {
                    timerView.setVisibility(View.GONE);
                }

                if (stateImageView != null) {
                    stateImageView.setVisibility(View.VISIBLE);
                    stateImageView.setImageResource(R.mipmap.ic_volume_cancel);
                    stateTextView.setVisibility(View.VISIBLE);
                    stateTextView.setText("松开手指，取消发送");
                    stateTextView.setBackgroundResource(R.drawable.corner_voice_style);
                }
            }

            @Override
            public void onRecordTooShort() {
                if (stateImageView != null) {
                    stateImageView.setImageResource(R.mipmap.ic_volume_wraning);
                    stateTextView.setText("录音时间太短");
                }
            }

            @Override
            public void onRecordDismiss() {
                // Dropping the view references makes the null checks in the other callbacks skip
                // UI work until the next popup.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    stateImageView = null;
                    stateTextView = null;
                    timerView = null;
                }
            }

            @Override
            public void onStartRecord() {
                ChatRoomFragment.this.reportState("onStartRecord", "AudioRecord", null);
            }

            @Override
            public void onRecordFinish(final Uri audioPath, final int duration) {

                // Logs the file URI and duration, then uploads the recording and posts it as a
                // voice message.
                ChatRoomFragment.this.reportState("onFinish", "AudioRecord", ImmutableMap.of("uri", audioPath.toString(), "duration", "" + duration));

                ChatRoomFragment.sendVoice(ChatRoomFragment.this, audioPath, duration);
            }

            @Override
            public void onRecordStart() {

                // No popup is shown when the root view is missing or the fragment is blocked or
                // loading history; the recording itself goes on.
                if (getBlockView(ChatRoomFragment.this) == null || isBlocked(ChatRoomFragment.this) || isLoadingHistory(ChatRoomFragment.this))
                    return;

                View contentView = View.inflate(ChatRoomFragment.this.getActivity(), R.layout.popup_audio_wi_vo, null);
                stateImageView = contentView.findViewById(R.id.rc_audio_state_image);

                stateTextView = contentView.findViewById(R.id.rc_audio_state_text);

                timerView = contentView.findViewById(R.id.rc_audio_timer);

                // The popup fills the window, centred on the root view, and its focus and touch
                // flags are set after it is shown.
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.showAtLocation(getBlockView(ChatRoomFragment.this), Gravity.CENTER, 0, 0);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setTouchable(false);
            }
        });
        return true;
    }

    // Outside means left or right of the view, or more than 40px above it
    public final boolean isTouchOutside(View view, MotionEvent event) {
        // Example: a view spanning x 100–300 with its top at y 1000. A touch at (200, 950) is
        // outside because 950 < 960, while (200, 970) or any point below the view is inside, since
        // only left, right and above are tested.
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth() ||
                event.getRawY() < location[1] - 40) {
            return true;
        }
        return false;
    }

    public final boolean isActivityDestroyed() {
        // With no attached activity this reports destroyed.
        if (getActivity() == null) {
            return true;
        } else {
            return getActivity().isDestroyed();
        }
    }

    public final boolean isActivityFinishing() {
        // The same missing-activity case reports not finishing here.
        if (getActivity() == null) {
            return false;
        } else {
            return getActivity().isFinishing();
        }
    }
    public TextView signTipView;
    public LottieAnimationView likeAnimView;
    public LottieAnimationView rewardAnimView;
    public LottieAnimationView energyProgressAnim;
    public LottieAnimationView levelProgressAnim;
    public boolean afkActive;
    public TextView countText;
    public TextView levelText;
    /**
     * Seconds taken from the last loadMessages reply. When positive, runTimerTick forces a fetch
     * each time delayUntilMillis passes and re-arms it this many seconds later.
     */
    public int delayFetchSeconds;
    public OnItemClickListener toolItemClickListener;
    public LottieAnimationView signAnimView;
    public View blockView;
    public boolean isSending;
    public boolean blocked;
    public boolean cardVisible;
    public ChatFileUploader fileUploader;
    public long startTime;
    public TextView onlineText;
    public String userId;
    public long adShowTime;
    /**
     * elapsedRealtime at which loadMessages last sent a request; runTimerTick waits 5 or 10 s from
     * this before polling again.
     */
    public long lastFetchTime;
    public TaskTimer taskTimer;
    public boolean inited = false;
    /**
     * True while a loadMessages request is in flight. Both callbacks clear it, and refresh() also
     * backs off while it is set.
     */
    public boolean isLoadingMessages = false;
    public boolean floatAdShown = false;
    public boolean feedAdShown = false;

    public final void loadRoomInfo() {
        // Needs both the room type and the id. Without them no request is made and needsRefresh
        // keeps its value.
        if (Strings.isNullOrEmpty(roomType) || Strings.isNullOrEmpty(roomId)) return;
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class)
                .getRoomInfo(roomType, roomId, false)
                .enqueue(new ActivityCallback<ChatsServiceBackend.GetInfoRes>(getActivity()) {
                    @Override
                    public void handleResponse(Call<ChatsServiceBackend.GetInfoRes> call, Response<ChatsServiceBackend.GetInfoRes> response) {
                        // Cleared on every reply, good or bad, so refresh() can request room info
                        // again.
                        ChatRoomFragment.this.needsRefresh = false;
                        ChatsServiceBackend.GetInfoRes res = response.body();
                        if (response.isSuccessful() && res != null) {
                            // useV3 is saved under useWithdrawV3 in the multi-process store.
                            MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putBoolean("useWithdrawV3", res.useV3).commit();
                            ChatRoomFragment.setRoomInfo(ChatRoomFragment.this, res);

                            // Rewarded ads are preloaded only when the room asks for it.
                            if (ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).preLoadAd) {
                                RewardAdManager.preload(ChatRoomFragment.this.getActivity());
                            }

                            Strings.isNullOrEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).vad);

                            // The bottom ad loader follows dlgBottomAd. It is dropped when the
                            // room has none and rebuilt only when the code id changes, so repeated
                            // refreshes keep the cached ad. A new loader asks for 375x260 dp
                            // images, wraps its content, waits at least 10 s between loads and
                            // keeps its cache.
                            if (Strings.isNullOrEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).dlgBottomAd)) {
                                ChatRoomFragment.setChatAdLoader(ChatRoomFragment.this, null);
                            } else if (ChatRoomFragment.getChatAdLoader(ChatRoomFragment.this) == null
                                    || !ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).dlgBottomAd
                                    .equals(ChatRoomFragment.getChatAdLoader(ChatRoomFragment.this).getCodeId())) {
                                ChatRoomFragment.setChatAdLoader(ChatRoomFragment.this, new NativeFeedAdLoader(Application.get(),
                                        null, ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).dlgBottomAd, R.layout.native_ad));
                                ChatRoomFragment.getChatAdLoader(ChatRoomFragment.this).setImageSize(
                                        DisplayUtils.dip2px(ChatRoomFragment.this.getActivity(), 375.0F),
                                        DisplayUtils.dip2px(ChatRoomFragment.this.getContext(), 260.0F));
                                ChatRoomFragment.getChatAdLoader(ChatRoomFragment.this).setWrapContent(true);
                                ChatRoomFragment.getChatAdLoader(ChatRoomFragment.this).setMinIntervalSeconds(10L);
                                ChatRoomFragment.getChatAdLoader(ChatRoomFragment.this).setKeepCached(true);
                                ChatRoomFragment.getChatAdLoader(ChatRoomFragment.this).load(ChatRoomFragment.this.getActivity());
                            }

                            // These accessors map to views bound in onCreateView: getSendBar is
                            // withdrawBox and getPraiseAnim its finger guide, getTaskBox and
                            // getRetryView are taskBox and taskHot, and getSignBar and getHintView
                            // are signBox and signHot.
                            ChatRoomFragment.getSendBar(ChatRoomFragment.this).setVisibility(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).showWithdraw ? View.VISIBLE : View.GONE);
                            // Each finger guide plays until its box has been clicked once. The
                            // click handlers in onCreateView write the same MMKV key read here;
                            // for the withdraw box that key is taskBtnClicked.
                            if (ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).showWithdraw && ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).finger1
                                    && !MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getBoolean("taskBtnClicked", false)) {
                                ChatRoomFragment.getPraiseAnim(ChatRoomFragment.this).setVisibility(View.VISIBLE);
                                ChatRoomFragment.getPraiseAnim(ChatRoomFragment.this).playAnimation();
                            }

                            ChatRoomFragment.getTaskBox(ChatRoomFragment.this).setVisibility(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).showTasks ? View.VISIBLE : View.GONE);
                            ChatRoomFragment.getRetryView(ChatRoomFragment.this).setVisibility(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).showTasks
                                    && ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).taskHot ? View.VISIBLE : View.GONE);
                            // The task guide key is built from the task action: taskAction "daily"
                            // gives "dailyActionClicked", and an empty action gives
                            // "ActionClicked", which matches the key that taskBox's click writes.
                            if (ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).showTasks && ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).finger3
                                    && !MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getBoolean(Strings.nullToEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).taskAction) + "ActionClicked", false)) {
                                ChatRoomFragment.getPraiseAnimView(ChatRoomFragment.this).setVisibility(View.VISIBLE);
                                ChatRoomFragment.getPraiseAnimView(ChatRoomFragment.this).playAnimation();
                            }

                            ChatRoomFragment.getSignBar(ChatRoomFragment.this).setVisibility(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).showSign ? View.VISIBLE : View.GONE);
                            ChatRoomFragment.getHintView(ChatRoomFragment.this).setVisibility(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).showSign
                                    && ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).signHot ? View.VISIBLE : View.GONE);
                            // getCountText and getStatusText are signName and signDesc; the
                            // description is rendered as HTML.
                            ChatRoomFragment.getCountText(ChatRoomFragment.this).setText(Strings.nullToEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).signTitle));
                            ChatRoomFragment.getStatusText(ChatRoomFragment.this).setText(Html.fromHtml(Strings.nullToEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).signDesc)));
                            // Only one tip bubble is scheduled, 1 s later. The sign tip wins when
                            // the sign box is shown and has text; otherwise the withdraw tip is
                            // tried.
                            if (ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).showSign && !Strings.isNullOrEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).sgTip)) {
                                ChatRoomFragment.getSignBar(ChatRoomFragment.this).postDelayed(this::showSignTip, 1000L);
                            } else if (ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).showWithdraw && !Strings.isNullOrEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).wdTip)) {
                                ChatRoomFragment.getSendBar(ChatRoomFragment.this).postDelayed(this::showWithdrawTip, 1000L);
                            }

                            if (ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).showSign && ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).finger2
                                    && !MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getBoolean("signBtnClicked", false)) {
                                ChatRoomFragment.getLikeAnimView(ChatRoomFragment.this).setVisibility(View.VISIBLE);
                                ChatRoomFragment.getLikeAnimView(ChatRoomFragment.this).playAnimation();
                            }

                            // The saving box appears only when savingAction is set, and its hot
                            // badge also needs savingHot. getTimeTextView and getDateText are
                            // savingName and savingDesc.
                            ChatRoomFragment.getVoiceView(ChatRoomFragment.this).setVisibility(Strings.isNullOrEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).savingAction) ? View.GONE : View.VISIBLE);
                            ChatRoomFragment.getCancelView(ChatRoomFragment.this).setVisibility(!Strings.isNullOrEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).savingAction)
                                    && ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).savingHot ? View.VISIBLE : View.GONE);
                            ChatRoomFragment.getTimeTextView(ChatRoomFragment.this).setText(Html.fromHtml(Strings.nullToEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).savingTitle)));
                            ChatRoomFragment.getDateText(ChatRoomFragment.this).setText(Html.fromHtml(Strings.nullToEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).savingDesc)));
                            if (!Strings.isNullOrEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).savingAction) && ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).finger4
                                    && !MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getBoolean(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).savingAction + "ActionClicked", false)) {
                                ChatRoomFragment.getPraiseAnimLottie(ChatRoomFragment.this).setVisibility(View.VISIBLE);
                                ChatRoomFragment.getPraiseAnimLottie(ChatRoomFragment.this).playAnimation();
                            }

                            // Balance Setting
                            ChatRoomFragment.getUnreadText(ChatRoomFragment.this).setText("" + res.level);
                            // getOnlineText is balanceText. The line above writes the level into
                            // levelText through getUnreadText.
                            ChatRoomFragment.getOnlineText(ChatRoomFragment.this).setText(Strings.nullToEmpty(res.balance));
                            // Maps a 0..100 progress onto the 17%..83% span of the animation
                            ChatRoomFragment.getSignAnimView(ChatRoomFragment.this).setProgress(res.progress * 0.01F * 0.66F + 0.17F);

                            // Task Setting
                            ChatRoomFragment.getTaskName(ChatRoomFragment.this).setText(Strings.nullToEmpty(res.taskName));
                            // getTaskName and getTimeText are taskName and taskDesc.
                            ChatRoomFragment.getTimeText(ChatRoomFragment.this).setText(Strings.nullToEmpty(res.taskDesc));

                            // The server may move this fragment to another room. A new type is
                            // adopted as is; a different id also clears the cached share text and
                            // reports the new room as active.
                            if (!Strings.isNullOrEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).type)) {
                                ChatRoomFragment.setRoomType(ChatRoomFragment.this, ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).type);
                            }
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

                            if (ChatRoomFragment.getChatAdLoader(ChatRoomFragment.this) != null) {
                                ChatRoomFragment.getChatAdLoader(ChatRoomFragment.this).setExtras(ImmutableMap.of("roomType", ChatRoomFragment.getRoomType(ChatRoomFragment.this),
                                        "roomId", ChatRoomFragment.getRoomId(ChatRoomFragment.this)));
                            }

                            // A feed ad loader whose code id no longer matches msgFeedAd is
                            // dropped. A new one is built below when msgFeedAd is set, with this
                            // fragment as its listener.
                            if (ChatRoomFragment.getFeedAdLoader(ChatRoomFragment.this) != null
                                    && !Strings.nullToEmpty(res.msgFeedAd).equals(ChatRoomFragment.getFeedAdLoader(ChatRoomFragment.this).getCodeId())) {
                                ChatRoomFragment.setFeedAdLoader(ChatRoomFragment.this, null);
                            }

                            // The floating ad box is hidden when the room disables it or has no ad
                            // code; this method never makes it visible.
                            if (!res.showQttAd || Strings.isNullOrEmpty(res.qttAdCode)) {
                                ChatRoomFragment.getBlockView(ChatRoomFragment.this).findViewById(R.id.float_box).setVisibility(View.GONE);
                            }
                            if (ChatRoomFragment.getFeedAdLoader(ChatRoomFragment.this) == null && !Strings.isNullOrEmpty(res.msgFeedAd)) {
                                ChatRoomFragment.setFeedAdLoader(ChatRoomFragment.this, new NativeFeedAdLoader(ChatRoomFragment.this.getActivity(), ChatRoomFragment.this,
                                        res.msgFeedAd, R.layout.chat_message_ad2, R.layout.native_ad_chat));
                                ChatRoomFragment.getFeedAdLoader(ChatRoomFragment.this).setExtras(ImmutableMap.of("roomType", ChatRoomFragment.getRoomType(ChatRoomFragment.this),
                                        "roomId", ChatRoomFragment.getRoomId(ChatRoomFragment.this)));
                                // Ad images are screen-wide with a 1.78 aspect ratio; on a 1080 px
                                // screen that is 1080x606.
                                int screenWidth = DisplayUtils.getScreenWidth(ChatRoomFragment.this.getContext());
                                ChatRoomFragment.getFeedAdLoader(ChatRoomFragment.this).setImageSize(screenWidth, (int) (screenWidth / 1.78));
                                ChatRoomFragment.getFeedAdLoader(ChatRoomFragment.this).setWrapContent(true);
                            }
                            if (ChatRoomFragment.getFeedAdLoader(ChatRoomFragment.this) != null) {
                                ChatRoomFragment.getFeedAdLoader(ChatRoomFragment.this).setMuted(res.feedAdMuted);
                                ChatRoomFragment.getFeedAdLoader(ChatRoomFragment.this).setMinIntervalSeconds(res.feedAdInterval);
                                ChatRoomFragment.getFeedAdLoader(ChatRoomFragment.this).load(ChatRoomFragment.this.getActivity());
                            }

                            // A null tools list leaves the current tools in place.
                            if (res.tools != null) {
                                ChatRoomFragment.getToolsAdapter(ChatRoomFragment.this).setNewData(res.tools);
                            }

                            if (AppServer.hasBaseLogged() && ChatRoomFragment.getPendingTask(ChatRoomFragment.this) != null) {
                                ChatRoomFragment.getPendingTask(ChatRoomFragment.this).run();
                                ChatRoomFragment.setPendingTask(ChatRoomFragment.this, null);
                            }

                            // A non-empty autoAction is handled automatically on every successful
                            // room-info response.
                            if (!Strings.isNullOrEmpty(ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).autoAction)) {
                                ChatRoomFragment.callHandleAction(ChatRoomFragment.this, ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).autoAction,
                                        ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).autoParam0,
                                        ChatRoomFragment.getRoomInfo(ChatRoomFragment.this).autoParam1, true);
                            }

                            if (ChatRoomFragment.getFeedAdLoader(ChatRoomFragment.this) != null) {
                                ChatRoomFragment.getFeedAdLoader(ChatRoomFragment.this).load(ChatRoomFragment.this.getActivity());
                            }

                            // When isSending is set, the flag is consumed and the list is cleared
                            // and reloaded from scratch with auto-scroll on.
                            if (ChatRoomFragment.isSending(ChatRoomFragment.this)) {
                                ChatRoomFragment.setSending(ChatRoomFragment.this, false);
                                ChatRoomFragment.getMessageList(ChatRoomFragment.this).clear();
                                ChatRoomFragment.getMessageAdapter(ChatRoomFragment.this).setNewData(null);
                                ChatRoomFragment.setAutoScroll(ChatRoomFragment.this, true);
                                ChatRoomFragment.updateAfkState(ChatRoomFragment.this);
                            }
                        } else {
                            ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "网络异常，请稍后再试");
                        }
                    }

                    private void showSignTip() {
                        // Both tips are skipped if, when the 1 s delay runs out, the fragment is
                        // loading history or blocked.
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
                        // Network failures clear needsRefresh without a toast, and the views keep
                        // their last values.
                        ChatRoomFragment.this.needsRefresh = false;
                    }
                });
    }

    public final void loadMessages() {
        // Polls for messages newer than the last one loaded. It returns at once when there is no
        // room, when polling is stopped through isEndReached, or when a request is already in
        // flight.
        if (Strings.isNullOrEmpty(roomType) || Strings.isNullOrEmpty(roomId)) return;

        if (isEndReached) return;

        if (isLoadingMessages) {
            return;
        }

        isLoadingMessages = true;
        // An empty list asks for the newest page (max -1, count -10). Otherwise the newest loaded
        // offset with count 10 asks for what came after it; for example, a last offset of 250
        // requests (250, 10).
        int max = -1;
        int count = -10;
        if (!messages.isEmpty()) {
            max = messages.get(messages.size() - 1).offset;
            count = 10;
        }
        // Recorded before the call, so runTimerTick's 5–10 s throttle counts from the request, not
        // from the reply.
        lastFetchTime = SystemClock.elapsedRealtime();
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class)
                .getMessages(roomType, roomId, max, count)
                .enqueue(new ActivityCallback<ChatsServiceBackend.GetMessagesRes>(getActivity()) {
                    @Override
                    public void handleResponse(Call<ChatsServiceBackend.GetMessagesRes> call, Response<ChatsServiceBackend.GetMessagesRes> response) {
                        ChatRoomFragment.setLoadingMessages(ChatRoomFragment.this, false);
                        if (response.isSuccessful() && response.body() != null) {
                            // The room title comes with every reply and is rendered as HTML.
                            ChatRoomFragment.getTitleView(ChatRoomFragment.this).setText(Html.fromHtml(Strings.nullToEmpty(response.body().title)));
                            List<ChatsServiceBackend.Message> items = response.body().items;
                            // reset means the server replaced the room's history. The room id and
                            // type are taken over when given, and both lists are cleared before
                            // the new items are appended.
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
                            // delayFetch is in seconds. A positive value arms delayUntilMillis (5
                            // gives now + 5000 ms), after which runTimerTick fetches without
                            // waiting for its throttle.
                            ChatRoomFragment.setDelayFetch(ChatRoomFragment.this, response.body().delayFetch);
                            if (ChatRoomFragment.getDelayFetch(ChatRoomFragment.this) > 0) {
                                ChatRoomFragment.setStartTime(ChatRoomFragment.this,
                                        SystemClock.elapsedRealtime() + ChatRoomFragment.getDelayFetch(ChatRoomFragment.this) * 1000);
                            }
                            if (items != null && !items.isEmpty()) {
                                // Appending applies modify entries in place and adds the rest. The
                                // sound and unread marker are then computed over this batch only.
                                ChatRoomFragment.appendMessages(ChatRoomFragment.this, response.body().items);
                                ChatRoomFragment.setMessagesList(ChatRoomFragment.this, response.body().items);
                                if (ChatRoomFragment.isAutoScroll(ChatRoomFragment.this)) {
                                    // The order matters: setAutoScroll(false) makes returnToBottom
                                    // visible, and setHeaderState(true) right after hides it again
                                    // because the list is now at the bottom.
                                    ChatRoomFragment.setAutoScroll(ChatRoomFragment.this, false);
                                    ChatRoomFragment.getMessageRecycler(ChatRoomFragment.this)
                                            .scrollToPosition(ChatRoomFragment.getMessageAdapter(ChatRoomFragment.this).getItemCount() - 1);
                                    ChatRoomFragment.setHeaderState(ChatRoomFragment.this, true); // at the bottom: 回到底部 hides, and shows once the user scrolls up
                                }
                            }
                        }
                    }

                    @Override
                    public void handleFailure(Call<ChatsServiceBackend.GetMessagesRes> call, Throwable t) {
                        // On failure only the in-flight flag is cleared, and the next tick
                        // retries.
                        ChatRoomFragment.setLoadingMessages(ChatRoomFragment.this, false);
                    }
                });
    }

    public final void hideFeedAd(NativeAdHolder feedAd) {
        // Runs when an ad row leaves the window. markAdShown set isClosed when the row attached,
        // and it is cleared here.
        if (feedAd == null) return;
        feedAd.isClosed = false;
        // Counts as shown once it stayed visible for more than 1.5 s
        if (SystemClock.elapsedRealtime() - feedAd.showTime > 1500L) {
            // Example: an ad attached at 10,000 ms and detached at 11,000 ms was up for 1,000 ms,
            // so the holder stays reusable. Detached at 12,000 ms, it is marked shown and
            // obtainFeedAd will not give it to another row.
            feedAd.isShown = true;
            AppLogger.debug("feedAdEvent hide hasShow");
        } else {
            AppLogger.debug("feedAdEvent hide");
        }
    }
  public TextView balanceText2;
  public TextView statusText;

  public boolean autoScroll2 = true;

  public final void showMessageMenu(final View anchor, final ChatsServiceBackend.Message message) {
    // Stamps when the menu opened.
    lastClickTime = SystemClock.elapsedRealtime();
    ArrayList<String> list = new ArrayList<>();
    // Text and notify messages can be copied, and notify and ad rows (empty type) get no other
    // items. Recall is offered for the user's own messages, and to room owners for others'
    // messages; owners can also remove other senders, and reporting is offered only for others'
    // messages.
    if ("text".equals(message.type) || "notify".equals(message.type))
      list.add("复制");
    if (!"notify".equals(message.type) && !"".equals(message.type)) {
      list.add("回复");
      if (message.self) {
        list.add("撤回");
      } else if (roomInfo != null && roomInfo.owner) {
        list.add("撤回成员信息");
      }
      if (!message.self)
        list.add("举报");
      if ((roomInfo != null) && roomInfo.owner && !message.self) {
        list.add("移出群聊");
      }
    }
    // adShowing2 stays true while the menu is open and is cleared by the dismiss listener. The
    // dismiss time is also stored in lastOffset, so a link tap right after closing is ignored.
    adShowing2 = true;
    BottomMenu.show(((AppCompatActivity) (getActivity())), list.toArray(new String[0]), new OnMenuItemClickListener() {
      @Override
      public void onClick(String str, int i) {
        if ("回复".equals(str)) {
          // Reply makes the message the quote target and opens the keyboard.
          addMessage(ChatRoomFragment.this, message);
        } else if ("复制".equals(str)) {
          try {
            // Copies the text currently shown in the row's text view, not the raw message text.
            // Any exception is printed and the copy is skipped.
            TextView tv = anchor.findViewById(com.kwad.sdk.R.id.text);
            if (tv == null) return;
            ClipboardManager cManager = (ClipboardManager) ChatRoomFragment.this
                .getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData cData = android.content.ClipData.newPlainText(
                tv.getText(), tv.getText());
            cManager.setPrimaryClip(cData);
            ToastUtils.show(ChatRoomFragment.this.getActivity(), "已复制");
          } catch (Throwable e) {
            e.printStackTrace();
          }
        } else if ("举报".equals(str)) {
          // Report pre-selects this message and switches into report mode.
          getUnreadCountMap(ChatRoomFragment.this).put(message.offset, message);
          updateFeedAds(ChatRoomFragment.this);
        } else if ("移出群聊".equals(str)) {
          MessageDialog.show(((AppCompatActivity) (getActivity())),
              "移出用户", Html.fromHtml("是否确认将用户\"" + message.name + "\"移出群聊"), "确定移出", "取消")
              .setOnOkButtonClickListener((baseDialog, v) -> {
                // Confirming removes the sender, identified by the uid in message.from, from the
                // room.
                sendTextWithRoom(ChatRoomFragment.this, message.from);
                return false;
              }).setOnCancelButtonClickListener((baseDialog, v) -> false)
              .setMessageTextInfo(new TextInfo().setFontSize(17))
              .setButtonPositiveTextInfo(new TextInfo().setBold(false)
                  .setFontColor(getResources().getColor(com.obbevel.hongbaokd.R.color.main_color)))
              .setButtonTextInfo(new TextInfo().setBold(false).setFontColor(Color.rgb(128, 128, 128)));
        } else if ("撤回".equals(str) || "撤回成员信息".equals(str)) {
          MessageDialog.show(((AppCompatActivity) (getActivity())),
              "是否撤回消息", "", "确定", "取消")
              .setOnOkButtonClickListener((baseDialog, v) -> {
                // Confirming asks the server to delete the message by its offset.
                handleIncomingMessage(ChatRoomFragment.this, message);
                return false;
              }).setOnCancelButtonClickListener((baseDialog, v) -> false)
              .setButtonPositiveTextInfo(new TextInfo().setBold(false)
                  .setFontColor(getResources().getColor(com.obbevel.hongbaokd.R.color.main_color)))
              .setButtonTextInfo(new TextInfo().setBold(false).setFontColor(Color.rgb(128, 128, 128)));
        }
      }
    }).setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss() {
        setLastOffset(ChatRoomFragment.this, SystemClock.elapsedRealtime());
        setAdShowing(ChatRoomFragment.this, false);
      }
    });
  }

  @Override
  public void onAdLoaded(NativeFeedAdLoader loader) {
    // When a feed ad arrives, ad rows on screen that are still empty are rebound so they can take
    // it.
    if (isFragmentGone() || isUiGone())
      return;
    AppLogger.debug("feedAdEvent onAdLoaded");
    if (messageLayoutManager == null)
      return;
    // Loads from the bottom dialog ad loader are ignored here.
    if (loader != feedAdLoader)
      return;
    int first = messageLayoutManager.findFirstVisibleItemPosition();
    int last = messageLayoutManager.findLastVisibleItemPosition();
    if (first < 0 || last < 0)
      return;
    // Walks the visible rows from the bottom up and stops on the 20th, so at most 19 rows are
    // checked. With first 0 and last 30, rows 30 down to 12 are checked.
    int count = 0;
    for (int i = last; i >= first; i--) {
      if (++count >= 20)
        break;
      ChatsServiceBackend.Message item = messageAdapter.getItemOrNull(i);
      if (item == null)
        continue;
      // Ad rows have an empty type; only those whose container has no child yet are rebound.
      if ("".equals(item.type)) {
        ViewGroup adCans = (ViewGroup) messageAdapter.getViewByPosition(i,
            com.obbevel.hongbaokd.R.id.ad_container);
        if (adCans == null)
          continue;
        if (adCans.getChildCount() == 0) {
          messageAdapter.notifyItemChanged(i);
          AppLogger.debug("feedAdEvent notifyItemChanged " + i);
          // The rebound row may grow. If it is the last visible row and auto-scroll is on, the
          // list scrolls to the bottom 100 ms later.
          if (autoScroll && (i == last)) {
            messageRecycler.postDelayed(() -> scrollToBottomIfNeeded(), 100);
          }
        }
      }
    }
  }

  public final void markAdShown(final NativeAdHolder holder) {
    // Runs when an ad row attaches. It stamps the show time used for cache eviction and the 1.5 s
    // rule, and counts the display in adPosition; obtainFeedAd stops reusing a holder once that
    // passes 10. isClosed is set while the ad is on screen.
    AppLogger.debug("feedAdEvent show:" + holder.adPosition);
    holder.showTime = SystemClock.elapsedRealtime();
    holder.adPosition += 1;
    holder.isClosed = true;
  }

  public final void refreshVideoCovers() {
    // Called when the video card loader has a card ready. Visible useTTVideo rows whose container
    // is still empty are rebound, so bindElementContent can take the new element; this uses the
    // same 19-row scan as onAdLoaded.
    if (isFragmentGone() || isUiGone())
      return;
    if (messageLayoutManager == null)
      return;
    int first = messageLayoutManager.findFirstVisibleItemPosition();
    int last = messageLayoutManager.findLastVisibleItemPosition();
    if (first < 0 || last < 0)
      return;
    int count = 0;
    for (int i = last; i >= first; i--) {
      if (++count >= 20)
        break;
      ChatsServiceBackend.Message item = messageAdapter.getItemOrNull(i);
      if (item == null)
        continue;
      if ("video".equals(item.action)) {
        if ("useTTVideo".equals(item.value)) {
          ViewGroup adCans = (ViewGroup) messageAdapter.getViewByPosition(i,
              com.obbevel.hongbaokd.R.id.content_image);
          if (adCans == null)
            continue;
          if (adCans.getChildCount() == 0) {
            messageAdapter.notifyItemChanged(i);
          }
        }
      }
    }
  }

  public final void prepareVideoStopAd() {
    if (isFragmentGone() || isUiGone())
      return;
    // Set by a video card click: polling stops while the video plays, even when no stop ad is
    // configured. When videoStopAd exists, it is armed without a message, so onResume takes its
    // adId branch.
    this.isEndReached = true;
    if (roomInfo == null)
      return;
    if (Strings.isNullOrEmpty(roomInfo.videoStopAd))
      return;
    adPending = true;
    pendingMessage = null;
    adId = roomInfo.videoStopAd;
  }

  public final void runTimerTick() {
    if (isFragmentGone() || isUiGone())
      return;
    // Reschedules itself before any other work, so the one-second loop survives every early return
    // below. Clearing first keeps a single tick pending.
    uiHandler.removeCallbacksAndMessages(null);
    uiHandler.postDelayed(() -> runTimerTick(), 1000);
    if ((roomInfo != null) && roomInfo.showQttAd) {
      String qttCode = roomInfo.qttAdCode;
      Strings.isNullOrEmpty(qttCode);
    }
    // hasClicked means a delayFetch deadline has passed. The fetch below then skips the throttle,
    // and the deadline moves forward by delayFetchSeconds, or is cleared when that is 0.
    boolean hasClicked = false;
    if ((delayUntilMillis > 0) && (SystemClock.elapsedRealtime() > delayUntilMillis)) {
      hasClicked = true;
      if (delayFetchSeconds > 0) {
        delayUntilMillis = SystemClock.elapsedRealtime() + delayFetchSeconds * 1000;
      } else {
        delayUntilMillis = 0;
      }
    }
    // 1分钟内没有触摸操作的，开启群消息自动滚动到底部
    if (!autoScroll && ElapsedTimer.getElapsedMillis() > BaseActivity.getLastTouchTime() + 60 * 1000) {
      setAutoScroll(true);
    }
    // Normal polling waits 10 s after the last request, or 5 s when the user touched the screen
    // within the last minute and no pushcid is stored. For example, with the last request at
    // 100,000 ms and a delay of 10,000, no poll happens before 110,000 ms.
    if (!hasClicked) {
      MMKV kv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);
      String cid = kv.getString("pushcid", "");
      long delay = 10000;
      if (BaseActivity.getLastTouchTime() + 60 * 1000 > ElapsedTimer.getElapsedMillis() && Strings.isNullOrEmpty(cid)) {
        delay = 5000;
      }
      if (lastFetchTime + delay > SystemClock.elapsedRealtime())
        return;
    }
    // autoScroll2 copies autoScroll as it stands at this poll.
    if (autoScroll) {
      autoScroll2 = true;
    } else {
      autoScroll2 = false;
    }
    // afkTime comes in seconds from the app config, and 0 turns it off. Once the user has been
    // idle longer than that, the first tick sets afkActive and hands onAfkOut to the root view as
    // its pending action, and every idle tick returns before polling.
    int afkTime = AppServer.getConfig(getContext()).afkTime;
    if (afkTime > 0 && ElapsedTimer.getElapsedMillis() > BaseActivity.getLastTouchTime() + afkTime * 1000) {
      if (!afkActive) {
        afkActive = true;
        rootBlockView.setPendingAction(() -> onAfkOut());
        AppLogger.debug("Afk in");
      }
      return;
    }
    loadMessages();
  }

  public long delayUntilMillis;
  public boolean adShowing2;

  /**
   * Sticky, so a NavigateEvent posted before this fragment registered is delivered on registration
   * as well. query false keeps unknown types from being posted back onto the bus.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void gotoPage(NavigateEvent event) {
    handleAction(event.getType(), (String) event.getParam0(), (String) event.getParam1(), false);
  }

  public final void addCalendarReminder(boolean force) {
    // Does nothing until a sign-in reply has supplied calendarInfo.
    if (calendarInfo == null)
      return;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Only a forced call checks WRITE_CALENDAR. If it is missing, the permission is requested
      // with code 2, and onRequestPermissionsResult calls back here with force false once it is
      // granted.
      if (force) {
        if (getActivity().checkSelfPermission(
            Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
          requestPermissions(new String[] {
              Manifest.permission.WRITE_CALENDAR },
              2);
          return;
        }
      }
    }
    // A null title, description or location becomes an empty string, and the start and end in
    // seconds become milliseconds.
    CalendarEvent e = new CalendarEvent(Strings.nullToEmpty(calendarInfo.title),
        Strings.nullToEmpty(calendarInfo.desc), Strings.nullToEmpty(calendarInfo.local),
        calendarInfo.start * 1000L,
        calendarInfo.end * 1000L, 0,
        calendarInfo.rule);
    try {
      int flag = CalendarHelper.addEvent(getActivity(), e);
      // A flag of 0 is success: the user is told, and the server is informed of the calendar type.
      // Its reply, whatever the status, posts CalendarUpdatedEvent.
      if (flag == 0) {
        reportState("OK", "WRITE_CALENDAR", null);
        ToastUtils.show(getActivity(), "已为你添加提醒");
        NetworkHelper.getApiRetrofit().create(TasksServiceBackend.class).updateCalendar(calendarInfo.type)
            .enqueue(new Callback<Void>() {
              @Override
              public void onResponse(Call<Void> call, Response<Void> response) {
                EventBus.getDefault().post(new CalendarUpdatedEvent());
              }

              @Override
              public void onFailure(Call<Void> call, Throwable t) {

              }
            });
      } else {
        reportState("fail", "WRITE_CALENDAR", null);
        ToastUtils.show(getActivity(), "添加提醒失败");
      }
    } catch (Exception ex) {
      // ImmutableMap rejects null values, so an exception without a message is reported with an
      // empty string.
      reportState("Exception", "WRITE_CALENDAR", ImmutableMap.of("msg", Strings.nullToEmpty(ex.getMessage())));
      ToastUtils.show(getActivity(), "添加提醒失败");
    }
  }

  public final void openChat(String uid) {
    reportState("openChat", "", ImmutableMap.of("uid", uid, "roomType", roomType, "roomId", roomId));
    // Only rooms whose info allows chatToUser open anything. In a group room the uid's page opens
    // as user, or as user_home after closing this room when AppServer.isDuoduoVersion() is true;
    // in a one-to-one room the user page opens with "1".
    if (roomInfo == null || !roomInfo.chatToUser)
      return;
    if ("room".equals(roomType)) {
      if (AppServer.isDuoduoVersion()) {
        notifyClose();
        EventBus.getDefault().post(new NavigateEvent("user_home", uid));
      } else {
        EventBus.getDefault().post(new NavigateEvent("user", uid));
      }
    } else if ("user".equals(roomType)) {
      EventBus.getDefault().post(new NavigateEvent("user", uid, "1"));
    }
  }

  public TextView balanceText3;

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleUpdateBalance(BalanceUpdateEvent event) {
    // Updates the header from a balance event. It is skipped while the fragment or its view is
    // gone, or while it is hidden.
    if (isFragmentGone() || isUiGone())
      return;
    if (isHidden())
      return;
    if (!isHidden() && !isDetached()) {
      String v = event.goldTip;
      // A gold tip shows a bubble over withdrawBox, and an energy tip shows a floating amount over
      // progressBox.
      if (!Strings.isNullOrEmpty(v)) {
        TipBubbleHelper.show(getActivity(), goldAnchorView,
            v, 3, 2);
      }
    }
    String v = event.energyTip;
    if (!Strings.isNullOrEmpty(v)) {
      RewardPopupUtils.showRewardFloatingText(getActivity(), event.energyAmount, energyIconAnchor,
          com.obbevel.hongbaokd.R.mipmap.popup_icon_energy);
    }
    levelText.setText("" + event.level);
    balanceText.setText(Strings.nullToEmpty(event.balanceText));
    // Uses the same mapping as loadRoomInfo: energyPercent 50 gives 0.5 × 0.66 + 0.17 = 0.5
    // progress.
    progressAnim.setProgress(event.energyPercent * 0.01F * 0.66F + 0.17F);
  }

  public final void applyAndAppendMessages(List<ChatsServiceBackend.Message> data2) {
    List<ChatsServiceBackend.Message> normal = new LinkedList<>();
    // A modify entry carries a JSON copy of a message in its value. It patches the loaded message
    // with the same offset and is never added as a row itself.
    for (ChatsServiceBackend.Message m : data2) {
      // "modify" messages carry field updates for an already shown message
      if ("modify".equals(m.type)) {
        if (!Strings.isNullOrEmpty(m.value)) {
          ChatsServiceBackend.Message mb = new Gson().fromJson(m.value, ChatsServiceBackend.Message.class);
          if (mb != null) {
            for (int i = 0; i < messages.size(); i++) {
              ChatsServiceBackend.Message mo = messages.get(i);
              if (mb.offset == mo.offset) {
                // Only non-null strings and non-zero numbers overwrite, so a field cannot be reset
                // to null or 0 this way. For example, {offset 7, text "hi"} changes only message
                // 7's text.
                if (mb.type != null)
                  mo.type = mb.type;
                if (mb.text != null)
                  mo.text = mb.text;
                if (mb.desc != null)
                  mo.desc = mb.desc;
                if (mb.value != null)
                  mo.value = mb.value;
                if (mb.action != null)
                  mo.action = mb.action;
                if (mb.param0 != null)
                  mo.param0 = mb.param0;
                if (mb.param1 != null)
                  mo.param1 = mb.param1;
                if (mb.file != null)
                  mo.file = mb.file;
                if (mb.width != 0)
                  mo.width = mb.width;
                if (mb.height != 0)
                  mo.height = mb.height;
                if (mb.duration != 0)
                  mo.duration = mb.duration;
                // Adapter positions include header rows, so the list index is shifted by the
                // header count.
                messageAdapter.notifyItemChanged(i + messageAdapter.getHeaderLayoutCount());
              }
            }
          }
        }
      } else {
        normal.add(m);
      }
    }
    // A modify whose offset is not loaded is dropped. The rest of the batch keeps its order at the
    // end of both lists.
    messages.addAll(normal);
    messageAdapter.addData(normal);
  }

  public final void prependMessages(List<ChatsServiceBackend.Message> data) {
    List<ChatsServiceBackend.Message> normal = new LinkedList<>();
    for (ChatsServiceBackend.Message m : data) {
      // For older pages, modify entries are skipped rather than applied. The rest go to the front
      // in their order, so the page's oldest message becomes index 0.
      if ("modify".equals(m.type))
        continue;
      normal.add(m);
    }
    messages.addAll(0, normal);
    messageAdapter.addData(0, normal);
  }

  public final void requestSignInInfo(ChatsServiceBackend.Message message) {
    // Shows a wait dialog and asks for the sign-in info keyed by param0; ChatRoomFragment$SignIn
    // receives the reply together with the dialog and the message.
    WaitDialog loadingDialog = WaitDialog.show(((AppCompatActivity) (getActivity())), "");
    NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).getSingInInfo(roomType, roomId, message.param0).enqueue(
        new ChatRoomFragment$SignIn(this, getActivity(), loadingDialog, message));
  }

  public TextView dateText;

  public final void setReplyTarget(ChatsServiceBackend.Message message) {
    // The quoted message becomes lastMessage, so postMessage sends its offset as withMsgId.
    lastMessage = message;
    // The preview is "name: " followed by the text, or by a bracketed label for voice, red packet,
    // image or video; other types show just the name.
    String msg = Strings.nullToEmpty(message.name) + ": ";
    if ("text".equals(message.type))
      msg += message.text;
    else if ("voice".equals(message.type))
      msg += "[语音]";
    else if ("redpacket".equals(message.type))
      msg += "[红包]";
    else if ("image".equals(message.type))
      msg += "[图片]";
    else if ("video".equals(message.type))
      msg += "[视频]";
    // The preview is rendered as HTML in the quote bar, which is then shown.
    referenceText.setText(Html.fromHtml(msg));
    referenceBox.setVisibility(View.VISIBLE);
    inputEdit.requestFocus();
    // The keyboard is requested 100 ms after the input takes focus.
    inputEdit.postDelayed(() -> showKeyboard(), 100);
  }

  public TextView rightAnchorLabel;

  public View rightAnchorView;

  public final void animateFromRightAnchor(final String action, String img, final String value) {
    final TextView target = signName;
    // The animation starts at the centre of signBox in window coordinates, written into the shared
    // location array; a box at (40, 900) sized 200x80 gives (140, 940). 800 ms later the value is
    // written into signName as HTML.
    signBox.getLocationInWindow(location);
    location[0] += signBox.getWidth() / 2;
    location[1] += signBox.getHeight() / 2;
    FlyAnimationHelper.getInstance().playFlyAnimation(getActivity(), "", location);
    target.postDelayed(() -> setHtmlTextAlt(value, target), 800);
  }

  public View leftAnchorView;

  public final void animateFromLeftAnchor(final String action, String img, final String value) {
    final TextView target = balanceText;
    // Same as the right anchor, but it starts from withdrawBox and writes into balanceText.
    withdrawBox.getLocationInWindow(location);
    location[0] += withdrawBox.getWidth() / 2;
    location[1] += withdrawBox.getHeight() / 2;
    FlyAnimationHelper.getInstance().playFlyAnimation(getActivity(), "", location);
    target.postDelayed(() -> setHtmlText(value, target), 800);
  }
  public View goldAnchorView;
  public View energyIconAnchor;

  public String adId;
    public ChatsServiceBackend.RequireQttFAdRes qttAd;
    public boolean needsRefresh;
    public long lastClickTime2;
    public boolean firstVisible;
    public Handler delayHandler;
    public long floatAdShowTime;
    public CustomDialog doubleCheckDialog;
    public List<NativeAdHolder> adList = new LinkedList<>();
    public boolean isAdLoaded = false;
    public boolean emojiOpen = false;

    public final Size calculateImageSize(int originWidth, int originHeight, int minWidth, int minHeight, int maxWidth, int maxHeight, boolean isQttad) {
        // Sizing runs in dp between the given limits, and the result is converted back to pixels.
        // The steps are: widen to minWidth, widen further if the height would fall under
        // minHeight, cap the width, then cap the height while keeping the aspect ratio.
        float srcWidth = DisplayUtils.px2dip(getContext(), originWidth);
        float srcHeight = DisplayUtils.px2dip(getContext(), originHeight);

        float outWidth = srcWidth;
        if (srcWidth < minWidth) {
            //图片太小 放大到最小宽度
            outWidth = minWidth;
        }

        // Example for a source of 50x200 dp with limits 84, 150, 267 and 313: the width becomes
        // 84, the height 200 × 84 / 50 = 336 is above 150, and the width stays under 267.
        if (srcHeight * outWidth / srcWidth < minHeight) {
            //长高比太小
            outWidth = (float) minHeight * srcWidth / srcHeight;
        }

        if (outWidth > maxWidth) {
            //太宽的图 缩
            outWidth = maxWidth;
        }

        float outHeight = srcHeight * outWidth / srcWidth;
        // Continuing: 336 > 313, so the height becomes 313 and the width 50 × 313 / 200 ≈ 78. That
        // is below minWidth, because the height cap is applied last.
        if (outHeight > maxHeight) {
            //太高的图 缩
            outWidth = srcWidth * maxHeight / srcHeight;
            outHeight = maxHeight;
        }

        if (isQttad) {
            // For the image layout, the height is kept at most 1.337 times the width by widening,
            // so 84x180 dp becomes about 135x180.
            if ((double) outHeight > outWidth * 1.337) {
                outWidth = (float) ((double) outHeight / 1.337);
            }
        }

        float widthPx = DisplayUtils.dip2px(getActivity(), outWidth);
        float heightPx = DisplayUtils.dip2px(getActivity(), outHeight);
        // The int casts truncate fractional pixels.
        return new Size((int) widthPx, (int) heightPx);
    }

    public final void sendReplyMessage(String text, String value) {
        ChatsServiceBackend.NewMessage newMessage = new ChatsServiceBackend.NewMessage();
        newMessage.roomId = roomId;
        newMessage.roomType = roomType;
        newMessage.type = "reply";
        newMessage.text = text;
        newMessage.value = value;
        // The callback runs on any outcome: the input is cleared and re-enabled, auto-scroll turns
        // on and messages reload. The server's message is shown whenever it is non-empty, success
        // or not.
        postMessage(newMessage, new ChatFileUploader.UploadCallback() {
            @Override
            public void onResult(boolean success, String message, String url) {
                inputEdit.getText().clear();
                inputEdit.setEnabled(true);
                setAutoScroll(true);
                updateAfkState();
                if (!Strings.isNullOrEmpty(message)) {
                    ToastUtils.showActivityToast(getActivity(), message);
                }
            }
        });
    }

    public void restoreStatusBar() {
        if (isHidden()) {
            return;
        }
        // Sets light status bar mode and clears FLAG_FULLSCREEN; nothing is changed while the
        // fragment is hidden.
        StatusBarUtils.setLightMode(getActivity(), true);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void pickMedia() {
        // Opens the selector for a single item; cancelling does nothing.
        PictureSelectHelper.openSelector(getActivity(), 1, false, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                if (result.isEmpty()) {
                    return;
                }
                final LocalMedia media = result.get(0);
                // A cropped path is preferred, then a compressed one, then the original; GIFs
                // always use the original path.
                String url = media.isCut() ? media.getCutPath() : (media.isCompressed() ? media.getCompressPath() : media.getPath());
                if (Strings.nullToEmpty(media.getMimeType()).contains("gif")) {
                    url = media.getPath();
                }
                ChatsServiceBackend.NewMessage newMessage = new ChatsServiceBackend.NewMessage();
                newMessage.type = "file";
                newMessage.roomId = roomId;
                newMessage.roomType = roomType;
                // Duration, width and height come from the picked media. uploadAndSend uploads the
                // file before the message is posted.
                newMessage.duration = (int) media.getDuration();
                newMessage.width = media.getWidth();
                newMessage.height = media.getHeight();
                // This is a non-animated loading popup. It must be dismissed through dialog.dismiss() in
                // the callback below.
                final BasePopupView dialog = new XPopup.Builder(getActivity())
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .hasShadowBg(false)
                        .dismissOnBackPressed(true)
                        .dismissOnTouchOutside(false)
                        .asLoading(null, R.layout.loading)
                        .show();
                showNewMessageWithText(newMessage, url, media.getMimeType(), (success, message, url2) -> {
                    // While blocked or loading history the result is ignored. Otherwise the popup
                    // closes; success turns auto-scroll on and reloads messages, and failure shows
                    // its message when there is one.
                    if (isBlocked() || isLoadingHistory()) {
                        return;
                    }
                    dialog.dismiss();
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
        // Switches the fragment to another room, where data is the room type and data2 the id.
        // Nulls and the current room are ignored.
        if (data == null || data2 == null) {
            return;
        }
        if (data.equals(roomType) && data2.equals(roomId)) {
            return;
        }
        roomType = (String) data;
        roomId = (String) data2;
        // The old room's messages are dropped even while hidden or without a view, so a later show
        // starts empty.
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

        // The new room is reported active, room info is marked as needing a refresh, and messages
        // reload from scratch.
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
     * the app's notifications (FeatureStub), and 2 is the install-packages permission.
     */
    public final void checkPermissionPrompt() {
        // Needs a logged-in user and room info.
        if (!AppServer.hasBaseLogged()) {
            return;
        }
        if (roomInfo == null) {
            return;
        }
        if (roomInfo.reqPms == 0) {
            return;
        }
        // Notifications already enabled: a visible prompt is hidden, the change is reported, and
        // the chat service starts when the config enables it.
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
            // The install permission is granted, or the release is below O, where no such runtime
            // grant exists, so the prompt is hidden.
            rootView.findViewById(R.id.note_box).setVisibility(View.GONE);
        } else {
            // Otherwise the prompt is filled from roomInfo and shown, but only when more than 24 h
            // have passed since the time stored under this key, such as checkPermissionTime:1. A
            // missing key reads as 0, so the first check shows it.
            String key = "checkPermissionTime:" + roomInfo.reqPms;
            long time = MMKV.defaultMMKV(2, null).getLong(key, 0);
            if (System.currentTimeMillis() > time + 24 * 60 * 60 * 1000) {
                ((TextView) rootView.findViewById(R.id.note_title)).setText(Html.fromHtml(Strings.nullToEmpty(roomInfo.pmsTitle)));
                // With no reward text the money row is hidden.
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
        // Failures show the server's message. On any outcome auto-scroll turns on and messages
        // reload, which is how the sent message shows up in the list.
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

    public final boolean showDoubleCheckAd() {
        // qttadClicked is remembered so that the float close button later closes the float box
        // instead of opening this dialog.
        MMKV.defaultMMKV(2, null).putBoolean("qttadClicked", true);
        // The float container and its finger are hidden before any check, so they go away even
        // when false is returned.
        floatAdShowTime = 0;
        adContainer.setVisibility(View.GONE);
        rootView.findViewById(R.id.ad_finger).setVisibility(View.GONE);

        if (roomInfo == null || qttAdRes == null) {
            return false;
        }
        // The ad view already inside float_ad is moved into the dialog. It must leave its old
        // parent first, because a view can have only one parent.
        final FrameLayout adGroup = rootView.findViewById(R.id.float_ad);
        final View child = adGroup.getChildAt(0);
        if (child == null) {
            return false;
        }
        adGroup.removeAllViews();

        doubleCheckDialog = CustomDialog.show((AppCompatActivity) getActivity(), R.layout.qtt_float_ad_double_check, new CustomDialog.OnBindView() {
            @Override
            public void onBind(final CustomDialog dialog, View view) {
                reportState("doubleCheckShow", "QttPullAliveAd", null);
                TextView desc = view.findViewById(com.alralin.empay.R.id.desc);
                if (qttAdRes != null && !Strings.isNullOrEmpty(qttAdRes.title)) {
                    desc.setText(Html.fromHtml(qttAdRes.title));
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
                        dialog.doDismiss();
                        reportState("doubleCheckCancel", "QttPullAliveAd", null);
                    }
                });
            }
        });

        // True means the dialog was shown.
        return true;
    }

    /**
     * Attaches the offset of lastMessage (the quoted message, or the one a reaction is given to)
     * as withMsgId so the server can relate the new message to it.
     */
    public final void postMessage(ChatsServiceBackend.NewMessage newMessage, ChatFileUploader.UploadCallback callback) {
        if (lastMessage != null) {
            // Offsets are sent as text, so offset 42 becomes "42".
            newMessage.withMsgId = lastMessage.offset + "";
        }
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).postMessages(newMessage).enqueue(new ActivityCallback<ChatsServiceBackend.NewMessageRes>(getActivity()) {
            @Override
            public void handleResponse(Call<ChatsServiceBackend.NewMessageRes> call, Response<ChatsServiceBackend.NewMessageRes> response) {
                // Any HTTP success clears the quote target and hides the quote bar, even when the
                // body reports an error. The callback receives error == 0 as its success flag,
                // along with the server's message.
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
                // On a network failure the callback gets an empty message, and this method shows
                // the toast itself.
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
        // 7001 is the return from full-screen video. The stop ad is shown only when the player did
        // not show one itself, the room has videoStopAd, and AdRewardHelper allows it for the
        // returned msgId and adPos.
        if (requestCode == 7001) {
            if (roomInfo != null && data != null && !data.getBooleanExtra("isAdShow", false) && !Strings.isNullOrEmpty(roomInfo.videoStopAd)) {
                boolean limited = AdRewardHelper.isAdShowLimited(Strings.nullToEmpty(roomType), Strings.nullToEmpty(roomId), data.getStringExtra("msgId"), data.getStringExtra("adPos"), 1);
                if (!limited) {
                    // Setting keyboardShown and clearing pollHandler keep the onResume that
                    // follows this result from scheduling hideSoftInput.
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
                            AdRewardHelper.reportAdRecords(getActivity());
                            setHasMoreNew(false);
                        }
                    });
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessage(ChatMessage chatMessage) {
        // A message for another room becomes an in-app notice, posted as an ActionPayload that
        // opens that room. No notice is posted when that room is silenced or when another notice
        // went out in the last 3 s.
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
            payload.type = 2;
            payload.title = chatMessage.title;
            payload.message = chatMessage.desc;
            payload.action = "chat";
            payload.param0 = chatMessage.roomType;
            payload.param1 = chatMessage.roomId;
            EventBus.getDefault().post(payload);
            return;
        }
        // Only one delayed handle is scheduled while emojiOpen is set. Later messages for this
        // room are dropped until the delayed handle runs and clears the flag.
        if (emojiOpen) {
            return;
        }
        emojiOpen = true;
        // The reload waits 2000 ms plus elapsedRealtime modulo 1000, so between 2 and 3 s; at
        // 123,456 ms the delay is 2,456 ms.
        mainHandler.postDelayed(() -> {
            emojiOpen = false;
            handleChatMessage(chatMessage);
        }, 2000 + SystemClock.elapsedRealtime() % 1000);
    }
    public View emojiBox;
    public TextView taskName;
    public View reportBox;
    public TextView taskDesc;
    public View bottomView;
    public LottieAnimationView progressAnim;
    public View referenceBox;
    public LottieAnimationView withdrawFinger;
    public TextView referenceText;
    public View returnToBottom;
    public LottieAnimationView signFinger;
    public LottieAnimationView taskFinger;
    public View floatBox;
    public View withdrawBox;
    public View progressBox;
    public View taskBox;
    public View signBox;
    public LinearLayoutManager messageLayoutManager;
    public View signHot;
    /**
     * True while the voice button replaces the text input; the microphone button toggles it.
     */
    public boolean voiceInputMode;
    public View taskHot;
    /**
     * Root view of the layout. It anchors the recording popup and receives the idle pending
     * action.
     */
    public BlockAcsView rootBlockView;
    public TextView signName;
    public TextView signDesc;
    public TextView savingName;
    public TextView savingDesc;
    public OnItemClickListener eventHandler;
    public View savingBox;
    public LottieAnimationView savingFinger;
    public View savingHot;
    public Runnable popupMenuRunnable;
    /**
     * True when the list is known to be at the newest row; setHeaderState keeps returnToBottom
     * visible exactly while it is false.
     */
    public boolean atBottom;
    public long lastPollTime;
    public ChatFileUploader presenter;
    public ChatsServiceBackend.Message referenceMessage;
    /**
     * Set while a red packet ad is showing; callbacks and popups check it before doing UI work.
     */
    public boolean loadingHistory;
    public Handler messageActionHandler;
    public String lastMessageId;
    public View toolsBox;
    public int[] viewLocation = new int[2];
    public List<PendingItem> pendingItems = new LinkedList<>();
    public Map<Integer, ChatsServiceBackend.Message> messagesByPosition = new HashMap<>();
    /**
     * Cleared when interstitials close and when the red packet dialog closes.
     */
    public boolean hasMoreNew = false;
    public boolean taskOpened = false;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the view, binds the fields and wires every listener. rootView is kept so isUiGone
        // can tell whether the view exists.
        rootView = inflater.inflate(R.layout.fragment_chat_room, container, false);
        rootBlockView = rootView.findViewById(com.kwad.sdk.R.id.root);

        // The video card loader rebinds empty video rows when a card is ready, and arms the stop
        // ad when a card is clicked.
        this.videoCardLoader = new VideoCardLoader();
        this.videoCardLoader.setReadyCallback(() -> refreshVideoCovers());
        this.videoCardLoader.setClickCallback(() -> prepareVideoStopAd());

        this.presenter = new ChatFileUploader();

        // uiHandler and messageActionHandler are the same Handler and run the one-second tick.
        // pollHandler holds the delayed keyboard hide, mainHandler the delayed reload for new
        // messages, and afkHandler the idle reload and the calendar retry.
        messageActionHandler = new Handler();
        uiHandler = messageActionHandler;
        pollHandler = new Handler();
        mainHandler = new Handler();
        afkHandler = new Handler();
        withdrawBox = rootView.findViewById(R.id.withdraw_box);
        withdrawFinger = rootView.findViewById(R.id.withdraw_finger);
        savingBox = rootView.findViewById(R.id.saving_box);
        savingFinger = rootView.findViewById(R.id.saving_finger);
        savingHot = rootView.findViewById(R.id.saving_hot);
        savingName = rootView.findViewById(R.id.saving_name);
        savingDesc = rootView.findViewById(R.id.saving_desc);
        signFinger = rootView.findViewById(R.id.sign_finger);
        taskFinger = rootView.findViewById(R.id.task_finger);
        taskBox = rootView.findViewById(R.id.task_box);
        floatBox = rootView.findViewById(R.id.float_box);
        signBox = rootView.findViewById(R.id.sign_box);
        signHot = rootView.findViewById(R.id.sign_hot);
        taskHot = rootView.findViewById(R.id.task_hot);
        signName = rootView.findViewById(R.id.sign_name);
        signDesc = rootView.findViewById(R.id.sign_desc);
        levelText = rootView.findViewById(R.id.lv_text);
        // balanceText lives inside withdrawBox; it shows the balance and receives putInSaving
        // values.
        balanceText = withdrawBox.findViewById(R.id.balance);

        progressBox = rootView.findViewById(R.id.progress_box);
        progressAnim = rootView.findViewById(com.alralin.empay.R.id.progress);
        // Anchors for the gold bubble and the energy floating text in handleUpdateBalance.
        goldAnchorView = withdrawBox;
        energyIconAnchor = progressBox;
        taskName = taskBox.findViewById(R.id.task_name);
        taskDesc = taskBox.findViewById(R.id.task_desc);

        EditText editText = rootView.findViewById(R.id.text_input);
        inputEdit = editText;

        this.titleText = rootView.findViewById(com.kwad.sdk.R.id.title);
        this.messageRecycler = rootView.findViewById(R.id.recycler_view);
        this.toolsRecycler = rootView.findViewById(R.id.tools);
        this.emojisRecycler = rootView.findViewById(R.id.emojis);
        toolsBox = rootView.findViewById(R.id.tools_box);
        emojiBox = rootView.findViewById(R.id.emoji_box);
        this.reportBox = rootView.findViewById(R.id.report_box);
        bottomView = rootView.findViewById(com.kwad.sdk.R.id.bottom);
        referenceBox = rootView.findViewById(R.id.reference_box);
        referenceText = rootView.findViewById(R.id.reference_text);
        returnToBottom = rootView.findViewById(R.id.return_to_bottom);
        // isBlockedFlag returns cardVisible, so each tap toggles the bottom input bar, which
        // starts hidden.
        rootView.findViewById(R.id.showInput).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCardVisible(!isBlockedFlag(ChatRoomFragment.this));
            }
        });
        setCardVisible(false);

        returnToBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the newest row and marks the list as at the bottom, which hides this
                // button.
                getMessageRecycler(ChatRoomFragment.this).scrollToPosition(getMessageAdapter(ChatRoomFragment.this).getItemCount() - 1);
                setHeaderState(ChatRoomFragment.this, true);
            }
        });
        withdrawBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain click listener, unlike the debounced sign, saving and task boxes. The
                // close ad is preloaded, then the withdraw dialog opens; its runnable shows that
                // ad and scrolls to the newest row.
                reportState("click", "withdrawBtn", null);
                if (getRoomInfo(ChatRoomFragment.this) != null && !Strings.isNullOrEmpty(getRoomInfo(ChatRoomFragment.this).dlgCloseAd)) {
                    AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", Strings.nullToEmpty(getRoomType(ChatRoomFragment.this)), "roomId", Strings.nullToEmpty(getRoomId(ChatRoomFragment.this))));
                    InterstitialAdManager.preload(getActivity(), getRoomInfo(ChatRoomFragment.this).dlgCloseAd);
                }
                WithdrawOkDialog.showWithdrawOkView((AppCompatActivity) getActivity(), "level", new Runnable() {
                    @Override
                    public void run() {
                        onResumeTask(ChatRoomFragment.this);
                        if (getRoomInfo(ChatRoomFragment.this) != null && !Strings.isNullOrEmpty(getRoomInfo(ChatRoomFragment.this).dlgCloseAd)) {
                            InterstitialAdManager.showAd(getActivity(), "", getRoomInfo(ChatRoomFragment.this).dlgCloseAd, new InterstitialAdManager.InterstitialAdCallback() {
                                @Override
                                public void onLoaded(boolean success) {
                                }

                                @Override
                                public void onMessage(String message) {
                                    InterstitialAdManager.InterstitialAdCallback.super.onMessage(message);
                                }

                                @Override
                                public void onClose() {
                                    AdRewardHelper.reportAdRecords(getActivity());
                                    setHasMoreNew(ChatRoomFragment.this, false);
                                }

                                @Override
                                public void onShow(String message) {
                                }
                            });
                        }
                        scrollToLatest(ChatRoomFragment.this);
                    }
                });
                // The finger guide stops, and taskBtnClicked keeps loadRoomInfo from showing it
                // again.
                if (getPraiseAnim(ChatRoomFragment.this) != null && getPraiseAnim(ChatRoomFragment.this).getVisibility() == View.VISIBLE) {
                    getPraiseAnim(ChatRoomFragment.this).setVisibility(View.GONE);
                    getPraiseAnim(ChatRoomFragment.this).cancelAnimation();
                }
                MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putBoolean("taskBtnClicked", true).commit();
            }
        });
        signBox.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                reportState("click", "signBtn", null);
                // The close ad is preloaded even before the null check below. With no signAction
                // the sign-in dialog opens; otherwise the configured page opens through a
                // NavigateEvent.
                if (getRoomInfo(ChatRoomFragment.this) != null && !Strings.isNullOrEmpty(getRoomInfo(ChatRoomFragment.this).dlgCloseAd)) {
                    AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", Strings.nullToEmpty(getRoomType(ChatRoomFragment.this)), "roomId", Strings.nullToEmpty(getRoomId(ChatRoomFragment.this))));
                    InterstitialAdManager.preload(getActivity(), getRoomInfo(ChatRoomFragment.this).dlgCloseAd);
                }
                if (getRoomInfo(ChatRoomFragment.this) == null) return;
                if (Strings.isNullOrEmpty(getRoomInfo(ChatRoomFragment.this).signAction)) {
                    WithdrawOkDialog.showWithdrawOkView((AppCompatActivity) getActivity(), "signin", new Runnable() {
                        @Override
                        public void run() {
                            onResumeTask(ChatRoomFragment.this);
                            if (getRoomInfo(ChatRoomFragment.this) != null && !Strings.isNullOrEmpty(getRoomInfo(ChatRoomFragment.this).dlgCloseAd)) {
                                InterstitialAdManager.showAd(getActivity(), "", getRoomInfo(ChatRoomFragment.this).dlgCloseAd, new InterstitialAdManager.InterstitialAdCallback() {
                                    @Override
                                    public void onLoaded(boolean success) {
                                    }

                                    @Override
                                    public void onMessage(String message) {
                                        InterstitialAdManager.InterstitialAdCallback.super.onMessage(message);
                                    }

                                    @Override
                                    public void onClose() {
                                        AdRewardHelper.reportAdRecords(getActivity());
                                        setHasMoreNew(ChatRoomFragment.this, false);
                                    }

                                    @Override
                                    public void onShow(String message) {
                                    }
                                });
                            }
                            scrollToLatest(ChatRoomFragment.this);
                        }
                    });
                } else {
                    EventBus.getDefault().post(new NavigateEvent(getRoomInfo(ChatRoomFragment.this).signAction, getRoomInfo(ChatRoomFragment.this).signParam0, getRoomInfo(ChatRoomFragment.this).signParam1));
                }
                if (getLikeAnimView(ChatRoomFragment.this) != null && getLikeAnimView(ChatRoomFragment.this).getVisibility() == View.VISIBLE) {
                    getLikeAnimView(ChatRoomFragment.this).setVisibility(View.GONE);
                    getLikeAnimView(ChatRoomFragment.this).cancelAnimation();
                }

                // signBtnClicked keeps loadRoomInfo from showing the sign finger again.
                MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putBoolean("signBtnClicked", true).commit();
            }
        });
        savingBox.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                reportState("click", "savingBox", null);
                if (getPraiseAnimLottie(ChatRoomFragment.this) != null && getPraiseAnimLottie(ChatRoomFragment.this).getVisibility() == View.VISIBLE) {
                    getPraiseAnimLottie(ChatRoomFragment.this).setVisibility(View.GONE);
                    getPraiseAnimLottie(ChatRoomFragment.this).cancelAnimation();
                }
                if (getRoomInfo(ChatRoomFragment.this) != null) {
                    // Posts the saving action and records the click under the key that
                    // loadRoomInfo reads.
                    EventBus.getDefault().post(new NavigateEvent(getRoomInfo(ChatRoomFragment.this).savingAction, getRoomInfo(ChatRoomFragment.this).savingParam0, getRoomInfo(ChatRoomFragment.this).savingParam1));
                    MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putBoolean(Strings.nullToEmpty(getRoomInfo(ChatRoomFragment.this).savingAction) + "ActionClicked", true).commit();
                }
            }
        });
        taskBox.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                reportState("click", "taskBtn", null);
                if (getPraiseAnimView(ChatRoomFragment.this) != null && getPraiseAnimView(ChatRoomFragment.this).getVisibility() == View.VISIBLE) {
                    getPraiseAnimView(ChatRoomFragment.this).setVisibility(View.GONE);
                    getPraiseAnimView(ChatRoomFragment.this).cancelAnimation();
                }
                if (getRoomInfo(ChatRoomFragment.this) != null) {
                    // A custom task action other than tasks is navigated to directly. An empty
                    // action or tasks sets taskOpened and opens the tasks page.
                    if (!Strings.isNullOrEmpty(getRoomInfo(ChatRoomFragment.this).taskAction) &&
                            !"tasks".equals(getRoomInfo(ChatRoomFragment.this).taskAction)) {
                        EventBus.getDefault().post(new NavigateEvent(getRoomInfo(ChatRoomFragment.this).taskAction, getRoomInfo(ChatRoomFragment.this).taskParam0, getRoomInfo(ChatRoomFragment.this).taskParam1));
                    } else {
                        setReplyFlag(ChatRoomFragment.this, true);
                        EventBus.getDefault().post(new NavigateEvent("tasks"));
                    }
                    MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putBoolean(Strings.nullToEmpty(getRoomInfo(ChatRoomFragment.this).taskAction) + "ActionClicked", true).commit();
                }
            }
        });

        messageAdapter = new QuickAdapter();
        toolsAdapter = new ToolsQuickAdapter(null);
        emojisAdapter = new EmojisQuickAdapter();
        this.messageLayoutManager = new LinearLayoutManager(getContext());
        // The message list uses a vertical LinearLayoutManager; the adapters are attached further
        // down.
        this.messageRecycler.setLayoutManager(messageLayoutManager);

        rootView.findViewById(R.id.reference_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the quote bar drops the quote target, so the next post is not tied to
                // it.
                setPendingReaction(ChatRoomFragment.this, null);
                getBottomBar(ChatRoomFragment.this).setVisibility(View.GONE);
            }
        });
        this.messageRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling stops with the last row fully visible, or with an empty list, the
                // list is marked as at the bottom and returnToBottom hides.
                if (!isAtBottom(ChatRoomFragment.this) && newState == RecyclerView.SCROLL_STATE_IDLE) {

                    int lastCompletelyVisiablePosition = getMessageLayoutManager(ChatRoomFragment.this).findLastCompletelyVisibleItemPosition();
                    if (getMessageAdapter(ChatRoomFragment.this).getItemCount() == 0 || lastCompletelyVisiablePosition == getMessageAdapter(ChatRoomFragment.this).getItemCount() - 1) {
                        setHeaderState(ChatRoomFragment.this, true);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Any upward scroll while at the bottom clears the flag, which shows
                // returnToBottom.
                if (isAtBottom(ChatRoomFragment.this) && dy < 0) {
                    setHeaderState(ChatRoomFragment.this, false);
                }
            }
        });
        this.messageRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Touching the list takes focus away from the input or an open panel, whose focus
                // listeners then hide the keyboard or the panel. Returning false leaves scrolling
                // to the list.
                if (!isDetached() && !isLoadingHistory(ChatRoomFragment.this) && !isBlocked(ChatRoomFragment.this)) {
                    View view = getActivity().getCurrentFocus();

                    if (view != null && view != v) {
                        view.clearFocus();
                    }
                }
                return false;
            }
        });

        rootView.findViewById(com.alralin.empay.R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the room through the close listener.
                reportState("back", "ButtonClick", null);
                resetChatState(ChatRoomFragment.this);
            }
        });
        rootView.findViewById(R.id.emoji_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportState("emoji", "ButtonClick", null);

                // getAdContainer returns emojiBox. The button toggles the emoji panel and focuses
                // it, so losing focus hides it again through its listener below.
                if (getAdContainer(ChatRoomFragment.this).getVisibility() == View.VISIBLE) {
                    getAdContainer(ChatRoomFragment.this).setVisibility(View.GONE);
                } else {
                    getAdContainer(ChatRoomFragment.this).setVisibility(View.VISIBLE);
                    getAdContainer(ChatRoomFragment.this).requestFocus();
                }
            }
        });
        rootView.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportState("more", "ButtonClick", null);

                // getHeaderView returns toolsBox, so this is the same toggle for the tools panel.
                if (getHeaderView(ChatRoomFragment.this).getVisibility() == View.VISIBLE) {
                    getHeaderView(ChatRoomFragment.this).setVisibility(View.GONE);
                } else {
                    getHeaderView(ChatRoomFragment.this).setVisibility(View.VISIBLE);
                    getHeaderView(ChatRoomFragment.this).requestFocus();
                }
            }
        });

        this.inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the keyboard and, 500 ms later, scrolls to the newest row and
                // marks the bottom; gaining focus scrolls after 100 ms.
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    v.postDelayed(() -> {
                        getMessageRecycler(ChatRoomFragment.this).scrollToPosition(getMessageAdapter(ChatRoomFragment.this).getItemCount() - 1);
                        setHeaderState(ChatRoomFragment.this, true);
                    }, 500);
                } else {
                    v.postDelayed(() -> {
                        getMessageRecycler(ChatRoomFragment.this).scrollToPosition(getMessageAdapter(ChatRoomFragment.this).getItemCount() - 1);
                    }, 100);
                }
            }
        });
        this.emojiBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    getAdContainer(ChatRoomFragment.this).setVisibility(View.GONE);
                }
            }
        });
        this.toolsBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    getHeaderView(ChatRoomFragment.this).setVisibility(View.GONE);
                }
            }
        });
        rootView.findViewById(R.id.microphone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportState("microphone", "ButtonClick", null);
                if (!AppServer.hasBaseLogged()) {
                    EventBus.getDefault().post(new LoginRequiredEvent(false));
                    return;
                }
                // Login is required. Entering voice mode runs startAudioRecording once to set up
                // the recorder and ask for the microphone permission, and its result is ignored
                // here. The voice button and the text input then swap visibility.
                setInited(ChatRoomFragment.this, !isInited(ChatRoomFragment.this));
                if (isInited(ChatRoomFragment.this)) {
                    isRefreshing(ChatRoomFragment.this);
                }

                getBlockView(ChatRoomFragment.this).findViewById(R.id.microphone_img).setSelected(isInited(ChatRoomFragment.this));
                getBlockView(ChatRoomFragment.this).findViewById(R.id.voice_input).setVisibility(isInited(ChatRoomFragment.this) ? View.VISIBLE : View.GONE);
                getBlockView(ChatRoomFragment.this).findViewById(R.id.text_input).setVisibility(isInited(ChatRoomFragment.this) ? View.GONE : View.VISIBLE);
            }
        });

        this.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button shows only when there is text; otherwise the more button takes
                // its place.
                if (Strings.isNullOrEmpty(s.toString())) {
                    getBlockView(ChatRoomFragment.this).findViewById(R.id.send).setVisibility(View.GONE);
                    getBlockView(ChatRoomFragment.this).findViewById(R.id.more).setVisibility(View.VISIBLE);
                } else {
                    getBlockView(ChatRoomFragment.this).findViewById(R.id.send).setVisibility(View.VISIBLE);
                    getBlockView(ChatRoomFragment.this).findViewById(R.id.more).setVisibility(View.GONE);
                }
            }
        });
        this.sendButton = rootView.findViewById(R.id.send);
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportState("send", "ButtonClick", null);
                if (!AppServer.hasBaseLogged()) {
                    EventBus.getDefault().post(new LoginRequiredEvent(false));
                    return;
                }

                // Empty input is ignored. The keyboard hides before sending, and sendInputText
                // disables the button and the input until the reply.
                String str = getInputEdit(ChatRoomFragment.this).getText().toString();
                if (!Strings.isNullOrEmpty(str)) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    sendInputText(ChatRoomFragment.this, str);
                }
            }
        });
        rootView.findViewById(R.id.send_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits the report; the cancel button below leaves report mode.
                refreshFeed(ChatRoomFragment.this);
            }
        });
        rootView.findViewById(R.id.cancle_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextPage(ChatRoomFragment.this);
            }
        });

        rootView.findViewById(R.id.more_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppServer.hasBaseLogged()) {
                    EventBus.getDefault().post(new LoginRequiredEvent(false));
                    return;
                }

                // Opens room settings in a group room, or the other user's page in a one-to-one
                // room.
                if ("room".equals(getRoomType(ChatRoomFragment.this))) {
                    EventBus.getDefault().post(new NavigateEvent("room_setting", getRoomType(ChatRoomFragment.this), getRoomId(ChatRoomFragment.this)));
                } else if ("user".equals(getRoomType(ChatRoomFragment.this))) {
                    EventBus.getDefault().post(new NavigateEvent("user", getRoomId(ChatRoomFragment.this), "1"));
                }
            }
        });

        Button voiceButton = rootView.findViewById(R.id.voice_input);
        voiceButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Recording starts on press only when startAudioRecording reports it ready,
                    // and sounds are muted meanwhile.
                    case MotionEvent.ACTION_DOWN: {
                        if (isRefreshing(ChatRoomFragment.this)) {
                            SoundPlayer.muteSounds();
                            AudioRecorder.getInstance(getActivity()).startRecording();
                        }
                    }
                    break;
                    case MotionEvent.ACTION_MOVE:
                        // Moving outside the button, sideways or more than 40 px above it, shows
                        // the cancel hint; moving back inside shows the normal hint.
                        if (onTouchMessage(ChatRoomFragment.this, v, event)) {
                            AudioRecorder.getInstance(getActivity()).showCancelHint();
                        } else {
                            AudioRecorder.getInstance(getActivity()).showRecordHint();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    // Release or cancel stops and releases the recorder and unmutes sounds, even
                    // if recording never started. Returning false leaves the button's own touch
                    // handling in place.
                    case MotionEvent.ACTION_UP:
                        SoundPlayer.unmuteSounds();
                        AudioRecorder.getInstance(getActivity()).stopRecording();
                        AudioRecorder.getInstance(getActivity()).release();
                        break;
                }
                return false;
            }
        });

        // The emoji grid has 7 columns and the tools grid 4. The message list has load-more off
        // and up-fetch on, so pulling at the top loads older messages.
        emojisRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        emojisAdapter.getLoadMoreModule().setEnableLoadMore(false);
        emojisRecycler.setAdapter(emojisAdapter);
        toolsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        toolsRecycler.setAdapter(toolsAdapter);
        messageAdapter.getLoadMoreModule().setEnableLoadMore(false);
        messageAdapter.getUpFetchModule().setUpFetchEnable(true);
        messageRecycler.setAdapter(messageAdapter);

        eventHandler = new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int index) {
                // Tapping a row clears focus from the input or an open panel, which closes it.
                View currentFocus = getActivity().getCurrentFocus();
                if (currentFocus == getInputEdit(ChatRoomFragment.this)
                        || currentFocus == getHeaderView(ChatRoomFragment.this)
                        || currentFocus == getAdContainer(ChatRoomFragment.this)) {
                    currentFocus.clearFocus();
                }
                ChatsServiceBackend.Message item = (ChatsServiceBackend.Message) adapter.getItem(index);
                // "" + field turns a null into the text "null", so ImmutableMap.of never receives
                // a null.
                reportState("" + item.action, "onItemClickMessage",
                        ImmutableMap.of("action", "" + item.action, "param0", "" + item.param0, "param1", "" + item.param1));
                handleMessageAction(ChatRoomFragment.this, item, view, item.action, item.param0, item.param1);
            }
        };
        messageAdapter.setOnItemClickListener(eventHandler);
        messageAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int index) {
                // A long press opens the message menu and consumes the event.
                ChatsServiceBackend.Message item = (ChatsServiceBackend.Message) adapter.getItem(index);
                showMessageMenu(ChatRoomFragment.this, view, item);
                return true;
            }
        });
        toolsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int index) {
                // The tools panel closes before anything else; a logged-out user gets a login
                // prompt instead of the action.
                getHeaderView(ChatRoomFragment.this).setVisibility(View.GONE);
                ChatsServiceBackend.Tool item = (ChatsServiceBackend.Tool) adapter.getItem(index);
                reportState("" + item.action, "onItemClickTool",
                        ImmutableMap.of("action", "" + item.action, "param0", "" + item.param0, "param1", "" + item.param1));
                if (!AppServer.hasBaseLogged()) {
                    EventBus.getDefault().post(new LoginRequiredEvent(false));
                    return;
                }
                handleToolAction(ChatRoomFragment.this, item.action, item.param0, item.param1, true);
            }
        });

        rootView.findViewById(R.id.note_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRoomInfo(ChatRoomFragment.this) == null) {
                    return;
                }
                reportState("onClick", "requirePermission",
                        ImmutableMap.of("type", "" + getRoomInfo(ChatRoomFragment.this).reqPms));
                // reqPms 1 asks for notifications and 2 for the install permission; any
                // other value only reports the click.
                if (getRoomInfo(ChatRoomFragment.this).reqPms == 1) {
                    FeatureStub.prepare(getActivity());
                } else if (getRoomInfo(ChatRoomFragment.this).reqPms == 2) {
                    Application.doRequireInstallPermission();
                }
            }
        });

        rootView.findViewById(R.id.note_close).setOnClickListener(new ChatRoomFragment$PermissionClick(this));
        rootView.findViewById(R.id.float_top).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Tapping the floating ad opens the double-check dialog.
                isLoadingMore(ChatRoomFragment.this);
            }
        });

        rootView.findViewById(R.id.float_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportState("clickCloseBtn", "QttPullAliveAd", null);
                // Once the float ad has been clicked, close hides the float box and its finger;
                // before that, close opens the double-check dialog instead.
                if (MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getBoolean("qttadClicked", false)) {
                    setLastPollTime(ChatRoomFragment.this, 0L);
                    getMoreView(ChatRoomFragment.this).setVisibility(View.GONE);
                    getBlockView(ChatRoomFragment.this).findViewById(R.id.ad_finger).setVisibility(View.GONE);
                } else {
                    isLoadingMore(ChatRoomFragment.this);
                }
            }
        });

        this.emojisAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int index) {
                if (!AppServer.hasBaseLogged()) {
                    EventBus.getDefault().post(new LoginRequiredEvent(false));
                    return;
                }

                String str = (String) adapter.getItem(index);
                reportState("" + str, "onItemClickEmoji", null);
                // Each emoji is sent at once as a text message of its own, and then the panel
                // closes.
                sendTextDirect(ChatRoomFragment.this, str);
                getAdContainer(ChatRoomFragment.this).setVisibility(View.GONE);
            }
        });
        this.messageAdapter.getUpFetchModule().setOnUpFetchListener(new OnUpFetchListener() {
            @Override
            public void onUpFetch() {
                // refreshChatRoom runs loadMoreMessages.
                refreshChatRoom(ChatRoomFragment.this);
            }
        });

        return rootView;
    }
    public boolean isLoadingRoom;

    public TextView countdownText;
    public VideoCardLoader adLoader;
    public View contentView3;

    public AdTimer adTimer;

    @Override
    public void onDestroyView() {
        // Before the view goes, this releases the video card loader, destroys the elements placed
        // in rows and releases the cached feed ads.
        videoCardLoader.release();
        for (IDPElement dpElement : dpElements) {
            dpElement.destroy();
        }
        dpElements.clear();
        for (NativeAdHolder nativeFeedAd : adList) {
            NativeFeedAdLoader.releaseCachedAd(nativeFeedAd);
        }
        adList.clear();
        // The ad loaders drop their caches.
        if (chatAdLoader != null) {
            chatAdLoader.clearCache();
            chatAdLoader = null;
        }
        if (feedAdLoader != null) {
            feedAdLoader.clearCache();
            chatAdLoader = null;
        }
        // Pending debounced reloads are removed and emojiOpen is reset, so messages for this room
        // are not held back when the view is recreated.
        mainHandler.removeCallbacksAndMessages(null);
        emojiOpen = false;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a fragment in place does not run its lifecycle callbacks, so onResume
        // and onPause are called directly to start or stop polling.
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
        // After login the room is reported active again and room info reloads, which also runs any
        // pendingTask.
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
        needsRefresh = true;
        loadRoomInfo();
    }

    /**
     * 页面有更新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RefreshEvent event) {
        // RefreshEvent goes through refresh(), which does nothing while a load is running.
        refresh();
    }

    @Override
    public void onPause() {
        // Stops polling: loadMessages returns while isEndReached is set, and the tick and the
        // delayed keyboard hide are cancelled.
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
        // Code 2 is the calendar request from addCalendarReminder, and 0 is
        // PackageManager.PERMISSION_GRANTED. On a grant the reminder is retried without force,
        // posted so that it runs after this callback.
        if (requestCode == 2) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (getActivity().checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != 0) {//没有权限
                    reportState("refuse", "WRITE_CALENDAR", null);
                    return;
                }
            }
            reportState("GRANTED", "WRITE_CALENDAR", null);
            afkHandler.postDelayed(() -> addCalendarReminder(false), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment does nothing here; onHiddenChanged calls this again when it is shown.
        if (isHidden()) {
            return;
        }
        for (NativeAdHolder nativeAdHolder : adList) {
            TTFeedAd feedAd = nativeAdHolder.feedAd;
        }
        // Restores the status bar, restarts polling and video cards, and clears the adShowing flag
        // that releaseAd set before the fragment was left.
        restoreStatusBar();
        isEndReached = false;
        videoCardLoader.loadCard();
        adShowing = false;
        // The permission prompt is skipped when AppServer.isDuoduoVersion() or
        // isDuoBaoQunVersion() is true.
        if (!AppServer.isDuoduoVersion() && !AppServer.isDuoBaoQunVersion()) {
            checkPermissionPrompt();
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
        if (autoScroll) {
            messageRecycler.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
        // isLoadingRoom skips the room info and message reload once, and is then cleared.
        if (isLoadingRoom) {
            isLoadingRoom = false;
        } else {
            loadRoomInfo();
            loadMessages();
        }

        // Restarts the one-second tick.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.postDelayed(this::runTimerTick, 1000);

        // Pending ads come first: a parked message's ad, then a stand-alone ad id such as the
        // video stop ad. Either one returns before the keyboard step, leaving keyboardShown as it
        // was.
        if (adPending && pendingMessage != null) {
            adPending = false;
            showAdForMessage(pendingMessage);
            return;
        }
        if (adPending && !Strings.isNullOrEmpty(adId)) {
            adPending = false;
            AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", Strings.nullToEmpty(roomType), "roomId", Strings.nullToEmpty(roomId)));
            releaseAd();
            InterstitialAdManager.showAd(getActivity(), "", adId, new InterstitialAdManager.InterstitialAdCallback() {
                @Override
                public void onLoaded(boolean b) {

                }

                @Override
                public void onMessage(String s) {
                    InterstitialAdManager.InterstitialAdCallback.super.onMessage(s);
                }

                @Override
                public void onShow(String id) {

                }

                @Override
                public void onClose() {
                    ChatRoomFragment.setHasMoreNew(ChatRoomFragment.this, false);
                    AdRewardHelper.reportAdRecords(getActivity());
                }
            });
            return;
        }
        adPending = false;
        // keyboardShown is consumed once. When it is set the keyboard is left alone; otherwise the
        // keyboard is hidden after 1 s.
        if (keyboardShown) {
            keyboardShown = false;
        } else {
            pollHandler.postDelayed(this::hideSoftInput, 1000);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isHidden()) {
            return;
        }
        // A visible fragment resumes polling on start.
        isEndReached = false;
    }

    @Override
    public void onStop() {
        // Stops video playback and all polling, and reports the room inactive with status 0.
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
        // The payload carries the current room type and id.
        Payload model = new Payload();
        model.first = roomType;
        model.second = roomId;
        return model;
    }

    public final void showWithdrawDialog(String type, String param, String withdrawDialog) {
        // A null config is ignored. After the background withdraw finishes, room info reloads.
        if (param == null) {
            return;
        }
        Gson gson = new Gson();
        ChatsServiceBackend.WithdrawConfigItem config = gson.fromJson(param, ChatsServiceBackend.WithdrawConfigItem.class);

        WithdrawOkDialog.runWithdrawInBackground((AppCompatActivity) getActivity(), "pin", config, () -> {
            refreshFeedAds();
        });
    }

    public final void uploadAndSend(ChatsServiceBackend.NewMessage newMessage, String path, String mime, ChatFileUploader.UploadCallback callback) {
        // The file is uploaded first. On success its URL becomes newMessage.file and the message
        // is posted with the caller's callback, so that callback runs once, with either the upload
        // error or the post result.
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
        // Owner action: the member's uid is sent along with the room. On success messages reload,
        // and the server's message is shown either way.
        ChatsServiceBackend.DeleteMembersReq r = new ChatsServiceBackend.DeleteMembersReq();
        r.roomType = roomType;
        r.roomId = roomId;
        r.member = member;

        ChatsServiceBackend backend = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        backend.deleteMembers(r).enqueue(new ActivityCallback<ChatsServiceBackend.BaseRes>(getActivity()) {
            @Override
            public void handleResponse(Call<ChatsServiceBackend.BaseRes> call, Response<ChatsServiceBackend.BaseRes> response) {
                if (response.isSuccessful() && response.body() != null) {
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


    public final void sendInputText(String text) {
        // The send button and input stay disabled until the reply so the text cannot be sent
        // twice. The callback re-enables them (getMoreBar is sendButton) and clears the input,
        // whatever the outcome.
        sendButton.setEnabled(false);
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
                ChatRoomFragment.setAutoScroll(ChatRoomFragment.this, true);
                ChatRoomFragment.updateAfkState(ChatRoomFragment.this);
            }
        });
    }

    public final void deleteMessage(ChatsServiceBackend.Message item) {
        // Deletes by offset. On success auto-scroll turns off, so the reload does not jump to the
        // bottom, and the server's message is shown when there is one.
        ChatsServiceBackend.DeleteMessageReq r = new ChatsServiceBackend.DeleteMessageReq();
        r.roomType = roomType;
        r.roomId = roomId;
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
                        ChatRoomFragment.setAutoScroll(ChatRoomFragment.this, false);
                        ChatRoomFragment.updateAfkState(ChatRoomFragment.this);
                    }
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
        // The recording must exist at the Uri's path. It is uploaded as audio/amr and posted as a
        // voice message, and the result goes to onActionResult.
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
        uploadAndSend(newMessage, filePath.getPath(), "audio/amr", (ok, error, file) -> {
            handleLoadResult(ok, error, file);
        });
    }


    @Override
    public void refresh() {
        // Does nothing while hidden or detached, while a message load is in flight, or while an
        // earlier room info request has not answered yet (needsRefresh still set).
        if (isHidden() || isDetached()) {
            return;
        }
        if (isLoadingMessages() || isRefreshing()) {
            return;
        }
        needsRefresh = true;
        loadRoomInfo();
    }


    public final void releaseAd() {
        // adShowing silences notification sounds and link taps until onResume clears it; any
        // adTimer is cancelled.
        adShowing = true;
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
    }


    public final void handleUrlSpan(SpannableString span, URLSpan urlSpan) {
        // Makes one link in message text clickable through this fragment, keeping its range and
        // flags. Zero-length spans, empty URLs, and schemes other than mychat, http and https are
        // left alone.
        int start = span.getSpanStart(urlSpan);
        int end = span.getSpanEnd(urlSpan);
        if (start == end) {
            return;
        }
        int flag = span.getSpanFlags(urlSpan);
        String urlStr = urlSpan.getURL();
        if (Strings.isNullOrEmpty(urlStr)) {
            return;
        }
        Uri uri = Uri.parse(urlStr);
        if (!"mychat".equals(uri.getScheme()) && !"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
            return;
        }
        span.setSpan(new ClickableSpan() {
            public long lastClick = 0;

            @Override
            public void onClick(@NonNull View widget) {
                // A tap does nothing while an ad is showing, within 500 ms of the message menu
                // closing, or within 500 ms of this link's last tap.
                if (isAdShowing(ChatRoomFragment.this)) {// 广告显示时点击无效
                    return;
                }
                if (getLastOffset(ChatRoomFragment.this) + 500 < SystemClock.elapsedRealtime()) {

                    if (lastClick + 500 < SystemClock.elapsedRealtime()) {// 500ms 内的重复点击忽略
                        lastClick = SystemClock.elapsedRealtime();
                        reportState("onClick", "ATagOfText", ImmutableMap.of("url", Strings.nullToEmpty(urlStr)));
                        if (Strings.isNullOrEmpty(urlStr)) {
                            return;
                        }
                        Uri uri = Uri.parse(urlStr);
                        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                            // Web links open through the web action.
                            callHandleAction(ChatRoomFragment.this, "web", urlStr, "", true);
                        } else if ("mychat".equals(uri.getScheme())) {
                            // For mychat links, the withMsg query parameter holds a JSON message;
                            // when it is present and parses to a message, the link is bound to
                            // that message, otherwise the host and param0/param1 are handled as an
                            // action.
                            String withMsg = uri.getQueryParameter("withMsg");
                            ChatsServiceBackend.Message message = null;
                            if (!Strings.isNullOrEmpty(withMsg)) {
                                message = new Gson().fromJson(withMsg, ChatsServiceBackend.Message.class);
                            }
                            if (message != null) {
                                bindMessageView(ChatRoomFragment.this, message, null,
                                        uri.getHost(), uri.getQueryParameter("param0"), uri.getQueryParameter("param1"));
                            } else {
                                callHandleAction(ChatRoomFragment.this, uri.getHost(), uri.getQueryParameter("param0"), uri.getQueryParameter("param1"), true);
                            }
                        }
                    }
                }
            }
        }, start, end, flag);
    }

    public final void updateScrollState(ChatMessage chatMessage) {
        // Called for a new message in this room. Only the scroll flag copy and a reload happen;
        // the event itself is not read.
        if (autoScroll) {
            autoScroll2 = true;
        } else {
            autoScroll2 = false;
        }
        loadMessages();
    }


    public final void submitReport() {
        RadioGroup tabRadios = rootView.findViewById(R.id.radios);
        // A report type must be picked, and its radio label text is sent as the type, along with
        // the description and the selected messages by offset. Success leaves report mode.
        RadioButton checkedButton = tabRadios.findViewById(tabRadios.getCheckedRadioButtonId());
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

    public OnItemClickListener itemClickListener;

    public TextView leftAnchorLabel;

    public boolean adLoaded = false;

    /**
     * Row adapter for messages. It implements LoadMoreModule and UpFetchModule, so the adapter
     * builds those modules through the two add methods below.
     */
    public final class QuickAdapter extends BaseQuickAdapter<ChatsServiceBackend.Message, BaseViewHolder> implements LoadMoreModule, UpFetchModule {
        public QuickAdapter() {
            super(R.layout.list_item_chat_message_normal);
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            final BaseViewHolder holder;
            // View types come from getDefItemViewType, and unknown ones use the normal text
            // layout.
            if (viewType == 1) {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_normal);
            } else if (viewType == 3) {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_voice);
            } else if (viewType == 4) {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_image);
            } else if (viewType == 5) {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_video);
            } else if (viewType == 6) {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_redpacket);
            } else if (viewType == 7) {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_redpacket_opened);
            } else if (viewType == 8) {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_sign);
            } else if (viewType == 9) {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_action);
            } else if (viewType == 10) {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_ttvideo);
            } else if (viewType == 100) {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_ad);
            } else if (viewType == 101) {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_notify);
            } else {
                holder = createBaseViewHolder(parent, R.layout.list_item_chat_message_normal);
            }
            return holder;
        }

        public void bindMessageBubble(final BaseViewHolder holder, final ChatsServiceBackend.Message message) {
            TextView dialogText;
            // Binds voice rows. The convert view gets its own long press, which opens the message
            // menu, and its own tap, which goes to the shared eventHandler.
            dialogText = holder.getViewOrNull(R.id.text);
            holder.getViewOrNull(R.id.convert).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessageMenu(ChatRoomFragment.this, holder.itemView, message);
                    return true;
                }
            });

            holder.getViewOrNull(R.id.convert).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 is NO_POSITION, for a row that is being removed. Otherwise the header
                    // count is subtracted to get the data index that eventHandler expects.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == -1) {
                        return;
                    }
                    final int nHeaderCount = getMessageAdapter(ChatRoomFragment.this).getHeaderLayoutCount();
                    int position = adapterPosition - nHeaderCount;
                    eventHandler.onItemClick(QuickAdapter.this, holder.itemView, position);
                }
            });
            if (!Strings.isNullOrEmpty(message.text)) {
                dialogText.setText(formatTip(ChatRoomFragment.this, message.text, dialogText));
                dialogText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // Without text the duration is shown, so 12 gives "12 秒".
                holder.setText(R.id.text, message.duration + " 秒");
            }
            View contentBox = holder.getViewOrNull(R.id.content_box);
            View unreadFlag = holder.getViewOrNull(R.id.unread_flag);
            // The unread dot hides for the user's own messages and for messages already marked
            // read.
            if (message.self || isMessageRead(message)) {
                unreadFlag.setVisibility(View.GONE);
            } else {
                unreadFlag.setVisibility(View.VISIBLE);
            }
            // Own messages get the self bubble colour and background; others get white and the v2
            // background.
            ImageView triangle = holder.getViewOrNull(R.id.msg_triangle);
            if (message.self) {
                if (triangle != null) {
                    triangle.setImageTintList(ColorStateList.valueOf(triangle.getResources().getColor(R.color.self_chat_background)));
                }
            } else {
                if (triangle != null) {
                    triangle.setImageTintList(ColorStateList.valueOf(triangle.getResources().getColor(R.color.white)));
                }
            }
            if (message.self) {
                contentBox.setBackground(contentBox.getResources().getDrawable(R.drawable.chat_message_background_self));
            } else {
                contentBox.setBackground(contentBox.getResources().getDrawable(R.drawable.chat_message_background_v2));
            }
        }

        public void bindVideoMessage(final BaseViewHolder holder, final ChatsServiceBackend.Message message) {
            ImageView imageView;
            imageView = holder.getViewOrNull(R.id.content_image);
            if (imageView == null) return;
            imageView.setImageDrawable(null);
            // With known dimensions the preview is sized between 84x150 and 267x313 dp and cropped
            // to fill; with unknown ones the image wraps its content.
            if (message.width != 0 && message.height != 0) {
                Size size = measureSize(ChatRoomFragment.this, message.width, message.height, 84, 150, 267, 313, false);
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.height = size.getHeight();
                lp.width = size.getWidth();
                imageView.setAdjustViewBounds(false);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(lp);
            } else {
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.height = -2;
                lp.width = -2;
                imageView.setAdjustViewBounds(true);
                imageView.setLayoutParams(lp);
            }
            if (!Strings.isNullOrEmpty(message.file)) {
                // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the image loads at its
                // full size.
                Glide.with(imageView.getContext()).load(message.file).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(imageView);
            }
        }

        public void bindElementContent(final BaseViewHolder holder, final ChatsServiceBackend.Message message) {
            // A row keeps its element when the tag still holds one for this message offset.
            // Otherwise the old element is removed from dpElements and destroyed, and the tag is
            // cleared.
            Object tagObject = holder.itemView.getTag();
            if (tagObject instanceof ElementTag) {
                ElementTag elementTag = (ElementTag) tagObject;
                if (elementTag.element == null || message.offset != elementTag.offset) {
                    for (Object pending : getPendingDownloads(ChatRoomFragment.this)) {
                        if (pending == elementTag.element) {
                            getPendingDownloads(ChatRoomFragment.this).remove(elementTag.element);
                            break;
                        }
                    }
                    elementTag.element.destroy();
                    holder.itemView.setTag(null);
                } else {
                    return;
                }
            }
            // Takes a ready element and asks the loader for the next one. With none ready, the
            // title hides and the row stays empty until refreshVideoCovers rebinds it.
            IDPElement element = getFeedAd(ChatRoomFragment.this).takeElement();
            getFeedAd(ChatRoomFragment.this).loadCard();
            ViewGroup viewGroup = holder.getViewOrNull(R.id.content_image);
            viewGroup.removeAllViews();
            if (element == null) {
                holder.setGone(R.id.text, true);
            } else {
                element.getApiDatas();
                if (Strings.isNullOrEmpty(element.getTitle())) {
                    holder.setGone(R.id.text, true);
                } else {
                    holder.setVisible(R.id.text, true);
                    holder.setText(R.id.text, element.getTitle());
                }
                // Tracked in dpElements so onDestroyView can destroy it, and tagged with the
                // offset for the reuse check above.
                getPendingDownloads(ChatRoomFragment.this).push(element);
                holder.itemView.setTag(new ElementTag(element, message.offset));
                final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                viewGroup.addView(element.getView(), layoutParams);
            }
        }

        public void bindUnreadState(final BaseViewHolder holder, final ChatsServiceBackend.Message message) {
            holder.setText(R.id.text, message.text);
            holder.setText(R.id.desc, message.desc);
            View unreadFlag = holder.getViewOrNull(R.id.unread_flag);
            // Sign-in rows: a stored read state above 0 dims the bubble to 30% and hides the dot.
            int readState = getReadState(message);
            if (readState > 0) {
                holder.getViewOrNull(R.id.msg_triangle).setAlpha(0.3f);
                holder.getViewOrNull(R.id.content_box).setAlpha(0.3f);
                unreadFlag.setVisibility(View.GONE);
            } else {
                holder.getViewOrNull(R.id.msg_triangle).setAlpha(1f);
                holder.getViewOrNull(R.id.content_box).setAlpha(1f);
                unreadFlag.setVisibility(View.VISIBLE);
            }
        }

        public void bindHotState(final BaseViewHolder holder, final ChatsServiceBackend.Message message) {
            holder.setText(R.id.text, message.text);
            holder.setText(R.id.desc, message.desc);

            // Red packet rows: hot ones swap the open icon and show the fire mark. Each of these
            // views is optional in the layout.
            if (message.hot) {
                if (holder.findView(R.id.openIcon1) != null) {
                    holder.setVisible(R.id.openIcon1, false);
                }
                if (holder.findView(R.id.openIcon2) != null) {
                    holder.setVisible(R.id.openIcon2, true);
                }
                if (holder.findView(R.id.fire) != null) {
                    holder.setVisible(R.id.fire, true);
                }
            } else {
                if (holder.findView(R.id.openIcon1) != null) {
                    holder.setVisible(R.id.openIcon1, true);
                }
                if (holder.findView(R.id.openIcon2) != null) {
                    holder.setVisible(R.id.openIcon2, false);
                }
                if (holder.findView(R.id.fire) != null) {
                    holder.setVisible(R.id.fire, false);
                }
            }
            LottieAnimationView helpFinger = holder.getViewOrNull(R.id.help_finger);
            if (helpFinger != null) {
                // The finger guide shows until a logged-in user has opened any red packet, and
                // only when the room enables finger0.
                if (!MMKV.defaultMMKV(2, null).getBoolean("redpackFingerShow", false)
                        && getRoomInfo(ChatRoomFragment.this) != null && getRoomInfo(ChatRoomFragment.this).finger0) {
                    helpFinger.setVisibility(View.VISIBLE);
                    helpFinger.playAnimation();
                } else {
                    if (helpFinger.isAnimating()) {
                        helpFinger.cancelAnimation();
                    }
                    helpFinger.setVisibility(View.GONE);
                }
            }
        }

        public final void bindTextMessage(final BaseViewHolder holder, final ChatsServiceBackend.Message message) {
            TextView tv;
            // Text rows with a voice action show the playing icon.
            if ("voice".equals(message.action)) {
                holder.setVisible(R.id.voice_playing, true);
            } else {
                holder.setVisible(R.id.voice_playing, false);
            }
            tv = holder.getViewOrNull(R.id.text);
            // Links go through buildLinkText and LinkMovementMethod, which makes them clickable; a
            // long press on the text opens the message menu.
            tv.setText(formatTip(ChatRoomFragment.this, message.text, tv));
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setLongClickable(false);
            tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessageMenu(ChatRoomFragment.this, holder.itemView, message);
                    return true;
                }
            });
            View contentBox = holder.getViewOrNull(R.id.content_box);
            ImageView triangle = holder.getViewOrNull(R.id.msg_triangle);
            if (message.self) {
                if (triangle != null) {
                    triangle.setImageTintList(ColorStateList.valueOf(triangle.getResources().getColor(R.color.self_chat_background)));
                }
                // Here the background goes on the text view itself, while voice rows put it on
                // content_box.
                tv.setBackground(contentBox.getResources().getDrawable(R.drawable.chat_message_background_self));
            } else {
                if (triangle != null) {
                    triangle.setImageTintList(ColorStateList.valueOf(triangle.getResources().getColor(R.color.white)));
                }
                tv.setBackground(contentBox.getResources().getDrawable(R.drawable.chat_message_background_v2));
            }
        }

        @Override
        public void convert(BaseViewHolder holder, ChatsServiceBackend.Message item) {
            // An avatar tap opens the sender's chat for other people's messages, and profile
            // editing for the user's own.
            View view = holder.getViewOrNull(R.id.image_box);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!item.self) {
                            setRoomNameText(ChatRoomFragment.this, item.from);
                        } else {
                            EventBus.getDefault().post(new NavigateEvent("edit_profile"));
                        }
                    }
                });
            }

            ImageView imageView = holder.getViewOrNull(com.kwad.sdk.R.id.image);
            if (imageView != null) {
                // Cleared before loading, so a recycled row never shows another sender's avatar.
                imageView.setImageDrawable(null);
                if (!Strings.isNullOrEmpty(item.avatar)) {
                    NetworkHelper.getPicasso().load(item.avatar).into(imageView);
                }
            }

            TextView textView = holder.getViewOrNull(R.id.name);
            if (textView != null) {
                Spanned spanned = HtmlUtils.fromHtml(Strings.nullToEmpty(item.name), textView);
                textView.setText(spanned);
            }

            CheckBox togBox = holder.getViewOrNull(com.alralin.empay.R.id.selected);
            if (togBox != null) {
                int offset = item.offset;
                // The listener is replaced before the setChecked calls below, so the check state
                // set for this row updates this row's offset rather than that of the message the
                // holder showed before.
                togBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (!isChecked) {
                            getUnreadCountMap(ChatRoomFragment.this).remove(offset);
                        } else {
                            getUnreadCountMap(ChatRoomFragment.this).put(offset, item);
                        }
                    }
                });
                // Checkboxes show only in report mode, checked when the offset is already
                // selected.
                if (isAutoShowingTools(ChatRoomFragment.this)) {
                    togBox.setVisibility(View.VISIBLE);
                    if (getUnreadCountMap(ChatRoomFragment.this).get(item.offset) != null) {
                        togBox.setChecked(true);
                    } else {
                        togBox.setChecked(false);
                    }
                } else {
                    togBox.setVisibility(View.GONE);
                }
            }

            // Each type has its own binder. Video rows use the element binder for useTTVideo and
            // bindVideoMessage otherwise; unknown types show an unsupported-message notice.
            if ("text".equals(item.type)) {
                bindTextMessage(holder, item);
            } else if ("notify".equals(item.type)) {
                bindNotifyMessage(holder, item);
            } else if ("redpacket".equals(item.type)) {
                bindHotState(holder, item);
            } else if ("voice".equals(item.type)) {
                bindMessageBubble(holder, item);
            } else if ("image".equals(item.type)) {
                bindImageMessage(holder, item);
            } else if ("video".equals(item.type)) {
                if ("useTTVideo".equals(item.value))
                    bindElementContent(holder, item);
                else bindVideoMessage(holder, item);
            } else if ("".equals(item.type)) {
                bindAdPlaceholder(holder, item);
            } else if ("sign-in".equals(item.type)) {
                bindUnreadState(holder, item);
            } else if ("action".equals(item.type)) {
                bindActionMessage(holder, item);
            } else {
                holder.setText(com.kwad.sdk.R.id.text, "[当前版本不支持此消息]");
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
            // The tag is read before super. An ad holder leaving the window goes to hideFeedAd.
            Object tagObject = holder.itemView.getTag();
            super.onViewDetachedFromWindow(holder);
            if (tagObject instanceof NativeAdHolder) {
                final NativeAdHolder nativeAdHolder = (NativeAdHolder) tagObject;
                bindFeedAd(ChatRoomFragment.this, nativeAdHolder);
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseViewHolder holder) {
            // For ad rows, if the tagged holder still belongs to this message (adStyle holds the
            // offset), it is counted as shown. Otherwise a new holder is bound and counted, and a
            // mismatched holder is logged.
            if (holder.getItemViewType() == 100) {
                Object tagObject = holder.itemView.getTag();
                ChatsServiceBackend.Message message = getMessageAdapter(ChatRoomFragment.this).getItemOrNull(holder.getPosition());
                if (message != null && tagObject instanceof NativeAdHolder
                        && ((NativeAdHolder) tagObject).adStyle == message.offset) {
                    removeFeedAd(ChatRoomFragment.this, (NativeAdHolder) tagObject);
                } else if (message != null) {
                    if (tagObject instanceof NativeAdHolder) {
                        AppLogger.warn("feedAdEvent conflict");
                    }
                    holder.itemView.setTag(null);
                    NativeAdHolder nativeAdHolder2 = createFeedAdHolder(ChatRoomFragment.this, holder, message);
                    if (nativeAdHolder2 != null) {
                        removeFeedAd(ChatRoomFragment.this, nativeAdHolder2);
                    }
                }
            }
            super.onViewAttachedToWindow(holder);
        }
    

        /**
         * The modules returned here back getLoadMoreModule and getUpFetchModule.
         */
        @Override
        public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        @NonNull
        @Override
        public BaseUpFetchModule addUpFetchModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseUpFetchModule(baseQuickAdapter);
        }

        public void bindActionMessage(BaseViewHolder holder, ChatsServiceBackend.Message item) {
            // text and desc are rendered as HTML; the image loads at full size or is cleared.
            holder.setText(com.kwad.sdk.R.id.text, android.text.Html.fromHtml(item.text));
            holder.setText(com.alralin.empay.R.id.desc, android.text.Html.fromHtml(item.desc));
            ImageView imageView = holder.getViewOrNull(R.id.content_image);
            if (!Strings.isNullOrEmpty(item.file)) {
                Glide.with(imageView.getContext())
                        .load(item.file)
                        .override(SIZE_ORIGINAL, SIZE_ORIGINAL).into(imageView);
            } else {
                imageView.setImageDrawable(null);
            }
        }

        public void bindAdPlaceholder(BaseViewHolder holder, ChatsServiceBackend.Message item) {
            // Clears the tag and the container, then binds a feed ad chosen by offset; the row
            // stays empty if no ad is ready.
            holder.itemView.setTag(null);
            FrameLayout frameLayout = holder.getViewOrNull(R.id.ad_container);
            frameLayout.removeAllViews();
            createFeedAdHolder(ChatRoomFragment.this, holder, item);
        }

        @Override
        public int getDefItemViewType(int position) {
            ChatsServiceBackend.Message message = getData().get(position);
            // Types map to view types: text 1, voice 3, image 4, video 5 (10 for useTTVideo), red
            // packet 6 unread or 7 read, sign-in 8, action 9, ad 100 and notify 101.
            if ("text".equals(message.type)) {
                return 1;
            } else if ("voice".equals(message.type)) {
                return 3;
            } else if ("image".equals(message.type)) {
                return 4;
            } else if ("video".equals(message.type)) {
                if ("useTTVideo".equals(message.value))
                    return 10;
                else return 5;
            } else if ("redpacket".equals(message.type)) {
                // Because the read state picks the layout, marking a packet read and rebinding
                // swaps the row.
                if (!isMessageRead(message)) {
                    return 6;
                } else {
                    return 7;
                }
            } else if ("sign-in".equals(message.type)) {
                return 8;
            } else if ("action".equals(message.type)) {
                return 9;
            } else if ("".equals(message.type)) {
                return 100; // feed ad
            } else if ("notify".equals(message.type)) {
                return 101;
            } else {
                return super.getDefItemViewType(position);
            }
        }

        public void bindImageMessage(BaseViewHolder holder, ChatsServiceBackend.Message item) {
            ImageView imageView = holder.getViewOrNull(R.id.content_image);
            if (imageView != null) {
                imageView.setImageDrawable(null);
                // Images are sized between 84x84 and 267x180 dp, with the height kept at most
                // 1.337 times the width.
                if (item.width != 0 && item.height != 0) {
                    Size size = measureSize(ChatRoomFragment.this, item.width, item.height, 84, 84, 267, 180, true);
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.height = size.getHeight();
                    layoutParams.width = size.getWidth();
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setAdjustViewBounds(false);
                    imageView.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.height = -2;
                    layoutParams.width = -2;
                    imageView.setAdjustViewBounds(true);
                    imageView.setLayoutParams(layoutParams);
                }

                if (!Strings.isNullOrEmpty(item.file)) {
                    Glide.with(imageView.getContext())
                            .load(item.file)
                            .override(SIZE_ORIGINAL, SIZE_ORIGINAL).into(imageView);
                }
            }

        }

        public final void bindNotifyMessage(BaseViewHolder holder, ChatsServiceBackend.Message item) {
            // Notify text goes through buildLinkText, and its long press opens the menu, which
            // offers only copy.
            TextView textView = holder.getViewOrNull(com.kwad.sdk.R.id.text);
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessageMenu(ChatRoomFragment.this, holder.itemView, item);
                    return true;
                }
            });
            textView.setText(formatTip(ChatRoomFragment.this, item.text, textView));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static final class EmojisQuickAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
        public EmojisQuickAdapter() {
            // Emoji grid over a fixed list; clicks are handled in onCreateView.
            super(R.layout.list_item_chat_emoji_item, getEmojis());
        }

        public static List<String> getEmojis() {
            String[] emojis = new String[]{"\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE01", "\uD83D\uDE06",
                    "\uD83D\uDE05", "\uD83D\uDE02", "\uD83D\uDE42", "\uD83D\uDE43", "\uD83D\uDE09", "\uD83D\uDE0A",
                    "\uD83D\uDE07", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE17", "\u263A\uFE0F", "\uD83D\uDE1A",
                    "\uD83D\uDE19", "\uD83D\uDE0B", "\uD83D\uDE1B", "\uD83D\uDE1C", "\uD83D\uDE1D", "\uD83E\uDD11",
                    "\uD83E\uDD17", "\uD83E\uDD14", "\uD83E\uDD10", "\uD83D\uDE10", "\uD83D\uDE11", "\uD83D\uDE36",
                    "\uD83D\uDE0F", "\uD83D\uDE12", "\uD83D\uDE44", "\uD83D\uDE2C", "\uD83D\uDE0C", "\uD83D\uDE14",
                    "\uD83D\uDE2A", "\uD83D\uDE34", "\uD83D\uDE37", "\uD83E\uDD12", "\uD83E\uDD15", "\uD83D\uDE35",
                    "\uD83D\uDE0E", "\uD83E\uDD13", "\uD83D\uDE15", "\uD83D\uDE1F", "\uD83D\uDE41", "\u2639\uFE0F",
                    "\uD83D\uDE2E", "\uD83D\uDE2F", "\uD83D\uDE32", "\uD83D\uDE33", "\uD83D\uDE26", "\uD83D\uDE27",
                    "\uD83D\uDE28", "\uD83D\uDE30", "\uD83D\uDE25", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE31",
                    "\uD83D\uDE16", "\uD83D\uDE23", "\uD83D\uDE1E", "\uD83D\uDE13", "\uD83D\uDE29", "\uD83D\uDE2B",
                    "\uD83D\uDE24", "\uD83D\uDE21", "\uD83D\uDE20", "\uD83D\uDE08", "\u2620\uFE0F", "\uD83D\uDCA9",
                    "\uD83D\uDC8B", "\uD83D\uDC94", "\u2764\uFE0F", "\uD83D\uDCAF", "\uD83D\uDCA3", "\uD83D\uDC4C",
                    "\u270C\uFE0F", "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDC35",
                    "\uD83D\uDC36", "\uD83D\uDC37"};
            List<String> emojisList = new LinkedList<>();
            // Copies the first 84 entries into a fresh list.
            for (int i = 0; i < 84; i++) {
                emojisList.add(emojis[i]);
            }
            return emojisList;
        }

        @Override
        public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }

        @Override
        public void convert(final BaseViewHolder holder, final String text) {
            holder.setText(R.id.title, text);
        }
    }

    // Tag kept on an item view: the element shown in it and the message offset it belongs to
    public static class ElementTag {
        public int offset;
        public IDPElement element;

        public ElementTag(IDPElement element, int offset) {
            this.offset = offset;
            this.element = element;
        }
    }
    public RecyclerView emojiList;
    public View emptyStateView;
    public LottieAnimationView loadingAnimation;

    public final void showAdForMessage(ChatsServiceBackend.Message message) {
        if (roomInfo != null) {
            String adId;
            String adTag;
            // Red packets use rewardCancelAd and other messages use dlgCloseAd. Nothing happens
            // when the message disallows ads, the id is empty, room info is missing, or
            // AdRewardHelper reports the limit reached.
            if ("redpacket".equals(message.type)) {
                adId = roomInfo.rewardCancelAd;
                adTag = "";
            } else {
                adId = roomInfo.dlgCloseAd;
                adTag = "";
            }

            if (message.showAd && !Strings.isNullOrEmpty(adId)) {
                AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", Strings.nullToEmpty(roomType),
                        "roomId", Strings.nullToEmpty(roomId),
                        "msgId", "" + message.offset,
                        "msgUid", "" + Strings.nullToEmpty(message.from)));
                if (!AdRewardHelper.isAdShowLimited(Strings.nullToEmpty(roomType), Strings.nullToEmpty(roomId), "" + message.offset, adTag, 1)) {
                    releaseAd();
                    InterstitialAdManager.showAd(getActivity(), "", adId, new InterstitialAdManager.InterstitialAdCallback() {
                        @Override
                        public void onLoaded(boolean isLoaded) {
                        }

                        @Override
                        public void onMessage(String message) {
                            InterstitialAdManager.InterstitialAdCallback.super.onMessage(message);
                        }

                        @Override
                        public void onClose() {
                            setHasMoreNew(ChatRoomFragment.this, false);
                            AdRewardHelper.reportAdRecords(ChatRoomFragment.this.getActivity());
                        }

                        @Override
                        public void onShow(String placement) {
                            // onResumeTask sets keyboardShown, so the next onResume leaves the
                            // keyboard alone.
                            onResumeTask(ChatRoomFragment.this);
                        }
                    });
                }
            }
        }
    }

    public final void signIn(ChatsServiceBackend.Message message, ChatsServiceBackend.GetSignInInfoRes signInInfo) {
        ChatsServiceBackend.SignInReq req = new ChatsServiceBackend.SignInReq();
        req.roomId = roomId;
        req.roomType = roomType;
        // The sign-in key is the message's param0.
        req.key = message.param0;
        NetworkHelper.getApiRetrofit()
                .create(ChatsServiceBackend.class)
                .singIn(req)
                .enqueue(new ActivityCallback<ChatsServiceBackend.SignInRes>(getActivity()) {
                    @Override
                    public void handleResponse(Call<ChatsServiceBackend.SignInRes> call, Response<ChatsServiceBackend.SignInRes> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().error == 0) {
                                // Success stores read state 1. A failure stores the server's error
                                // code as the state, so a positive code also counts as read.
                                markReaction(message, 1);
                                if (!Strings.isNullOrEmpty(signInInfo.calendar)) {
                                    MessageDialog.show((AppCompatActivity) ChatRoomFragment.this.getActivity(),
                                            "",
                                            "" + response.body().amount + "",
                                            "", "")
                                            .setOnOkButtonClickListener(((dialog, v) -> {
                                                // With a calendar JSON, the OK button parses it into
                                                // calendarInfo and adds the reminder, asking for the
                                                // permission if needed.
                                                calendarInfo = new Gson().fromJson(signInInfo.calendar, CalendarInfo.class);
                                                setAtBottomFlag(ChatRoomFragment.this, true);
                                                return false;
                                            }))
                                            .setOnCancelButtonClickListener(((dialog, v) -> {
                                                return false;
                                            }))
                                            .setTitleTextInfo(new TextInfo().setBold(false).setFontSize(17).setFontColor(ChatRoomFragment.this.getResources().getColor(R.color.main_color)))
                                            .setMessageTextInfo(new TextInfo().setBold(false).setFontColor(ChatRoomFragment.this.getResources().getColor(R.color.main_color)))
                                            .setButtonTextInfo(new TextInfo().setBold(false).setFontColor(Color.rgb(128, 128, 128)))
                                    ;
                                } else {
                                    MessageDialog.show((AppCompatActivity) ChatRoomFragment.this.getActivity(),
                                            "",
                                            "" + response.body().amount + "",
                                            "")
                                            .setOnOkButtonClickListener(((dialog, v) -> {
                                                return false;
                                            }))
                                            .setTitleTextInfo(new TextInfo().setBold(false).setFontSize(17).setFontColor(ChatRoomFragment.this.getResources().getColor(R.color.main_color)))
                                            .setMessageTextInfo(new TextInfo().setBold(false).setFontColor(Color.rgb(128, 128, 128)))
                                    ;
                                }


                            } else {
                                markReaction(message, response.body().error);

                                if (!Strings.isNullOrEmpty(response.body().message)) {
                                    ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), response.body().message);
                                }
                            }
                            // Rebinds every row so the new state shows.
                            getMessageAdapter(ChatRoomFragment.this).notifyDataSetChanged();
                        } else {
                            ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "");
                        }
                    }

                    @Override
                    public void handleFailure(Call<ChatsServiceBackend.SignInRes> call, Throwable t) {
                        ToastUtils.showActivityToast(ChatRoomFragment.this.getActivity(), "");
                    }
                });
    }

    public void setBackButtonVisible(boolean visible) {
        // INVISIBLE keeps the button's space in the layout.
        if (rootView == null) {
            return;
        }
        View view = rootView.findViewById(com.alralin.empay.R.id.back_btn);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public final void closeRoom() {
        // With no listener nothing happens.
        CloseListener listener = closeListener;
        if (listener != null) {
            listener.onClose(this);
        }
    }

    public final NativeAdHolder bindFeedAd(BaseViewHolder holder, ChatsServiceBackend.Message message) {
        if (holder == null) {
            return null;
        }
        FrameLayout frameLayout = holder.getViewOrNull(R.id.ad_container);
        // Returns null when there is no view holder, no loader or no ad ready; a returned holder
        // is tagged on the row.
        if (feedAdLoader == null) {
            return null;
        }

        NativeAdHolder helper = obtainFeedAd(message.offset);
        if (helper != null) {
            AppLogger.debug("feedAdEvent show " + message.offset);
            holder.itemView.setTag(helper);
            frameLayout.removeAllViews();
            // The ad view may still sit in another row's container. It is removed there first,
            // because a view can have only one parent.
            ViewGroup parent = (ViewGroup) helper.adView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            frameLayout.addView(helper.adView, params);
            // Disliking the ad removes its row through removeFeedAd.
            helper.setOnDislikeListener(getActivity(), () -> removeAdMessage(message, helper));

            return helper;
        } else {
            AppLogger.debug("feedAdEvent empty " + message.offset);
        }

        return null;
    }

    public final void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        // Turning auto-scroll off shows returnToBottom. Turning it on does not hide the button;
        // setHeaderState does that.
        if (autoScroll) {
            AppLogger.debug("autoScroll on");
        } else {
            returnToBottom.setVisibility(View.VISIBLE);
            AppLogger.debug("autoScroll off");
        }
    }

    public final CharSequence buildLinkText(String text, View view) {
        // Parses the HTML, then gives each URLSpan a click handler through handleUrlSpan.
        Spanned spanned = HtmlUtils.fromHtml(text, view);
        SpannableString spannableString = new SpannableString(spanned);
        URLSpan[] urlSpans = spanned.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan span : urlSpans) {
            handleUrlSpan(spannableString, span);
        }
        return spannableString;
    }

    public void setCardVisible(boolean visible) {
        // The flag is kept even before the view exists.
        cardVisible = visible;
        if (bottomView == null) {
            return;
        }
        if (visible) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

    public final NativeAdHolder obtainFeedAd(int styleIndex) {
        // when more than five ads are cached, drop the one with the earliest show time
        if (adList.size() > 5) {
            // Example: with six cached holders, the one with the smallest showTime is released
            // before the lookup.
            NativeAdHolder latestObj = null;
            for (NativeAdHolder helper : adList) {
                if (latestObj == null || latestObj.showTime > helper.showTime) {
                    latestObj = helper;
                }
            }
            adList.remove(latestObj);
            NativeFeedAdLoader.releaseCachedAd(latestObj);
        }

        // A holder already assigned to this offset is returned unchanged, so a rebind shows the
        // same ad.
        for (int i = 0; i < adList.size(); i++) {
            NativeAdHolder helper = adList.get(i);
            if (helper.adStyle == styleIndex) {
                return helper;
            }
        }

        // select a holder which is not attached to a window
        NativeAdHolder holder = null;
        for (int i = 0; i < adList.size(); i++) {
            holder = adList.get(i);
            // A free holder must be off screen, under 10 minutes old, shown at most 10 times, and
            // not marked shown.
            if (!holder.adView.isAttachedToWindow() && SystemClock.elapsedRealtime() < holder.createTime + 10 * 60 * 1000 && holder.adPosition <= 10 && !holder.isShown) {
                break;
            }
            holder = null;
        }

        if (holder == null) {
            // With no free holder, a new ad is polled; if none is cached, a load starts and null
            // is returned, and onAdLoaded later rebinds the empty rows.
            if (!feedAdLoader.hasAd()) {
                feedAdLoader.load(getActivity());
            } else {
                holder = feedAdLoader.pollAd();
                if (holder != null) {
                    AppLogger.debug("feedAdEvent new");
                    adList.add(holder);
                }
            }
        }

        if (holder != null) {
            // adStyle stores the offset of the message this holder now belongs to.
            holder.adStyle = styleIndex;
        }
        return holder;
    }

    public final void showEmptyState() {
        // Report mode: rows rebind with checkboxes, and the report box replaces the quote and
        // input bars.
        emptyStateShown = true;
        messageAdapter.notifyDataSetChanged();
        reportBox.setVisibility(View.VISIBLE);
        referenceBox.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
    }

    /*
     * The pieces of this class reached the same views and flags under other names; these give
     * each of those names the view onCreateView binds or the flag the other pieces keep.
     */
    public static View getSendBar(ChatRoomFragment fragment) { return fragment.withdrawBox; }
    public static LottieAnimationView getPraiseAnim(ChatRoomFragment fragment) { return fragment.withdrawFinger; }
    public static View getTaskBox(ChatRoomFragment fragment) { return fragment.taskBox; }
    public static View getRetryView(ChatRoomFragment fragment) { return fragment.taskHot; }
    public static LottieAnimationView getPraiseAnimView(ChatRoomFragment fragment) { return fragment.taskFinger; }
    public static TextView getTaskName(ChatRoomFragment fragment) { return fragment.taskName; }
    public static TextView getTimeText(ChatRoomFragment fragment) { return fragment.taskDesc; }
    public static View getSignBar(ChatRoomFragment fragment) { return fragment.signBox; }
    public static View getHintView(ChatRoomFragment fragment) { return fragment.signHot; }
    public static TextView getCountText(ChatRoomFragment fragment) { return fragment.signName; }
    public static TextView getStatusText(ChatRoomFragment fragment) { return fragment.signDesc; }
    public static LottieAnimationView getLikeAnimView(ChatRoomFragment fragment) { return fragment.signFinger; }
    public static View getVoiceView(ChatRoomFragment fragment) { return fragment.savingBox; }
    public static View getCancelView(ChatRoomFragment fragment) { return fragment.savingHot; }
    public static TextView getTimeTextView(ChatRoomFragment fragment) { return fragment.savingName; }
    public static TextView getDateText(ChatRoomFragment fragment) { return fragment.savingDesc; }
    public static LottieAnimationView getPraiseAnimLottie(ChatRoomFragment fragment) { return fragment.savingFinger; }
    public static TextView getUnreadText(ChatRoomFragment fragment) { return fragment.levelText; }
    public static TextView getOnlineText(ChatRoomFragment fragment) { return fragment.balanceText; }
    public static LottieAnimationView getSignAnimView(ChatRoomFragment fragment) { return fragment.progressAnim; }
    public static TextView getTitleView(ChatRoomFragment fragment) { return fragment.titleText; }
    public static BlockAcsView getBlockView(ChatRoomFragment fragment) { return fragment.rootBlockView; }
    public static View getMoreView(ChatRoomFragment fragment) { return fragment.floatBox; }
    public static View getHeaderView(ChatRoomFragment fragment) { return fragment.toolsBox; }
    public static View getBottomBar(ChatRoomFragment fragment) { return fragment.referenceBox; }
    public View getBottomBar() { return referenceBox; }
    public static View getMoreBar(ChatRoomFragment fragment) { return fragment.sendButton; }
    public static LinearLayoutManager getMessageLayoutManager(ChatRoomFragment fragment) { return fragment.messageLayoutManager; }
    public static List<ChatsServiceBackend.Message> getMessageList(ChatRoomFragment fragment) { return fragment.messages; }
    public static Map<Integer, ChatsServiceBackend.Message> getUnreadCountMap(ChatRoomFragment fragment) { return fragment.messageById; }
    public static boolean isLoadingHistory(ChatRoomFragment fragment) { return fragment.loadingHistory; }
    public boolean isLoadingHistory() { return loadingHistory; }
    public static void setLoadingHistory(ChatRoomFragment fragment, boolean value) { fragment.loadingHistory = value; }
    public static boolean isBlocked(ChatRoomFragment fragment) { return fragment.blocked; }
    public boolean isBlocked() { return blocked; }
    public static boolean isBlockedFlag(ChatRoomFragment fragment) { return fragment.cardVisible; }
    public static void setHasMoreNew(ChatRoomFragment fragment, boolean value) { fragment.hasMoreNew = value; }
    public void setHasMoreNew(boolean value) { hasMoreNew = value; }
    public static boolean isAtBottom(ChatRoomFragment fragment) { return fragment.atBottom; }
    /**
     * Also sets returnToBottom, which is visible exactly when the list is not at the bottom.
     */
    public static void setHeaderState(ChatRoomFragment fragment, boolean value) { fragment.atBottom = value; fragment.returnToBottom.setVisibility(value ? View.GONE : View.VISIBLE); }
    public static boolean isInited(ChatRoomFragment fragment) { return fragment.voiceInputMode; }
    public static void setInited(ChatRoomFragment fragment, boolean value) { fragment.voiceInputMode = value; }
    /**
     * Runs startAudioRecording and returns its result, so a call may start a permission request.
     */
    public static boolean isRefreshing(ChatRoomFragment fragment) { return fragment.startAudioRecording(); }
    public static boolean onTouchMessage(ChatRoomFragment fragment, View view, MotionEvent event) { return fragment.isTouchOutside(view, event); }
    public static void setLoadingMessages(ChatRoomFragment fragment, boolean value) { fragment.isLoadingMessages = value; }
    public boolean isLoadingMessages() { return isLoadingMessages; }
    /**
     * Returns needsRefresh.
     */
    public boolean isRefreshing() { return needsRefresh; }
    public static int getDelayFetch(ChatRoomFragment fragment) { return fragment.delayFetchSeconds; }
    public static void setDelayFetch(ChatRoomFragment fragment, int seconds) { fragment.delayFetchSeconds = seconds; }
    public static void setStartTime(ChatRoomFragment fragment, long time) { fragment.delayUntilMillis = time; }
    public static boolean isSending(ChatRoomFragment fragment) { return fragment.isSending; }
    public static void setSending(ChatRoomFragment fragment, boolean value) { fragment.isSending = value; }
    /**
     * setUserId and getUserId both work on defaultShareText.
     */
    public static void setUserId(ChatRoomFragment fragment, String value) { fragment.defaultShareText = value; }
    public static String getUserId(ChatRoomFragment fragment) { return fragment.defaultShareText; }
    public static void setLastPollTime(ChatRoomFragment fragment, long time) { fragment.lastPollTime = time; }
    public static void appendMessages(ChatRoomFragment fragment, List<ChatsServiceBackend.Message> list) { fragment.applyAndAppendMessages(list); }
    public static void setMessagesList(ChatRoomFragment fragment, List<ChatsServiceBackend.Message> list) { fragment.updateUnreadFlags(list); }
    public static void sendVoice(ChatRoomFragment fragment, Uri uri, int duration) { fragment.sendVoiceMessage(uri, duration); }
    public static Size measureSize(ChatRoomFragment fragment, int w, int h, int minW, int minH, int maxW, int maxH, boolean qtt) { return fragment.calculateImageSize(w, h, minW, minH, maxW, maxH, qtt); }
    public static CharSequence formatTip(ChatRoomFragment fragment, String text, View view) { return fragment.buildLinkText(text, view); }
    /**
     * Both forms only call loadMessages.
     */
    public static void updateAfkState(ChatRoomFragment fragment) { fragment.loadMessages(); }
    public void updateAfkState() { updateAfkState(this); }
    public boolean isFragmentGone() { return isDetached() || getActivity() == null; }
    public boolean isUiGone() { return rootView == null; }
    public static void setAutoScroll(ChatRoomFragment fragment, boolean value) { fragment.setAutoScroll(value); }
    public static void showMessageMenu(ChatRoomFragment fragment, View anchor, ChatsServiceBackend.Message message) { fragment.showMessageMenu(anchor, message); }
    public static void prependMessages(ChatRoomFragment fragment, List<ChatsServiceBackend.Message> list) { fragment.prependMessages(list); }
    public void appendMessages(List<ChatsServiceBackend.Message> list) { applyAndAppendMessages(list); }
    public void sendVoice(Uri uri, int duration) { sendVoiceMessage(uri, duration); }
    /**
     * quiet is not used.
     */
    public void loadMessages(boolean quiet) { loadMessages(); }
    public void fetchMessages() { loadMessages(); }
    public void refreshInfo() { loadRoomInfo(); }
    public boolean isViewDestroyed() { return isUiGone(); }
    public boolean isNotVisible() { return isHidden() || isDetached(); }
    public void notifyClose() { closeRoom(); }
    public void removeAdMessage(ChatsServiceBackend.Message message, NativeAdHolder holder) { removeFeedAd(message, holder); }
    public void showKeyboard() { showSoftInput(); }
    public static void setHtmlTextAlt(String text, TextView view) { setHtmlText(text, view); }
    public void onAfkOut() { resumeFromAfk(); }
    public void quoteMessage(ChatsServiceBackend.Message message) { setReplyTarget(message); }
    public static void markReadOnce(ChatsServiceBackend.Message message) { markRead(message); }
    public static void sendQuickText(ChatRoomFragment fragment, String text) { fragment.showShareDialog(text); }
    public static void markAsRead(ChatsServiceBackend.Message message) { markRead(message); }
    public static void setReplyFlag(ChatRoomFragment fragment, boolean value) { fragment.taskOpened = value; }
    public static void onMessageReceived(ChatRoomFragment fragment, ChatsServiceBackend.Message message) { fragment.showAdForMessage(message); }
    public static void setReplyMessage(ChatRoomFragment fragment, ChatsServiceBackend.Message message) { fragment.pendingMessage = message; }
    public static void setChatFlag(ChatRoomFragment fragment, boolean value) { fragment.adPending = value; }
    public static void scrollToLatest(ChatRoomFragment fragment) { fragment.scrollToBottom(); }
    public void scrollToBottomIfNeeded() { scrollToBottom(); }
    /**
     * Only sets keyboardShown.
     */
    public static void onResumeTask(ChatRoomFragment fragment) { fragment.keyboardShown = true; }
    public void sendMessageText(String text) { sendTextMessage(text); }
    public void onReactionClick(ChatsServiceBackend.Message message, int code) { onMessageAction(message, code); }
    /**
     * setAdShowing writes adShowing2, while isAdShowing reads adShowing; they are separate flags.
     */
    public static void setAdShowing(ChatRoomFragment fragment, boolean value) { fragment.adShowing2 = value; }
    public static boolean isAdShowing(ChatRoomFragment fragment) { return fragment.adShowing; }
    public static void addMessage(ChatRoomFragment fragment, ChatsServiceBackend.Message message) { fragment.setReplyTarget(message); }
    public static void updateFeedAds(ChatRoomFragment fragment) { fragment.showEmptyState(); }
    public static boolean isAutoShowingTools(ChatRoomFragment fragment) { return fragment.emptyStateShown; }
    public static void loadNextPage(ChatRoomFragment fragment) { fragment.closeInputPanel(); }
    public static void refreshFeed(ChatRoomFragment fragment) { fragment.submitReport(); }
    public static void sendTextWithRoom(ChatRoomFragment fragment, String member) { fragment.removeMember(member); }
    public static void handleIncomingMessage(ChatRoomFragment fragment, ChatsServiceBackend.Message message) { fragment.deleteMessage(message); }
    public void showNewMessageWithText(ChatsServiceBackend.NewMessage message, String path, String mime, ChatFileUploader.UploadCallback callback) { uploadAndSend(message, path, mime, callback); }
    public void setPendingReaction(ChatsServiceBackend.Message message) { lastMessage = message; }
    public static void setPendingReaction(ChatRoomFragment fragment, ChatsServiceBackend.Message message) { fragment.lastMessage = message; }
    public void handleChatMessage(ChatMessage chatMessage) { updateScrollState(chatMessage); }
    public static void resetChatState(ChatRoomFragment fragment) { fragment.closeRoom(); }
    public static void sendInputText(ChatRoomFragment fragment, String text) { fragment.sendInputText(text); }
    public static void handleMessageAction(ChatRoomFragment fragment, ChatsServiceBackend.Message message, View view, String action, String param0, String param1) { fragment.handleChatRoomAction(message, view, action, param0, param1); }
    public static void bindMessageView(ChatRoomFragment fragment, ChatsServiceBackend.Message message, View view, String action, String param0, String param1) { fragment.handleChatRoomAction(message, view, action, param0, param1); }
    public static void handleToolAction(ChatRoomFragment fragment, String type, String param0, String param1, boolean query) { fragment.handleAction(type, param0, param1, query); }
    /**
     * Opens the double-check ad dialog.
     */
    public static boolean isLoadingMore(ChatRoomFragment fragment) { return fragment.showDoubleCheckAd(); }
    public static void sendTextDirect(ChatRoomFragment fragment, String text) { fragment.sendTextMessage(text); }
    public static void refreshChatRoom(ChatRoomFragment fragment) { fragment.loadMoreMessages(); }
    public void refreshFeedAds() { loadRoomInfo(); }
    public static void showNewMessage(ChatRoomFragment fragment, ChatsServiceBackend.NewMessage message, ChatFileUploader.UploadCallback callback) { fragment.postMessage(message, callback); }
    public void handleLoadResult(boolean ok, String error, String file) { onActionResult(ok, error, file); }
    public static boolean isMessageRead(ChatsServiceBackend.Message message) { return isRead(message); }
    public static LinkedList<IDPElement> getPendingDownloads(ChatRoomFragment fragment) { return fragment.dpElements; }
    public static VideoCardLoader getFeedAd(ChatRoomFragment fragment) { return fragment.videoCardLoader; }
    public static void setRoomNameText(ChatRoomFragment fragment, String uid) { fragment.openChat(uid); }
    /**
     * bindFeedAd with a holder runs hideFeedAd, removeFeedAd runs markAdShown, and
     * createFeedAdHolder runs the instance bindFeedAd.
     */
    public static void bindFeedAd(ChatRoomFragment fragment, NativeAdHolder holder) { fragment.hideFeedAd(holder); }
    public static void removeFeedAd(ChatRoomFragment fragment, NativeAdHolder holder) { fragment.markAdShown(holder); }
    public static NativeAdHolder createFeedAdHolder(ChatRoomFragment fragment, BaseViewHolder holder, ChatsServiceBackend.Message message) { return fragment.bindFeedAd(holder, message); }
    public static void markReaction(ChatsServiceBackend.Message message, int state) { setReadState(message, state); }
    /**
     * Runs addCalendarReminder.
     */
    public static void setAtBottomFlag(ChatRoomFragment fragment, boolean force) { fragment.addCalendarReminder(force); }
    public void showSignIn(ChatsServiceBackend.Message message, ChatsServiceBackend.GetSignInInfoRes res) { signIn(message, res); }
    public CharSequence formatText(String text, View view) { return buildLinkText(text, view); }
    public boolean handleTouchEvent(View view, MotionEvent event) { return isTouchOutside(view, event); }
    public void showFeedAd(NativeAdHolder holder) { markAdShown(holder); }
    public void setInputText(String text) { inputEdit.setText(text); }
    public void setRoomTitle(String title) { titleText.setText(title); }
    public void mergeMessages(List<ChatsServiceBackend.Message> list) { applyAndAppendMessages(list); }
    public void hideToolsPanel() { toolsBox.setVisibility(View.GONE); }
    public void showToolsPanel() { toolsBox.setVisibility(View.VISIBLE); toolsBox.requestFocus(); }
    public void showEmojiPanel(boolean show) { emojiBox.setVisibility(show ? View.VISIBLE : View.GONE); if (show) emojiBox.requestFocus(); }
    /**
     * Closes the room and reports the press as handled.
     */
    public boolean backButtonOnClick() { closeRoom(); return true; }
    public void openLink(String url) { handleAction("web", url, "", true); }
    public void sendChatMessage(ChatMessage message) { updateScrollState(message); }
    public void scheduleRefresh() { uiHandler.removeCallbacksAndMessages(null); uiHandler.postDelayed(this::runTimerTick, 1000); }
    public void cancelRefresh() { uiHandler.removeCallbacksAndMessages(null); }
    public void updateBalance() { loadRoomInfo(); }
    /**
     * True when polling is not stopped and no message request is in flight.
     */
    public boolean canLoadMore() { return !isEndReached && !isLoadingMessages; }
    /**
     * Handles a message as a tap would, with no row view.
     */
    public void onMessageClick(ChatsServiceBackend.Message message) { handleChatRoomAction(message, null, message.action, message.param0, message.param1); }
    public static void showSignInfo(ChatRoomFragment fragment, ChatsServiceBackend.Message message, ChatsServiceBackend.GetSignInInfoRes res) { fragment.signIn(message, res); }
}
