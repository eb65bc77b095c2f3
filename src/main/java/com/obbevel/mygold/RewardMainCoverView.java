/*
 * Renders a home overlay of balance, level, sign-in, task, saving, cat, VIP and invite entries,
 * and drives the drama-episode unlock flow. Home data comes from ReadTimerBackend.getVideoHomeInfo
 * on attach and after login, refresh, payment, timer and unlock events; each load fills the
 * widgets and stores each widget's visibility in its view tag, which animateCover later reads to
 * decide what to fade. Clicks post NavigateEvent or LoginRequiredEvent on EventBus, marked by
 * applyClickAction or applyLoginRequest when the host is not a BaseActivity. An unlock starts in
 * startUnlockDrama, may pass through login, an interstitial ad, a reward-ad dialog or a payment
 * dialog, and ends in unlockDramaOnce and requestUnlockDrama, which post DramaUnlockMessage and
 * fire the stored callbacks. While the coin flight of showPutInSaving runs, animateCover requests
 * are queued and replayed when it ends.
 */
package com.obbevel.mygold;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.mobads.cpu.api.CPUDramaCommonActivity;
import com.bumptech.glide.Glide;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.Longs;
import com.google.gson.Gson;
import com.lxj.xpopup.core.BasePopupView;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ad.InterstitialAdManager;
import com.obbevel.mygold.ad.RewardAd2;
import com.obbevel.mygold.ad.RewardAdManager;
import com.obbevel.mygold.buy.OrderStateEvent;
import com.obbevel.mygold.buy.UnlockBuyVipDialog;
import com.obbevel.mygold.chat.AdRewardHelper;
import com.obbevel.mygold.chat.BlockAcsView;
import com.obbevel.mygold.chat.RedpackDialog;
import com.obbevel.mygold.chat.WithdrawOkDialog;
import com.obbevel.mygold.databinding.RewardMainCoverViewBinding;
import com.obbevel.mygold.drama.DramaStore;
import com.obbevel.mygold.message.DramaUnlockMessage;
import com.obbevel.mygold.message.LoginDialogEvent;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.service.UsersServiceBackend;
import com.obbevel.mygold.ui.DramaUnlockView;
import com.obbevel.mygold.ui.DramaUnlockView2;
import com.obbevel.mygold.ui.TipBubbleHelper;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.ActivityChecker;
import com.obbevel.mygold.utils.ActivityTracker;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.DeviceInfoUtils;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.EventBusUtil;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.PopupDialogs;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.ViewUtils;
import com.tencent.mmkv.MMKV;

import com.lxj.xpopup.XPopup;

import events.AdResumeEvent;
import events.BalanceUpdateEvent;
import events.LoginEvent;
import events.LoginRequiredEvent;
import events.NavigateEvent;
import event.ReadTimerCompletedEvent;
import events.RefreshEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import callbacks.DialogActionListener;
import anim.FlyAnimationHelper;
import anim.AnimationUtils;

import retrofit2.Call;
import retrofit2.Response;

public class RewardMainCoverView extends BlockAcsView {
    /**
     * Inflated into this view by initViews; public so hosts can reach views such as the VIP icon
     * and the red background.
     */
    public RewardMainCoverViewBinding binding;
    private boolean autoShow = true;
    /**
     * Holds a request parked when tryUnlockDrama demands login; onLogin takes it, clears it, and
     * unlocks it after a 1000 ms delay.
     */
    public ReadTimerBackend.UnlockDramaReq pendingUnlockReq = null;
    /**
     * Sent as the scene argument of both getVideoHomeInfo and tryUnlockDrama; defaults to
     * "video_home" and is replaced through setScene.
     */
    private String scene = "video_home";
    /**
     * Weak so this view does not keep an activity alive; while it is empty, getActivity falls back
     * to the view's own context.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * Receives every successful non-null home-info body before the widgets are updated from it.
     */
    private ResultCallback<ReadTimerBackend.VideoHomeInfoRes> homeInfoCallback;
    /**
     * Called with true once the coin flight of showPutInSaving finishes and home info has been
     * requested again.
     */
    private ResultCallback<Boolean> putInSavingCallback;
    /**
     * Makes the automatic "redpacket" action fetch a red packet at most once per view instance,
     * although loadHomeInfo runs many times.
     */
    private boolean redpackShown;
    /**
     * The unlock dialog currently shown; a new unlock dismisses it first, and a load reporting
     * unlockAll closes it if it is an UnlockBuyVipDialog.
     */
    private BasePopupView dialogPopup;
    /**
     * The pay-look-ad dialog; checked for isShow so a second one is not stacked on top, and
     * cleared when its action runs.
     */
    private BasePopupView adPopup;
    /**
     * Loading toast created while a reward ad loads; a non-null value is also read as an ad load
     * already in progress, so no second showWithBidding call is made.
     */
    private Toast toast;
    private ActionListener actionListener;
    /**
     * Assigned from each response body before the success check, so a failed load can leave it
     * null; click handlers do nothing needing it while it is null.
     */
    private ReadTimerBackend.VideoHomeInfoRes homeInfo;
    /**
     * Last login response; its title, desc, button and action become the OrderStateEvent shown in
     * the unlockAll dialog path.
     */
    private UsersServiceBackend.LoginResponse loginResponse;
    /**
     * Set when animateCover is called during the coin flight; pendingShow then holds that call's
     * dismiss flag, and flushPendingAnimation replays it.
     */
    private boolean pendingAnimate;
    private boolean pendingShow;
    /**
     * The view that animateCover slides; kept so a deferred request can be replayed with the same
     * anchor.
     */
    private View anchorView;
    private ObjectAnimator translateAnimator;
    private ValueAnimator fadeAnimator;
    /**
     * Views whose alpha follows fadeAnimator; rebuilt from scratch on each animateCover run from
     * the caller's views, the red background and the tag-visible widgets.
     */
    private List<View> fadeViews = new ArrayList<>();
    private AnimatorSet animatorSet;
    /**
     * Copy of the views passed to the last deferred animateCover call; only the latest deferred
     * call is kept.
     */
    private List<View> pendingViews = new ArrayList<>();

    // animator
    private ObjectAnimator visibilityAnimator = null;
    //定义一个监听接口
    public interface ActionListener {
        /**
         * Called with the drama id and the unlockCount from tryUnlockDrama; the shown code always
         * passes status 0, both when the unlock dialog appears and when no dialog is needed.
         */
        void onDramaUnlocked(String dramaId, int count, int status);

        /**
         * Receives tip text forwarded from the reward-ad callback during an unlock.
         */
        void onTip(String tip);
    }

    /**
     * Each constructor calls initViews right after super, so the binding, the child views and the
     * click listeners exist before the view can be attached.
     */
    public RewardMainCoverView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public RewardMainCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RewardMainCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private LottieAnimationView inviteImage;
    private View savingBox;
    private LottieAnimationView savingFinger;
    private View savingHot;
    private TextView savingNameText;
    private TextView savingDescText;
    private View withdrawBox;
    private ImageView userHead;
    private TextView levelText;
    private TextView balanceText;
    private View withdrawBtn;
    private View taskBox;
    private View signBox;
    private View signHot;
    private View taskHot;
    private TextView signNameText;
    private TextView signDescText;
    private TextView taskNameText;
    private TextView taskDescText;
    private View levelBox;
    private LottieAnimationView catBodyView;
    private LottieAnimationView catRightHand;
    private TextView catDescText;
    private LottieAnimationView taskFinger;
    private LottieAnimationView signFinger;
    private LottieAnimationView withdrawFinger;

