/*
 * Shows a movable reading timer that follows the user's pages and videos and trades progress with
 * a reading backend for rewards. A page or video change moves the view into the resumed activity
 * and sends a read request. Finishing a round sends a report, and tapping a ready timer claims the
 * reward. Every request carries the last server state held in readState, and each reply replaces
 * it. Activity lifecycle callbacks and EventBus messages pause, resume or re-home the view, using
 * the shared fields attachedActivity, resumedActivity, pageClassName and tipPopup.
 */
package com.obbevel.mygold.timer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.chat.AdRewardHelper;
import com.obbevel.mygold.chat.RedpackDialog;
import com.obbevel.mygold.DefaultValues;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.service.ReadTimerState;
import com.obbevel.mygold.ui.TipBubbleHelper;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.ActivityChecker;
import com.obbevel.mygold.utils.EventBusUtil;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Reporter;
import com.tencent.mmkv.MMKV;

import events.AdPauseEvent;
import events.AdResumeEvent;
import events.ContinueEvent;
import events.EggMessageEvent;
import event.HideEvent;
import events.LoginRequiredEvent;
import events.PauseEvent;
import event.ReadTimerCompletedEvent;
import events.VideoPlayEvent;

import app.log.AppLogger;

import java.io.IOException;

import callbacks.ClickCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Receives timer click, pause and round callbacks from the base view through setListener, and
 * EventBus messages through the annotated handlers.
 */
public class ReadTimerViewV2 extends MoveableTimerView implements ClickCallback {
    /**
     * Activity whose decor view holds the timer; attachTo is the only method that sets it.
     * Lifecycle events are compared against it, and request callbacks are bound to it.
     */
    public Activity attachedActivity;
    /**
     * Most recently resumed activity in the app, which onPageChanged uses as the target when it
     * re-attaches the view.
     */
    public Activity resumedActivity;
    /**
     * True once a server state with status 2 has been applied; it gates claiming on click and lets
     * the vibration fire only on the change to ready.
     */
    public boolean rewardReady = false;
    public String pageType = "";
    /**
     * Last state returned by the server, sent back with every request; set to null after a failed
     * request, so the next request carries null.
     */
    public ReadTimerState readState;
    /**
     * Class name of a page the timer still has to move to; onActivityResumed consumes and clears
     * it when a matching activity resumes.
     */
    public String pageClassName;
    public String pageId = "";
    /**
     * Video the timer currently follows; pause events for other videos are ignored while this is
     * set.
     */
    public String videoId;
    /**
     * Tip bubble being shown, if any; it is dismissed before a new tip or an energy reward is
     * shown, and when its activity is destroyed.
     */
    public TipBubbleHelper tipPopup = null;
    public Application app;

    public ReadTimerViewV2(Application context) {
        super(context);
        registerLifecycle(context);
    }

    private Activity getActivity() {
        return attachedActivity;
    }

