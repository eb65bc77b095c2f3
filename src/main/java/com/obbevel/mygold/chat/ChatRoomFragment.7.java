package com.obbevel.mygold.chat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.dp.IDPElement;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnUpFetchListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.ad.InterstitialAdManager;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.PendingItem;
import com.obbevel.mygold.utils.PermissionUtils;
import com.obbevel.mygold.utils.Refreshable;
import com.tencent.mmkv.MMKV;

import events.LoginRequiredEvent;
import events.NavigateEvent;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.ads.AdCallbackHelper;
import app.ads.NativeFeedAdLoader;
import app.ads.VideoCardLoader;

public class ChatRoomFragment extends BaseFragment implements NativeFeedAdLoader.LoadListener, Refreshable {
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
    public RecyclerView toolsRecycler;
    public LottieAnimationView taskFinger;
    public RecyclerView emojisRecycler;
    public View floatBox;
    public View withdrawBox;
    public View progressBox;
    public VideoCardLoader videoCardLoader;
    public View taskBox;
    public View signBox;
    public LinearLayoutManager messageLayoutManager;
    public View signHot;
    public boolean voiceInputMode;
    public View rootView;
    public View taskHot;
    public BlockAcsView rootBlockView;
    public TextView signName;
    public int unreadCount;
    public TextView signDesc;
    public RecyclerView messageRecycler;
    public TextView savingName;
    public EditText inputEdit;
    public TextView savingDesc;
    public OnItemClickListener eventHandler;
    public View savingBox;
    public LottieAnimationView savingFinger;
    public View savingHot;
    public Runnable popupMenuRunnable;
    public boolean atBottom;
    public QuickAdapter messageAdapter;
    public ToolsQuickAdapter toolsAdapter;
    public EmojisQuickAdapter emojisAdapter;
    public View sendButton;
    public long lastPollTime;
    public ChatFileUploader presenter;
    public ChatsServiceBackend.Message referenceMessage;
    public boolean loadingHistory;
    public TextView titleText;
    public boolean blocked;
    public Handler mainHandler;
    public Handler messageActionHandler;
    public String lastMessageId;
    public Handler afkHandler;
    public Handler pollHandler;
    public long lastMessageTime;
    public TextView levelText;
    public View toolsBox;
    public TextView balanceText;
    public List<ChatsServiceBackend.Message> messages = new LinkedList<>();
    public int[] viewLocation = new int[2];
    public List<PendingItem> pendingItems = new LinkedList<>();
    public Map<Integer, ChatsServiceBackend.Message> messagesByPosition = new HashMap<>();
    public boolean hasMoreNew = false;
    public boolean taskOpened = false;
    public LinkedList<IDPElement> dpElements = new LinkedList<>();

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself; every findViewById below depends on this root being set first.
        rootView = inflater.inflate(R.layout.fragment_chat_room, container, false);
        rootBlockView = (BlockAcsView) rootView.findViewById(com.kwad.sdk.R.id.root);

        this.videoCardLoader = new VideoCardLoader();
        this.videoCardLoader.setReadyCallback(() -> refreshVideoCovers());
        this.videoCardLoader.setClickCallback(() -> prepareVideoStopAd());

        this.presenter = new ChatFileUploader();

