/*
 * Serves as the common parent activity for the app's screens, turning EventBus events into
 * dialogs, network requests, ads, logins and screen launches. The navigation, client-popup and
 * rate handlers check that this instance is the tracker's top activity (or the one just below it)
 * before removing their sticky event, so only that screen acts on it; the login-required handler
 * removes its event first. Lifecycle callbacks register with EventBus in onStart, unregister in
 * onDestroy, and send a record through report(), which stamps it with the class name, the
 * referring screen and the start time. The class also runs WeChat and device login around a shared
 * loggingIn flag, runtime permission requests with a tips overlay, fragment helpers, and a touch
 * recorder that encodes gestures and reports them on each finger lift.
 */
package com.obbevel.mygold;

import static com.google.common.collect.ImmutableMap.of;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.djx.DJXSdk;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.lxj.xpopup.core.BasePopupView;
import com.obbevel.hongbaokd.R;
import com.obbevel.kdvideo.answer.model.LotteryConfigModel;
import com.obbevel.mygold.ad.InterstitialAdManager;
import com.obbevel.mygold.ad.RewardAd2;
import com.obbevel.mygold.ad.RewardAdManager;
import com.obbevel.mygold.buy.BuyActivity;
import com.obbevel.mygold.buy.BuyServiceBackend;
import com.obbevel.mygold.buy.DiscountDialogModel;
import com.obbevel.mygold.buy.DramaTabBuyInfoModel;
import com.obbevel.mygold.chat.AdRewardHelper;
import com.obbevel.mygold.chat.RedpackDialog;
import com.obbevel.mygold.chat.SoundPlayer;
import com.obbevel.mygold.chat.WithdrawOkDialog;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.dialog.BaseFullScreenViewBindingDialog;
import com.obbevel.mygold.drama.DramaActionListener;
import com.obbevel.mygold.login.LoginDialog;
import com.obbevel.mygold.message.GoRateMessage;
import com.obbevel.mygold.message.LoginDialogEvent;
import com.obbevel.mygold.permission.RequestPermissionModel;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.AppServerBackend;
import com.obbevel.mygold.service.UsersServiceBackend;
import com.obbevel.mygold.timer.NewPerson2Dialog;
import com.obbevel.mygold.timer.NewPerson6Dialog;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.ActivityChecker;
import com.obbevel.mygold.utils.ActivityTracker;
import com.obbevel.mygold.utils.AppUtils;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.DeviceInfoUtils;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.EventBusUtil;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.PickerConfig;
import com.obbevel.mygold.utils.PopupDialogs;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.view.imageview.view.LoadImageView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import invitecode.BindInviteCodeDialog;

import com.lxj.xpopup.XPopup;

import events.ActionPayload;
import events.AdPauseEvent;
import events.AdResumeEvent;
import events.DpReadyEvent;
import events.LoginEvent;
import events.LoginRequiredEvent;
import events.LogoutEvent;
import events.NavigateEvent;
import events.RefreshEvent;

import app.log.AppLogger;

import ui.realname.RealNameDialog;

import com.lxj.xpopup.enums.PopupAnimation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.kongzue.dialog.interfaces.OnNotificationClickListener;

import ui.popup.TextInfo;

import app.novel.StoryHelper;

import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.Notification;
import com.kongzue.dialog.v3.WaitDialog;

import api.LotteryApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.lottery.dialog.NineGridLotteryDialog;
import app.lottery.dialog.TurntableDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;


import ui.popup2.PopupListener;
import ui.popup2.PopupUtil;

