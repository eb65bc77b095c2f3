/*
 * Shows a spinning loading view while a splash ad is fetched on app exit, then shows that ad and
 * shuts the app down when it closes. onCreate reads the ad code from the server config and exits
 * at once when there is none. Otherwise it arms a 20-second timeout and requests the ad. A load
 * failure is only reported, a render failure exits, and a render success hands the ad to
 * showSplashAd. showSplashAd cancels the timeout, attaches the ad view and exits on close. Each
 * exit path runs through resetAndDismiss, and beforeDismiss stops the animator, destroys the ad,
 * drops the timeout and clears the binding.
 */
package com.obbevel.mygold.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import app.ads.AdInfoFormatter;
import app.ads.EcpmReader;
import com.bytedance.sdk.commonsdk.biz.proguard.util.SessionIds;
import com.obbevel.mygold.buy.BuyReporter;
import com.obbevel.mygold.utils.Reportable;
import com.obbevel.mygold.chat.AdRewardHelper;
import com.obbevel.mygold.utils.ActivityTracker;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.mygold.utils.DisplayUtils;
import com.bytedance.sdk.commonsdk.biz.proguard.view.ViewTextExtractor;
import threading.MainHandler;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.SplashActivity;
import com.obbevel.mygold.databinding.DialogExitLoadingBinding;
import com.obbevel.mygold.service.AppServer;

import java.util.HashMap;

/**
 * 退出时加载并展示开屏广告的弹窗
 */
public class ExitLoadingDialog extends BaseFullScreenPopupView implements Reportable {
    /**
     * Null before onCreate and again after beforeDismiss, so showSplashAd and reportText check it
     * to tell whether the dialog is still up.
     */
    public DialogExitLoadingBinding binding;
    public ObjectAnimator rotationAnimator;
    /**
     * Formatted eCPM info of the shown ad, set in onSplashAdShow. reportText skips when it is
     * empty, and beforeDismiss resets it to an empty string.
     */
    public String showInfo;
    /**
     * Id from SessionIds.create for this load, attached to the ad event reports.
     */
    public String session;
    /**
     * Set only once the ad is shown. beforeDismiss destroys its mediation manager and clears it.
     */
    public CSJSplashAd splashAd;
    /**
     * Passed into the ad slot as the "ref" extra, then given the loaded ad and each eCPM log.
     */
    public EcpmReader tracker;
    /**
     * Kept as a field so the same Runnable instance can later be removed from the handler, since
     * removal matches the posted instance.
     */
    public Runnable timeoutTask;

