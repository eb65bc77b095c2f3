/*
 * Centre popup built in one of two ways: with an OrderStateEvent or with a DiscountDialogModel.
 * onCreate tests event first, so an event wins if both are set; if neither is set, no text is
 * filled and every button only dismisses. onClick tells the three bound views apart by identity,
 * reports the click and posts a NavigateEvent on the EventBus. binding exists only between
 * onCreate and onDismiss, and onClick checks for it.
 */
package com.obbevel.mygold.buy;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.databinding.DialogLookAdCompleteBinding;
import com.obbevel.mygold.dialog.BaseCenterPopupView;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.Reportable;

import events.NavigateEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Popup of two kinds: "pay" tells the outcome of an order (the OrderStateEvent's title, text and
 * button, whose action is posted on click); "ad" offers the discount of a DiscountDialogModel
 * beside the ads the user may watch instead.
 */
public class DiscountLookAdDialog extends BaseCenterPopupView implements Reportable, ClickActionListener {
    public DialogLookAdCompleteBinding binding;
    public String type;
    public DiscountDialogModel model;
    public OrderStateEvent event;
    public List<String> canUnlockAdIds;
    public Runnable discountCallback;

    public DiscountLookAdDialog(@NonNull Context context, String type, DiscountDialogModel model, List<String> canUnlockAdIds) {
        super(context);
        this.type = type;
        this.model = model;
        this.canUnlockAdIds = canUnlockAdIds;
    }

    public DiscountLookAdDialog(@NonNull Context context, String type, OrderStateEvent event, List<String> canUnlockAdIds, Runnable discountCallback) {
        super(context);
        this.type = type;
        this.event = event;
        this.canUnlockAdIds = canUnlockAdIds;
        this.discountCallback = discountCallback;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_look_ad_complete;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binding = DialogLookAdCompleteBinding.bind(getPopupImplView());
        // The countdown group is hidden in both kinds of popup.
        binding.groupCountdownTime.setVisibility(View.GONE);
        if (event != null) {
            // The server's title wins when it is not empty; otherwise event.success picks the
            // fixed success or failure title.
            binding.tvTitle.setText(TextUtils.isEmpty(event.dialogTitle) ? (event.success ? "支付成功" : "支付失败") : event.dialogTitle);
            // Html.fromHtml gets "" instead of null, so a missing text shows as blank.
            binding.tvDesc.setText(Html.fromHtml(event.dialogDesc == null ? "" : event.dialogDesc));
            binding.tvBt2.setText(TextUtils.isEmpty(event.dialogButton) ? "我知道了" : event.dialogButton);
            // The payment group is hidden for an order outcome and shown only for the discount
            // offer.
            binding.groupPay.setVisibility(View.GONE);
        } else if (model != null) {
            binding.tvTitle.setText(model.title);
            binding.tvDesc.setText(Html.fromHtml(model.title2 == null ? "" : model.title2));
            binding.tvBt2.setText(TextUtils.isEmpty(model.button) ? "立即开通" : model.button);
            // A list of three ids puts 3 into the label. A null list leaves the label empty.
            binding.tvAdLook.setText(canUnlockAdIds == null ? "" : "看广告解锁 " + canUnlockAdIds.size() + " 集");
            binding.groupPay.setVisibility(View.VISIBLE);
        }
        bindClickListeners(binding.tvBt2, binding.tvMoreWay, binding.tvAdLook);
    }

    @Override
    public void onShow() {
        super.onShow();
        BuyReporter.reportShow(this);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        BuyReporter.reportDismiss(this);
        // Clearing binding makes onClick return early for any click that arrives after dismissal.
        binding = null;
    }

    @Override
    public void onClick(View v) {
        if (binding == null) return;
        if (v == binding.tvBt2) {
            // Reported under the constructor's type. The ad button further down always reports as
            // "ad".
            BuyReporter.reportEvent(this, type, "click");
            if (event != null) {
                // Navigation happens only when an action is given. discountCallback runs either
                // way.
                if (!TextUtils.isEmpty(event.dialogButtonAction)) {
                    EventBus.getDefault().post(new NavigateEvent(event.dialogButtonAction, ""));
                }
                if (discountCallback != null) {
                    discountCallback.run();
                }
            } else if (model != null) {
                // The pay method and package id go into the NavigateEvent as JSON. The action is
                // "buy" unless the server sent another.
                String payModel = new Gson().toJson(new PayModel(model.pay_method, model.default_package_id, ""));
                EventBus.getDefault().post(new NavigateEvent(model.action, payModel));
            }
            // Every click on this button closes the popup, even when neither event nor model is
            // set.
            dismiss();
        } else if (v == binding.tvAdLook) {
            BuyReporter.reportEvent(this, "ad", "click");
            EventBus.getDefault().post(new NavigateEvent("showAd", ""));
            dismiss();
        } else if (v == binding.tvMoreWay) {
            // This button only closes the popup.
            dismiss();
        }
    }
}
