/*
 * Centered retention popup that offers a reduced price, a choice of Alipay or Wechat and an
 * optional countdown. The constructor stores a RetainModel and the callbacks, and onCreate fills
 * the views from the model. The pay-method toggles write back into that model, so the main button
 * sends the current choice. The main button posts a NavigateEvent whose data is a Gson-serialized
 * PayModel tagged with this class name. While shown, the popup is registered on EventBus, and a
 * successful OrderStateEvent dismisses it.
 */
package com.obbevel.mygold.buy;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ResultCallback;
import com.obbevel.mygold.databinding.DialogBuyRetainBinding;
import com.obbevel.mygold.dialog.BaseCenterPopupView;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.EventBusUtil;
import com.obbevel.mygold.utils.Reportable;
import com.obbevel.mygold.utils.ViewClickBinder;
import com.obbevel.mygold.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.NavigateEvent;

import org.greenrobot.eventbus.ThreadMode;

public class RetainDialog extends BaseCenterPopupView implements Reportable, ClickActionListener {
    /**
     * Simple class name, sent as PayModel.from and compared with OrderStateEvent.from to recognise
     * orders started here.
     */
    public String sourceName;
    public DialogBuyRetainBinding binding;
    public RetainModel retainModel;
    public ResultCallback<OrderStateEvent> resultCallback;

    /**
     * Runs after the close control dismisses the popup.
     */
    public Runnable closeAction;


    public RetainDialog(@NonNull Context context, RetainModel retainModel, ResultCallback<OrderStateEvent> resultCallback, Runnable closeAction) {
        super(context);
        this.retainModel = retainModel;
        // With a null model the constructor dismisses at once, leaving sourceName, resultCallback
        // and closeAction null.
        if (retainModel == null) {
            dismiss();
            return;
        }
        sourceName = getClass().getSimpleName();
        this.resultCallback = resultCallback;
        this.closeAction = closeAction;
    }

    private void hideCountdown() {
        // The guard covers a countdown that ends after onDismiss has cleared binding.
        if (binding == null) {
            return;
        }
        binding.lyCountDown.setVisibility(GONE);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        binding = null;
        reportDismiss();
        // Registration spans onShow to onDismiss, so order events only arrive while the popup is
        // visible.
        EventBusUtil.unregisterEventBus(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        reportShow();
        EventBusUtil.registerEventBus(this);

    }

    public final void selectPayMethod(String pyaMethod) {
        // The model is updated first so that a later buy click sends this method. Any value other
        // than Alipay, null included, marks Wechat as selected. This needs binding, so call it
        // only after onCreate.
        this.retainModel.pay_method = pyaMethod;
        if (TextUtils.equals(retainModel.pay_method, "Alipay")) {
            binding.ckWechat.setBackgroundResource(R.mipmap.icon_pay_no_selected);
            binding.ckAlipay.setBackgroundResource(R.mipmap.icon_pay_selected);
        } else {
            binding.ckAlipay.setBackgroundResource(R.mipmap.icon_pay_no_selected);
            binding.ckWechat.setBackgroundResource(R.mipmap.icon_pay_selected);
        }
    }


    public void reportEvent(String key, String value) {
        BuyReporter.reportEvent(this, key, value);
    }

    public void reportDismiss() {
        BuyReporter.reportDismiss(this);
    }

    public void reportShow() {
        BuyReporter.reportShow(this);
    }

    public void bindClickListeners(View... views) {
        ViewClickBinder.bindClickListener(this, views);
    }

    @Override
    public int getMaxWidth() {
        return DisplayUtils.getRealScreenWidth(getContext());
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_buy_retain;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.tvClose) {
            // Close order: dismiss, report, then run closeAction.
            dismiss();
            reportEvent("close", "click");
            if (closeAction != null) {
                closeAction.run();
            }
        } else if (v == binding.tvBt) {
            // Nothing is posted when action is empty, but the click is still reported. For
            // pay_method Alipay and package 12 the data is
            // {"pay_mode":"Alipay","package_id":12,"from":"RetainDialog"}. This click does not
            // dismiss the popup.
            if (this.retainModel != null && !TextUtils.isEmpty(this.retainModel.action)) {
                PayModel pay_model = new PayModel(this.retainModel.pay_method, this.retainModel.default_package_id, sourceName);
                String json = new Gson().toJson(pay_model);
                EventBus.getDefault().post(new NavigateEvent(this.retainModel.action, json));
            }
            reportEvent("button", "click");
        } else if (v == binding.lyAlipay) {
            selectPayMethod("Alipay");
            reportEvent("Alipay", "click");
        } else if (v == binding.lyWechat) {
            selectPayMethod("Wechat");
            reportEvent("Wechat", "click");
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        binding = DialogBuyRetainBinding.bind(getPopupImplView());
        bindClickListeners(binding.tvClose, binding.tvBt, binding.lyAlipay, binding.lyWechat);

        binding.tvTitle.setText(retainModel.title);
        binding.tvBt.setText(retainModel.button);
        // When the countdown finishes, the countdown row is hidden.
        binding.countdownView.setCountdownCallback(() -> hideCountdown());
        // Only a positive countdown starts the timer and shows its row.
        if (retainModel.countdown > 0) {
            binding.countdownView.startCountdown(retainModel.countdown);
            binding.lyCountDown.setVisibility(VISIBLE);
        } else {
            binding.lyCountDown.setVisibility(GONE);
        }

        binding.tvLeft.setText(retainModel.oldPrice);
        binding.tvLeft.setText(retainModel.oldPrice + "元");
        // The left and right labels both show the old price with the 元 suffix, so 30 becomes 30元.
        binding.tvRight.setText(retainModel.oldPrice + "元");
        binding.tvCenter.setText(retainModel.reductionPrice);
        binding.tvBottom2.setText(retainModel.newPrice);

        // Applies the model's initial pay method, so an unset value shows Wechat as selected.
        selectPayMethod(retainModel.pay_method);
        // A custom cancel text turns the close control into plain wrap-content text with a
        // transparent fill and no stroke, and hides the close icon.
        if (!TextUtils.isEmpty(retainModel.dialog_cancel_text)) {
            binding.tvClose.setText(retainModel.dialog_cancel_text);
            ViewUtils.setLayoutSize(binding.tvClose, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            binding.tvClose.getHelper().setFillColor(ContextCompat.getColor(getContext(), R.color.trans)).setStrokeWidth(0).invalidateView();
            binding.imgClose.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStateEvent(OrderStateEvent orderStateEvent) {
        if (orderStateEvent.success) {// 购买VIP成功
            // Only orders whose from matches this dialog are reported and reach resultCallback,
            // but any successful order dismisses the popup; failed orders are ignored.
            if (TextUtils.equals(sourceName, orderStateEvent.from)) {
                reportEvent("paySuccess", "pay");
                if (resultCallback != null) {
                    resultCallback.onResult(orderStateEvent);
                }
            }
            dismiss();
        }

    }

}
