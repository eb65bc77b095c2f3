/*
 * A ConstraintLayout that shows one feed video item: a cover and a blurred cover, title, author,
 * counters, follow and like controls, and a numbered set of control states. A tap on the video
 * area goes through DoubleClickListener. A single tap calls onClick, which may first show a feed
 * ad from the VideoListener with a skip countdown before startPlayback; a second tap likes
 * instead. Start, pause and stop post ContinueEvent or PauseEvent on the EventBus and notify the
 * VideoListener. bindItem loads each new item after tearing down ad and countdown state, and
 * showState is the one place that switches the control views on and off.
 */
package com.obbevel.mygold.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.FeedAdLoader;

import com.airbnb.lottie.LottieAnimationView;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.squareup.picasso.Transformation;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.chat.CommentsView;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.FeedVideoItem;
import com.obbevel.mygold.service.UgcVideoServiceBackend;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ToastUtils;

import events.ContinueEvent;
import events.LoginRequiredEvent;
import events.NavigateEvent;
import events.PauseEvent;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui.TextFormatter;

import videocache.VideoCacheProxy;

/**
 * The class passes itself as the listener when initViews creates adManager.
 */
public class LongVideoView extends ConstraintLayout implements FeedAdLoader.FeedAdListener {
    /**
     * Stays null unless the config value ttEndAd is non-empty when initViews runs.
     */
    public FeedAdLoader adManager;

    /**
     * Read by initViews to pick the layout, so it only matters before inflation. It is also passed
     * to showState as allowBack, so the back button is shown only in the full-screen layout.
     */
    public boolean fullScreen = false;
    /**
     * Stored by bindItem; startPlayback puts it back to 0.
     */
    public int playMode = 0;
    public int itemPosition = 0;
    /**
     * Starts as an empty item so click handlers that read item fields before the first bindItem do
     * not meet null.
     */
    public FeedVideoItem item = new FeedVideoItem();
    public String source;
    public String channel;
    public String scene;
    public ChatsServiceBackend.GetInfoRes feedInfo;

    /**
     * Field initializers run after super(context), so fullScreen is first false and then set true
     * here. These fields must be assigned before initViews, which inflates the full-screen layout
     * and passes source, channel, scene and feedInfo to commentsView.bindRoom.
     */
    public LongVideoView(Context context, String source, String channel, String scene, ChatsServiceBackend.GetInfoRes feedInfo) {
        super(context);
        this.fullScreen = true;
        this.source = source;
        this.channel = channel;
        this.scene = scene;
        this.feedInfo = feedInfo;
        initViews();
    }

    /**
     * Inflation constructor: fullScreen stays false, so the list-item layout is used and
     * commentsView stays null.
     */
    public LongVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LongVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public int getVideoPosition() {
        return 0;
    }

    /**
     * Blurs the bitmap in place and returns the same instance. The pixels are copied into an input
     * allocation, blurred into an output allocation of the same type, then copied back into the
     * bitmap. Because the same object is returned, Picasso does not need the source recycled. A
     * RenderScript context is created and destroyed on every call. The intrinsic works on four
     * 8-bit channels per pixel, and its radius must be in (0, 25]; bindItem passes 20.
     */
    public static Bitmap renderBlur(Context context, Bitmap bitmap, int radius) {
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        script.setRadius(radius);
        script.forEach(output);
        output.copyTo(bitmap);
        rs.destroy();
        return bitmap;
    }

    /**
     * One tick of the skip countdown, posted every second through countdownTask. Example with
     * preAdDown 3: ticks take adCountdown from 3 to 2, 1 and 0, reposting each time. The text
     * shows 2 and then 1 seconds left. The tick that reaches 0 switches to state 7, so skipping is
     * possible 3 seconds after startAdCountdown. The last reposted tick finds 0, enters the else
     * branch again and stops rescheduling.
     */
    public final void updateCountdown() {
        // Clearing countdownTask elsewhere ends the chain, because this check fails and nothing is
        // reposted.
        if (adCountdown > 0 && countdownTask != null) {
            adCountdown--;
            postDelayed(countdownTask, 1000);

        }

        if (adCountdown > 0) {
            TextView closeText = findViewById(R.id.close_text);
            String timer = "";
            // adDurationSec is not changed by the countdown, so this prefix stays fixed while the
            // seconds before skip count down.
            if (adDurationSec > 0) {
                timer = adDurationSec + "s | ";
            }
            TextView timer_text = findViewById(R.id.timer_text);
            timer_text.setText(timer);
            closeText.setText(adCountdown + "秒后可跳过");
        } else {
            showState(7, fullScreen);
            // Replaces the onAdSkipClick listener that state 6 set, so from now on a tap ends the
            // ad and starts the video.
            findViewById(R.id.close_box).setOnClickListener(this::onAdSkipped);
        }
    }

