/*
 * Opens a drama item in a Baidu drama detail screen and tracks playback while that screen is
 * shown. playDrama builds or restores a CPUDramaResponse and opens the screen with the listener
 * from createListener. That listener's play, continue, pause and completion callbacks find the
 * visible player through syncPlayer and start or stop a one-second timer. Each tick records the
 * episode's duration and position in episodeProgress, and near the end of an episode it preloads
 * the next ad once, using the ad id and type taken from the latest unlock message. loadDramas
 * separately fills "tt" items from the DJX SDK and filters out incomplete items through
 * LoadCounter, while likes go to DramaStore first and then to the server.
 */
package com.obbevel.mygold.drama;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.cpu.api.CPUAdType;
import com.baidu.mobads.cpu.api.CPUDramaCommonActivity;
import com.baidu.mobads.cpu.api.CPUDramaDetailConfig;
import com.baidu.mobads.cpu.api.CPUDramaListener;
import com.baidu.mobads.cpu.api.CPUDramaRequestParams;
import com.baidu.mobads.cpu.api.CPUDramaResponse;
import com.baidu.mobads.cpu.api.CPUDramaRewardCallback;
import com.baidu.mobads.cpu.api.CPUManager;
import com.baidu.mobads.cpu.internal.DialogCallBack;
import com.baidu.mobads.cpu.internal.drama.k_2;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.Longs;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.ResultCallback;
import com.obbevel.mygold.RewardMainCoverView;
import com.obbevel.mygold.ad.InterstitialAdManager;
import com.obbevel.mygold.ad.RewardAdManager;
import com.obbevel.mygold.chat.AdRewardHelper;
import com.obbevel.mygold.message.DramaUnlockMessage;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.utils.ActivityTracker;
import com.obbevel.mygold.utils.DeviceInfoUtils;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.DisposableHost;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.RxDisposeHelper;
import com.obbevel.mygold.utils.ReflectUtils;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DramaActionListener implements DisposableHost {
    /**
     * Static, so every instance shares it, and each playDrama call overwrites it with its source.
     */
    public static String sourceTag;
    /**
     * Set by syncPlayer from the first visible episode's view holder and cleared on pause, on a
     * new play and on completion; once it is null, the next timer tick stops the timer instead of
     * recording.
     */
    public com.baidu.mobads.cpu.internal.j.a_2 player;
    /**
     * Copied from the latest unlock message; the next preloadNextAd call uses it.
     */
    public String preloadAdId;
    /**
     * 0 selects reward ads in preloadNextAd, and any other value selects interstitial ads.
     */
    public int preloadAdType;
    /**
     * Copied from the drama in playDrama and sent as refer with unlock requests.
     */
    public String scene;
    /**
     * The item last passed to playDrama; like, unlike, report params, completion and unlock
     * handling all do nothing while it is null.
     */
    public DramaItem drama;
    /**
     * The single tick subscription that disposeTimer removes; startProgressTimer overwrites it
     * with each new subscription.
     */
    public Disposable progressTimer;
    // episode -> "duration@position" in seconds
    public HashMap<Integer, String> episodeProgress;
    // episodes for which the next ad was already preloaded
    public HashSet<Integer> preloadedEpisodes;
    /**
     * Created on first request in getCompositeDisposable and reused after that.
     */
    public CompositeDisposable compositeDisposable;

    public void removeDisposable(Disposable disposable) {
        RxDisposeHelper.removeDisposable(this, disposable);
    }

    public void addDisposable(Disposable disposable) {
        RxDisposeHelper.addDisposable(this, disposable);
    }

    /**
     * Lets every episode trigger one more ad preload; reached through resetTimer when an episode
     * starts playing or completes.
     */
    public final void clearCollected() {
        if (this.preloadedEpisodes != null) {
            this.preloadedEpisodes.clear();
        }
    }

    /**
     * Nulling the field marks that no tick subscription is tracked any more.
     */
    public final void disposeTimer() {
        removeDisposable(this.progressTimer);
        this.progressTimer = null;
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }
        return this.compositeDisposable;
    }

    /**
     * The local flag is written before the request goes out, and both reply callbacks are empty,
     * so a failed request leaves the episode marked liked. The request always uses the source
     * "baidu" and the current drama's title.
     */
    public final void like(String seriesId, String episodeId) {
        if (this.drama != null) {
            Logger.logInfo("xxq", "onLike: position = " + episodeId);
            DramaStore.setLiked(seriesId, episodeId, true);
            NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).like("baidu", seriesId, episodeId, this.drama.title).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                }

                @Override
                public void onFailure(Call<Void> call, Throwable th) {
                }
            });
        }
    }

    /**
     * Runs once a second on the main thread; the tick count in l is not used. When the player has
     * been cleared, the timer cancels itself rather than recording a stale position.
     */
    private void onProgressTick(CPUDramaResponse cPUDramaResponse, Long l) throws Exception {
        if (this.player == null) {
            disposeTimer();
        } else {
            recordProgress(cPUDramaResponse);
        }
    }

    /**
     * Loading events are reported under "DramaLoader", and player events under
     * "BaiduDramaPlayerActivity" by the method below.
     */
    public final void reportEvent(String event, String action, Map<String, String> params) {
        Reporter.report("DramaLoader", "", 0L, ElapsedTimer.getElapsedMillis(), event, action, params);
    }

    public void reportPlayerEvent(String event, String action, Map<String, String> params) {
        Reporter.report("BaiduDramaPlayerActivity", "", 0L, ElapsedTimer.getElapsedMillis(), event, action, params);
    }

    /**
     * Reached from the unlock callback; the new values only take effect on the next preload in
     * recordProgress.
     */
    public final void updatePreloadAd(DramaUnlockMessage dramaUnlockMessage) {
        this.preloadAdId = dramaUnlockMessage.preloadAd;
        this.preloadAdType = dramaUnlockMessage.preloadAdType;
    }

    /**
     * Ids that are empty or do not split into exactly two parts open nothing, but drama and
     * sourceTag are already updated. For example, "a@" splits into one part and "a@b@c" into
     * three, so neither opens the screen.
     */
    public void playDrama(Context context, DramaItem dramaItem, String source) {
        this.drama = dramaItem;
        sourceTag = source;
        // Baidu drama ids have the form "contentId@subVideoId"
        if (dramaItem != null && !TextUtils.isEmpty(dramaItem.id) && dramaItem.id.contains("@")) {
            String[] split = dramaItem.id.split("@");
            if (split != null && split.length == 2) {
                // Drops the positions recorded for the previous drama so its episode numbers do
                // not leak into the new report params.
                if (this.episodeProgress != null) {
                    this.episodeProgress.clear();
                    this.episodeProgress = null;
                }
                // Stops any timer left over from a previous screen before a new one opens.
                disposeTimer();
                // A saved response resumes the last watched episode; otherwise a fresh one is
                // built from the item.
                CPUDramaResponse baiduDrama = DramaHistory.getBaiduDrama(split[0]);
                if (baiduDrama == null) {
                    baiduDrama = new CPUDramaResponse();
                    baiduDrama.setTabs(new ArrayList());
                    baiduDrama.setTotal(dramaItem.totalOfEpisodes);
                    baiduDrama.setContentId(split[0]);
                    baiduDrama.setSubVideoId(split[1]);
                    baiduDrama.setCurrent(dramaItem.current);
                    // Episode numbers start at 1, so a missing or zero current becomes the first
                    // episode.
                    if (baiduDrama.getCurrent() <= 0) {
                        baiduDrama.setCurrent(1);
                    }
                    baiduDrama.setCoverImageUrl(dramaItem.coverImgUrl);
                    baiduDrama.setTitle(dramaItem.title);
                    baiduDrama.setRepresent(2);
                }
                Logger.logInfo("xxq", "playBaiduDrama: 跳转前确认下 videoSubId = " + baiduDrama.getDramaSubVideoId() + " 位置 = " + baiduDrama.getCurrent());
                CPUManager cPUManager = new CPUManager(context);
                // Stored before the screen opens, because the unlock dialog reads it through
                // getScene.
                this.scene = dramaItem.scene;
                cPUManager.showDramaDetailActivity(buildRequestParams(), baiduDrama, createListener());
            }
        }
    }

    /**
     * Returns null when either the response or the drama is missing. Progress and duration are
     * added only when a tick has recorded the current episode; for example, the entry "120@95"
     * gives progress "95" and duration "120". The "refer" key carries the same value as "scene".
     */
    public final Map<String, String> buildReportParams(CPUDramaResponse cPUDramaResponse) {
        if (cPUDramaResponse != null && this.drama != null) {
            Map<String, String> map = new HashMap<>();
            map.put("id", this.drama.id);
            map.put("title", this.drama.title);
            map.put("pos", "" + cPUDramaResponse.getCurrent());
            map.put("src", this.drama.src);
            map.put("scene", this.drama.scene);
            map.put("total", "" + cPUDramaResponse.getTotal());
            map.put("refer", this.drama.scene);
            // The progress entry is looked up by the response's current episode number, matching
            // the key written in recordProgress.
            if (this.episodeProgress != null && this.episodeProgress.containsKey(cPUDramaResponse.getCurrent())) {
                String progress = this.episodeProgress.get(cPUDramaResponse.getCurrent());
                if (!TextUtils.isEmpty(progress) && progress.contains("@")) {
                    String[] parts = progress.split("@");
                    map.put("progress", parts[1]);
                    map.put("duration", parts[0]);
                }
            }
            return map;
        }
        return null;
    }

    /**
     * Only records while player, its a_5 field and the response are all non-null. Each call
     * overwrites the entry for the current episode, so the map holds the latest position per
     * episode.
     */
    public final void recordProgress(CPUDramaResponse cPUDramaResponse) {
        if (this.player != null) {
            if (this.player.a_5 != null) {
                if (cPUDramaResponse != null) {
                    if (this.episodeProgress == null) {
                        this.episodeProgress = new HashMap();
                    }
                    int current = cPUDramaResponse.getCurrent();
                    // Integer division turns milliseconds into whole seconds; for example, 125400
                    // ms becomes 125 and 98700 ms becomes 98, stored as "125@98".
                    int duration = this.player.getDuration() / 1000;
                    int currentPosition = this.player.getCurrentPosition() / 1000;
                    this.episodeProgress.put(Integer.valueOf(current), duration + "@" + currentPosition);
                    if (this.preloadedEpisodes == null) {
                        this.preloadedEpisodes = new HashSet();
                    }
                    // preload the next ad once an episode has 30 seconds or less left
                    if (duration - currentPosition <= 30 && !this.preloadedEpisodes.contains(Integer.valueOf(current))) {
                        preloadNextAd();
                        this.preloadedEpisodes.add(Integer.valueOf(current));
                    }
                }
            }
        }
    }

    /**
     * Each call builds a new listener bound to this instance, and all its callbacks read and write
     * this instance's fields.
     */
    public final CPUDramaListener createListener() {
        return new CPUDramaListener() {
            @Override
            public void onADExposed(CPUAdType cPUAdType) {
            }

            @Override
            public void onADExposureFailed(CPUAdType cPUAdType) {
            }

            @Override
            public void onAdClick(CPUAdType cPUAdType) {

            }

            // Reports the SDK error code and message as a player event.
            @Override
            public void onContentFailed(int i, String str) {
                Map hashMap = new HashMap();
                hashMap.put("i", i + "");
                hashMap.put("s", str);
                DramaActionListener.this.reportPlayerEvent("onContentFailed", "drama", hashMap);
                Logger.logInfo("xxq", "百度短剧 onContentFailed: i = " + i + " s = " + str);
            }

            @Override
            public void onContentLoaded() {
            }

            @Override
            public void onDramaTabListLoaded() {
            }

            @Override
            public CPUDramaResponse handleVideoContinuation(CPUDramaResponse cPUDramaResponse) {
                return null;
            }

            @Override
            public void onFragmentShow() {
            }

            @Override
            public void onVideCompletion(CPUDramaResponse cPUDramaResponse) {
                DramaActionListener.this.reportPlayerEvent("stopplay", "drama", DramaActionListener.getReportParams(DramaActionListener.this, cPUDramaResponse));

                if (DramaActionListener.this.drama == null) {
                    return;
                }
                // Notifies the server of the finished episode with its number and the total count.
                // Both the reply and the failure paths flush the reporter and report ad records
                // for the top activity.
                NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).dramaVideoCompleted(DramaActionListener.this.drama.src, DramaActionListener.this.drama.id, cPUDramaResponse.getCurrent(), cPUDramaResponse.getTotal(), DramaActionListener.this.drama.title, DramaActionListener.this.drama.classifyId, "player", DramaActionListener.this.drama.scene).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        Reporter.flush();
                        AdRewardHelper.reportAdRecords(ActivityTracker.getInstance().getTopActivity());
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable th) {
                        Reporter.flush();
                        AdRewardHelper.reportAdRecords(ActivityTracker.getInstance().getTopActivity());
                    }
                });
                // Dropping the player and stopping the timer keep positions from being recorded
                // after the episode ends. Clearing the preload set lets the next episode trigger
                // its own ad preload.
                DramaActionListener.this.player = null;
                DramaActionListener.disposeTimerFor(DramaActionListener.this);
                DramaActionListener.resetTimer(DramaActionListener.this);
            }

            @Override
            public void onVideoCollect(CPUDramaResponse cPUDramaResponse) {
                if (cPUDramaResponse == null || DramaActionListener.this.drama == null) {
                    return;
                }
                if (DramaStore.isLiked(DramaActionListener.this.drama.id, cPUDramaResponse.getCurrent() + "")) {
                    DramaActionListener.unlikeEpisode(DramaActionListener.this, DramaActionListener.this.drama.id, cPUDramaResponse.getCurrent() + "");
                } else {
                    DramaActionListener.likeEpisode(DramaActionListener.this, DramaActionListener.this.drama.id, cPUDramaResponse.getCurrent() + "");
                }
            }

            @Override
            public void onVideoContinue(CPUDramaResponse cPUDramaResponse) {
                syncPlayerFromActivity(DramaActionListener.this);
                if (DramaActionListener.this.player != null) {
                    startTimerFor(DramaActionListener.this, cPUDramaResponse);
                }
            }

            @Override
            public void onVideoPause(CPUDramaResponse cPUDramaResponse) {
                disposeTimerFor(DramaActionListener.this);
                DramaActionListener.this.player = null;
            }

            @Override
            public void onVideoPlay(CPUDramaResponse cPUDramaResponse) {
                disposeTimerFor(DramaActionListener.this);

                resetTimer(DramaActionListener.this);

                DramaActionListener.this.player = null;
                syncPlayerFromActivity(DramaActionListener.this);
                if (DramaActionListener.this.player != null) {
                    startTimerFor(DramaActionListener.this, cPUDramaResponse);
                }
                // Saving the response lets a later playDrama call resume this episode through
                // DramaHistory.
                if (cPUDramaResponse != null) {
                    reportPlayerEvent("view", "drama", getReportParams(DramaActionListener.this, cPUDramaResponse));
                    DramaHistory.saveBaiduDrama(cPUDramaResponse);
                }
            }

            // Stores the preload ad named in the unlock message for the next preload.
            private void onUnlockMessage(DramaUnlockMessage dramaUnlockMessage) {
                DramaActionListener.handleUnlock(DramaActionListener.this, dramaUnlockMessage);
            }

            @Override
            public void showRewardAd(CPUDramaResponse cPUDramaResponse, CPUDramaRewardCallback cPUDramaRewardCallback) {
            }

            @Override
            public void showRewardAdDialog(CPUDramaResponse response, DialogCallBack dialogCallBack) {
                if (!(ActivityTracker.getInstance().getTopActivity() instanceof CPUDramaCommonActivity)) {
                    return;
                }

                Activity activity = ActivityTracker.getInstance().getTopActivity();
                RewardMainCoverView rewardMainCoverView = activity.findViewById(R.id.reward_main_cover_view);

                if (drama != null && rewardMainCoverView != null) {
                    final ReadTimerBackend.UnlockDramaReq unlockDramaReq = new ReadTimerBackend.UnlockDramaReq();
                    unlockDramaReq.dramaId = drama.id;
                    unlockDramaReq.dramaPos = response.getCurrent() + "";
                    unlockDramaReq.name = response.getDramaTitle();
                    // strip the trailing episode suffix ("第N集") from the title
                    if (!TextUtils.isEmpty(unlockDramaReq.name) && unlockDramaReq.name.endsWith("集")) {
                        int suffixStart = unlockDramaReq.name.lastIndexOf("第");
                        if (suffixStart >= 0) {
                            unlockDramaReq.name = unlockDramaReq.name.substring(0, suffixStart);
                        }
                    }
                    unlockDramaReq.image = response.getDramaCoverImage();
                    unlockDramaReq.dramaSrc = "baidu";
                    unlockDramaReq.refer = DramaActionListener.getScene(DramaActionListener.this);
                    // The first callback records the preload ad from the unlock message, and the
                    // second passes the unlock result back to the SDK dialog.
                    rewardMainCoverView.unlockDramaWithCallbacks(unlockDramaReq, (DramaUnlockMessage dramaUnlockMessage) -> onUnlockMessage(dramaUnlockMessage), (Boolean unlock) -> onUnlockResult(dialogCallBack, unlock));
                }
            }

            // A successful unlock completes the ad flow in the SDK, and anything else dismisses
            // the dialog; a null callback is ignored.
            public static void onUnlockResult(DialogCallBack callBack, Boolean unlocked) {
                if (callBack != null) {
                    Logger.logInfo("xxq", "showRewardAdDialog: unlock = " + unlocked);
                    if (unlocked) {
                        callBack.onAdComplete();
                    } else {
                        callBack.onDismiss();
                    }
                }
            }
        };
    }

    /**
     * The custom user id comes from the device uuid. The detail config sets both the free count
     * and the unlock count to 1.
     */
    public CPUDramaRequestParams buildRequestParams() {
        return new CPUDramaRequestParams.Builder().setAppSid("YOUR_BAIDU_APP_SID").setSubChannelId("YOUR_SUB_CHANNEL_ID").setCustomUserId(DeviceInfoUtils.getUuid2(Application.get())).setDetailConfig(new CPUDramaDetailConfig().setFreeCount(1).setUnLockCount(1)).build();
    }

    /**
     * A null or empty list answers null at once, while every other path answers through
     * LoadCounter with a list. Only "tt" and "ks" items with numeric ids are indexed, and only
     * "tt" ids are requested. Items whose id does not parse are never marked loaded, so
     * LoadCounter removes them unless they have a list.
     */
    public void loadDramas(List<DramaItem> dramas, ResultCallback<List<DramaItem>> resultCallback) {
        if (dramas == null || dramas.size() == 0) {
            if (resultCallback != null) {
                resultCallback.onResult(null);
            }
            return;
        }
        List<Long> ttSeriesIds = new LinkedList<>();
        Map<Long, DramaItem> itemsById = new HashMap<>();
        int size = dramas.size();
        for (int i = 0; i < size; i++) {
            DramaItem dramaItem = (DramaItem) dramas.get(i);
            if (TextUtils.equals("tt", dramaItem.src) || TextUtils.equals("ks", dramaItem.src)) {
                Long seriesId = Longs.tryParse(dramaItem.id);
                if (seriesId != null) {
                    if (TextUtils.equals("tt", dramaItem.src)) {
                        ttSeriesIds.add(seriesId);
                    } else if (TextUtils.equals("ks", dramaItem.src)) {
                    }
                    // The map uses the parsed id as its key, so the SDK results can be matched
                    // back to their items.
                    itemsById.put(seriesId, dramaItem);
                }
            }
        }
        // One pending step for the single SDK request when any "tt" id exists, otherwise none. For
        // example, items "tt" 101, "ks" 202 and a Baidu id give one id to request and one pending
        // step.
        LoadCounter loadCounter = new LoadCounter(ttSeriesIds.size() > 0 ? 1 : 0, dramas, resultCallback);
        // With nothing to request, the list is filtered and delivered right away on the caller's
        // thread.
        if (loadCounter.pending == 0) {
            loadCounter.finishStep();
            return;
        }
        if (ttSeriesIds.size() > 0) {
            // When the SDK has not started, the step finishes without data, so "tt" items without
            // a list are filtered out.
            if (DJXSdk.isStartSuccess()) {
                DJXSdk.service().requestDrama(ttSeriesIds, new com.bytedance.sdk.djx.IDJXService.IDJXDramaCallback() {
                    @Override
                    public void onError(int i, String str) {
                        // The step still finishes on error, so the result callback always fires.
                        reportStatic(DramaActionListener.this, "onError", "requestDrama", ImmutableMap.of("code", "" + i, "error", "" + str));
                        loadCounter.finishStep();
                    }

                    @Override
                    public void onSuccess(List<? extends DJXDrama> result, Map<String, Object> extra) {
                        // Copies SDK fields into the matching item and marks it loaded. Each
                        // matched id is removed from ttSeriesIds, so after this loop that list
                        // holds only the ids the SDK did not return.
                        Iterator<? extends DJXDrama> it = result.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            DJXDrama dJXDrama = (DJXDrama) it.next();
                            if (itemsById != null) {
                                if (itemsById.containsKey(Long.valueOf(dJXDrama.id))) {
                                    DramaItem dramaItem = (DramaItem) itemsById.get(Long.valueOf(dJXDrama.id));
                                    dramaItem.title = dJXDrama.title;
                                    dramaItem.introduce = dJXDrama.desc;
                                    dramaItem.pos = dJXDrama.index;
                                    dramaItem.coverImgUrl = dJXDrama.coverImage;
                                    dramaItem.status = dJXDrama.status;
                                    dramaItem.totalOfEpisodes = dJXDrama.total;
                                    dramaItem.type = dJXDrama.type;
                                    dramaItem.scriptName = dJXDrama.scriptName;
                                    dramaItem.scriptAuthor = dJXDrama.scriptAuthor;
                                    dramaItem.hasLoadSuccessFromSdk = true;
                                    if (ttSeriesIds != null && ttSeriesIds.size() > 0) {
                                        ttSeriesIds.remove(Long.valueOf(dJXDrama.id));
                                    }
                                }
                            }
                        }
                        // ids still left were not returned by the SDK
                        if (ttSeriesIds != null && ttSeriesIds.size() > 0) {
                            Iterator missedIt = ttSeriesIds.iterator();
                            while (missedIt.hasNext()) {
                                DramaItem missedItem = (DramaItem) itemsById.get((Long) missedIt.next());
                                if (missedItem != null) {
                                    reportStatic(DramaActionListener.this, "tt", "missDrama", missedItem.toMap());
                                }
                            }
                        }
                        loadCounter.finishStep();
                    }
                });
            } else {
                Logger.logInfo("xxq", "getDramasById: tt 还没有初始化成功");
                loadCounter.finishStep();
            }
        }
    }

    /**
     * Counts outstanding load steps; when the count reaches zero it filters the list in place and
     * delivers it.
     */
    public static class LoadCounter {
        public List<DramaItem> dramas;
        public ResultCallback<List<DramaItem>> callback;
        public int pending;

        public LoadCounter(int expectedStepCount, List<DramaItem> items, ResultCallback<List<DramaItem>> resultCallback) {
            this.pending = expectedStepCount;
            this.dramas = items;
            this.callback = resultCallback;
        }

        /**
         * pending never drops below zero, so each call made at zero filters the list and invokes
         * the callback again.
         */
        public void finishStep() {
            if (this.pending > 0) {
                this.pending--;
            }
            if (this.pending == 0) {
                if (this.dramas != null && this.dramas.size() != 0) {
                    int size = this.dramas.size();
                    int i = 0;
                    while (i < size) {
                        DramaItem dramaItem = (DramaItem) this.dramas.get(i);
                        // An item with a non-empty list is always kept. Any other item is removed
                        // when its src, id or cover is empty, or when it is a "tt" or "ks" item
                        // the SDK did not load.
                        if ((dramaItem.list == null || dramaItem.list.size() <= 0) && (TextUtils.isEmpty(dramaItem.src) || TextUtils.isEmpty(dramaItem.id) || TextUtils.isEmpty(dramaItem.coverImgUrl) || ((TextUtils.equals(dramaItem.src, "tt") || TextUtils.equals(dramaItem.src, "ks")) && !dramaItem.hasLoadSuccessFromSdk))) {
                            // Removal changes the caller's list. The decrements make the loop
                            // check the element that shifted into slot i; for example, after
                            // removing index 2 of 5, the old index 3 is checked next at index 2.
                            this.dramas.remove(i);
                            i--;
                            size--;
                        }
                        i++;
                    }
                    if (this.callback != null) {
                        this.callback.onResult(this.dramas);
                    }
                } else if (this.callback != null) {
                    // A null or empty list yields a new empty list rather than null.
                    this.callback.onResult(new ArrayList());
                }
            }
        }
    }

    /**
     * The first tick comes after one second and then one every second, delivered on the main
     * thread. Each tick records under the response captured here. The subscription is added to the
     * composite and kept in progressTimer so that disposeTimer can remove it.
     */
    public final void startProgressTimer(CPUDramaResponse cPUDramaResponse) {
        addDisposable(this.progressTimer = Observable.interval(1, 1, TimeUnit.SECONDS).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Long l) -> onProgressTick(cPUDramaResponse, l)));
    }

    // Finds the player of the visible episode through the Baidu drama activity's internals
    public final void syncPlayer() {
        // Reads the private field "mDramaActivity" by reflection, then follows its m.k fields to
        // the episode RecyclerView. The holder at the first visible position is used only when it
        // is a k_2. Its c field becomes player, and margins of 0 and 0 are applied to that
        // player's i field.
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        if (activity instanceof CPUDramaCommonActivity) {
            try {
                com.baidu.mobads.cpu.internal.q.d_2 dramaPage = (com.baidu.mobads.cpu.internal.q.d_2) ReflectUtils.on(activity).field("mDramaActivity").get();
                if (dramaPage != null) {
                    RecyclerView recyclerView = dramaPage.m.k;
                    if (recyclerView != null && (recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                        RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
                        if (findViewHolderForAdapterPosition != null && (findViewHolderForAdapterPosition instanceof k_2)) {
                            this.player = ((k_2) findViewHolderForAdapterPosition).c;
                            if (this.player != null) {
                                ViewUtils.setMargins(this.player.i, 0, 0);
                            }
                        }
                    }
                }
            } catch (ReflectUtils.ReflectException ignored) {
            }
        }
    }

    public final void unlike(String seriesId, String episodeId) {
        // Logs even when no drama is set, but changes nothing in that case.
        Logger.logInfo("xxq", "onUnlike: position = " + episodeId);
        if (this.drama != null) {
            // Same as like: the local flag changes first and the server response is ignored.
            DramaStore.setLiked(seriesId, episodeId, false);
            NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).unLike("baidu", seriesId, episodeId, this.drama.title).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                }

                @Override
                public void onFailure(Call<Void> call, Throwable th) {
                }
            });
        }
    }

    /**
     * Static pass-throughs that the listener callbacks use; each forwards to the matching instance
     * member.
     */
    public static String getScene(DramaActionListener dramaActionListener) {
        return dramaActionListener.scene;
    }

    public static void likeEpisode(DramaActionListener dramaActionListener, String seriesId, String episodeId) {
        dramaActionListener.like(seriesId, episodeId);
    }

    public static void handleUnlock(DramaActionListener dramaActionListener, DramaUnlockMessage dramaUnlockMessage) {
        dramaActionListener.updatePreloadAd(dramaUnlockMessage);
    }

    public static void unlikeEpisode(DramaActionListener dramaActionListener, String seriesId, String episodeId) {
        dramaActionListener.unlike(seriesId, episodeId);
    }

    public static void reportStatic(DramaActionListener dramaActionListener, String event, String action, Map params) {
        dramaActionListener.reportEvent(event, action, params);
    }

    public static void disposeTimerFor(DramaActionListener dramaActionListener) {
        dramaActionListener.disposeTimer();
    }

    public static Map getReportParams(DramaActionListener dramaActionListener, CPUDramaResponse response) {
        return dramaActionListener.buildReportParams(response);
    }

    public static DramaItem getDrama(DramaActionListener dramaActionListener) {
        return dramaActionListener.drama;
    }

    public static com.baidu.mobads.cpu.internal.j.a_2 getPlayer(DramaActionListener dramaActionListener) {
        return dramaActionListener.player;
    }

    public static void setPlayer(DramaActionListener dramaActionListener, com.baidu.mobads.cpu.internal.j.a_2 videoPlayerView) {
        dramaActionListener.player = videoPlayerView;
    }

    /**
     * Clears only the set of preloaded episodes; the timer itself is not touched.
     */
    public static void resetTimer(DramaActionListener dramaActionListener) {
        dramaActionListener.clearCollected();
    }

    public static void syncPlayerFromActivity(DramaActionListener dramaActionListener) {
        dramaActionListener.syncPlayer();
    }

    public static void startTimerFor(DramaActionListener dramaActionListener, CPUDramaResponse response) {
        dramaActionListener.startProgressTimer(response);
    }

    /**
     * Type 0 preloads a reward ad, using the stored id when there is one and the default preload
     * otherwise. Any other type preloads an interstitial only when an id exists, and does nothing
     * without one. The top activity serves as the context.
     */
    public final void preloadNextAd() {
        if (this.preloadAdType == 0) {
            if (TextUtils.isEmpty(this.preloadAdId)) {
                RewardAdManager.preload(ActivityTracker.getInstance().getTopActivity());
            } else {
                RewardAdManager.preloadReward(ActivityTracker.getInstance().getTopActivity(), this.preloadAdId);
            }
        } else if (!TextUtils.isEmpty(this.preloadAdId)) {
            InterstitialAdManager.preload(ActivityTracker.getInstance().getTopActivity(), this.preloadAdId);
        }
    }
}
