/*
 * Fetches two paged task lists from an external ad API using absolute URLs, so the Retrofit base
 * URL plays no part. Both calls take the same media, user, device, paging and signature parameters
 * and return the same GetListRes shape, so callers can handle either response with one code path.
 */
package com.obbevel.mygold.service;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DuoyuServiceBackend {
    /**
     * The sign value is passed in by the caller. Nothing here computes it, so it must match the
     * other parameters exactly as they are sent.
     */
    @GET("https://api.ads66.com/api/fast_earn")
    Call<GetListRes> getQuickEarnList(@Query("media_id") String mediaId, @Query("user_id") String userId,
    @Query("device_ids") String deviceIds, @Query("device_type") String deviceType,
    @Query("page") int page, @Query("size") int size, @Query("sign") String sign);

    /**
     * This call has the same signature as getQuickEarnList and differs only in its endpoint.
     */
    @GET("https://api.ads66.com/api/attends")
    Call<GetListRes> attends(@Query("media_id") String mediaId, @Query("user_id") String userId,
                             @Query("device_ids") String deviceIds, @Query("device_type") String deviceType,
                             @Query("page") int page, @Query("size") int size, @Query("sign") String sign);

    /**
     * status_code and message describe the outcome. data may be null or empty when the request
     * fails.
     */
    public class GetListRes {
        public int status_code;
        public String message;
        public List<AdItem> data;
    }

    /**
     * The income and price fields are kept as strings, so the server's formatting comes through
     * unchanged, while the ids, statuses and serve_start and serve_end are ints.
     */
    public class AdItem {
        public int cid;
        public String title;
        public String product_icon;
        public String product_introduction;
        public String period;
        public String isbn;
        public String package_url;
        public String member_income;
        public int advert_id;
        public int line_status;
        public int serve_start;
        public int serve_end;
        public String limit_new_price;
        public String fast_earn_price_desc;
        public String new_play_txt;
    }
}
