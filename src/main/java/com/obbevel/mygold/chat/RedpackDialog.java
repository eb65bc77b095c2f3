/*
 * Shows a full-screen red-packet popup, lets the user open the packet, and routes the server's
 * answer back to the caller. fetchRedpacket loads the packet behind a loading popup and hands it
 * to showRedpacketDialog. reportAndFetchRedpacket first attaches the chat message's details to
 * reward-ad reporting. RedpacketNewView.onCreate picks the opening gesture by the packet's style:
 * tap, drag onto a target, shake, or shake-or-tap. Each gesture calls open(hp), which may first
 * demand login, a reward ad or a confirmation, then calls openRedpacket to post the request and
 * update the popup from the reply state. The view's opened flag, set and cleared along this path,
 * decides on dismiss whether an interstitial ad runs and whether the caller's onClose fires.
 */
package com.obbevel.mygold.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.NativeFeedAdLoader;

import com.lxj.xpopup.XPopup;

import com.google.common.base.Strings;
import com.lxj.xpopup.core.BasePopupView;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ad.InterstitialAdManager;
import com.obbevel.mygold.ad.RewardAd2;
import com.obbevel.mygold.ad.RewardAdManager;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.dialog.BaseFullScreenPopupView;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.ui.ShakeDetector;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.EventBusUtil;
import com.obbevel.mygold.utils.NativeAdHolder;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ToastUtils;

import events.LoginEvent;
import events.LoginRequiredEvent;

import com.lxj.xpopup.enums.PopupAnimation;

import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds only static helpers plus the popup view class; no instance of RedpackDialog itself is
 * created here.
 */
public class RedpackDialog {

