/*
 * Shows a task web page and times how long the user actively browses it, then reports completion
 * to the backend. onCreate loads the page and reads the interval, note and search word from the
 * launching intent. onProgressChanged starts the countdown when a later page finishes loading.
 * dispatchTouchEvent keeps pushing a 15-second activity deadline forward. onTimerTick runs once a
 * second between onStart and onStop and adds up time with no touches as paused. When the active
 * time reaches the interval, it sends a completion request and either stops or restarts the
 * countdown, depending on the reply.
 */
package com.obbevel.mygold;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.service.SearchTaskServiceBackend;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.ActivityCallback;

import app.log.AppLogger;

import retrofit2.Call;
import retrofit2.Response;

public class SearchTaskWebActivity extends BaseActivity {
    public WebViewFragment webFragment;
    public Handler handler;
    /**
     * Elapsed time when the activity was created or last started; page loads within 5 seconds of
     * it do not start the countdown.
     */
    public long startTime2 = 0;
    /**
     * Milliseconds of inactivity counted since the countdown started; whole seconds are added, one
     * per tick past the deadline.
     */
    public int pauseMillis;
    /**
     * Acts as a state marker: 0 means no page has finished loading, 1 means the first load was
     * seen, and any larger value is the elapsed time at which counting began.
     */
    public long searchStartTime = 0;
    /**
     * Time after which ticks count as paused; each touch release moves it 15 seconds ahead.
     */
    public long deadlineTime = 0;
    /**
     * Stops a second completion request while one is in flight, and stays true for good once the
     * backend reports the task done.
     */
    public boolean requesting = false;
    public int intervalMillis = 0;
    public String searchWord, pageTitle;
    public Call<SearchTaskServiceBackend.CompleteRes> completeCall;
    public boolean noteVisible = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_task_web);
        webFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.webviewFragment);
        webFragment.hideChromeViews();
        webFragment.loadUrl(getIntent().getStringExtra("url"));
        handler = new Handler();
        TextView note = findViewById(R.id.note);
        note.setText(Html.fromHtml(Strings.nullToEmpty(getIntent().getStringExtra("note"))));
        // The extra is given in seconds, with 30 as the default, so an interval of 30 becomes
        // 30000 ms.
        intervalMillis = getIntent().getIntExtra("interval", 30) * 1000;
        searchWord = getIntent().getStringExtra("word");
        TextView title = findViewById(com.kwad.sdk.R.id.title);
        title.setText(Strings.nullToEmpty(getIntent().getStringExtra("title")));
        startTime2 = ElapsedTimer.getElapsedMillis();

        webFragment.setTitleListener(title2 -> updateTitle(title, title2));
        webFragment.setProgressListener(this::onProgressChanged);
        findViewById(R.id.img_close).setOnClickListener(this::onCloseClicked);
        findViewById(R.id.img_back).setOnClickListener(this::onBackClicked);
    }

    private void updateTitle(TextView txtTitle, String title) {
        // Empty titles and the literal "404" are skipped, so pageTitle keeps the last usable title
        // for the completion request.
        if (!Strings.isNullOrEmpty(title) && !TextUtils.equals(title, "404")) {
            txtTitle.setText(title);
            pageTitle = title;
        }
    }

    private void onProgressChanged(int newProgress) {
        if (newProgress == 100) {
            // The first full load only sets the marker to 1; the timer check needs a value above
            // 1, so that load never starts the countdown.
            if (searchStartTime == 0) {
                searchStartTime = 1;
            } else if (ElapsedTimer.getElapsedMillis() > startTime2 + 5000) {
                searchStartTime = ElapsedTimer.getElapsedMillis();
                deadlineTime = ElapsedTimer.getElapsedMillis() + 15000;
                pauseMillis = 0;

                AppLogger.debug("SearchTask:start" + searchStartTime);
            }
        }
    }

    private void onCloseClicked(View v) {
        finish();
    }

    private void onBackClicked(View v) {
        if (webFragment.canGoBack()) {
            webFragment.goBack();
        } else
            finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Any finger release counts as activity and keeps the countdown from being treated as
            // paused for the next 15 seconds.
            deadlineTime = ElapsedTimer.getElapsedMillis() + 15000;
            // The flag makes the fade-out run only once per time the note is shown.
            if (this.noteVisible) {
                this.noteVisible = false;
                findViewById(R.id.noteContainer).animate().alpha(0).setDuration(200).start();
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public final void onTimerTick() {
        // Ticks run one second apart, so each tick past the deadline adds one second of pause.
        if (ElapsedTimer.getElapsedMillis() > deadlineTime) {
            // no touch since the deadline: this second counts as paused
            pauseMillis += 1000;
            AppLogger.debug("SearchTask:pause:" + pauseMillis / 1000);
        }
        // Example: interval 30 s, counting began at 100000 with no touches. The deadline stays
        // 115000, so the adjusted time is capped at 115000 and can never reach 130000. A touch at
        // 140000, after about 25 s of pause, gives 140000 - 25000 = 115000, and counting resumes
        // from there.
        long adjustElapsedTimeInMs = Math.min(this.deadlineTime, ElapsedTimer.getElapsedMillis() - pauseMillis);
        AppLogger.debug("SearchTask:timer:" + (adjustElapsedTimeInMs - this.searchStartTime - this.intervalMillis) / 1000);
        // The request is sent only when none is pending, counting has started, and the capped,
        // pause-adjusted time has reached start plus interval.
        if (!requesting
                && searchStartTime > 1
                && Math.min(this.deadlineTime, ElapsedTimer.getElapsedMillis() - pauseMillis) >= searchStartTime + intervalMillis) {

            AppLogger.debug("SearchTask:timeok");
            requesting = true;
            SearchTaskServiceBackend.CompleteReq completeReq = new SearchTaskServiceBackend.CompleteReq();
            completeReq.word = this.searchWord;
            completeReq.title = this.pageTitle;
            completeReq.url = webFragment.getLastUrl();

            completeCall = NetworkHelper.getApiRetrofit().create(SearchTaskServiceBackend.class).completePage(completeReq);
            completeCall.enqueue(new ActivityCallback<SearchTaskServiceBackend.CompleteRes>(this) {
                @Override
                public void onFailure(Call<SearchTaskServiceBackend.CompleteRes> call, Throwable t) {
                    // Clearing the flag lets the next tick retry, since the time condition still
                    // holds.
                    requesting = false;
                    AppLogger.debug("SearchTask:requestfailed");
                }

                @Override
                public void onResponse(Call<SearchTaskServiceBackend.CompleteRes> call, Response<SearchTaskServiceBackend.CompleteRes> response) {
                    requesting = false;
                    if (response.isSuccessful() && response.body() != null) {
                        SearchTaskServiceBackend.CompleteRes completeRes = response.body();
                        if (!Strings.isNullOrEmpty(completeRes.desc)) {
                            TextView note = findViewById(R.id.note);
                            note.setText(Html.fromHtml(completeRes.desc));

                            // Re-arming the flag means the next touch fades out this newly shown
                            // note.
                            setNoteVisible(SearchTaskWebActivity.this, true);
                            findViewById(R.id.noteContainer).animate().alpha(1).setDuration(200).start();
                        }
                        if (completeRes.done) {
                            // task finished: block further completion requests
                            requesting = true;
                        } else {
                            // not finished yet: a full new interval is needed before the next request
                            searchStartTime = ElapsedTimer.getElapsedMillis();
                            pauseMillis = 0;
                        }
                        AppLogger.debug("SearchTask:requestok");

                        ToastUtils.showRewardToast(SearchTaskWebActivity.this, completeRes.message, completeRes.reward);
                    } else
                        AppLogger.debug("SearchTask:requestfailed");
                }
            });
        }

        // The tick schedules itself again, so posting it once in onStart keeps the one-second loop
        // going until onStop removes it.
        handler.postDelayed(this::onTimerTick, 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks through the web history first and closes the activity only when none is left;
        // an exception is printed, and the key is still reported as handled.
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (webFragment.canGoBack()) {
                    webFragment.goBack();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
            return super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarting this time makes page loads in the first 5 seconds after returning not restart
        // the countdown.
        startTime2 = ElapsedTimer.getElapsedMillis();
        handler.postDelayed(this::onTimerTick, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing all pending callbacks stops the tick chain, so no time counts while the
        // activity is not visible.
        handler.removeCallbacksAndMessages(null);
    }

    public static void setNoteVisible(SearchTaskWebActivity activity, boolean b) {
        activity.noteVisible = b;
    }
}
