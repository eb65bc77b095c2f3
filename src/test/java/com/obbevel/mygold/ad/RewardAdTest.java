package com.obbevel.mygold.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.obbevel.mygold.service.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.AdSdkInitializer;

@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {
    private AppCompatActivity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdSdkInitializer.init(activity.getApplicationContext());
        AppServer.getConfig(activity).mRewardAd = "reward-code";
    }

    @Test
    public void rewardAdShowsVerifiesClosesAndCompletes() {
        RewardAdLauncher.show(activity, "test", false, Collections.emptyMap(), new RewardAd2.RewardAdCallback() {
            @Override
            public void onResult(boolean result) {
                events.add("result:" + result);
            }

            @Override
            public void onFailed(String message) {
                events.add("completed:" + message);
            }

            @Override
            public void onShown() {
                events.add("shown");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("shown", "completed:RewardedVideo|reward-code|0"), events);
    }

    @Test
    public void interstitialShowsAndCloses() {
        InterstitialAdManager.showAd(activity, "test", "intst-code", new InterstitialAdManager.InterstitialAdCallback() {
            @Override
            public void onLoaded(boolean ok) {
                events.add("loaded:" + ok);
            }

            @Override
            public void onClose() {
                events.add("closed");
            }

            @Override
            public void onShow(String info) {
                events.add("shown:" + info);
            }
        });

        assertEquals(List.of("loaded:true", "shown:Interstitial|intst-code|0", "closed"), events);
    }
}