    /**
     * Also clears polling, so the 500 ms scheduleProgressTick chain stops at its next tick.
     */
    public final void cancelCountdown() {
        polling = false;
        if (countdownTask != null) {
            removeCallbacks(countdownTask);
            countdownTask = null;
        }
    }


    /**
     * Records the state in curState and builds the set of ids that the state shows. It first hides
     * every id in allViews outside that set, then shows the set, so views from the previous state
     * never stay visible. Views not listed in allViews, such as close_btn, are only changed where
     * a branch touches them directly.
     */
    public void showState(int state, boolean allowBack) {
        curState = state;
        Set<Integer> showViews = new HashSet<>();
        final int[] allViews = {
                com.kwad.sdk.R.id.title,
                R.id.play_btn,
                R.id.img_play,
                R.id.img_pause,
                R.id.img_replay,
                R.id.duration1,
                R.id.seek_box,
                R.id.played_time,
                R.id.seek,
                R.id.duration2,
                com.alralin.empay.R.id.progress,
                R.id.loading,
                R.id.close_box,
                R.id.ad_area,
                R.id.background,
        };

        // Idle: title, seek area, times and the play icon.
        if (state == 0) {
            showViews.add(com.kwad.sdk.R.id.title);
            showViews.add(R.id.seek_box);
            showViews.add(R.id.played_time);
            showViews.add(R.id.duration2);
            showViews.add(R.id.seek);
            showViews.add(R.id.play_btn);
            showViews.add(R.id.img_play);
        } else if (state == 1) {
            showViews.add(com.alralin.empay.R.id.progress);
        } else if (state == 2) {
            showViews.add(com.kwad.sdk.R.id.title);
            showViews.add(R.id.seek_box);
            showViews.add(R.id.played_time);
            showViews.add(R.id.duration2);
            showViews.add(R.id.seek);
            showViews.add(R.id.play_btn);
            showViews.add(R.id.img_pause);
            // Callers pass fullScreen here, so the back button appears only in the full-screen
            // layout.
            if (allowBack) {
                showViews.add(com.alralin.empay.R.id.back_btn);
            }
            // Removing the task before posting it keeps a single pending task, so repeated state 2
            // calls restart the 5-second timer instead of stacking it.
            removeCallbacks(controlsHideTask);
            postDelayed(controlsHideTask, 5000);
        } else if (state == 3) {
            showViews.add(com.kwad.sdk.R.id.title);
            showViews.add(R.id.seek_box);
            showViews.add(R.id.played_time);
            showViews.add(R.id.duration2);
            showViews.add(R.id.seek);
            showViews.add(R.id.play_btn);
            showViews.add(R.id.img_play);
            if (allowBack) {
                showViews.add(com.alralin.empay.R.id.back_btn);
            }
        } else if (state == 4) {
            showViews.add(com.kwad.sdk.R.id.title);
            showViews.add(R.id.seek_box);
            showViews.add(R.id.played_time);
            showViews.add(R.id.duration2);
            showViews.add(R.id.seek);
            showViews.add(R.id.play_btn);
            showViews.add(R.id.img_replay);
            if (allowBack) {
                showViews.add(com.alralin.empay.R.id.back_btn);
            }
        } else if (state == 5) {
            showViews.add(R.id.background);
            showViews.add(R.id.loading);
        } else if (state == 6) {
            // The ad countdown starts: the close button is hidden and the text starts at the
            // configured preAdDown seconds.
            showViews.add(R.id.ad_area);
            showViews.add(R.id.close_box);
            findViewById(R.id.close_btn).setVisibility(View.GONE);
            TextView closeText = findViewById(R.id.close_text);
            int preAdDown = AppServer.getConfig(getContext()).preAdDown;

            String timer = "";
            if (adDurationSec > 0) {
                timer = adDurationSec + "s | ";
            }
            TextView timer_text = findViewById(R.id.timer_text);
            timer_text.setText(timer);
            closeText.setText(preAdDown + "秒后可跳过");
            // Until the countdown reaches 0, close_box carries onAdSkipClick; updateCountdown then
            // installs onAdSkipped.
            findViewById(R.id.close_box).setOnClickListener(LongVideoView::onAdSkipClick);
            // startAdCountdown resets adCountdown from config, so entering state 6 again restarts
            // the countdown from the start.
            startAdCountdown();
        } else if (state == 7) {
            showViews.add(R.id.ad_area);
            showViews.add(R.id.close_box);

            TextView closeText = findViewById(R.id.close_text);

            String timer = "";
            if (adDurationSec > 0) {
                timer = adDurationSec + "s | ";
            }
            TextView timer_text = findViewById(R.id.timer_text);
            timer_text.setText(timer);
            closeText.setText("跳过广告");
            findViewById(R.id.close_btn).setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < allViews.length; i++) {
            if (!showViews.contains(allViews[i])) {
                findViewById(allViews[i]).setVisibility(View.GONE);
            }
        }
        // only the views of the current state are made visible; the others above are hidden
        for (int i = 0; i < allViews.length; i++) {
            if (showViews.contains(allViews[i])) {
                findViewById(allViews[i]).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Cancels any pending tick first, so only one countdown chain runs. It then stores a new
     * method reference in countdownTask, which updateCountdown needs non-null to keep reposting
     * and which removeCallbacks needs in order to find the posted task.
     */
    public final void startAdCountdown() {
        if (countdownTask != null) {
            removeCallbacks(countdownTask);
            countdownTask = null;
        }

        adCountdown = AppServer.getConfig(getContext()).preAdDown;
        postDelayed(countdownTask = this::updateCountdown, 1000);
    }

    /**
     * Same login gate as the other item actions: without a base login it posts LoginRequiredEvent
     * and does nothing else.
     */
    private void onStarAnimClick(View view) {

        if (!AppServer.hasBaseLogged()) {
            EventBus.getDefault().post(new LoginRequiredEvent());
            return;
        }
        performStarAction();
    }

    public static void onAdSkipClick(View view) {
    }

    /**
     * Clears the ad views, cancels the countdown and starts the video. adPlaying stays true, so
     * later taps in onClick skip the ad lookup until bindItem resets it.
     */
    private void onAdSkipped(View view) {
        adArea.removeAllViews();
        if (countdownTask != null) {
            removeCallbacks(countdownTask);
            countdownTask = null;
        }

        startPlayback();
    }

    /**
     * The star shown for an unliked item runs performLike; the liked icon runs performStarAction
     * instead.
     */
    private void onStarImageClick(View view) {
        if (!AppServer.hasBaseLogged()) {
            EventBus.getDefault().post(new LoginRequiredEvent());
            return;
        }
        performLike();
    }

    private void onLikedIconClick(View view) {
        if (!AppServer.hasBaseLogged()) {
            EventBus.getDefault().post(new LoginRequiredEvent());
            return;
        }

        performStarAction();

    }

    /**
     * Opens the item's messages, identified by item.key and item.rid, once the user is logged in.
     */
    private void onCommentClick(View view) {

        if (!AppServer.hasBaseLogged()) {
            EventBus.getDefault().post(new LoginRequiredEvent());
            return;
        }

        EventBus.getDefault().post(new NavigateEvent("message", item.key, item.rid));
    }

    private void onMessageClick(View view) {
        if (!AppServer.hasBaseLogged()) {
            EventBus.getDefault().post(new LoginRequiredEvent());
            return;
        }
        EventBus.getDefault().post(new NavigateEvent("message", item.key, item.rid));
    }

    /**
     * Last state passed to showState. onClick reads it to ignore taps while the ad countdown
     * (state 6) is showing.
     */
    public int curState;
    // status 0 是开始 1是loading 2是播放 3 是暂停 4 是重播 5 是封面加载 6、7 是播放前广告
    public ProgressBar progressBar;
    public SeekBar seekBar;
    public TextView playedTimeView;
    /**
     * Set in initViews to tryShowLoading. It is posted 5 seconds after entering state 2 or after a
     * user drag on the seek bar.
     */
    public Runnable controlsHideTask;
    // 播放前广告相关
    public ViewGroup adArea;
    /**
     * The ad shown for the current item. bindItem and release destroy its ad and drop the
     * reference.
     */
    public FeedAdLoader.FeedAdItem currentAd;
    /**
     * bindItem and release destroy and clear this one in the same way as currentAd.
     */
    public FeedAdLoader.FeedAdItem pendingAd;
    /**
     * Non-null only while a countdown chain is pending. removeCallbacks needs this exact instance,
     * which is why it is kept.
     */
    public Runnable countdownTask;
    /**
     * Copied from the ad's timestamp in onClick and shown as an "Ns | " prefix when it is above 0.
     */
    public long adDurationSec;
    /**
     * Set when an ad is attached; cleared again only by bindItem and initViews.
     */
    public boolean adPlaying;
    public int adCountdown;


    public Runnable goBackCallback;
    public Uri videoUri;
    public ImageView avatarView;
    public ImageView coverView;
    public ImageView blurCoverView;
    public TextView heartsText;
    public TextView titleText;
    public TextView authorText;
    public TextView commentCountText;
    public LottieAnimationView starAnim;
    public ImageView starImage;
    public ImageView likedImage;
    public LottieAnimationView followAnim;
    public View followBtn;
    public View unfollowBtn;
    /**
     * Supplies ads and receives start, pause and stop. release sets it to null.
     */
    public VideoListener videoListener;
    /**
     * True from markPlaying until cancelCountdown; it keeps the 500 ms tick chain alive.
     */
    public boolean polling;

    public int elapsedSeconds = 0;
    public String lastSource = "";

    /**
     * bindItem resets both flags for each new item. isPaused reports paused.
     */
    public boolean completed = false;
    public boolean paused = false;
    public CommentsView commentsView;


    /**
     * Does nothing without an item uid, or when the uid is the current user's. The request carries
     * a seconds-since-epoch stamp and runs asynchronously. Only a successful response sets
     * item.follow to 0, so a later bindItem of the same item shows the follow button. The buttons
     * were already swapped by the caller and are not changed back on failure.
     */
    public final void unfollowUser() {
        if (item.uid != null && !item.uid.equals(AppServer.getUid())) {
            long stamp = System.currentTimeMillis() / 1000;
            NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).unFollow(item.uid, item.key, item.rid, stamp).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // Retrofit counts only 2xx codes as successful, so any other status gets the
                    // same toast as a transport failure.
                    if (!response.isSuccessful()) {
                        ToastUtils.showToast(getContext(), "网络异常，请稍候再试");
                    } else {
                        item.follow = 0;
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    ToastUtils.showToast(getContext(), "网络异常，请稍候再试");
                }
            });
        }
    }


