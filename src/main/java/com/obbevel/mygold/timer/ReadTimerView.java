/*
 * Drives a movable progress timer tied to the reading timer backend: each completed round is
 * reported to the server, and the ReadTimerState it returns decides whether the timer stops,
 * restarts from a position, or waits for a reward claim. timerState keeps the last applied state
 * and is sent back with every request; a failed request clears it to null. A status 2 state sets
 * waitingForAd, so the next timer click hides the view and either claims at once (version 2) or
 * shows a rewarded ad first and claims afterwards. A claim reply with a non-zero amount shows a
 * reward dialog, and its action restarts the timer.
 */
package com.obbevel.mygold.timer;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.common.base.Strings;
import com.obbevel.mygold.RewardGotDialogV2;
import com.obbevel.mygold.SimpleTasksDialogHelper;
import com.obbevel.mygold.DefaultValues;
import com.obbevel.mygold.ad.RewardAd2;
import com.obbevel.mygold.ad.RewardAdManager;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.service.ReadTimerState;
import com.obbevel.mygold.ui.TipBubbleHelper;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.tencent.mmkv.MMKV;

import events.AdResumeEvent;
import events.LoginRequiredEvent;
import events.NavigateEvent;
import events.NavigateEvent;

import app.log.AppLogger;

import callbacks.ClickCallback;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class ReadTimerView extends MoveableTimerView
        implements ClickCallback {
    /**
     * 当前的转圈信息
     */
    private ReadTimerState timerState;
    /**
     * Counts rounds reported since the last click or the last extra reward dialog; onRoundComplete
     * shows that dialog once the count reaches 25 and the reply carries a non-zero amount.
     */
    private int roundCount = 0;

    /**
     * Sent together with timerType in every report and claim request.
     */
    public String sourceId = "";

    /**
     * 是否等待广告结束后发放金币
     */
    private boolean waitingForAd = false;

    /**
     * Set through setType and read when each request is built.
     */
    private String timerType = "";

    /**
     * Keeps one tip bubble at a time, because showTip dismisses this one before showing the next.
     */
    private TipBubbleHelper tipPopup = null;

    public ReadTimerView(Context context) {
        super(context);
        initTimer();
    }

    public ReadTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTimer();
    }

    public ReadTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTimer();
    }

    /**
     * Assumes the view's context is an Activity; the cast throws ClassCastException otherwise.
     */
    private Activity getActivity() {
        return (Activity) getContext();
    }

    /**
     * Applies a server state in a fixed order: show any reward amount, then set the timer from
     * status (0 stops it and clears progress, 2 with ver 2 stops it, otherwise a non-zero cycle
     * restarts it paused), then set the note text, then the display for the status. timerState is
     * replaced even when the state is null.
     */
    public final void applyState(ReadTimerState state) {
        if (state != null) {

            if (state.amount != 0) {
                showEnergyReward(state.amount);
            }

            if (state.status == 0) {
                cancelTimer();
                setProcess(0);
            } else if (state.status == 2 && state.ver == 2) {
                cancelTimer();
            } else if (state.cycle != 0) {
                // 没有位置时从头开始计时，否则从服务器给出的位置继续
                if (state.pos < 0) {
                    startTimer(state.cycle);
                } else {
                    startCountdown(state.cycle, state.pos);
                }
                pauseTimer();
            }
            setText(state.note);

            // Status 1 shows loading and clears a pending claim; status 2 marks a reward as ready
            // to claim.
            if (state.status == 1) {
                showLoadingState();
                waitingForAd = false;
            } else if (state.status == 2) {
                setVersion(state.ver);
                updateStateByVersion();

                // Vibrates only when waitingForAd was still false and the config enables it. The
                // pattern waits 0 ms, buzzes 200, pauses 100 and buzzes 200, and -1 means no
                // repeat.
                if (!waitingForAd && AppServer.getConfig(getContext()).vibrate) {
                    Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    long[] pattern = {0, 200, 100, 200};
                    vibrator.vibrate(pattern, -1);
                }
                setProcess(0);
                waitingForAd = true;
            }


            if(!Strings.isNullOrEmpty(state.message)){
                showTip(state.message);
            }
        }
        timerState = state;
    }

    /**
     * Makes this view its own ClickCallback, so round, click, pause and resume events arrive in
     * the overrides below.
     */
    public final void initTimer() {
        setListener(this);
    }

    /**
     * Reports the finished reward with the current progress time cut to int and the last state,
     * then applies the reply. Clearing waitingForAd first means a second click before the reply
     * takes the no-reward path instead of claiming again.
     */
    public void claimRewardAd() {
        showLoadingState();
        waitingForAd = false;
        Call<ReadTimerState> call = NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).reportRewardAdComplete(ReadTimerBackend.ReadRequest.create(timerType, sourceId, (int) this.getCurrentProgressTime(), timerState));
        call.enqueue(new ActivityCallback<ReadTimerState>((Activity) getContext()) {
            @Override
            public void handleResponse(Call<ReadTimerState> call, Response<ReadTimerState> response) {
                if (response.isSuccessful()) {
                    ReadTimerState state = response.body();
                    if (state != null) {
                        // The amount is taken out and zeroed so applyState does not show its own
                        // energy reward for it, and for any non-zero status the message is blanked
                        // so no tip bubble appears.
                        int amount = state.amount;
                        state.amount = 0;
                        if (state.status != 0) {
                            state.message = "";
                        }
                        // With no reward the view is shown before applyState, so the stop or
                        // pause that the state asks for is what stays in effect.
                        if (amount == 0) {
                            setVisibility(VISIBLE);
                        }
                        applyState(state);
                        // Example: a reply with amount 50 and ver 2 stops the timer, posts a
                        // NavigateEvent and shows the reward dialog; the view hidden by the click
                        // stays hidden until the dialog's action calls finishReward.
                        if (amount != 0) {
                            if (state.ver == 2) {
                                cancelTimer();
                            }
                            EventBus.getDefault().post(new NavigateEvent());
                            RewardGotDialogV2.showRewardDialogWithAction(
                                    ReadTimerView.this.getActivity(),
                                    "readtimer",
                                    amount, state.balance,
                                    state.adMode, state.adCode,
                                    () -> finishReward(state)
                            ).show();
                        }
                    } else {
                        // A null body or a failed request still shows the view again, since the
                        // click hid it.
                        setVisibility(VISIBLE);
                    }
                } else {
                    setVisibility(VISIBLE);
                    timerState = null;
                    AppLogger.warn("request %s failed with %s", call.request().url(), response.message());
                }
            }

            // Shows the view, posts AdResumeEvent and, as in applyState, restarts the timer from
            // the start when pos is negative or from pos otherwise, then leaves it paused.
            private void finishReward(ReadTimerState state) {
                setVisibility(VISIBLE);

                EventBus.getDefault().post(new AdResumeEvent());
                if (state != null) {
                    if (state.pos < 0) {
                        startTimer(state.cycle);
                    } else {
                        startCountdown(state.cycle, state.pos);
                    }
                    pauseTimer();
                }
            }

            @Override
            public void handleFailure(Call<ReadTimerState> call, Throwable t) {
                setVisibility(VISIBLE);
                timerState = null;
                AppLogger.errorWithCause(t, "request %s failed", call.request().url());
            }
        });
    }

    public void showTip(String message) {
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
        tipPopup = TipBubbleHelper.show(getContext(), this, message, 0, 2);
    }

    /**
     * Logged-out users only get a tip, and nothing is counted or reported. Otherwise the round is
     * counted and reported with the progress time and last state, and the reply goes through
     * applyState.
     */
    @Override
    public void onRoundComplete() {
        if (!AppServer.hasBaseLogged()) {
            showTip("登录领现金红包");
            return;
        }
        roundCount += 1;
        AppLogger.info("roundComplete");
        Call<ReadTimerState> call = NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class).report(ReadTimerBackend.ReadRequest.create(timerType, sourceId, (int) this.getCurrentProgressTime(), timerState));
        call.enqueue(new ActivityCallback<ReadTimerState>(getActivity()) {
            @Override
            public void handleResponse(Call<ReadTimerState> call, Response<ReadTimerState> response) {
                if (response.isSuccessful()) {
                    ReadTimerState state = response.body();
                    applyState(state);
                    // Example: on the 25th report since a reset, a reply with amount 10 shows the
                    // extra dialog and resets roundCount to 0; a zero amount keeps counting, so
                    // the check runs again on each later report.
                    if (roundCount >= 25 && state != null && state.amount != 0) {
                        roundCount = 0;
                        RewardGotDialogV2.showRewardDialog(ReadTimerView.this.getActivity(), "watchdog", state.amount, state.balance, 0, "").show();
                    }
                } else {
                    // Clearing timerState means the next request is built with a null state.
                    timerState = null;
                    AppLogger.warn("request %s failed with %s", call.request().url(), response.message());
                }
            }

            @Override
            public void handleFailure(Call<ReadTimerState> call, Throwable t) {
                timerState = null;
                AppLogger.errorWithCause(t, "request %s failed", call.request().url());
            }
        });
    }

    @Override
    public void onTimerResume() {
        // Do nothing
    }

    /**
     * Every click resets roundCount. A logged-out user gets the sample tasks dialog when the
     * config enables it and DefaultValues.defaultBoolean is false, and only if the context is an
     * AppCompatActivity; otherwise a LoginRequiredEvent is posted.
     */
    @Override
    public void onTimerClick() {
        roundCount = 0;
        if (!AppServer.hasBaseLogged()) {
            if (AppServer.getConfig(getContext()).showSampleTasks && !DefaultValues.defaultBoolean) {
                if (getContext() instanceof AppCompatActivity) {
                    SimpleTasksDialogHelper.showSimpleTasks((AppCompatActivity) getContext());
                }
            } else {
                EventBus.getDefault().post(new LoginRequiredEvent(false));
            }
            return;
        }
        // A pending reward hides the view first. Version 2 claims at once; other versions show a
        // rewarded ad and claim when it finishes or fails, while a skipped ad gives nothing and
        // shows the view again.
        if (waitingForAd) {
            setVisibility(INVISIBLE);
            if (this.getVersion() == 2) {
                claimRewardAd();
            } else {
                ToastUtils.showToastWithDuration(this.getContext(), "广告播完后发放金币", Toast.LENGTH_SHORT);
                RewardAdManager.show(this.getActivity(), "YOUR_AD_PLACEMENT_ID", new RewardAd2.RewardAdCallback() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onResult(boolean skip) {
                        waitingForAd = false;
                        if (skip) {
                            ToastUtils.showToast(ReadTimerView.this.getContext(), "跳过广告无法获得奖励");
                            setVisibility(VISIBLE);
                        } else {
                            claimRewardAd();
                        }
                    }

                    @Override
                    public void onFailed(String reason) {
                        waitingForAd = false;
                        claimRewardAd();
                    }
                });
            }
        } else if (AppServer.getConfig(getContext()).showSampleTasks && !DefaultValues.defaultBoolean) {
            if (getContext() instanceof AppCompatActivity) {
                SimpleTasksDialogHelper.showSimpleTasks((AppCompatActivity) getContext());
            }
        } else {
            EventBus.getDefault().post(new NavigateEvent("my"));
        }
    }

    /**
     * Every pause is reported. For a logged-in user the pause tip appears only once, since the
     * MMKV flag is set to 1 before the first tip and stays set.
     */
    @Override
    public void onTimerPause() {
        Reporter.report("", "", 0, 0, "timer", "pause", null);

        if (AppServer.hasBaseLogged()) {
            String FIRST_TIP_FOR_PAUSE = "first_tip_for_pause";
            int hadTip = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt(FIRST_TIP_FOR_PAUSE, 0);
            if (hadTip == 0) {
                MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putInt(FIRST_TIP_FOR_PAUSE, 1).commit();
                showTip("转圈暂停了，需要换一条内容才会继续转");
            }
        }
    }

    /**
     * Each later report and claim request reads this value.
     */
    public void setType(String type) {
        timerType = type;
    }
}
