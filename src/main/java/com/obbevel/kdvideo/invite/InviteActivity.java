/*
 * Shows the invite-friends page. Every resume requests invite info, stores it in infoModel and
 * binds it to the views; binding restarts the activity countdown and may schedule a reward card or
 * a multiplier dialog on Rx timers. Clicks lead to sharing (text through a send dialog, or a
 * generated QR poster image), withdrawal, or the rule and income dialogs. Sharing sets
 * pendingRewardCheck, so the next onStop claims a share reward and onResume clears the flag. Rx
 * subscriptions are kept per activity and cleared in onDestroy, along with the page animators.
 */
package com.obbevel.kdvideo.invite;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.obbevel.hongbaokd.R;
import com.obbevel.kdvideo.invite.model.IncomeBreakdownAllModel;
import com.obbevel.kdvideo.invite.model.IncomeBreakdownModel;
import com.obbevel.kdvideo.invite.model.InviteActivityInfoModel;
import com.obbevel.kdvideo.invite.model.InviteDoubleCardModel;
import com.obbevel.kdvideo.invite.model.InviteRewardModel;
import com.obbevel.kdvideo.invite.model.InviteWithdrawModel;
import com.obbevel.kdvideo.invite.model.MarqueeModel;
import com.obbevel.kdvideo.invite.model.ShareGuideModel;
import com.obbevel.kdvideo.withdraw.WithdrawMoneyResultModel;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.DayNumCache;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.DisposableHost;
import com.obbevel.mygold.utils.FileUtils;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.RxDisposeHelper;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.TypefaceManager;
import com.obbevel.mygold.utils.ViewClickBinder;
import com.obbevel.mygold.utils.ViewUtils;
import com.obbevel.mygold.view.imageview.view.LoadImageView;
import com.tencent.mmkv.MMKV;
import com.youth.banner.Banner;

import app.log.AppLogger;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.MessageDialog;

import ui.popup.TextInfo;

import anim.AnimationUtils;
import helper.ClipboardUtils;
import helper.ShareUtils;

import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Response;

import security.device.DeviceSessionHelper;

import api.QrCodeUtils;
import api.TimeUtils;

import span.SpanBuilder;
import span.FontStyle;


import withdrawapi.WithdrawService;

/**
 * 邀请好友页面
 */
public class InviteActivity extends BaseActivity implements ClickActionListener, DisposableHost {
    private LoadImageView backImage, topImage;
    private TextView popTipsView;
    private View statusBarView;
    private TextView inviteTipsView;
    private LoadImageView inviteLeftImage, inviteCenterImage, inviteRightImage;
    private TextView howMoneyView, dayView, hourView, minuteView, secondView, inviteCodeView, inviteMoneyView, skillText, copyInviteView;

    private LoadImageView skillImage;
    private Banner marqueeBanner;
    private LoadImageView lightImage;
    private TextView moneyUnitView, atOnceInviteView;

    /**
     * Light animation of the status-3 layout; created once and reused on later binds, cancelled in
     * onDestroy.
     */
    private ObjectAnimator lightAnimator;
    private AnimatorSet atOnceAnimator;
    /**
     * Set to false after the first resume.
     */
    private boolean firstResume = true;
    /**
     * Pulse animators of the send dialog's button and the reward card's button, cancelled and
     * cleared by each dialog's dismiss listener.
     */
    private AnimatorSet sendBtAnimator, rewardAnimator;
    /**
     * Light animation inside the reward card, stopped together with rewardAnimator when that card
     * is dismissed.
     */
    private ObjectAnimator rewardLightAnimator;
    /**
     * Latest invite info from loadInviteInfo; null until the first response with a body arrives,
     * so click handlers and dialogs check it before use.
     */
    private InviteActivityInfoModel infoModel;
    /**
     * The same list instance the banner adapter was given, refilled in place on each bind.
     */
    private List<MarqueeModel> marqueeList;
    private HomeInviteDialogBannerAdapter marqueeAdapter;
    /**
     * Pending 5-second timer for the reward card; sending an invite, opening the send dialog or
     * scheduling the multiplier card passes it to removeDispose so the card does not pop up
     * afterwards.
     */
    private Disposable rewardDelayDisposable;
    private CompositeDisposable compositeDisposable;
    /**
     * Pulse of the multiplier dialog's button; cancelled in showDoubleCardNumber once that dialog
     * closes.
     */
    private AnimatorSet multipleAnimator = null;
    /**
     * Corner hint from the share guide, reset to empty on each bind when the guide is missing or
     * disabled; the send dialog shows it only when non-empty.
     */
    private String shareCornerText;
    /**
     * Copied from infoModel on each bind and appended to the MMKV and daily-count keys, so those
     * counts are kept per user and per pid.
     */
    private int pid;

    /**
     * Drives the 3..0 countdown on the multiplier dialog's button.
     */
    private Disposable doubleCardDisposable;
    /**
     * Multiplier card of the latest bind, or null when the model has none or says not to show it;
     * read when the multiplier dialog closes.
     */
    private InviteDoubleCardModel doubleCardModel;

    /**
     * 2.5-second timer that opens the multiplier dialog.
     */
    private Disposable doubleCardDelayDisposable;

    private boolean pendingRewardCheck;//是否需要检查奖励了

    private Disposable countdownDisposable;
    /**
     * Remaining activity time split into parts, recomputed on each countdown tick.
     */
    private long days, hours, minutes, seconds;

    /**
     * Path of the QR poster for the current background and QR URL pair; assigned by
     * createShareImage on an io thread and handed to the image share.
     */
    private File shareImageFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        initViews();

        ViewUtils.setStatusBarLightMode(this, false);
        int offset = ViewUtils.getStatusBarOffset(this);
        // Pushes the back button below the status bar: its top margin is the status bar offset
        // plus 9dp.
        ViewUtils.setTopMargin(backImage, (int) (offset + DisplayUtils.dip2px(9)));
        ViewUtils.fitStatusBarHeight(statusBarView);

        // The adapter keeps this list instance, so each bind refills it in place rather than
        // replacing it.
        marqueeList = new ArrayList<>();
        marqueeAdapter = new HomeInviteDialogBannerAdapter(this, marqueeList);
        marqueeBanner.addBannerLifecycleObserver(this).setAdapter(marqueeAdapter);
        // The invite button pulses for the life of the page; onDestroy cancels it.
        atOnceAnimator = AnimationUtils.createPulseAnimator(atOnceInviteView);
        atOnceAnimator.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the countdown and dialog timers so none of them fires into a destroyed page.
        unDispose();

