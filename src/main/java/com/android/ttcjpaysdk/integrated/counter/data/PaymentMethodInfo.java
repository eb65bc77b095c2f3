/*
 * Holds one payment-method row as public, mutable fields. Strings default to empty and
 * voucher_info to an empty object, so most reads need no null check; is_sign_withholding is a
 * boxed Boolean and can hold null. The two status checks compare exact strings, so any other
 * status, such as "" or "0", is neither available nor inactive.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.CJPayObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of the cashier's payment-method lists (balance, a bound card, adding a card, ...):
 * paymentType names the kind ("balance", "quickpay", "addcard", "addnormalcard", ...); status "1"
 * is a usable method, "2" a card still to be activated. The tt_ fields fill the merged header row.
 */
public class PaymentMethodInfo implements CJPayObject, Serializable {
    public String paymentType = "";
    public String status = "";
    public String title = "";
    public String sub_title = "";
    public String sub_title_icon = "";
    public String mark = "";
    public String icon_url = "";
    public String card_no = "";
    public String tt_title = "";
    public String tt_sub_title = "";
    public String tt_sub_title_icon = "";
    public String tt_mark = "";
    public String tt_icon_url = "";
    public boolean isChecked;
    public boolean isLoading;
    public boolean isShowLoading;
    public boolean is_hide_merge_guide_section;
    public Boolean is_sign_withholding = false;
    public VoucherInfo voucher_info = new VoucherInfo();
    public int index;
    public String front_bank_code = "";
    public String identity_verify_way = "";
    public String card_add_ext = "";
    public String card_type_name = "";
    public ArrayList<String> voucher_msg_list = new ArrayList<>();
    public String standardRecDesc = "";
    public String standardShowAmount = "";

    /**
     * Calls "1".equals(status) rather than status.equals, so a null status gives false instead of
     * throwing.
     */
    public boolean isCardAvailable() {
        return "1".equals(status);
    }

    /**
     * "2" is the only inactive value, and a row can never be both available and inactive.
     */
    public boolean isCardInactive() {
        return "2".equals(status);
    }

    public static class VoucherInfo implements CJPayObject, Serializable {
        public String vouchers_label = "";
    }
}
