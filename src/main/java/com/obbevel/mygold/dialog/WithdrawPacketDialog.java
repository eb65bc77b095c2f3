/*
 * Full-screen popup whose close image and bottom button both only dismiss it. Its description
 * shows the HTML from the reward response's wddlg field.
 */
package com.obbevel.mygold.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;

public class WithdrawPacketDialog extends BaseFullScreenPopupView {
    public ChatsServiceBackend.ReportRewardRes reportReward;

    public WithdrawPacketDialog(@NonNull Context context, ChatsServiceBackend.ReportRewardRes reportRewardRes) {
        super(context);
        // onCreate dereferences this without a check, so the constructor argument must be
        // non-null.
        reportReward = reportRewardRes;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_withdraw_packet;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.img_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_dialog_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView tvDesc = ((TextView) findViewById(R.id.tv_dialog_desc));
        // Html.fromHtml renders wddlg's markup as styled text in the description view.
        tvDesc.setText(Html.fromHtml(reportReward.wddlg));
    }
}
