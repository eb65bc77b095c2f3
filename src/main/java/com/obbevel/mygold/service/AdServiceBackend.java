package com.obbevel.mygold.service;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AdServiceBackend {
    @GET("/ads/reward-dialog")
    Call<AdInfo> getRewardDialogAd();

    @POST("/ads/ship-double-reward")
    Call<ShipDoubleRewardRes> shipDoubleReward(@Body ShipDoubleRewardReq req);

    @POST("/mychat/kdvideos/ship-double-reward")
    Call<ShipDoubleRewardRes2> shipDoubleRewardNew(@Body ShipDoubleRewardReq req);

    final class ShipDoubleRewardReq {
        public String ad;
        public String scene;
        public double amount;
    }

    final class ShipDoubleRewardRes {
        public int balance;
        public int amount;
    }


    final class ShipDoubleRewardRes2 {
        public String balance;
        public String amount;
    }

    final class AdInfo {
        public String title;
        public String type;
        public String image;
        public String code;
        public String url;
        public String showReportUrl;
        public String [] showReportUrls;
        public String clickReportUrl;
        public String [] clickReportUrls;
    }
}