    /**
     * Posts the open request for redpacket.id with the given source and hp, then updates the popup
     * from the reply. layout must already be created, since its controls are looked up by id or
     * read from its fields. Every reply with a body reaches callback.onResult first, before any
     * view change.
     */
    public static void openRedpacket(
            Activity activity,
            RedpacketNewView layout,
            ChatsServiceBackend.GetRedpacketRes redpacket,
            RedpacketCallback callback,
            String source,
            NativeFeedAdLoader adHelper,
            int hp) {
        // Start time of the request, used below so the opening spinner stays up for a minimum time
        // before the result dialog replaces it.
        long t = ElapsedTimer.getElapsedMillis();

        ChatsServiceBackend backend = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        backend.openRedpacket(redpacket.id, source, hp)
                .enqueue(
                        new ActivityCallback<ChatsServiceBackend.OpenRedpacketRes>(activity) {
                            @Override
                            public void handleResponse(
                                    Call<ChatsServiceBackend.OpenRedpacketRes> call, Response<ChatsServiceBackend.OpenRedpacketRes> response) {
                                // An error status or an empty body goes through the same recovery
                                // as a network failure, with a null throwable.
                                if (!response.isSuccessful() || response.body() == null) {
                                    handleFailure(call, null);
                                    return;
                                }

                                ChatsServiceBackend.OpenRedpacketRes res = response.body();

                                if (callback != null) {
                                    // When called from open(), this is the wrapper that sets or
                                    // clears the view's opened flag, so the flag is already
                                    // updated when the branches below run.
                                    callback.onResult(res.state, res.message);
                                }

                                // State 10 means the packet is not opened this time. The spinner
                                // is hidden, the controls come back, and the server's title and
                                // description appear in a confirm popup.
                                if (response.body().state == 10) {
                                    View openRedpacket = layout.findViewById(R.id.open_red_packet);
                                    View openRedpacket2 = layout.findViewById(R.id.open_red_packet2);
                                    View dragableArea = layout.findViewById(R.id.dragable_area);
                                    View shakeOpen = layout.findViewById(R.id.shake_open);
                                    View coinRotate = layout.findViewById(R.id.coin_rotate);
                                    coinRotate.setVisibility(View.INVISIBLE);
                                    // After a hp request the second button returns whether or not
                                    // the packet has button2 text.
                                    if (hp == 1) {
                                        openRedpacket2.setVisibility(View.VISIBLE);
                                    }

                                    // As on a failed opening: style 3 taps its shake view, and style 2,
                                    // whose shake detector stopped at the shake, the 開 button.
                                    int style = res.style;
                                    if (style == 0 || style == 2) {
                                        openRedpacket.setVisibility(View.VISIBLE);
                                    } else if (style == 1) {
                                        dragableArea.setVisibility(View.VISIBLE);
                                    } else if (style == 3) {
                                        shakeOpen.setVisibility(View.VISIBLE);
                                    }

                                    // Passing null as the confirm action means confirming only
                                    // closes the popup. The red packet itself stays open for
                                    // another try.
                                    new XPopup.Builder(activity)
                                            .asConfirm(
                                                    Html.fromHtml(response.body().title),
                                                    Html.fromHtml(response.body().desc),
                                                    null)
                                            .show();
                                    // Returning here keeps state 10 out of the failure branch
                                    // below, which would hide every control.
                                    return;
                                }

                                // State 0 is a successful opening: the popup closes and the result
                                // dialog with the gold sound takes over.
                                if (response.body().state == 0) {
                                    // Worked example: with t = 1000, a reply at 1700 gives 1200 >
                                    // 1000, so the switch is immediate. A reply at 1200 gives 700,
                                    // which is not greater, so it is delayed by min(500, 500 -
                                    // 200) = 300 and lands 500 ms after t.
                                    if (ElapsedTimer.getElapsedMillis() - 500 > t) {
                                        // Dismissing first runs onDismiss while opened is true, so
                                        // no interstitial is shown and the caller's onClose is not
                                        // called before the result dialog opens.
                                        layout.dismiss();
                                        SoundPlayer.playGold(activity);
                                        RedPacketOpenedDialog.show(activity, res, callback, adHelper);
                                    } else {
                                        // Keep the opening animation visible for at least 500 ms.
                                        layout.postDelayed(
                                                () -> {
                                                    layout.dismiss();
                                                    SoundPlayer.playGold(activity);
                                                    RedPacketOpenedDialog.show(activity, res, callback, adHelper);
                                                },
                                                Math.min(500, 500 - (ElapsedTimer.getElapsedMillis() - t)));
                                    }
                                } else {
                                    // Any state other than 0 or 10 leaves the packet unopenable.
                                    // The opening controls and spinner are hidden, the "more" view
                                    // is shown, and the server message replaces the description.
                                    TextView moreTextView = ((TextView) layout.findViewById(R.id.more));
                                    moreTextView.setVisibility(View.VISIBLE);
                                    if (!Strings.isNullOrEmpty(res.more)) {
                                        moreTextView.setVisibility(View.VISIBLE);
                                        moreTextView.setText(res.more);
                                    }

                                    TextView desc = layout.findViewById(R.id.desc);

                                    View openRedpacket = layout.findViewById(R.id.open_red_packet);
                                    View openRedpacket2 = layout.findViewById(R.id.open_red_packet2);
                                    View dragableArea = layout.findViewById(R.id.dragable_area);
                                    View shakeOpen = layout.findViewById(R.id.shake_open);
                                    View coinRotate = layout.findViewById(R.id.coin_rotate);

                                    openRedpacket.setVisibility(View.INVISIBLE);
                                    openRedpacket2.setVisibility(View.GONE);
                                    dragableArea.setVisibility(View.INVISIBLE);
                                    shakeOpen.setVisibility(View.INVISIBLE);
                                    coinRotate.setVisibility(View.INVISIBLE);

                                    // A null message shows as empty text rather than leaving the
                                    // earlier description.
                                    desc.setText(Strings.nullToEmpty(response.body().message));
                                }
                            }

                            // Runs on transport errors and, from handleResponse, on an error
                            // status or empty body.
                            @Override
                            public void handleFailure(
                                    Call<ChatsServiceBackend.OpenRedpacketRes> call, Throwable t) {
                                ToastUtils.showActivityToast(activity, "");
                                // The packet stays unopened: the spinner stops and the way to open
                                // it shows again (after a shake, the 開 button), so the user can retry.
                                layout.opened = false;
                                layout.coinRotateView.setVisibility(View.INVISIBLE);
                                if (redpacket.style == 1) {
                                    layout.dragableArea.setVisibility(View.VISIBLE);
                                } else if (redpacket.style == 3) {
                                    layout.shakeOpenView.setVisibility(View.VISIBLE);
                                } else {
                                    layout.openButton.setVisibility(View.VISIBLE);
                                }
                                // Unlike the state-10 path, the second button comes back only when
                                // the packet defines button2 text.
                                if (!Strings.isNullOrEmpty(redpacket.button2)) {
                                    layout.openButton2.setVisibility(View.VISIBLE);
                                }
                            }
                        });
    }

