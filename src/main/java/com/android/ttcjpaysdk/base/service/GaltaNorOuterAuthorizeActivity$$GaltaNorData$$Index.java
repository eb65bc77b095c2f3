package com.android.ttcjpaysdk.base.service;

import android.os.Bundle;

import com.android.ttcjpaysdk.integrated.counter.outerpay.authorize.ui.activity.GaltaNorOuterAuthorizeActivity;

import app.pay.core.PayLaunchInfo;

/**
 * Moves outerPayBean between a Bundle and the activity under the key "outer_pay_bean"; object must
 * be a Bundle and target a GaltaNorOuterAuthorizeActivity, or the casts throw.
 */
public class GaltaNorOuterAuthorizeActivity$$GaltaNorData$$Index {
    public static void saveData(Object object, Object target) {
        ((Bundle) object).putSerializable("outer_pay_bean", ((GaltaNorOuterAuthorizeActivity) target).outerPayBean);
    }

    /**
     * A missing or null saved value keeps the field's current value instead of clearing it.
     */
    public static void restoreData(Object object, Object target) {
        ((GaltaNorOuterAuthorizeActivity) target).outerPayBean =
                (PayLaunchInfo) ((Bundle) object).getSerializable("outer_pay_bean") == null ?
                        ((GaltaNorOuterAuthorizeActivity) target).outerPayBean :
                        (PayLaunchInfo) ((Bundle) object).getSerializable("outer_pay_bean");
    }

    /**
     * Reads from the activity's launch Intent, not from the Bundle argument; a missing extra
     * leaves the field unchanged.
     */
    public static void autoWiredData(Object object, Object target) {
        Bundle bundle = (Bundle) object;
        ((GaltaNorOuterAuthorizeActivity) target).outerPayBean =
                (PayLaunchInfo) ((GaltaNorOuterAuthorizeActivity) target)
                        .getIntent().getSerializableExtra("outer_pay_bean") == null ?
                        ((GaltaNorOuterAuthorizeActivity) target).outerPayBean :
                        (PayLaunchInfo) ((GaltaNorOuterAuthorizeActivity) target)
                                .getIntent().getSerializableExtra("outer_pay_bean");
    }
}
