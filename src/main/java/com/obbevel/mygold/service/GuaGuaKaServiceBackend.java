/*
 * Retrofit calls for a scratch-card feature. getCards lists the available card types and ad
 * settings. getCardInstance fetches one playable card for a given type, returning a token and the
 * reward values. lotteryDraw posts a token. onRewardAdComplete reports a finished reward ad.
 * Members of an interface are implicitly public and static, so these nested classes are public
 * even without the keyword.
 */
package com.obbevel.mygold.service;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GuaGuaKaServiceBackend {
    @GET("/mychat/guaguaka/cards/")
    Call<GetCardsRes> getCards();

    /**
     * type is expected to be one of the Card.type values that getCards returned. The ad parameter
     * is sent as a string.
     */
    @GET("/mychat/guaguaka/card-instance")
    Call<CardInstance> getCardInstance(@Query("type") String type, @Query("ad") String ad);

    @GET("/mychat/guaguaka/winners/")
    Call<GetWinnersRes> getWinners();

    /**
     * token is the same kind of string that LotteryDrawReq sends back, and iconCount is an int
     * alongside the rmb and gold amounts.
     */
    final static class CardInstance {
        public String type;
        public String token;
        public String closeAd;
        public int rmb;
        public int gold;
        public String rewardText;
        public int iconCount;
        public String secondRewardText;
        public String secondRewardText2;
    }

    final static class Card {
        public boolean enable;
        public String type;
        public String image;
        public String name;
        public String stateText;
        public String rewardText;
        public String preloadAd;
        public String adType;
    }

    /**
     * nextTime, rmb and gold sit beside the card list, so one call gives both the cards and the
     * current totals.
     */
    final static class GetCardsRes {
        public boolean showAd;
        public boolean preloadAd;
        public String feedAd;
        public String rewardAd;
        public int nextTime;
        public List<Card> data;
        public int rmb;
        public int gold;
    }

    final static class Winner {
        public String name;
        public String avatar;
        public String amount;
    }

    final static class GetWinnersRes {
        public List<Winner> data;
    }

    /**
     * Call<Void> with no body, so the caller learns only whether the request succeeded.
     */
    @POST("/mychat/guaguaka/reward-ad-completed")
    Call<Void> onRewardAdComplete();

    @POST("/mychat/guaguaka/lottery-draw")
    Call<LotteryDrawRes> lotteryDraw(@Body LotteryDrawReq req);

    final static class LotteryDrawReq {
        public String token;
    }

    /**
     * When showAd is set, adCode names the ad. balance and amount give the result of the draw.
     */
    final static class LotteryDrawRes {
        public String title;
        public String adCode;
        public boolean showAd;
        public int balance;
        public int amount;
        public String message;
    }
}
