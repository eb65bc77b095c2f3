/*
 * Plays one feed video full screen for a chat message and wraps it with interstitial ads from the
 * IDs passed in the intent. onCreate reads the room and message extras, parses the JSON room info
 * and video item, and builds a LongVideoView whose listener preloads the end ad when playback
 * starts and shows it on pause or stop. The first onStart either shows the start ad, with playback
 * resuming from the ad callbacks or onResume, or starts playback after 500 ms. The isAdShow and
 * adShown flags are shared between the ad callbacks and the lifecycle methods, and back navigation
 * returns them to the caller in the result intent.
 */
package com.obbevel.mygold;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.ads.FeedAdLoader;

import videocache.VideoCacheProxy;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ad.InterstitialAdManager;
import com.obbevel.mygold.chat.AdRewardHelper;
import com.obbevel.mygold.chat.ChatPlaceholder;
import com.obbevel.mygold.chat.SoundPlayer;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.service.FeedVideoItem;
import com.obbevel.mygold.ui.LongVideoView;
import com.obbevel.mygold.ui.UiHelper;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ToastUtils;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class LongVideoFullscreenActivity extends BaseActivity {
    LongVideoView videoView;
    String roomType;
    String roomId;
    int msgId;
    String msgUid;
    String videoStartAd;
    String videoStopAd;
    /**
     * Cleared on the first onStart so the start ad or auto-play happens once, not again when the
     * activity returns from the background or from the interstitial.
     */
    boolean firstStart = true;
    ChatsServiceBackend.GetInfoRes roomInfo;

    /**
     * Set when the start ad is shown or an end ad is requested; afterwards onPause and onStop skip
     * the end ad, and the value is sent back in the result.
     */
    private boolean isAdShow;

    /**
     * Set only by the start ad's onShow callback; from then on every onResume restarts playback.
     */
    private boolean adShown;

    public void fullScreen(boolean enable) {
        if (enable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        permissionInitEnabled = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_video_fullscreen);
        UiHelper.attach(this);
        StatusBarUtils.setDarkMode(this, false);
        roomType = getIntent().getStringExtra("roomType");
        roomId = getIntent().getStringExtra("roomId");
        // Defaults to 0 when the extra is missing, and is later sent as the string "0".
        msgId = getIntent().getIntExtra("msgId", 0);
        msgUid = getIntent().getStringExtra("msgUid");
        videoStartAd = getIntent().getStringExtra("videoStartAd");
        videoStopAd = getIntent().getStringExtra("videoStopAd");

        String roomInfoStr = getIntent().getStringExtra("roomInfo");

        // If the extra is missing or empty, roomInfo stays null and is passed to the view as null.
        if(!Strings.isNullOrEmpty(roomInfoStr)){
            roomInfo = new Gson().fromJson(roomInfoStr, ChatsServiceBackend.GetInfoRes.class);
        }

        // The message id goes to the view as a string, so msgId 42 becomes "42".
        videoView = new LongVideoView(this, roomType, roomId, "" + msgId, roomInfo);
        videoView.setVideoListener(new LongVideoView.VideoListener() {
            @Override
            public FeedAdLoader.FeedAdItem getAdView() {
                // No feed ad is given to the view.
                return null;
            }

            @Override
            public void onStart(LongVideoView view) {
                //防止还没请求，显示的时候没有缓存
                if (!Strings.isNullOrEmpty(videoStopAd)) {
                    // The end ad is preloaded at playback start so it is already cached when
                    // onPause or onStop shows it. The extra params use adPos "1" for the end slot,
                    // while onStart uses "0" for the start slot, and they are set before every
                    // limit check.
                    AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", Strings.nullToEmpty(roomType), "roomId", Strings.nullToEmpty(roomId), "msgId", "" + msgId, "msgUid", Strings.nullToEmpty(msgUid), "adPos", "1"));
                    if (!AdRewardHelper.isAdShowLimited(Strings.nullToEmpty(roomType), Strings.nullToEmpty(roomId), "" + msgId, "1", 1)) {
                        InterstitialAdManager.preload(LongVideoFullscreenActivity.this, videoStopAd);
                    }

                }
            }

            @Override
            public void onPause(LongVideoView view) {
                // Once isAdShow is true, later pauses show no end ad, so at most one interstitial
                // is requested from these callbacks.
                if (!isAdShow && !Strings.isNullOrEmpty(videoStopAd)) {
                    // Avoids opening an ad over an activity that is finishing or already
                    // destroyed.
                    if (!LongVideoFullscreenActivity.this.isFinishing() && !LongVideoFullscreenActivity.this.isDestroyed()) {
                        AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", Strings.nullToEmpty(roomType), "roomId", Strings.nullToEmpty(roomId), "msgId", "" + msgId, "msgUid", Strings.nullToEmpty(msgUid), "adPos", "1"));
                        if (!AdRewardHelper.isAdShowLimited(Strings.nullToEmpty(roomType), Strings.nullToEmpty(roomId), "" + msgId, "1", 1)) {
                            isAdShow = true;
                            InterstitialAdManager.show(LongVideoFullscreenActivity.this, "", videoStopAd);
                        }
                    }
                }
            }

            @Override
            public void onStop(LongVideoView view) {
                if (!isAdShow && !Strings.isNullOrEmpty(videoStopAd)) {
                    if (!LongVideoFullscreenActivity.this.isFinishing() && !LongVideoFullscreenActivity.this.isDestroyed()) {
                        AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", Strings.nullToEmpty(roomType), "roomId", Strings.nullToEmpty(roomId), "msgId", "" + msgId, "msgUid", Strings.nullToEmpty(msgUid), "adPos", "1"));
                        isAdShow = true;
                        if (!AdRewardHelper.isAdShowLimited(Strings.nullToEmpty(roomType), Strings.nullToEmpty(roomId), "" + msgId, "1", 1)) {
                            InterstitialAdManager.show(LongVideoFullscreenActivity.this, "", videoStopAd);
                        }
                    }
                }
            }
        });
        videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout container = findViewById(R.id.root);
        container.addView(videoView);
        // Back goes through finishWithResult rather than finish so the caller receives the
        // position and ad flags.
        videoView.setGoBackCallback(() -> {
            finishWithResult();
        });

        String info = getIntent().getStringExtra("info");
        FeedVideoItem item = new Gson().fromJson(info, FeedVideoItem.class);
        // Caching of the video starts at offset 0 before the item is bound; the list position
        // extra defaults to 0.
        VideoCacheProxy.getInstance(this).preload(item.video, 0);
        videoView.bindItem(item, getIntent().getIntExtra("pos", 0));
    }

    @Override
    public void onDestroy() {
        // Releases the player before the base class tears down the activity.
        if (videoView != null) {
            videoView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused unless getCurState() reports 7; onPlayVoice and onStop use the same
        // guard.
        if (videoView.getCurState() != 7) {
            videoView.pausePlayback(true);
        }
    }

    /**
     * Runs on the main thread for each posted ChatPlaceholder event, so playing a voice message
     * pauses the video.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayVoice(ChatPlaceholder chatPlaceholder) {
        //播放语音时暂停视频
        if (videoView.getCurState() != 7) {
            videoView.pausePlayback(true);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Other sounds are muted while this screen is in the foreground; onStop unmutes them, so
        // the two calls stay paired.
        SoundPlayer.muteSounds();
        // After the start ad has been shown, each return to the foreground restarts playback,
        // including the return from the ad screen.
        if (adShown) {
            videoView.startPlayback();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (firstStart) {
            firstStart = false;
            if (!Strings.isNullOrEmpty(videoStartAd)) {
                AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", Strings.nullToEmpty(roomType), "roomId", Strings.nullToEmpty(roomId), "msgId", "" + msgId, "msgUid", Strings.nullToEmpty(msgUid), "adPos", "0"));
                if (!AdRewardHelper.isAdShowLimited(Strings.nullToEmpty(roomType), Strings.nullToEmpty(roomId), "" + msgId, "0", 1)) {
                    //显示跳过广告小黄条
                    int skiptips = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt("skiptips", 0);
                    if (skiptips < 2) {
                        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putInt("skiptips", skiptips + 1);
                        ToastUtils.showTopToast(this, "点右上角，可跳过广告");
                    }
                    // Playback is not started here; it waits for onClose, which starts it only if
                    // this activity is on top, or for onResume once adShown is set.
                    InterstitialAdManager.showAd(this, "", videoStartAd, new InterstitialAdManager.InterstitialAdCallback() {
                        @Override
                        public void onShow(String provider) {
                            adShown = true;
                            isAdShow = true;
                        }

                        @Override
                        public void onLoaded(boolean status) {

                        }

                        @Override
                        public void onMessage(String message) {
                            InterstitialAdManager.InterstitialAdCallback.super.onMessage(message);
                        }

                        @Override
                        public void onClose() {
                            if (isTopShowing()) {
                                videoView.startPlayback();
                            }

                        }
                    });
                } else {
                    // When the start ad is limited, playback starts after 500 ms through the
                    // view's message queue, the same as when no start ad ID is given.
                    videoView.postDelayed(() -> {
                        videoView.startPlayback();
                    }, 500);
                }
            } else {
                videoView.postDelayed(() -> {
                    videoView.startPlayback();
                }, 500);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        SoundPlayer.unmuteSounds();
        if (videoView.getCurState() != 7) {
            // Leaving the screen stops and resets the player. Because firstStart is already false,
            // the next onStart does not auto-play, and only onResume restarts playback, and only
            // if adShown is set.
            videoView.stopAndReset(true);
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // The playback position is added only when the video is paused at the moment of exit.
        if (videoView.isPaused()) {
            intent.putExtra("pos", videoView.getVideoPosition());
            setResult(2, intent);
        }

        intent.putExtra("isAdShow", isAdShow);
        intent.putExtra("roomType", Strings.nullToEmpty(roomType));
        intent.putExtra("roomId", Strings.nullToEmpty(roomId));
        intent.putExtra("msgUid", Strings.nullToEmpty(msgUid));
        intent.putExtra("msgId", "" + msgId);
        // The end slot is always reported as "1", whether or not an end ad was actually shown.
        intent.putExtra("adPos", "1");

        // This result code is the last one set before finish, so it is the code the caller
        // receives.
        setResult(7001, intent);
        finish();
    }
}
