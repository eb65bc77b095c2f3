/*
 * Shows a pushed-in gold reward screen. On creation it binds the views, wires the buttons and
 * calls init, which asks the push backend for the pending gold and the user's balance. The double
 * button stays disabled until init reports gold above zero; tapping it plays a reward ad and then
 * calls requestReward(1). Closing without a reward calls requestReward(0). The shared rewarded
 * flag decides what the close button does: once an empty or failed init sets it, close goes to the
 * main screen; otherwise close claims the plain reward first.
 */
package com.obbevel.mygold;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ad.RewardAd2;
import com.obbevel.mygold.ad.RewardAdManager;
import com.obbevel.mygold.service.PushServiceBackend;
import com.obbevel.mygold.ui.BreatheTextView;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushinActivity extends AppCompatActivity {

    public TextView goldText;
    public TextView myGoldNumText;
    public TextView goldGotText;
    public TextView x2Text;
    public BreatheTextView doubleGoldText;
    public ImageButton closeButton;
    /**
     * True when there is nothing left to claim (zero gold) or init failed; the close button then
     * navigates away instead of claiming.
     */
    public boolean rewarded;

    public final void init(){
        NetworkHelper.getApiRetrofit().create(PushServiceBackend.class).init().enqueue(new Callback<PushServiceBackend.info>() {
            @Override
            public void onResponse(Call<PushServiceBackend.info> call, Response<PushServiceBackend.info> response) {
                if (response.isSuccessful()) {
                    PushServiceBackend.info hb =  response.body();
                    goldText.setText("" + hb.gold);

                    // Balance is counted in 1/10000 yuan: 12345 becomes 1.2345, and the "##.##"
                    // pattern prints "12345≈1.23元".
                    DecimalFormat df = new DecimalFormat("##.##");
                    float rmb = hb.balance / 10000.0f;
                    String rmbTxt = df.format(rmb);
                    myGoldNumText.setText(hb.balance + "≈" + rmbTxt + "元");

                    // Zero or negative gold means the reward was already claimed. The claimed
                    // label replaces the double button, and rewarded is set so that close just
                    // leaves.
                    if (hb.gold <= 0) {
                        doubleGoldText.setVisibility(View.INVISIBLE);
                        goldGotText.setVisibility(View.VISIBLE);
                        goldGotText.setText("金币已领取");
                        x2Text.setVisibility(View.GONE);
                        rewarded = true;
                    } else {
                        // This is the only place the double button is enabled; onCreate disables
                        // it, so it cannot be tapped before the gold is known.
                        doubleGoldText.setEnabled(true);
                    }
                }else{
                    // A failed request also sets rewarded, so close leaves the screen instead of
                    // claiming when the state is unknown.
                    rewarded = true;
                    ToastUtils.showToast(PushinActivity.this, "网络异常，请稍候再试");
                }
            }

            @Override
            public void onFailure(Call<PushServiceBackend.info> call, Throwable t) {
                rewarded = true;
                ToastUtils.showToast(PushinActivity.this, "网络异常，请稍候再试");
            }
        });
    }

    public final void showRewardAd(){
        ToastUtils.showToastWithDuration(this, "广告播完后发放金币", Toast.LENGTH_SHORT);

        RewardAdManager.show(this, "", new RewardAd2.RewardAdCallback() {
            @Override
            public void onShown() {

            }



            @Override
            public void onResult(boolean isSkip) {
                // Only a fully watched ad claims with multiplier 1; a skipped ad gets a toast and
                // sends no request.
                if (!isSkip) {
                    requestReward(1);
                } else {
                    ToastUtils.showToast(PushinActivity.this, "跳过广告无法获得奖励");
                }

            }

            @Override
            public void onFailed(String errorMessage) {
                // If the ad fails to show, the reward is still claimed with multiplier 1.
                requestReward(1);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pushin);
        goldText = findViewById(R.id.gold);
        myGoldNumText = findViewById(R.id.tv_my_gold_num);
        goldGotText = findViewById(R.id.tv_gold_got);
        doubleGoldText = findViewById(R.id.tv_gold_double);
        closeButton = findViewById(R.id.ib_close_btn);
        x2Text =  findViewById(R.id.tv_x2);
        rewarded = false;

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewarded) {
                    Intent intent = new Intent(PushinActivity.this, MainActivityV2.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Not yet rewarded: swap in the claimed label and hide close so it cannot be
                    // pressed twice, then claim with multiplier 0.
                    doubleGoldText.setVisibility(View.INVISIBLE);
                    goldGotText.setVisibility(View.VISIBLE);
                    goldGotText.setText("收入囊中");
                    x2Text.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                    requestReward(0);
                }
            }
        });

        goldGotText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PushinActivity.this, MainActivityV2.class);
                startActivity(intent);
                finish();
            }
        });

        doubleGoldText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardAd();
            }
        });
        // Stays disabled until the init response confirms there is gold to double.
        doubleGoldText.setEnabled(false);

        init();
    }

    /**
     * Sends the claim with the given multiplier, 0 from close or 1 after an ad. On a successful
     * response with code 0 it shows the returned gold and the claimed label; any other code leaves
     * the screen unchanged.
     */
    public final void requestReward(int multiplier) {
        NetworkHelper.getApiRetrofit().create(PushServiceBackend.class).reward(multiplier).enqueue(new Callback<PushServiceBackend.info>() {
            @Override
            public void onResponse(Call<PushServiceBackend.info> call, Response<PushServiceBackend.info> response) {
                if (response.isSuccessful()) {
                    PushServiceBackend.info hb =  response.body();
                    if( hb.code == 0) {
                        goldText.setText("" + hb.gold);
                        doubleGoldText.setVisibility(View.INVISIBLE);
                        goldGotText.setVisibility(View.VISIBLE);
                        goldGotText.setText("收入囊中");
                        x2Text.setVisibility(View.GONE);
                    }
                }else{
                    ToastUtils.showToast(PushinActivity.this, "网络异常，请稍候再试");
                }
            }

            @Override
            public void onFailure(Call<PushServiceBackend.info> call, Throwable t) {
                ToastUtils.showToast(PushinActivity.this, "网络异常，请稍候再试");
            }
        });
    }
}
