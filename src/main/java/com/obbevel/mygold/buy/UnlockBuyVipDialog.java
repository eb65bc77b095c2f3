/*
 * Centered popup that offers ways to unlock content through up to three buttons, each described by
 * a ButtonModel in unlockInfo.buttons and keyed by its type. Taps go through handleAction, which,
 * depending on the action string, dismisses the popup, posts a NavigateEvent or hands off to the
 * DialogActionListener. While shown, the popup listens on EventBus. A VIP buy-page close or a
 * successful order notifies the listener through onActionWithPayment and dismisses the popup.
 * onCreate needs unlockInfo and an Activity context.
 */
package com.obbevel.mygold.buy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.PrivacyWebActivity;
import com.obbevel.mygold.ad.RewardAdManager;
import com.obbevel.mygold.databinding.DialogUnlockBuyVipBinding;
import com.obbevel.mygold.dialog.BaseCenterPopupView;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.EventBusUtil;
import com.obbevel.mygold.utils.GradientText;
import com.obbevel.mygold.utils.Reportable;
import com.obbevel.mygold.utils.ViewClickBinder;

import events.NavigateEvent;
import callbacks.DialogActionListener;
import sc.GradientDrawableBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class UnlockBuyVipDialog extends BaseCenterPopupView implements Reportable, ClickActionListener {
    public DialogUnlockBuyVipBinding binding;
    /**
     * Called with onDialogShown on dismiss, onActionSelected(-2) for close or play,
     * onDialogDisplayed for ad actions, and onActionWithPayment after VIP results.
     */
    public DialogActionListener listener;
    public ReadTimerBackend.TryUnlockDramaRes unlockInfo;
    /**
     * Set in onCreate from button types 0, 1 and 2; while a model is null, taps on its view do
     * nothing.
     */
    public ButtonModel button1Model, button2Model, button0Model;
    public String imageUrl;
    public String title;

    /**
     * Only the five-argument constructor fills this field and the other inputs. After the
     * one-argument constructor, unlockInfo is null and onCreate dismisses.
     */
    public String sourceName;

    @Override
    public int getMaxWidth() {
        return DisplayUtils.getRealScreenWidth(getContext());
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_unlock_buy_vip;
    }


    public UnlockBuyVipDialog(@NonNull Context context) {
        super(context);
    }

    public UnlockBuyVipDialog(@NonNull Context context, String title, String imageUrl, ReadTimerBackend.TryUnlockDramaRes unlockInfo, DialogActionListener listener) {
        super(context);
        this.imageUrl = imageUrl;
        this.unlockInfo = unlockInfo;
        this.title = title;
        this.listener = listener;
        sourceName = getClass().getSimpleName();
    }

    private void hideCountdown() {
        if (binding == null) {
            return;
        }
        // Skipped when binding is null, as happens when onCreate returned early.
        binding.groupTime.setVisibility(GONE);
    }


    /**
     * Each setter stores its model, reveals its control and renders the title as HTML; a later
     * button of the same type overwrites the earlier one.
     */
    private void setButton0(ButtonModel model) {
        this.button0Model = model;
        binding.group0.setVisibility(VISIBLE);
        binding.tvSelectedPrice.setText(Html.fromHtml(model.title));
    }

    private void setButton1(ButtonModel model) {
        this.button1Model = model;
        binding.group1.setVisibility(VISIBLE);
        binding.tvAdLook.setText(Html.fromHtml(model.title));

    }

    private void setButton2(ButtonModel model) {
        this.button2Model = model;
        binding.tvMorePayWay.setVisibility(VISIBLE);
        binding.tvMorePayWay.setText(Html.fromHtml(model.title));
    }

    @Override
    public void onDismiss() {
        reportDismiss();
        // Dismissal notifies the listener through onDialogShown, then stops EventBus delivery.
        if (listener != null) {
            listener.onDialogShown(this);
        }
        EventBusUtil.unregisterEventBus(this);

    }

    @Override
    public void onShow() {
        reportShow();
        EventBusUtil.registerEventBus(this);
    }

    public void reportEvent(String key, String value) {
        BuyReporter.reportEvent(this, key, value);
    }

    public void reportEventWithParams(String event, String key, Map<String, String> params) {
        BuyReporter.reportEventWithParams(this, event, key, params);
    }

    public void reportDismiss() {
        BuyReporter.reportDismiss(this);
    }

    public final void handleAction(String action) {
        // action must be non-null, since switching on a null String throws NullPointerException.
        switch (action) {
            case "play":
            case "close": {
                dismiss();
                // Both play and close dismiss and send -2.
                if (listener != null) {
                    listener.onActionSelected(-2);
                }
                break;
            }
            case "buy": {
                // Data stays empty without unlockInfo; otherwise it is a PayModel JSON tagged with
                // sourceName. The popup stays open so that the order or buy-page events can close
                // it.
                String json = "";
                if (this.unlockInfo != null) {
                    PayModel payModel = new PayModel(this.unlockInfo.pay_method, this.unlockInfo.default_package_id, sourceName);
                    json = new Gson().toJson(payModel);
                }
                EventBus.getDefault().post(new NavigateEvent(action, json));
                break;
            }
            case "ad":
            case "showAd":
            case "rewardAd": {
                // Ad actions leave the popup open and are handled by the listener.
                if (listener != null) {
                    listener.onDialogDisplayed(this);
                }
                break;
            }
            default: {
                String data = "";
                // Any other action is forwarded as a NavigateEvent with empty data, without
                // dismissing.
                EventBus.getDefault().post(new NavigateEvent(action, data));
                break;
            }
        }
    }

    public void reportShow() {
        BuyReporter.reportShow(this);
    }

    public void bindClickListeners(View... views) {
        ViewClickBinder.bindClickListener(this, views);
    }

    @Override
    public void onClick(View v) {
        // tvBt1 uses the type 0 model, tvBt2 the type 1 model and tvMorePayWay the type 2 model.
        // Each reports btAction and the button title under its own event name.
        Map<String, String> params = new HashMap<>();
        if (v == binding.tvMorePayWay) {
            if (button2Model != null) {
                params.put("btAction", button2Model.action);
                params.put("button", button2Model.title);
                reportEventWithParams("morePay", "click", params);
                handleAction(button2Model.action);
            }
        } else if (v == binding.tvBt1) {
            if (button0Model != null) {
                params.put("btAction", button0Model.action);
                params.put("button", button0Model.title);
                reportEventWithParams("pay", "click", params);
                handleAction(button0Model.action);
            }
        } else if (v == binding.tvBt2) {
            if (button1Model != null) {
                params.put("btAction", button1Model.action);
                params.put("button", button1Model.title);
                reportEventWithParams("ad", "click", params);
                handleAction(button1Model.action);
            }
        } else if (v == binding.tvExplain) {
            reportEvent("explain", "click");
            // Opens the explanation page at unlockInfo.url.
            Intent intent = new Intent(getContext(), PrivacyWebActivity.class);
            intent.putExtra("url", unlockInfo.url);
            getContext().startActivity(intent);
        }

    }

    @Override
    public void onCreate() {
        // Without unlockInfo the popup closes before binding is created, so binding stays null.
        if (unlockInfo == null) {
            dismiss();
            return;
        }
        binding = DialogUnlockBuyVipBinding.bind(getPopupImplView());
        bindClickListeners(binding.tvExplain, binding.tvMorePayWay, binding.tvBt1, binding.tvBt2);

        //封面
        binding.imgDramaCover.setImage(imageUrl);
        int[] colors = {Color.parseColor("#FFFFFF"), ContextCompat.getColor(getContext(), R.color.white_0)};
        // The cover border strokes a gradient from white to the white_0 color, 2dp wide, with
        // corners one pixel tighter than 8dp.
        int radius = DisplayUtils.dip2px(8.0f);
        GradientDrawableBuilder gradientDrawableBuilder = new GradientDrawableBuilder();
        gradientDrawableBuilder.setStrokeColors(colors).setSolidColors(new int[]{0, 0}).setStrokeWidth(DisplayUtils.dip2px(2.0f)).setCornerRadius(radius - 1).setGradientType(2).setOrientation(4);
        GradientDrawable drawable = gradientDrawableBuilder.build();
        binding.tvCoverBorder.setBackground(drawable);

        //标题
        GradientText.setGradientText(binding.tvTitle, title, Color.parseColor("#757575"), Color.parseColor("#0A0A0A"));
        binding.tvTitleDesc.setText(unlockInfo.desc);
        //倒计时
        binding.countdownView.setCountdownCallback(() -> hideCountdown());
        // The countdown always starts from unlockInfo.time and hides its group when it ends.
        binding.countdownView.startCountdown(unlockInfo.time);

        binding.tvExplain.setText(unlockInfo.explain);
        //三个按钮的数据绑定
        binding.tvLeftTime.setText(unlockInfo.title);
        // Preloads the reward ad; the cast requires the popup's context to be an Activity.
        RewardAdManager.preload((Activity) getContext());
        // Types other than 0, 1 and 2 are skipped, and buttons must be non-null.
        if (unlockInfo.buttons.size() > 0) {
            for (int i = 0; i < unlockInfo.buttons.size(); i++) {
                ButtonModel buttonModel = unlockInfo.buttons.get(i);
                if (buttonModel.type == 0) {
                    //支付VIP
                    setButton0(buttonModel);
                } else if (buttonModel.type == 1) {
                    setButton1(buttonModel);
                } else if (buttonModel.type == 2) {
                    setButton2(buttonModel);
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyPageCloseEvent(BuyPageCloseEvent pageCloseEvent) {
        // Only a buy page closed with VIP status counts. The listener gets the unlock action with
        // no ids and false, and then the popup dismisses.
        if (pageCloseEvent.isVip) {
            if (listener != null && unlockInfo != null) {
                listener.onActionWithPayment(unlockInfo.action, null, false, null);
            }
            dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStateEvent(OrderStateEvent orderStateEvent) {
        if (orderStateEvent.success) {// 购买VIP成功
            // A matching order passes the listener a one-item list holding imageUrl, true and the
            // event. Any successful order dismisses the popup; failures are ignored.
            if (TextUtils.equals(sourceName, orderStateEvent.from)) {
                reportEvent("paySuccess", "pay");
                String id = imageUrl;
                ArrayList<String> ids = new ArrayList<>();
                ids.add(id);
                if (listener != null && unlockInfo != null) {
                    listener.onActionWithPayment(unlockInfo.action, ids, true, orderStateEvent);
                }
            }

            dismiss();
        }

    }
}
