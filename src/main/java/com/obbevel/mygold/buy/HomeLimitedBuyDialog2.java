/*
 * Shows a centred limited-time membership offer popup from a DramaTabBuyInfoModel and turns its
 * buttons into app-wide actions. It also shows an HTML headline and a scrolling list of offer
 * items. onCreate binds the layout, assigns buttons by type, switches between agreement mode
 * (primary action "buy") and a plain explanation, then fills the title and the list. Clicks flow
 * from onClick to handleAction, which launches a reward ad, dismisses, requests consent, or posts
 * a NavigateEvent on the default EventBus. Events are received only between onShow and onDismiss,
 * and a successful OrderStateEvent closes the popup. binding is null outside that lifetime.
 */
package com.obbevel.mygold.buy;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.PrivacyWebActivity;
import com.obbevel.mygold.ResultCallback;
import com.obbevel.mygold.ad.RewardAd2;
import com.obbevel.mygold.ad.RewardAdLauncher;
import com.obbevel.mygold.databinding.DialogHomeLimiteBuy2Binding;
import com.obbevel.mygold.dialog.BaseCenterPopupView;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.EventBusUtil;
import com.obbevel.mygold.utils.PopupDialogs;
import com.obbevel.mygold.utils.ViewClickBinder;
import com.obbevel.mygold.utils.ItemDecoration.SpacesItemDecoration;

