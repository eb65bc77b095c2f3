/*
 * Model of the discount offer, read by DiscountLookAdDialog. There its title, title2, button,
 * pay_method and default_package_id fill the popup and build the pay request. action starts as
 * "buy", so an answer that sets no action still navigates to the purchase.
 */
package com.obbevel.mygold.buy;

import androidx.annotation.Keep;

import com.obbevel.mygold.drama.DramaItem;

import java.util.ArrayList;

/**
 * The discount offer from /payment/vip/discount: shown only when show is set. banner names the
 * dramas to advertise; once they are loaded, translateModel puts the full items in their place.
 */
@Keep
public class DiscountDialogModel {
    public boolean show;
    public String title;
    public String title2;
    public String button;
    public String button_desc;
    public String action = "buy";
    public String pay_method;
    public int default_package_id;
    public int time;
    public boolean show_ad;
    public String ad_button;
    public ArrayList<DramaItem> banner = new ArrayList<>();

    /**
     * A null banner gives a new empty list, and adding to that list does not change the model.
     */
    public ArrayList<DramaItem> getDramaItemFromBanner() {
        return banner == null ? new ArrayList<>() : banner;
    }

    public void translateModel(ArrayList<DramaItem> dramas) {
        // A null or empty list is ignored, so the banner from the server stays in place.
        if (dramas != null && !dramas.isEmpty()) {
            banner = dramas;
        }
    }
}
