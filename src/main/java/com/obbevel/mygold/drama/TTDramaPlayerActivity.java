/*
 * Plays one drama in a full-screen player widget from the DJX SDK and lays the activity's own
 * views over it: title, episode label, like star, episode picker, a reward cover view and an
 * optional bottom banner. onCreate reads the drama and start position from the intent and shows
 * the cover image with a play button. The widget is built once by bindDramaDetail. That happens
 * either after the cover view's home-info callback (positions other than 1) or when a
 * DramaUnlockMessage arrives on EventBus. The SDK's unlock listener stores its pending callbacks
 * in fields, and the cover view's action listener or a later DramaUnlockMessage completes them.
 * Playback callbacks keep pos, the drama fields, the like UI and the reports in step, and start an
 * ad preload when playback nears the end of an episode.
 */
package com.obbevel.mygold.drama;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.RewardMainCoverView;
import com.obbevel.mygold.ad.InterstitialAdManager;
import com.obbevel.mygold.ad.RewardAdManager;
import com.obbevel.mygold.chat.AdRewardHelper;
import com.obbevel.mygold.message.DramaUnlockMessage;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ViewUtils;
import com.obbevel.mygold.view.imageview.view.LoadImageView;

import events.AdPauseEvent;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import span.FontStyle;
import span.SpanBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The player widget, the pending SDK unlock callbacks and the preload settings all live in fields
 * of this activity, so every SDK, EventBus and click callback below reads and writes the same
 * state on the main thread.
 */
public class TTDramaPlayerActivity extends BaseActivity {
    /**
     * Starts as the "drama" intent extra. onDramaListLoaded replaces it with the first loaded
     * item, and onDramaSwitch overwrites its fields in place. While it is null, most handlers
     * return early.
     */
    private DramaItem drama;

    private TextView dramaNameView;
    private TextView dramaPosView;
    private TextView descView;
    /**
     * Episode length parsed from the SDK's "video_duration" on each play and compared against
     * progress / 1000. The large default keeps the preload check in onDurationChange false until
     * the first play has set a real value.
     */
    private int durationThreshold = 99999;
    /**
     * Handed over by the SDK in showCustomAd and cleared in unlockFlowEnd. It is completed by
     * onTip (onShow only) or by onMessageEvent (onShow if not yet shown, then onRewardVerify).
     */
    private IDJXDramaUnlockListener.CustomAdCallback customAdCallback;
    /**
     * Makes sure onShow is sent at most once per custom-ad request. showCustomAd resets it to
     * false.
     */
    private boolean adShown = false;
    /**
     * Set in unlockFlowStart. It is confirmed at most once in onDramaUnlocked, which then nulls
     * it, and it is also nulled in unlockFlowEnd.
     */
    private IDJXDramaUnlockListener.UnlockCallback unlockCallback;
    private boolean videoPlayed;
    /**
     * Stops onDurationChange from starting a second preload for the same episode. It is set in
     * preloadAd and reset on each onDJXVideoPlay.
     */
    private boolean preloading = false;
    /**
     * Number of seconds before the episode end at which an ad is preloaded, as taken from
     * DramaUnlockMessage. A value of zero or less turns preloading off.
     */
    private int preloadTadv;
    private String preloadAd;
    /**
     * A value of 0 selects a reward ad preload; any other value selects an interstitial.
     */
    private int preloadAdType;
    private RewardMainCoverView coverView;
    /**
     * Episode position, defaulting to 1. Position 1 is treated as the first episode: it shows the
     * description and the ICP number and takes the direct unlock path in onCreate.
     */
    private int pos = 1;
    private int playingIndex = -1;
    private ReadTimerBackend.UnlockDramaReq unlockReq;
    private DramaListDialog dramaListDialog;
    private FrameLayout likeButton;
    /**
     * Pixel height set aside for the banner, 0 when no banner code is configured. bindDramaDetail
     * passes it to the SDK as a bottom offset after converting it to dp.
     */
    private int bannerHeight = 0;


    /**
     * The response itself is not read. Its arrival is the signal to bind, because bindDramaDetail
     * reads the cover view's home info to choose the unlock count.
     */
    private void onVideoHomeInfo(ReadTimerBackend.VideoHomeInfoRes res) {
        bindDramaDetail();
    }

