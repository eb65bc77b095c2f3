/*
 * Binds each daily task to an item_daily_task row. The row shows a countdown only while countDown
 * is positive and a two-colour done/target progress. It also shows the status name and the button
 * text, with the button selected only when the task has an action.
 */
package com.obbevel.kdvideo.answer;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevel.hongbaokd.R;
import com.obbevel.kdvideo.answer.model.VideoAnswerDailyTaskDetailModel;
import com.obbevel.mygold.view.CountdownTextView;

import java.util.List;

import span.SpanBuilder;

public class DailyTaskAdapter extends BaseQuickAdapter<VideoAnswerDailyTaskDetailModel, BaseViewHolder> {
    public DailyTaskAdapter(@Nullable List<VideoAnswerDailyTaskDetailModel> data) {
        super(R.layout.item_daily_task, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VideoAnswerDailyTaskDetailModel item) {
        CountdownTextView countdownTextView = helper.getView(R.id.item_tv_countdown);
        // Rows are recycled, so a zero or negative countDown resets the view before hiding it.
        // INVISIBLE, unlike GONE, keeps the countdown's space, so the row layout does not shift.
        if (item.countDown <= 0) {
            countdownTextView.reset();
            countdownTextView.setVisibility(View.INVISIBLE);
        } else {
            countdownTextView.setVisibility(View.VISIBLE);
            countdownTextView.startCountdownSeconds(item.countDown);
        }

        TextView textButton = helper.getView(R.id.item_tv_bt);
        TextView textProgress = helper.getView(R.id.item_tv_progress);
        TextView textStatus = helper.getView(R.id.item_tv_status);
        // With done=3 and target=10, this shows "3" followed by "/10", each piece with its own
        // colour resource. The leading "" + turns the int into a String.
        textProgress.setText(SpanBuilder.create().append("" + item.done).color(R.color.color_FF4C01).append("/" + item.target).color(R.color.color_181818).build());
        textStatus.setText(item.statusName);
        textButton.setText(item.button);
        // TextUtils.isEmpty is true for both null and "". The button is therefore selected only
        // when action has at least one character.
        textButton.setSelected(!TextUtils.isEmpty(item.action));
    }
}
