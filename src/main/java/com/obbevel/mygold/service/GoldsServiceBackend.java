/*
 * Retrofit calls for the gold account and withdrawals. Together they cover the current balance,
 * two ways of paging the order history and the list of withdrawal options. The withdraw call takes
 * the rmb amount and privilege taken from a WithdrawConfigItem. WithdrawResponse reports success,
 * a message, a login-required flag and goRate.
 */
package com.obbevel.mygold.service;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GoldsServiceBackend {
    @GET("/golds/account")
    Call<AccountInfo> getAccountInfo();

    /**
     * Paging uses a start offset and a page size. For example, start=20&size=20 asks for the third
     * page of twenty.
     */
    @GET("/golds/orders")
    Call<List<Order>> getOrders(@Query("start") int start, @Query("size") int size);

    /**
     * Same paging as getOrders, with an extra type filter. The reply wraps the orders with
     * balance, identity and id-card prompts.
     */
    @GET("/golds/orders-v2")
    Call<GetOrdersV2Res> getOrdersV2(@Query("start") int start, @Query("size") int size, @Query("type") String type);

    @GET("/golds/withdraw/config")
    Call<WithdrawConfig> getWithdrawConfig();

    /**
     * A POST with no body, where rmb and privilege are sent as query parameters. They are expected
     * to come from the chosen WithdrawConfigItem.
     */
    @POST("/golds/withdraw/orders-v3")
    Call<WithdrawResponse> withdraw(@Query("rmb") int rmb, @Query("privilege") String privilege);

    public final static class AccountInfo {
        public int golds;
        public String note;
        public int rmb;
    }

    /**
     * The string and amount defaults keep the list rows non-null when the server leaves keys out.
     */
    public final static class Order {
        public String createdTime = "";
        public String desc = "";
        public int amount = 0;
        public int status;
        public int ttl;
        public String button;
        public String action;
        public String amountText;
    }

    /**
     * The summary strings default to "" so they can be shown directly, while mobile and the auth
     * fields stay null when absent.
     */
    public class GetOrdersV2Res {
        public String name = "";
        public String balance = "";
        public String note = "";
        public String total = "";
        public List<Order> orders;
        public String mobile;
        public String realNameAuthGrant;
        public String realNameAuthDesc;
        /**
         * When requireIdcard is true, the two idcardNotice fields supply the prompt text and
         * button label.
         */
        public boolean requireIdcard;
        public String idcardNotice;
        public String idcardNoticeButton;
    }

    /**
     * enable marks whether this option can be chosen. The action, mpConfig and param0 fields tell
     * the caller what to do when the option needs an extra step.
     */
    public final static class WithdrawConfigItem {
        public String title;
        public String type;
        public String desc;
        public int rmb;
        public String note;
        public int flag;
        public String flagText;
        public String rmbText;
        public String privilege;
        public boolean enable;

        public boolean requestFollowMp;

        public String action;
        public String mpConfig;

        public String param0;
    }

    /**
     * Two option groups: the first list and a second channel, whose own name, image and flag are
     * described by the fields ending in 2.
     */
    public final static class WithdrawConfig {
        public String username;
        public String avatar;
        public String note;
        public String rmb;
        public String golds;
        public List<WithdrawConfigItem> items;

        public String channel;
        public String channel2;
        public String name2;
        public String image2;
        public String flag2;
        public List<WithdrawConfigItem> items2;
    }

    /**
     * requireLogin lets the caller tell a failure caused by a missing login apart from other
     * failures that report only message.
     */
    public final static class WithdrawResponse {
        public boolean success;
        public String message;
        public boolean requireLogin;
        public int goRate;
    }
}