        messageActionHandler = new Handler();
        pollHandler = new Handler();
        mainHandler = new Handler();
        afkHandler = new Handler();
        withdrawBox = rootView.findViewById(R.id.withdraw_box);
        withdrawFinger = (LottieAnimationView) rootView.findViewById(R.id.withdraw_finger);
        savingBox = rootView.findViewById(R.id.saving_box);
        savingFinger = (LottieAnimationView) rootView.findViewById(R.id.saving_finger);
        savingHot = rootView.findViewById(R.id.saving_hot);
        savingName = (TextView) rootView.findViewById(R.id.saving_name);
        savingDesc = (TextView) rootView.findViewById(R.id.saving_desc);
        signFinger = (LottieAnimationView) rootView.findViewById(R.id.sign_finger);
        taskFinger = (LottieAnimationView) rootView.findViewById(R.id.task_finger);
        taskBox = rootView.findViewById(R.id.task_box);
        floatBox = rootView.findViewById(R.id.float_box);
        signBox = rootView.findViewById(R.id.sign_box);
        signHot = rootView.findViewById(R.id.sign_hot);
        taskHot = rootView.findViewById(R.id.task_hot);
        signName = (TextView) rootView.findViewById(R.id.sign_name);
        signDesc = (TextView) rootView.findViewById(R.id.sign_desc);
        levelText = (TextView) rootView.findViewById(R.id.lv_text);
        balanceText = (TextView) withdrawBox.findViewById(R.id.balance);

        progressBox = rootView.findViewById(R.id.progress_box);
        progressAnim = (LottieAnimationView) rootView.findViewById(com.alralin.empay.R.id.progress);
        taskName = (TextView) taskBox.findViewById(R.id.task_name);
        taskDesc = (TextView) taskBox.findViewById(R.id.task_desc);

        EditText editText = (EditText) rootView.findViewById(R.id.text_input);
        inputEdit = editText;