        if (lightAnimator != null) {
            lightAnimator.cancel();
            lightAnimator = null;
        }
        if (atOnceAnimator != null) {
            atOnceAnimator.cancel();
            atOnceAnimator = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate, so returning from a
        // share or a withdrawal shows fresh status and balance.
        loadInviteInfo();

        // Any share that left the page has already been claimed in onStop, so the flag is cleared
        // here to stop a later stop without a share from claiming again.
        pendingRewardCheck = false;

        firstResume = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // A share sets pendingRewardCheck just before another app opens; the stop that follows
        // triggers the reward claim.
        if (pendingRewardCheck) {
            claimInviteReward();
        }
    }

    /**
     * Looks up the views that binding fills. The rule, income and withdraw views are only wired to
     * clicks, so they are not kept in fields.
     */
    private void initViews() {
        backImage = findViewById(R.id.img_back);
        topImage = findViewById(R.id.img_top);
        statusBarView = findViewById(R.id.view_status_bar);

        inviteTipsView = findViewById(R.id.tv_invite_tips);

        inviteLeftImage = findViewById(R.id.img_invite_left);
        inviteCenterImage = findViewById(R.id.img_invite_center);
        inviteRightImage = findViewById(R.id.img_invite_right);

        howMoneyView = findViewById(R.id.tv_get_how_money);

        dayView = findViewById(R.id.tv_activity_day);
        hourView = findViewById(R.id.tv_activity_hour);
        minuteView = findViewById(R.id.tv_activity_minute);
        secondView = findViewById(R.id.tv_activity_second);
        inviteCodeView = findViewById(R.id.tv_my_invite_coe);
        inviteMoneyView = findViewById(R.id.tv_invite_money);

        skillImage = findViewById(R.id.img_invite_skill);
        skillText = findViewById(R.id.tv_invite_skill);

        marqueeBanner = findViewById(R.id.banner);

        lightImage = findViewById(R.id.img_light);
        moneyUnitView = findViewById(R.id.tv_money_unit);

        atOnceInviteView = findViewById(R.id.tv_at_once_invite);
        popTipsView = findViewById(R.id.tv_pop_tips);
        copyInviteView = findViewById(R.id.tv_copy_invite);

        View bottomTipsView = findViewById(R.id.tv_rule);
        View incomeView = findViewById(R.id.tv_income_breakdown);
        View withdrawView = findViewById(R.id.tv_withdraw);
        // Every listed view routes its clicks to onClick below.
        viewClick(backImage, bottomTipsView, atOnceInviteView, incomeView, copyInviteView, withdrawView, inviteLeftImage);
    }

    @Override
    public void onClick(View v) {
        // Each branch reports a click event before acting; branches that need server data do
        // nothing until infoModel has loaded.
        switch (v.getId()) {
            case R.id.img_back:
                report("clickBack", "click", null);
                finish();
                break;
            case R.id.tv_copy_invite:
                report("clickCopyInviteCode", "click", null);

                if (infoModel != null) {
                    ClipboardUtils.copyToClipboard(infoModel.share_text);
                    ToastUtils.showActivityToast(this, "已成功复制邀请码");
                }
                break;
            case R.id.tv_rule:
                report("clickRule", "click", null);
                showRuleDialog();
                break;
            case R.id.tv_at_once_invite:
                report("clickInviteBt", "click", null);

                // A share guide action of "withdraw" turns the main button into a withdraw button;
                // any other action shares.
                if (infoModel != null && infoModel.shareGuideModel != null) {
                    ShareGuideModel guideModel = infoModel.shareGuideModel;
                    if (TextUtils.equals(guideModel.action, "withdraw")) {
                        startWithdraw();
                    } else {
                        shareInviteContent();
                    }
                }
                break;
            case R.id.tv_income_breakdown:
                report("clickIncomeBreakdown", "click", null);
                showIncomeBreakdown();
                break;
            case R.id.img_invite_left:
                report("clickInviteLeft", "click", null);
                shareInviteContent();
                break;
            case R.id.tv_withdraw:
                report("clickInviteWithdraw", "click", null);
                if (infoModel != null) {
                    // Status 4 only shows the server's toast. Status 3 withdraws directly. Any
                    // other status opens a dialog whose button leads to sharing instead.
                    if (infoModel.status == 4) {
                        if (!TextUtils.isEmpty(infoModel.withdraw_toast)) {
                            ToastUtils.showActivityToast(this, infoModel.withdraw_toast);
                        }

                        return;
                    }
                    //先取决status，再去判断是否允许提现
                    if (infoModel.status == 3) {
                        startWithdraw();
                    } else {
                        showWithdrawDialog();
                    }

                }
                break;
        }
    }

