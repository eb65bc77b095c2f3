/*
 * Retrofit calls for the video feed. v2 returns a bare list, while v3 filters by kind and returns
 * the items together with the available kinds.
 */
package com.obbevel.mygold.service;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FeedsServiceBackend {
    /**
     * kind is expected to be one of the FeedKind ids that an earlier v3 response returned.
     */
    @GET("/feeds/v3")
    Call<GetFeedsWithKindRes> getFeedsWithKind(@Query("uuid") String uuid, @Query("kind") String kind);

    @GET("/feeds/v2")
    Call<List<FeedVideoItem>> getFeeds(@Query("uuid") String uuid);

    public class FeedKind {
        public String id;
        public String name;
    }

    public class GetFeedsWithKindRes {
        public List<FeedVideoItem> items;
        public List<FeedKind> kinds;
    }
}
