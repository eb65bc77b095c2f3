/*
 * Runs a spin-the-wheel draw in a popup. Binding starts the wheel animation and a LotteryApi
 * request at the same time, and each one sets its own flag, requestDone or rotateDone, when it
 * finishes. Whichever finishes last triggers tryShowResult through checkReady. That method shows a
 * money or withdraw result and closes the wheel only when both flags are set and a result exists.
 * Until then, the withdraw button only shows a wait toast.
 */
package app.lottery.dialog;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obbevel.hongbaokd.R;
import com.obbevel.kdvideo.answer.model.LotteryConfigModel;
import com.obbevel.kdvideo.answer.model.LotteryOpenResultModel;
import com.obbevel.kdvideo.answer.wheelsruflibrary.view.WheelSurfView;
import com.obbevel.mygold.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import api.LotteryApi;
import events.NavigateEvent;
import com.kongzue.dialog.v3.CustomDialog;
import org.greenrobot.eventbus.EventBus;
import wheel.WheelRotateListener;

public class TurntableDialog extends BaseDialog {
    public LotteryConfigModel config;
    public LotteryOpenResultModel openResult;
    public TextView moneyView, withdrawView;
    /**
     * Set from the request callback and from the wheel's rotate-end callback; both must be true
     * before any result is shown.
     */
    public boolean requestDone, rotateDone;

    public TurntableDialog(AppCompatActivity activity, LotteryConfigModel config) {
        super(activity, R.layout.dialog_turntable);
        this.config = config;
        show();
    }

    @Override
    public void onBindView(CustomDialog b, View rootView) {
        if (config == null || config.optionList == null) {
            // A missing config or option list closes the dialog at once, before any view is bound.
            b.doDismiss();
            return;
        }
        moneyView = findView(R.id.tv_dialog_money);
        findView(R.id.img_dialog_close).setOnClickListener(this);
        withdrawView = findView(R.id.tv_dialog_withdraw);
        // The button shows a drawing-in-progress label while the wheel spins.
        withdrawView.setText("正在抽奖");
        withdrawView.setOnClickListener(this);
        // One wheel segment per option.
        int size = config.optionList.size();
        //初始化扇形区域颜色值集合
        Integer[] mColorArray = new Integer[size];

        String[] mStrArray = new String[size];
        List<Bitmap> mDrBmpList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            mStrArray[i] = "";
            // Segments alternate by index: even ones get the first colour and the withdrawal icon,
            // odd ones the second colour and the prize icon. For example, six options give indices
            // 0, 2, 4 for the first style and 1, 3, 5 for the second.
            if(i % 2 == 0) {
                mColorArray[i] = Color.parseColor("#FFF8AA");
                mDrBmpList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.pop_homedraw_ic_withdrawal));
            } else {
                mColorArray[i] = Color.parseColor("#ffffff");
                mDrBmpList.add(BitmapFactory.decodeResource(getResources(), R.mipmap.pop_homedraw_ic_prize));
            }
        }
        mDrBmpList = WheelSurfView.rotateBitmaps(mDrBmpList);

        WheelSurfView wheelSurfView = findView(R.id.wheelSurfView);
        // setTypeNum(size) makes the wheel's segment count match the colour, description and icon
        // arrays built above.
        wheelSurfView.setConfig(new WheelSurfView.Builder()
                .setColors(mColorArray)
                .setDescriptions(mStrArray)
                .setIcons(mDrBmpList)
                .setType(1)
                .setTypeNum(size)
                .build());
        wheelSurfView.setRotateListener(new WheelRotateListener() {
            @Override
            public void onRotateBefore(ImageView currentImg) {
            }

            @Override
            public void onRotateEnd(int resultItem, String name) {
                rotateDone = true;
                checkReady(TurntableDialog.this);
            }

            @Override
            public void onRotating(ValueAnimator rotateAnimator) {
            }
        });
        // The wheel starts before the request is sent, so the spin and the network call run
        // together.
        wheelSurfView.startRotate(1);

        // The type is always "daily" and the reward-ad error empty here, unlike the nine-grid
        // dialog, which sends config.type.
        LotteryApi.openLottery(
                activity,
                "",
                config.need,
                "daily",
                config.version,
                new LotteryApi.LotteryCallback<LotteryOpenResultModel>() {
                    @Override
                    public void onResponse(LotteryOpenResultModel model) {
                        // A null response leaves requestDone false, so the result is never shown
                        // and the button keeps showing the wait toast.
                        if (model != null) {
                            requestDone = true;
                            openResult = model;
                            checkReady(TurntableDialog.this);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failed request still counts as done, but openResult stays null, so
                        // tryShowResult shows nothing and the withdraw button just closes the
                        // dialog.
                        requestDone = true;
                        checkReady(TurntableDialog.this);
                    }
                }
        );
    }

    private static void checkReady(TurntableDialog dialog) {
        dialog.tryShowResult();
    }

    public final void tryShowResult() {
        // Example: if the response arrives first, requestDone is true but rotateDone is false, so
        // nothing happens until onRotateEnd calls back in.
        if (requestDone && rotateDone && openResult != null) {
            // Any rewardType other than money or withdraw leaves the wheel open; the withdraw
            // button then handles navigation.
            if (TextUtils.equals(openResult.rewardType, "money")) {
                // The success dialog shows itself in its constructor, so no reference to it is
                // kept.
                new WithdrawSuccessDialog(activity, openResult.title, openResult.action);
                dialog.doDismiss();
            } else if (TextUtils.equals(openResult.rewardType, "withdraw")) {
                CustomDialog.build(activity, R.layout.withdraw_progress_dlg, (b, dialogView) -> {
                    dialogView.findViewById(R.id.close).setOnClickListener((v) -> {
                        b.doDismiss();
                    });

                    TextView amountView = dialogView.findViewById(R.id.amount);
                    amountView.setText(openResult.amount);

                    TextView nameView = dialogView.findViewById(R.id.name);
                    nameView.setText(openResult.username);

                    TextView titleView = dialogView.findViewById(com.kwad.sdk.R.id.title);
                    titleView.setText(openResult.title);
                }).setFullScreen(true).setCancelable(true).show();
                dialog.doDismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_dialog_close:
                dialog.doDismiss();
                reportEvent("clickClose", null);
                break;
            case R.id.tv_dialog_withdraw:
                reportEvent("clickWithdraw", null);
                if (rotateDone && requestDone) {
                    if (openResult != null) {
                        // With a result, navigation uses its action and amount; either way, the
                        // wheel closes.
                        EventBus.getDefault().post(new NavigateEvent(openResult.action, openResult.amount));
                    }
                    dialog.doDismiss();
                } else {
                    // If tapped before both the spin and the request have finished, the button
                    // only shows a wait toast.
                    ToastUtils.showActivityToastWithDuration(activity, "正在抽奖中，请稍后", Toast.LENGTH_SHORT);
                }
                break;
        }
    }
}
