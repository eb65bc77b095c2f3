/*
 * Declares two GET endpoints of an external ad-wall API, both parsed into GetListRes with its list
 * of AdItem. One returns ads the device has acted on and the other returns quick-earn ads. The
 * URLs are absolute, so Retrofit bypasses the app's base URL and calls that host directly. Each
 * call passes device identifiers, the app id, a signature, a key code and paging values, and
 * results are fetched page by page through page and pagesize.
 */
package com.obbevel.mygold.service;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface XianwanServiceBackend {


    /**
     * status, msg and info describe the outcome; list is null when the reply carries no list.
     */
    class GetListRes {
        public int status;
        public String msg;
        public String info;
        public int ptype;
        public String current_timestamp;

        public List<XianwanServiceBackend.AdItem> list;
    }

    /**
     * Money and time values mix types: longMoney and stoptimsec are ints, while showmoney,
     * earnmoney, playtime and stoptime are strings. Callers must parse the strings before doing
     * arithmetic.
     */
    class AdItem {
        public String adname;
        public String adid;
        public String appsize;
        public String adlink;
        public int adtype;
        public String ustatus;
        public String adnamecut;
        public String imgurl;
        public int longMoney;
        public String intro;
        public String magnitude;
        public int stoptimsec;
        public String playtime;
        public String showmoney;
        public String unit;
        public String earnmoney;
        public String pagename;
        public String playinfo;
        public String regtime;
        public String first_des;
        public String issue;
        public String trialinfo;
        public String starttime;
        public String stoptime;
    }

    /**
     * Differs from getQuickEarnList only in its path and the extra adtype filter. page and
     * pagesize are ints and so are always sent, while a null String argument is dropped from the
     * query.
     */
    @GET("https://h5.17xianwan.com/adwall/api/myActionAdList")
    Call<GetListRes> attends(@Query("ptype") String ptype,
                             @Query("deviceid") String deviceid,
                             @Query("androidosv") String androidosv,
                             @Query("msaoaid") String msaoaid,
                             @Query("appid") String appid,
                             @Query("appsign") String appsign,
                             @Query("xwversion") String xwversion,
                             @Query("keycode") String keycode,
                             @Query("adtype") String adtype,
                             @Query("page") int page,
                             @Query("pagesize") int pagesize

    );

    /**
     * Takes the same parameters as attends except adtype, so a caller can reuse one set of signed
     * device values for both lists.
     */
    @GET("https://h5.17xianwan.com/adwall/api/quickEarnList")
    Call<GetListRes> getQuickEarnList(@Query("ptype") String ptype,
                                      @Query("deviceid") String deviceid,
                                      @Query("androidosv") String androidosv,
                                      @Query("msaoaid") String msaoaid,
                                      @Query("appid") String appid,
                                      @Query("appsign") String appsign,
                                      @Query("xwversion") String xwversion,
                                      @Query("keycode") String keycode,
                                      @Query("page") int page,
                                      @Query("pagesize") int pagesize
    );
}