    /**
     * Withdraw hint dialog; it is skipped when the model has no withdraw texts. Its button closes
     * the dialog and then starts sharing.
     */
    private void showWithdrawDialog() {
        if (infoModel == null || infoModel.inviteWithdrawModel == null) {
            return;
        }
        InviteWithdrawModel withdrawModel = infoModel.inviteWithdrawModel;
        CustomDialog.build(this, R.layout.dialog_invite_withdraw, new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View view) {
                        TextView descView = view.findViewById(R.id.tv_dialog_desc);
                        descView.setText(withdrawModel.desc);

                        TextView btView = view.findViewById(R.id.tv_bt);
                        btView.setText(withdrawModel.button);
                        btView.setOnClickListener(v -> onButtonClick(dialog, v));

                        TextView tipsView = view.findViewById(R.id.tv_tips);
                        tipsView.setText(withdrawModel.bottomTips);
                        view.findViewById(R.id.img_close).setOnClickListener(v -> onCloseClick(dialog, v));
                    }

                    private void onButtonClick(CustomDialog dialog, View v) {
                        report("clickInviteWithdrawDialogBt", "click", null);
                        dialog.doDismiss();
                        shareInviteContent();
                    }

                    private void onCloseClick(CustomDialog dialog, View v) {
                        report("clickInviteWithdrawDialogClose", "click", null);
                        dialog.doDismiss();
                    }
                }).setCancelable(true)
                .setOnShowListener(this::onWithdrawDialogShown).show();
    }

    private void onWithdrawDialogShown(BaseDialog alertDialog) {
        report("InviteWithdrawDialogShow", "show", null);
    }

    /**
     * Obtains a device session in the background; onResult then submits the withdrawal with it.
     */
    private void startWithdraw() {
        DeviceSessionHelper.getSessionInBackground(this, this::onResult);
    }

    private void onResult(String result) {
        // A missing or empty session is sent as an empty string, never as null.
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        Logger.logInfo("xxq", "onResult: result = " + result);
        submitWithdraw(result);
    }

    /**
     * Posts the withdrawal with the fixed first argument and the device session, and shows the
     * outcome in a message dialog.
     */
    private void submitWithdraw(String session) {
        NetworkHelper.getApiRetrofit().create(WithdrawService.class)
                .withdraw(-3, session).enqueue(new ActivityCallback<WithdrawMoneyResultModel>(this) {
                    @Override
                    public void handleResponse(Call<WithdrawMoneyResultModel> call, Response<WithdrawMoneyResultModel> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            WithdrawMoneyResultModel model = response.body();

                            // A positive error code shows the server message as a plain notice.
                            // Otherwise the message appears as a success dialog, with non-bold
                            // 17-size text in the main color.
                            if (model.error > 0) {
                                MessageDialog.show(InviteActivity.this, "提示", model.message);
                            } else {
                                MessageDialog.show(InviteActivity.this, "提现成功", model.message, "知道了")
                                        .setOnOkButtonClickListener((AlertDialog, v) -> {
                                            return false;
                                        }).setMessageTextInfo(new TextInfo().setBold(false).setFontSize(17).setFontColor(getResources().getColor(R.color.main_color)));
                            }
                            // Reloads invite info after any response with a body, so balance and
                            // status reflect the attempt whether it succeeded or not.
                            loadInviteInfo();
                        } else {
                            MessageDialog.show(InviteActivity.this, "提示", response.message());
                            AppLogger.error("GoldsServiceBackend getAccountInfo failed1,%s", response.message());
                        }
                    }

                    @Override
                    public void handleFailure(Call<WithdrawMoneyResultModel> call, Throwable t) {
                        ToastUtils.showActivityToast(InviteActivity.this, "网络异常，请稍候再试");
                    }
                });
    }

    /**
     * Builds the list adapter in onBind and fills it from its own request, so the dialog opens
     * empty and its rows appear when the response arrives; on failure the list stays empty.
     */
    private void showIncomeBreakdown() {
        CustomDialog.build(this, R.layout.dialog_invite_income_breakdown, new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View view) {
                        view.findViewById(R.id.img_close).setOnClickListener(v -> onCloseClick(dialog, v));
                        RecyclerView rcView = view.findViewById(R.id.rc_dialog_income);
                        rcView.setLayoutManager(new LinearLayoutManager(InviteActivity.this));
                        IncomeBreakdownAdapter incomeBreakdownAdapter = new IncomeBreakdownAdapter();
                        incomeBreakdownAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                // Only the invite button inside a row reacts; it closes the dialog
                                // and starts sharing.
                                if (view.getId() == R.id.tv_item_invite) {
                                    report("clickIncomeBreakdownDialogInvite", "click", null);
                                    dialog.doDismiss();
                                    shareInviteContent();
                                }
                            }
                        });
                        rcView.setAdapter(incomeBreakdownAdapter);

                        //获取列表数据
                        TimeUtils api = NetworkHelper.getApiRetrofit().create(TimeUtils.class);
                        api.incomeBreakdown().enqueue(new ActivityCallback<IncomeBreakdownAllModel>(InviteActivity.this) {
                            @Override
                            public void handleResponse(Call<IncomeBreakdownAllModel> call, Response<IncomeBreakdownAllModel> response) {
                                if (response == null) {
                                    return;
                                }
                                IncomeBreakdownAllModel incomeBreakdownAllModel = response.body();

                                if (incomeBreakdownAllModel == null) {
                                    return;
                                }
                                // Copies the server list so an extra row can be appended without
                                // changing the model. When the breakdown is not completed, an
                                // IncomeBreakdownModel(false) row goes at the end.
                                List<IncomeBreakdownModel> totalList = new ArrayList<>(incomeBreakdownAllModel.modelList);
                                if (!incomeBreakdownAllModel.completed) {
                                    totalList.add(new IncomeBreakdownModel(false));
                                }
                                incomeBreakdownAdapter.setNewData(totalList);
                            }

                            @Override
                            public void handleFailure(Call<IncomeBreakdownAllModel> call, Throwable t) {

                            }
                        });
                    }

                    private void onCloseClick(CustomDialog dialog, View v) {
                        report("clickIncomeBreakdownDialogClose", "click", null);
                        dialog.doDismiss();
                    }

                }).setCancelable(true)
                .setOnShowListener(this::onIncomeDialogShown).show();
    }

    private void onIncomeDialogShown(BaseDialog alertDialog) {
        report("IncomeBreakdownDialogInviteShow", "show", null);
    }

    /**
     * Needs loaded rules, so it does nothing before the first response.
     */
    private void showRuleDialog() {
        if (infoModel == null) {
            return;
        }
        CustomDialog.build(this, R.layout.dialog_rule, new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View view) {
                        TextView descView = view.findViewById(R.id.tv_dialog_desc);
                        // Scrolling movement lets long HTML rules scroll inside the text view.
                        descView.setMovementMethod(ScrollingMovementMethod.getInstance());

                        descView.setText(Html.fromHtml(infoModel.rules));
                        view.findViewById(R.id.tv_sure).setOnClickListener(v -> onButtonClick(dialog, v));
                        view.findViewById(R.id.img_dialog_close).setOnClickListener(v -> onCloseClick(dialog, v));
                    }

                    private void onButtonClick(CustomDialog dialog, View v) {
                        report("clickRuleDialogSure", "click", null);
                        dialog.doDismiss();
                    }

                    private void onCloseClick(CustomDialog dialog, View v) {
                        report("clickRuleDialogClose", "click", null);
                        dialog.doDismiss();
                    }
                }).setCancelable(true)
                .setOnShowListener(this::onRuleDialogShown).show();
    }

    private void onRuleDialogShown(BaseDialog alertDialog) {
        report("RuleDialogShow", "show", null);
    }

    // Blocking load; Glide refuses it on the main thread, and any failure gives null.
    private Bitmap loadBitmap(String url) {
        try {
            return Glide.with(this).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds the QR poster: the background image with a QR code drawn into a fixed box, saved as a
     * PNG in the app's external files directory. It blocks on image loads, so loadInviteInfo runs
     * it on an io thread.
     */
    private void createShareImage() {
        if (infoModel == null) {
            return;
        }
        // The name joins the MD5 of the background URL with the MD5 of the QR URL, so each pair
        // maps to one file and an existing file is reused without regenerating.
        String fileName = getExternalFilesDir(null) + File.separator + AppServer.md5(infoModel.share_img_bg) + "_" + AppServer.md5(infoModel.qrcode_url) + ".png";
        // The field is set before the existence check, so a reused file is also the one sharing
        // sends.
        shareImageFile = new File(fileName);
        if (shareImageFile.exists()) {
            Logger.logInfo("xxq", "二维码图片已经生成准备好: shareImageFile = " + shareImageFile.getAbsolutePath());
            return;
        }

        // The same URL is tried a second time before giving up.
        Bitmap bgBitmap = loadBitmap(infoModel.share_img_bg);
        if (bgBitmap == null) {
            bgBitmap = loadBitmap(infoModel.share_img_bg);
        }
        if (bgBitmap == null) {
            return;
        }
        int bgWidth = bgBitmap.getWidth();
        int bgHeight = bgBitmap.getHeight();

        // The box scales a 360x640 reference layout, with x from 109 to 251 and y from 280 to 422.
        // For a 720x1280 background: left 218, right 502, top 560, bottom 844, giving a 284x284 QR
        // code drawn at (218, 560).
        int marginTop = 280 * bgHeight / 640;
        int marginLeft = 109 * bgWidth / 360;
        int marginRight = 251 * bgWidth / 360;
        int marginBottom = 422 * bgHeight / 640;

        Bitmap qrcodeBitmap = QrCodeUtils.createQrCode(infoModel.qrcode_url, marginRight - marginLeft, marginBottom - marginTop);
        if (qrcodeBitmap == null) {
            return;
        }

        // Draws into a new bitmap of the background's size and config; Canvas needs a mutable
        // bitmap, which createBitmap returns.
        Bitmap temp = Bitmap.createBitmap(bgWidth, bgHeight, bgBitmap.getConfig());
        Canvas canvas = new Canvas(temp);
        canvas.drawBitmap(bgBitmap, new Matrix(), null);
        canvas.drawBitmap(qrcodeBitmap, marginLeft, marginTop, null);

        boolean isSaveSuccess = FileUtils.saveBitmap(temp, shareImageFile);
        Logger.logInfo("xxq", "createShareQrcodeImage: isSaveSuccess =  " + isSaveSuccess + " 路径" + shareImageFile.getAbsolutePath());
        // The bitmaps are recycled only after a successful save.
        if (isSaveSuccess) {
            bgBitmap.recycle();
            qrcodeBitmap.recycle();
            temp.recycle();
        }
    }

    /**
     * Left-pads to two digits: 7 gives "07", 12 stays "12", and values of 100 or more keep all
     * their digits.
     */
    private String formatTwoDigits(long time) {
        return time < 10 ? "0" + time : time + "";
    }

    /**
     * Counts down from times seconds to zero, once per second, replacing any earlier countdown.
     * intervalRange(1, times + 1) emits 1..times+1 and the map turns that into times..0, so times
     * = 3 shows 3, 2, 1, 0. onBackpressureLatest keeps only the newest tick if the main thread
     * falls behind.
     */
    private void startCountdown(int times) {
        removeDispose(countdownDisposable);
        addDispose(countdownDisposable = Flowable.intervalRange(1, times + 1, 0, 1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .map(num -> times + 1 - num)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(num -> {
                    // Splits the remaining seconds into parts: 90061 gives 1 day, 1 hour, 1 minute
                    // and 1 second.
                    days = num / (24 * 60 * 60);
                    hours = (num % (24 * 60 * 60)) / (60 * 60);
                    minutes = (num % (60 * 60)) / 60;
                    seconds = num % 60;
                    dayView.setText(formatTwoDigits(days));
                    hourView.setText(formatTwoDigits(hours));
                    minuteView.setText(formatTwoDigits(minutes));
                    secondView.setText(formatTwoDigits(seconds));
                    // At zero the finished subscription is removed from the disposable set.
                    if (num == 0) {
                        removeDispose(countdownDisposable);
                    }
                }));
    }

    /**
     * Send dialog for text sharing. The pending reward card timer is dropped first so the card
     * does not appear over this dialog; tapping outside does not close it, but back does.
     */
    private void showInviteSendDialog(String inviteText) {
        removeDispose(rewardDelayDisposable);
        CustomDialog.build(this, R.layout.dialog_at_once_invite, new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View view) {
                        LoadImageView sendView = view.findViewById(R.id.img_send_bt);
                        sendBtAnimator = AnimationUtils.createPulseAnimator(sendView);
                        sendBtAnimator.start();
                        sendView.setOnClickListener(v -> onSendClick(inviteText, dialog, v));
                        view.findViewById(R.id.img_dialog_close).setOnClickListener(v -> onCloseClick(dialog, v));
                        TextView popTipsView = view.findViewById(R.id.tv_pop_tips);

                        // The corner hint shows only while the claim count kept by
                        // claimInviteReward is below 2, and only when the share guide gave a hint.
                        if (MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).decodeInt("key_click_invite_bt_to_wx_" + AppServer.getUid() + pid) < 2
                                && !TextUtils.isEmpty(shareCornerText)) {
                            popTipsView.setVisibility(View.VISIBLE);
                            popTipsView.setText(shareCornerText);
                        } else {
                            popTipsView.setVisibility(View.GONE);
                        }
                    }

                    // Sends before dismissing; sendInviteText copies the text, opens the share and
                    // sets pendingRewardCheck.
                    private void onSendClick(String inviteText, CustomDialog dialog, View v) {
                        report("clickInviteDialogSend", "click", null);
                        sendInviteText(inviteText);
                        dialog.doDismiss();
                    }

                    private void onCloseClick(CustomDialog dialog, View v) {
                        report("clickInviteDialogClose", "click", null);
                        dialog.doDismiss();
                    }
                }).setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setOnShowListener(this::onInviteDialogShown)
                .setOnDismissListener(this::stopAtOnceAnimator).show();
    }

    private void onInviteDialogShown(BaseDialog alertDialog) {
        report("InviteDialogShow", "show", null);
    }

    /**
     * Dismiss listener of the send dialog: stops the send button pulse that onBind started and
     * clears it, so the next dialog builds a new one.
     */
    private void stopAtOnceAnimator() {
        if (sendBtAnimator != null) {
            sendBtAnimator.cancel();
            sendBtAnimator = null;
        }
    }

    /**
     * Share-guide reward card with an HTML title, a description and a pulsing button that shares.
     * It is called from an Rx Consumer, which may throw, and the timer value is passed along
     * unchanged.
     */
    private void showRewardDialog(String dialogContentHtml, String dialogContentDesc, String dialogBtTitle, Long time) throws Exception {
        CustomDialog.build(this, R.layout.dialog_invite_reward, new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View view) {
                        TextView titleView = view.findViewById(R.id.tv_dialog_title);
                        titleView.setText(Html.fromHtml(dialogContentHtml));
                        LoadImageView lightView = view.findViewById(R.id.img_light);
                        rewardLightAnimator = AnimationUtils.createLightAnimator(lightView);
                        rewardLightAnimator.start();

                        TextView contentView = view.findViewById(R.id.tv_red_desc);
                        contentView.setText(dialogContentDesc);

                        TextView bt = view.findViewById(R.id.tv_bt);
                        rewardAnimator = AnimationUtils.createPulseAnimator(bt);
                        rewardAnimator.start();
                        bt.setText(dialogBtTitle);

                        bt.setOnClickListener(v -> onButtonClick(dialog, v));
                        view.findViewById(R.id.img_close).setOnClickListener(v -> onCloseClick(dialog, v));
                    }

                    private void onButtonClick(CustomDialog dialog, View v) {
                        report("InviteRewardDialogBt", "click", null);
                        shareInviteContent();
                        if (dialog != null) {
                            dialog.doDismiss();
                        }
                    }

                    private void onCloseClick(CustomDialog dialog, View v) {
                        report("InviteRewardDialogClose", "click", null);
                        if (dialog != null) {
                            dialog.doDismiss();
                        }
                    }
                }).setCancelable(true)
                .setOnShowListener(this::onRewardDialogShown)
                .setOnDismissListener(this::stopRewardAnimators)
                .show();
    }

    /**
     * Dismiss listener of the reward card; stops both of its animators and clears the fields so a
     * later card builds fresh ones.
     */
    private void stopRewardAnimators() {
        if (rewardLightAnimator != null) {
            rewardLightAnimator.cancel();
            rewardLightAnimator = null;
        }

        if (rewardAnimator != null) {
            rewardAnimator.cancel();
            rewardAnimator = null;
        }
    }

    private void onRewardDialogShown(BaseDialog alertDialog) {
        report("InviteRewardDialogShow", "show", null);

        // Counts this showing under the same key that scheduleRewardDialog checks against a limit
        // of 1.
        DayNumCache.incrementDailyCount("KEY_SHOW_INVITE_REWARD_DIALOG" + AppServer.getUid() + pid);
    }

    /**
     * Announces money earned from invited friends with the user's avatar, the formatted balance
     * and the friend count; bindInviteInfoFields opens it when new_friend_notice is set.
     */
    private void showGetMoneyDialog(String moneyCount, String friendCount) {
        if (infoModel == null) {
            return;
        }
        CustomDialog.build(this, R.layout.dialog_invite_get_money, new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View view) {
                        LoadImageView headImg = view.findViewById(R.id.img_head);
                        headImg.updateFixedSize()
                                .setBorder(DisplayUtils.dip2px(1.5f), Color.parseColor("#FFE4C4"))
                                .setImage(infoModel.avatar);

                        TextView moneyView = view.findViewById(R.id.tv_money);
                        SpanBuilder moneyText = SpanBuilder.create().append(moneyCount)
                                .typeface(TypefaceManager.getInstance(InviteActivity.this).getNumberTypeface())
                                .build();
                        moneyView.setText(moneyText);

                        TextView textView = view.findViewById(R.id.tv_invite_number);

                        // The label is drawn in one color, and the count and its suffix in
                        // another.
                        SpanBuilder text = SpanBuilder.create().append("成功邀请 ")
                                .color(R.color.color_8B1E00)
                                .append(friendCount)
                                .color(R.color.color_FE3B55)
                                .append(" 位好友")
                                .color(R.color.color_FE3B55)
                                .build();

                        textView.setText(text);

                        view.findViewById(R.id.tv_bt).setOnClickListener(v -> onButtonClick(dialog, v));
                        view.findViewById(R.id.img_close).setOnClickListener(v -> onCloseClick(dialog, v));
                    }

                    private void onButtonClick(CustomDialog dialog, View v) {
                        report("clickGetMoneyDialogBt", "click", null);
                        dialog.doDismiss();
                    }

                    private void onCloseClick(CustomDialog dialog, View v) {
                        report("clickGetMoneyDialogClose", "click", null);
                        dialog.doDismiss();
                    }
                }).setCancelable(true)
                .setOnShowListener(this::onGetMoneyDialogShown).show();
    }

    private void onGetMoneyDialogShown(BaseDialog alertDialog) {
        report("GetMoneyDialogShow", "show", null);
    }

    /**
     * Copies the invite text, opens the app share and marks a pending reward check for onStop. It
     * also adds to the reward card's daily count and drops the card's pending timer, so sending
     * suppresses the card under that daily limit.
     */
    private void sendInviteText(String inviteText) {
        if (TextUtils.isEmpty(inviteText)) {
            return;
        }
        DayNumCache.incrementDailyCount("KEY_SHOW_INVITE_REWARD_DIALOG" + AppServer.getUid() + pid);
        removeDispose(rewardDelayDisposable);
        ClipboardUtils.copyToClipboard(inviteText);
        ShareUtils.shareApp(this);
        pendingRewardCheck = true;
    }

    /**
     * Fetches invite info. A response without a body is ignored, leaving the earlier model and
     * views as they were; a failure is only logged.
     */
    private void loadInviteInfo() {
        TimeUtils api = NetworkHelper.getApiRetrofit().create(TimeUtils.class);
        api.inviteInfo().enqueue(new ActivityCallback<InviteActivityInfoModel>(this) {

            @Override
            public void handleResponse(Call<InviteActivityInfoModel> call, Response<InviteActivityInfoModel> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                // Each response replaces the whole model and rebinds every view, timer and dialog
                // trigger from it.
                infoModel = response.body();
                bindInviteInfoFields();
                // The QR poster is only needed for the "qrcode" method. Creating it is scheduled on
                // the io scheduler, so the blocking image load and file write run off the main thread.
                if (TextUtils.equals(infoModel.share_method, "qrcode")) {
                    Schedulers.io().scheduleDirect(() -> {
                        startShareImage();
                    });
                }

            }

            private void startShareImage() {
                createShareImage();
            }

            @Override
            public void handleFailure(Call<InviteActivityInfoModel> call, Throwable t) {
                Logger.logInfo("xxq", "onSafeFailure: ");
            }
        });
    }

    /**
     * Adds one to a per-user, per-pid claim count in MMKV and asks the server for a share reward
     * only when the new count is 1 or 2, so only the first two claims reach the server. The count
     * is stored before that check, so later claims still raise it, and the corner hint stays
     * hidden once it reaches 2.
     */
    private void claimInviteReward() {
        int clickCount = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).decodeInt("key_click_invite_bt_to_wx_" + AppServer.getUid() + pid) + 1;
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode("key_click_invite_bt_to_wx_" + AppServer.getUid() + pid, clickCount);
        if (clickCount < 1 || clickCount > 2) {
            return;
        }
        TimeUtils api = NetworkHelper.getApiRetrofit().create(TimeUtils.class);
        api.inviteReward().enqueue(new ActivityCallback<InviteRewardModel>(this) {
            @Override
            public void handleResponse(Call<InviteRewardModel> call, Response<InviteRewardModel> response) {
                // Unsuccessful responses, missing bodies and rewards without success are dropped
                // silently; only a success opens the success dialog.
                if (response == null || !response.isSuccessful()) {
                    return;
                }
                InviteRewardModel rewardModel = response.body();
                if (rewardModel == null || !rewardModel.success) {
                    return;
                }
                showRewardSuccessDialog(rewardModel);
            }

            @Override
            public void handleFailure(Call<InviteRewardModel> call, Throwable t) {
            }
        });
    }

    /**
     * Created on first request and kept for the life of the activity.
     */
    @Override
    public CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null)
            compositeDisposable = new CompositeDisposable();
        return compositeDisposable;
    }

    /**
     * Shows the reward card 5 seconds after a bind, unless its daily count has reached 1. A new
     * bind replaces the pending timer, so at most one card is pending.
     */
    private void scheduleRewardDialog(final String contentHtml, final String contentDesc, final String dialogBtTitle) {
        if (DayNumCache.isDailyLimitReached("KEY_SHOW_INVITE_REWARD_DIALOG" + AppServer.getUid() + pid, 1)) {
            return;
        }
        removeDispose(rewardDelayDisposable);
        addDispose(rewardDelayDisposable = Observable.timer(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> showRewardDialog(contentHtml, contentDesc, dialogBtTitle, time)));
    }

    /**
     * Reuses the friend-money layout with its own title, the reward balance and the HTML
     * description and button from the reward response.
     */
    private void showRewardSuccessDialog(InviteRewardModel rewardModel) {
        CustomDialog.build(this, R.layout.dialog_invite_get_money, new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View view) {
                        LoadImageView headImg = view.findViewById(R.id.img_head);
                        headImg.updateFixedSize()
                                .setBorder(DisplayUtils.dip2px(1.5f), Color.parseColor("#FFE4C4"))
                                .setImage(infoModel.avatar);
                        TextView titleView = view.findViewById(R.id.tv_title);
                        titleView.setText("分享成功，有现金入账");

                        TextView moneyView = view.findViewById(R.id.tv_money);
                        SpanBuilder moneyText = SpanBuilder.create().append(rewardModel.got_balance)
                                .typeface(TypefaceManager.getInstance(InviteActivity.this).getNumberTypeface())
                                .build();
                        moneyView.setText(moneyText);

                        TextView textView = view.findViewById(R.id.tv_invite_number);
                        textView.setText(Html.fromHtml(rewardModel.desc));

                        TextView buttonView = view.findViewById(R.id.tv_bt);
                        buttonView.setText(Html.fromHtml(rewardModel.button));
                        buttonView.setOnClickListener(v -> onButtonClick(rewardModel, dialog, v));
                        view.findViewById(R.id.img_close).setOnClickListener(v -> onCloseClick(dialog, v));
                    }

                    private void onButtonClick(InviteRewardModel rewardModel, CustomDialog dialog, View v) {
                        report("InviteRewardSuccessDialogBt", "click", null);

                        // A "share" action shares again. The text method sends directly without
                        // the send dialog and sets a new pending check; any other method goes
                        // through shareInviteContent.
                        if (TextUtils.equals(rewardModel.action, "share") && infoModel != null) {
                            if (TextUtils.equals(infoModel.share_method, "text")) {
                                sendInviteText(infoModel.share_text);
                            } else {
                                shareInviteContent();
                            }
                        }
                        dialog.doDismiss();
                    }

                    private void onCloseClick(CustomDialog dialog, View v) {
                        report("InviteRewardSuccessDialogClose", "click", null);
                        dialog.doDismiss();
                    }
                }).setCancelable(true)
                .setOnShowListener(this::onRewardSuccessShown).show();
    }

    private void onRewardSuccessShown(BaseDialog alertDialog) {
        report("InviteRewardSuccessDialogShow", "show", null);
    }

    /**
     * Dismiss listener of the multiplier dialog. It stops that dialog's pulse and button
     * countdown, then counts from reward_base to reward_base * times; for example, base 100 and
     * times 3 count from 100 to 300.
     */
    private void showDoubleCardNumber() {
        if (multipleAnimator != null) {
            multipleAnimator.cancel();
            multipleAnimator = null;
        }
        removeDispose(doubleCardDisposable);

        if (doubleCardModel != null) {
            showMultipleNumDialog(doubleCardModel.reward_base, doubleCardModel.reward_base * doubleCardModel.times);
        }
    }

    /**
     * NumberCountDialog runs the fade-in, the count and the fade-out, then dismisses this dialog,
     * which fires onMultipleNumDismissed.
     */
    private void showMultipleNumDialog(int startNum, int endNum) {
        CustomDialog.build(this, R.layout.dialog_scroll_multiple_num, new NumberCountDialog(this, startNum, endNum))
                .setOnShowListener(this::onMultipleDialogShown)
                .setOnDismissListener(this::onMultipleNumDismissed)
                .setCancelable(true)
                .show();
    }

    private void onMultipleDialogShown(BaseDialog alertDialog) {
        report("MultipleNumDialog", "show", null);
    }

    /**
     * After the count, the model's multiplier card is cleared, and the normal status text and
     * header image replace the pre_ versions shown while the card was pending.
     */
    private void onMultipleNumDismissed() {
        if (infoModel != null) {
            infoModel.inviteDoubleCardModel = null;
            if (!TextUtils.isEmpty(infoModel.status_desc)) {
                inviteTipsView.setText(Html.fromHtml(infoModel.status_desc));
            }
            loadTopImage(infoModel.head_image);
        }
    }

    /**
     * Multiplier announcement with a Lottie animation, a pulsing button and a 3-second auto-close;
     * its dismiss listener starts the number count.
     */
    private void showDoubledDialog(int times, Long reward) throws Exception {
        CustomDialog.build(this, R.layout.dialog_invite_doubled, new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View view) {
                        ConstraintLayout contentLayout = view.findViewById(R.id.cl_dialog_content);
                        LottieAnimationView animateView = view.findViewById(R.id.img_animate);
                        ImageView closeView = view.findViewById(R.id.img_dialog_close);
                        // Reveals the content and close button once playback passes 350 ms.
                        // Elapsed time is the duration times the animated fraction, so 0.4 of a
                        // 1000 ms animation is 400 ms and triggers the reveal.
                        animateView.addAnimatorUpdateListener(animation -> {
                            float percent = (float) animation.getAnimatedValue();
                            int time = (int) (animation.getDuration() * percent);
                            if (contentLayout.getVisibility() != View.VISIBLE && time > 350) {
                                contentLayout.setVisibility(View.VISIBLE);
                                closeView.setVisibility(View.VISIBLE);
                            }
                        });
                        TextView tvDesc = view.findViewById(R.id.tv_desc);
                        SpanBuilder text = SpanBuilder.create().append("优质用户限时福利")
                                .color(R.color.color_8B1E00)
                                .size(16)
                                .append("\n")
                                .append("现在邀请新用户")
                                .color(R.color.color_8B1E00)
                                .size(20)
                                .style(FontStyle.BOLD)
                                .append("奖金x" + times + "倍")
                                .color(R.color.color_FE3B55)
                                .size(20)
                                .style(FontStyle.BOLD)
                                .build();
                        tvDesc.setText(text);

                        TextView multipleNumView = view.findViewById(R.id.tv_multiple_num);
                        SpanBuilder multipleText = SpanBuilder.create().append(times + "")
                                .typeface(TypefaceManager.getInstance(InviteActivity.this).getNumberTypeface())
                                .build();
                        multipleNumView.setText(multipleText);

                        view.findViewById(R.id.img_dialog_close).setOnClickListener(v -> onCloseClick(dialog, v));

                        TextView btView = view.findViewById(R.id.tv_bt);
                        btView.setOnClickListener(v -> onButtonClick(dialog, v));

                        multipleAnimator = AnimationUtils.createPulseAnimator(btView);
                        multipleAnimator.start();

                        // 按钮上倒数 3..0 秒，归零后自动关闭
                        int countTime = 3;
                        // Uses the same intervalRange mapping as startCountdown, so the button
                        // shows 3s, 2s, 1s, 0s; closing at zero fires showDoubleCardNumber just as
                        // a tap would.
                        removeDispose(doubleCardDisposable);
                        addDispose(doubleCardDisposable = Flowable.intervalRange(1, countTime + 1, 0, 1, TimeUnit.SECONDS)
                                .onBackpressureLatest()
                                .map(num -> countTime + 1 - num)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(num -> {
                                    btView.setText(String.format("开心收下 %ds", num));
                                    if (num == 0 && dialog != null) {
                                        dialog.doDismiss();
                                    }
                                }));

                        animateView.playAnimation();
                    }

                    private void onButtonClick(CustomDialog dialog, View v) {
                        report("InviteDoubledDialog", "clickBt", null);
                        if (dialog != null) {
                            dialog.doDismiss();
                        }
                    }

                    private void onCloseClick(CustomDialog dialog, View v) {
                        report("InviteDoubledDialog", "clickClose", null);
                        if (dialog != null) {
                            dialog.doDismiss();
                        }
                    }
                }).setOnShowListener(this::onDoubledDialogShown)
                .setOnDismissListener(this::showDoubleCardNumber)
                .setCancelable(true)
                .show();
    }

    private void onDoubledDialogShown(BaseDialog alertDialog) {
        report("InviteDoubledDialog", "show", null);
    }

    /**
     * Replaces the reward card with the multiplier dialog. The card's timer is dropped and its
     * daily count is raised, then the multiplier dialog opens after 2.5 seconds, replacing any
     * pending one.
     */
    private void scheduleDoubleCard(int times) {
        removeDispose(rewardDelayDisposable);
        DayNumCache.incrementDailyCount("KEY_SHOW_INVITE_REWARD_DIALOG" + AppServer.getUid() + pid);
        removeDispose(doubleCardDelayDisposable);
        addDispose(doubleCardDelayDisposable = Observable.timer(2500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> showDoubledDialog(times, time)));
    }

    /**
     * Sizes the header to the full real screen width at a 360:150 ratio, so 1080 px wide gives 450
     * px high; empty URLs are skipped.
     */
    private void loadTopImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            int screenWidth = DisplayUtils.getRealScreenWidth(this);
            int width = screenWidth;
            int height = width * 150 / 360;
            ViewUtils.setViewSize(topImage, width, height);
            topImage.setOverrideSize(width, height).setImage(url);
        }
    }

    /**
     * Binds the whole model to the page. Order matters: status_desc is set first and may be
     * overwritten by the multiplier card's pre_status_desc further down, and scheduleDoubleCard
     * runs after scheduleRewardDialog so it can cancel that card's timer.
     */
    private void bindInviteInfoFields() {
        if (infoModel == null) {
            return;
        }
        // pid is taken first because the MMKV and daily-count keys used below depend on it.
        pid = infoModel.pid;
        SpanBuilder.Builder moneyText;

        if (!TextUtils.isEmpty(infoModel.status_desc)) {
            inviteTipsView.setText(Html.fromHtml(infoModel.status_desc));
        }

        // Edited in the status branches and applied once after them.
        ConstraintLayout.LayoutParams rightImageParams = (ConstraintLayout.LayoutParams) inviteRightImage.getLayoutParams();

        // Status 3 shows only the right image, anchored to img_center, with the light animation
        // behind it and the balance at size 24.
        if (infoModel.status == 3) {
            lightImage.setVisibility(View.VISIBLE);
            if (lightAnimator == null) {
                lightImage.setImage(R.mipmap.bg_invite_content_img_light);
                lightAnimator = AnimationUtils.createLightAnimator(lightImage);
                lightAnimator.start();
            }
            inviteLeftImage.setVisibility(View.GONE);
            inviteCenterImage.setVisibility(View.GONE);
            inviteRightImage.setVisibility(View.VISIBLE);
            rightImageParams.leftToLeft = R.id.img_center;

            moneyText = SpanBuilder.create().append(infoModel.got_balance)
                    .typeface(TypefaceManager.getInstance(InviteActivity.this).getNumberTypeface())
                    .size(24);
            moneyUnitView.setVisibility(View.VISIBLE);
        } else {
            lightImage.setVisibility(View.GONE);
            inviteLeftImage.setVisibility(View.VISIBLE);
            inviteCenterImage.setVisibility(View.VISIBLE);
            inviteRightImage.setVisibility(View.VISIBLE);
            // -1 is ConstraintLayout's unset value; it removes the anchor set for status 3.
            rightImageParams.leftToLeft = -1;

            // Statuses 1 and 4 show a small "cash reward" label with wider drawable padding and no
            // unit. Other statuses show the balance with narrower padding and the unit.
            if (infoModel.status == 1 || infoModel.status == 4) {
                moneyText = SpanBuilder.create().append("现金奖励").size(12);
                ViewUtils.setDrawablePadding(howMoneyView, DisplayUtils.dip2px(10));
                moneyUnitView.setVisibility(View.GONE);
            } else {
                ViewUtils.setDrawablePadding(howMoneyView, DisplayUtils.dip2px(5));

                moneyText = SpanBuilder.create().append(infoModel.got_balance)
                        .typeface(TypefaceManager.getInstance(InviteActivity.this).getNumberTypeface())
                        .size(24);
                moneyUnitView.setVisibility(View.VISIBLE);
            }

        }

        if (infoModel.shareGuideModel != null) {
            if (!TextUtils.isEmpty(infoModel.shareGuideModel.button_text)) {
                atOnceInviteView.setText(infoModel.shareGuideModel.button_text);
            }
        }

        // Reset on each bind so a disabled guide leaves no stale hint for the send dialog.
        shareCornerText = "";
        if (infoModel.shareGuideModel != null
                && infoModel.shareGuideModel.enable
        ) {
            shareCornerText = infoModel.shareGuideModel.corner_text;
            popTipsView.setText(shareCornerText);
            // The page hint is made visible only while fewer than two claims have been counted.
            if (MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).decodeInt("key_click_invite_bt_to_wx_" + AppServer.getUid() + pid) < 2) {
                popTipsView.setVisibility(View.VISIBLE);
            }
        } else {
            popTipsView.setVisibility(View.GONE);
        }

        // The status branch chose the money text builder; it is built once here.
        howMoneyView.setText(moneyText.build());

        inviteRightImage.setLayoutParams(rightImageParams);

        // Restarts the countdown from left_time seconds, replacing the running one.
        startCountdown(infoModel.left_time);

        if (TextUtils.isEmpty(infoModel.invite_code)) {
            inviteCodeView.setVisibility(View.GONE);
            copyInviteView.setVisibility(View.GONE);
        } else {
            inviteCodeView.setVisibility(View.VISIBLE);
            copyInviteView.setVisibility(View.VISIBLE);
            inviteCodeView.setText(infoModel.invite_code);
        }

        // Completion tips take over the code view and hide the copy button, whatever the invite
        // code was.
        if (!TextUtils.isEmpty(infoModel.hasCompleteTips)) {
            inviteCodeView.setVisibility(View.VISIBLE);
            copyInviteView.setVisibility(View.GONE);
            inviteCodeView.setText(infoModel.hasCompleteTips);
        }

        // Normalizes the balance to two decimals: empty gives "0.00", "12" gives "12.00", "3.5"
        // gives "3.50", and "7.25" stays as is.
        String moneyCount = infoModel.got_balance;
        if (TextUtils.isEmpty(moneyCount)) {
            moneyCount = "0.00";
        }
        if (!moneyCount.contains(".")) {
            moneyCount += ".00";
        } else {
            String[] splits = moneyCount.split("\\.");
            if (splits.length == 2) {
                if (splits[1].length() == 0) {
                    moneyCount += "00";
                } else if (splits[1].length() == 1) {
                    moneyCount += "0";
                }
            }
        }
        SpanBuilder moneyNumText = SpanBuilder.create().append(moneyCount)
                .typeface(TypefaceManager.getInstance(InviteActivity.this).getNumberTypeface())
                .size(40).build();

        inviteMoneyView.setText(moneyNumText);

        skillImage.setImage(infoModel.skill_image);
        skillText.setText(Html.fromHtml(infoModel.skills));
        if (infoModel.new_friend_notice) {
            // The friend-money dialog receives the formatted balance, not the raw one.
            showGetMoneyDialog(moneyCount, infoModel.friend_count);
        }

        // The banner is stopped while its list is refilled in place, then restarted with the new
        // entries.
        marqueeBanner.stop();
        marqueeList.clear();
        marqueeList.addAll(infoModel.marqueeList);
        marqueeAdapter.notifyDataSetChanged();
        marqueeBanner.start();

        if (infoModel.shareGuideModel != null && infoModel.shareGuideModel.enable) {
            scheduleRewardDialog(infoModel.shareGuideModel.card_title, infoModel.shareGuideModel.redpacket, infoModel.shareGuideModel.card_button);
        }

        // The header uses the multiplier card's pre_head_image while a card is shown, otherwise
        // head_image; the normal image comes back when the count dialog closes.
        String headImageUrl = "";
        doubleCardModel = null;
        if (infoModel.inviteDoubleCardModel != null && infoModel.inviteDoubleCardModel.show) {
            doubleCardModel = infoModel.inviteDoubleCardModel;
            if (!TextUtils.isEmpty(doubleCardModel.pre_status_desc)) {
                inviteTipsView.setText(Html.fromHtml(doubleCardModel.pre_status_desc));
            }

            if (!TextUtils.isEmpty(doubleCardModel.pre_head_image)) {
                headImageUrl = doubleCardModel.pre_head_image;
            }

            scheduleDoubleCard(doubleCardModel.times);
        }

        if (TextUtils.isEmpty(headImageUrl)) {
            headImageUrl = infoModel.head_image;
        }

        if (!TextUtils.isEmpty(headImageUrl)) {
            loadTopImage(headImageUrl);
        }

    }

    /**
     * The text method opens the send dialog, which sets the pending check only when the user
     * sends. The qrcode method shares the poster file at once and sets the check directly. Any
     * other method does nothing.
     */
    private void shareInviteContent() {
        if (infoModel == null) {
            return;
        }
        if (TextUtils.equals(infoModel.share_method, "text")) {
            if (!TextUtils.isEmpty(infoModel.share_text)) {
                showInviteSendDialog(infoModel.share_text);
            }
        } else if (TextUtils.equals(infoModel.share_method, "qrcode")) {
            pendingRewardCheck = true;
            ShareUtils.shareImage(this, shareImageFile);
        }
    }

    /**
     * Subscription bookkeeping goes through RxDisposeHelper, with this activity as the
     * DisposableHost.
     */
    public void addDispose(Disposable disposable) {
        RxDisposeHelper.addDisposable(this, disposable);
    }

    public void removeDispose(Disposable disposable) {
        RxDisposeHelper.removeDisposable(this, disposable);
    }

    @Override
    public void unDispose() {
        RxDisposeHelper.clearDisposables(this);
    }

    /**
     * Sends clicks on every given view to this activity's onClick.
     */
    public void viewClick(View... views) {
        ViewClickBinder.bindClickListener(this, views);
    }

}
