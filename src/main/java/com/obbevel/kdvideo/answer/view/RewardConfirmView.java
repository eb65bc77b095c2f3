/*
 * Centered popup that shows a reward amount and runs a callback when its button is tapped. text
 * and onConfirm are set by the caller before the popup is created. onCreate binds the layout,
 * tidies the text and shows it as HTML.
 */
package com.obbevel.kdvideo.answer.view;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.databinding.DialogRewardConfirmBinding;
import com.obbevel.mygold.dialog.BaseCenterPopupView;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.ViewClickBinder;

public class RewardConfirmView extends BaseCenterPopupView implements ClickActionListener {
    public String text;
    public Runnable onConfirm;

    public DialogRewardConfirmBinding binding;

    protected RewardConfirmView() {
        super(null);
    }

    @Override
    public void onDestroy() {
        // onClick reads binding, so clicks must not arrive after this point.
        binding = null;
    }

    public void bindViews(View... views) {
        ViewClickBinder.bindClickListener(this, views);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_reward_confirm;
    }

    @Override
    public void onClick(View v) {
        // Dismisses the popup before running onConfirm; with a null callback the tap only closes
        // it.
        if (v == binding.tvBt) {
            dismiss();
            if (onConfirm != null)
                onConfirm.run();
        }
    }

    @Override
    public void onCreate() {
        binding = DialogRewardConfirmBinding.bind(getPopupImplView());
        bindViews(binding.tvBt);
        // text must be non-null here. A leading "+" is removed, then everything from the first
        // "元", then all spaces, so "+1.5元" becomes "1.5". An empty result leaves the layout's own
        // text in place.
        if (text.startsWith("+"))
            text = text.substring(1);
        if (text.endsWith("元"))
            text = text.split("元")[0];

        text = text.replaceAll(" ", "");
        if (!TextUtils.isEmpty(text))
            binding.tvRewardMoney.setText(Html.fromHtml(text));
    }
}
