/*
 * Purchase request that the dialogs serialize with Gson; @Keep preserves these field names for the
 * JSON.
 */
package com.obbevel.mygold.buy;

import androidx.annotation.Keep;

@Keep
public class PayModel {
    public String pay_mode;
    public int package_id;
    public String from;// 触发购买页面的页面名称

    public PayModel(String pay_mode, int package_id, String from) {
        this.pay_mode = pay_mode;
        this.package_id = package_id;
        this.from = from;
    }
}