    /**
     * Inflates the layout into this view, caches the child views, sets the invite icon from config
     * and wires every click handler; visibility tags set here and in loadHomeInfo tell
     * animateCover which widgets to fade back in.
     */
    private void initViews() {
        binding = RewardMainCoverViewBinding.inflate(LayoutInflater.from(getContext()), this);
        inviteImage = findViewById(R.id.img_invite_home);
        inviteImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 按钮跳转
                if (AppServer.getConfig(getContext()).homePageInviteModel != null && AppServer.getConfig(getContext()).homePageInviteModel.enable && !TextUtils.isEmpty(AppServer.getConfig(getContext()).homePageInviteModel.icon)) {
                    NavigateEvent navigateEvent = new NavigateEvent(AppServer.getConfig(getContext()).homePageInviteModel.action);
                    applyClickAction(navigateEvent);
                    EventBus.getDefault().post(navigateEvent);
                }
            }
        });
        // Visibility is decided once at inflation; the tag copies it so setViewVisible includes
        // the invite icon in cover animations only when it was shown.
        if (AppServer.getConfig(getContext()).homePageInviteModel!=null && AppServer.getConfig(getContext()).homePageInviteModel.enable && !TextUtils.isEmpty(AppServer.getConfig(getContext()).homePageInviteModel.icon)) {
            inviteImage.setAnimationFromUrl(AppServer.getConfig(getContext()).homePageInviteModel.icon);
            inviteImage.setVisibility(View.VISIBLE);
            inviteImage.setTag(View.VISIBLE);
        } else {
            inviteImage.setVisibility(View.GONE);
            inviteImage.setTag(View.GONE);
        }

        savingBox = findViewById(R.id.saving_box);
        savingFinger = findViewById(R.id.saving_finger);
        savingHot = findViewById(R.id.saving_hot);
        savingNameText = findViewById(R.id.saving_name);
        savingDescText = findViewById(R.id.saving_desc);
        withdrawBox = findViewById(R.id.withdraw_box);
        userHead = findViewById(R.id.img_user_head);
        withdrawBtn = findViewById(R.id.withdraw_btn);
        withdrawFinger = findViewById(R.id.withdraw_finger);
        signFinger = findViewById(R.id.sign_finger);
        taskFinger = findViewById(R.id.task_finger);
        taskBox = findViewById(R.id.task_box);
        signBox = findViewById(R.id.sign_box);
        signHot = findViewById(R.id.sign_hot);
        taskHot = findViewById(R.id.task_hot);
        savingBox = findViewById(R.id.saving_box);
        savingFinger = findViewById(R.id.saving_finger);
        savingHot = findViewById(R.id.saving_hot);
        savingNameText = findViewById(R.id.saving_name);
        savingDescText = findViewById(R.id.saving_desc);
        signNameText = findViewById(R.id.sign_name);
        signDescText = findViewById(R.id.sign_desc);
        levelText = findViewById(R.id.lv_text);
        // The balance text and the task texts are looked up inside their own containers, limiting
        // the id search to withdrawBox and taskBox.
        balanceText = withdrawBox.findViewById(R.id.balance);
        levelBox = findViewById(R.id.lv_box);
        taskNameText = taskBox.findViewById(R.id.task_name);
        taskDescText = taskBox.findViewById(R.id.task_desc);
        catBodyView = findViewById(R.id.img_cat_body);
        catRightHand = findViewById(R.id.img_cat_right_hand);
        catDescText = findViewById(R.id.cat_desc);

        // Most boxes use DebouncedClickListener to absorb rapid taps; withdrawBox below uses a
        // plain OnClickListener instead.
        userHead.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                reportEvent("click", "avatarView", null);
                // 跳转到个人资料页
                NavigateEvent navigateEvent = new NavigateEvent("my");
                applyClickAction(navigateEvent);
                EventBus.getDefault().post(navigateEvent);
            }
        });
        savingBox.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                reportEvent("click", "savingBox", null);
                // The finger guide is hidden at once on tap; the MMKV flag written below keeps
                // loadHomeInfo from showing it again on later loads.
                if (savingFinger != null && savingFinger.getVisibility() == View.VISIBLE) {
                    savingFinger.setVisibility(View.GONE);
                    savingFinger.cancelAnimation();
                }
                if (homeInfo != null) {
                    NavigateEvent navigateEvent = new NavigateEvent(homeInfo.savingAction, homeInfo.savingParam0, homeInfo.savingParam1);
                    applyClickAction(navigateEvent);
                    EventBus.getDefault().post(navigateEvent);
                    // Key is savingAction followed by "ActionClicked", for example "saving" gives
                    // "savingActionClicked", the same key loadHomeInfo checks before showing
                    // savingFinger; a null action yields just "ActionClicked".
                    MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putBoolean(Strings.nullToEmpty(homeInfo.savingAction) + "ActionClicked", true).commit();
                }
            }
        });
        catBodyView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                reportEvent("click", "imgCat", null);
                if (homeInfo != null) {
                    NavigateEvent navigateEvent = new NavigateEvent(homeInfo.catAction, homeInfo.catParam0, homeInfo.catParam1);
                    applyClickAction(navigateEvent);
                    EventBus.getDefault().post(navigateEvent);
                }
            }
        });
        withdrawBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an activity nothing happens, because WithdrawOkDialog needs one to show.
                if (resolveActivity() == null) {
                    return;
                }
                reportEvent("click", "withdrawBox", null);
                // With no withdraw action from the server, a not-logged-in user is sent to login;
                // a logged-in user gets WithdrawOkDialog in "level" mode, and closing it reloads
                // home info.
                if (homeInfo == null || Strings.isNullOrEmpty(homeInfo.wdAction)) {
                    if (!AppServer.hasBaseLogged()) {
                        // 跳转登录页
                        LoginRequiredEvent requiredEvent = new LoginRequiredEvent();
                        applyLoginRequest(requiredEvent);
                        EventBus.getDefault().post(requiredEvent);
                        return;
                    }
                    WithdrawOkDialog.showWithdrawOkView(resolveActivity(), "level", new Runnable() {
                        @Override
                        public void run() {
                            loadHomeInfo();
                        }
                    });

                } else {
                    // 跳转到提现页
                    NavigateEvent navigateEvent = new NavigateEvent(homeInfo.wdAction, homeInfo.wdParam0, homeInfo.wdParam1);
                    applyClickAction(navigateEvent);
                    EventBus.getDefault().post(navigateEvent);
                }
                if (withdrawFinger != null && withdrawFinger.getVisibility() == View.VISIBLE) {
                    withdrawFinger.setVisibility(View.GONE);
                    withdrawFinger.setTag(View.GONE);
                    withdrawFinger.cancelAnimation();
                }
                // This key, despite its name, is the one loadHomeInfo checks before showing
                // withdrawFinger (finger1), so one tap hides that guide for good.
                MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putBoolean("taskBtnClicked", true).commit();
            }
        });
        signBox.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                reportEvent("click", "signBtn", null);
                // Taps before the first home-info response are ignored because the sign action is
                // unknown.
                if (homeInfo == null) {
                    return;
                }
                // An empty sign action opens WithdrawOkDialog in "signin" mode and reloads home
                // info when it closes; otherwise the server action is posted.
                if (Strings.isNullOrEmpty(homeInfo.signAction)) {
                    WithdrawOkDialog.showWithdrawOkView(resolveActivity(), "signin", new Runnable() {
                        @Override
                        public void run() {
                            loadHomeInfo();
                        }
                    });
                } else {
                    NavigateEvent navigateEvent = new NavigateEvent(homeInfo.signAction, homeInfo.signParam0, homeInfo.signParam1);
                    applyClickAction(navigateEvent);
                    // 跳转到签到页
                    EventBus.getDefault().post(navigateEvent);
                }
                if (signFinger != null && signFinger.getVisibility() == View.VISIBLE) {
                    signFinger.setVisibility(View.GONE);
                    signFinger.cancelAnimation();
                }
                // Persisted flag that stops loadHomeInfo from showing signFinger (finger2) again.
                MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putBoolean("signBtnClicked", true).commit();
            }
        });
        taskBox.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                reportEvent("click", "taskBtn", null);
                // The task entry requires base login first; the login request is posted and
                // nothing else happens on this tap.
                if (!AppServer.hasBaseLogged()) {
                    // 跳转登录页
                    LoginRequiredEvent requiredEvent = new LoginRequiredEvent();
                    applyLoginRequest(requiredEvent);
                    EventBus.getDefault().post(requiredEvent);
                    return;
                }
                if (taskFinger != null && taskFinger.getVisibility() == View.VISIBLE) {
                    taskFinger.setVisibility(View.GONE);
                    taskFinger.cancelAnimation();
                }
                if (homeInfo != null) {
                    // A missing action or the literal "tasks" both open the built-in "tasks" page
                    // without params; any other value navigates with taskParam0 and taskParam1.
                    NavigateEvent navigateEvent = Strings.isNullOrEmpty(homeInfo.taskAction)
                            || "tasks".equals(homeInfo.taskAction) ?
                            new NavigateEvent("tasks") :
                            new NavigateEvent(homeInfo.taskAction,
                                    homeInfo.taskParam0, homeInfo.taskParam1);
                    applyClickAction(navigateEvent);
                    // 跳转任务页
                    EventBus.getDefault().post(navigateEvent);
                    // Uses the raw task action in the key, matching the finger3 check in
                    // loadHomeInfo; an empty action gives the key "ActionClicked".
                    MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putBoolean(Strings.nullToEmpty(homeInfo.taskAction) + "ActionClicked", true).commit();
                }

            }
        });
        binding.imgVip.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                reportEvent("click", "vip", null);
                if (homeInfo != null) {
                    NavigateEvent navigateEvent;
                    navigateEvent = new NavigateEvent(homeInfo.vipAction,
                            homeInfo.vipParam0, homeInfo.vipParam1);
                    applyClickAction(navigateEvent);
                    EventBus.getDefault().post(navigateEvent);
                }

            }
        });
    }

    /**
     * Never returns null: with no data yet it stores and returns an empty VideoHomeInfoRes, so
     * click handlers see a non-null homeInfo until the next response replaces it.
     */
    public ReadTimerBackend.VideoHomeInfoRes getHomeInfo() {
        if (homeInfo == null) {
            homeInfo = new ReadTimerBackend.VideoHomeInfoRes();
        }
        return homeInfo;
    }

    /**
     * Only the "putInSaving" action is handled here; param0 and param1 are cast to String and used
     * as the rmb and exp amounts of the coin flight.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoPage(NavigateEvent navigateEvent) {
        if ("putInSaving".equals(navigateEvent.getAction())) {
            showPutInSaving(navigateEvent.getAction(), (String) navigateEvent.getParam0(), (String) navigateEvent.getParam1());
        }
    }

    /**
     * Tips and the floating reward text show on every channel, and the floating text shows
     * floatValue when floatText is non-empty; on the "ad" channel the level, balance and saving
     * texts are left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUpdateBalance(BalanceUpdateEvent balanceUpdateEvent) {
        if (!isAttachedToWindow()) {
            return;
        }
        if (!Strings.isNullOrEmpty(balanceUpdateEvent.withdrawTip)) {
            TipBubbleHelper.showTip(getActivity(), withdrawBtn, balanceUpdateEvent.withdrawTip, 3, 2);
        }
        if (!Strings.isNullOrEmpty(balanceUpdateEvent.floatText)) {
            // 播放漂浮的文案
            RewardPopupUtils.showRewardFloatingText(getActivity(), balanceUpdateEvent.floatValue, levelBox, R.mipmap.popup_icon_energy);
        }
        if ("ad".equals(DeviceInfoUtils.getAppChannel(getContext()))) {
            return;
        }
        levelText.setText("" + balanceUpdateEvent.level);
        balanceText.setText(Strings.nullToEmpty(balanceUpdateEvent.balance) + "元");
        savingDescText.setText(Strings.nullToEmpty(balanceUpdateEvent.savingDesc));
    }

    /**
     * No-op when already in the target state; showing fades alpha from 0 to 1 over 500 ms, hiding
     * fades from the current alpha to 0 over 100 ms, starting from wherever an interrupted fade
     * left it.
     */
    public void animateVisibility(final boolean visible) {
        if (!visible && getVisibility() == View.GONE) {
            return;
        }
        if (visible && getVisibility() == View.VISIBLE) {
            return;
        }
        if (visibilityAnimator != null) {
            if (visibilityAnimator.isRunning()) {
                visibilityAnimator.pause();
            }
            visibilityAnimator.removeAllListeners();
        }
        if (visible) {
            visibilityAnimator = AnimationUtils.createFadeAnimator(this, 500, 0f, 1f);
        } else {
            visibilityAnimator = AnimationUtils.createFadeAnimator(this, 100, this.getAlpha(), 0f);
        }
        visibilityAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made VISIBLE at the start in both directions, so a fade-in from GONE can be
                // seen; only the end callback of a hide sets GONE.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (visible) {
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
            }
        });
        visibilityAnimator.start();
    }

    /**
     * Forwards the unlock message only when the host is CPUDramaCommonActivity and a message
     * callback was given through unlockDramaWithCallbacks.
     */
    private void postUnlockMessage(DramaUnlockMessage unlockMessage) {
        if (!(getActivity() instanceof CPUDramaCommonActivity)) {
            return;
        }
        if (unlockMessageCallback != null && unlockMessage != null) {
            unlockMessageCallback.onResult(unlockMessage);
        }
    }

    /**
     * One-shot: the result callback is cleared after use, so later results such as a dismissed
     * login dialog cannot report a second time; other hosts are ignored.
     */
    private void onBaiduDramaUnlock(boolean success) {
        if (!(getActivity() instanceof CPUDramaCommonActivity)) {
            return;
        }
        Logger.logInfo("xxq", "baiduDramaUnlockCallback: ");
        if (unlockResultCallback != null) {
            unlockResultCallback.onResult(success);
            unlockResultCallback = null;
        }
    }

    /**
     * Sets targetBelowTop whenever the resolved activity is not a BaseActivity, including when
     * none resolves, since instanceof is false for null.
     */
    private void applyClickAction(NavigateEvent navigateEvent) {
        if (!(getActivity() instanceof BaseActivity) && navigateEvent != null) {
            navigateEvent.targetBelowTop = true;
        }
    }


    /**
     * Both callbacks are set by unlockDramaWithCallbacks; the result callback is cleared after its
     * first call, the message callback is kept.
     */
    private ResultCallback<DramaUnlockMessage> unlockMessageCallback;
    private ResultCallback<Boolean> unlockResultCallback;
    /**
     * Most recent request given to startUnlockDrama; the unlockAll path uses its image and
     * dramaPos for the pay-look-ad dialog and the message it posts.
     */
    private ReadTimerBackend.UnlockDramaReq lastUnlockReq;

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    private Activity resolveActivity() {
        return getActivity();
    }

    /**
     * Returns at once when detached; onAttachedToWindow calls it again. Network failures are
     * ignored, and an unsuccessful or empty response shows a network-error toast.
     */
    private void loadHomeInfo() {
        if (!isAttachedToWindow()) {
            return;
        }
        NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).
                getVideoHomeInfo(scene).enqueue(new ActivityCallback<ReadTimerBackend.VideoHomeInfoRes>(getActivity()) {
                    @Override
                    public void handleFailure(Call<ReadTimerBackend.VideoHomeInfoRes> call, Throwable t) {

                    }

                    @Override
                    public void handleResponse(Call<ReadTimerBackend.VideoHomeInfoRes> call, Response<ReadTimerBackend.VideoHomeInfoRes> response) {
                        ReadTimerBackend.VideoHomeInfoRes data = response.body();
                        // Stored before the success check, so the field always reflects the last
                        // response even when its body is null.
                        homeInfo = data;
                        if (response.isSuccessful() && data != null) {
                            if (homeInfoCallback != null) {
                                homeInfoCallback.onResult(data);
                            }
                            // When everything is unlocked and the buy-VIP dialog is open, it is
                            // closed; if no ad dialog is showing, a pay-look-ad dialog is shown
                            // for the last requested episode, and its action posts
                            // DramaUnlockMessage for that episode.
                            if (homeInfo.unlockAll) {
                                if (dialogPopup != null && dialogPopup.isShow() && dialogPopup instanceof UnlockBuyVipDialog) {
                                    dialogPopup.dismiss();
                                    dialogPopup = null;
                                    if (lastUnlockReq != null && (adPopup == null || !adPopup.isShow())) {
                                        List<String> images = new ArrayList<>();
                                        images.add(lastUnlockReq.image);
                                        OrderStateEvent orderStateEvent = null;
                                        if (loginResponse != null) {
                                            orderStateEvent = new OrderStateEvent();
                                            orderStateEvent.dialogTitle = loginResponse.title;
                                            orderStateEvent.dialogDesc = loginResponse.desc;
                                            orderStateEvent.dialogButton = loginResponse.button;
                                            orderStateEvent.dialogButtonAction = loginResponse.action;
                                        }
                                        adPopup = PopupDialogs.showPayLookAdDialog(getContext(), orderStateEvent, images, new Runnable() {
                                            @Override
                                            public void run() {
                                                EventBus.getDefault().post(new DramaUnlockMessage(lastUnlockReq.dramaPos));
                                                adPopup = null;
                                            }
                                        });
                                    }
                                }
                            }
                            // The home-info object itself is posted on EventBus for other
                            // subscribers after the callback has run.
                            EventBus.getDefault().post(homeInfo);
                            // save useWithdrawV3 to spref
                            MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putBoolean("useWithdrawV3", data.useV3).commit();
                            if (Strings.isNullOrEmpty(data.avatar)) {
                                userHead.setImageDrawable(getContext().getDrawable(R.mipmap.icon_video_user_head));
                            } else {
                                Glide.with(userHead).load(data.avatar).into(userHead);
                            }
                            withdrawBox.setVisibility(data.showWithdraw ? VISIBLE : GONE);
                            // Each setTag stores the visibility just chosen; animateCover fades a
                            // widget back in only when its tag is VISIBLE.
                            withdrawBox.setTag(withdrawBox.getVisibility());
                            taskBox.setVisibility(data.showTasks ? VISIBLE : GONE);
                            taskBox.setTag(taskBox.getVisibility());
                            signBox.setVisibility(data.showSign ? VISIBLE : GONE);
                            signBox.setTag(signBox.getVisibility());
                            // A hot badge shows only when its box is shown and the server sets the
                            // hot flag.
                            signHot.setVisibility(data.showSign && data.signHot ? VISIBLE : GONE);
                            taskHot.setVisibility(data.showTasks && data.taskHot ? VISIBLE : GONE);
                            // With catHot the body plays the completion animation and the hand is
                            // hidden; otherwise the body and a separate loading hand animation
                            // play together.
                            if (data.showCat) {
                                catBodyView.setVisibility(VISIBLE);
                                if (data.catHot) {
                                    catRightHand.setVisibility(GONE);
                                    catBodyView.setAnimation(R.raw.animate_timer_cat_get_complete);
                                } else {
                                    catBodyView.setAnimation(R.raw.animate_timer_cat_body);
                                    catRightHand.setAnimation(R.raw.animate_timer_cat_hand_loading);
                                    catRightHand.setVisibility(VISIBLE);
                                    catRightHand.playAnimation();
                                }
                                catBodyView.playAnimation();
                                if (!TextUtils.isEmpty(data.catTips)) {
                                    // Posted to the cat view's queue so the tip anchors after
                                    // layout; the activity is checked again because the runnable
                                    // may run after it finished.
                                    catBodyView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (ActivityChecker.isActivityAlive(resolveActivity())) {
                                                if (catBodyView != null) {
                                                    TipBubbleHelper.showTip(getContext(), catBodyView, data.catTips, 1, 2);
                                                }
                                            }
                                        }
                                    });
                                }
                                if (!TextUtils.isEmpty(data.catDesc)) {
                                    catDescText.setVisibility(VISIBLE);
                                    // catDesc may contain HTML markup, which Html.fromHtml turns
                                    // into styled text.
                                    catDescText.setText(Html.fromHtml(data.catDesc));
                                } else {
                                    catDescText.setVisibility(GONE);
                                }
                            } else {
                                catBodyView.setVisibility(GONE);
                                catRightHand.setVisibility(GONE);
                                catDescText.setVisibility(GONE);
                            }
                            catBodyView.setTag(catBodyView.getVisibility());
                            catRightHand.setTag(catRightHand.getVisibility());
                            catDescText.setTag(catDescText.getVisibility());
                            // vip
                            if (data.vipShow) {
                                binding.imgVip.setVisibility(VISIBLE);
                                binding.tvVipDesc.setVisibility(VISIBLE);
                                binding.tvVipDesc.setText(Html.fromHtml(data.vipTitle));
                                if (data.vipFinger) {
                                    binding.imgVipFinger.setVisibility(VISIBLE);
                                } else {
                                    binding.imgVipFinger.setVisibility(GONE);
                                }
                                if (data.vipHot) {
                                    binding.imgVipHot.setVisibility(VISIBLE);
                                } else {
                                    binding.imgVipHot.setVisibility(GONE);
                                }
                            } else {
                                binding.imgVip.setVisibility(GONE);
                                binding.tvVipDesc.setVisibility(GONE);
                                binding.imgVipHot.setVisibility(GONE);
                                binding.imgVipFinger.setVisibility(GONE);
                            }
                            binding.imgVip.setTag(binding.imgVip.getVisibility());
                            binding.tvVipDesc.setTag(binding.tvVipDesc.getVisibility());
                            binding.imgVipHot.setTag(binding.imgVipHot.getVisibility());
                            binding.imgVipFinger.setTag(binding.imgVipFinger.getVisibility());
                            signNameText.setText(Strings.nullToEmpty(data.signTitle));
                            signDescText.setText(Html.fromHtml(Strings.nullToEmpty(data.signDesc)));
                            // At most one tip is scheduled: the sign tip wins over the withdraw
                            // tip; each runs 1000 ms later and rechecks attachment in showSignTip
                            // or showWithdrawTip.
                            if (data.showSign && !Strings.isNullOrEmpty(data.sgTip)) {
                                signBox.postDelayed(() -> {
                                    showSignTip(data);
                                }, 1000);
                            } else if (data.showWithdraw && !Strings.isNullOrEmpty(data.wdTip)) {
                                withdrawBox.postDelayed(() -> {
                                    showWithdrawTip(data);
                                }, 1000);
                            }
                            // A finger guide appears only when its box is shown, the server flag
                            // is on and the matching MMKV click flag written by the click handler
                            // is still false.
                            if (data.showWithdraw && data.finger1 && !MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getBoolean("taskBtnClicked", false)) {
                                // hand
                                withdrawFinger.setVisibility(VISIBLE);
                                withdrawFinger.setTag(VISIBLE);
                                withdrawFinger.playAnimation();
                            }
                            if (data.showSign && data.finger2 && !MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getBoolean("signBtnClicked", false)) {
                                // hand
                                signFinger.setVisibility(VISIBLE);
                                signFinger.playAnimation();
                            }
                            if (data.showTasks && data.finger3 && !MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getBoolean(Strings.nullToEmpty(data.taskAction) + "ActionClicked", false)) {
                                // hand
                                taskFinger.setVisibility(VISIBLE);
                                taskFinger.playAnimation();
                            }
                            // The saving box shows only when the server gives a saving action, and
                            // its hot badge additionally needs savingHot.
                            savingBox.setVisibility(Strings.isNullOrEmpty(homeInfo.savingAction) ? GONE : VISIBLE);
                            savingBox.setTag(savingBox.getVisibility());
                            savingHot.setVisibility(!Strings.isNullOrEmpty(homeInfo.savingAction) && homeInfo.savingHot ? VISIBLE : GONE);
                            savingNameText.setText(Html.fromHtml(Strings.nullToEmpty(homeInfo.savingTitle)));
                            savingDescText.setText(Html.fromHtml(Strings.nullToEmpty(homeInfo.savingDesc)));
                            if (!Strings.isNullOrEmpty(homeInfo.savingAction) && homeInfo.finger4
                                    && !MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)
                                    .getBoolean(homeInfo.savingAction + "ActionClicked", false)) {
                                // hand
                                savingFinger.setVisibility(VISIBLE);
                                savingFinger.playAnimation();
                            }

                            levelText.setText("" + data.level);
                            // Level 0 hides the level box and its tag, so cover animations also
                            // leave it hidden.
                            if (data.level == 0) {
                                // hide level box
                                levelBox.setVisibility(GONE);
                                levelBox.setTag(GONE);
                            } else {
                                levelBox.setVisibility(VISIBLE);
                                levelBox.setTag(VISIBLE);
                            }
                            balanceText.setText(Strings.nullToEmpty(data.balance) + "元");
                            taskNameText.setText(Strings.nullToEmpty(data.taskName));
                            taskDescText.setText(Strings.nullToEmpty(data.taskDesc));
                            // An auto action runs on every load: "redpacket" fetches a red packet
                            // once per view, and closing it resumes ads, reports ad records and
                            // reloads home info; any other value is posted as navigation each
                            // time.
                            if (!Strings.isNullOrEmpty(data.autoAction)) {
                                if ("redpacket".equals(data.autoAction)) {
                                    if (!redpackShown) {
                                        redpackShown = true;
                                        RedpackDialog.fetchRedpacket(resolveActivity(), data.autoParam0, new RedpackDialog.RedpacketCallback() {
                                            @Override
                                            public void onResult(int status, String error) {

                                            }

                                            @Override
                                            public void onAdShow() {

                                            }

                                            @Override
                                            public void onClose() {
                                                EventBus.getDefault().post(new AdResumeEvent());
                                                AdRewardHelper.reportAdRecords(resolveActivity());
                                                loadHomeInfo();
                                            }
                                        }, null);
                                    }
                                } else {
                                    NavigateEvent navigateEvent = new NavigateEvent(data.autoAction, data.autoParam0, data.autoParam1);
                                    applyClickAction(navigateEvent);
                                    EventBus.getDefault().post(navigateEvent);
                                }
                            }
                        } else {
                            ToastUtils.showActivityToast(resolveActivity(), "网络异常，请稍后再试");
                        }
                    }
                });

    }

    /**
     * Same rule as applyClickAction, applied to login requests.
     */
    private void applyLoginRequest(LoginRequiredEvent requiredEvent) {
        if (!(getActivity() instanceof BaseActivity) && requiredEvent != null) {
            requiredEvent.targetBelowTop = true;
        }
    }

    /**
     * Runs 1000 ms after a load, so attachment is checked again before anchoring the bubble to
     * signBox.
     */
    private void showSignTip(ReadTimerBackend.VideoHomeInfoRes homeInfoRes) {
        if (!isAttachedToWindow()) {
            return;
        }
        TipBubbleHelper.showTip(resolveActivity(), signBox, homeInfoRes.sgTip, 1, 2);
    }

    /**
     * Same delayed check as showSignTip; the bubble anchors to the withdraw button, not the whole
     * box.
     */
    private void showWithdrawTip(ReadTimerBackend.VideoHomeInfoRes homeInfoRes) {
        if (!isAttachedToWindow()) {
            return;
        }
        TipBubbleHelper.showTip(resolveActivity(), withdrawBtn, homeInfoRes.wdTip, 3, 2);
    }

    /**
     * Flies the reward from the centre of the balance text to the centre of the level text in
     * window coordinates; for a balance text at (40, 100) sized 80 by 30 the start is (80, 115).
     * The same int array is reused for both lookups.
     */
    public void showPutInSaving(String action, String rmb, String exp) {
        // 起点为余额中心点，终点为等级中心点
        int[] startLoc = new int[2];
        balanceText.getLocationInWindow(startLoc);
        int beginX = startLoc[0] + balanceText.getWidth() / 2;
        int beginY = startLoc[1] + balanceText.getHeight() / 2;
        levelText.getLocationInWindow(startLoc);
        int endX = startLoc[0] + levelText.getWidth() / 2;
        int endY = startLoc[1] + levelText.getHeight() / 2;
        // Set before the flight starts, so animateCover calls made meanwhile are queued instead of
        // moving views under the flying coins.
        deferAnimation = true;
        FlyAnimationHelper.getInstance().fly(getActivity(), rmb,
                "", new int[]{beginX, beginY}, exp, "",
                new int[]{endX, endY}, () -> {
                    // 飞行动画结束
                    loadHomeInfo();
                    // Cleared only after the flight ends, then any queued cover animation is
                    // replayed and the saving callback fires.
                    deferAnimation = false;
                    flushPendingAnimation();
                    if (putInSavingCallback != null) {
                        putInSavingCallback.onResult(true);
                    }
                });
    }


    public void reloadHomeInfo() {
        loadHomeInfo();
    }

    /**
     * Every event is tagged with this class name and the elapsed time from ElapsedTimer.
     */
    public void reportEvent(String action, String label, Map<String, String> params) {
        Reporter.report("RewardMainCoverView",
                "", 0, ElapsedTimer.getElapsedMillis(),
                action, label, params);
    }

    /**
     * Prefers the activity from setActivity; otherwise uses the context only if it is itself an
     * Activity, so a wrapped context gives null.
     */
    private Activity getActivity() {
        Activity activity = activityRef.get();
        if (activity == null) {
            // 尝试从Context获取Activity
            Context context = getContext();
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
        }
        return activity;
    }

    /**
     * Setters return this so calls can be chained on one instance.
     */
    public RewardMainCoverView setHomeInfoCallback(ResultCallback<ReadTimerBackend.VideoHomeInfoRes> homeInfoCallback) {
        this.homeInfoCallback = homeInfoCallback;
        return this;
    }

    public RewardMainCoverView setPutInSavingCallback(ResultCallback<Boolean> putInSavingCallback) {
        this.putInSavingCallback = putInSavingCallback;
        return this;
    }

    /**
     * Registration happens before the reload, so events raised during the first load already reach
     * this view.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusUtil.registerEventBus(this);
        reloadHomeInfo();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtil.unregisterEventBus(this);
    }

    /**
     * Stores the login response for the unlockAll dialog, flies any rmb or exp reward, reloads
     * home info, and resumes a parked unlock; the field is cleared before the call so a repeat
     * login cannot unlock it twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent loginEvent) {
        if (loginEvent != null && loginEvent.response != null) {
            loginResponse = loginEvent.response;
            if (!Strings.isNullOrEmpty(loginResponse.exp) || (!Strings.isNullOrEmpty(loginResponse.rmb))) {
                showPutInSaving("", Strings.nullToEmpty(loginEvent.response.rmb), Strings.nullToEmpty(loginEvent.response.exp));
            }
        }
        loadHomeInfo();
        if (pendingUnlockReq != null) {
            ReadTimerBackend.UnlockDramaReq req = pendingUnlockReq;
            pendingUnlockReq = null;
            unlockDramaOnce(req, 1000);
        }
    }

    /**
     * A dismissed login dialog reports a failed unlock to the Baidu drama result callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginDialogEvent(LoginDialogEvent loginDialogEvent) {
        if (loginDialogEvent.dismiss) {
            onBaiduDramaUnlock(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RefreshEvent refreshEvent) {
        loadHomeInfo();
    }

    /**
     * Only successful orders reload home info, which can then report unlockAll and close the
     * buy-VIP dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStateEvent(OrderStateEvent orderStateEvent) {
        if (orderStateEvent.success) {
            Logger.logInfo("xxq", "onOrderStateEvent: 收到支付成功 = " + scene);
            loadHomeInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadTimerCompleted(ReadTimerCompletedEvent event) {
        if (isAttachedToWindow()) {
            reloadHomeInfo();
        }
    }

    public RewardMainCoverView setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    /**
     * Runs only when home info has playStyle 1. When no set is running and the red background
     * already matches the target (GONE for dismiss, VISIBLE for show), it returns; while a set
     * runs it always continues, so a reversal mid-animation takes effect.
     */
    public void animateCover(boolean dismiss, List<View> views, View startView) {
        if (binding == null) {
            return;
        }
        if (homeInfo == null || homeInfo.playStyle != 1) {
            return;
        }
        int redbgVisibility = binding.llRedBg.getVisibility();
        if (animatorSet == null || !animatorSet.isRunning()) {
            if (dismiss) {
                if (redbgVisibility == View.GONE) {
                    return;
                }
            } else {
                if (redbgVisibility == View.VISIBLE) {
                    return;
                }
            }
        }
        this.anchorView = startView;
        // During the coin flight the request is stored, and a later call overwrites an earlier
        // one, so only the last is replayed by flushPendingAnimation.
        if (deferAnimation) {
            pendingAnimate = true;
            pendingShow = dismiss;
            pendingViews.clear();
            pendingViews.addAll(views);
            return;
        }
        fadeViews.clear();
        if (views != null && views.size() > 0) {
            fadeViews.addAll(views);
        }
        pendingAnimate = false;
        pendingShow = false;
        pendingViews.clear();
        // The red background is always faded, plus every widget whose tag says it was shown by the
        // last home-info load.
        fadeViews.add(binding.llRedBg);
        setViewVisible(levelBox);
        setViewVisible(withdrawFinger);
        setViewVisible(inviteImage);
        setViewVisible(savingBox);
        setViewVisible(signBox);
        setViewVisible(taskBox);
        setViewVisible(catBodyView);
        setViewVisible(catRightHand);
        setViewVisible(catDescText);
        setViewVisible(binding.imgVip);
        setViewVisible(binding.tvVipDesc);
        setViewVisible(binding.imgVipHot);
        setViewVisible(binding.imgVipFinger);
        // 36 dp converted to pixels; dismiss slides the anchor up by this amount and show returns
        // it to 0.
        int targetTranslationY = DisplayUtils.dip2px(36);
        // 取消旧的AnimatorSet并重新创建，旧的位移动画不留在新的集合里
        if (animatorSet != null) {
            // The old set is cancelled and a fresh one built, so the previous translation does not
            // stay in the new set and compete with it.
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();

        // 取消并清除旧的ValueAnimator
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator.removeAllUpdateListeners();
            fadeAnimator.removeAllListeners();
        }
        // 重新初始化动画
        if (dismiss) {
            // Dismiss fades 1 to 0 over 800 ms while sliding up; show fades 0 to 1 over 100 ms
            // while sliding back, both starting from the anchor's current offset.
            fadeAnimator = ValueAnimator.ofFloat(1f, 0f);
            translateAnimator = ObjectAnimator.ofFloat(startView, View.TRANSLATION_Y.getName(), startView.getTranslationY(), -targetTranslationY);
            animatorSet.setDuration(800);
        } else {
            fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
            translateAnimator = ObjectAnimator.ofFloat(startView, View.TRANSLATION_Y.getName(), startView.getTranslationY(), 0);
            animatorSet.setDuration(100);
        }
        animatorSet.playTogether(fadeAnimator, translateAnimator);
        fadeAnimator.addUpdateListener(this::updateFadeViews);

        // 添加动画监听器以管理可见性
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // The final alpha is set explicitly instead of trusting the last update frame;
                // dismissed views go GONE and withdrawBox stops taking clicks, and showing makes
                // it clickable again. Tags are untouched, so the next show includes the same
                // views.
                if (fadeViews != null && fadeViews.size() > 0) {
                    float finalAlpha = 0f;
                    if (!dismiss) {
                        finalAlpha = 1f;
                        withdrawBox.setClickable(true);
                    } else {
                        withdrawBox.setClickable(false);
                    }
                    for (View v : fadeViews) {
                        v.setAlpha(finalAlpha);
                        if (dismiss) {
                            v.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (fadeViews != null && fadeViews.size() > 0) {
                    for (View v : fadeViews) {
                        v.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Replaces the head card with the search bar and gives the withdraw box 12 dp horizontal
     * padding.
     */
    public void showBannerLayout() {
        if (binding == null) {
            return;
        }
        binding.cardHead.setVisibility(View.GONE);
        binding.clSearch.setVisibility(View.VISIBLE);
        withdrawBox.setPadding(DisplayUtils.dip2px(12), 0, DisplayUtils.dip2px(12), 0);
    }

    /**
     * Applies the current animated value as alpha to every fade view, for example 0.5 halfway
     * through either direction.
     */
    private void updateFadeViews(ValueAnimator animation) {
        if (!(animation.getAnimatedValue() instanceof Float)) {
            return;
        }
        if (fadeViews == null || fadeViews.size() <= 0) {
            return;
        }
        float aFloat = (float) animation.getAnimatedValue();
        for (View v : fadeViews) {
            v.setAlpha(aFloat);
        }
    }

    /**
     * Adds the view to fadeViews only if its tag is an Integer equal to VISIBLE; views never
     * tagged are left out.
     */
    private void setViewVisible(View invite) {
        if (invite.getTag() instanceof Integer) {
            if ((Integer) invite.getTag() == View.VISIBLE) {
                fadeViews.add(invite);
            }
        }
    }

    // 开始, 配置弹框
    private void startUnlockDrama(ReadTimerBackend.UnlockDramaReq req) {
        Logger.logInfo("xxq", "tryUnlockDrama: ");
        lastUnlockReq = req;
        NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).tryUnlockDrama(
                req.dramaSrc,
                req.dramaId,
                req.dramaPos,
                scene,
                req.refer
        ).enqueue(new ActivityCallback<ReadTimerBackend.TryUnlockDramaRes>(getActivity()) {
            @Override
            public void handleFailure(Call<ReadTimerBackend.TryUnlockDramaRes> call,
                                      Throwable t) {
                // A network failure is reported with the exception message and then falls back to
                // unlocking directly.
                reportEvent("tryUnlockDramaFailed",
                        "NetError", ImmutableMap.of(
                                "error", Strings.nullToEmpty(t.getMessage())
                        ));
                unlockDramaOnce(req, 0);
            }

            @Override
            public void handleResponse(Call<ReadTimerBackend.TryUnlockDramaRes> call,
                                       Response<ReadTimerBackend.TryUnlockDramaRes> response) {
                ReadTimerBackend.TryUnlockDramaRes tryUnlockDramaRes = response.body();
                if (!response.isSuccessful() || tryUnlockDramaRes == null) {
                    reportEvent("tryUnlockDramaFailed",
                            "NetError", ImmutableMap.of(
                                    "code", "" + response.code(),
                                    "error", response.message()
                            ));
                    unlockDramaOnce(req, 0);
                } else {
                    // 需要登录
                    if (tryUnlockDramaRes.requireLogin && AppServer.getConfig(getContext()).loginStyle == 0) {
                        pendingUnlockReq = req;
                        LoginRequiredEvent requiredEvent = new LoginRequiredEvent(
                                tryUnlockDramaRes.title,
                                tryUnlockDramaRes.button,
                                false);
                        applyLoginRequest(requiredEvent);
                        EventBus.getDefault().post(requiredEvent);
                    } else if (tryUnlockDramaRes.showAd || tryUnlockDramaRes.requireLogin) {
                        // 显示解锁弹框
                        reportEvent("load", "showUnlockDialog", ImmutableMap.of(
                                "drama", new Gson().toJson(req)
                        ));
                        // adType 1 uses an interstitial ad: the unlock runs when the ad closes, or
                        // at once when no ad code is given.
                        if (tryUnlockDramaRes.showAd && tryUnlockDramaRes.adType == 1) {
                            if (!Strings.isNullOrEmpty(tryUnlockDramaRes.adCode)) {
                                AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", "", "roomId", "", "msgId", "unlockderma"));
                                InterstitialAdManager.showAd(resolveActivity(), "drama", tryUnlockDramaRes.adCode, new InterstitialAdManager.InterstitialAdCallback() {
                                    @Override
                                    public void onLoaded(boolean success) {

                                    }

                                    @Override
                                    public void onMessage(String tips) {
                                        InterstitialAdManager.InterstitialAdCallback.super.onMessage(tips);
                                    }

                                    @Override
                                    public void onShow(String source) {

                                    }

                                    @Override
                                    public void onClose() {
                                        // 插屏广告关闭后，解锁
                                        unlockDramaOnce(req, 0);
                                    }
                                });
                            } else {
                                // 没有插屏广告位，直接解锁
                                unlockDramaOnce(req, 0);
                            }
                        } else {
                            // adType 0 preloads the reward ad so it can start faster once the
                            // dialog appears.
                            if (tryUnlockDramaRes.showAd && tryUnlockDramaRes.adType == 0) {
                                // 广告资源预加载
                                RewardAdManager.preloadReward(resolveActivity(), tryUnlockDramaRes.adCode);
                            }
                            // Any open unlock dialog and loading toast are cleared so a single
                            // unlock dialog is shown at a time.
                            if (dialogPopup != null && dialogPopup.isShow()) {
                                dialogPopup.dismiss();
                            }
                            if (toast != null) {
                                toast.cancel();
                                toast = null;
                            }
                            DialogActionListener listener = new DialogActionListener() {
                                @Override
                                public void onDialogShown(BasePopupView popupView) {

                                }

                                @Override
                                public void onActionSelected(int action) {
                                    // Action -2 reports a failed unlock to the Baidu callback; any
                                    // other action is stored in req.action and sent with the
                                    // unlock request.
                                    if (action == -2) {
                                        onBaiduDramaUnlock(false);
                                    } else {
                                        req.action = action;
                                        unlockDramaOnce(req, 0);
                                    }
                                }

                                @Override
                                public void onActionWithPayment(int action, ArrayList<String> oids, boolean imeiValid, OrderStateEvent orderStateEvent) {
                                    // With imeiValid the pay-look-ad dialog replaces any open one
                                    // and its action unlocks through completeUnlock; otherwise the
                                    // chosen action unlocks at once.
                                    if (imeiValid) {
                                        if (adPopup != null && adPopup.isShow()) {
                                            adPopup.dismiss();
                                        }
                                        adPopup = PopupDialogs.showPayLookAdDialog(getContext(), orderStateEvent, oids, new Runnable() {
                                            @Override
                                            public void run() {
                                                completeUnlock(req, action);
                                            }
                                        });
                                    } else {
                                        req.action = action;
                                        unlockDramaOnce(req, 0);
                                    }
                                }

                                @Override
                                public void onDialogDisplayed(BasePopupView popupView) {
                                    if (actionListener != null) {
                                        actionListener.onDramaUnlocked(req.dramaId, tryUnlockDramaRes.unlockCount, 0);
                                    }
                                    if (tryUnlockDramaRes.showAd && !Strings.isNullOrEmpty(tryUnlockDramaRes.adCode)){
                                        AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", "", "roomId", "", "msgId", "unlockderma"));
                                        // An existing toast means an ad load already started, so
                                        // only the toast text changes and showWithBidding is not
                                        // called again.
                                        if (toast != null) {
                                            toast.cancel();
                                            toast = RewardAdManager.createToast(resolveActivity(), "广告加载中...");
                                        } else {
                                            toast = RewardAdManager.createToast(resolveActivity(), "看完广告解锁剧集");
                                            RewardAdManager.showWithBidding(resolveActivity(), tryUnlockDramaRes.adCode, "drama", new RewardAd2.RewardAdCallback() {
                                                    @Override
                                                    public void onResult(boolean completed) {
                                                        popupView.dismiss();
                                                        if (completed) {
                                                            ToastUtils.showToast(getContext(), "跳过广告无法获得奖励");
                                                            onBaiduDramaUnlock(false);
                                                        } else {
                                                            ToastUtils.showToast(getContext(), "加载广告失败，请稍候再试");
                                                            unlockDramaOnce(req, 0);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailed(String adInfo) {
                                                        popupView.dismiss();
                                                        req.adCompleted = true;
                                                        req.ad = adInfo;
                                                        unlockDramaOnce(req, 1000);
                                                    }

                                                    @Override
                                                    public void onShown() {
                                                        if (toast != null) {
                                                            toast.cancel();
                                                        }
                                                        toast = null;
                                                    }

                                                    @Override
                                                    public void onTip(String tip) {
                                                        if (actionListener != null) {
                                                            actionListener.onTip(tip);
                                                        }
                                                    }
                                                });
                                        }
                                    } else if (tryUnlockDramaRes.requireLogin) {
                                        popupView.dismiss();
                                        pendingUnlockReq = req;
                                        LoginRequiredEvent requiredEvent = new LoginRequiredEvent(
                                                false);
                                        applyLoginRequest(requiredEvent);
                                        EventBus.getDefault().post(requiredEvent);
                                    }
                                }
                            };
                            // style 0, 1 and 2 pick the dialog class; any other style shows
                            // nothing. Titles join name and episode, for example name "A" with
                            // dramaPos "5" gives "A·第5集".
                            BasePopupView popup = null;
                            XPopup.Builder builder = new XPopup.Builder(resolveActivity())
                                    .dismissOnBackPressed(true)
                                    .dismissOnTouchOutside(false);
                            if (tryUnlockDramaRes.style == 0) {
                                popup = new DramaUnlockView(resolveActivity(),
                                        req.name + "·第" + req.dramaPos + "集", req.image, tryUnlockDramaRes,
                                        listener);
                            } else if (tryUnlockDramaRes.style == 1) {
                                popup = new DramaUnlockView2(resolveActivity(),
                                        req.name + "·第" + req.dramaPos + "集", req.image, tryUnlockDramaRes,
                                        listener);
                            } else if (tryUnlockDramaRes.style == 2) {
                                popup = new UnlockBuyVipDialog(resolveActivity(), req.name + "·第" + req.dramaPos + "集", req.image, tryUnlockDramaRes, listener);
                                // Only the buy-VIP dialog closes on an outside touch and uses the
                                // darker black_89 shadow.
                                builder.dismissOnTouchOutside(true).shadowBgColor(ContextCompat.getColor(getContext(), R.color.black_89));
                            }
                            if (popup != null) {
                                dialogPopup = builder.asCustom(popup);
                                dialogPopup.show();
                            }
                        }
                    } else {
                        // 无需广告和登录，直接解锁
                        if (!"ad".equals(DeviceInfoUtils.getAppChannel(getContext()))) {
                            loadHomeInfo();
                        }
                        AdRewardHelper.reportAdRecords(resolveActivity());
                        DramaStore.setLikeCount(req.dramaId, req.dramaPos, tryUnlockDramaRes.likes);
                        if (actionListener != null) {
                            actionListener.onDramaUnlocked(req.dramaId, tryUnlockDramaRes.unlockCount, 0);
                        }
                        unlockDramaOnce(req, 0);
                    }
                }
            }
        });
    }


    /**
     * Stores the chosen action, sends the unlock and forgets the pay-look-ad dialog so a later one
     * can be shown.
     */
    private void completeUnlock(ReadTimerBackend.UnlockDramaReq req, int action) {
        req.action = action;
        unlockDramaOnce(req, 0);
        adPopup = null;
    }


    /**
     * Replaces the weak reference; the activity is not held strongly.
     */
    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setFloatButtonsBottom(int marginBotom) {
        View floatBtns = findViewById(R.id.float_buttons_box);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) floatBtns.getLayoutParams();
        // The margin is converted from dp by dpi before being applied to the floating buttons box.
        layoutParams.bottomMargin = DisplayUtils.dip2pxByDpi(getContext(), marginBotom);
        floatBtns.setLayoutParams(layoutParams);
    }

    /**
     * The int overload sets the top margin as given in pixels; the float overload truncates the
     * value and goes through ViewUtils with a null guard.
     */
    public void setMarginTop(int marginTop) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) withdrawBox.getLayoutParams();
        layoutParams.topMargin = marginTop;
        withdrawBox.setLayoutParams(layoutParams);
    }

    public void setMarginTop(float marginTop) {
        if (withdrawBox != null) {
            ViewUtils.setTopMargin(withdrawBox, (int) marginTop);
        }
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    /**
     * Stores the callbacks, replacing any earlier ones, then runs the same top-activity and
     * window-visibility check as an EventBus request; if the check fails, no request starts but
     * the callbacks stay stored.
     */
    public void unlockDramaWithCallbacks(ReadTimerBackend.UnlockDramaReq req, ResultCallback<DramaUnlockMessage> messageCallback, ResultCallback<Boolean> resultCallback) {
        this.unlockMessageCallback = messageCallback;
        this.unlockResultCallback = resultCallback;
        unlockDramaReq(req);
    }

    /**
     * True only while the coin flight of showPutInSaving runs; read by animateCover and
     * flushPendingAnimation.
     */
    private boolean deferAnimation;

    /**
     * Key of the last episode sent for unlock, as dramaId plus "_" plus dramaPos; it is only
     * assigned, never cleared.
     */
    private String lastUnlockKey;

    /**
     * Skips an unlock whose key equals the last one, for example a second "abc_5" in a row; after
     * "abc_6" is unlocked, "abc_5" would be sent again.
     */
    private void unlockDramaOnce(ReadTimerBackend.UnlockDramaReq req, int delayMs) {
        String unlockKey = req.dramaId + "_" + req.dramaPos;
        if (!TextUtils.equals(lastUnlockKey, unlockKey)) {
            lastUnlockKey = unlockKey;
            Logger.logInfo("xxq", "实际解锁 unlockDrama: " + lastUnlockKey);
            DramaStore.setLocked(req.dramaId, req.dramaPos);
            requestUnlockDrama(req, delayMs, 0);
        } else {
            Logger.logInfo("xxq", "unlockDrama: 刚刚已经解锁");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unlockDramaReq(ReadTimerBackend.UnlockDramaReq unlockDramaReq) {
        if ((Activity) getContext() == ActivityTracker.getInstance().getTopActivity()) {
            if (getWindowVisibility() == VISIBLE) {
                Logger.logInfo("xxq", "unlockDramaReq: 收到事件");
                startUnlockDrama(unlockDramaReq);
            }
        }
    }

    /**
     * retry 0 marks the episode locally and may mark the next one; any retry value skips both.
     * After delayMs the DramaUnlockMessage, the Baidu result and the message callback are sent in
     * that order, on success, on a server error and on a network failure alike.
     */
    private void requestUnlockDrama(ReadTimerBackend.UnlockDramaReq req, int delayMs, int retry) {
        Logger.logInfo("xxq", "unlockDrama: ");
        if (retry == 0) {
            DramaStore.setLocked(req.dramaId, req.dramaPos);
        }
        NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).unlockDrama(req).enqueue(new ActivityCallback<ReadTimerBackend.UnlockDramaRes>(getActivity()) {
            @Override
            public void handleResponse(Call<ReadTimerBackend.UnlockDramaRes> call, Response<ReadTimerBackend.UnlockDramaRes> response) {
                DramaUnlockMessage unlockMessage = new DramaUnlockMessage(req.dramaPos);
                if (response.isSuccessful() && response.body() != null) {
                    // A first attempt that unlocked more than one episode also marks the next
                    // position; dramaPos must be a decimal string, so "5" also marks "6".
                    if (retry == 0 && response.body().unlockCount > 1) {
                        // 可以多章解锁，需要解锁后面一章
                        long nextDramaPos = Longs.tryParse(req.dramaPos) + 1;
                        // 实际保存的是它的下一个位置
                        DramaStore.setLocked(req.dramaId, "" + nextDramaPos);
                    }
                    // Reward amounts trigger the coin flight, which reloads home info at its end;
                    // otherwise a server message is toasted and home info reloads at once.
                    if (!Strings.isNullOrEmpty(response.body().exp) || !Strings.isNullOrEmpty(response.body().rmb)) {
                        showPutInSaving("", Strings.nullToEmpty(response.body().rmb), Strings.nullToEmpty(response.body().exp));
                    } else if (!Strings.isNullOrEmpty(response.body().message)) {
                        ToastUtils.showActivityToast(resolveActivity(), response.body().message);
                        // 重新加载主页信息
                        loadHomeInfo();
                    }
                    // Preload hints from the server travel with the unlock message so receivers
                    // can prepare the next ad.
                    unlockMessage.preloadAd = response.body().preloadAd;
                    unlockMessage.preloadTADV = response.body().preloadTADV;
                    unlockMessage.preloadAdType = response.body().preloadAdType;
                }
                AdRewardHelper.reportAdRecords(resolveActivity());
                postDelayed(() -> {
                    EventBus.getDefault().post(unlockMessage);
                    onBaiduDramaUnlock(response.isSuccessful() && response.body() != null);
                    postUnlockMessage(unlockMessage);
                }, delayMs);
            }

            @Override
            public void handleFailure(Call<ReadTimerBackend.UnlockDramaRes> call,
                                      Throwable t) {
                postDelayed(() -> {
                    DramaUnlockMessage unlockMessage = new DramaUnlockMessage(req.dramaPos);
                    EventBus.getDefault().post(unlockMessage);
                    onBaiduDramaUnlock(false);
                    postUnlockMessage(unlockMessage);
                }, delayMs);
            }
        });
    }

    /**
     * Retry value 1 bypasses the dedupe key, the local lock marks and the next-episode marking.
     */
    public void retryUnlockDrama(ReadTimerBackend.UnlockDramaReq req) {
        requestUnlockDrama(req, 0, 1); // retry=1 表示重试
    }

    /**
     * Goes through the dedupe key, so unlocking the same episode as the last one is skipped.
     */
    public void unlockDramaNow(ReadTimerBackend.UnlockDramaReq req) {
        unlockDramaOnce(req, 0);
    }

    /**
     * Calls startUnlockDrama directly, without the top-activity and window-visibility check of
     * unlockDramaReq.
     */
    public void tryUnlockDramaRequest(ReadTimerBackend.UnlockDramaReq req) {
        startUnlockDrama(req);
    }

    /**
     * Does nothing while the flight still runs; otherwise replays the last queued animateCover
     * call, with pendingShow as its dismiss flag and anchorView as its anchor.
     */
    private void flushPendingAnimation() {
        if (deferAnimation) {
            return;
        }
        if (pendingAnimate) {
            animateCover(pendingShow, pendingViews, anchorView);
        }
    }
}
