/*
 * Full-screen popup showing a reward amount, user name and optional level flag from a
 * ReportRewardRes. While it is on screen, it sets the shared static
 * AdRewardHelper.rewardDialogShowing to true, and sets it back to false after dismiss.
 */
package com.obbevel.mygold.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.chat.AdRewardHelper;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;

public class WithdrawProgressDialog extends BaseFullScreenPopupView {
    public ChatsServiceBackend.ReportRewardRes reward;


    public WithdrawProgressDialog(@NonNull Context context, ChatsServiceBackend.ReportRewardRes reportReward) {
        super(context);
        reward = reportReward;
    }


    private void onCloseClicked(View view) {
        dismiss();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Cleared after the superclass dismiss steps, so other code sees the dialog as gone only
        // once they have run.
        AdRewardHelper.rewardDialogShowing  = false;
    }

    @Override
    public void onShow() {
        super.onShow();
        AdRewardHelper.rewardDialogShowing  = true;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.withdraw_progress_dlg;
    }

    @Override
    public void onCreate() {
        // reward is read without a null check, so the constructor argument must be non-null. The
        // close button is the only control that dismisses.
        findViewById(R.id.close).setOnClickListener(this::onCloseClicked);
        ((TextView) findViewById(R.id.amount)).setText(reward.rewardNum);
        ((TextView) findViewById(R.id.name)).setText(reward.username);
        TextView flag = findViewById(R.id.flag);
        // A null or empty flag becomes INVISIBLE, keeping its space. Otherwise the flag text is
        // set and the view made visible.
        if(Strings.isNullOrEmpty(reward.lvFlag)) {
            flag.setVisibility(View.INVISIBLE);
        }else {
            flag.setText(reward.lvFlag);
            flag.setVisibility(View.VISIBLE);
        }
    }
}