    /**
     * Shows a loading popup, requests the packet by id, and dismisses the loading popup on every
     * outcome before showing anything else.
     */
    public static void fetchRedpacket(
            Activity activity,
            String redpackId,
            RedpacketCallback callback,
            NativeFeedAdLoader adHelper) {
        BasePopupView loadingDialog = new XPopup.Builder(activity).asLoading().show();

        // The reward-ad id comes from the app config's mRewardAd entry and is sent with the
        // request.
        String fetchAdId = RewardAdManager.getAdId(AppServer.getConfig(activity).mRewardAd);
        ChatsServiceBackend backend = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        backend.getRedpacket(redpackId, false, fetchAdId, "", "")
                .enqueue(
                        new ActivityCallback<ChatsServiceBackend.GetRedpacketRes>(activity) {
                            @Override
                            public void handleResponse(
                                    Call<ChatsServiceBackend.GetRedpacketRes> call,
                                    Response<ChatsServiceBackend.GetRedpacketRes> response) {
                                ChatsServiceBackend.GetRedpacketRes res = response.body();
                                if (response.isSuccessful() && res != null) {
                                    // State 0 means the packet can still be opened. With an empty
                                    // action, the loading popup just closes and no red-packet
                                    // popup is shown.
                                    if (res.state == 0) {
                                        if ("".equals(res.action)) {
                                            loadingDialog.dismiss();
                                        } else {
                                            loadingDialog.dismiss();
                                            // Reward ads are preloaded because opening may require
                                            // one (the requireAd path in open leads to
                                            // showRewardAd).
                                            RewardAdManager.preload(activity);
                                            showRedpacketDialog(
                                                    activity, redpackId, response.body(), callback, adHelper);
                                        }
                                    } else {
                                        // A non-zero state still opens the popup. Its onCreate
                                        // then takes the not-openable branch and shows the server
                                        // message with the "more" link.
                                        loadingDialog.dismiss();
                                        showRedpacketDialog(activity, redpackId, res, callback, adHelper);
                                    }
                                } else {
                                    // An error status or an empty body closes the loading popup
                                    // and shows a toast instead of the dialog.
                                    loadingDialog.dismiss();
                                    ToastUtils.showActivityToast(activity, "");
                                }
                            }

                            @Override
                            public void handleFailure(
                                    Call<ChatsServiceBackend.GetRedpacketRes> call, Throwable t) {
                                // A transport failure gets the same toast, and the loading popup
                                // is closed.
                                ToastUtils.showActivityToast(activity, "");
                                loadingDialog.dismiss();
                            }
                        });
    }

    /**
     * Uses the chat message's param0 as the packet id. Before fetching, it stores room type, room
     * id, message offset and sender as extra params on AdRewardHelper.
     */
    public static void reportAndFetchRedpacket(
            AppCompatActivity activity,
            ChatsServiceBackend.Message message,
            RedpacketCallback callback,
            NativeFeedAdLoader adHelper) {
        // nullToEmpty matters because Guava's ImmutableMap.of rejects null values. The offset is
        // turned into its decimal string, e.g. offset 42 becomes "42".
        AdRewardHelper.setExtraParams(
                com.google.common.collect.ImmutableMap.of(
                        "roomType",
                        Strings.nullToEmpty(message.roomType),
                        "roomId",
                        Strings.nullToEmpty(message.roomId),
                        "msgId",
                        "" + message.offset,
                        "msgUid",
                        Strings.nullToEmpty(message.from)));
        fetchRedpacket(activity, message.param0, callback, adHelper);
    }

    /**
     * Caller hooks: onResult gets the server state and message, onAdShow fires when a reward ad
     * appears, and onClose fires when the popup goes away with the packet not opened.
     */
    public interface RedpacketCallback {
        void onResult(int status, String message);

        void onAdShow();

        void onClose();
    }

    /**
     * Every event goes under the "RedpackDialog" category with zero numeric values; extra may be
     * null, as at every call site here.
     */
    public static void reportEvent(String action, String label, Map<String, String> extra) {
        Reporter.report("RedpackDialog", "", 0L, 0L, action, label, extra);
    }

    /**
     * The popup view. The control fields below are null until onCreate finds them, so open and the
     * visibility helpers must run only after creation.
     */
    public static class RedpacketNewView extends BaseFullScreenPopupView {
        public ChatsServiceBackend.GetRedpacketRes redpacket;
        public String source;
        public RedpacketCallback callback;

        public boolean dismissed = false;
        /**
         * Set true once an open attempt starts or the result is viewed. Cleared by the state-10
         * reply, a failed request, or the close and outer clicks. onDismiss reads it to decide on
         * the interstitial and onClose.
         */
        public boolean opened = false;

        public View dragableArea;
        public TextView openButton2;

        public View shakeOpenView;
        public View openButton;
        public View coinRotateView;
        public NativeFeedAdLoader adHelper;
        /**
         * Kept so the listener that inserts a late-loading native ad stays referenced while the
         * popup shows; onDismiss detaches it from adHelper.
         */
        public NativeFeedAdLoader.LoadListener adListener;

