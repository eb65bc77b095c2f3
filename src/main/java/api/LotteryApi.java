/*
 * Declares Retrofit calls for the lottery's config and draw, plus static helpers that create the
 * service from NetworkHelper's Retrofit and enqueue the call. enqueue wraps each call in an
 * ActivityCallback bound to the activity. A successful HTTP response goes to onResponse; an
 * unsuccessful status or a transport failure goes to onFailure.
 */
package api;

import android.app.Activity;
import android.util.Log;

import com.obbevel.kdvideo.answer.model.LotteryConfigModel;
import com.obbevel.kdvideo.answer.model.LotteryOpenResultModel;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Lottery endpoints: the draw config of a type and the draw itself, with static helpers that
 * deliver the body (or the failure) to a LotteryCallback while the activity lives.
 */
public interface LotteryApi {
    @GET("lottery/config")
    Call<LotteryConfigModel> config(@Query("need") String need, @Query("type") String type);

    @POST("lottery/open")
    Call<LotteryOpenResultModel> open(@Query("need") String need, @Query("type") String type,
                                      @Query("version") int version, @Query("adError") String adError);

    /**
     * Implementing onFailure is optional; by default it only logs a warning.
     */
    interface LotteryCallback<T> {
        void onResponse(T model);

        default void onFailure(Throwable throwable) {
            Log.w("LotteryApi", "lottery request failed", throwable);
        }
    }

    /**
     * The callback type is raw, so the LotteryConfigModel body reaches it without a compile-time
     * type check.
     */
    static void request(Activity activity, String need, String type, LotteryCallback callback) {
        enqueue(activity, NetworkHelper.getApiRetrofit().create(LotteryApi.class).config(need, type), callback);
    }

    /**
     * adError comes first among these parameters but last in the open call's query.
     */
    static void openLottery(Activity activity, String adError, String need, String type, int version,
                            LotteryCallback<LotteryOpenResultModel> callback) {
        enqueue(activity, NetworkHelper.getApiRetrofit().create(LotteryApi.class).open(need, type, version, adError), callback);
    }

    @SuppressWarnings("unchecked")
    static <T> void enqueue(Activity activity, Call<T> call, LotteryCallback callback) {
        call.enqueue(new ActivityCallback<T>(activity) {
            @Override
            public void handleResponse(Call<T> call, Response<T> response) {
                // A 2xx response goes to onResponse with the body as Retrofit returns it, and that
                // body may be null.
                if (response.isSuccessful()) {
                    callback.onResponse(response.body());
                } else {
                    // A non-2xx status becomes an IllegalStateException carrying the code, so a
                    // 500 reports HTTP 500.
                    callback.onFailure(new IllegalStateException("HTTP " + response.code()));
                }
            }

            @Override
            public void handleFailure(Call<T> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
}