    /**
     * A null or empty list leaves the current drama as it is. Otherwise only the first item is
     * used, and its fields are redrawn through refreshDramaInfo.
     */
    private void onDramaListLoaded(List list) {
        if (list != null && list.size() > 0) {
            drama = (DramaItem) list.get(0);
            Logger.logInfo("xxq", "onResume: 更新信息");
            refreshDramaInfo();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        permissionInitEnabled = true;
        // Clearing the bundle before super.onCreate throws away any saved fragment and view state.
        // A recreated activity therefore rebuilds itself from its intent instead of restoring an
        // old SDK fragment.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ttdrama_player);
        // Hardware acceleration and a translucent window format suit video surfaces.
        // SOFT_INPUT_ADJUST_NOTHING keeps the keyboard from resizing the overlay layout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        StatusBarUtils.setDarkStatusBar(this, false);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Everything below assumes a started SDK, so without it the activity closes before it
        // creates any views or listeners.
        if (!DJXSdk.isStartSuccess()) {
            finish();
            return;
        }

        // A single dialog instance is reused for every open of the episode picker.
        dramaListDialog = new DramaListDialog();

        starLottie = findViewById(R.id.starLottie);
        starImage1 = findViewById(R.id.starImage1);
        starImage2 = findViewById(R.id.starImage2);
        heartsView = findViewById(R.id.hearts);

        playView = findViewById(R.id.play);
        likeButton = findViewById(R.id.fl_like);
        backLayout = findViewById(R.id.ll_back);
        titleLayout = findViewById(R.id.ll_drama_title);
        starBox = findViewById(R.id.star_box);
        coverImage = findViewById(R.id.img_cover);
        container = findViewById(com.alralin.empay.R.id.container);
        coverView = findViewById(R.id.cover);

        coverView.setFloatButtonsBottom(125);

        // The scene is "drama_player" unless the intent carries "from". In that case the extra's
        // value is used as it is, even if it is null.
        String from = "drama_player";
        if (getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from");
        }
        coverView.setScene(from);


        // Posts an unlock request for the current drama and position on EventBus. Because of the
        // "" + concatenation, a null id or cover URL becomes the text "null" rather than failing.
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drama == null) return;
                ReadTimerBackend.UnlockDramaReq req = new ReadTimerBackend.UnlockDramaReq();
                req.dramaId = "" + drama.id;
                req.dramaPos = "" + pos;
                req.name = drama.title;
                req.image = "" + drama.coverImgUrl;
                req.dramaSrc = "tt";
                req.refer = drama.scene;
                EventBus.getDefault().post(req);
            }
        });

        // Picking an episode only moves the widget to that index. Before the widget exists, the
        // pick is ignored.
        dramaListDialog.setOnEpisodeClickListener(new DramaListDialog.DramaSelectListener() {
            @Override
            public void onEpisodeSelected(int index) {
                if (widget != null) {
                    widget.setCurrentDramaIndex(index);
                }
            }
        });


        // Likes are stored per drama id and per current widget index, both as strings, so each
        // episode toggles on its own.
        findViewById(R.id.star_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (widget == null || drama == null) return;
                if (DramaStore.isLiked("" + drama.id, "" + widget.getCurrentDramaIndex())) {
                    unlike();
                } else {
                    like();
                }
            }
        });


        // The header reads as completed with the total count when status is 0, and as updated-to
        // the total otherwise. The picker also gets the current index and the unlockAll flag from
        // home info.
        findViewById(R.id.select_drama).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (widget == null) return;
                String text = "《" + drama.title + "》· ";
                if (drama.status == 0) {
                    text += "已完结共" + drama.totalOfEpisodes + "集";
                } else {
                    text += "更新至" + drama.totalOfEpisodes + "集";
                }
                dramaListDialog.setup(text, widget.getCurrentDramaIndex(), drama, coverView.getHomeInfo().unlockAll);
                dramaListDialog.show(getSupportFragmentManager(), "select_drama");
            }
        });


        // The intent is read after the click listeners are set up. This is harmless because every
        // handler reads drama and pos only when it fires.
        drama = getIntent().getParcelableExtra("drama");
        pos = getIntent().getIntExtra("pos", 1);
        dramaNameView = findViewById(R.id.drama_name);
        dramaPosView = findViewById(R.id.drama_pos);
        descView = findViewById(R.id.desc2);
        // This call must follow the three findViewById calls just above, because refreshDramaInfo
        // writes into those views.
        refreshDramaInfo();

        findViewById(com.alralin.empay.R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTDramaPlayerActivity.this.finish();
            }
        });

        // Connects the cover view's unlock UI to the callbacks the SDK left in customAdCallback
        // and unlockCallback.
        coverView.setActionListener(new RewardMainCoverView.ActionListener() {
            @Override
            public void onTip(String dramaId) {
                // A tip only counts when the SDK has asked for a custom ad. adShown then keeps
                // onMessageEvent from calling onShow again.
                if (customAdCallback != null) {
                    adShown = true;
                    customAdCallback.onShow(dramaId);
                }
            }

            @Override
            public void onDramaUnlocked(String dramaId, int unlockCount, int unlockMethod) {
                Logger.logInfo("xxq", "onClickDialogUnlock: dramaId = " + dramaId + " unlockCount = " + unlockCount + " unlockMethod = " + unlockMethod);
                // An unlockMethod of 0 maps to an ad unlock, and any other value maps to a
                // paid-member unlock (for example, 2 gives METHOD_PAY_MEMBER). Long.parseLong
                // throws on a dramaId that is not numeric.
                if (unlockCallback != null) {
                    DJXDramaUnlockMethod m = unlockMethod == 0 ? DJXDramaUnlockMethod.METHOD_AD : DJXDramaUnlockMethod.METHOD_PAY_MEMBER;
                    DJXDramaUnlockInfo info = new DJXDramaUnlockInfo(Long.parseLong(dramaId), unlockCount, m, coverView.getHomeInfo().unlockAll, "", false);
                    unlockCallback.onConfirm(info);
                    // Nulling the callback after confirming means a repeated unlock event cannot
                    // confirm the same SDK flow twice.
                    unlockCallback = null;
                }
            }
        });

        // Banner space is reserved only when a banner ad code is configured. Otherwise
        // bannerHeight stays 0 and the layout keeps its margins.
        if (!TextUtils.isEmpty(AppServer.getConfig(this).dramaBannerAdCode)) {
            int width = AppServer.getConfig(this).dramaBannerWidth;
            int height = AppServer.getConfig(this).dramaBannerHeight;
            // A configured size with either side at 0 falls back to 320x50. This also keeps the
            // next division from dividing by zero.
            if (width == 0 || height == 0) {
                width = 320;
                height = 50;
            }

            // The banner height is scaled to the full screen width at the configured aspect ratio.
            // For example, a 1080 px screen with 320x50 gives 1080 * 50 / 320 = 168 px, since
            // integer division drops the .75.
            height = DisplayUtils.getRealScreenWidth(this) * height / width;
            bannerHeight = height;
            // The title and the star box are lifted above both the 66 dp bottom area and the
            // banner.
            ViewUtils.setMarginBottom(titleLayout, DisplayUtils.dip2px(66.0f) + height);
            ViewUtils.setMarginBottom(starBox, DisplayUtils.dip2px(66.0f) + height);

            coverView.setPadding(0, 0, 0, height);
        }

        // The referrer feeds every report call made from this activity.
        if (drama != null) {
            referrer = drama.scene;
        }


        // This is posted so that the container has been laid out and its width and height are not
        // zero. It does nothing when there is no drama.
        container.post(new Runnable() {
            // Re-enables the play button once the delay started in run has passed.
            private void enableClick() {
                playView.setClickable(true);
            }

            @Override
            public void run() {
                if (drama == null) return;
                coverImage.setVisibility(View.VISIBLE);
                // Sizes the cover image to the container's laid-out dimensions, which are known
                // once this runnable runs.
                coverImage.setOverrideSize(container.getWidth(), container.getHeight())
                        .setImage(drama.coverImgUrl);
                playView.setVisibility(View.VISIBLE);
                playView.setClickable(false);
                // The play button is visible but not clickable for the first 3000 ms after layout,
                // and then enableClick turns it back on.
                playView.postDelayed(() -> enableClick(), 3000);
            }
        });

        // Position 1 sends its unlock request straight to the cover view and registers no
        // home-info callback. In the shown code, binding for it happens later through
        // onMessageEvent. Other positions bind as soon as home info arrives.
        if (pos == 1) {
            if (drama != null) {
                ReadTimerBackend.UnlockDramaReq req = new ReadTimerBackend.UnlockDramaReq();
                req.dramaId = "" + drama.id;
                req.dramaPos = "" + pos;
                req.name = drama.title;
                req.image = "" + drama.coverImgUrl;
                req.dramaSrc = "tt";
                req.refer = drama.scene;

                Logger.logInfo("xxq", "onCreate: 第一集先发送事件");
                coverView.tryUnlockDramaRequest(req);
            }
        } else {
            coverView.setHomeInfoCallback(res -> {
                onVideoHomeInfo(res);
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The widget is released after the base class has finished its teardown. It is nulled so
        // that no callback arriving later can use it.
        if (widget != null) {
            widget.destroy();
            widget = null;
        }
    }

    /**
     * Creates the widget at most once. A second call, a null drama or an SDK that has not started
     * returns without doing anything, so both the home-info path and the message path can call it
     * safely.
     */
    private void bindDramaDetail() {
        if (widget != null) {
            return;
        }
        if (drama == null) {
            return;
        }
        if (!DJXSdk.isStartSuccess()) {
            return;
        }
        IDJXDramaUnlockListener unlockListener = new IDJXDramaUnlockListener() {

            // 弹出广告弹框
            @Override
            public void showCustomAd(@NonNull DJXDrama djxDrama, @NonNull CustomAdCallback callback) {
                // Stores the SDK's callback and resets adShown, so the next onTip or
                // DramaUnlockMessage sends onShow for this request.
                report("unlock", "showCustomAd", null);
                customAdCallback = callback;
                adShown = false;
            }


            @Override
            public void unlockFlowEnd(@NonNull DJXDrama djxDrama, @Nullable UnlockErrorStatus errorStatus, @Nullable Map<String, ?> map) {
                Logger.logInfo("xxq", "unlockFlowEnd: = " + djxDrama.toString());
                report("unlock", "unlockFlowEnd", null);
                // Both callbacks are dropped whatever errorStatus says, so cover view or message
                // events that arrive afterwards no longer reach the SDK.
                customAdCallback = null;
                unlockCallback = null;
            }

            // 解锁流程开始
            @Override
            public void unlockFlowStart(@NonNull DJXDrama djxDrama, @NonNull UnlockCallback unlockCallback, @Nullable Map<String, ?> map) {
                Logger.logInfo("xxq", "unlockFlowStart: djxDrama = " + djxDrama.toString());
                report("unlock", "unlockFlowStart", null);
                // Brings the play button back while an unlock is pending.
                playView.setVisibility(View.VISIBLE);
                TTDramaPlayerActivity.this.unlockCallback = unlockCallback;
                // The request is built from the SDK's map keys rather than the drama field, so it
                // describes the episode the SDK is unlocking.
                ReadTimerBackend.UnlockDramaReq req = new ReadTimerBackend.UnlockDramaReq();
                req.dramaId = "" + map.get("drama_id");
                req.dramaPos = "" + map.get("index");
                req.name = "" + map.get("title");
                req.image = "" + map.get("cover_image");
                req.dramaSrc = "tt";
                req.refer = drama.scene;
                unlockReq = req;
            }
        };

        // This is the unlock count passed to DJXDramaDetailConfig.obtain: one episode normally, or
        // 10000 when home info reports unlockAll. It relies on the cover view's home info being
        // present.
        int unlockType = 1;
        if (coverView.getHomeInfo().unlockAll) {
            unlockType = 10000;
        }

        // The SDK's own back button, more menu, top and bottom info and reward dialog are hidden
        // because the activity's overlay provides its own. The bottom offset is the banner height
        // converted from px to dp.
        DJXDramaDetailConfig config = DJXDramaDetailConfig.obtain(DJXDramaUnlockAdMode.MODE_SPECIFIC, unlockType,

                unlockListener)
                .setScriptTipsTopMargin(100)
                .setBottomOffset((int) DisplayUtils.px2dp(bannerHeight))
                .hideBack(true, new EmptyClickListener())
                .hideMore(true)
                .hideBottomInfo(true)
                .hideRewardDialog(true)
                .hideTopInfo(true)
                .listener(new IDJXDramaListener() {

                    @Override
                    public void onDJXRequestStart(@Nullable Map<String, Object> map) {

                    }

                    @Override
                    public void onDJXRequestSuccess(List<Map<String, Object>> list) {

                    }

                    @Override
                    public void onDJXRequestFail(int code, String msg, @Nullable Map<String, Object> map) {

                    }

                    @Override
                    public void onDJXPageChange(int index, Map<String, Object> map) {
                        // 选集页切换到展示页，刷新播放集数
                        Logger.logInfo("xxq", "onDJXPageChange: map = " + map.toString());
                        // The overlay title and star box are shown again once the SDK leaves its
                        // episode-selection page.
                        titleLayout.setVisibility(View.VISIBLE);
                        starBox.setVisibility(View.VISIBLE);

                        // The position follows the SDK's "index". The description and the like
                        // state are then refreshed for that episode.
                        if (map.containsKey("index")) {
                            pos = (int) map.get("index");
                            updatePosText();
                        }
                        if (pos == 1 && !TextUtils.isEmpty(drama.introduce)) {
                            descView.setVisibility(View.VISIBLE);
                            descView.setText(drama.introduce);
                        } else {
                            descView.setVisibility(View.GONE);
                        }

                        if (drama != null) {
                            updateLikeUi(DramaStore.isLiked("" + drama.id, "" + widget.getCurrentDramaIndex()));
                        }

                        // Home info is reloaded on every page change, so the cover view and
                        // unlockAll reflect the newly shown episode.
                        if (coverView != null) {
                            coverView.reloadHomeInfo();
                        }


                    }

                    @Override
                    public void onDJXClose() {

                    }

                    @Override
                    public void onDJXVideoPlay(Map<String, Object> map) {
                        videoPlayed = false;
                        // 开始播放
                        if (coverView != null) {
                            // Each play start tells the cover view to unlock the episode the SDK
                            // reports as playing.
                            ReadTimerBackend.UnlockDramaReq req = new ReadTimerBackend.UnlockDramaReq();
                            req.dramaId = "" + map.get("drama_id");
                            req.dramaPos = "" + map.get("index");
                            req.name = "" + map.get("title");
                            req.image = "" + map.get("cover_image");
                            req.dramaSrc = "tt";
                            req.refer = drama.scene;
                            coverView.unlockDramaNow(req);
                        }
                        // Once video is playing, the play button and cover image are hidden, and
                        // the overlay is animated into its playing state.
                        playView.setVisibility(View.GONE);
                        coverImage.setVisibility(View.GONE);
                        setVideoState(true);

                        if (map.containsKey("index")) {
                            playingIndex = (int) map.get("index");
                            Logger.logInfo("xxq", "onDJXVideoPlay: 当前播放的位置 = " + playingIndex);
                        }

                        // preloading is reset before anything can fail. If "video_duration" is
                        // missing or not numeric, the exception also skips the view report and the
                        // history save, and durationThreshold keeps its earlier value.
                        try {
                            preloading = false;
                            durationThreshold = Integer.parseInt(map.get("video_duration").toString());

                            report("view", "drama", toStringMap(map));
                            if (drama != null) {
                                // Saves the playback position against the drama's source and id,
                                // so the same episode can be found again later.
                                DramaHistory.savePosition(drama.src, drama.id, pos);
                            }
                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    public void onDurationChange(long progress) {
                        super.onDurationChange(progress);
                        // The latest progress is kept for the stopplay report.
                        TTDramaPlayerActivity.this.progress = progress;
                        // Preloading starts once the remaining time falls to preloadTadv or below.
                        // For example, with durationThreshold 120, preloadTadv 10 and progress
                        // 110000, 120 - 110 = 10, so preloadAd runs. It runs only once until the
                        // next play resets preloading.
                        if (preloadTadv > 0 && !preloading &&
                                durationThreshold - progress / 1000 <= preloadTadv) {
                            preloadAd();
                        }
                    }

                    @Override
                    public void onDramaSwitch(@Nullable Map<String, Object> map) {
                        // Switching dramas puts the overlay into its paused state before the new
                        // drama's fields are copied in.
                        setVideoState(false);
                        super.onDramaSwitch(map);

                        // The fields are assigned in order inside one try. A missing or wrongly
                        // typed value, such as a null "status" unboxed to int, stops the remaining
                        // assignments, but refreshDramaInfo still runs with whatever was updated.
                        try {
                            pos = (int) map.get("index");
                            if (drama != null) {
                                drama.id = "" + map.get("drama_id");
                                drama.status = (int) map.get("status");
                                drama.title = (String) map.get("title");
                                drama.type = (String) map.get("type");
                                drama.introduce = (String) map.get("desc");
                                drama.totalOfEpisodes = (int) map.get("total");
                                drama.coverImgUrl = (String) map.get("cover_image");
                                drama.scriptAuthor = (String) map.get("script_author");
                                drama.scriptName = (String) map.get("script_name");
                            }
                        } catch (Exception e) {

                        }
                        refreshDramaInfo();
                    }

                    @Override
                    public void onDJXVideoOver(Map<String, Object> map) {
                        try {
                            // A missing "group_id" throws here and skips the whole stopplay report
                            // and the flush. The map carries exactly ten key/value pairs.
                            String dramaId = map.get("group_id").toString();
                            report("stopplay", "drama",
                                    ImmutableMap.of("key", Strings.nullToEmpty(dramaId)
                                            , "src", Strings.nullToEmpty(drama.src)
                                            , "refer", Strings.nullToEmpty(drama.scene)
                                            , "total", "" + map.get("total")
                                            , "rid", Strings.nullToEmpty("")
                                            , "pos", "" + pos
                                            , "duration", "" + map.get("video_duration")
                                            , "progress", "" + progress
                                            , "dramaId", "" + map.get("drama_id")
                                            , "dramaPos", "" + map.get("index")
                                    ));
                            // Sends the queued reports and the ad records as soon as the episode
                            // stops.
                            Reporter.flush();
                            AdRewardHelper.reportAdRecords(TTDramaPlayerActivity.this);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onDJXVideoContinue(Map<String, Object> map) {
                        // 继续播放
                        setVideoState(true);
                    }

                    @Override
                    public void onDJXVideoPause(Map<String, Object> map) {
                        // 暂停播放
                        setVideoState(false);
                    }


                    @Override
                    public void onDJXVideoCompletion(Map<String, Object> map) {
                        // 视频播放结束
                        report("completed", "drama", toStringMap(map));
                        // Reports completion to the backend with the widget's current index and
                        // the drama fields. Success and failure are both ignored.
                        NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).dramaVideoCompleted("tt", "" + drama.id, widget.getCurrentDramaIndex(), drama.totalOfEpisodes, drama.title, drama.type, "player", drama.scene)
                                .enqueue(new Callback<Void>() {
                                    @Override
                                    public void onResponse(Call<Void> call, final Response<Void> response) {

                                    }

                                    @Override
                                    public void onFailure(Call<Void> call, Throwable t) {

                                    }
                                });
                    }

                })
                .adListener(new IDJXAdListener() {

                    @Override
                    public void onDJXAdClicked(Map<String, Object> map) {
                        // Each SDK ad event is reported under the "ttad" sub-id, with its map
                        // turned into strings.
                        report("onDPAdClicked", "ttad", toStringMap(map));
                    }

                    @Override
                    public void onDJXAdFillFail(Map<String, Object> map) {
                        report("onDPAdFillFail", "ttad", toStringMap(map));
                    }

                    @Override
                    public void onDJXAdPlayComplete(Map<String, Object> map) {
                        report("onDPAdPlayComplete", "ttad", toStringMap(map));
                    }

                    @Override
                    public void onDJXAdPlayContinue(Map<String, Object> map) {

                    }

                    @Override
                    public void onDJXAdPlayPause(Map<String, Object> map) {

                    }

                    @Override
                    public void onDJXAdPlayStart(Map<String, Object> map) {
                        Object totalDuration = map.get("total_duration");
                        if (totalDuration != null) {
                            try {
                                Integer.parseInt(totalDuration.toString());
                            } catch (Exception ignored) {

                            }
                        }
                        // The ad view report uses a fixed position of "0" and a duration of 60000.
                        // A missing "ad_id" throws and skips the report.
                        try {
                            String adId = map.get("ad_id").toString();
                            report("view", "ttad",
                                    ImmutableMap.of("key", Strings.nullToEmpty(adId)
                                            , "src", Strings.nullToEmpty(adId)
                                            , "rid", Strings.nullToEmpty("")
                                            , "pos", "0"
                                            , "duration", Long.toString(60000L)
                                    ));
                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    public void onDJXAdRequest(Map<String, Object> map) {
                        report("onDPAdRequest", "ttad", toStringMap(map));
                    }

                    @Override
                    public void onDJXAdRequestFail(int code, String msg, Map<String, Object> map) {
                        report("onDPAdRequestFail", "ttad", toStringMap(map));
                    }

                    @Override
                    public void onDJXAdRequestSuccess(Map<String, Object> map) {
                        report("onDPAdRequestSuccess", "ttad", toStringMap(map));
                    }

                    @Override
                    public void onDJXAdShow(Map<String, Object> map) {
                        report("onDPAdShow", "ttad", toStringMap(map));
                    }
                });

        // The widget starts at pos inside the drama, whose id is parsed as a long.
        // attachDramaWidget then puts the widget's fragment on screen.
        widget = DJXSdk.factory().createDramaDetail(DJXWidgetDramaDetailParams.obtain(Long.parseLong(drama.id), pos, config));
        attachDramaWidget();
    }

    /**
     * Stores the like locally and updates the star first, so the UI changes at once. The server
     * call that follows has its result ignored.
     */
    private void like() {
        if (widget == null || drama == null) return;
        DramaStore.setLiked("" + drama.id, "" + widget.getCurrentDramaIndex(), true);

        updateLikeUi(true);

        starLottie.playAnimation();
        long timestamp = System.currentTimeMillis() / 1000;
        NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).like("tt", "" + drama.id, "" + widget.getCurrentDramaIndex(), drama.title)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, final Response<Void> response) {

                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                    }
                });
    }

    /**
     * This mirrors like: it stores the unlike locally first, then sends a server call whose
     * result is ignored.
     */
    private void unlike() {
        if (widget == null || drama == null) return;
        DramaStore.setLiked("" + drama.id, "" + widget.getCurrentDramaIndex(), false);
        updateLikeUi(false);
        long timestamp = System.currentTimeMillis() / 1000;
        NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).unLike("tt", "" + drama.id, "" + widget.getCurrentDramaIndex(), drama.title)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, final Response<Void> response) {

                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                    }
                });

    }

    /**
     * Logs on every call, and then only continues when preloading is enabled, no preload is
     * already running and an ad code is set. preloading is set before the preload starts, so
     * onDurationChange cannot start it a second time.
     */
    private void preloadAd() {
        Logger.logInfo("xxq", "preloadAd: 提前开始预加载广告");
        if (preloadTadv <= 0) return;
        if (preloading) return;
        if (Strings.isNullOrEmpty(preloadAd)) return;
        preloading = true;
        if (preloadAdType == 0) {
            RewardAdManager.preloadReward(this, preloadAd);
        } else {
            InterstitialAdManager.preload(this, preloadAd);
        }
    }

    /**
     * Saves the preload settings carried by the message. If the widget does not exist yet, the
     * message triggers binding. Otherwise any pending custom ad gets onShow (once) and a
     * successful reward verification. The callback itself is cleared only in unlockFlowEnd.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DramaUnlockMessage message) {
        preloadAd = message.preloadAd;
        preloadTadv = message.preloadTADV;
        Logger.logInfo("xxq", "onMessageEvent: preloadTADV = " + preloadTadv);

        preloadAdType = message.preloadAdType;
        if (widget == null) {
            bindDramaDetail();
        } else {
            if (customAdCallback != null) {
                if (!adShown) {
                    adShown = true;
                    customAdCallback.onShow("");
                }
                DJXRewardAdResult djxRewardAdResult = new DJXRewardAdResult(true, null);
                customAdCallback.onRewardVerify(djxRewardAdResult);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPauseByAd(AdPauseEvent event) {
    }

    @Override
    public void onResume() {
        super.onResume();

        // A drama without a title loads its details on every resume until a title is filled in,
        // and the result comes back through onDramaListLoaded.
        if (drama != null && TextUtils.isEmpty(drama.title)) {
            DramaActionListener listener = new DramaActionListener();
            List<DramaItem> dramas = new ArrayList<>();
            dramas.add(drama);
            listener.loadDramas(dramas, loadedList -> {
                onDramaListLoaded(loadedList);
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows the episode number. On episode 1, when an ICP number is present, it is appended
     * together with the size 14 and NORMAL styling calls chained after it.
     */
    private void updatePosText() {
        SpanBuilder.Builder builder = SpanBuilder.create()
                .append("第" + pos + "集");

        if (pos == 1 && !TextUtils.isEmpty(drama.icpNo)) {
            builder = builder.append(" | 备案号: " + drama.icpNo)
                    .setTextSize(14)
                    .setStyle(FontStyle.NORMAL);
        }
        dramaPosView.setText(builder.build());
    }

    /**
     * A null map gives an empty map. Entries with null values are dropped, and every other value
     * is turned into a string with toString.
     */
    private static Map<String, String> toStringMap(Map<String, Object> map) {
        Map<String, String> strmap = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    strmap.put(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        return strmap;
    }

    /**
     * Every report carries this activity's name, the referrer, startTime and the elapsed
     * milliseconds, along with the event id, the sub-id and the parameters.
     */
    @Override
    public void report(String eventId, String sub, Map<String, String> params) {
        Reporter.report("TTDramaPlayerActivity", referrer, startTime, ElapsedTimer.getElapsedMillis(), eventId, sub, params);
    }

    /**
     * Shows the widget's fragment in the container and reports the page with the drama id, or an
     * empty id when there is no drama.
     */
    private void attachDramaWidget() {
        if (widget == null) {
            return;
        }
        Fragment fragment = widget.getFragment();

        showOrAddFragment(fragment, com.alralin.empay.R.id.container);
        report("showContentPage", "init", ImmutableMap.of("dramaId", drama != null ? drama.id : ""));
    }

    /**
     * true comes from play and continue events, and false from pause and drama switch. The like
     * button and hearts count are animated together with the back layout.
     */
    public void setVideoState(boolean isPlaying) {
        List<View> views = new ArrayList<>();
        views.add(likeButton);
        views.add(heartsView);
        if (coverView != null) {
            coverView.animateCover(isPlaying, views, backLayout);
        }
    }

    private LottieAnimationView starLottie;
    private ImageView starImage1;
    private ImageView starImage2;
    private TextView heartsView;
    /**
     * INVISIBLE is used instead of GONE so that the star layout keeps its size. Counts are
     * shortened and rounded down to one decimal: 12345 shows "1.2w", 1500 shows "1.5k", exactly
     * 10000 shows "10k", and exactly 1000 shows "1000".
     */
    private void updateLikeUi(boolean liked) {
        if (widget == null || drama == null) return;

        if (liked) {
            starImage1.setVisibility(View.INVISIBLE);
            starImage2.setVisibility(View.VISIBLE);
            starLottie.setVisibility(View.VISIBLE);
        } else {
            starImage1.setVisibility(View.VISIBLE);
            starImage2.setVisibility(View.INVISIBLE);
            starLottie.setVisibility(View.INVISIBLE);
        }

        int cnt = DramaStore.getLikeCount("" + drama.id, "" + widget.getCurrentDramaIndex());
        DecimalFormat numberFormat = new DecimalFormat();
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setRoundingMode(RoundingMode.DOWN);
        if (cnt > 10000) {
            heartsView.setText("" + numberFormat.format(cnt / 10000.0) + "w");
        } else if (cnt > 1000) {
            heartsView.setText("" + numberFormat.format(cnt / 1000.0) + "k");
        } else {
            heartsView.setText("" + cnt);
        }
    }

    /**
     * Redraws the header with the same wording the episode picker uses, then the title and the
     * episode label. The description is shown only on episode 1.
     */
    private void refreshDramaInfo() {
        if (drama == null) return;

        TextView dramaTextView = findViewById(R.id.select_drama_title);
        String text = "《" + drama.title + "》· ";
        if (drama.status == 0) {
            text += "已完结共" + drama.totalOfEpisodes + "集";
        } else {
            text += "更新至" + drama.totalOfEpisodes + "集";
        }
        dramaTextView.setText(text);
        dramaNameView.setText(drama.title);
        updatePosText();

        if (pos == 1 && !TextUtils.isEmpty(drama.introduce)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(drama.introduce);
        } else {
            descView.setVisibility(View.GONE);
        }
    }

    /**
     * Null until bindDramaDetail creates it, and nulled again in onDestroy. Most click handlers
     * and like methods check it first.
     */
    private IDJXWidget widget;
    private LoadImageView coverImage;
    private View playView;
    private LinearLayout backLayout;
    private LinearLayout titleLayout;
    private LinearLayout starBox;
    private FrameLayout container;
    /**
     * The latest onDurationChange value. It is compared as progress / 1000 against
     * durationThreshold and reported as it is in stopplay.
     */
    private long progress;
}