/**
 * Subclasses inherit its EventBus subscribers, so any screen extending it can be the one that
 * reacts to a posted event. Fields are per instance unless static: activityStack, lastTouchTime
 * and deviceInfoCache are shared by all instances.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Sticky delivery means an event posted while no matching screen is registered waits until one
     * registers in onStart. When targetBelowTop is set only the activity directly beneath the top
     * one handles it; otherwise only the top activity does. A non-matching instance returns before
     * removing the event, so it stays pending for the right screen. After removal the action
     * string picks one branch; an action matching none is still removed and reported but does
     * nothing else.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void gotoPageWhenTop(@NonNull NavigateEvent navigateEvent) {
        // 查看弹出页面是否是top
        if (navigateEvent.targetBelowTop) {
            // The code treats the last entry as the top, so index size - 2 is the one just below
            // it: with [Main, Detail] and Detail on top, only Main passes; a list of one entry has
            // nothing below and every instance returns.
            List activityList = ActivityTracker.getInstance().getActivities();
            if (activityList.size() < 2 || activityList.get(activityList.size() - 2) != this) {
                return;
            }
        } else if (!isTopShowing()) {
            return;
        }

        {
            // Removing only after the gate passes is what lets the target instance consume the
            // event; removing it earlier would drop it for the screen it was meant for.
            EventBus.getDefault().removeStickyEvent(navigateEvent);
        }

        {
            // ImmutableMap.of rejects null values, so both params are turned into strings first; a
            // null param is reported as the text "null".
            report(navigateEvent.getAction(), "gotoPageWhenTop", of("param0", "" + navigateEvent.getParam0(), "param1", "" + navigateEvent.getParam1()));
        }

        if ("input_invite_code".equals(navigateEvent.getAction())) {
            new BindInviteCodeDialog(this, "");
            return;
        }

        // Param0 carries the lottery type and param1 the need value, both cast to String, so
        // params of another type throw ClassCastException here.
        if ("TurntableDialog".equals(navigateEvent.getAction())) {
            String type = (String) navigateEvent.getParam0();
            String need = (String) navigateEvent.getParam1();

            // 使用 LotteryApi 封装请求
            LotteryApi.request(this, need, type, new LotteryApi.LotteryCallback<LotteryConfigModel>() {
                @Override
                public void onResponse(LotteryConfigModel model) {
                    // A null model is ignored, and the failure callback below is empty, so in both
                    // cases nothing is shown and no error reaches the user.
                    if (model != null) {
                        // The need value is copied onto the model so the dialog has it alongside
                        // the server config.
                        model.need = need;
                        new TurntableDialog(BaseActivity.this, model).setListener(new PopupListener() {
                            @Override
                            public void onDismiss() {
                                // Closing the wheel posts RefreshEvent so subscribed screens
                                // reload their data.
                                EventBus.getDefault().post(new RefreshEvent());
                            }

                            @Override
                            public void onShow() {
                                // Inside this anonymous class "this" is the listener, not the
                                // activity, so the listener itself is handed to PopupUtil on show.
                                PopupUtil.setListener(this);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                }
            });
        } else if ("JiugonggeDialog".equals(navigateEvent.getAction()) || "luck_draw".equals(navigateEvent.getAction())) {
            String type = (String) navigateEvent.getParam0();
            String need = (String) navigateEvent.getParam1();

            // 使用 LotteryApi 封装请求
            LotteryApi.request(this, need, type, new LotteryResponseCallback(this, need, type));
        }
        else if ("intstAd".equals(navigateEvent.getAction())) {
            // Here param1 is passed first and param0 second, the reverse of the lottery actions.
            // Only onShow does work, posting AdPauseEvent; onMessage defers to the interface's
            // default and the close and load callbacks are empty.
            InterstitialAdManager.showAd(this, (String) navigateEvent.getParam1(), (String) navigateEvent.getParam0(), new InterstitialAdManager.InterstitialAdCallback() {
                @Override
                public void onShow(String msg) {
                    EventBus.getDefault().post(new AdPauseEvent());

                }

                @Override
                public void onMessage(String msg) {
                    InterstitialAdManager.InterstitialAdCallback.super.onMessage(msg);
                }

                @Override
                public void onClose() {

                }

                @Override
                public void onLoaded(boolean loaded) {

                }
            });
        }else if ("getreward".equals(navigateEvent.getAction())) {
            // Param0 is the reward type; the source is left empty.
            claimReward((String) navigateEvent.getParam0(), "");
        } else if (TextUtils.equals("select", navigateEvent.getAction())) {
            startActivity(new Intent(this,BuyActivity.class));
        } else if (TextUtils.equals("selectSign", navigateEvent.getAction())) {
            // MMKV mode 2 is its multi-process mode. A saved "signV3" type, written when the user
            // picks one in showSelectSignDialog, skips the picker and opens that type's dialog
            // directly.
            String signv3 = MMKV.defaultMMKV(2, null).getString("signV3", null);
            if(!Strings.isNullOrEmpty(signv3)) {
                showSignV3Dialog(signv3);
            }else {
                showSelectSignDialog();
            }
        } else if (TextUtils.equals("signv3", navigateEvent.getAction())) {
            // Param0 is the sign type forwarded to the sign-in dialog request.
            showSignV3Dialog((String) navigateEvent.getParam0());
        } else if (TextUtils.equals("login", navigateEvent.getAction())) {
            // With no param0 the dialog style comes from config; a param0 goes to the two-argument
            // overload, which forwards it into the style slot, so here it selects the login dialog
            // style rather than its title.
            if(navigateEvent.getParam0() == null) {
                loginWithWechat();
            }else {
                loginWithWechat((String) navigateEvent.getParam0(), "");
            }
        } else if (TextUtils.equals("idcard", navigateEvent.getAction())) {
            // No callback is given, so a successful verification only posts RefreshEvent.
            showIdCardVerify(null) ;
        } else if ("vipGuide".equals(navigateEvent.getAction())) {
            showDiscountDialog();
        } else if ("vipGuide2".equals(navigateEvent.getAction())) {
            // The literal "vipGuide2" is sent as the request's source.
            showTabBuyDialog("vipGuide2");
        } else if (TextUtils.equals("confirm", navigateEvent.getAction())) {
            // Param0 must be a JSON string of ConfirmDialogConfig; all four texts go through
            // Html.fromHtml so they may carry markup. Buttons are grey, the positive one uses the
            // main color, and both click handlers return false, which lets the dialog close after
            // the click.
            ChatsServiceBackend.ConfirmDialogConfig confirm = new Gson().fromJson((String) navigateEvent.getParam0(), ChatsServiceBackend.ConfirmDialogConfig.class);
            MessageDialog.show(this, Html.fromHtml(confirm.title), Html.fromHtml(confirm.desc), Html.fromHtml(confirm.button), Html.fromHtml(confirm.cancel))
                    .setOnOkButtonClickListener( (it, n)-> onConfirmDialogOk(navigateEvent, confirm, it, n))
                    .setOnCancelButtonClickListener( (it, n)-> onCancelConfirmClick(navigateEvent, it, n) )
                    .setMessageTextInfo(new TextInfo().setBold(false).setGravity(Gravity.CENTER))
                    .setButtonTextInfo(new TextInfo().setBold(false).setFontColor(Color.rgb(128,128,128)))
                    .setButtonPositiveTextInfo(new TextInfo().setBold(false).setFontColor(getResources().getColor(R.color.main_color)));
        } else if ("withdrawDlg".equals(navigateEvent.getAction())) {
            // The dialog is attached to the tracker's top activity rather than this one, and
            // param0 is turned into a string so any type works; the Runnable it receives posts
            // RefreshEvent.
            WithdrawOkDialog.showWithdrawOkView(ActivityTracker.getInstance().getTopActivity(), "" + navigateEvent.getParam0(), new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new RefreshEvent());
                }
            });
        } else if (TextUtils.equals("openStory", navigateEvent.getAction())) {
            // 调用小说项目的接口，打开 小说
            StoryHelper.openStoryById(this, (String) navigateEvent.getParam0(), StoryHelper.SOURCE_ACTION);
        } else if (TextUtils.equals("redpacket", navigateEvent.getAction())) {
            // The red packet is fetched with param0 as its id over the top activity. The result
            // and ad-shown callbacks are empty; on close the handler posts AdResumeEvent and sends
            // the ad records for the top activity.
            RedpackDialog.fetchRedpacket(ActivityTracker.getInstance().getTopActivity(), (String) navigateEvent.getParam0(), new RedpackDialog.RedpacketCallback() {
                @Override
                public void onResult(int result, String message) {
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onClose() {
                    EventBus.getDefault().post(new AdResumeEvent());
                    AdRewardHelper.reportAdRecords(ActivityTracker.getInstance().getTopActivity());
                }
            }, null);

        }

    }

    /**
     * Reports the show, blocks with a wait dialog, then fetches the sign options. With error 0 it
     * opens a cancelable list dialog; a non-zero error toasts the server message when there is
     * one, and a bad response or network failure toasts a fixed text. Both callbacks first close
     * the wait dialog through the static WaitDialog.dismiss(), so it closes whichever way the
     * request ends.
     */
    public final void showSelectSignDialog() {
        report("show", "selectSign", null);
        WaitDialog loading = WaitDialog.show(this, "");

        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).getSelectSignInfo().enqueue(new ActivityCallback<ChatsServiceBackend.GetSelectSignInfoRes>(this) {
            @Override
            public void handleResponse(Call<ChatsServiceBackend.GetSelectSignInfoRes> call, Response<ChatsServiceBackend.GetSelectSignInfoRes> response) {
                WaitDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().error == 0) {
                        CustomDialog.build(BaseActivity.this, R.layout.sign_withdraw_select_dlg, new CustomDialog.OnBindView() {
                            @Override
                            public void onBind(CustomDialog dialog, View customView) {

                                ((TextView)customView.findViewById(R.id.amount)).setText(Strings.nullToEmpty(response.body().amount));
                                ((TextView)customView.findViewById(R.id.name)).setText(Strings.nullToEmpty(response.body().name));

                                RecyclerView recyclerView = customView.findViewById(R.id.recyclerView);
                                recyclerView.setLayoutManager(new LinearLayoutManager(customView.getContext()));
                                BaseQuickAdapter<ChatsServiceBackend.SignInfoItem, BaseViewHolder> adapter = new SelectSigndapter(R.layout.sign_withdraw_select_item);

                                recyclerView.setAdapter(adapter);
                                // setNewInstance takes the server's item list as the adapter data.
                                adapter.setNewInstance(response.body().items);
                                adapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                        // Picking an item reports its type, opens that type's
                                        // dialog through a signv3 NavigateEvent, and saves the
                                        // type under "signV3" so the next "selectSign" action
                                        // skips this picker.
                                        ChatsServiceBackend.SignInfoItem item = (ChatsServiceBackend.SignInfoItem) adapter.getItem(position);
                                        BaseActivity.this.report("select", "selectSign", of("type", Strings.nullToEmpty(item.type)));
                                        EventBus.getDefault().post(new NavigateEvent("signv3", item.type));
                                        MMKV.defaultMMKV(2, null).putString("signV3", item.type).commit();
                                        dialog.doDismiss();

                                    }
                                });


                                // The close button dismisses and reports the close without saving
                                // a choice.
                                customView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.doDismiss();
                                        BaseActivity.this.report("clickClose", "selectSign", null);
                                    }
                                });

                            }
                        }).setCancelable(true).show();

                    } else if (!Strings.isNullOrEmpty(response.body().message)) {
                        ToastUtils.showActivityToast(BaseActivity.this, response.body().message);
                    } else {
                        ToastUtils.showActivityToast(BaseActivity.this, "");
                    }
                } else {
                    ToastUtils.showActivityToast(BaseActivity.this, "");
                }
            }

            @Override
            public void handleFailure(Call<ChatsServiceBackend.GetSelectSignInfoRes> call, Throwable t) {
                WaitDialog.dismiss();
                ToastUtils.showActivityToast(BaseActivity.this, "");
            }

        });
    }

    /**
     * Asks the server for the reward of the given type and source. Results are shown on the
     * tracker's top activity at response time; with none, the response is dropped. A non-zero
     * error shows a confirm dialog only when a message is present; error 0 opens the
     * quick-withdraw success dialog with the whole response. Transport errors and bad responses
     * toast on this activity.
     */
    public void claimReward(String type, String from) {
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).getReward(type, from).enqueue(new ActivityCallback<ChatsServiceBackend.GetRewardRes>(this) {
            @Override
            public void handleFailure(Call<ChatsServiceBackend.GetRewardRes> call, Throwable t) {
                ToastUtils.showActivityToast(BaseActivity.this, "");
            }

            @Override
            public void handleResponse(Call<ChatsServiceBackend.GetRewardRes> call, Response<ChatsServiceBackend.GetRewardRes> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ChatsServiceBackend.GetRewardRes res = response.body();
                    Activity activity = ActivityTracker.getInstance().getTopActivity();
                    if (activity == null) {
                        return;
                    }
                    if (res.error != 0) {
                        if (!Strings.isNullOrEmpty(res.message)) {
                            PopupDialogs.showOnlyConfirmDialog(activity, "", response.body().message, "");
                        }
                        return;
                    }
                    PopupDialogs.showQuickWithdrawSuccessDialog(activity, res);
                } else {
                    ToastUtils.showActivityToast(BaseActivity.this, "");
                }
            }
        });
    }

    /**
     * The callback may be null; a successful verification runs onIdCardVerified, which reports
     * TRUE to it and posts RefreshEvent.
     */
    public void showIdCardVerify(ResultCallback<Boolean> callback) {
        new RealNameDialog(this).setSuccessListener(() -> onIdCardVerified(callback));
    }

    /**
     * Static, so the success lambda needs no activity; the callback is informed before
     * RefreshEvent is posted.
     */
    public static void onIdCardVerified(ResultCallback callback) {
        if (callback != null) {
            callback.onResult(Boolean.TRUE);
        }
        EventBus.getDefault().post(new RefreshEvent());
    }

    /**
     * Static bridge to the private showLotteryGridDialog, for callers that hold a BaseActivity
     * reference.
     */
    public static void openLotteryGridDialog(BaseActivity activity, String need, String type, LotteryConfigModel model) {
        activity.showLotteryGridDialog(need, type, model);
    }

    /**
     * A null model does nothing. On success the model keeps need and type, the named reward ad is
     * preloaded, a gold sound plays, and the nine-grid dialog opens; its close posts RefreshEvent.
     * A failed model only toasts its message when one is present.
     */
    private void showLotteryGridDialog(String need, String type, LotteryConfigModel model) {
        if (model != null) {
            if (model.success) {
                model.need = need;
                model.type = type;
                if (!Strings.isNullOrEmpty(model.rewardAd)) {
                    RewardAdManager.preloadReward(this, model.rewardAd);
                }
                SoundPlayer.playGold(this);
                new NineGridLotteryDialog(this, model).setListener(new PopupListener() {
                    @Override
                    public void onDismiss() {
                        EventBus.getDefault().post(new RefreshEvent());
                    }

                    @Override
                    public void onShow() {
                        PopupUtil.setListener(this);
                    }
                });
            } else if (!Strings.isNullOrEmpty(model.message)) {
                ToastUtils.showActivityToast(this, model.message);
            }
        }
    }

    /**
     * Does nothing in this class; subclasses may override it.
     */
    public void bindPhone(String title) {
    }

    /**
     * Reports the click with the raw JSON of param0, then posts the config's action as a fresh
     * non-sticky NavigateEvent, which only registered screens passing the top check handle. An
     * empty action posts nothing, and returning false lets the dialog close.
     */
    private boolean onConfirmDialogOk(NavigateEvent navigateEvent, ChatsServiceBackend.ConfirmDialogConfig confirm, BaseDialog baseDialog, View v) {
        report("", "confirm", of("data", "" + navigateEvent.getParam0()));
        if (!Strings.isNullOrEmpty(confirm.action)) {
            EventBus.getDefault().post(new NavigateEvent(confirm.action, confirm.param0, confirm.param1));
        }
        return false;
    }



    /**
     * Only reports the cancel with the same JSON; returning false lets the dialog close.
     */
    private boolean onCancelConfirmClick(NavigateEvent navigateEvent, BaseDialog dialog, View v) {
        report("OnCancel", "confirm", of("data", "" + navigateEvent.getParam0()));
        return false;
    }

    /**
     * Held so the GoRateMessage handler can see whether a menu is already up; its dismiss listener
     * resets it to null.
     */
    public BottomMenu rateDialog;

    /**
     * Kept so a second response does not stack another discount popup and a response without show
     * can close the visible one.
     */
    public BasePopupView discountPopup;
    /**
     * Same role for the tab purchase popup opened by showTabBuyDialog.
     */
    public BasePopupView tabBuyPopup;

    /**
     * Set when the discount check had to wait for DJXSdk to start; onInited reruns the check on
     * DpReadyEvent, and showDiscountDialog clears it.
     */
    public boolean pendingDiscountCheck;

    /**
     * Until DJXSdk reports a successful start the request is deferred through
     * pendingDiscountCheck. Otherwise the server decides: show true with no visible popup loads
     * the banner's dramas and then opens the popup; any other response closes a visible popup.
     * Network failures change nothing.
     */
    public final void showDiscountDialog() {

        if (!DJXSdk.isStartSuccess()) {
            pendingDiscountCheck = true;
            return;
        }
        pendingDiscountCheck = false;

        NetworkHelper.getApiRetrofit().create(BuyServiceBackend.class).requestBuyDialogData().enqueue(new Callback<DiscountDialogModel>() {
            @Override
            public void onResponse(Call<DiscountDialogModel> call, Response<DiscountDialogModel> response) {


                if (response.isSuccessful() && response.body() != null && response.body().show) {
                    if (discountPopup != null && discountPopup.isShow()) {
                        return;
                    }

                    DiscountDialogModel model = response.body();

                    DramaActionListener dramaActionListener = new DramaActionListener();
                    // The popup is built only after the drama list arrives, so its host is
                    // whichever activity is on top at that moment, not necessarily this one.
                    dramaActionListener.loadDramas(model.getDramaItemFromBanner(), (dramas) -> {
                        model.translateModel((ArrayList) dramas);
                        discountPopup = PopupDialogs.showDiscountDialog(ActivityTracker.getInstance().getTopActivity(), model);
                    });
                } else {
                    if (discountPopup != null && discountPopup.isShow()) {
                        discountPopup.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<DiscountDialogModel> call, Throwable t) {

            }
        });

    }


    /**
     * Asks the server whether to show the tab purchase popup for the given source. Style 1 or 2
     * shows it only when none is visible: the second variant when items are present, the first
     * otherwise. Style 0 and unknown styles show nothing. A response without show closes a visible
     * popup, and network failures are ignored.
     */
    public void showTabBuyDialog(String from) {
        NetworkHelper.getApiRetrofit().create(BuyServiceBackend.class).requestTabBuyInfo(from).enqueue(new Callback<DramaTabBuyInfoModel>() {
            @Override
            public void onResponse(Call<DramaTabBuyInfoModel> call, Response<DramaTabBuyInfoModel> response) {

                if (response.isSuccessful() && response.body() != null && response.body().show) {

                    DramaTabBuyInfoModel model = response.body();

                    switch (model.style) {
                        // default sits before case 0 and falls into its break, so unknown styles
                        // behave like 0.
                        default:
                        case 0:
                            break;

                        case 1:
                        case 2:
                            // The host falls back from the tracker's top activity to the
                            // application's current activity and then to this one.
                            Activity showActivity = ActivityTracker.getInstance().getTopActivity();
                            if(showActivity == null) {
                                showActivity = Application.get().getCurrentActivity();
                                if(showActivity == null ){
                                    showActivity = BaseActivity.this;
                                }
                            }

                            if (showActivity != null) {
                                if (tabBuyPopup == null || !tabBuyPopup.isShow()) {
                                    if (model.items != null && model.items.size() > 0) {
                                        tabBuyPopup = PopupDialogs.showHomeLimitedBuyDialog2(showActivity, model, null);
                                    } else {
                                        tabBuyPopup = PopupDialogs.showHomeLimitedBuyDialog(showActivity, model, null);
                                    }
                                }
                            }
                            break;
                    }


                } else {
                    if (tabBuyPopup != null && tabBuyPopup.isShow()) {
                        tabBuyPopup.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<DramaTabBuyInfoModel> call, Throwable t) {

            }
        });
    }

    /**
     * The index is the tapped option of the rate menu. Index 0 stores 3 under "showRateDialog",
     * which the GoRateMessage handler treats as the cap, so the prompt never reappears, then opens
     * the market comment page through AppUtils. Index 1 and any other index only report.
     */
    private void onRateDialogResult(String s, int i) {
        if (i == 0) {

            report("showRateDialog", "good", null);
            MMKV.defaultMMKV(2, null).putInt("showRateDialog", 3).commit();
            report("goRate", "good", null);
            AppUtils.openMarketComment(this);
        } else if (i == 1) {
            report("showRateDialog", "", null);
        } else {
            report("showRateDialog", "pass", null);
        }
    }

    /**
     * Returning false lets the menu close on cancel.
     */
    public static boolean onRateDialogButtonClick(BaseDialog dialog, View v) {
        return false;
    }

    /**
     * Called on dismiss so the next GoRateMessage is not blocked by a stale reference.
     */
    private void clearRateDialog() {
        rateDialog = null;
    }

    /**
     * Sets the static forceRelogin flag and starts a silent WeChat login; the flag is not cleared
     * here. Returning false closes the conflict dialog.
     */
    private boolean onConflictConfirmClick(BaseDialog dialog, View v) {
        // 执行强制登录
        AppServer.forceRelogin = true;
        loginWithWechatSilent();
        return false;
    }

    /**
     * Cancel does nothing beyond letting the dialog close.
     */
    public static boolean onConflictCancelClick(BaseDialog baseDialog, View v) {
        return false;
    }



    /**
     * A null model or empty name returns without calling the callback. On API 23 and later with
     * the permission missing, the tips overlay is shown, the callback is wrapped into
     * permissionCallback, and the system request goes out with permissionRequestCode; the answer
     * arrives in onRequestPermissionsResult. Already granted, or below API 23, calls back true at
     * once. Only one request is tracked at a time, so a second call replaces the first call's
     * callback.
     */
    public void requestOnePermission(RequestPermissionModel permissionModel, ActivityResultCallback<Boolean> callback) {
        //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (null != permissionModel && !TextUtils.isEmpty(permissionModel.permissionName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && checkSelfPermission(permissionModel.permissionName) != PackageManager.PERMISSION_GRANTED) {
                showPermissionView(permissionModel);
                if (null != permissionCallback) {
                    permissionCallback = null;
                }
                permissionCallback = new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean result) {
                        if (null != callback) {
                            callback.onActivityResult(result);
                        }
                    }
                };
                requestPermissions(new String[]{permissionModel.permissionName}, permissionRequestCode);
            } else if (null != callback) {
                callback.onActivityResult(true);
            }
        }
    }

    /**
     * Always true here; subclasses may override it.
     */
    public boolean requestPermissionThenInit() {
        return true;
    }

    /**
     * The button and time arguments are ignored; only the source goes on to the silent login,
     * where it becomes the WeChat request's state.
     */
    private void onNewPerson2Login(String from, String button, int time) {
        loginWithWechatSilent(from);
    }

    /**
     * Same routing as onNewPerson2Login, for the NewPerson6Dialog.
     */
    private void onNewPerson6Login(String from, String button, int time) {
        loginWithWechatSilent(from);
    }

    /**
     * Same routing for the LoginDialog button.
     */
    private void onLoginDialogLogin(String from, String butto, int time) {
        loginWithWechatSilent(from);
    }

    /**
     * Reused while non-null and set back to null in its dismiss listener, so a login call after a
     * close builds a new dialog.
     */
    public BaseFullScreenViewBindingDialog viewBindingDialog;

    /**
     * Replaced by a new LoginDialog on each call that takes the non-zero style path.
     */
    public LoginDialog loginDialog;

    /**
     * Both slots empty, so the style falls back to config and the source stays empty.
     */
    public void loginWithWechat() {
        loginWithWechat("", "");
    }

