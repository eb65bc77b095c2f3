/*
 * Center popup with a single button. Each tap creates a Baidu RewardVideoAd, starts loading it,
 * and shows it as soon as onAdLoaded fires. Load success and failure are logged under the "adtest"
 * tag, and the other ad callbacks do nothing.
 */
package com.obbevel.mygold.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.databinding.DialogTestAdBinding;
import com.obbevel.mygold.utils.ClickActionListener;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.ViewClickBinder;

public class TestAdDialog extends BaseCenterPopupView implements ClickActionListener {
    public DialogTestAdBinding binding;
    public RewardVideoAd rewardVideoAd;

    public TestAdDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_test_ad;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // super.onCreate runs first, then the layout is bound and the reward button is routed to
        // onClick through ViewClickBinder.
        binding = DialogTestAdBinding.bind(this.getPopupImplView());
        setClickListeners(binding.tvBaiduReward);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        binding = null;
    }

    public void setClickListeners(View... views) {
        ViewClickBinder.bindClickListener(this, views);
    }

    @Override
    public void onClick(View view) {
        // Matches by view identity against the bound button, so other views passed to
        // setClickListeners would be ignored here.
        if(view == binding.tvBaiduReward){
            loadRewardAd();
        }
    }

    public final void loadRewardAd() {
        // Each tap replaces the field with a new instance. The listener reads the field rather
        // than its own ad, so it shows whichever instance the field holds when a load completes.
        rewardVideoAd = new RewardVideoAd(getContext(),"YOUR_BAIDU_AD_PLACE_ID", new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {

            }
            @Override
            public void onAdClick() {

            }
            @Override
            public void onRewardVerify(boolean b) {

            }
            @Override
            public void onAdFailed(String s) {
                Logger.logInfo("adtest", "onAdFailed: 百度加载失败 = " + s);
            }
            @Override
            public void onVideoDownloadSuccess() {
            }
            @Override
            public void onVideoDownloadFailed() {

            }
            @Override
            public void playCompletion() {

            }
            @Override
            public void onAdClose(float v) {

            }
            @Override
            public void onAdSkip(float v) {

            }

            @Override
            public void onAdLoaded() {
                Logger.logInfo("adtest", "onAdLoaded: 百度加载成功");
                // Shows only if the field still holds an ad.
                if(rewardVideoAd != null){
                    rewardVideoAd.show();
                }
            }
        }, false);
        //加载广告
        rewardVideoAd.load();
    }
}
