/*
 * Opens a URL in one of two ways, chosen by a string type code. "0" starts the SDK's embedded H5
 * page through the registered H5 service, using the config's host info. "1" hands the URL to a
 * scheme callback registered by the host and logs the outcome with the config's merchant and app
 * ids. Any other type does nothing.
 */
package cjpay.h5;

import android.content.Context;

import com.android.ttcjpaysdk.base.service.CJPayServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayH5Service;
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;

import org.json.JSONObject;

import app.pay.core.AppConfig;
import app.pay.core.CJPayCallBackCenter;
import com.bytedance.sdk.empay.proguard.ui.JsonFactory;

public class H5Launcher {

    public static void openUrlByType(Context context, String type, String url, AppConfig cjPayCommonParams) {
        switch (type) {
            case "0":
                //內嵌
                ICJPayH5Service iCJPayH5Service = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
                // If no H5 service is registered, the call does nothing and reports no error.
                if (iCJPayH5Service != null) {
                    iCJPayH5Service.startH5(new H5ParamBuilder()
                            .setContext(context)
                            .setUrl(url)
                            .setTitle("")
                            .setShowTitle(true)
                            .setIsTransTitleBar("0")
                            .setStatusBarColor("#ffffff")
                            .setHostInfo(AppConfig.toHostInfo(cjPayCommonParams)));
                }
                break;
            case "1":
                //拉起客户端
                String merchantId = cjPayCommonParams == null ? "" : cjPayCommonParams.merchantId;
                String merchantAppId = cjPayCommonParams == null ? "" : cjPayCommonParams.appId;
                JSONObject jsonObject = JsonFactory.getCommonLogParams(merchantId, merchantAppId);
                try {
                    jsonObject.put("url", url);


                    // The context-aware callback is preferred over the older URL-only callback.
                    // is_register is logged as 1 only when neither callback is set, and in that
                    // case the URL is not opened at all.
                    if (CJPayCallBackCenter.getInstance().getOpenSchemeWithContextCallback() != null) {
                        //直接打开
                        CJPayCallBackCenter.getInstance().getOpenSchemeWithContextCallback().openScheme(context, url);
                        jsonObject.put("is_register", 0);
                    } else if (CJPayCallBackCenter.getInstance().getOpenSchemeCallback() != null) {
                        //兼容老接口
                        jsonObject.put("is_register", 0);
                        CJPayCallBackCenter.getInstance().getOpenSchemeCallback().openScheme(url);
                    } else {
                        jsonObject.put("is_register", 1);
                    }
                } catch (Exception e) {
                    //吞掉异常
                }
                // Both events are sent even if filling the JSON threw, so the payload may lack url
                // or is_register.
                CJPayCallBackCenter.getInstance().onMonitorEvent("wallet_rd_open_scheme", jsonObject);
                CJPayCallBackCenter.getInstance().onEvent("wallet_rd_open_scheme", jsonObject);
                break;
            default:
                break;
        }
    }

}