        public RedpacketNewView(
                @NonNull Activity activity,
                String source,
                ChatsServiceBackend.GetRedpacketRes redpacket,
                RedpacketCallback callback,
                NativeFeedAdLoader adHelper) {
            super(activity);
            this.source = source;
            this.redpacket = redpacket;
            this.callback = callback;
            this.adHelper = adHelper;
            // Preloads the interstitial named by dismissParam0 when the packet has a dismiss
            // action, so it can be ready when the popup closes unopened.
            if (redpacket != null && !Strings.isNullOrEmpty(redpacket.dismissAction)) {
                InterstitialAdManager.preload(activity, redpacket.dismissParam0);
            }
        }

        /**
         * Confirm action of the require-ad popup: reports the choice, then plays the reward ad.
         */
        private void onConfirmAd() {
            reportEvent("OnOkButton", "requireAd", null);
            showRewardAd();
        }

        /**
         * Cancel of the require-ad popup only reports. The opening controls stay visible because
         * open returned before hiding them.
         */
        public static void onCancelAd() {
            reportEvent("OnCancelButton", "requireAd", null);
        }

        /**
         * Confirm action of the hp popup. It hides the opening controls, shows the spinner and
         * sends the open request with the wrapped callback and the given hp.
         */
        private void openAfterAd(RedpacketCallback callback, int hp) {
            reportEvent("OnOkButton", "requireAd", null);
            shakeOpenView.setVisibility(View.INVISIBLE);
            dragableArea.setVisibility(View.INVISIBLE);
            openButton.setVisibility(View.INVISIBLE);
            openButton2.setVisibility(View.GONE);
            coinRotateView.setVisibility(View.VISIBLE);

            RedpackDialog.openRedpacket(
                    (Activity) getContext(),
                    this,
                    redpacket,
                    callback,
                    "",
                    this.adHelper,
                    hp
            );
        }

        /**
         * Cancel of the hp popup only reports. The controls stay as they were, since open returns
         * before hiding them.
         */
        public static void onCancelUseHp() {
            reportEvent("OnCancelButton", "requireAd", null);
        }

        /**
         * Shake detection is stopped and the view leaves the event bus, so a later shake or login
         * cannot call open on a closed popup.
         */
        @Override
        public void onDismiss() {
            ShakeDetector.stop();
            EventBusUtil.unregisterEventBus(this);

            // Detaching the listener keeps a late ad from being added to this closed popup. The
            // load then prepares an ad for the next popup.
            if (adHelper != null) {
                adHelper.setLoadListener(null);
                adHelper.load((Activity) getContext());
            }

            // An unopened packet with a dismiss action first shows the interstitial from
            // dismissParam1 and dismissParam0. In that case the caller's onClose waits until that
            // ad closes.
            if (!opened
                    && redpacket != null
                    && !Strings.isNullOrEmpty(redpacket.dismissAction)) {
                InterstitialAdManager.showAd(
                        (Activity) getContext(),
                        redpacket.dismissParam1,
                        redpacket.dismissParam0,
                        new InterstitialAdManager.InterstitialAdCallback() {
                            @Override
                            public void onLoaded(boolean success) {
                            }

                            @Override
                            public void onShow(String source) {

                            }

                            @Override
                            public void onClose() {
                                // opened is checked again at ad close, since it may have changed
                                // while the interstitial was up.
                                if (callback != null && !opened) {
                                    callback.onClose();
                                }
                            }
                        }
                );
            } else if (callback != null && !opened) {
                // With no dismiss action, or when the packet was opened, onClose is decided right
                // away and skipped if opened.
                callback.onClose();
            }
        }