    /**
     * Mirrors unfollowUser. A successful response sets item.follow to 1, which bindItem reads to
     * show the unfollow button.
     */
    public final void followUser() {
        if (item.uid != null && !item.uid.equals(AppServer.getUid())) {
            long stamp = System.currentTimeMillis() / 1000;
            NetworkHelper.getApiRetrofit().create(UgcVideoServiceBackend.class).follow(item.uid, item.key, item.rid, stamp).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (!response.isSuccessful()) {
                        ToastUtils.showToast(getContext(), "网络异常，请稍候再试");
                    } else {
                        item.follow = 1;
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    ToastUtils.showToast(getContext(), "网络异常，请稍候再试");
                }
            });
        }
    }

    public boolean canShowLoading() {
        return false;
    }

    public void setGoBackCallback(Runnable goBackCallback) {
        this.goBackCallback = goBackCallback;
    }

    /**
     * Reports an "auto" start, with nullToEmpty because Guava's ImmutableMap.of rejects null
     * values. It sets videoUri to the cache proxy URL for item.video and resets playMode. It then
     * posts ContinueEvent with the unproxied URL, notifies the listener and starts the polling
     * ticks.
     */
    public void startPlayback() {
        reportEvent("start", "auto", ImmutableMap.of("src", Strings.nullToEmpty(item.video), "rid", Strings.nullToEmpty(item.rid)));
        if (!Strings.isNullOrEmpty(item.video)) {
            videoUri = Uri.parse(VideoCacheProxy.getInstance(getContext()).getProxyUrl(item.video));
        }
        if (playMode != 0) {
            playMode = 0;
        }
        EventBus.getDefault().post(new ContinueEvent(item.video));
        if (videoListener != null) videoListener.onStart(this);

        markPlaying();
    }

    /**
     * allowBack only decides whether the controls switch to the paused state. The PauseEvent and
     * the listener callback happen either way.
     */
    public void pausePlayback(boolean allowBack) {
        if (allowBack) {
            showState(3, fullScreen);
        }
        EventBus.getDefault().post(new PauseEvent(item.video));
        if (videoListener != null) videoListener.onPause(this);
    }

    /**
     * cancelCountdown stops both the ad countdown and the polling ticks. With allowBack the
     * controls return to state 0 and both bars are cleared.
     */
    public final void stopPlayback(boolean allowBack) {
        EventBus.getDefault().post(new PauseEvent(item.video));
        cancelCountdown();
        if (allowBack) {
            showState(0, fullScreen);
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
            seekBar.setProgress(0);
            seekBar.setSecondaryProgress(0);
        }

        Strings.isNullOrEmpty(item.video);

        if (videoListener != null) {
            videoListener.onStop(this);
        }
    }

    private void tryShowLoading() {
        if (canShowLoading()) {
            showState(1, fullScreen);
        }
    }

    /**
     * Every event is reported under the fixed tag "LongVideoView", with an empty label and zero
     * counts.
     */
    public final void reportEvent(String act, String action, Map<String, String> extras) {
        Reporter.report("LongVideoView", "", 0L, 0L, act, action, extras);
    }

    /**
     * Flow of a single tap. During the ad countdown the tap is ignored. If no ad has played yet,
     * the listener is asked for one; when an ad is returned it fills adArea and state 6 starts.
     * Otherwise playback starts at once.
     */
    public final void onClick(View view) {
        if (adPlaying && curState == 6) {
            return;
        }
        if (!adPlaying && videoListener != null) {
            FeedAdLoader.FeedAdItem adView = videoListener.getAdView();
            currentAd = adView;
            if (adView != null) {
                // Because adPlaying is set here, later taps skip the ad lookup; they are ignored
                // during the countdown and otherwise go straight to startPlayback until bindItem
                // resets the flag.
                adPlaying = true;
                adDurationSec = adView.timestamp;
                // The two -1 values are MATCH_PARENT, so the ad view fills adArea.
                adArea.addView(adView.view, new ViewGroup.LayoutParams(-1, -1));

                // Warms the video cache while the ad is on screen.
                if (!Strings.isNullOrEmpty(item.video)) {
                    VideoCacheProxy.getInstance(getContext()).preload(item.video, 0);
                }

                showState(6, fullScreen);
                // The listener gets onStart for the ad and again from startPlayback once the ad is
                // skipped.
                if (videoListener != null) videoListener.onStart(this);
                return;
            }
        }

        startPlayback();
        // A tap-driven start reports twice: "auto" inside startPlayback, then "click" here.
        reportEvent("start", "click", ImmutableMap.of("src", Strings.nullToEmpty(item.video)));
    }


    /**
     * Starts a tick every 500 ms that reposts itself while polling is true. Each call starts a new
     * chain, and a chain ends only when polling is cleared.
     */
    public final void markPlaying() {
        polling = true;
        postDelayed(this::scheduleProgressTick, 500);
    }

    public final void scheduleProgressTick() {
        if (polling) {
            postDelayed(this::scheduleProgressTick, 500);
        }
    }

    public interface FullScreenListener {
    }

    public boolean isPaused() {
        return paused;
    }

    public void stopAndReset(boolean b) {
        stopPlayback(b);
    }

    public final void onLikeClick(View self) {
        performLike();
    }


    /**
     * Reports the like with the item's key, video, image and rid as empty strings when missing.
     * The animation runs only when commentsView exists, which is only in the full-screen layout.
     */
    public final void performLike() {
        reportEvent("onLike", "", ImmutableMap.of("key", Strings.nullToEmpty(item.key), "url", Strings.nullToEmpty(item.video), "img", Strings.nullToEmpty(item.img), "rid", Strings.nullToEmpty(item.rid)));
        if (commentsView != null) {
            commentsView.likeWithAnimation();
        }
    }

    public final void performStarAction() {

    }

    public static void onLayoutReady() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Resetting before detaching removes the pending countdown and polling callbacks and returns
     * the controls to state 0.
     */
    @Override
    public void onDetachedFromWindow() {
        elapsedSeconds = 0;
        stopAndReset(true);
        super.onDetachedFromWindow();
    }

    /**
     * Caps the measured size to the real screen, by orientation. Example on a 1080x2400 screen in
     * portrait: width is capped at 1080 and height at 2400; in landscape the caps swap.
     * super.onMeasure still receives the original specs, so the capped values only decide whether
     * onLayoutReady is posted.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec);
        int height = getDefaultSize(MeasureSpec.getSize(heightMeasureSpec), heightMeasureSpec);

        Configuration configuration = getResources().getConfiguration();
        final int videoHeight = DisplayUtils.getRealScreenHeight(getContext());
        final int videoWidth = DisplayUtils.getRealScreenWidth(getContext());
        switch (configuration.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (height > Math.max(videoHeight, videoWidth)) {
                    height = Math.max(videoHeight, videoWidth);
                }
                if (width > Math.min(videoHeight, videoWidth)) {
                    width = Math.min(videoHeight, videoWidth);
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                if (width > Math.max(videoHeight, videoWidth)) {
                    width = Math.max(videoHeight, videoWidth);
                }
                if (height > Math.min(videoHeight, videoWidth)) {
                    height = Math.min(videoHeight, videoWidth);
                }
                break;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (width != 0 && height != 0) {
            postDelayed(LongVideoView::onLayoutReady, 0);
        }

    }


    /**
     * Teardown comes first: both ads are destroyed, the pending countdown is removed and the ad
     * flags are cleared, so nothing from the previous item carries over. Then a null item becomes
     * an empty one and its fields fill the views.
     */
    public void bindItem(FeedVideoItem item, int playMode) {
        if (currentAd != null && currentAd.view != null) {
            currentAd.ad.destroy();
            currentAd = null;
        }
        if (pendingAd != null && pendingAd.view != null) {
            pendingAd.ad.destroy();
            pendingAd = null;
        }
        if (countdownTask != null) {
            removeCallbacks(countdownTask);
            countdownTask = null;
        }
        adPlaying = false;
        adCountdown = 0;


        this.playMode = playMode;
        this.completed = false;

        if (item == null) {
            item = new FeedVideoItem();
        }

        paused = false;
        elapsedSeconds = 0;
        this.item = item;

        heartsText.setText(Strings.nullToEmpty(item.stars));
        titleText.setText(Strings.nullToEmpty(this.item.title));
        authorText.setText(Strings.nullToEmpty(this.item.author));


        // Clearing both images first keeps a reused view from showing the previous cover while the
        // new one loads.
        coverView.setImageBitmap(null);
        blurCoverView.setImageBitmap(null);
        if (!Strings.isNullOrEmpty(item.img)) {
            NetworkHelper.getPicasso().load(item.img).into(coverView);
            final FeedVideoItem imgItem = item;
            // The blurred copy needs its own Transformation key, built from the md5 of the image
            // URL, so Picasso caches it apart from the plain cover.
            NetworkHelper.getPicasso().load(item.img).transform(new Transformation() {
                @Override
                public String key() {
                    return AppServer.md5(imgItem.img);
                }

                @Override
                public Bitmap transform(Bitmap bitmap) {
                    return renderBlur(getContext(), bitmap, 20);
                }
            }).into(blurCoverView);
        }

        starAnim.cancelAnimation();
        starAnim.setVisibility(INVISIBLE);

        if (followAnim != null) {
            followAnim.setVisibility(INVISIBLE);
        }

        // A missing uid is compared as an empty string. For the user's own video both follow
        // buttons are hidden.
        if (Strings.nullToEmpty(item.uid).equals(AppServer.getUid())) {
            followBtn.setVisibility(View.INVISIBLE);
            if (unfollowBtn != null) {
                unfollowBtn.setVisibility(INVISIBLE);
            }
        } else {
            // follow 0 shows the follow button; any other value shows the unfollow button.
            if (item.follow == 0) {
                followBtn.setVisibility(VISIBLE);
                if (unfollowBtn != null) {
                    unfollowBtn.setVisibility(INVISIBLE);
                }
            } else {
                followBtn.setVisibility(View.INVISIBLE);
                if (unfollowBtn != null) {
                    unfollowBtn.setVisibility(VISIBLE);
                }
            }
        }


        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);


        adArea.removeAllViews();

        int durationVal = 0;
        // Integer.valueOf throws on null or non-numeric text; the catch leaves 0, which
        // showDuration renders as an empty, transparent label.
        try {
            durationVal = Integer.valueOf(item.duration);
        } catch (Exception e) {
        }
        showDuration(durationVal);
        if (!Strings.isNullOrEmpty(item.avatar)) {
            NetworkHelper.getPicasso().load(item.avatar).into(avatarView);
        } else {
            avatarView.setImageResource(R.drawable.profile_portrait_default);
        }
        commentCountText.setText("");
        // The count is shown only when it is above zero, formatted by TextFormatter.
        if (!Strings.isNullOrEmpty(item.comment)) {
            int comment_val = Integer.valueOf(item.comment);
            if (comment_val > 0) {
                commentCountText.setText(TextFormatter.formatCountWithDecimal(comment_val));
            }
        }


        // like 0 shows the plain star; any other value shows the liked icon.
        if (item.like == 0) {
            likedImage.setVisibility(INVISIBLE);
            starImage.setVisibility(VISIBLE);
        } else {
            likedImage.setVisibility(VISIBLE);
            starImage.setVisibility(INVISIBLE);
        }

        // This holds the raw URL; startPlayback replaces it with the cache proxy URL.
        if (!Strings.isNullOrEmpty(this.item.video)) {
            videoUri = Uri.parse(this.item.video);
        }
    }

    // a single tap plays after a short delay, a second tap within it likes instead
    public static class DoubleClickListener implements OnClickListener {
        /**
         * True only during the 500 ms window after a first tap.
         */
        public boolean clicked = false;
        /**
         * When the view has already been collected, taps do nothing.
         */
        public WeakReference<LongVideoView> viewRef;

        public DoubleClickListener(LongVideoView view) {
            viewRef = new WeakReference<>(view);
        }

        /**
         * Runs 500 ms after the first tap. It acts only if no second tap has cleared the flag in
         * the meantime.
         */
        private void onClickDone(LongVideoView view, View v) {
            if (clicked) {
                clicked = false;
                view.onClick(v);
            }
        }

        @Override
        public void onClick(View v) {

            LongVideoView view = viewRef.get();
            if (view != null) {
                if (!clicked) {
                    clicked = true;
                    LongVideoView.DoubleClickListener self = this;
                    // Example: a tap at 0 ms posts this check. A tap at 300 ms clears clicked and
                    // likes, so at 500 ms the check finds false and no play tap follows. With no
                    // second tap, onClick runs at 500 ms.
                    view.postDelayed(() -> {
                        self.onClickDone(view, v);
                    }, 500);
                } else {
                    clicked = false;
                    view.onLikeClick(v);
                }
            }

        }
    }

    /**
     * Destroys both ads, then drops the listener before stopAndReset(false). The listener
     * therefore gets no onStop, and the controls keep their current state.
     */
    public void release() {
        if (currentAd != null && currentAd.view != null) {
            currentAd.ad.destroy();
            currentAd = null;
        }
        if (pendingAd != null && pendingAd.view != null) {
            pendingAd.ad.destroy();
            pendingAd = null;
        }
        videoListener = null;
        cancelCountdown();
        stopAndReset(false);
    }

    public void setFullScreen(boolean val) {
        this.fullScreen = true;
    }

    /**
     * Inflates the layout chosen by fullScreen. Only the full-screen layout has a commentsView,
     * which is bound to the room here. The method then finds the views, wires the listeners and
     * shows state 0.
     */
    public final void initViews() {
        adPlaying = false;
        if (fullScreen) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_long_video_fullscreen, this, true);
            commentsView = findViewById(R.id.commentsView);
            commentsView.bindRoom(source, channel, scene, feedInfo);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.list_item_long_video, this, true);
        }

        String ttEndAd = AppServer.getConfig(getContext()).ttEndAd;
        if (!Strings.isNullOrEmpty(ttEndAd)) {
            adManager = new FeedAdLoader(getContext(), this, ttEndAd, R.layout.view_long_video_pre_ad);
        }

        elapsedSeconds = 0;
        avatarView = findViewById(R.id.head_icon);
        coverView = findViewById(R.id.background);
        blurCoverView = findViewById(R.id.background2);

        heartsText = findViewById(R.id.hearts);
        titleText = findViewById(com.kwad.sdk.R.id.title);
        authorText = findViewById(R.id.author);

        starAnim = findViewById(R.id.starLottie);
        starImage = findViewById(R.id.starImage1);
        likedImage = findViewById(R.id.starImage2);

        commentCountText = findViewById(R.id.messages);

        progressBar = findViewById(com.alralin.empay.R.id.progress);
        seekBar = findViewById(R.id.seek);
        playedTimeView = findViewById(R.id.played_time);
        adArea = findViewById(R.id.ad_area);
        // Because this is a method reference stored once, removeCallbacks in showState and the
        // seek listener can find earlier posts of it.
        controlsHideTask = this::tryShowLoading;
        followBtn = findViewById(R.id.followBtn);
        unfollowBtn = findViewById(R.id.unFollow);

        // Only drags by the user restart the 5-second hide timer; progress set from code does not.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    removeCallbacks(controlsHideTask);
                    postDelayed(controlsHideTask, 5000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // item is read when the tap happens, so the profile link follows whatever bindItem last
        // set.
        avatarView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventBus.getDefault().post(new NavigateEvent("profile", item.uid, item.rid, item.key));
            }
        });
        authorText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventBus.getDefault().post(new NavigateEvent("profile", item.uid, item.rid, item.key));
            }
        });
        findViewById(R.id.img_pause).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                pausePlayback(true);
            }
        });
        findViewById(R.id.play_btn).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startPlayback();
            }
        });
        findViewById(R.id.img_replay).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startPlayback();
            }
        });

        // After the login gate, the buttons swap and the animation plays from frame 8 before the
        // request is sent. The swap does not depend on the response.
        followBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                if (!AppServer.hasBaseLogged()) {
                    EventBus.getDefault().post(new LoginRequiredEvent());
                    return;
                }

                followBtn.setVisibility(View.INVISIBLE);
                if (followAnim != null) {

                    followAnim.setVisibility(VISIBLE);
                    followAnim.setMinFrame(8);
                    followAnim.playAnimation();
                }
                if (unfollowBtn != null) {
                    unfollowBtn.setVisibility(VISIBLE);
                }
                followUser();
            }
        });

        if (unfollowBtn != null) {
            unfollowBtn.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    unfollowUser();
                    followBtn.setVisibility(VISIBLE);
                    unfollowBtn.setVisibility(View.INVISIBLE);
                }
            });
        }

        // The comments background gets its own listener instance, so its double-tap window is
        // separate from the video area's.
        findViewById(R.id.video_area).setOnClickListener(new DoubleClickListener(this));
        if (commentsView != null) {
            commentsView.setOnBackgroundClickListener(new DoubleClickListener(this));
        }
        starImage.setOnClickListener(this::onStarImageClick);
        starAnim.setOnClickListener(this::onStarAnimClick);
        likedImage.setOnClickListener(this::onLikedIconClick);

        findViewById(R.id.message_box).setOnClickListener(this::onMessageClick);

        findViewById(R.id.message_box).setOnClickListener(this::onCommentClick);

        findViewById(com.alralin.empay.R.id.back_btn).setOnClickListener(this::onBackClick);

        // The view always starts in state 0. showState hides the listed views of other states,
        // so only views outside that list keep their visibility from the layout.
        showState(0, fullScreen);
    }

    private void onBackClick(View view) {
        if (goBackCallback != null) {
            goBackCallback.run();
        }
    }

    /**
     * The listener is read on every tap and at each start, pause and stop.
     */
    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void setOnFullScreenListener(FullScreenListener listener) {
    }

    public int getCurState() {
        return curState;
    }

    public int getItemPosition() {
        return itemPosition;
    }


    /**
     * Returns the raw video URL, not the proxied one.
     */
    public String getSrc() {
        return item == null ? "" : item.video;
    }


    /**
     * getAdView is asked on a tap only while no ad has played for the current item; a null result
     * means play straight away.
     */
    public interface VideoListener {
        FeedAdLoader.FeedAdItem getAdView();

        void onStop(LongVideoView view);

        void onPause(LongVideoView view);

        void onStart(LongVideoView view);
    }

    /**
     * Formats seconds as [hh:]mm:ss. Example: 3725 gives hours 1 and "01:", then 125 / 60 = 2
     * gives "02:", then 3725 % 60 = 5 gives "05", so the text is "01:02:05". 125 gives "02:05". 0
     * gives an empty text.
     */
    public final void showDuration(int duration) {
        String timeText = "";
        if (duration != 0) {
            int hours = duration / 3600;
            if (hours > 0) {
                timeText += String.format("%02d:", hours);
            }
            timeText += String.format("%02d:", (duration % 3600) / 60);
            timeText += String.format("%02d", (duration % 60));
        }
        TextView duration1View = findViewById(R.id.duration1);
        duration1View.setText(timeText);
        // An alpha of 0 hides the empty label while it keeps its place in the layout.
        if (Strings.isNullOrEmpty(timeText)) {
            duration1View.setAlpha(0);
        } else {
            duration1View.setAlpha(1);
        }
        TextView duration2View = findViewById(R.id.duration2);
        duration2View.setText(timeText);
        if (Strings.isNullOrEmpty(timeText)) {
            duration2View.setAlpha(0);
        } else {
            duration2View.setAlpha(1);
        }
    }

}