import anim.AnimationUtils;
import events.NavigateEvent;
import span.SpanBuilder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class HomeLimitedBuyDialog2 extends BaseCenterPopupView implements ClickActionListener, BuyEventTracker {
    /**
     * Set in onCreate and nulled in onDismiss; null marks a popup that is not built or already
     * gone.
     */
    public DialogHomeLimiteBuy2Binding binding;
    public DramaTabBuyInfoModel buyInfo;
    /**
     * Notified with the updated buyInfo when a style 2 offer is closed through imgClose.
     */
    public ResultCallback<DramaTabBuyInfoModel> resultCallback;
    /**
     * Hold the last type 0 and type 1 buttons of buyInfo.buttons; null when that type is absent.
     */
    public ButtonModel primaryButton, secondaryButton;
    /**
     * Reference to the bubble animator so it can be cancelled on restart, in the non-buy branch
     * and on dismiss.
     */
    public ObjectAnimator blinkAnimator;

    public HomeLimitedBuyDialog2(@NonNull Context context, DramaTabBuyInfoModel buyInfo, ResultCallback<DramaTabBuyInfoModel> resultCallback) {
        super(context);
        this.buyInfo = buyInfo;
        this.resultCallback = resultCallback;
    }

    /**
     * Called from the consent dialog's confirm button. It marks the checkbox as ticked, if the
     * popup still exists, before posting the deferred action.
     */
    private void agreeAndSend(String action) {
        if (binding != null)
            binding.checkbox1.setChecked(true);
        postAction(action);
    }

    /**
     * Fired when the countdown ends; removes the timer group unless the popup is gone.
     */
    private void hideCountdown() {
        if(binding != null)
            binding.groupCountdownTime.setVisibility(View.GONE);
    }

    /**
     * A ticked checkbox makes the tips bubble INVISIBLE, keeping its space, and an unticked one
     * makes it visible.
     */
    private void updateArrowVisibility(CompoundButton buttonView, boolean isChecked) {
        binding.blTipsContent.setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Primary button setup. A time above zero shows the timer group with buyInfo.title and counts
     * down from it. Otherwise the group is GONE; for example, time -1 shows no timer.
     */
    private void setButton0(ButtonModel buttonModel) {
        binding.tvSelectedPrice.setVisibility(View.VISIBLE);
        binding.imgVip.setVisibility(View.VISIBLE);
        primaryButton = buttonModel;
        binding.tvSelectedPrice.setText(buttonModel.title);
        if (buttonModel.time > 0) {
            binding.groupCountdownTime.setVisibility(View.VISIBLE);
            binding.titleBt.setText(buyInfo.title);
            binding.countdownView.startCountdown(buttonModel.time);
        } else
            binding.groupCountdownTime.setVisibility(View.GONE);
    }

    /**
     * Secondary button setup. tvMoreWay is made visible with the HTML title only when the title is
     * non-empty.
     */
    private void setButton1(ButtonModel buttonModel) {
        secondaryButton = buttonModel;
        if (!TextUtils.isEmpty(buttonModel.title)) {
            binding.tvMoreWay.setVisibility(View.VISIBLE);
            binding.tvMoreWay.setText(Html.fromHtml(buttonModel.title));
        }
    }

    /**
     * Tears down in this order: reports the dismiss, clears the binding so later callbacks return
     * early, unregisters from the event bus and halts the bubble.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        trackDismiss();
        binding = null;
        EventBusUtil.unregisterEventBus(this);
        if(blinkAnimator != null && blinkAnimator.isRunning()) {
            blinkAnimator.cancel();
        }
    }

    /**
     * Paired with the unregister in onDismiss, so order results are delivered only while the popup
     * is visible.
     */
    @Override
    public void onShow() {
        super.onShow();
        trackShow();
        EventBusUtil.registerEventBus(this);
    }

    @Override
    public void trackEvent(String action, String readStatus) {
        BuyReporter.reportEvent(this, action, readStatus);
    }


    /**
     * Like trackEvent plus extra parameters; null is passed by the agreement links.
     */
    public void trackEventWithParams(String action, String readStatus, Map<String, String> params) {
        BuyReporter.reportEventWithParams(this, action, readStatus, params);
    }

    @Override
    public void trackDismiss() {
        BuyReporter.reportDismiss(this);
    }

    /**
     * Dispatches a button action: "ad", "showAd" and "rewardAd" open a reward ad, "close" and
     * "play" dismiss, and all others are posted as a NavigateEvent.
     */
    public final void handleAction(String action) {
        // 处理按钮的动作
        switch (action) {
            case "ad":
            case "showAd":
            case "rewardAd":
                showRewardAd();
                break;
            case "close":
            case "play": // 特殊处理“play”动作，关闭对话框
                dismiss();
                break;
            default:
                // An unconsented "buy" (checkbox visible and unticked) opens a consent dialog
                // built from click_desc and buyInfo.url and returns; the action is posted later
                // only through agreeAndSend. With the checkbox hidden, the purchase is posted
                // directly.
                if (TextUtils.equals(action, "buy") && buyInfo != null && binding.checkbox1.getVisibility() == View.VISIBLE && !binding.checkbox1.isChecked()) {
                    PopupDialogs.showLoginAgainDialogCustom(getContext(), "自动续费及会员服务",
                            buyInfo.click_desc, "同意并支付", buyInfo.url,
                            () -> agreeAndSend(action));
                    return;
                }
                // 发布其他动作事件
                postAction(action);
                break;
        }
    }

    /**
     * The payload is JSON only for "buy" with a buyInfo present: a PayModel holding pay_method,
     * default_package_id and an empty string, serialised with Gson. Other actions carry an empty
     * string.
     */
    public final void postAction(String action) {
        String payModeStr = "";
        if (TextUtils.equals(action, "buy") && buyInfo != null) {
            PayModel payModel = new PayModel(buyInfo.pay_method, buyInfo.default_package_id, "");
            Gson gson = new Gson();
            payModeStr = gson.toJson(payModel);
        }
        EventBus.getDefault().post(new NavigateEvent(action, payModeStr));
    }

    /**
     * 显示激励广告
     */
    public final void showRewardAd() {
        // Needs the context to be an AppCompatActivity for the cast. Any ad result is tracked as
        // rewarded or not and then closes the popup. A failure closes it without tracking, and
        // being shown changes nothing.
        RewardAdLauncher.show(
                (AppCompatActivity) getContext(),
                "HomeLimitedBuyDialog",
                true,
                null,
                new RewardAd2.RewardAdCallback() {
                    @Override
                    public void onResult(boolean isRewarded) {
                        if (isRewarded) {
                            trackEvent("AdCancelShow", null);
                        } else {
                            trackEvent("AdCancelNotShow", null);
                        }
                        dismiss();
                    }

                    @Override
                    public void onShown() {
                        // 广告已展示，不需要处理
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // 广告显示失败，关闭弹窗
                        dismiss();
                    }
                }
        );
    }

    public void trackShow() {
        BuyReporter.reportShow(this);
    }

    /**
     * Delivered on the main thread, where dismiss may touch views. An unsuccessful order keeps the
     * offer open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStateEvent(OrderStateEvent event) {
        if (event.success) {
            dismiss();
        }
    }

    @Override
    public void bindClickListeners(View... views) {
        ViewClickBinder.bindClickListener(this, views);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_home_limite_buy_2;
    }

    /**
     * The popup width is capped at the full real screen width.
     */
    @Override
    public int getMaxWidth() {
        return DisplayUtils.getRealScreenWidth(getContext());
    }

    /**
     * Click hub for the bound views. It returns at once after dismiss, when binding is null.
     */
    @Override
    public void onClick(View v) {
        if (binding == null) return;
        if (v == binding.tvExplain) {
            trackEvent("explain", "click");
            if (buyInfo != null) {
                Intent intent = new Intent(getContext(), PrivacyWebActivity.class);
                intent.putExtra("url", buyInfo.url);
                getContext().startActivity(intent);
            }
        } else if (v == binding.imgClose) {
            trackEvent("close", "click");
            // Records the countdown's remaining time in buyInfo. For style 2 offers, the callback
            // receives that model before the popup closes.
            buyInfo.time = binding.countdownView.getLeftTime();
            if (buyInfo != null && buyInfo.style == 2) {
                if (resultCallback != null)
                    resultCallback.onResult(buyInfo);
            }
            dismiss();
        } else if (v == binding.tvBtBottom) {
            // The primary tap is reported as "limitedTimeOffer" with its action and title before
            // the action runs.
            if (primaryButton != null) {
                Map<String, String> map = new HashMap<>();
                map.put("btAction", primaryButton.action);
                map.put("button", primaryButton.title);
                trackEventWithParams("limitedTimeOffer", "click", map);
                handleAction(primaryButton.action);
            }
        } else if (v == binding.tvMoreWay) {
            if (secondaryButton != null) {
                Map<String, String> map = new HashMap<>();
                map.put("btAction", secondaryButton.action);
                map.put("button", secondaryButton.title);
                trackEventWithParams("morePay", "click", map);
                // Once handled, the popup is dismissed in every case except a "select" action by a
                // user without base login, which keeps it open.
                handleAction(secondaryButton.action);
                // 处理第二个按钮的点击，通常是“更多支付方式”
                if (!TextUtils.equals(secondaryButton.action, "select") || AppServer.hasBaseLogged() ) {
                    // 关闭弹窗
                    dismiss();

                }
            }
        } else if(v == binding.viewCheckbox2) {
            // The wider area next to the checkbox toggles it, and the checked listener then
            // adjusts the bubble.
            binding.checkbox1.toggle();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Nothing can be rendered without buyInfo, so the popup is closed immediately and binding
        // remains null.
        if (buyInfo == null) {
            dismiss();
            return;
        }
        binding = DialogHomeLimiteBuy2Binding.bind(getPopupImplView());
        // Only these three views are bound here; tvExplain and viewCheckbox2 receive listeners in
        // the branch below.
        bindClickListeners(binding.imgClose, binding.tvBtBottom, binding.tvMoreWay);
        binding.countdownView.setCountdownCallback(() -> hideCountdown());
        binding.checkbox1.setOnCheckedChangeListener((buttonView, isChecked) -> updateArrowVisibility(buttonView, isChecked));
        // Buttons are sorted by type. A repeat of type 0 or 1 overwrites the earlier one, and
        // other types are skipped. For example, the types [1, 0, 0] keep the second type 0 button
        // as primary, while an empty list leaves no primary and selects the plain branch.
        if (buyInfo.buttons.size() > 0) {
            for (int i = 0; i < buyInfo.buttons.size(); i++) {
                ButtonModel buttonModel = buyInfo.buttons.get(i);
                int type = buttonModel.type;
                if (type == 0) {
                    setButton0(buttonModel);
                } else if (type == 1) {
                    setButton1(buttonModel);
                }
            }
        }

        // Agreement mode starts with the checkbox unticked, so the first "buy" tap goes through
        // the consent dialog.
        if (primaryButton != null && TextUtils.equals(primaryButton.action, "buy")) {
            binding.checkbox1.setVisibility(View.VISIBLE);
            binding.blTipsContent.setVisibility(View.VISIBLE);
            binding.viewCheckbox2.setVisibility(View.VISIBLE);
            binding.viewCheckbox2.setOnClickListener(this);
            binding.checkbox1.setChecked(false);
            // Agreement text made of spans, none underlined. The click_desc part toggles the
            // checkbox, and two blue links open PrivacyWebActivity. The first link skips an empty
            // buyInfo.url; the second has a fixed address.
            SpanBuilder builder = SpanBuilder.newBuilder().append(buyInfo.click_desc).setClickSpan(binding.tvExplain, new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            if (binding != null)
                                binding.checkbox1.toggle();
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }).append("「自动续费协议」").setForegroundColor(R.color.dodgerblue).setClickSpan(binding.tvExplain, new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            trackEventWithParams("agreement_url_bt", "showPrivacy", null);
                            if (buyInfo != null && !TextUtils.isEmpty(buyInfo.url)) {
                                Intent intent = new Intent(widget.getContext(), PrivacyWebActivity.class);
                                intent.putExtra("url", buyInfo.url);
                                widget.getContext().startActivity(intent);
                            }

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }).append("和").append("「会员服务协议」").setForegroundColor(R.color.dodgerblue)
                    .setClickSpan(binding.tvExplain, new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            trackEventWithParams("user_policy_btn", "showPrivacy", null);
                            Intent intent = new Intent(widget.getContext(), PrivacyWebActivity.class);
                            intent.putExtra("url", "https://www.app-host.example/html/user-policy-hb.html");
                            widget.getContext().startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }).build();
            binding.tvExplain.setText(builder);
            binding.tvTips.setText(Html.fromHtml(buyInfo.explain));
            startBlinkAnimation();
        } else {
            // Plain mode: the bubble animation stops, the agreement controls disappear, and
            // tvExplain shows explain and opens buyInfo.url when tapped.
            if (blinkAnimator != null && blinkAnimator.isRunning()) {
                blinkAnimator.cancel();
            }
            binding.blTipsContent.setVisibility(View.GONE);
            binding.viewCheckbox2.setVisibility(View.GONE);
            binding.checkbox1.setVisibility(View.GONE);
            binding.tvExplain.setText(buyInfo.explain);
            binding.tvExplain.setOnClickListener(this);
        }

        // Extra content in this layout: an HTML headline from title_v2. When items is non-null,
        // the items are shown in rcv through a HomeLimitedAdapter with a transparent 8dp divider
        // decoration. A null items list leaves rcv without an adapter.
        binding.tvTitle.setText(Html.fromHtml(buyInfo.title_v2));
        if (buyInfo.items != null) {
            HomeLimitedAdapter homeLimitedAdapter = new HomeLimitedAdapter();
            homeLimitedAdapter.setList(buyInfo.items);
            binding.rcv.setAdapter(homeLimitedAdapter);
            SpacesItemDecoration itemDecoration = new SpacesItemDecoration(getContext(), 1);
            itemDecoration.setDividerParams(R.color.trans, DisplayUtils.dp2px(8.0F), 0.0F, 0.0F);
            binding.rcv.addItemDecoration(itemDecoration);
        }

    }

    /**
     * Restarts the bubble motion; a running animator is cancelled first so only one drives the
     * view. Does nothing after dismiss.
     */
    public final void startBlinkAnimation() {
        if (binding == null) return;

        if (blinkAnimator != null && blinkAnimator.isRunning()) {
            blinkAnimator.cancel();
        }

        blinkAnimator = AnimationUtils.createTranslateAnimator(
                binding.blTipsContent,
                2,
                -1,
                1500L,
                0.0F, DisplayUtils.dp2px(5.0F),
                0.0F, DisplayUtils.dp2px(5.0F),
                0.0F
        );

        blinkAnimator.start();
    }
}
