/*
 * Declares two GET endpoints of a second external ad API, both returning GetListRes whose data
 * list holds AdItem entries. One lists ads the user is currently playing and the other lists
 * recommended ads. The absolute URLs bypass the Retrofit base URL. Both take the same five query
 * parameters, so a caller can build platform, device identity, app id, media user id and sign once
 * and call either endpoint.
 */
package com.obbevel.mygold.service;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface YuwanServiceBackend {


    /**
     * code and msg report the outcome; data stays null when the reply omits it.
     */
    class GetListRes {
        public int code;
        public String msg;

        public List<YuwanServiceBackend.AdItem> data;
    }

    class AdItem {
        /*广告分类id*/
        public int advertCateId;
        /*奖励币名称*/
        public String mediaCurrencyName;
        /*已领取的奖励数量*/
        public String userReceivedReward;
        /*应用名称*/
        public String adName;
        /*图标*/
        public String appIcon;
        /*应用大小*/
        public String packageSize;
        /*推广标题*/
        public String promoteTitle;
        /*推广图片*/
        public String promotePic;
        /*肖像图片*/
        public String portraitPic;
        /*开始时间*/
        public String startTime;
        /*结束时间*/
        public String endTime;
        /*是否支持android10*/
        public int supportAndroidTen;
        /*是否在玩*/
        public boolean isPlaying;
        /*均值*/
        public String avgReward;
        public int stageId;
        public int stageNum;
        /*总奖励*/
        public String taskTotalReward;
    }


    /**
     * atends and getList share one signature and one reply type and differ only in path. The three
     * int parameters are always sent, and a null String is left out.
     */
    @GET("https://yuwanapi.xinliangxiang.com/v2/advert-list/playing")
    Call<YuwanServiceBackend.GetListRes> atends(@Query("platform") int platform,
                                                @Query("deviceIdentity") String deviceIdentity,
                                                @Query("appId") int appId,
                                                @Query("mediaUserId") int mediaUserId,
                                                @Query("sign") String sign);

    @GET("https://yuwanapi.xinliangxiang.com/v2/advert-list/recommend")
    Call<YuwanServiceBackend.GetListRes> getList(@Query("platform") int platform,
                                                 @Query("deviceIdentity") String deviceIdentity,
                                                 @Query("appId") int appId,
                                                 @Query("mediaUserId") int mediaUserId,
                                                 @Query("sign") String sign);
}
