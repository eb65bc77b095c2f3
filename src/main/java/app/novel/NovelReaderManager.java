/*
 * Builds and owns the novel-reader configuration for the novel SDK: it decides which chapters are
 * locked, intercepts them, runs the custom reward-ad flow and records unlocks. buildReaderConfig
 * must run before a reader opens. It loads persisted unlocks, sets the referrer and returns
 * listeners that all read and write this singleton's shared state (chapterUnlockState,
 * unlockedChapters, toast, adSource, lockView). onEnter fills the lock map, onInterceptPage and
 * onChapterSelected consult it, and onUnlockEnd flips entries to true and writes them to MMKV
 * under "novel_has_unlock", the key loadUnlockedChapters reads back. Story settings come from an
 * MMKV-cached StoryConfigModel that fetchStoryConfig refreshes in the background.
 */
package app.novel;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.nov.api.NovRewardAdResult;
import com.bytedance.sdk.nov.api.iface.INovLockerInterceptor;
import com.bytedance.sdk.nov.api.iface.INovReaderListener;
import com.bytedance.sdk.nov.api.iface.INovUnlockListener;
import com.bytedance.sdk.nov.api.model.NovPage;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.bytedance.sdk.nov.api.params.NovReaderConfig;
import com.bytedance.sdk.nov.api.widget.AbsNovLockerView;
import com.bytedance.sdk.nov.core.reader.NovReaderActivity;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.RewardMainCoverView;
import com.obbevel.mygold.ad.RewardAd2;
import com.obbevel.mygold.ad.RewardAdManager;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.service.TasksServiceBackend;
import com.obbevel.mygold.story.NovelLockView;
import com.obbevel.mygold.story.StoryConfigModel;
import com.obbevel.mygold.utils.ActivityTracker;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.EventReporter;
import com.obbevel.mygold.utils.Reportable;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import threading.MainHandler;

/**
 * One process-wide instance holds all reader state, so opening a second story reuses the same maps
 * and fields as the first.
 */
public class NovelReaderManager implements Reportable {


    /**
     * Set lazily by getInstance; volatile so the double-checked locking there never hands a partly
     * built object to another thread.
     */
    public static volatile NovelReaderManager instance;
    /**
     * Ad channel name stored by the ad onFailed callback; onUnlockEnd copies it into the unlock
     * request and then resets it to an empty string.
     */
    public String adSource;
    /**
     * Most recent locker view from createLockerView; onEnter rewrites its text with a freshly
     * loaded config.
     */
    public NovelLockView lockView;
    public Toast toast;
    /**
     * Maps chapter id to an unlocked flag for the story being read. Insertion order matters:
     * onEnter adds chapters in ascending order, and onChapterSelected takes the first false entry
     * in that order as the chapter to jump to.
     */
    public LinkedHashMap<String, Boolean> chapterUnlockState = new LinkedHashMap<>();

    /**
     * Maps story id to the chapter ids unlocked in that story, persisted as JSON. It stays null
     * until it is loaded from storage or the first unlock creates it.
     */
    public HashMap<String, HashSet<String>> unlockedChapters;


