/*
 * Returns the common H5 parameter map for a merchant by passing the context and merchant id to
 * ScreenUtils.buildParamsMap with its flag set to true.
 */
package cjpay.h5;

import android.content.Context;

import java.util.Map;

import com.bytedance.sdk.empay.proguard.ui.ScreenUtils;

public class H5CommonParams {

    public static Map<String, String> getCommonParams(Context context, String merchantId) {
        return ScreenUtils.buildParamsMap(context, merchantId, true);
    }
}
