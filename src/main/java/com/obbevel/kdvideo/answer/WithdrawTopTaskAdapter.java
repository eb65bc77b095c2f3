/*
 * Binds each WithdrawTopModel to a row. The title is either a live countdown or static HTML,
 * followed by a progress bar, an optional description and the button text. Every row's title
 * countdown shares the same countdownCallback.
 */
package com.obbevel.kdvideo.answer;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.kdvideo.answer.model.WithdrawTopModel;
import com.obbevel.mygold.view.CountdownTextView;

public class WithdrawTopTaskAdapter extends BaseQuickAdapter<WithdrawTopModel, BaseViewHolder> {

    /**
     * Given to each row's countdown when that row binds. It must be set before binding, or rows
     * bound earlier keep the old value.
     */
    public Runnable countdownCallback;


    @Override
    public void convert(@NonNull BaseViewHolder helper, WithdrawTopModel data) {
        //标题
        CountdownTextView countdownTextView = helper.getView(R.id.item_tv_title);
        // Cleared first because a recycled row may still hold an earlier item's countdown.
        countdownTextView.reset();
        // A title containing %s is a template that the countdown fills, started from ttl with no
        // hour part. Any other title is drawn as static HTML. The title must not be null, because
        // contains is called on it.
        if (data.title.contains("%s")) {
            countdownTextView.setShowHour(false);
            countdownTextView.startHtmlCountdown(data.ttl, data.title);
            countdownTextView.setCountdownCallback(countdownCallback);
        } else {
            countdownTextView.setText(Html.fromHtml(data.title));
        }

        //进度条
        ProgressBar progressBar = helper.getView(R.id.item_progress);
        progressBar.setProgress(data.progress);

        //提示
        TextView tips = helper.getView(R.id.item_tv_desc);
        // Hidden when desc is null or "", so an empty line takes no space.
        if (TextUtils.isEmpty(data.desc)) {
            tips.setVisibility(View.GONE);
        } else {
            tips.setVisibility(View.VISIBLE);
            tips.setText(data.desc);
        }

        //按钮
        helper.setText(R.id.item_tv_bt, data.button);
    }

    protected WithdrawTopTaskAdapter() {
        super(0);
    }
}