    /**
     * The unsynchronized check skips the lock once the instance exists. The second check inside
     * the lock stops two threads that both saw null from each creating an instance.
     */
    public static NovelReaderManager getInstance() {
        if (instance == null) {
            synchronized (NovelReaderManager.class) {
                if (instance == null) {
                    instance = new NovelReaderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Called by the SDK through the provider set in buildReaderConfig. Each call replaces
     * lockView, so only the latest view gets text updates from onEnter.
     */
    private AbsNovLockerView createLockerView(Activity activity, StoryConfigModel config) {
        lockView = new NovelLockView(activity);
        lockView.setLockText(config.storyLockText);
        return lockView;
    }


    private void hideCover() {
        setCoverVisible(false);
    }

    /**
     * Passed to the cover view as its saving callback. When it reports true, the cover is hidden
     * 3000 ms later on the main handler; otherwise the cover stays as it is.
     */
    private void scheduleHideCover(Boolean isRunning) {
        if (isRunning) {
            MainHandler.getHandler().postDelayed(this::hideCover, 3000);
        }
    }

    /**
     * Acts only when the top activity is the SDK's reader and contains the cover view. The cover
     * view is told to retry the unlock request and is given scheduleHideCover as its saving
     * callback.
     */
    public final void showCoverForUnlock(ReadTimerBackend.UnlockDramaReq req) {
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        if (activity instanceof NovReaderActivity) {
            RewardMainCoverView coverView = activity.findViewById(R.id.reward_main_cover_view);
            if (coverView == null) return;
            coverView.setPutInSavingCallback(this::scheduleHideCover);
            coverView.retryUnlockDrama(req);
        }
    }

    /**
     * Uses the same top-activity and view lookup as showCoverForUnlock, so nothing happens while
     * another screen is on top.
     */
    public final void setCoverVisible(boolean visible) {
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        if (activity instanceof NovReaderActivity) {
            RewardMainCoverView coverView = activity.findViewById(R.id.reward_main_cover_view);
            if (coverView == null) return;
            coverView.animateVisibility(visible);
        }
    }


    /**
     * Must be called for every reader open, because it resets the toast, sets referrer on the
     * shared instance and returns fresh listeners bound to this activity.
     */
    public NovReaderConfig buildReaderConfig(final Activity activity, String referrer) {

        // Runs first so that onEnter and the unlock listener see unlocks saved in earlier
        // sessions. On the first load it also starts the background config refresh.
        loadUnlockedChapters();

        // A toast left over from a previous reader would otherwise make onShowCustomAd take its
        // early-return branch.
        if (toast != null) {
            toast.cancel();
        }
        toast = null;

        this.referrer = referrer;
        // 获取配置对象
        NovReaderConfig config = new NovReaderConfig();

        // 设置阅读必要配置
        // 1、广告配置，激励视频弹窗由业务自己处理
        config.setRewardAdMode(NovReaderConfig.NovRewardAdMode.MODE_CUSTOM);

        // 2、阅读相关回调
        config.setReaderListener(new INovReaderListener() {

            @Override
            public boolean isDelegateBackPressed() {
                return false;
            }

            @Override
            public void onBackPressed(@NonNull Activity activity1, @NonNull NovStory novStory, @NonNull INovBackCallback iNovBackCallback) {
                // Back is not delegated (isDelegateBackPressed returns false), and this handler
                // just closes the reader activity.
                activity1.finish();
                trackEvent("story_Detail", "onBackPressed", null);
            }

            @Override
            public void onBookEnd(@NonNull Map<String, ?> map) {

                // Preloads a reward ad at the end of the book so the next unlock can show one
                // without waiting.
                RewardAdManager.preload(activity);
                if (map != null) {
                    trackEvent("story_Detail", "onBookEnd", ImmutableMap.of("novStory", map.toString()));
                }
            }

            @Nullable
            @Override
            public Pair<Boolean, String> onChapterSelected(@NonNull Map<String, ?> map) {
                // Returns null when the chapter has no entry, meaning it was never gated.
                // Otherwise the pair is (this chapter's unlocked flag, the first still-locked
                // chapter id, or "" if there is none). Example: with state {3:true, 6:false,
                // 9:false}, selecting "9" gives (false, "6") and selecting "3" gives (true, "6").
                if (map.containsKey("chapterId")) {
                    String chapterId = (String) map.get("chapterId");
                    if (chapterUnlockState != null && chapterUnlockState.containsKey(chapterId)) {
                        boolean currentState = chapterUnlockState.get(chapterId);

                        Pair<Boolean, String> result;
                        String jumpChapterId = "";
                        for (Map.Entry<String, Boolean> entry : chapterUnlockState.entrySet()) {
                            if (!entry.getValue()) {
                                jumpChapterId = entry.getKey();
                                break;
                            }
                        }

                        if (currentState) {
                            result = new Pair<>(true, jumpChapterId);
                        } else {
                            result = new Pair<>(false, jumpChapterId);
                        }
                        trackEvent("story_Detail", "onChapterSelected", ImmutableMap.of("isJump", "" + result.getFirst(), "jumpChapterId", jumpChapterId));
                        return result;
                    }
                }

                return null;
            }

            @Override
            public void onEnter(@NonNull Map<String, ?> map) {
                Logger.logInfo("xxq", "onEnter: ");

                trackEvent("story_Detail", "onEnter", ImmutableMap.of("novStory", map.toString()));
                try {
                    if (map.containsKey("storyInfo")) {
                        NovStory novStory = (NovStory) map.get("storyInfo");
                        final StoryConfigModel storyConfig = loadStoryConfig();
                        if (lockView != null) {
                            lockView.setLockText(storyConfig.storyLockText);
                        }
                        // Lock positions start at unlockStartPosition (0 or below becomes 1) and
                        // repeat every unlockInterval + 1 chapters up to getTotal(). Example:
                        // start 3, interval 2 and total 10 lock chapters 3, 6 and 9; interval 0
                        // locks every chapter from the start.
                        int unlockStartPosition = storyConfig.unlockStartPosition;
                        if (unlockStartPosition <= 0) {
                            unlockStartPosition = 1;
                        }

                        if (novStory == null) {
                            return;
                        }

                        // 配置从哪一章开始显示小说锁
                        for (int i = unlockStartPosition; i <= novStory.getTotal(); i += storyConfig.unlockInterval + 1) {
                            // put overwrites, so a chapter already marked true earlier in the
                            // session goes back to locked until the persisted set below restores
                            // it.
                            chapterUnlockState.put("" + i, false);
                        }

                        // Only chapters that are already lock positions get marked unlocked; saved
                        // ids that are not lock positions under the current config are ignored.
                        if (unlockedChapters != null && unlockedChapters.containsKey("" + novStory.getId())) {
                            HashSet<String> chapters = unlockedChapters.get("" + novStory.getId());
                            if (chapters != null) {
                                for (String chapter : chapters) {
                                    if (chapterUnlockState.containsKey(chapter)) {
                                        chapterUnlockState.put(chapter, true);
                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                }


            }

            @Override
            public void onExit(@NonNull Map<String, ?> map) {
                trackEvent("story_Detail", "onExit", ImmutableMap.of("novStory", map.toString()));
            }

            @Override
            public void onPageSelected(@NonNull Map<String, ?> map) {
                Logger.logInfo("xxq", "onPageSelected: " + map.toString());
                try {
                    // The last page is detected when pageCount equals pageIndex + 1, for example
                    // pageCount 5 and page index 4. A missing pageCount makes the int cast throw,
                    // the catch below absorbs it, and the event is still tracked afterwards.
                    if (chapterUnlockState != null && map.containsKey("pageInfo")) {
                        NovPage novPage = (NovPage) map.get("pageInfo");
                        int pageCount = (int) map.get("pageCount");

                        if (novPage != null && pageCount == novPage.getPageIndex() + 1) {
                            //最后一页，预加载广告
                            Logger.logInfo("xxq", "onPageSelected: 最后一页，预加载广告");
                            RewardAdManager.preload(activity);

                            if (map.containsKey("storyInfo")) {
                                NovStory novStory = (NovStory) map.get("storyInfo");
                                if (novStory != null) {
                                    reportStoryCompleted(novStory, novPage);
                                }
                            }

                        }
                    }


                } catch (Exception ex) {

                }

                trackEvent("story_Detail", "onPageSelected", ImmutableMap.of("novStory", map.toString()));
            }
        });


        // 3、自定义锁屏View  插入视图
        // 从配置中获取锁屏文案
        final StoryConfigModel storyConfig = loadStoryConfig();
        // The config is read once here and captured, so every locker view created for this reader
        // shows this text even if the cache is refreshed later. onEnter corrects lockView with a
        // fresh read.
        config.setCustomLockerViewProvider(() -> createLockerView(activity, storyConfig));

        // 设置小说锁拦截，自定义小说锁
        config.setLockerInterceptor(new INovLockerInterceptor() {

            @Override
            public boolean onInterceptPage(@NonNull NovPage novPage) {
                Logger.logInfo("xxq", "onInterceptPage: novPage = " + novPage.toString());
                // Keys are decimal chapter positions, so a page is gated only when its chapter id
                // string equals one of them. Only the first page (index 0) of a locked chapter is
                // intercepted; later pages and unlocked or ungated chapters pass through.
                String chapterid = novPage.getChapterId();
                if (!chapterUnlockState.containsKey(chapterid)) return false;
                if (chapterUnlockState.get(novPage.getChapterId())) return false;
                if (novPage.getPageIndex() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        config.setUnlockListener(new INovUnlockListener() {
            @Override
            public void onUnlockEnd(boolean success, @Nullable UnlockErrorStatus status, @Nullable NovStory novStory, @Nullable NovPage novPage) {
                Logger.logInfo("xxq", "onUnlockEnd: ");
                // Only a successful unlock that has both a story and a page is recorded; a failure
                // leaves all state untouched.
                if (success && novPage != null && novStory != null) {

                    String dramaId = novStory.getId() + "";
                    ReadTimerBackend.UnlockDramaReq req = new ReadTimerBackend.UnlockDramaReq();
                    req.dramaId = dramaId;
                    req.dramaPos = "" + novPage.getChapterId();
                    req.name = novStory.getTitle();
                    req.image = novStory.getCoverImage();
                    req.dramaSrc = "ttStory";
                    req.refer = referrer;
                    req.adCompleted = true;
                    req.ad = adSource;
                    // Cleared right after use so a channel from one failed ad is not attached to a
                    // later unlock.
                    adSource = "";

                    // When the reader is not the top activity, or lacks the cover view, this
                    // request goes nowhere.
                    showCoverForUnlock(req);


                    // Updating the in-memory map first makes onInterceptPage stop gating this
                    // chapter immediately.
                    chapterUnlockState.put(novPage.getChapterId(), true);

                    if (unlockedChapters == null) {
                        unlockedChapters = new HashMap<>();
                    }

                    // Reuses the story's existing set when there is one, so earlier unlocks of the
                    // story are kept. The whole map is then written back, so stored data matches
                    // memory.
                    HashSet chapters = null;

                    if (unlockedChapters.containsKey(novStory.getId() + "")) {
                        chapters = unlockedChapters.get(dramaId);
                    }
                    if (chapters == null) {
                        chapters = new HashSet<>();
                    }
                    chapters.add(novPage.getChapterId());
                    unlockedChapters.put(novStory.getId() + "", chapters);

                    // The full map is serialized on every unlock, under the key that
                    // loadUnlockedChapters reads.
                    MMKV.defaultMMKV(2, null).encode("novel_has_unlock", new Gson().toJson(unlockedChapters));

                    HashMap<String, String> dramaEpisodeMap = StoryHelper.storyToMap(novStory);
                    dramaEpisodeMap.put("novPage", novPage.toString());
                    trackEvent("story_Detail", "onUnlockEnd", dramaEpisodeMap);

                }

            }

            @Override
            public void onShowCustomAd(@NonNull CustomAdCallback callback) {
                trackEvent("story_Detail", "onShowCustomAd", null);
                Logger.logInfo("xxq", "onShowCustomAd: ");
                // An existing toast is treated as an ad in progress: it is replaced by a loading
                // toast and no second ad is requested. With no toast, a different toast is shown
                // and the ad is requested.
                if (toast != null) {
                    toast.cancel();
                    toast = RewardAdManager.createToast(activity, "广告加载中...");
                    return;
                } else {

                    toast = RewardAdManager.createToast(activity, "看完广告解锁小说");
                }

                // The ad callbacks clear the shared toast, so the next onShowCustomAd starts a new
                // ad instead of returning early.
                RewardAdManager.show(activity, "novel", new RewardAd2.RewardAdCallback() {
                    @Override
                    public void onResult(boolean earnGold) {
                        if (toast != null) {
                            toast.cancel();
                        }
                        toast = null;
                        if (earnGold) {
                            ToastUtils.showActivityToast(activity, "跳过广告无法获得奖励");
                        } else {
                            Logger.logInfo("xxq", "onCancel: 加载广告失败，请稍候再试");
                            ToastUtils.showActivityToast(activity, "加载广告失败，请稍候再试");

                            if (callback != null) {
                                NovRewardAdResult novRewardAdResult = new NovRewardAdResult(true, null);
                                callback.onRewardVerify(novRewardAdResult);
                            }
                        }

                    }

                    @Override
                    public void onFailed(String chanel) {
                        // On failure the cover is shown, the channel is kept in adSource for
                        // onUnlockEnd, and the SDK callback still receives a reward result built
                        // with true.
                        setCoverVisible(true);
                        adSource = chanel;
                        if (callback != null) {
                            NovRewardAdResult novRewardAdResult = new NovRewardAdResult(true, null);
                            callback.onRewardVerify(novRewardAdResult);
                        }
                    }

                    @Override
                    public void onShown() {
                        if (toast != null) {
                            toast.cancel();
                        }
                        toast = null;
                    }

                    // Forwards the ecpm string unchanged to the SDK callback.
                    @Override
                    public void onTip(String ecpm) {

                        Logger.logInfo("xxq", "onShow: ecpm = " + ecpm);
                        if (callback != null) {
                            callback.onShow(ecpm);
                        }
                    }


                });
            }

            @Override
            public void onUnlockStart(@NonNull NovStory novStory, @NonNull NovPage novPage) {
                Logger.logInfo("xxq", "onUnlockStart: novPage = " + novPage.toString());

                HashMap<String, String> dramaEpisodeMap = StoryHelper.storyToMap(novStory);
                dramaEpisodeMap.put("novPage", novPage.toString());
                trackEvent("story_Detail", "onUnlockStart", dramaEpisodeMap);
            }
        });

        return config;
    }


    /**
     * Returns the cached config or, when nothing is cached yet, a new one filled by defaultConfig.
     * It never returns null and never waits for the network.
     */
    public final StoryConfigModel loadStoryConfig() {
        StoryConfigModel storyConfig = MMKV.defaultMMKV(2, null).decodeParcelable("key_story_config", StoryConfigModel.class);
        if (storyConfig == null) {
            storyConfig = new StoryConfigModel();
            storyConfig.defaultConfig();
        }
        return storyConfig;
    }

    /**
     * Reads storage only while unlockedChapters is null. If nothing was saved, the field stays
     * null, so the next call reads storage again and starts another config fetch.
     */
    public final void loadUnlockedChapters() {
        if (unlockedChapters == null) {
            String data = MMKV.defaultMMKV(2, null).decodeString("novel_has_unlock", "");
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                Type type = new TypeToken<HashMap<String, HashSet<String>>>() {
                }.getType();
                unlockedChapters = gson.fromJson(data, type);
            }
            fetchStoryConfig();
        }
    }

    /**
     * The chapter id must parse as an int; a non-numeric id throws NumberFormatException before
     * the request is built. The response and any failure are ignored.
     */
    public final void reportStoryCompleted(NovStory novStory, NovPage novPage) {
        Logger.logInfo("xxq", "onComplete: 短故事 " + novStory.getTitle() + " 看完了第 " + novPage.getChapterId() + " 章");
        NetworkHelper.getApiRetrofit()
                .create(ReadTimerBackend.class)
                .dramaVideoCompleted("ttStory", "" + novStory.getId(), Integer.parseInt(novPage.getChapterId()), novStory.getTotal(), novStory.getTitle(), novStory.getCategoryName(), "player", referrer)
                .enqueue(new Callback<Void>() {

                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {

                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable throwable) {

                    }
                });
    }


    /**
     * Forwards to EventReporter with this object as the source. The map may be null, as
     * onBackPressed and onShowCustomAd pass it.
     */
    public void trackEvent(String s1, String s2, Map map) {
        EventReporter.reportEvent(this, s1, s2, map);
    }

    /**
     * Runs asynchronously, and the fetched config is only cached, so it affects later
     * loadStoryConfig calls and not the reader being built now. A failed or empty response keeps
     * the old cache.
     */
    public final void fetchStoryConfig() {
        NetworkHelper.getApiRetrofit().create(TasksServiceBackend.class).getStoryConfig().enqueue(new Callback<StoryConfigModel>() {
            @Override
            public void onResponse(Call<StoryConfigModel> call, Response<StoryConfigModel> response) {
                if (response != null && response.isSuccessful()) {
                    StoryConfigModel config = response.body();
                    if (config != null) {
                        MMKV.defaultMMKV(2, null).encode("key_story_config", config);
                    }
                }


            }

            @Override
            public void onFailure(Call<StoryConfigModel> call, Throwable t) {
            }
        });

    }

    /**
     * Set by each buildReaderConfig call and read by the unlock request and the completion report,
     * so it reflects the most recently opened reader.
     */
    public String referrer;

}