        /**
         * hp is 0 for the main open path and 1 for the second button. Login, reward-ad and hp
         * confirmations may each stop here and continue later through their own callbacks.
         */
        public final void open(int hp) {
            // Not-logged-in users are sent to login unless the packet allows nologin. onCreate
            // registered this view for LoginEvent in that case, so a successful login calls
            // open(0) again.
            if (!AppServer.hasBaseLogged() && !redpacket.nologin) {
                EventBus.getDefault().post(new LoginRequiredEvent(false));
                return;
            }

            // A reward ad is required only on the hp-0 path. If the title or message is missing,
            // the ad plays directly; otherwise a confirm popup asks first.
            if (hp == 0) {
                if (redpacket.requireAd) {
                    if (Strings.isNullOrEmpty(redpacket.requireAdTitle)
                            || Strings.isNullOrEmpty(redpacket.requireAdMessage)) {
                        showRewardAd();
                        return;
                    } else {
                        new XPopup.Builder(getContext())
                                .asConfirm(
                                        Html.fromHtml(redpacket.requireAdTitle),
                                        Html.fromHtml(redpacket.requireAdMessage),
                                        Strings.isNullOrEmpty(redpacket.requireAdCancel) ? "" : redpacket.requireAdCancel,
                                        Strings.isNullOrEmpty(redpacket.requireAdOk) ? "" : redpacket.requireAdOk,
                                        this::onConfirmAd, RedpacketNewView::onCancelAd, false, 0
                                ).show();
                        return;
                    }
                }
            }

            // Wraps the caller's callback. State 10 clears opened and is not forwarded. State 0
            // sets opened. Every other state is stored on the packet and passed to the caller.
            RedpacketCallback fixedCallback =
                    new RedpacketCallback() {
                        @Override
                        public void onResult(int status, String message) {
                            if (status == 10) {
                                opened = false;
                                return;
                            } else if (status == 0) {
                                opened = true;
                            }

                            // Keeps the shared packet object in step with the server reply, so
                            // later reads see the new state and message.
                            redpacket.state = status;
                            redpacket.message = message;
                            if (callback != null) {
                                callback.onResult(status, message);
                            }

                        }

                        @Override
                        public void onAdShow() {
                            if (callback != null) {
                                callback.onAdShow();
                            }

                        }

                        @Override
                        public void onClose() {
                            if (RedpacketNewView.this.callback != null) {
                                // The guard reads the outer field through RedpacketNewView.this,
                                // which is the same callback field used in the call.
                                callback.onClose();
                            }

                        }
                    };

            // Set before any request, so dismissing while the request is in flight counts as
            // opened. No interstitial and no onClose then follow.
            opened = true;
            // The hp path asks for confirmation only when the packet has a hp title; otherwise it
            // falls through to the direct request below.
            if (hp == 1
                    && !Strings.isNullOrEmpty(redpacket.useHpTitle)) {
                new XPopup.Builder(getContext())
                        .asConfirm(
                                Html.fromHtml(redpacket.useHpTitle),
                                Html.fromHtml(redpacket.useHpMessage),
                                Strings.isNullOrEmpty(redpacket.useHpCancel) ? "" : redpacket.useHpCancel,
                                Strings.isNullOrEmpty(redpacket.useHpOk) ? "" : redpacket.useHpOk,
                                () -> openAfterAd(fixedCallback, hp),
                                RedpacketNewView::onCancelUseHp,
                                false,
                                0
                        ).show();
                return;
            }

            // Hides every opening control and shows the spinner. openRedpacket or its failure
            // handler later brings the right controls back.
            shakeOpenView.setVisibility(View.INVISIBLE);
            dragableArea.setVisibility(View.INVISIBLE);
            openButton.setVisibility(View.INVISIBLE);
            openButton2.setVisibility(View.GONE);
            coinRotateView.setVisibility(View.VISIBLE);

            RedpackDialog.openRedpacket(
                    (Activity) getContext(),
                    this,
                    redpacket,
                    fixedCallback,
                    "",
                    this.adHelper,
                    hp
            );
        }

