/*
 * Gson-kept settings for the retention popup: price texts, default package id and pay method,
 * button action and label, countdown length and cancel text.
 */
package com.obbevel.mygold.buy;

import androidx.annotation.Keep;

@Keep
public class RetainModel {
    public String title;
    public String oldPrice;
    public String reductionPrice;
    public String newPrice;
    public int default_package_id;// vip价格id
    public String pay_method;// Alipay,Wechat
    public String action;
    public String button;
    public int countdown;
    public String dialog_cancel_text;
}
