package com.obbevel.mygold.utils;

import android.app.Activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback bound to an activity: the result is dropped once the activity is finishing or
 * destroyed, so callers never touch a dead screen.
 */
public class ActivityCallback<T> implements Callback<T> {
    public final Activity activity;

    public ActivityCallback(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!ActivityChecker.isAlive(activity)) {
            return;
        }
        handleResponse(call, response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (!ActivityChecker.isAlive(activity)) {
            return;
        }
        handleFailure(call, t);
    }

    public void handleResponse(Call<T> call, Response<T> response) {
    }

    public void handleFailure(Call<T> call, Throwable t) {
    }
}