    /**
     * Reads a flag from the multi-process default MMKV store, defaulting to false; when true,
     * resume-driven re-attachment and ContinueEvent resumes are skipped.
     */
    public final boolean isRecommendDisabled() {
        MMKV mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);
        return mmkv.getBoolean("disable_recommend", false);
    }

    /**
     * Applies a server state to the view; used for round reports and reward claims. Status 0 hides
     * the view and resets progress, status 1 shows loading, and status 2 marks the reward ready.
     * Example: cycle 30000 with pos 5000 passes both to startCountdown and then pauses, so
     * progress waits for resumeTimer; pos -1 calls startTimer(30000) instead.
     */
    public final void applyState(ReadTimerState response) {
        if (response != null) {
            // A non-zero amount replaces any open tip with the energy reward display.
            if(response.amount != 0) {
                if(this.tipPopup != null) {
                    this.tipPopup.dismiss();
                    this.tipPopup = null;
                }
                showEnergyReward(response.amount);
            }
            if (response.status == 0) {
                cancelTimer();
                setProcess(0);
                setVisibility(View.INVISIBLE);
            } else if (response.status == 2 && response.ver == 2) {
                cancelTimer();
            } else {
                if (response.cycle != 0 && response.pos >= 0) {
                    startCountdown(response.cycle, response.pos);
                    pauseTimer();
                } else if (response.cycle != 0 && response.pos < 0) {
                    startTimer(response.cycle);
                    pauseTimer();
                }
            }
            setText(response.note);
            // Status 1 means the reward is pending, so clicks are refused until a later status 2
            // arrives.
            if (response.status == 1) {
                showLoadingState();
                rewardReady = false;
            } else if (response.status == 2) {
                setVersion(response.ver);
                updateStateByVersion();
                // rewardReady is still false only on the first ready state, so the phone vibrates
                // once per change to ready. The pattern is 0 ms wait, 200 ms on, 100 ms off, 200
                // ms on, and -1 means no repeat.
                if (!rewardReady && AppServer.getConfig(getContext()).vibrate) {
                    Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    long[] pattern = {0, 200, 100, 200};
                    vibrator.vibrate(pattern, -1);
                }
                setProcess(0);
                rewardReady = true;
            }
            if(!Strings.isNullOrEmpty(response.message)) {
                showTip(response.message);
            }
            if (response.showEgg) {
                // The egg message is posted after eggDelay milliseconds from the view's handler.
                postDelayed(() -> EventBus.getDefault().post(new EggMessageEvent()), response.eggDelay);
            }
            // Posted for every non-null state, whatever its status.
            EventBus.getDefault().post(new ReadTimerCompletedEvent());
        }
        // Stored even when null, which clears the state sent with the next request.
        this.readState = response;
    }
    /**
     * Static wrappers that take the view as an argument, used from the anonymous callbacks below.
     */
    public static Activity currentActivity(ReadTimerViewV2 self) {
        return self.getActivity();
    }
    public static void updateState(final ReadTimerViewV2 self, ReadTimerState response) {
        self.applyState(response);
    }

    /**
     * Called once from the constructor; calling it again would add a second EventBus registration
     * and a second set of lifecycle callbacks. The click, pause and round callbacks from the base
     * view arrive through setListener.
     */
    public final void registerLifecycle(Application context) {
        EventBusUtil.registerEventBus(this);
        this.app = context;
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Recorded before the disabled check, so onPageChanged always knows the latest
                // resumed activity.
                resumedActivity = activity;
                if (checkRecommendDisabled(ReadTimerViewV2.this)) return;
                // A pending page resumed: the view leaves its old parent and joins this activity's
                // decor view, and the pending name is cleared so this happens only once.
                if(pageClassName != null && activity.getClass().getName().equals(pageClassName)) {
                    pageClassName = null;
                    ViewGroup parentView = (ViewGroup) ReadTimerViewV2.this.getParent();
                    if(parentView != null) {
                        parentView.removeView(ReadTimerViewV2.this);
                    }
                    attachTo(activity, (ViewGroup) activity.getWindow().getDecorView());
                }
                // Only the attached activity resumes the timer, and only while the view is
                // visible; a hidden timer stays stopped.
                if (getAttachedActivity(ReadTimerViewV2.this) == activity) {
                    if (ReadTimerViewV2.this.getVisibility() == View.VISIBLE) {
                        resumeTimer();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Leaving the foreground stops the timer, so progress is not counted while the
                // page is not shown.
                if (getAttachedActivity(ReadTimerViewV2.this) == activity) {
                    cancelTimer();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (getAttachedActivity(ReadTimerViewV2.this) == activity) {
                    cancelTimer();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Drops a tip whose activity is gone, so the view does not keep a popup tied to a
                // destroyed activity.
                if(tipPopup != null && tipPopup.activity == activity) {
                    tipPopup.dismiss();
                    tipPopup = null;
                }
            }
        });
        setListener(this);
    }

    public static boolean checkRecommendDisabled(ReadTimerViewV2 self) {
        return self.isRecommendDisabled();
    }

    public static Activity getAttachedActivity(ReadTimerViewV2 self) {
        return self.attachedActivity;
    }

    public static boolean isRewardReady(ReadTimerViewV2 self) {
        return self.rewardReady;
    }

    public static String getPageClassName(ReadTimerViewV2 self) {
        return self.pageClassName;
    }

    public static void setResumedActivity(ReadTimerViewV2 self, Activity activity) {
        self.resumedActivity = activity;
    }

    public static void setPageClassName(ReadTimerViewV2 self, String className) {
        self.pageClassName = className;
    }
    /**
     * Handles a new page or video: it re-homes the view if needed, then asks the backend for the
     * state of this page. pos is the pause position passed to setPausePos.
     */
    public void onPageChanged(String className, String type, String pageId, int pos) {
        AppLogger.debug("onNewPage %s, %s, %d", className, pageId, pos);
        // Cap the pause position at one minute
        if(pos > 60000) pos = 60000;
        setType(type);
        // An empty className accepts whatever activity is resumed; a live, resumed activity other
        // than the current host gets the view.
        if( resumedActivity != null  && (Strings.isNullOrEmpty(className) || resumedActivity.getClass().getName().equals(className)) && !resumedActivity.isDestroyed() && !resumedActivity.isFinishing() && attachedActivity != resumedActivity) {
            ViewGroup parentView = (ViewGroup) getParent();
            if(parentView != null) {
                parentView.removeView(ReadTimerViewV2.this);
            }
            attachTo(resumedActivity, (ViewGroup) resumedActivity.getWindow().getDecorView());
        }
        // If the view is still not on the named page, its name is kept so onActivityResumed moves
        // the view when that page resumes.
        if(attachedActivity == null || !attachedActivity.getClass().getName().equals(className)) {
            pageClassName = className;
        }
        // When this flag is set, only the attachment work above runs and no request is sent.
        if(DefaultValues.defaultBoolean) return;
        if(attachedActivity == null) return;
        this.pageId = pageId;
        setPausePos(pos);
        // Sends the page type and id, the current progress time cast to int, and the previous
        // server state.
        NetworkHelper.getApiRetrofit()
                .create(ReadTimerBackend.class)
                .read(ReadTimerBackend.ReadRequest.create(pageType, pageId, (int) getCurrentProgressTime(), readState))
                .enqueue(new ActivityCallback<ReadTimerState>(getActivity()) {
                    @Override
                    public void handleResponse(Call<ReadTimerState> call, Response<ReadTimerState> response) {
                        if (response.isSuccessful()) {
                            ReadTimerState response1 = response.body();
                            // Replies that arrive after the attached activity is destroyed or
                            // finishing change nothing on screen, but are still stored as
                            // readState below.
                            if(response1 != null && currentActivity(ReadTimerViewV2.this) != null && !currentActivity(ReadTimerViewV2.this).isDestroyed() && !currentActivity(ReadTimerViewV2.this).isFinishing()) {
                                // Status 0 hides the view and returns early, which also skips
                                // storing this reply in readState.
                                if (response1.status == 0) {
                                    setVisibility(View.INVISIBLE);
                                    return;
                                }
                                setVisibility(View.VISIBLE);
                                if(response1.amount != 0) {
                                    if(tipPopup != null) {
                                        tipPopup.dismiss();
                                        tipPopup = null;
                                    }
                                    showEnergyReward(response1.amount);
                                }
                                setText(response1.note);
                                if (response1.status == 0) {
                                    cancelTimer();
                                } else {
                                    if (response1.cycle != 0 && response1.pos >= 0) {
                                        // Unlike applyState, a countdown that is already running
                                        // is not restarted, so a new page keeps its progress; a
                                        // negative pos starts the countdown at position 0.
                                        if (!isCountingDown()) {
                                            startCountdown(response1.cycle, response1.pos);
                                            pauseTimer();
                                        }
                                    } else if (response1.cycle != 0 && response1.pos < 0) {
                                        startCountdown(response1.cycle, 0);
                                        pauseTimer();
                                    }
                                }
                                if (response1.status == 2 && response1.ver == 2) {
                                    cancelTimer();
                                }
                                // Only the first ready reply applies the version; later ready
                                // replies leave it as it is, and this path never vibrates.
                                if (response1.status == 2 && !isRewardReady(ReadTimerViewV2.this)) {
                                    setVersion(response1.ver);
                                    updateStateByVersion();
                                    setRewardReady(ReadTimerViewV2.this, true);
                                }
                                if(!Strings.isNullOrEmpty(response1.message)) {
                                    showTip(response1.message);
                                }
                            }
                            setReadState(ReadTimerViewV2.this, response1);
                        } else {
                            try {
                                // Failed replies only log the URL, message and error body, and
                                // readState keeps its previous value.
                                AppLogger.error("request %s failed with %s,%s", call.request().url(), response.message(), response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void handleFailure(Call<ReadTimerState> call, Throwable throwable) {
                        AppLogger.errorWithCause(throwable, "request %s failed", call.request().url());
                    }
                });
    }
    public static void setRewardReady(ReadTimerViewV2 self, boolean ready) {
        self.rewardReady = ready;
    }

    public static void setReadState(ReadTimerViewV2 self, ReadTimerState resp) {
        self.readState = resp;
    }

    /**
     * Claims the ready reward: it shows loading and clears rewardReady at once, so repeated taps
     * are refused until the server answers.
     */
    public void reportRewardComplete() {
        showLoadingState();
        rewardReady = false;
        NetworkHelper.getApiRetrofit()
                .create(ReadTimerBackend.class)
                .reportRewardAdComplete(ReadTimerBackend.ReadRequest.create(pageType, pageId, (int) getCurrentProgressTime(), readState))
                .enqueue(new ActivityCallback<ReadTimerState>(getActivity()) {
                    @Override
                    public void handleResponse(Call<ReadTimerState> call, Response<ReadTimerState> response) {
                        if (response.isSuccessful()) {
                            ReadTimerState result = response.body();
                            if(result != null) {
                                // Amount is zeroed so applyState shows no energy reward for a
                                // claim, and the message is blanked unless the status is 0.
                                result.amount = 0;
                                if(result.status != 0) result.message = "";
                                updateState(ReadTimerViewV2.this, result);
                                if (result.ver == 2) {
                                    cancelTimer();
                                }
                                // AdPauseEvent is always followed by AdResumeEvent, either when
                                // the red packet dialog closes or straight away when there is
                                // none.
                                EventBus.getDefault().post(new AdPauseEvent());

                                // The red packet dialog runs only when the host is an
                                // AppCompatActivity and the reply carries a red packet id.
                                if(getAttachedActivity(ReadTimerViewV2.this) instanceof AppCompatActivity && !Strings.isNullOrEmpty(result.redpackId)) {
                                    AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", "", "roomId", "", "msgId", "redpacket"));
                                    RedpackDialog.fetchRedpacket((AppCompatActivity) getAttachedActivity(ReadTimerViewV2.this), result.redpackId, new RedpackDialog.RedpacketCallback() {
                                        @Override
                                        public void onResult(int amount, String no) {

                                        }

                                        @Override
                                        public void onAdShow() {

                                        }
                                        @Override
                                        public void onClose() {
                                            EventBus.getDefault().post(new AdResumeEvent());
                                            // After the dialog closes, a non-zero status shows the
                                            // view again and restarts it, with startTimer for a
                                            // negative pos or startCountdown otherwise, paused
                                            // until resumed.
                                            if(result != null) {
                                                if (result.status != 0) {
                                                    setVisibility(View.VISIBLE);
                                                    if (result.pos < 0) {
                                                        startTimer(result.cycle);
                                                    } else {
                                                        startCountdown(result.cycle, result.pos);
                                                    }
                                                    pauseTimer();
                                                }
                                            }
                                            if (result.status == 0) {
                                                setVisibility(View.INVISIBLE);
                                            }
                                            AdRewardHelper.reportAdRecords(getAttachedActivity(ReadTimerViewV2.this));
                                        }
                                    }, null);
                                } else {
                                    // With no red packet, the timer is restarted and paused for
                                    // any status, and status 0 only hides it.
                                    EventBus.getDefault().post(new AdResumeEvent());
                                    if (result.status == 0) {
                                        setVisibility(View.INVISIBLE);
                                    } else {
                                        setVisibility(View.VISIBLE);
                                    }
                                    if (result.pos < 0) {
                                        startTimer(result.cycle);
                                    } else {
                                        startCountdown(result.cycle, result.pos);
                                    }
                                    pauseTimer();
                                }
                            }
                        } else {
                            // A failed claim clears readState, and the view stays hidden with
                            // rewardReady false.
                            setReadState(ReadTimerViewV2.this, null);
                            AppLogger.error("request %s failed with %s", call.request().url(), response.message());
                        }
                    }

                    @Override
                    public void handleFailure(Call<ReadTimerState> call, Throwable throwable) {
                        setReadState(ReadTimerViewV2.this, null);
                        AppLogger.errorWithCause(throwable, "request %s failed", call.request().url());
                    }
                });
    }

    /**
     * Called by the base view when a round finishes. A user who is not logged in only gets a tip
     * and nothing is reported.
     */
    @Override
    public void onRoundComplete() {
        if(!AppServer.hasBaseLogged()) {
            showTip("登录领现金红包");
            return;
        }
        AppLogger.info("roundComplete");
        NetworkHelper.getApiRetrofit()
                .create(ReadTimerBackend.class)
                .report(ReadTimerBackend.ReadRequest.create(pageType, pageId, (int) getCurrentProgressTime(), readState))
                .enqueue(new ActivityCallback<ReadTimerState>(getActivity()) {
                    @Override
                    public void handleResponse(Call<ReadTimerState> call, Response<ReadTimerState> response) {
                        if (response.isSuccessful()) {
                            ReadTimerState result = response.body();
                            // The body goes to applyState even when it is null, which then only
                            // sets readState to null.
                            updateState(ReadTimerViewV2.this, result);
                        } else {
                            setReadState(ReadTimerViewV2.this, null);
                            AppLogger.error("request %s failed with %s", call.request().url(), response.message());
                        }
                    }

                    @Override
                    public void handleFailure(Call<ReadTimerState> call, Throwable throwable) {
                        setReadState(ReadTimerViewV2.this, null);
                        AppLogger.errorWithCause(throwable, "request %s failed", call.request().url());
                    }
                });
    }

    /**
     * Any previous tip is dismissed first; no new tip is shown if the host activity is not active.
     */
    public void showTip(String tip) {
        if (this.tipPopup != null) this.tipPopup.dismiss();
        Activity activity = getActivity();
        if(!ActivityChecker.isActive(activity)) {
            return;
        }
        this.tipPopup = TipBubbleHelper.show(activity, this, tip, 0,2);
    }

    /**
     * Not logged in posts a login request; a ready reward hides the view and is claimed; otherwise
     * a tip is shown.
     */
    @Override
    public void onTimerClick() {
        if(!AppServer.hasBaseLogged()) {
            EventBus.getDefault().post(new LoginRequiredEvent(false));
            return;
        }
        if (rewardReady) {
            setVisibility(View.INVISIBLE);
            reportRewardComplete();
        } else {
            showTip("红包还没有准备好");
        }
    }

    @Override
    public void onTimerPause() {
        // Every pause is reported, including for users who are not logged in.
        Reporter.report("", "", 0L, 0L, "timer", "pause", null);
        if(!AppServer.hasBaseLogged()) return;
        // The counter in MMKV is set to 1 and committed at once, so this pause tip appears only
        // the first time for a logged-in user.
        if(MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,null).getInt("first_tip_for_pause",0) == 0) {
            MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,null).putInt("first_tip_for_pause",1).commit();
            showTip("转圈暂停了，需要换一条内容才会继续转");
        }
    }

    @Override
    public void onTimerResume() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHide(HideEvent message) {
        setVisibility(View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPauseMessage(PauseEvent message) {
        // Stops the timer when no video is tracked or the paused video matches; a null id in the
        // event counts as empty.
        if (Strings.isNullOrEmpty(videoId) || Strings.nullToEmpty(message.a()).equals(videoId))
            cancelTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayMessage(VideoPlayEvent message) {
        videoId = message.videoId;
        // A zero duration falls back to 21000 for the pause position, and onPageChanged caps
        // longer values at 60000.
        onPageChanged(message.className, message.type, message.pageId, message.duration == 0 ? 21000 : message.duration);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoResumeMessage(ContinueEvent message) {
        // The video id is updated only when resuming is allowed.
        if(isRecommendDisabled()) return;
        videoId = message.a();
        resumeTimer();
    }

    public void setType(String type) {
        pageType = type;
    }

    /**
     * Records the host before the base class adds the view, so lifecycle checks already see the
     * new activity.
     */
    @Override
    public void attachTo(Activity activity, ViewGroup container) {
        this.attachedActivity = activity;
        super.attachTo(activity, container);
    }
}