        this.titleText = (TextView) rootView.findViewById(com.kwad.sdk.R.id.title);
        this.messageRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        this.toolsRecycler = (RecyclerView) rootView.findViewById(R.id.tools);
        this.emojisRecycler = (RecyclerView) rootView.findViewById(R.id.emojis);
        toolsBox = rootView.findViewById(R.id.tools_box);
        emojiBox = rootView.findViewById(R.id.emoji_box);
        this.reportBox = rootView.findViewById(R.id.report_box);
        bottomView = rootView.findViewById(com.kwad.sdk.R.id.bottom);
        referenceBox = rootView.findViewById(R.id.reference_box);
        referenceText = (TextView) rootView.findViewById(R.id.reference_text);
        returnToBottom = rootView.findViewById(R.id.return_to_bottom);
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
                // getItemCount() - 1 becomes -1 when the adapter is empty.
                getMessageRecycler(ChatRoomFragment.this).scrollToPosition(getMessageAdapter(ChatRoomFragment.this).getItemCount() - 1);
                setHeaderState(ChatRoomFragment.this, true);
            }
        });
        withdrawBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportState("click", "withdrawBtn", null);
                // The interstitial is preloaded before the dialog opens so it can be ready by the
                // time the dialog's close runnable asks to show it. Extra params are set first,
                // and nulls become "", because ImmutableMap rejects null values.
                if (getRoomInfo(ChatRoomFragment.this) != null && !Strings.isNullOrEmpty(getRoomInfo(ChatRoomFragment.this).dlgCloseAd)) {
                    AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", Strings.nullToEmpty(getRoomType(ChatRoomFragment.this)), "roomId", Strings.nullToEmpty(getRoomId(ChatRoomFragment.this))));
                    InterstitialAdManager.preload(getActivity(), getRoomInfo(ChatRoomFragment.this).dlgCloseAd);
                }
                // The runnable runs when the dialog finishes. It resumes the task state, shows the
                // preloaded ad if the room still names one, and then scrolls to the latest message
                // whether or not an ad was shown.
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
                                    AdCallbackHelper.onMessage(this, message);
                                }

                                @Override
                                public void onClose() {
                                    // Ad records are reported only when the interstitial closes,
                                    // so a shown ad counts once even if several callbacks fire.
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
                if (getPraiseAnim(ChatRoomFragment.this) != null && getPraiseAnim(ChatRoomFragment.this).getVisibility() == View.VISIBLE) {
                    getPraiseAnim(ChatRoomFragment.this).setVisibility(View.GONE);
                    getPraiseAnim(ChatRoomFragment.this).g();
                }
                // The click flag is written with commit() in multi-process mode, so other
                // processes reading the same MMKV instance see it.
                MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putBoolean("taskBtnClicked", true).commit();
            }
        });
        signBox.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                reportState("click", "signBtn", null);
                if (getRoomInfo(ChatRoomFragment.this) != null && !Strings.isNullOrEmpty(getRoomInfo(ChatRoomFragment.this).dlgCloseAd)) {
                    AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", Strings.nullToEmpty(getRoomType(ChatRoomFragment.this)), "roomId", Strings.nullToEmpty(getRoomId(ChatRoomFragment.this))));
                    InterstitialAdManager.preload(getActivity(), getRoomInfo(ChatRoomFragment.this).dlgCloseAd);
                }
                // The preload above already checked for null, but everything after this line reads
                // roomInfo fields unguarded, so a null room ends the click here.
                if (getRoomInfo(ChatRoomFragment.this) == null) return;
                // An empty signAction means the built-in sign-in dialog is shown. Otherwise the
                // server-given action and its two params are sent as a navigation event instead.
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
                                        AdCallbackHelper.onMessage(this, message);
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
                    getLikeAnimView(ChatRoomFragment.this).g();
                }

                MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putBoolean("signBtnClicked", true).commit();
            }
        });
        savingBox.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                reportState("click", "savingBox", null);
                if (getPraiseAnimLottie(ChatRoomFragment.this) != null && getPraiseAnimLottie(ChatRoomFragment.this).getVisibility() == View.VISIBLE) {
                    getPraiseAnimLottie(ChatRoomFragment.this).setVisibility(View.GONE);
                    getPraiseAnimLottie(ChatRoomFragment.this).g();
                }
                if (getRoomInfo(ChatRoomFragment.this) != null) {
                    EventBus.getDefault().post(new NavigateEvent(getRoomInfo(ChatRoomFragment.this).savingAction, getRoomInfo(ChatRoomFragment.this).savingParam0, getRoomInfo(ChatRoomFragment.this).savingParam1));
                    // The key is the action name plus "ActionClicked", so a null action is stored
                    // as the bare key "ActionClicked".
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
                    getPraiseAnimView(ChatRoomFragment.this).g();
                }
                if (getRoomInfo(ChatRoomFragment.this) != null) {
                    // A taskAction that is empty or equals "tasks" falls back to the generic tasks
                    // page, and the reply flag is set first. Any other action is forwarded with
                    // its params.
                    if (!Strings.isNullOrEmpty(getRoomInfo(ChatRoomFragment.this).taskAction) &&
                            !"tasks".equals(getRoomInfo(ChatRoomFragment.this).taskAction)) {
                        EventBus.getDefault().post(new NavigateEvent(getRoomInfo(ChatRoomFragment.this).taskAction, getRoomInfo(ChatRoomFragment.this).taskParam0, getRoomInfo(ChatRoomFragment.this).taskParam1));
                    } else {
                        setReplyFlag(ChatRoomFragment.this, true);
                        EventBus.getDefault().post(new NavigateEvent("tasks"));
                    }
                    // As with the saving box, the clicked flag is keyed by the task action name.
                    MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putBoolean(Strings.nullToEmpty(getRoomInfo(ChatRoomFragment.this).taskAction) + "ActionClicked", true).commit();
                }
            }
        });

        messageAdapter = new QuickAdapter();
        toolsAdapter = new ToolsQuickAdapter(null);
        emojisAdapter = new EmojisQuickAdapter();
        this.messageLayoutManager = new LinearLayoutManager(getContext());
        this.messageRecycler.setLayoutManager(messageLayoutManager);

        rootView.findViewById(R.id.reference_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the quoted-message bar also drops the pending reference, so the next
                // send is not attached to it.
                setPendingReaction(ChatRoomFragment.this, null);
                getBottomBar(ChatRoomFragment.this).setVisibility(View.GONE);
            }
        });
        this.messageRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The header state is restored only when the list comes to rest away from the
                // bottom and the last fully visible item is the final one, or when the list is
                // empty. This keeps it from flipping back while the user is still dragging.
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

                // Any upward scroll (negative dy) while marked at the bottom clears that state, so
                // new messages will not force the list down while the user reads older ones.
                if (isAtBottom(ChatRoomFragment.this) && dy < 0) {
                    setHeaderState(ChatRoomFragment.this, false);
                }
            }
        });
        this.messageRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Focus is cleared on a touch of the message list unless history is loading or the
                // room is blocked. Returning false lets the RecyclerView handle the touch for
                // scrolling as usual.
                if (!isDetached() && !isLoadingHistory(ChatRoomFragment.this) && !isBlocked(ChatRoomFragment.this)) {
                    View view = getActivity().getCurrentFocus();

                    // The list itself is never unfocused here, only another view such as the input
                    // box, which then hides the keyboard through its own focus listener.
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
                reportState("back", "ButtonClick", null);
                resetChatState(ChatRoomFragment.this);
            }
        });
        rootView.findViewById(R.id.emoji_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportState("emoji", "ButtonClick", null);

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
                if (!hasFocus) {
                    // The system service may return null, so the keyboard is hidden only when a
                    // manager is present.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Scrolls to the last item 500 ms after focus is lost, so the scroll runs once
                    // the soft keyboard has been hidden and the list has resized; scrolling at
                    // once would land on a position computed for the smaller height.
                    v.postDelayed(() -> {
                        getMessageRecycler(ChatRoomFragment.this).scrollToPosition(getMessageAdapter(ChatRoomFragment.this).getItemCount() - 1);
                        setHeaderState(ChatRoomFragment.this, true);
                    }, 500);
                } else {
                    // On gaining focus the scroll is delayed only 100 ms, which keeps the latest
                    // message visible as the keyboard opens. If the adapter is empty the target
                    // position is -1.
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
                // The value toggles each press between voice and text input. The three views below
                // are switched from the same flag, so exactly one of voice_input and text_input is
                // visible.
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
                // An empty input shows the "more" button and a non-empty one shows "send". The two
                // always swap, so only one is visible at a time.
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

                String str = getInputEdit(ChatRoomFragment.this).getText().toString();
                // Whitespace-only text is still sent; only null or empty input is ignored.
                if (!Strings.isNullOrEmpty(str)) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    sendReplyText(ChatRoomFragment.this, str);
                }
            }
        });
        rootView.findViewById(R.id.send_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // The touch handling is always passed on (false) so the button still gets its own
                // press feedback. MOVE checks through onTouchMessage whether the finger is still
                // over the button, and UP always unmutes, whether or not DOWN muted.
                switch (event.getAction()) {
                    // Sounds are muted only when the voice state allows it, but the UP branch
                    // unmutes unconditionally.
                    case MotionEvent.ACTION_DOWN: {
                        if (isRefreshing(ChatRoomFragment.this)) {
                            SoundPlayer.muteSounds();
                            aa.b_2.A(getActivity()).M();
                        }
                    }
                    break;
                    case MotionEvent.ACTION_MOVE:
                        if (onTouchMessage(ChatRoomFragment.this, v, event)) {
                            aa.b_2.A(getActivity()).P();
                        } else {
                            aa.b_2.A(getActivity()).v();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        SoundPlayer.unmuteSounds();
                        aa.b_2.A(getActivity()).O();
                        aa.b_2.A(getActivity()).x();
                        break;
                }
                return false;
            }
        });

        // The emoji grid has 7 columns and the tools grid 4. Load-more is turned off because both
        // lists are filled in full.
        emojisRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        emojisAdapter.getLoadMoreModule().setEnableLoadMore(false);
        emojisRecycler.setAdapter(emojisAdapter);
        toolsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        toolsRecycler.setAdapter(toolsAdapter);
        // The message list disables load-more at the end and enables up-fetch instead, so older
        // history is requested when the user scrolls to the top (see the listener at the end of
        // this method).
        messageAdapter.getLoadMoreModule().setEnableLoadMore(false);
        messageAdapter.getUpFetchModule().setUpFetchEnable(true);
        messageRecycler.setAdapter(messageAdapter);

        eventHandler = new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int index) {
                // The input, the tools panel and the emoji panel are unfocused before the message
                // action runs, so their focus listeners close the keyboard or panel first.
                View currentFocus = getActivity().getCurrentFocus();
                if (currentFocus == getInputEdit(ChatRoomFragment.this)
                        || currentFocus == getHeaderView(ChatRoomFragment.this)
                        || currentFocus == getAdContainer(ChatRoomFragment.this)) {
                    currentFocus.clearFocus();
                }
                ChatsServiceBackend.Message item = (ChatsServiceBackend.Message) adapter.getItem(index);
                // Fields are joined with "" so a null action or param is sent as the text "null"
                // rather than failing in ImmutableMap.
                reportState("" + item.action, "onItemClickMessage",
                        ImmutableMap.of("action", "" + item.action, "param0", "" + item.param0, "param1", "" + item.param1));
                handleMessageAction(ChatRoomFragment.this, item, view, item.action, item.param0, item.param1);
            }
        };
        messageAdapter.setOnItemClickListener(eventHandler);
        messageAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int index) {
                ChatsServiceBackend.Message item = (ChatsServiceBackend.Message) adapter.getItem(index);
                showMessageMenu(ChatRoomFragment.this, view, item);
                // Returning true consumes the long press so the normal item click does not also
                // fire.
                return true;
            }
        });
        toolsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int index) {
                // The tools panel is hidden and the click reported before the login check, so even
                // a logged-out tap closes it.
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
                // reqPms 1 asks for runtime permissions and 2 for the install permission; any
                // other value only reports the click.
                if (getRoomInfo(ChatRoomFragment.this).reqPms == 1) {
                    PermissionUtils.requestPermission(getActivity());
                } else if (getRoomInfo(ChatRoomFragment.this).reqPms == 2) {
                    Application.doRequireInstallPermission();
                }
            }
        });

        rootView.findViewById(R.id.note_close).setOnClickListener(new NoteCloseListener(this));
        rootView.findViewById(R.id.float_top).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                isLoadingMore(ChatRoomFragment.this);
            }
        });

        rootView.findViewById(R.id.float_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportState("clickCloseBtn", "QttPullAliveAd", null);
                // Once the ad has been clicked the float is dismissed and the poll time reset to
                // 0. Before that, closing it takes the same path as tapping the float itself.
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
                sendTextDirect(ChatRoomFragment.this, str);
                // The emoji is sent directly without touching the input text, and then the emoji
                // panel is closed.
                getAdContainer(ChatRoomFragment.this).setVisibility(View.GONE);
            }
        });
        this.messageAdapter.getUpFetchModule().setOnUpFetchListener(new OnUpFetchListener() {
            @Override
            public void onUpFetch() {
                refreshChatRoom(ChatRoomFragment.this);
            }
        });

        return rootView;
    }

    public static final class ToolsQuickAdapter extends BaseQuickAdapter<ChatsServiceBackend.Tool, BaseViewHolder> {
        public ToolsQuickAdapter(List<ChatsServiceBackend.Tool> data) {
            super(R.layout.list_item_chat_room_tool, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ChatsServiceBackend.Tool item) {
            // Picasso loads are asynchronous, so the recycled image is cleared first to keep a
            // stale picture from showing while the new one loads or when the image is empty.
            helper.setText(com.kwad.sdk.R.id.title, item.name);
            ImageView imageView = (ImageView) helper.getViewOrNull(com.kwad.sdk.R.id.image);
            if (imageView != null) {
                imageView.setImageDrawable(null);
                if (!Strings.isNullOrEmpty(item.image)) {
                    NetworkHelper.getPicasso().load(item.image).into(imageView);
                }
            }
        }
    }

}
