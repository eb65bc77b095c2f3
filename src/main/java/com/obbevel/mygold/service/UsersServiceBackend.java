/*
 * Declares Retrofit endpoints for account work: WeChat or device login, mobile verification and
 * binding, real-name checks and contract signing, account deletion, a device token update and a
 * message list. It also declares the plain request and response classes these endpoints carry.
 * Relative paths resolve against the base URL of the Retrofit instance. @Body objects are
 * serialized by that instance's converter, while several calls send their values as URL query
 * parameters instead.
 */
package com.obbevel.mygold.service;

import com.obbevel.mygold.my.MessageModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UsersServiceBackend {

    /**
     * Shared body of changeWx and loginWithWechat, so both endpoints receive the same four fields.
     */
    final class LoginRequest {
        public String code;
        public String ver;
        public boolean force;
        public String wxAppId;

        public LoginRequest(String code, String ver, boolean force, String wxAppId) {
            this.code = code;
            this.ver = ver;
            this.force = force;
            this.wxAppId = wxAppId;
        }
    }
    final class RealNameRequest {
        public String name;
        public String cardno;
        public String mobile;
        public String code;

        public RealNameRequest(String name, String cardno, String mobile, String code) {
            this.name = name;
            this.cardno = cardno;
            this.mobile = mobile;
            this.code = code;
        }
    }

    /**
     * Returned by both realNameRequest and realNameGongmaoRequest. A primitive field that the
     * reply does not set keeps its Java default of 0 or false.
     */
    final class RealNameResponse {
        public int status;
        public String message;
        public boolean idcard_valid;
        public boolean mobile_valid;
    }

    final class Faq {
        public String question;
        public String answer;
        public String icon;
        public int iconId;
        public String action;
        /**
         * Starts at -1 rather than 0. An instance created through the default constructor whose
         * data lacks this field can therefore be told apart from one carrying type 0.
         */
        public int itemViewType = -1;
        public String param0;
        public String param1;
        public String isShowRed;
        public int groupNum;
    }


    final class UpdateAliYuncengRequest {
        public String deviceToken;
    }

    final class SendCodeRequest {
        public String mobile;

        public SendCodeRequest(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * Sends the mobile number in a JSON body and reads the reply as BindMobileResponse, the same
     * type bindMobile returns.
     */
    @POST("/users/send-code")
    Call<UsersServiceBackend.BindMobileResponse> sendCode(@Body UsersServiceBackend.SendCodeRequest body);

    /**
     * Unlike sendCode, the mobile number travels as a query parameter on the POST rather than in a
     * body, yet the reply uses the same BindMobileResponse shape.
     */
    @POST("/gongmao/send-codeV2")
    Call<UsersServiceBackend.BindMobileResponse> sendGongmaoCode(@Query("mobile") String mobile);

    /**
     * Returned by both login calls and by changeWx. One reply carries session data (token, uid),
     * tab settings, a Faq list and VIP display text together.
     */
    final class LoginResponse {
        public boolean success;
        public boolean isNew;
        public String exp;     /*经验值*/
        public String rmb;       /*余额*/
        public String error;      /*若登录失败, 会有error*/
        public String token;

        public String wechat;
        public String avatar;
        public String uid;

        public String wxOpenId;
        public boolean isVip;

        public String defaultTab;
        public List<String> tabs;

        public List<Faq> list;


        public String message;

        public String author;
        public String desc;
        public String title;
        public String button;
        public String action;
        public String param1;
        public String param0;
        public String vipTips;

        /*会员信息*/
        public boolean show;
        public String vipTime;
        public ArrayList<String> subTitleList;

        public boolean export_need_vip;

        public String cmGameAccount;

        public String mobile;
        public String accountType;
        public String fromPage;
        public String loginType;

    }

    /**
     * The constructor takes (mobile, code), which is the reverse of the field declaration order,
     * so callers must pass the mobile number first.
     */
    final class BindMobileRequest {
        public BindMobileRequest(String mobile, String code) {
            this.code = code;
            this.mobile = mobile;
        }

        public String code;
        public String mobile;
    }

    final class BindMobileResponse {
        public boolean success;
        public String error;
        public String message;
    }

    @POST("/users/update-wechat ")
    Call<LoginResponse> changeWx(@Body UsersServiceBackend.LoginRequest body);

    @POST("/users/login-with-wechat-v3")
    Call<LoginResponse> loginWithWechat(@Body UsersServiceBackend.LoginRequest body);

    /**
     * Sends an empty POST; the method itself supplies no parameter or body.
     */
    @POST("/users/login-with-device")
    Call<LoginResponse> loginWithDevice();

    @POST("/users/bind-mobile")
    Call<BindMobileResponse> bindMobile(@Body BindMobileRequest body);

    /**
     * With Call<Void> the response body is discarded, so callers learn the outcome only from the
     * HTTP status.
     */
    @POST("/users/ali-yunceng")
    Call<Void> updateAliYunceng(@Body UpdateAliYuncengRequest body);

    @POST("/users/delete")
    Call<Void> deleteUser();

    /*实名认证与签约*/
    @POST("/editprofile/idcard-info")
    Call<RealNameResponse> realNameRequest(@Body RealNameRequest body);

    /**
     * All five values are sent as query parameters on a POST. Retrofit leaves any null String
     * argument out of the URL.
     */
    @POST("/gongmao/employee/signContract")
    Call<RealNameResponse> realNameGongmaoRequest(@Query("captcha") String captcha, @Query("templateId") String templateId, @Query("identity") String identity, @Query("name") String name, @Query("mobile") String mobile);

    /**
     * Expects the reply to deserialize into a list of MessageModel.
     */
    @GET("/payment/autopay_message/public")
    Call<ArrayList<MessageModel>> getMessageList();
}
