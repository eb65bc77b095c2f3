/*
 * Runs a nine-cell lucky draw inside a popup. The constructor shows the dialog at once, onBindView
 * checks the config and fills the LuckyDrawView, and NineGridLuckyListener calls startDraw when
 * the start cell is clicked. startDraw spins the view and asks LotteryApi for the result, then
 * either steers the spin to the returned hitIndex or closes the dialog. The stored openResult and
 * descView are read later by the listener when the spin ends.
 */
package app.lottery.dialog;

import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.kdvideo.answer.model.LotteryConfigModel;
import com.obbevel.kdvideo.answer.model.LotteryOpenResultModel;
import com.obbevel.kdvideo.answer.model.LuckyModel;
import com.obbevel.mygold.view.CountdownTextView;
import com.obbevel.mygold.view.lottery.LuckyDrawView;

import java.util.List;

import api.LotteryApi;
import com.kongzue.dialog.v3.CustomDialog;

/**
 * 九宫格弹窗
 */

public class NineGridLotteryDialog extends BaseDialog{
    public LotteryConfigModel config;
    public LotteryOpenResultModel openResult;
    public CountdownTextView descView;

    public NineGridLotteryDialog(AppCompatActivity activity, LotteryConfigModel config) {
        super(activity, R.layout.dialog_jiugongge);
        this.config = config;
        show();
    }

    @Override
    public void onBindView(CustomDialog b, View rootView) {
        // 关闭
        if (config == null || config.optionList == null || config.optionList.size() != 8) {
            // Any config without exactly eight options closes the dialog after 1000 ms instead of
            // binding views.
            rootView.postDelayed(b::doDismiss, 1000);
            return;
        }

        LuckyDrawView luckyView = findView(R.id.rcy_lucky);
        findView(R.id.img_dialog_close).setOnClickListener(this);
        descView = findView(com.alralin.empay.R.id.tv_desc);
        // A blank message falls back to the fixed hint; otherwise the message is rendered as HTML.
        if (Strings.isNullOrEmpty(config.message)) {
            descView.setText("提示:每次提现机会，均可随机抽取一次提现金额");
        } else {
            // Null-safe: Strings.nullToEmpty is applied after Strings.isNullOrEmpty rejected the empty case.
            descView.setText(Html.fromHtml(Strings.nullToEmpty(config.message)));
        }
        luckyView.setLuckyListener(new NineGridLuckyListener(this, luckyView, b));
        List<LuckyModel> optionList = config.optionList;
        // Inserting the button item at index 4 turns the eight options into nine cells, with the
        // start button at the middle index of 0..8; this changes config.optionList itself.
        optionList.add(4, new LuckyModel(config.button, "", "", 1));
        luckyView.setData(optionList);
    }

    public void startDraw(LuckyDrawView luckyView, String rewardAdError) {
        // Spinning starts with -1 before the request is sent, and the second startSpin call with
        // the server's hitIndex sets where it stops.
        luckyView.startSpin(-1);
        // rewardAdError is null unless the reward ad failed, in which case the failure message is
        // sent along.
        LotteryApi.openLottery(
                activity,
                rewardAdError,
                config.need,
                config.type,
                config.version,
                new LotteryApi.LotteryCallback<LotteryOpenResultModel>() {
                    @Override
                    public void onResponse(LotteryOpenResultModel model) {
                        // On null, failure or success == false the dialog is dismissed;
                        // openResult is still set when success is false.
                        if (model != null) {
                            openResult = model;
                            if (model.success) {
                                // 可手动控制指定停止的位置
                                luckyView.startSpin(model.hitIndex);
                                return;
                            }
                        }
                        dialog.doDismiss();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        dialog.doDismiss();
                    }
                }
        );
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_dialog_close) {
            dialog.doDismiss();
            reportEvent("clickClose", null);
        }
    }
}
