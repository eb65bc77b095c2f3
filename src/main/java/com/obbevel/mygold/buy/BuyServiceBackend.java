/*
 * Retrofit interface for the VIP purchase calls, with nested classes giving the shapes of their
 * answers. Each method returns a Call that the caller runs or enqueues. Every path starts with a
 * slash, so Retrofit resolves it against the host of the base URL and drops any path on that URL.
 * Order carries out_trade_no and type, the same two values orderStatus sends, which ties a created
 * order to its later status checks. @Keep stops code shrinking from renaming or removing the
 * nested classes and their fields, so their names stay as written for reflection-based JSON
 * binding.
 */
package com.obbevel.mygold.buy;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * VIP purchase API: the offer, orders and their status. Payment itself happens in Alipay, WeChat
 * or the drama SDK; the server confirms an order through orderStatus.
 */
public interface BuyServiceBackend {

    /**
     * Loads the whole offer in one answer: the price list, the default package and the optional
     * discount-dialog fields of Buy.
     */
    @GET("/payment/vip/info")
    Call<Buy> info2();

    /**
     * Both values travel as query parameters, not as a request body, even though this is a POST.
     */
    @POST("/payment/order/create")
    Call<Order> createOrder(@Query("pay_mode") String payMode, @Query("package_id") int packageId);

    /**
     * Takes the out_trade_no and type strings that an Order carries.
     */
    @GET("/payment/order/status")
    Call<Order> orderStatus(@Query("out_trade_no") String outTradeNo, @Query("type") String type);

    /**
     * With Call<Void> there is no body to read, so only whether the call succeeded can be checked.
     */
    @POST("/payment/order/notify")
    Call<Void> notifyPaySuccess(@Query("package_id") int packageId, @Query("out_trade_no") String outTradeNo, @Query("order_id") String orderId);

    @GET("/payment/orders")
    Call<ArrayList<PayStatus>> orders();

    /**
     * Same path as requestTabBuyInfoV3; the two differ only in the query key they send, from here
     * and tab there.
     */
    @GET("/payment/vip/tab-info")
    Call<DramaTabBuyInfoModel> requestTabBuyInfo(@Query("from") String from);

    @GET("/payment/vip/tab-info")
    Call<DramaTabBuyInfoModel> requestTabBuyInfoV3(@Query("tab") String tabType);

    /**
     * The answer is a DiscountDialogModel, and the dialog is shown only if its show flag is set.
     */
    @GET("/payment/vip/discount")
    Call<DiscountDialogModel> requestBuyDialogData();

    @Keep
    class VipPrice {
        public int id;
        public String desc;
        public String price;
        public String old_price;
        public String mask;
        public boolean select;
        public String explain;
        public String click_desc;
        public String agreement_desc_huawei;
        public List<String> pay_methodV2;
    }

    @Keep
    class Buy {
        public String title;
        public String title_v2;
        public long countdown;
        public ArrayList<VipPrice> VipPrices;
        public ArrayList<String> subTitleList;
        public int default_package_id;
        public boolean show_pay;
        public String action;
        public String button;
        public String url;
        public String agreement_url;
        public boolean show_dialog;
        public String dialog_title;
        public String dialog_price;
        public String dialog_discount_price;
        public String dialog_new_price;
        public int dialog_package_id;
        public String dialog_pay_method;
        public int dialog_countdown;
        public String dialog_cancel_text;
        public String dialogAction;
    }

    @Keep
    class Order {
        public String out_trade_no;
        public String type;
        public String sign;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String csj_order_info;
        public boolean stauts;
        public String title;
        public String desc;
        public String message;
        public String button;
        public String action;
    }

    @Keep
    class PayStatus {
        public String out_trade_no;
        public String desc;
        public String prices;
        public String time;
        public String pay_status;
    }

    @Keep
    class alipay_response {
        public AppPayResponse alipay_trade_app_pay_response;
    }

    @Keep
    class AppPayResponse {
        public String out_trade_no;
    }
}
