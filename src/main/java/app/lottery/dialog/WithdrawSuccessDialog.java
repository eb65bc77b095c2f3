/*
 * Shows a result popup as soon as it is constructed, with the title rendered as HTML and the
 * description view hidden. The confirm button posts a NavigateEvent with the stored action and
 * closes the popup, while the close button only closes it. Both taps are reported.
 */
package app.lottery.dialog;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obbevel.hongbaokd.R;

import events.NavigateEvent;
import com.kongzue.dialog.v3.CustomDialog;
import org.greenrobot.eventbus.EventBus;

/**
 * 即时提现提现成功
 */
public class WithdrawSuccessDialog extends BaseDialog {
    public String title, action;

    public WithdrawSuccessDialog(AppCompatActivity activity, String title, String action) {
        super(activity, R.layout.dialog_quick_withdraw_success);
        this.title = title;
        this.action = action;
        show();
    }

    @Override
    public void onBindView(CustomDialog b, View rootView) {
        TextView titleView = findView(R.id.tv_dialog_title);
        this.findView(com.alralin.empay.R.id.tv_desc).setVisibility(View.GONE);
        titleView.setText(Html.fromHtml(title));
        findView(R.id.tv_sure).setOnClickListener(this);
        findView(R.id.img_dialog_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_dialog_close:
                dialog.doDismiss();
                reportEvent("clickClose", null);
                break;
            // action may come straight from the lottery result; it is sent unchanged in the
            // NavigateEvent.
            case R.id.tv_sure:
                // 点击 上报
                EventBus.getDefault().post(new NavigateEvent(action));
                dialog.doDismiss();
                reportEvent("tvSure", null);
                break;
        }
    }
}
