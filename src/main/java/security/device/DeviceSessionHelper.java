/*
 * Gets a device session token from the security SDK, hands it to the caller's callback, reports
 * the result through the activity when the context is a BaseActivity, and uploads the token to the
 * users backend. getSessionInBackground posts getSessionNow to MainHandler, so the work runs later
 * rather than inline. getSessionNow only delegates to getSession2, which does all the work.
 * Callers get an empty string whenever the SDK flag is unset or the session code is not 10000.
 */
package security.device;

import android.content.Context;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.ResultCallback;
import com.obbevel.mygold.service.UsersServiceBackend;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.NetworkHelper;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecuritySession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import threading.MainHandler;

public class DeviceSessionHelper {

    public static void getSessionInBackground(Context context, final ResultCallback<String> callback) {
        MainHandler.getInstance().post(() -> {
            getSessionNow(context, callback);
        });
    }

    public static void getSession2(Context context, final ResultCallback<String> callback) {
        // When the SDK flag on Application is false, the callback gets "" instead of null, and
        // nothing is reported or uploaded.
        if (!Application.get().aliDeviceInit) {
            if (callback != null) {
                callback.onResult("");
            }
            return;
        }

        SecuritySession sessionRep = SecurityDevice.getInstance().getSession();
        int code = sessionRep.code;
        // 10000 is the success code of the security device session
        if (10000 != code) {
            // Failures are reported only for a BaseActivity context; any other Context just gets
            // the empty result.
            if (context instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) context;
                baseActivity.report("getSessionFailed", "SecurityDevice",
                        ImmutableMap.of("code", Integer.toString(code)));

            }

            if (callback != null) {
                callback.onResult("");
            }

            return;
        }

        String deviceToken = sessionRep.session;
        Logger.logInfo("xxq", "getSession2: 阿里云 deviceToken = " + deviceToken);

        // Guava's ImmutableMap.of rejects null values, so the token goes through nullToEmpty here,
        // but the callback below gets the raw value, which may be null.
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.report("YunCeng", "OnGetSessionFinished",
                    ImmutableMap.of("session", Strings.nullToEmpty(deviceToken)));
        }

        // The callback fires before the upload is enqueued, so it never depends on the upload's
        // outcome.
        if (callback != null) {
            callback.onResult(deviceToken);
        }

        UsersServiceBackend.UpdateAliYuncengRequest request = new UsersServiceBackend.UpdateAliYuncengRequest();
        request.deviceToken = deviceToken;

        Callback<Void> updateResponseCb = new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }
        };

        // Retrofit's enqueue runs asynchronously, and both handlers above ignore the response and
        // any failure.
        NetworkHelper.getApiRetrofit()
                .create(UsersServiceBackend.class)
                .updateAliYunceng(request)
                .enqueue(updateResponseCb);
    }

    /**
     * Takes a raw ResultCallback and passes it on unchecked.
     */
    public static void getSessionNow(Context context, final ResultCallback callback) {
        getSession2(context, callback);
    }
}
