/*
 * Fills a center popup from a DiscountDialogModel when it is created and reports show, dismiss and
 * clicks through BuyReporter. The buy controls post a NavigateEvent with the model's action and a
 * Gson-encoded PayModel, and the ad button posts a showAd navigation; both then dismiss. binding
 * exists only between onCreate and onDismiss, so the click and countdown callbacks check it for
 * null.
 */
package com.obbevel.mygold.buy;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.databinding.DialogBuyDiscountBinding;
import com.obbevel.mygold.dialog.BaseCenterPopupView;
import com.obbevel.mygold.drama.DramaItem;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.Reportable;

import events.NavigateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The discount offer popup: titles, the first advertised drama, a countdown and the buy button,
 * which posts the model's action with a PayModel as a NavigateEvent.
 */
public class BuyDiscountDialog extends BaseCenterPopupView implements Reportable, ClickActionListener {
    public DialogBuyDiscountBinding binding;
    public DiscountDialogModel model;

    public BuyDiscountDialog(@NonNull Activity activity, DiscountDialogModel model) {
        super(activity);
        this.model = model;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_buy_discount;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // No model means nothing to show, so the popup closes before any binding.
        if (model == null) {
            dismiss();
            return;
        }
        binding = DialogBuyDiscountBinding.bind(getPopupImplView());
        // Html.fromHtml lets the titles carry markup; null or empty titles become empty text
        // before they reach fromHtml.
        binding.tvDiscountTitle.setText(Html.fromHtml(TextUtils.isEmpty(model.title) ? "" : model.title));
        binding.tvDiscountTitle2.setText(Html.fromHtml(TextUtils.isEmpty(model.title2) ? "" : model.title2));
        binding.tvBtDesc.setText(TextUtils.isEmpty(model.button) ? "立即开通" : model.button);
        // The count is the size of the banner's drama list; only its first entry fills the name
        // and description.
        binding.tvDramaNum.setText(String.valueOf(model.getDramaItemFromBanner().size()));
        if (!model.getDramaItemFromBanner().isEmpty()) {
            DramaItem drama = model.getDramaItemFromBanner().get(0);
            binding.tvBannerItemName.setText(drama.title);
            binding.tvBannerItemDesc.setText(drama.introduce);
        }
        binding.groupAd.setVisibility(model.show_ad ? View.VISIBLE : View.GONE);
        binding.tvAdBt.setText(model.ad_button);
        // A time of zero or below hides the countdown group.
        if (model.time > 0) {
            binding.groupCountdownTime.setVisibility(View.VISIBLE);
            binding.countdownView.setCountdownCallback(() -> {
                // The countdown can finish after dismiss has cleared binding.
                if (binding != null) binding.groupCountdownTime.setVisibility(View.GONE);
            });
            binding.countdownView.startCountdown(model.time);
        } else {
            binding.groupCountdownTime.setVisibility(View.GONE);
        }
        bindClickListeners(binding.btBgBottom, binding.tvBtDesc, binding.tvAdBt);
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
        binding = null;
    }

    @Override
    public void onClick(View v) {
        if (binding == null) return;
        if (v == binding.btBgBottom || v == binding.tvBtDesc) {
            BuyReporter.reportEvent(this, "buy", "click");
            // The PayModel carries the model's pay method, its default package and an empty third
            // value, and travels as the event's second argument.
            String payModel = new Gson().toJson(new PayModel(model.pay_method, model.default_package_id, ""));
            EventBus.getDefault().post(new NavigateEvent(model.action, payModel));
            dismiss();
        } else if (v == binding.tvAdBt) {
            BuyReporter.reportEvent(this, "ad", "click");
            EventBus.getDefault().post(new NavigateEvent("showAd", ""));
            dismiss();
        }
    }
}