        /**
         * Shows a default toast while the reward ad loads, and cancels it once the ad shows or
         * reports a result.
         */
        public final void showRewardAd() {
            Toast toast =
                    RewardAdManager.createDefaultToast((Activity) getContext());
            RewardAdManager.show(
                    (Activity) getContext(),
                    "chat",
                    new RewardAd2.RewardAdCallback() {
                        // When the ad cannot play, the packet is opened anyway with hp 0 and the
                        // failure reason as the request source. The caller's callback is passed
                        // unwrapped, so opened is set here instead of by the wrapper.
                        @Override
                        public void onFailed(String reason) {
                            dragableArea.setVisibility(View.INVISIBLE);

                            openButton.setVisibility(View.INVISIBLE);
                            openButton2.setVisibility(View.GONE);
                            shakeOpenView.setVisibility(View.INVISIBLE);

                            coinRotateView.setVisibility(View.VISIBLE);
                            opened = true;
                            RedpackDialog.openRedpacket(
                                    (Activity) getContext(),
                                    RedpacketNewView.this,
                                    redpacket,
                                    callback,
                                    reason,
                                    adHelper,
                                    0
                            );

                            // Sound is turned back on here, after the failed-ad open is sent.
                            SoundPlayer.unmuteSounds();
                        }

                        @Override
                        public void onShown() {
                            toast.cancel();
                            if (callback != null) {
                                callback.onAdShow();
                            }

                        }

                        @Override
                        public void onResult(boolean result) {
                            toast.cancel();
                            if (!result) {
                                ToastUtils.showToast(getContext(),
                                        "\u5e7f\u544a\u8fd8\u6ca1\u6709\u51c6\u5907\u597d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                                return;
                            }

                            ToastUtils.showToast(getContext(),
                                    "\u5e7f\u544a\u64ad\u653e\u5b8c\u6210\u624d\u80fd\u83b7\u5f97\u5956\u52b1\u54e6");
                        }
                    });

        }


        @Override
        public int getImplLayoutId() {
            return R.layout.redpacket_new;
        }

        /**
         * Finds the controls, sets up the ad area, and fills the header. It then chooses the
         * layout by state and style and binds the open buttons. The controls must be found before
         * any branch below changes their visibility.
         */
        @Override
        public void onCreate() {
            super.onCreate();

            openButton = findViewById(R.id.open_red_packet);
            openButton2 = findViewById(R.id.open_red_packet2);
            dragableArea = findViewById(R.id.dragable_area);
            shakeOpenView = findViewById(R.id.shake_open);
            // With an ad loader, a ready native ad is inserted at full width. Otherwise a listener
            // inserts the next loaded ad.
            final ViewGroup adContainer = findViewById(R.id.ad_container);
            if (adContainer != null && adHelper != null) {
                adHelper.load((Activity) getContext());
                NativeAdHolder adHolder = adHelper.pollAd();
                if (adHolder != null) {
                    ViewGroup.LayoutParams layoutParams =
                            new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    adContainer.addView(adHolder.adView, layoutParams);
                } else {
                    adListener =
                            new NativeFeedAdLoader.LoadListener() {
                                @Override
                                public void onAdLoaded(NativeFeedAdLoader loader) {
                                    // Ads loading after the popup has closed are not inserted; the
                                    // listener is also detached in onDismiss.
                                    if (isShow()) {
                                        NativeAdHolder adHolder = adHelper.pollAd();
                                        if (adHolder != null) {
                                            ViewGroup.LayoutParams layoutParams =
                                                    new ViewGroup.LayoutParams(
                                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                            adContainer.addView(adHolder.adView, layoutParams);
                                        }
                                    }
                                }
                            };

                    adHelper.setLoadListener(adListener);
                }
            } else if (adContainer != null) {
                // Without an ad loader, the empty area gets a height of 100 + (elapsed % 15) * 10
                // dp, so 100 to 240 dp in steps of 10. For example, elapsed 1007 gives remainder 2
                // and 120 dp.
                adContainer.getLayoutParams().height =
                        DisplayUtils.dip2px(
                                getContext(), (int) (100 + (ElapsedTimer.getElapsedMillis() % 15) * 10));
                adContainer.requestLayout();
            }

            // Clicks on the ad area and the main card only report events; they neither open nor
            // close the popup.
            adContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reportEvent("clickeBottomArea", "RedpackDialog", null);
                        }
                    });
            findViewById(R.id.main).setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reportEvent("clickeMainArea", "RedpackDialog", null);
                        }
                    });

            findViewById(R.id.outer).setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing opened before dismiss makes onDismiss treat the packet as
                            // unopened, even if a request was already started.
                            opened = false;
                            dismiss();
                        }
                    });
            findViewById(R.id.close).setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            opened = false;
                            dismiss();
                        }
                    });

            coinRotateView = findViewById(R.id.coin_rotate);
            ImageView avatar = findViewById(R.id.avatar);
            // The avatar loads through Picasso only when a URL is present; otherwise the layout's
            // default image stays.
            if (!Strings.isNullOrEmpty(redpacket.avatar)) {
                NetworkHelper.getPicasso().load(redpacket.avatar).into(avatar);
            }

            TextView title = findViewById(R.id.title);
            title.setText(Strings.nullToEmpty(redpacket.title));

            TextView desc = findViewById(R.id.desc);
            TextView more = findViewById(R.id.more);

            // State 0 means openable: the description shows, the spinner is hidden, and the
            // opening control is chosen by style.
            if (redpacket.state == 0) {
                desc.setText(Strings.nullToEmpty(redpacket.desc));
                coinRotateView.setVisibility(View.INVISIBLE);
                if (!Strings.isNullOrEmpty(redpacket.more)) {
                    more.setVisibility(View.VISIBLE);
                    more.setText(redpacket.more);
                }

                // Styles 2 and 3 show the shake view and start shake detection. stop() runs before
                // init so an earlier detector does not keep running.
                if (redpacket.style == 2
                        || redpacket.style == 3
                ) {
                    dragableArea.setVisibility(View.GONE);
                    openButton.setVisibility(View.GONE);
                    openButton2.setVisibility(View.GONE);

                    shakeOpenView.setVisibility(View.VISIBLE);
                    if (Strings.isNullOrEmpty(redpacket.button2)) {
                        openButton2.setVisibility(View.GONE);
                    } else {
                        openButton2.setVisibility(View.VISIBLE);
                        openButton2.setText(redpacket.button2);
                    }

                    ShakeDetector.stop();
                    ShakeDetector.init(
                            getContext(),
                            new ShakeDetector.ShakeListener() {
                                @Override
                                public void onShake() {
                                    // Detection stops at the first shake, so one shake leads to a
                                    // single open call.
                                    ShakeDetector.stop();

                                    try {
                                        // A 100 ms vibration confirms the shake. Any exception is
                                        // printed and ignored, so the open still goes ahead.
                                        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                                        if (vibrator != null) {
                                            vibrator.vibrate(100);
                                        }
                                    } catch (Exception ignore) {
                                        ignore.printStackTrace();
                                    }

                                    // post runs the view changes and open on the UI thread through
                                    // the view's message queue.
                                    RedpacketNewView.this
                                            .post(
                                                    () -> {
                                                        reportEvent("OnShake", "RedpackDialog", null);
                                                        shakeOpenView.setVisibility(View.INVISIBLE);
                                                        openButton.setVisibility(View.VISIBLE);
                                                        if (Strings.isNullOrEmpty(redpacket.button2)) {
                                                            openButton2.setVisibility(View.GONE);
                                                        } else {
                                                            openButton2.setVisibility(View.VISIBLE);
                                                            openButton2.setText(redpacket.button2);
                                                        }
                                                        open(0);
                                                    });
                                }
                            });
                    ShakeDetector.start();
                }

                // Style 3 can also be opened by tapping the shake view. Detection is stopped first
                // so a later shake cannot open a second time.
                if (redpacket.style == 3) {
                    shakeOpenView.setOnClickListener(
                            new DebouncedClickListener() {
                                @Override
                                public void onDebouncedClick(View v) {
                                    ShakeDetector.stop();
                                    open(0);
                                }
                            });
                }

                // Style 1 is the drag-to-open layout: the user drags a button onto a target, with
                // a finger hint pointing the way.
                if (redpacket.style == 1) {
                    View dragTarget = findViewById(R.id.dragTarget);
                    View dragEnd = findViewById(R.id.dragEnd);
                    View finger = findViewById(R.id.finger);
                    View rotation1 = findViewById(R.id.rotation1);
                    Random r = new Random();
                    // The hint angle is random in -80 to 79 degrees (nextInt(160) - 80). For
                    // example, i = 30 rotates the hint and finger by -50 degrees.
                    int i = r.nextInt(160);
                    rotation1.setRotation(i - 80);
                    finger.setRotation(i - 80);
                    shakeOpenView.setVisibility(View.INVISIBLE);
                    openButton.setVisibility(View.INVISIBLE);
                    openButton2.setVisibility(View.GONE);
                    dragableArea.setVisibility(View.VISIBLE);

                    if (Strings.isNullOrEmpty(redpacket.button2)) {
                        openButton2.setVisibility(View.GONE);
                    } else {
                        openButton2.setVisibility(View.VISIBLE);
                        openButton2.setText(redpacket.button2);
                    }

                    findViewById(R.id.dragable_btn)
                            .setOnTouchListener(
                                    new View.OnTouchListener() {
                                        // Per-drag state: the button's bounds at touch-down, the
                                        // touch start point inside it, and whether it currently
                                        // covers the target.
                                        public int originLeft;
                                        public int originRight;
                                        public int originTop;
                                        public int originBottom;
                                        public int startX;
                                        public int startY;
                                        public boolean inTarget;

                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            int action = event.getAction();
                                            // Coordinates are relative to the button. Because the
                                            // button is moved under the finger, each move shifts
                                            // it by the finger's drift from the start point inside
                                            // it.
                                            int x = (int) event.getX();
                                            int y = (int) event.getY();
                                            switch (action) {
                                                case MotionEvent.ACTION_DOWN:
                                                    finger.setVisibility(View.INVISIBLE);
                                                    originLeft = v.getLeft();
                                                    originRight = v.getRight();
                                                    originTop = v.getTop();
                                                    originBottom = v.getBottom();

                                                    startX = x;
                                                    startY = y;
                                                    break;
                                                case MotionEvent.ACTION_MOVE:
                                                    int dx = x - startX;
                                                    int dy = y - startY;
                                                    v.layout(
                                                            v.getLeft() + dx,
                                                            v.getTop() + dy,
                                                            v.getRight() + dx,
                                                            v.getBottom() + dy);
                                                    int[] dLocation = new int[2];
                                                    v.getLocationInWindow(dLocation);
                                                    float v1 = dLocation[0];
                                                    float v2 = dLocation[1];
                                                    dragTarget.getLocationInWindow(dLocation);
                                                    float x1 = dLocation[0];
                                                    float y1 = dLocation[1];
                                                    // The drag counts as in target when the target's
                                                    // top-left corner lies inside the button's window
                                                    // bounds. Example: a 80x80 button at (100, 200)
                                                    // covers a target corner at (150, 250).
                                                    if (x1 > v1
                                                            && x1 <= (v1 + v.getWidth())
                                                            && y1 >= v2
                                                            && y1 <= (v2 + v.getHeight())) {
                                                        // Entering the target fades the end marker in over
                                                        // 200 ms and vibrates 50 ms, once per entry rather
                                                        // than on every move.
                                                        if (!inTarget) {
                                                            inTarget = true;
                                                            dragEnd.animate().alpha(1.0f).setDuration(200).start();
                                                            try {
                                                                Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                                                                if (vibrator != null) {
                                                                    vibrator.vibrate(50);
                                                                }
                                                            } catch (Exception ignore) {
                                                                ignore.printStackTrace();
                                                            }
                                                        }
                                                    } else {
                                                        // Leaving the target resets the marker to full
                                                        // alpha, then fades it out over 200 ms.
                                                        if (inTarget) {
                                                            inTarget = false;
                                                            dragEnd.setAlpha(1.0f);
                                                            dragEnd
                                                                    .animate()
                                                                    .alpha(0)
                                                                    .setDuration(200)
                                                                    .start();
                                                        }
                                                    }
                                                    break;
                                                case MotionEvent.ACTION_UP:
                                                case MotionEvent.ACTION_CANCEL:
                                                    finger.setVisibility(View.VISIBLE);
                                                    // The button always snaps back to its touch-down
                                                    // bounds. Only a release inside the target opens the
                                                    // packet; cancel is treated the same as up.
                                                    v.layout(originLeft, originTop, originRight, originBottom);
                                                    if (inTarget) {
                                                        reportEvent("OnDragEndOk", "RedpackDialog", null);
                                                        inTarget = false;
                                                        open(0);
                                                    } else {
                                                        reportEvent("OnDragEndFailed", "RedpackDialog", null);
                                                    }
                                                    break;
                                            }
                                            // Returning true consumes every event so this view
                                            // keeps receiving the move and up events of the drag.
                                            return true;
                                        }
                                    });
                }

                // Style 0 is the plain tap button. Styles without a branch here keep the layout's
                // own visibilities.
                if (redpacket.style == 0) {
                    shakeOpenView.setVisibility(View.GONE);
                    dragableArea.setVisibility(View.GONE);
                    openButton.setVisibility(View.VISIBLE);
                    if (Strings.isNullOrEmpty(redpacket.button2)) {
                        openButton2.setVisibility(View.GONE);
                    } else {
                        openButton2.setVisibility(View.VISIBLE);
                        openButton2.setText(redpacket.button2);
                    }
                }
            } else {
                // A packet that is no longer openable shows its message. "More" opens the result
                // dialog, with opened set first so the dismiss adds neither an interstitial nor
                // onClose.
                more.setVisibility(View.VISIBLE);
                more.setOnClickListener(
                        new DebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View v) {
                                opened = true;
                                dismiss();
                                RedPacketOpenedDialog.show(
                                        (Activity) getContext(),
                                        redpacket,
                                        callback,
                                        adHelper);
                            }
                        });
                dragableArea.setVisibility(View.INVISIBLE);
                shakeOpenView.setVisibility(View.INVISIBLE);
                openButton.setVisibility(View.INVISIBLE);
                openButton2.setVisibility(View.GONE);
                coinRotateView.setVisibility(View.INVISIBLE);
                desc.setText(Strings.nullToEmpty(redpacket.message));
                if (callback != null) {
                    // The caller is told the current state at once, since no open request will
                    // follow for this packet.
                    callback.onResult(redpacket.state, redpacket.message);
                }

            }

            // Both buttons are debounced; the main one opens with hp 0 and the second with hp 1,
            // which may ask for a hp confirmation first.
            openButton.setOnClickListener(
                    new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            open(0);
                        }
                    });
            openButton2.setOnClickListener(
                    new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            open(1);
                        }
                    });

            // The view listens for login only when not logged in. onDismiss unregisters it in
            // either case.
            if (!AppServer.hasBaseLogged()) {
                EventBusUtil.registerEventBus(this);
            }
        }

        /**
         * Runs on the main thread; only a successful login retries the normal open.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(LoginEvent event) {
            if (event.isSuccess()) {
                open(0);
            }
        }
    }

    /**
     * Builds the popup so it is destroyed on dismiss, closes on back press, and appears without
     * animation. redpackId goes into the constructor's source position.
     */
    public static void showRedpacketDialog(
            Activity activity,
            String redpackId,
            ChatsServiceBackend.GetRedpacketRes redpacket,
            RedpacketCallback callback,
            NativeFeedAdLoader adHelper) {
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(
                        new RedpacketNewView(
                                activity,
                                redpackId,
                                redpacket,
                                callback,
                                adHelper))
                .show();
    }
}
