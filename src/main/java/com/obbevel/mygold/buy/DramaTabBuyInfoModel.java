/*
 * Model of the tab offer. The buttons list starts out empty, while items has no initial value and
 * may be null.
 */
package com.obbevel.mygold.buy;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * The tab buy offer from /payment/vip/tab-info: shown only when show is set; style picks the
 * dialog (0 none, 1 and 2 the limited-buy popups) and items the prices of the second layout.
 */
@Keep
public class DramaTabBuyInfoModel {
    public boolean show;
    public int style;
    public int time;
    public String title;
    public String title_v2;
    public String explain;
    public String click_desc;
    public String url;
    public String pay_method;
    public int default_package_id;
    public ArrayList<ButtonModel> buttons = new ArrayList<>();
    public ArrayList<BuyServiceBackend.VipPrice> items;
}
