/*
 * Shows the step reward list for the device's step count. onCreate either loads at once with steps
 * 0 or waits for the first step counter reading, unregisters after it and then loads, so steps
 * stays fixed for the screen's life. The load and the reward call both send that same count, and
 * each reply redraws the page through show.
 */
package com.obbevel.mygold;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.service.WalkServiceBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The step-reward page of the "walk" action: it reads the step counter once (0 where the phone has
 * none), shows today's steps, each step reward and the steps to the next; its button claims the reached ones.
 */
public class WalkActivity extends BaseActivity implements SensorEventListener {
    public TextView todayText;
    public ViewGroup stepList;
    public TextView nextText;
    public TextView rewardButton;
    public SensorManager sensorManager;
    /**
     * Step counter value from the single reading; stays 0 when the device has no counter or no
     * event has come yet.
     */
    public int steps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk);
        findViewById(R.id.walk_back).setOnClickListener(v -> finish());
        todayText = findViewById(R.id.walk_today);
        stepList = findViewById(R.id.walk_steps);
        nextText = findViewById(R.id.walk_next);
        rewardButton = findViewById(R.id.walk_reward);
        rewardButton.setOnClickListener(v -> reward());
        sensorManager = (SensorManager) getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Registered through the application context's SensorManager; onDestroy unregisters, so a
        // screen closed before any reading leaves no listener behind.
        if (counter == null) load();
        else sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Unregistered on the first event, so later readings never change steps or trigger another
        // load.
        sensorManager.unregisterListener(this);
        // values[0] is a float count; the cast drops any fraction.
        steps = (int) event.values[0];
        load();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    public final void load() {
        NetworkHelper.getApiRetrofit().create(WalkServiceBackend.class).begin(steps).enqueue(new ActivityCallback<WalkServiceBackend.Walk>(this) {
            @Override
            public void handleResponse(Call<WalkServiceBackend.Walk> call, Response<WalkServiceBackend.Walk> response) {
                // A reply without a body leaves the page as it was drawn before.
                if (response.body() != null) show(response.body());
            }
        });
    }

    public final void reward() {
        NetworkHelper.getApiRetrofit().create(WalkServiceBackend.class).reward(steps).enqueue(new ActivityCallback<WalkServiceBackend.Walk>(this) {
            @Override
            public void handleResponse(Call<WalkServiceBackend.Walk> call, Response<WalkServiceBackend.Walk> response) {
                WalkServiceBackend.Walk walk = response.body();
                if (walk == null) return;
                // Code 0 means the claim went through and amount holds the coins; any other code
                // shows the refusal text. The page is redrawn either way.
                if (walk.code == 0) ToastUtils.showRewardToast(WalkActivity.this, "领取成功", "+" + walk.amount + "金币");
                else ToastUtils.showToast(WalkActivity.this, getString(R.string.walk_refused));
                show(walk);
            }
        });
    }

    public final void show(WalkServiceBackend.Walk walk) {
        todayText.setText(getString(R.string.walk_today, walk.todaystep));
        stepList.removeAllViews();
        if (walk.steplist != null) for (WalkServiceBackend.WalkList s : walk.steplist) {
            TextView row = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, stepList, false);
            // A non-zero used wins over reaching: a row is taken, else reached when todaystep is
            // at least its step, else unreached. Example: step 3000 with todaystep 4200 and used 0
            // reads as reached.
            int state = s.used != 0 ? R.string.walk_taken : walk.todaystep >= s.step ? R.string.walk_reached : R.string.walk_unreached;
            row.setText(getString(R.string.walk_row, s.step, s.gold, getString(state)));
            stepList.addView(row);
        }
        // A needstep of 0 or below means no target is left, so the all-done text replaces the
        // next-goal line.
        nextText.setText(walk.needstep > 0 ? getString(R.string.walk_next, walk.needstep, walk.nextamount) : getString(R.string.walk_all));
    }
}
