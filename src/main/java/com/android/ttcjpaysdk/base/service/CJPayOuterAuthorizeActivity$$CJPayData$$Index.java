/*
 * MvpBaseLoggerActivity finds this class by the activity's simple name and calls it by reflection:
 * autoWiredData in onCreate, restoreData when saved state exists, and saveData from
 * onSaveInstanceState. All three share the key outer_pay_bean, so a saved bean returns when the
 * activity is recreated.
 */
package com.android.ttcjpaysdk.base.service;

import android.os.Bundle;

import com.android.ttcjpaysdk.integrated.counter.outerpay.authorize.ui.activity.CJPayOuterAuthorizeActivity;

import app.pay.core.PayLaunchInfo;

/**
 * Moves outerPayBean between a Bundle and the activity under the key "outer_pay_bean"; object must
 * be a Bundle and target a CJPayOuterAuthorizeActivity, or the casts throw.
 */
public class CJPayOuterAuthorizeActivity$$CJPayData$$Index {
    /**
     * Writes the field even when it is null, so the key is always present after a save.
     */
    public static void saveData(Object object, Object target) {
        ((Bundle) object).putSerializable("outer_pay_bean", ((CJPayOuterAuthorizeActivity) target).outerPayBean);
    }

    /**
     * A missing or null saved value keeps the field's current value instead of clearing it.
     */
    public static void restoreData(Object object, Object target) {
        ((CJPayOuterAuthorizeActivity) target).outerPayBean =
                (PayLaunchInfo) ((Bundle) object).getSerializable("outer_pay_bean") == null ?
                        ((CJPayOuterAuthorizeActivity) target).outerPayBean :
                        (PayLaunchInfo) ((Bundle) object).getSerializable("outer_pay_bean");
    }

    /**
     * Reads from the activity's launch Intent, not from the Bundle argument; a missing extra
     * leaves the field unchanged.
     */
    public static void autoWiredData(Object object, Object target) {
        // The bundle is cast but not read. The caller passes the intent's extras here, so reading
        // the intent finds the same value, and a non-Bundle argument still throws.
        Bundle bundle = (Bundle) object;
        ((CJPayOuterAuthorizeActivity) target).outerPayBean =
                (PayLaunchInfo) ((CJPayOuterAuthorizeActivity) target)
                        .getIntent().getSerializableExtra("outer_pay_bean") == null ?
                        ((CJPayOuterAuthorizeActivity) target).outerPayBean :
                        (PayLaunchInfo) ((CJPayOuterAuthorizeActivity) target)
                                .getIntent().getSerializableExtra("outer_pay_bean");
    }
}
