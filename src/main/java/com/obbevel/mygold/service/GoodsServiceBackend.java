/*
 * Retrofit calls for a goods list, fetched per position and containing links, prices and media,
 * and for claiming a reward on one item by id.
 */
package com.obbevel.mygold.service;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GoodsServiceBackend {
    /**
     * pos picks which list to load. Response.next is returned alongside the items.
     */
    @GET("/goods/")
    Call<Response> getGoods(@Query("pos") String pos);

    /**
     * A POST whose item id is sent as a query parameter and which has no body.
     */
    @POST("/goods/reward")
    Call<GetRewardResponse> getReward(@Query("id") String id);

    public class Item {
        public String url;
        public String ticket;
        public String name;
        public String image;
        public String video;
        public String price;
        public String oriPrice;
        public String id;
        public String avatar;
        public String pid;
        public String createdTime;
        public String updatedTime;
    }

    public class Response {
        public String next;
        public List<Item> data;
    }

    /**
     * coins arrives as a string, not a number, so it must be parsed before any arithmetic.
     */
    public class GetRewardResponse {
        public boolean success;
        public String message;
        public String desc;
        public String coins;
    }
}