    public ExitLoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_exit_loading;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binding = DialogExitLoadingBinding.bind(getPopupImplView());
        rotationAnimator = ObjectAnimator.ofFloat(binding.loadingImage, View.ROTATION.getName(), 0, 359);
        //3.创建旋转动画，设置动画时长
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // The loading image turns once every 2000 ms, linearly and without end, until
        // beforeDismiss cancels it.
        rotationAnimator.setDuration(2000);
        //4.创建线性插值器，令动画效果为线性渐变
        LinearInterpolator lin = new LinearInterpolator();
        //5.将插值器设置给ObjectAnimator对象
        rotationAnimator.setInterpolator(lin);
        //6.开始动画
        rotationAnimator.start();
        String exitAppSplashCode = AppServer.getConfig(getContext()).exitAppSplashCode;
        // A null or empty code means there is no exit ad, so the app is closed at once and nothing
        // is loaded.
        if (Strings.isNullOrEmpty(exitAppSplashCode)) {
            resetAndDismiss();
            return;
        }
        timeoutTask = this::onTimeout;
        // If neither render callback ends things within 20000 ms, the timeout still dismisses the
        // dialog and exits the app.
        MainHandler.getInstance().postDelayed(timeoutTask, 20000);
        BuyReporter.reportEventWithParams(this, "startLoad", "SplashAd", ImmutableMap.of("adCode", exitAppSplashCode));
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(getContext());
        tracker = new EcpmReader();
        AppServer.updateAdConfig();
        session = SessionIds.create();
        // Requests an image the size of the full screen with sound at full volume, splash preload,
        // bid notification and the shake button enabled. The final 5000 is the load timeout in
        // milliseconds.
        ttAdNative.loadSplashAd(new AdSlot.Builder()
                        .setCodeId(exitAppSplashCode)
                        .setImageAcceptedSize(DisplayUtils.getScreenWidth(getContext()), DisplayUtils.getScreenHeight(getContext()))
                        .setMediationAdSlot(new MediationAdSlot.Builder()
                                .setSplashPreLoad(true)
                                .setMuted(false)
                                .setVolume(1f)
                                .setBidNotify(true)
                                .setExtraObject("ref", tracker)
                                .setSplashShakeButton(true)
                                .build())
                        .build(),
                new TTAdNative.CSJSplashAdListener() {
                    @Override
                    public void onSplashLoadFail(CSJAdError csjAdError) {
                        // A load failure is only reported, and the dialog stays until the
                        // 20-second timeout closes the app.
                        BuyReporter.reportEventWithParams(ExitLoadingDialog.this, "onSplashAdLoadFail", "SplashAd", ImmutableMap.of(
                                "info", AdInfoFormatter.formatError(csjAdError.getCode() + "", Strings.nullToEmpty(csjAdError.getMsg()), "Splash", exitAppSplashCode),
                                "session", Strings.nullToEmpty(session)
                        ));
                    }

                    @Override
                    public void onSplashLoadSuccess(final CSJSplashAd csjSplashAd) {
                        if (tracker != null) {
                            tracker.setAd(csjSplashAd);
                        }
                        // Logs and reports the best eCPM among the loaded ads. Nothing is shown
                        // until onSplashRenderSuccess.
                        MediationAdEcpmInfo mediationAdEcpmInfo = csjSplashAd.getMediationManager().getBestEcpm();
                        AdInfoFormatter.logEcpm(mediationAdEcpmInfo, 1, 1, tracker);
                        BuyReporter.reportEventWithParams(ExitLoadingDialog.this, "onSplashLoadSuccess", "SplashAd", ImmutableMap.of(
                                "info", AdInfoFormatter.format(mediationAdEcpmInfo, "Splash", exitAppSplashCode),
                                "session", Strings.nullToEmpty(session)
                        ));
                    }

                    @Override
                    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                        BuyReporter.reportEventWithParams(ExitLoadingDialog.this, "onSplashRenderFail", "SplashAd", ImmutableMap.of(
                                "info", AdInfoFormatter.formatError(csjAdError.getCode() + "", Strings.nullToEmpty(csjAdError.getMsg()), "Splash", exitAppSplashCode),
                                "session", Strings.nullToEmpty(session)
                        ));
                        // A render failure closes the app at once instead of waiting for the
                        // timeout.
                        resetAndDismiss();
                    }

                    @Override
                    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                        BuyReporter.reportEventWithParams(ExitLoadingDialog.this, "onSplashRenderSuccess", "SplashAd", ImmutableMap.of(
                                "info", AdInfoFormatter.format(csjSplashAd.getMediationManager().getBestEcpm(), "Splash", exitAppSplashCode),
                                "session", Strings.nullToEmpty(session)
                        ));
                        // The ad code is passed on so that later show, click and close events
                        // carry the same code.
                        showSplashAd(csjSplashAd, exitAppSplashCode);
                    }
                },
                5000
        );
    }

    /**
     * This is the shared exit path for a missing code, the timeout, a render failure and the ad
     * closing. It dismisses the dialog, resets SplashActivity.lastShowTime to 0 and has
     * ActivityTracker kill the app.
     */
    private void resetAndDismiss() {
        dismiss();
        SplashActivity.lastShowTime = 0;
        ActivityTracker.getInstance().killApp();
    }

    private void onTimeout() {
        resetAndDismiss();
    }

    @Override
    public void beforeDismiss() {
        super.beforeDismiss();
        binding = null;
        BuyReporter.reportDismiss(this);
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        // splashAd is set only in showSplashAd, so when no ad was shown there is nothing to
        // destroy.
        if (splashAd != null) {
            splashAd.getMediationManager().destroy();
            splashAd = null;
        }
        // Drops the pending timeout so it cannot run resetAndDismiss again once the dialog is
        // already going away.
        MainHandler.getInstance().removeCallbacks(timeoutTask);
        // With binding null and showInfo empty, a reportText still queued from onSplashAdShow
        // finds nothing to send.
        showInfo = "";
    }

    @Override
    public void beforeShow() {
        super.beforeShow();
        BuyReporter.reportShow(this);
    }

    /**
     * A view that already has a parent cannot be added to another ViewGroup, so the splash view is
     * detached first.
     */
    public final void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    public final void showSplashAd(CSJSplashAd csjSplashAd, String exitAppSplashCode) {
        // The render callback can arrive after the dialog has been dismissed, and with binding
        // null the ad is then dropped.
        if (binding == null) {
            return;
        }
        // From here the ad's own close callback ends the dialog, so the 20-second timeout is
        // cancelled.
        MainHandler.getInstance().removeCallbacks(timeoutTask);
        splashAd = csjSplashAd;
        tracker.setAd(csjSplashAd);
        csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            //广告关闭回调
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                // Close and click info use getShowEcpm, the eCPM of the ad actually displayed,
                // while the load reports use getBestEcpm.
                String info = AdInfoFormatter.format(ad.getMediationManager().getShowEcpm(), "Splash", exitAppSplashCode);
                BuyReporter.reportEventWithParams(ExitLoadingDialog.this, "onAdDismiss", "SplashAd", ImmutableMap.of(
                        "info", info,
                        "text", ViewTextExtractor.getText(binding.rootView),
                        "session", Strings.nullToEmpty(session)
                ));
                // Clears what onSplashAdShow stored with setLastShown before the dialog goes away.
                ViewTextExtractor.setLastShown(null);
                // The app exits once the ad closes, whatever closeType is.
                resetAndDismiss();
            }

            @Override
            //广告被点击回调
            public void onSplashAdClick(CSJSplashAd ad) {
                MediationAdEcpmInfo mediationAdEcpmInfo = ad.getMediationManager().getShowEcpm();
                // A click is logged and reported but does not close the dialog. Only
                // onSplashAdClose does.
                AdInfoFormatter.logEcpm(mediationAdEcpmInfo, 1, 3, tracker);
                String info = AdInfoFormatter.format(mediationAdEcpmInfo, "Splash", exitAppSplashCode);
                BuyReporter.reportEventWithParams(ExitLoadingDialog.this, "onAdClick", "SplashAd", ImmutableMap.of(
                        "info", info,
                        "text", ViewTextExtractor.getText(binding.rootView),
                        "session", Strings.nullToEmpty(session)
                ));
            }

            @Override
            //广告显示回调
            public void onSplashAdShow(CSJSplashAd ad) {
                AdRewardHelper.setExtraParams(null);
                MediationAdEcpmInfo mediationAdEcpmInfo = ad.getMediationManager().getShowEcpm();
                AdInfoFormatter.logEcpm(mediationAdEcpmInfo, 1, 2, tracker);
                // Stored in the field so that reportText, run a second later, can still read it.
                showInfo = AdInfoFormatter.format(mediationAdEcpmInfo, "Splash", exitAppSplashCode);
                AdRewardHelper.recordAd(showInfo);
                ImmutableMap<String, String> map = ImmutableMap.of(
                        "info", Strings.nullToEmpty(showInfo),
                        "text", ViewTextExtractor.getText(binding.rootView)
                );
                BuyReporter.reportEventWithParams(ExitLoadingDialog.this, "onAdShow", "SplashAd", map);
                ViewTextExtractor.setLastShown(map);
                // Posts a second, fuller report 1000 ms after the show event.
                MainHandler.getInstance().postDelayed(() -> reportText(), 1000);
            }

            private void reportText() {
                // Skips the report when the dialog was dismissed within that second or no show
                // info was recorded.
                if (binding != null && !TextUtils.isEmpty(showInfo)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("info", Strings.nullToEmpty(showInfo));
                    map.put("session", Strings.nullToEmpty(session));
                    // getTextAsync returns the text now and later hands an image string to
                    // reportImage. That call receives this same map, so info, session and text end
                    // up in the onAdShow2 report alongside the image.
                    map.put("text", Strings.nullToEmpty(ViewTextExtractor.getTextAsync(binding.rootView, s -> reportImage(map, s))));
                }
            }

            // A null map means there is nothing to send, so the image is dropped.
            private void reportImage(HashMap<String, String> infoMap, String image) {
                if (infoMap != null) {
                    infoMap.put("image", Strings.nullToEmpty(image));
                    BuyReporter.reportEventWithParams(ExitLoadingDialog.this, "onAdShow2", "SplashAd", infoMap);
                }
            }
        });
        View splashView = csjSplashAd.getSplashView();
        removeFromParent(splashView);
        // The ad view is shown by placing it inside this dialog's root layout, over the loading
        // content already there.
        binding.rootView.addView(splashView);
    }
}
