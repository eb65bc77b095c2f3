/*
 * Builds ad request parameters by adding a request id, density-scaled width and height and the
 * version to the base JSON, then copying custom parameters over it. The base object is changed in
 * place and also kept as mergedParams.
 */
package com.baidu.mobads.cpu.internal.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.cpu.internal.util.DeviceInfo;
import com.baidu.mobads.cpu.internal.util.DisplayUtils;
import com.baidu.mobads.cpu.internal.util.PhoneInfo;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import support.common.base.core.helper.ViewHelper;

public class RequestParamsBuilder {

    public Context context;

    public JSONObject mergedParams;
    public JSONObject extraParams; // diy params

    public RequestParamsBuilder(Context context) {
        this.context = context;
    }

    /**
     * 拼装request参数，并将自定义参数合并到基础参数中
     * @param baseRequestParams 广告位id、尺寸等基础参数
     * @param diyParams 自定义参数，可为空
     */
    public void fillParams(JSONObject baseRequestParams, JSONObject diyParams) {

        if (diyParams == null) { // may be null
            diyParams = new JSONObject();
        }
        HashMap<String, String> dataMap = ViewHelper.toParamMap(baseRequestParams);

        final String adPlacementId = baseRequestParams.optString("apid");
        final String adFrameW = baseRequestParams.optString("w");
        final String adFrameH = baseRequestParams.optString("h");
        final String adVersion = baseRequestParams.optString("adtv");

        // The request id is a digest of both device identifiers, the placement id and the current
        // time in milliseconds.
        dataMap.put("req_id", ViewHelper.digest(
                PhoneInfo.INSTANCE.getIdentifier(context)
                        + DeviceInfo.INSTANCE.getIdentifier(context)
                        + adPlacementId
                        + System.currentTimeMillis()));

        if (!TextUtils.isEmpty(adFrameW)) {
            // Width and height are converted from pixels by density and truncated, e.g. w "1080"
            // at density 3.0 gives lw "360"; a non-numeric value throws NumberFormatException out
            // of fillParams, since this runs before the try.
            dataMap.put("lw", (int) (Integer.parseInt(adFrameW)
                    / DisplayUtils.getDensity(context)) + "");
        }
        if (!TextUtils.isEmpty(adFrameH)) {
            dataMap.put("lh", (int) (Integer.parseInt(adFrameH)
                    / DisplayUtils.getDensity(context)) + "");
        }

        if (!TextUtils.isEmpty(adVersion)) {
            dataMap.put("adtv", adVersion);
        }

        // 自定义参数放在最后
        try {
            // Only these four keys are written back into the base object.
            for (String key : new String[]{"req_id", "lw", "lh", "adtv"}) {
                if (dataMap.containsKey(key)) {
                    baseRequestParams.put(key, dataMap.get(key));
                }
            }
            extraParams = diyParams;
            Iterator<?> it = diyParams.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                // Custom keys overwrite base keys of the same name, including the four just
                // written.
                baseRequestParams.put(key, diyParams.opt(key));
            }

            // mergedParams is set only when every put succeeded; after an exception the base
            // object may already be partly updated.
            mergedParams = baseRequestParams;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