/**
 * The dialog's title and button always come from cached config; this overload's own two arguments
 * land in the style and source slots of the four-argument method, so loginWithWechat("0", "")
 * opens the style 0 dialog with an empty source.
 */
public void loginWithWechat(String title, String button) {
    AppServerBackend.Config appConfigCache = AppServer.getConfig(this);
    loginWithWechat(appConfigCache.loginTitle, appConfigCache.loginButton, title, button);
}


/**
 * An empty style takes the config's loginStyle, and nothing happens without a top activity. Style
 * "0" shows the full-screen dialog, reusing the one already held; any other style opens a
 * LoginDialog popup that back presses and outside taps cannot close. Pressing login starts a
 * silent WeChat login with the source, and the second callback posts LoginDialogEvent(true).
 */
public void loginWithWechat(String title, String button, String style, String from){
    AppServerBackend.Config appConfigCache = AppServer.getConfig(this);
    if (TextUtils.isEmpty(style)) {
        // For example a config loginStyle of 1 becomes "1" and takes the LoginDialog branch.
        style = "" + appConfigCache.loginStyle;
    }

    Activity activity = ActivityTracker.getInstance().getTopActivity();
    if (activity == null) {
        return;
    }

    if (TextUtils.equals(style, "0")) {
        if (viewBindingDialog == null) {
            if (TextUtils.equals("com.obbevel.hongbaokd", "com.obbevel.miaokan")) {
                viewBindingDialog = new NewPerson6Dialog(activity, from);
            } else {
                viewBindingDialog = new NewPerson2Dialog(activity, from);
            }

        }
        // A reused dialog gets its title, button and callbacks set again before show(), so the
        // latest call's values win.
        if (viewBindingDialog != null) {
            if (viewBindingDialog instanceof NewPerson2Dialog) {
                ((NewPerson2Dialog) viewBindingDialog).setButton(button);
                ((NewPerson2Dialog) viewBindingDialog).setTitle(title);
                BaseActivity self = this;
                ((NewPerson2Dialog) viewBindingDialog).setCallback(
                        (clickedButton, time) -> self.onNewPerson2Login(from, clickedButton, time),
                        new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new LoginDialogEvent(true));
                            }
                        }

                );
            }



            if (viewBindingDialog instanceof NewPerson6Dialog) {
                ((NewPerson6Dialog) viewBindingDialog).setButton(button);
                ((NewPerson6Dialog) viewBindingDialog).setTitle(title);
                BaseActivity self = this;

                ((NewPerson6Dialog) viewBindingDialog)
                        .setCallbacks(
                                (clickedButton, time) -> self.onNewPerson6Login(from, clickedButton, time),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().post(new LoginDialogEvent(true));
                                    }
                                }
                        );
            }
            // The dialog tag is added on the host activity while it is visible and removed on
            // close, together with clearing the field.
            viewBindingDialog.setDialogListener(new PopupListener() {
                @Override
                public void onDismiss() {
                    viewBindingDialog = null;
                    PopupDialogs.removeDialogTag(activity, "newLoginDialog");
                }

                @Override
                public void onShow() {
                    PopupDialogs.addDialogTag(activity, "newLoginDialog");
                }
            });
            // show() is called even for a dialog already held.
            viewBindingDialog.show();
        }

    } else {
        loginDialog = new LoginDialog(activity);
        loginDialog.setListener(
                (clickedButton, time) -> onLoginDialogLogin(from, clickedButton, time),
                new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new LoginDialogEvent(true));
                    }
                }
        );
        // isDestroyOnDismiss frees the popup after it closes, which fits creating a new
        // LoginDialog per call.
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(loginDialog)
                .show();
    }


}

    public void loginWithWechatSilent() {
        loginWithWechatSilent("");
    }

    /**
     * Toasts a wait notice, reports the start, sets loggingIn and turns off the splash ad before
     * sending the request. The request asks for the snsapi_userinfo scope and carries the source
     * as state when one is given. sendReq returning false reports "noinstall" and toasts. This
     * method does not wait for the login result; the LoginEvent handler resets loggingIn.
     */
    public void loginWithWechatSilent(String from) {
        ToastUtils.showActivityToast(this, "正在登录，请稍候...");

        report("loginWechat", "starting", null);
        loggingIn = true;
        Application.get().disableSplashAd();

        String scope = "snsapi_userinfo";
        SendAuth.Req req = new SendAuth.Req();
        req.scope = scope;
        if (!TextUtils.isEmpty(from)) {
            req.state = from;
        }

        //需要填入申请的APPID
        IWXAPI mWXApi = WXAPIFactory.createWXAPI(this, "", true);
        boolean result = mWXApi.sendReq(req);
        if (!result) { //没有安装微信或安装的版本不支持
            report("loginWechat", "noinstall", null);
            ToastUtils.showActivityToast(this, "无法打开微信，请先安装微信");
        } else {
            report("loginWechat", "sendReq", null);
        }
    }

    /**
     * True while a login is under way; set by both login methods and cleared by the device login
     * callbacks and by every LoginEvent.
     */
    public boolean loggingIn = false;

    /**
     * Logs in with the device identity. A successful response must carry a non-empty token; token
     * and uid are stored, analytics gets the uid, and a sticky LoginEvent is posted so screens
     * registering later still receive it until a handler removes it. Bad responses toast and log;
     * network failures only log. Each path clears loggingIn.
     */
    public void loginWithDevice() {
        loggingIn = true;

        NetworkHelper.getApiRetrofit().create(UsersServiceBackend.class).loginWithDevice().enqueue(new Callback<UsersServiceBackend.LoginResponse>() {
            @Override
            public void onResponse(Call<UsersServiceBackend.LoginResponse> call, Response<UsersServiceBackend.LoginResponse> response) {
                if (response.isSuccessful() && response.body() != null && !Strings.isNullOrEmpty(response.body().token)) {
                    String uid = response.body().uid;

                    AppServer.setToken(response.body().token);
                    AppServer.setUid(uid);

                    MobclickAgent.onProfileSignIn(response.body().uid);

                    EventBus.getDefault().postSticky(new LoginEvent(true, response.body()));

                    loggingIn = false;
                    ToastUtils.showActivityToast(BaseActivity.this, "");
                    AppLogger.info("login ok");
                } else {
                    ToastUtils.showActivityToast(BaseActivity.this, "");
                    loggingIn = false;
                    AppLogger.error("login failed 1,%s", response.message());
                }
            }

            @Override
            public void onFailure(Call<UsersServiceBackend.LoginResponse> call, Throwable t) {
                loggingIn = false;
                AppLogger.errorWithCause(t, "login failed 2");
            }
        });
    }

    /**
     * Holds the wrapper for the single pending permission request; permissionRequestCode is the
     * code matched in onRequestPermissionsResult.
     */
    public ActivityResultCallback<Boolean> permissionCallback;
    public int permissionRequestCode = 1;


    /**
     * Shared by every instance: each onCreate adds a weak reference and onDestroy removes its own,
     * so the list does not keep a destroyed activity alive.
     */
    public static ArrayList<WeakReference<Activity>> activityStack = new ArrayList<>();

    /**
     * Inflated on first use and kept, then attached to the decor view when needed.
     */
    public View permissionView;
    /**
     * Also gates the status bar styling in onCreate.
     */
    public boolean permissionInitEnabled = true;
    public String permissionRequestKey = "key_request_permission";

    /**
     * Inflates the tips layout only once and adds it over the whole window only when it has no
     * parent, so repeat calls reuse it. Image, HTML title and HTML description come from the model
     * before the overlay is made visible; onRequestPermissionsResult hides it.
     */
    public final void showPermissionView(RequestPermissionModel permissionModel){
        if (permissionView == null) {
            permissionView = LayoutInflater.from(this).inflate(R.layout.permission_tpis, null);
        }
        if (permissionView.getParent() == null) {
            ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
            ViewGroup.LayoutParams fillParentLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.addView(permissionView, fillParentLayoutParams);
        }
        LoadImageView imageView = permissionView.findViewById(R.id.img_1);
        TextView title = permissionView.findViewById(R.id.tv_1_1);
        TextView desc = permissionView.findViewById(R.id.tv_1_2);
        imageView.setImage(permissionModel.imageResourceId);
        title.setText(Html.fromHtml(permissionModel.permissionTipsTitle));
        desc.setText(Html.fromHtml(permissionModel.permissionTipsDesc));
        permissionView.setVisibility(View.VISIBLE);
    }

    /**
     * Other request codes are left to the superclass. The overlay is hidden whatever the outcome,
     * and the callback gets only the first grant result; an empty result array, which Android
     * delivers when a request is cancelled, skips the callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            if(null != permissionView)
                permissionView.setVisibility(View.GONE);
            if (null != grantResults && grantResults.length > 0 && null != permissionCallback) {
                permissionCallback.onActivityResult(grantResults[0] == PackageManager.PERMISSION_GRANTED);
            }
        }
    }

    /**
     * Every intent started through this method carries the starting screen's simple class name as
     * "refer", which the new screen's onCreate reads into referrer for reports, and the transition
     * animation is turned off.
     */
    @Override
    public void startActivity(Intent intent) {
        intent.putExtra("refer", getClass().getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        super.startActivity(intent);
    }

    /**
     * A null fragment is ignored. An added fragment, or a destroyed fragment manager, goes to
     * showFragment, which checks again. A new fragment is added with its simple class name as tag;
     * commitAllowingStateLoss avoids the exception after state saving, and
     * executePendingTransactions makes it attached by the time this returns.
     */
    public void showOrAddFragment(Fragment fragment, int rId) {
        if (null == fragment)
            return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragment.isAdded() || fragmentManager.isDestroyed()) {
            showFragment(fragment);
        } else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(rId, fragment, fragment.getClass().getSimpleName());
            fragmentTransaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Runs only for an added fragment with a live manager and activity; the hide is committed
     * asynchronously, unlike removeFragment.
     */
    public void hideFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragment != null && fragment.isAdded() && fragmentManager != null && !fragmentManager.isDestroyed() && ActivityChecker.isAlive(this)) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Same guards as hideFragment, but pending transactions run at once, so the fragment is gone
     * when this returns.
     */
    public void removeFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragment != null && fragment.isAdded() && fragmentManager != null && !fragmentManager.isDestroyed() && ActivityChecker.isAlive(this)) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Same guards; the show is committed asynchronously.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragment != null && fragment.isAdded() && fragmentManager != null && !fragmentManager.isDestroyed() && ActivityChecker.isAlive(this)) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * The onCreate report is sent before referrer is read, so it carries the field's initial
     * value. The referrer lookup swallows any exception, and getStringExtra gives null when the
     * intent has no "refer" extra. Status bar styling runs only when both PickerConfig and
     * permissionInitEnabled allow it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        report("onCreate", "", null);

        try {
            referrer = getIntent().getStringExtra("refer");
        } catch (Exception e) {
        }
        activityStack.add(new WeakReference(this));

        // 设置状态栏样式
        PickerConfig pickerConfig = new PickerConfig.Builder().build();
        // fitsSystemWindows takes precedence; the translucent color is used only without it. Below
        // API 23 the window also adds FLAG_TRANSLUCENT_STATUS.
        if (pickerConfig.enabled && permissionInitEnabled) {

            StatusBarUtils.makeTransparent(this);
            StatusBarUtils.setDarkText(this, pickerConfig.darkText);
            if (pickerConfig.fitsSystemWindows) {
                StatusBarUtils.setFitsSystemWindows(this, true);
                StatusBarUtils.setStatusBarColor(this, pickerConfig.statusBarColor);
            } else {
                if (pickerConfig.translucent) {
                    StatusBarUtils.setTranslucentColor(this, pickerConfig.statusBarColor);
                }
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

    }


    /**
     * Unregisters from EventBus first, drops this instance's weak reference, then calls super and
     * reports. The loop breaks right after remove(), which keeps the for-each from throwing
     * ConcurrentModificationException.
     */
    @Override
    public void onDestroy() {
        EventBusUtil.unregisterEventBus(this);
        for (WeakReference<Activity> stack : activityStack) {
            if (stack.get() == this) {
                activityStack.remove(stack);
                break;
            }
        }

        super.onDestroy();
        report("onDestroy", "", null);
    }

    /**
     * Empty here; subclasses may override it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthFailedEvent(LogoutEvent event) {
    }

    /**
     * Retries the discount popup that was deferred until DJXSdk was ready.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInited(DpReadyEvent event) {
        if (pendingDiscountCheck) {
            showDiscountDialog();
        }

    }


    /**
     * Unlike gotoPageWhenTop and onClientMessage, the event is removed before the top check, so an
     * instance that fails the check still consumes it for screens registering later. Silent events
     * start the WeChat request directly; others open the login dialog with the event's title and
     * button, each falling back to config when empty, plus its style and source.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void requireLogin(LoginRequiredEvent event) {
        {
            EventBus.getDefault().removeStickyEvent(event);
        }

        // 查看弹出页面是否是top
        if (event.targetBelowTop) {
            List activityList = ActivityTracker.getInstance().getActivities();
            if (activityList.size() < 2 || activityList.get(activityList.size() - 2) != this) {
                return;
            }
        } else if (!isTopShowing()) {
            return;
        }

        if (event.silent) {
            loginWithWechatSilent(event.from);
        } else {
            AppServerBackend.Config appConfigCache = AppServer.getConfig(this);
            loginWithWechat(Strings.isNullOrEmpty(event.title)? appConfigCache.loginTitle:event.title,
                    Strings.isNullOrEmpty(event.button)? appConfigCache.loginButton: event.button,
                    event.style,
                    event.from
            );
        }
    }

    /**
     * Every delivery removes the sticky event and clears loggingIn. On success the isNew flag is
     * stored as 1 or 0. With a message, a missing or "0" amount shows a toast only on the top
     * screen, while a real amount opens a reward dialog that is not tied to the top check; then
     * onLoginResultHook runs. On failure a "conflict" error asks to force relogin, and any other
     * message gets a one-button dialog.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        loggingIn = false;
        if (event.isSuccess()) {
            MMKV.defaultMMKV(2, null).putInt("isNew", event.response.isNew ? 1 : 0).commit();

            if(!Strings.isNullOrEmpty(event.response.message)){
                if(Strings.isNullOrEmpty(event.response.rmb) || "0".equals(event.response.rmb)) {
                    if(isTopShowing()) {
                        ToastUtils.showActivityToast(this, "");
                    }
                } else {
                    CustomDialog.show(this, R.layout.dialog_new_login_res, new CustomDialog.OnBindView() {
                        @Override
                        public void onBind(CustomDialog dialog, View view) {
                            ((TextView) view.findViewById(R.id.tv_coin)).setText("+" + event.response.rmb);
                            ((TextView)view.findViewById(R.id.message)).setText(event.response.message);
                            view.findViewById(R.id.close).setOnClickListener(new DebouncedClickListener() {
                                @Override
                                public void onDebouncedClick(View view) {
                                    dialog.doDismiss();
                                }
                            });

                            // The claim button dismisses and posts a plain "withdraw"
                            // NavigateEvent for gotoPageWhenTop in the registered screens.
                            view.findViewById(R.id.coin_get).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 跳转到提现界面
                                    dialog.doDismiss();
                                    EventBus.getDefault().post(new NavigateEvent("withdraw"));
                                }
                            });
                        }
                    });

                }
            }
            // Runs for every successful login, including ones with no message, after any reward UI
            // is shown.
            onLoginResultHook(event);


        } else {
            if (null != event.response
                    && "conflict".equals(event.response.error)) {
                MessageDialog.show(this, "", event.response.message, "", "")
                        .setOnOkButtonClickListener( (it, n)->onConflictConfirmClick(it, n) )
                        .setOnCancelButtonClickListener( (it,  n)-> onConflictCancelClick(it, n) );

            } else if (event.response != null && event.response.message != null) {
                MessageDialog.show(this, "", event.response.message, "");
            }

        }

    }

    /**
     * Empty hook for subclasses, called after each successful login.
     */
    public void onLoginResultHook(LoginEvent event) {

    }

    /**
     * Only the top activity handles it, and the sticky event is removed only after that check, so
     * a screen in the background leaves it pending. A zero delay shows the popup at once;
     * otherwise it is posted on mainHandler after delay milliseconds.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onClientMessage(ActionPayload action) {

        if (!isTopShowing()) return;

        EventBus.getDefault().removeStickyEvent(action);

        // 弹窗显示
        if (action.delay == 0) {
            showClientPopup(action);
        } else {
            mainHandler.postDelayed((new Runnable() {
                @Override
                public void run() {
                    showDelayedClientPopup(action);
                }
            }), action.delay);
        }
    }

    /**
     * Used by the delayed Runnable; showClientPopup's finishing and destroyed check covers a delay
     * that outlives the activity.
     */
    private void showDelayedClientPopup(ActionPayload action) {
        showClientPopup(action);
    }

    /**
     * Returns early for a finishing or destroyed activity. The type picks icon and sound: 0 the
     * coin with the gold sound, 1 the red packet with its sound, 2 the message icon and 3 the pay
     * icon with a click unless muted, anything else the message icon silently. The floating
     * notification stays for the long duration, and a tap posts a NavigateEvent with the payload's
     * action and params, which gotoPageWhenTop handles.
     */
    public final void showClientPopup(ActionPayload action) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        int icon = R.mipmap.common_ic_coin_popup;
        if (action.type == 0) {
            icon = R.mipmap.common_ic_coin_popup;
            SoundPlayer.playGold(this);
        } else if (action.type == 1) {
            icon = R.mipmap.red_packet_small;
            SoundPlayer.playRedPacketSound(this);
        } else if (action.type == 2) {
            icon = R.mipmap.msg_icon;
            SoundPlayer.playClickIfNotMuted(this);
        } else if (action.type == 3) {
            icon = R.mipmap.wxpay;
            SoundPlayer.playClickIfNotMuted(this);
        } else {
            icon = R.mipmap.msg_icon;
        }
        if ("".equals(DeviceInfoUtils.getAppChannel(this))) {
            // Notification.mode is static, so it is set before each show.
            Notification.mode = Notification.Mode.FLOATING_WINDOW;
            Notification.show(this,
                    action.title, action.message, icon,
                    DialogSettings.STYLE.STYLE_IOS, Notification.DURATION_TIME.LONG)
                    .setOnNotificationClickListener(new OnNotificationClickListener() {
                        @Override
                        public void onClick() {
                            EventBus.getDefault().post(new NavigateEvent(action.action, action.param0, action.param1));
                        }
                    });
        } else {
            Notification.mode = Notification.Mode.FLOATING_WINDOW;
            Notification.show(this, action.title,
                            action.message, icon
                            , DialogSettings.STYLE.STYLE_IOS, Notification.DURATION_TIME.LONG)
                    .setOnNotificationClickListener(new OnNotificationClickListener() {
                        @Override
                        public void onClick() {
                            EventBus.getDefault().post(new NavigateEvent(action.action, action.param0, action.param1));
                        }
                    });
        }
    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * it binds to the main looper and delayed popups run there.
     */
    public final Handler mainHandler = new Handler();

    /**
     * Only the top activity handles it, and while a menu is up the event is left pending. The
     * "showRateDialog" counter caps the prompt at three: a stored 2 becomes 3 and the menu shows,
     * while a stored 3 returns after the event is removed. The count is saved before the menu
     * appears, and option indexes go to onRateDialogResult.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoRateMessage event) {
        if (!isTopShowing()) return;
        // 在显示中就不要显示了
        if (rateDialog != null && rateDialog.isShow) {
            Logger.logInfo("", "onMessageEvent: 评价弹窗正在显示");

            return;
        }

        {
            EventBus.getDefault().removeStickyEvent(event);
        }
        {
            int rateDialogCount = MMKV.defaultMMKV(2, null).getInt("showRateDialog", 0);
            // 最多显示3次
            if (rateDialogCount >= 3) {
                return;
            } else {
                rateDialogCount++;
            }
            report("showRateDialog", "show", null);

            MMKV.defaultMMKV(2, null).putInt("showRateDialog", rateDialogCount).commit();

            // Options are added in order, so option0 is index 0 in onRateDialogResult.
            List<String> options = new ArrayList<String>();
            options.add(event.option0);
            options.add(event.option1);
            options.add(event.option2);
            BaseActivity self = this;
            rateDialog = BottomMenu.show(this, options, self::onRateDialogResult
            ).setOnCancelButtonClickListener((it, v)-> onRateDialogButtonClick(it, v)).setTitle(event.title)
                    .setOnDismissListener(() -> self.clearRateDialog());
        }
    }

    /**
     * Set when the object is built and reset in every onStart; each report passes it along with
     * the current elapsed time.
     */
    public long startTime = ElapsedTimer.getElapsedMillis();
    /**
     * Filled from the "refer" extra in onCreate.
     */
    public String referrer = "";

    @Override
    public void onStart() {
        super.onStart();
        startTime = ElapsedTimer.getElapsedMillis();
        report("start", "", null);
        // Registration happens here, so sticky events posted earlier are delivered as the screen
        // starts.
        EventBusUtil.registerEventBus(this);
    }

    @Override
    public void onStop() {

        // Reports the stop and flushes Reporter before calling super.
        report("stop", "", null);
        Reporter.flush();
        super.onStop();

    }


    @Override
    public void onPause() {
        super.onPause();
        report("pause", "", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        report("resume", "", null);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        report("restart", "", null);
    }


    /**
     * True only when the tracker's top activity is this exact instance.
     */
    public boolean isTopShowing() {
        return ActivityTracker.getInstance().getTopActivity() == this;
    }

    /**
     * The map may be null; action, label and map are passed through to Reporter as given.
     */
    public void report(String action, String label, Map<String, String> map) {
        Reporter.report(getClass().getName(), referrer, startTime, ElapsedTimer.getElapsedMillis(), action, label, map);
    }


    /**
     * Static, so it holds the last finger lift in any BaseActivity, in ElapsedTimer milliseconds.
     */
    public static long lastTouchTime = 0L;

    public static long getLastTouchTime() {
        return lastTouchTime;
    }

    /**
     * Records every touch into touchRecodes, and on ACTION_UP encodes and reports the gesture with
     * the accessibility state and device info. After recording, DOWN, MOVE and UP events from
     * device id 0 are consumed without reaching the views; all other events go to the superclass.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        float width = (float) (getWindow().getDecorView().getWidth());
        float height = (float) (getWindow().getDecorView().getHeight());

        // 坐标按窗口尺寸归一化到 0~65535，尺寸和压力归一化到 0~255
        for (int i = 0; i < event.getHistorySize(); i++) {
            TouchRecord tr = new TouchRecord();
            // Historical samples batched into this event are recorded first, oldest first, each
            // timed in milliseconds from the gesture's down time.
            tr.timeOffset = (int) (event.getHistoricalEventTime(i) - event.getDownTime());
            tr.size = event.getHistoricalSize(i) * (float) (255);
            // For example x = 540 on a 1080-wide window gives 0.5 × 65535 = 32767.5; the float is
            // kept and narrowed only at encoding.
            tr.x = (float) (((event.getHistoricalX(i)) / width) * 65535);
            tr.y = (float) (((event.getHistoricalY(i)) / height) * 65535);
            tr.pressure = event.getHistoricalPressure(i) * 255;
            touchRecodes.addLast(tr);

            // Keeps at most 200 entries by dropping the oldest; the current sample appended below
            // is not checked, so the list can reach 201.
            if (touchRecodes.size() > 200) {
                touchRecodes.removeFirst();
            }
        }

        {
            TouchRecord tr = new TouchRecord();
            tr.timeOffset = (int) (event.getEventTime() - event.getDownTime());
            tr.size = event.getSize() * (float) (255);
            tr.x = (float) (((event.getX()) / width) * 65535);
            tr.y = (float) (((event.getY()) / height) * 65535);
            tr.pressure = event.getPressure() * 255;
            // A device that reports no pressure gets its size value instead.
            if (tr.pressure == 0) {
                tr.pressure = tr.size;
            }
            touchRecodes.addLast(tr);
        }

        // getAction() equals ACTION_UP only when the last pointer lifts; a secondary pointer's
        // ACTION_POINTER_UP carries index bits and does not match.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            lastTouchTime = ElapsedTimer.getElapsedMillis();

            // Layout: one header byte, then 8 big-endian bytes per record, three shorts for time,
            // x and y and two bytes for size and pressure. Ten records give 1 + 80 = 81 bytes,
            // which Base64 without padding or wrapping turns into 108 characters.
            ByteArrayDataOutput ba = ByteStreams.newDataOutput();

            ba.writeByte(8);
            for (TouchRecord tr : touchRecodes) {
                ba.writeShort(tr.timeOffset);
                // Float-to-short narrowing goes through int, and writeShort keeps the low 16 bits:
                // x 40000.0 becomes short -25536 but is written with the same bits as unsigned
                // 40000.
                ba.writeShort((short) tr.x);
                ba.writeShort((short) tr.y);
                // Size 0.3 gives 76.5, narrowed to 76; pressure 1.0 gives 255, which as a byte is
                // -1 but is written as 0xFF.
                ba.writeByte((byte) tr.size);
                ba.writeByte((byte) tr.pressure);
            }

            String data = Base64.encodeToString(ba.toByteArray(), Base64.NO_PADDING | Base64.NO_WRAP);
            // Cleared after encoding, so the next gesture starts empty; samples from gestures that
            // end without ACTION_UP stay in the buffer until one does.
            touchRecodes.clear();

            AccessibilityManager accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
            // A null service counts as disabled.
            boolean isAcsEnable = accessibilityManager != null ? accessibilityManager.isEnabled() : false;
            String deviceInfo = "";

            // 每个输入设备的信息只上报一次
            InputDevice device = event.getDevice();
            if (device != null) {
                // Serialized only on API 33 and below, once per device name; later lifts from a
                // known device send the field's initial value.
                if (Build.VERSION.SDK_INT <= 33) {
                    if (deviceInfoCache.get(device.getName()) == null) {
                        deviceInfo = new Gson().toJson(device);
                        deviceInfoCache.put(device.getName(), deviceInfo);
                    }
                }
            }
            // deviceId is the raw input device id of this event.
            report("touch", "", of("data", data, "deviceId", Integer.toString(event.getDeviceId()), "acsEnabled", Boolean.toString(isAcsEnable), "device", deviceInfo));
        }

        // deviceId 为 0 的按下、移动、抬起事件直接丢弃
        if ((event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_MOVE
        )
                && event.getDeviceId() == 0) {
            AppLogger.debug("DropAcsEvent: " + event.toString());
            // The drop comes after recording and reporting, so these events still appear in the
            // touch data and update lastTouchTime; returning true tells the framework they were
            // handled.
            return true;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Holds scaled values as floats; narrowing to shorts and bytes happens only when the gesture
     * is encoded.
     */
    public static final class TouchRecord {
        public int timeOffset;
        public float x;
        public float y;
        public float size;
        public float pressure;
    }

    /**
     * Static and shared by all activities; entries are never removed in this class, so each device
     * name is serialized at most once per process.
     */
    public static Map<String, String> deviceInfoCache = new LinkedHashMap<>();

    /**
     * Per-activity buffer filled by dispatchTouchEvent and cleared on each ACTION_UP.
     */
    public LinkedList<TouchRecord> touchRecodes = new LinkedList<>();

    /**
     * Maps five permissions to tips text and icon for requestOnePermission; any other name returns
     * null, which requestOnePermission ignores. The name must be non-null, since a switch on a
     * null String throws NullPointerException.
     */
    public RequestPermissionModel getRequestPermissionModel(String permissionName) {
        switch (permissionName) {
        case Manifest.permission.ACCESS_FINE_LOCATION:
            return new RequestPermissionModel(Manifest.permission.ACCESS_FINE_LOCATION, "位置权限使用说明", "", R.mipmap.icon_permission_location);
        case Manifest.permission.READ_PHONE_STATE:
                return new RequestPermissionModel(Manifest.permission.READ_PHONE_STATE, "权限使用说明", "为了能够获得设备信息，以便保障你帐号的资金安全，以及记录您的任务完成状态，我们需要向系统申请<font color='red'>读取手机状态</font>权限", R.mipmap.icon_permission_phone);
        case Manifest.permission.CAMERA:
            return new RequestPermissionModel(Manifest.permission.CAMERA, "相机权限使用说明", "用于拍照、录制视频，用户更换头像等场景", R.mipmap.icon_permission_phone);
        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            return new RequestPermissionModel(Manifest.permission.WRITE_EXTERNAL_STORAGE, "权限使用说明", "为了能够正常保存图片、视频以及缓存数据到手机上，我们需要向系统申请<font color='red'>写入外部存储卡</font>权限", R.mipmap.icon_permission_file);
        case Manifest.permission.WRITE_CALENDAR:
            return new RequestPermissionModel(Manifest.permission.WRITE_CALENDAR, "日历权限使用说明", "提醒获得更多金币", R.mipmap.icon_permission_calendar);
        }
        return null;
    }

    /**
     * Set when either button of the red-packet login dialog is pressed.
     */
    public boolean wechatLoginClicked = false;


    /**
     * Builds the not-logged-in red-packet dialog; the WeChat button closes it, marks the click and
     * starts a silent login, while the close button only closes it and marks the click.
     */
    public void showRedPackageLogin(){
        CustomDialog.show(this, R.layout.dialog_red_bonus_unlogin_new, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View view) {
                String wxName = "";
                if(DeviceInfoUtils.isOppo()) {
                        wxName = "";
                    }else if (DeviceInfoUtils.isVivo()) {
                        wxName = "";
                    } else if (DeviceInfoUtils.isXiaomi()) {
                        wxName = "";
                    } else if (DeviceInfoUtils.isMeizu()) {
                        wxName = "";
                    } else if (DeviceInfoUtils.isSamsung()) {
                        wxName = "";
                } else if (DeviceInfoUtils.isHuawei()) {
                        wxName = "";
                    }else if (DeviceInfoUtils.isFlyme()) {
                        wxName = "";
                }
                TextView tvTitle ;
                    tvTitle = view.findViewById(R.id.text01);
                // A non-empty brand name replaces the default title.
                if (Strings.isNullOrEmpty(wxName)) {
                    tvTitle.setText("恭喜获得微信用户专属");
                } else {
                    tvTitle.setText("" + wxName + "");
                }

                view.findViewById(R.id.textWechat).setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        dialog.doDismiss();
                       wechatLoginClicked = true;
                        loginWithWechatSilent();
                    }
                });
                view.findViewById(R.id.imgClose).setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        dialog.doDismiss();
                        wechatLoginClicked = true;
                    }
                });
            }
        });
    }

    /**
     * Fetches the sign-in progress for signType, blocking with a wait dialog until it returns.
     * With error 0 it opens the dialog: an amount icon for types 188, 688 and 1888, texts from the
     * response, a horizontal day list and a task panel. Non-zero errors toast the server message
     * if present; bad responses and network errors toast a fixed text.
     */
    public final void showSignV3Dialog(final String signType) {
        report("show", "selectSign", null);
        WaitDialog loading = WaitDialog.show(this, "");

        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).getSignV3Info(signType).enqueue(new ActivityCallback<ChatsServiceBackend.GetSignV3Info>(this) {
            @Override
            public void handleResponse(Call<ChatsServiceBackend.GetSignV3Info> call, Response<ChatsServiceBackend.GetSignV3Info> response) {
                WaitDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().error == 0) {
                        ChatsServiceBackend.GetSignV3Info signInfo = response.body();
                        CustomDialog.build(BaseActivity.this, R.layout.dialog_signv3, new CustomDialog.OnBindView() {
                            // Kept as fields so onBind can scroll the list after filling it.
                            LinearLayoutManager layoutManager;
                            SignV3ItemAdapter adapter;

                            @Override
                            public void onBind(CustomDialog dialog, View customView) {
                                ImageView image = customView.findViewById(R.id.money_ic);
                                // Any other type clears the icon.
                                if (signInfo.type == 188) {
                                    image.setImageDrawable(getResources().getDrawable(R.mipmap.money_188));
                                } else if (signInfo.type == 688) {
                                    image.setImageDrawable(getResources().getDrawable(R.mipmap.money_688));
                                } else if (signInfo.type == 1888) {
                                    image.setImageDrawable(getResources().getDrawable(R.mipmap.money_1888));
                                } else {
                                    image.setImageDrawable(null);
                                }

                                ((TextView) customView.findViewById(R.id.tv_dialog_title)).setText(Html.fromHtml(Strings.nullToEmpty(signInfo.title)));
                                ((TextView) customView.findViewById(R.id.tv_bt)).setText(Strings.nullToEmpty(signInfo.button));
                                ((TextView) customView.findViewById(R.id.sign_tip)).setText(Strings.nullToEmpty(signInfo.tip));
                                // The extra icon shows only when the button will play a reward ad.
                                customView.findViewById(R.id.img_icon).setVisibility("showAd".equals(signInfo.action) ? View.VISIBLE : View.GONE);

                                RecyclerView recyclerView = customView.findViewById(R.id.recyclerView);
                                recyclerView.setAdapter(adapter = new SignV3ItemAdapter(R.layout.signv3_item));
                                recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(customView.getContext(), LinearLayoutManager.HORIZONTAL, false));


                                // All but the last item go into the list and the last one fills
                                // the separate lastOne slot: 7 items give list entries 0 to 5 and
                                // item 6 in the slot, and a single item leaves the list empty.
                                if(signInfo.items != null && signInfo.items.size() >0 ) {
                                    adapter.setNewInstance(signInfo.items.subList(0, signInfo.items.size() - 1));

                                    ChatsServiceBackend.SignV3Item item = signInfo.items.get(signInfo.items.size() - 1);

                                    TextView sign_name = customView.findViewById(R.id.sign_name);
                                    sign_name.setText(item.name);
                                    customView.findViewById(R.id.lastOne).setOnClickListener(new DebouncedClickListener() {
                                        @Override
                                        public void onDebouncedClick(View view) {
                                            showTaskItem(dialog, customView, item);
                                        }
                                    });
                                    // The slot uses the same done and normal styles as
                                    // SignV3ItemAdapter.
                                    if (item.done) {
                                        customView.findViewById(R.id.lastOne).setBackgroundResource(R.drawable.sign_item_bk_done);
                                        sign_name.setTextColor(getResources().getColor(R.color.white));
                                    } else {
                                        customView.findViewById(R.id.lastOne).setBackgroundResource(R.drawable.sign_item_bk_normal);
                                        sign_name.setTextColor(getResources().getColor(R.color.desc_text2));
                                    }
                                }

                                adapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                        showTaskItem(dialog, customView, (ChatsServiceBackend.SignV3Item) adapter.getItem(position));
                                    }

                                });
                                // pos counts the items before today's. When found, today's task
                                // fills the panel and the list scrolls two entries earlier,
                                // clamped to 0: today at index 4 scrolls to 2, today at index 1
                                // scrolls to 0. With no item marked today the panel keeps its
                                // layout defaults and no scroll happens.
                                int pos = 0;
                                if (signInfo.items != null) {
                                    for (ChatsServiceBackend.SignV3Item item : signInfo.items) {
                                        if (!item.today) {
                                            pos++;
                                            continue;
                                        } else {
                                            showTaskItem(dialog, customView, item);
                                            pos -= 2;
                                            if (pos < 0) {
                                                pos = 0;
                                            }
                                            // 需要看到前两个签到记录
                                            layoutManager.scrollToPosition(pos);
                                            break;
                                        }
                                    }
                                }

                                // The button closes the dialog first. For "showAd" it sets sign-in
                                // params for the ad reward and shows the "sign" reward ad; a
                                // failure reposts "signv3" to reopen the dialog, and showing or
                                // finishing the ad cancels the default toast. Any other non-empty
                                // action is posted as a NavigateEvent.
                                customView.findViewById(R.id.cl_bt).setOnClickListener(new DebouncedClickListener() {
                                    @Override
                                    public void onDebouncedClick(View view) {
                                        dialog.doDismiss();
                                        if ("showAd".equals(signInfo.action)) {
                                            AdRewardHelper.setExtraParams(of("roomType", "sign", "msgId", "sign"));

                                            Toast signDone = RewardAdManager.createDefaultToast(BaseActivity.this);
                                            RewardAdManager.show(BaseActivity.this, "sign", new RewardAd2.RewardAdCallback() {
                                                @Override
                                                public void onFailed(String msg) {
                                                    EventBus.getDefault().post(new NavigateEvent("signv3", signType));
                                                }

                                                @Override
                                                public void onShown() {
                                                    signDone.cancel();
                                                }

                                                @Override
                                                public void onResult(boolean ret) {
                                                    signDone.cancel();

                                                }


                                            });

                                        }else if (!Strings.isNullOrEmpty(signInfo.action)) {
                                            EventBus.getDefault().post(new NavigateEvent(signInfo.action, signInfo.param0, signInfo.param1));
                                        }

                                    }
                                });
                                customView.findViewById(R.id.img_dialog_close).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.doDismiss();

                                    }
                                });
                            }

                            // Fills the task panel from one item; progress is a percentage, so 45
                            // sets the animation to 0.45.
                            public void showTaskItem(CustomDialog dialog, View customView, ChatsServiceBackend.SignV3Item item) {
                                ((TextView) customView.findViewById(R.id.tv_task_title)).setText(Html.fromHtml(Strings.nullToEmpty(item.title)));
                                ((TextView) customView.findViewById(R.id.tv_task_desc)).setText(Html.fromHtml(Strings.nullToEmpty(item.desc)));

                                ((TextView) customView.findViewById(R.id.progressText)).setText(Html.fromHtml(Strings.nullToEmpty(item.note)));
                                ((LottieAnimationView)customView.findViewById(R.id.progress)).setProgress(((float)item.progress)/100);


                            }
                        }).setCancelable(true).show();
                    } else if (!Strings.isNullOrEmpty(response.body().message)) {
                        ToastUtils.showActivityToast(BaseActivity.this, response.body().message);
                    } else {
                        ToastUtils.showActivityToast(BaseActivity.this, "");
                    }
                } else {
                    ToastUtils.showActivityToast(BaseActivity.this, "");
                }
            }

            @Override
            public void handleFailure(Call<ChatsServiceBackend.GetSignV3Info> call, Throwable t) {
                WaitDialog.dismiss();
                ToastUtils.showActivityToast(BaseActivity.this, "");
            }
        });
    }


    /**
     * Binds a sign option's title, description and button as HTML, with null texts shown empty.
     */
    public static final class SelectSigndapter extends BaseQuickAdapter<ChatsServiceBackend.SignInfoItem, BaseViewHolder> {

        public SelectSigndapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, ChatsServiceBackend.SignInfoItem item) {
            holder.setText(R.id.title, Html.fromHtml(Strings.nullToEmpty(item.title)));
            holder.setText(R.id.desc, Html.fromHtml(Strings.nullToEmpty(item.desc)));
            holder.setText(R.id.button, Html.fromHtml(Strings.nullToEmpty(item.button)));
        }
    }

    /**
     * Binds a day's name and switches background and text color on the done flag.
     */
    public static final class SignV3ItemAdapter extends BaseQuickAdapter<ChatsServiceBackend.SignV3Item, BaseViewHolder> {

        public SignV3ItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, ChatsServiceBackend.SignV3Item item) {
            holder.setText(R.id.name, Html.fromHtml(Strings.nullToEmpty(item.name)));

            if (item.done) {
                holder.setBackgroundResource(R.id.root, R.drawable.sign_item_bk_done);
                holder.setTextColor(R.id.name, getContext().getResources().getColor(R.color.white));
            } else {
                holder.setBackgroundResource(R.id.root, R.drawable.sign_item_bk_normal);
                holder.setTextColor(R.id.name, getContext().getResources().getColor(R.color.desc_text2));
            }
        }
    }


}
