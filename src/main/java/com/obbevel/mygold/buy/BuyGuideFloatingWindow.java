/*
 * Inflates its layout into itself, binds clicks and is filled by setData from a
 * DramaTabBuyInfoModel. The main button's text and action both come from primaryButton, the first
 * button with type 0, falling back to fixed text and the buy action. Before setData, or after a
 * null one, only the close control does anything.
 */
package com.obbevel.mygold.buy;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.obbevel.mygold.databinding.ViewBuyGuideFloatingWindowBinding;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.Reportable;

import events.NavigateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The floating VIP guide that MainActivityV2 lays over a tab page: the tab offer's titles, its
 * countdown and a button that posts the first button's action (a buy carries a PayModel); the
 * close icon takes the window off its parent.
 */
public class BuyGuideFloatingWindow extends FrameLayout implements Reportable, ClickActionListener {
    public ViewBuyGuideFloatingWindowBinding binding;
    public DramaTabBuyInfoModel info;

    public BuyGuideFloatingWindow(@NonNull Context context) {
        super(context);
        binding = ViewBuyGuideFloatingWindowBinding.inflate(LayoutInflater.from(context), this);
        bindClickListeners(binding.tvBtBg, binding.tvBtText, binding.imgClose);
        // When the countdown ends only its own view hides; the rest of the window stays.
        binding.countdownView.setCountdownCallback(() -> binding.countdownView.setVisibility(GONE));
    }

    public void setData(DramaTabBuyInfoModel info) {
        this.info = info;
        // A null model is stored too, so every click other than close stops working after it.
        if (info == null) {
            return;
        }
        // Null texts are replaced by empty strings before Html.fromHtml.
        binding.tvTitle1.setText(Html.fromHtml(info.title == null ? "" : info.title));
        binding.tvTitle2.setText(Html.fromHtml(info.title_v2 == null ? "" : info.title_v2));
        binding.tvTitleBottom.setText(Html.fromHtml(info.explain == null ? "" : info.explain));
        binding.tvTitleBottomDesc.setText(Html.fromHtml(info.click_desc == null ? "" : info.click_desc));
        ButtonModel button = primaryButton();
        binding.tvBtText.setText(button != null && !TextUtils.isEmpty(button.title) ? Html.fromHtml(button.title) : "立即开通");
        // A zero or negative time hides the countdown.
        if (info.time > 0) {
            binding.countdownView.setVisibility(VISIBLE);
            binding.countdownView.startCountdown(info.time);
        } else {
            binding.countdownView.setVisibility(GONE);
        }
    }

    public final ButtonModel primaryButton() {
        if (info == null || info.buttons == null) {
            return null;
        }
        for (ButtonModel b : info.buttons) {
            // Later type 0 buttons are ignored; no type 0 button, or no list at all, gives null.
            if (b.type == 0) {
                return b;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.imgClose) {
            BuyReporter.reportEvent(this, "close", "click");
            // Removes itself only when attached to a ViewGroup; a detached window ignores the
            // close.
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        } else if (info != null) {
            ButtonModel button = primaryButton();
            // A missing button or an empty action falls back to buy.
            String action = button != null && !TextUtils.isEmpty(button.action) ? button.action : "buy";
            BuyReporter.reportEvent(this, action, "click");
            String payModel = "";
            // Only the buy action carries a Gson PayModel from the info's pay method and default
            // package; other actions post an empty string.
            if (TextUtils.equals(action, "buy")) {
                payModel = new Gson().toJson(new PayModel(info.pay_method, info.default_package_id, ""));
            }
            EventBus.getDefault().post(new NavigateEvent(action, payModel));
        }
    }
}
