/*
 * Parses a payment response into flat string fields. It reads pay_way, sdk_info and trade_info
 * from the "data" object; several sdk_info keys are tried in snake_case first and then in their
 * compact spelling. When both objects exist, it also builds signString from the sorted trade
 * fields plus the sdk sign. The two check methods test whether the fields one channel needs are
 * present.
 */
package pay.sdk;

import android.text.TextUtils;

import paycommon.ParamPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PayInfo {
    public String sign;

    public String packageValue;
    public String appId;
    public String partnerId;
    public String prepayId;
    public String timestamp;
    public String nonceStr;
    public String url;
    public String signString;
    public String orderInfo;
    public String signType;
    public String appIdSource;
    public String fromHtml;

    // tt
    public String ttSign;
    public String callBackUrl;

    public int payWay;
    public String ttSignType;



    /**
     * Never throws and never returns null: malformed JSON or a missing "data" object gives a
     * PayInfo whose strings are null and whose payWay is 0.
     */
    public static PayInfo parse(String s) {
        PayInfo payInfo = new PayInfo();
        JSONObject sdk = null;
        JSONObject trade = null;
        try {
            JSONObject data = new JSONObject(s);
            data = data.optJSONObject("data");
            if (data == null) {
                return payInfo;
            }
            sdk = data.optJSONObject("sdk_info");
            trade = data.optJSONObject("trade_info");
            // getInt throws when pay_way is not numeric; the catch below then returns with every
            // sdk field unset.
            if (data.has("pay_way")) {
                payInfo.payWay = data.getInt("pay_way");
            }

            if (sdk != null) {
                payInfo.sign = sdk.optString("sign");
                payInfo.packageValue = sdk.optString("package");
                payInfo.timestamp = sdk.optString("timestamp");

                // optString returns "" for an absent key, so the compact spelling is tried
                // whenever the snake_case key is missing or empty.
                payInfo.partnerId = sdk.optString("partner_id");
                if (TextUtils.isEmpty(payInfo.partnerId)) {
                    payInfo.partnerId = sdk.optString("partnerid");
                }
                payInfo.appId = sdk.optString("app_id");
                if (TextUtils.isEmpty(payInfo.appId)) {
                    payInfo.appId = sdk.optString("appid");
                }
                payInfo.prepayId = sdk.optString("prepay_id");
                if (TextUtils.isEmpty(payInfo.prepayId)) {
                    payInfo.prepayId = sdk.optString("prepayid");
                }
                payInfo.nonceStr = sdk.optString("nonce_str");
                if (TextUtils.isEmpty(payInfo.nonceStr)) {
                    payInfo.nonceStr = sdk.optString("noncestr");
                }
                payInfo.signType = sdk.optString("sign_type");
                payInfo.orderInfo = sdk.optString("order_info");
                payInfo.url = sdk.optString("url");
                // Reads only "appid", unlike appId, which prefers "app_id".
                payInfo.appIdSource = sdk.optString("appid");
                payInfo.fromHtml = sdk.optString("from_html");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return payInfo;
        }

        try {
            if (trade != null) {
                payInfo.ttSign = trade.optString("tt_sign");
                payInfo.callBackUrl = trade.optString("call_back_url");
                // Whenever trade_info exists, its "way" overrides the top-level pay_way, and it
                // defaults to 1 when that key is absent.
                payInfo.payWay = trade.optInt("way", 1);
                payInfo.ttSignType = trade.optString("tt_sign_type");
            }

            if (sdk != null && trade != null) {

                List<ParamPair> kvs = new ArrayList<>();
                // Works on a copy, so removing the tt_ keys leaves the parsed trade_info
                // unchanged.
                trade = new JSONObject(trade.toString());
                // The sdk sign is added under key "sign"; if trade_info also has a "sign" key,
                // both pairs appear.
                kvs.add(new ParamPair("sign", payInfo.sign));
                trade.remove("tt_sign");
                trade.remove("tt_sign_type");
                Iterator<String> iter = trade.keys();
                while (iter.hasNext()) {
                    String k = iter.next();
                    // Keys are lowercased, and non-string values are taken in their string form.
                    kvs.add(new ParamPair(k.toLowerCase(), trade.optString(k, "")));
                }
                // String.compareTo orders by char value; the sort is stable, so duplicate keys
                // keep the order in which they were added.
                Collections.sort(kvs, new Comparator<ParamPair>() {
                    @Override
                    public int compare(ParamPair paramPair, ParamPair t1) {
                        return paramPair.getKey().compareTo(t1.getKey());
                    }
                });

                // Example: sign "S" and trade {"b":"2","A":"1"} give "a=1&b=2&sign=S"; values are
                // neither escaped nor encoded.
                StringBuilder sb = new StringBuilder();
                boolean first = true;
                for (ParamPair kv : kvs) {
                    if (!first) {
                        sb.append("&");
                    }
                    sb.append(kv.getKey());
                    sb.append("=");
                    sb.append(kv.getValue());
                    first = false;
                }
                payInfo.signString = sb.toString();
            }
        } catch (Throwable e) {
            // A failure here keeps the fields from the first block, but signString may stay null.
            e.printStackTrace();
        }

        return payInfo;
    }

    /**
     * True when any of the six fields is null or empty.
     */
    public boolean isWxInfoMissing() {
        return appId == null || partnerId == null || prepayId == null || nonceStr == null || timestamp == null || sign == null
                || appId.isEmpty() || partnerId.isEmpty() || prepayId.isEmpty() || nonceStr.isEmpty() || timestamp.isEmpty() || sign.isEmpty();
    }

    /**
     * True when url or sign is null or empty.
     */
    public boolean isUrlInvalid() {
        return url == null || sign == null || url.isEmpty() || sign.isEmpty();
    }
}
