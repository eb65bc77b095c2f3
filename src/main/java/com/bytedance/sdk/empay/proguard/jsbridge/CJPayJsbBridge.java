/*
 * Answers calls from a payment web page: each @JsbMethod method is called by that name with
 * arguments bound from its @JsbParam names. Each handler does its work through the presenter,
 * services fetched from CJPayServiceManager, the CJPayCallBackCenter singleton or events on
 * CJPayEventCenter. A handler that takes a JsbCallback answers through sendResponse, often later
 * from a service callback and on some paths not at all. Almost every handler then reports its name
 * and raw arguments to WebEventReporter, together with the presenter's current url, app id and
 * merchant id. activity and presenter are shared by all handlers and cleared by release().
 */
package com.bytedance.sdk.empay.proguard.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.android.ttcjpaysdk.base.h5.CJPayH5Activity;
import com.android.ttcjpaysdk.base.service.CJPayServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayAliPaymentService;
import com.android.ttcjpaysdk.base.service.ICJPayAlipayAuthService;
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;
import com.android.ttcjpaysdk.base.service.ICJPayCounterService;
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService;
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintStateCallback;
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintSwitchCallback;
import com.android.ttcjpaysdk.base.service.ICJPayFrontMyBankCardService;
import com.android.ttcjpaysdk.base.service.ICJPayH5Service;
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedCounterService;
import com.android.ttcjpaysdk.base.service.ICJPayLoginService;
import com.android.ttcjpaysdk.base.service.ICJPayOCRService;
import com.android.ttcjpaysdk.base.service.ICJPayRealNameAuthService;
import com.android.ttcjpaysdk.base.service.ICJPayRechargeService;
import com.android.ttcjpaysdk.base.service.ICJPayServiceRetCallBack;
import com.android.ttcjpaysdk.base.service.ICJPayThirdPartyPaymentService;
import com.android.ttcjpaysdk.base.service.ICJPayWithdrawService;
import com.android.ttcjpaysdk.base.service.bean.CJPayProcessInfoBean;
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;
import com.android.ttcjpaysdk.ttcjpayapi.IGeneralPay;
import com.android.ttcjpaysdk.ttcjpayapi.IH5PayCallback;
import com.android.ttcjpaysdk.ttcjpayapi.ITTCJPayPhoneCarrierService;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayAlipayAuthCallback;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayDoFaceLive;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNameAuthCallback;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNamePasswordCallback;
import com.bytedance.sdk.empay.proguard.experiment.ExperimentValue;
import com.bytedance.sdk.empay.proguard.experiment.SettingsReader;
import com.bytedance.sdk.empay.proguard.ui.JsonFactory;
import com.bytedance.sdk.empay.proguard.ui.ScreenUtils;
import com.bytedance.sdk.empay.proguard.ui.ThreadUtils;
import com.bytedance.sdk.empay.proguard.ui.TransitionAnimUtils;
import com.bytedance.sdk.empay.proguard.webbridge.JsonCallback;
import com.bytedance.sdk.empay.proguard.webbridge.ModalUrlBuilder;
import com.bytedance.sdk.empay.proguard.webbridge.PendingRequestStore;
import com.bytedance.sdk.empay.proguard.webbridge.PrefetchManager;
import com.bytedance.sdk.empay.proguard.webbridge.WebEventReporter;
import com.alralin.empay.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import bridge.JsbCallback;
import bridge.JsbResponse;
import app.pay.core.AppConfig;
import app.pay.core.CJPayCallBackCenter;
import crypto.JsbCrypto;
import device.DeviceInfoReporter;
import event.BindCardOpenAccountEvent;
import event.BindNewCardEvent;
import app.cjpay.event.CardActivationEvent;
import event.CloseFlowEvent;
import app.cjpay.event.CodeEvent;
import event.DeductionPageEvent;
import event.FinishPageEvent;
import app.cjpay.event.MapParamsEvent;
import event.OpenAccountEvent;
import event.PayAfterUseEvent;
import event.PayNewCardEvent;
import event.ResetPasswordCardEvent;
import event.ResetPasswordEvent;
import app.cjpay.event.ServiceParamsEvent;
import app.cjpay.event.ShowToastEvent;
import app.cjpay.event.TokenVerifyEvent;
import event.UnionLoginFinishEvent;
import eventbus.CJPayEventCenter;
import jsb.CallbackParam;
import jsb.JsbMethod;
import jsb.JsbParam;
import log.CJLogger;
import login.LoginCallback;
import message.NotificationEvent;
import message.TokenEvent;
import model.H5InitTime;
import model.H5Params;
import network.HttpCallback;
import network.HttpClient;
import network.StreamCallback;
import presenter.WebPresenter;
import router.PageRouter;
import router.UrlChecker;
import screen.ActivityHelper;
import utils.StringUtils;
import vip.VipManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CJPayJsbBridge {

    /**
     * Host activity used for intents, toasts, strings and permission prompts. goMerchant,
     * callHostApp, disallowCapture, prefetchData and requestWXH5Payment cast it to
     * CJPayH5Activity, so those handlers need an activity of that type.
     */
    public Activity activity;
    /**
     * Supplies the current url, app id, merchant id and host info to nearly every handler, and
     * carries out page-level actions such as closing web views, showing loading, setting titles
     * and loading urls.
     */
    public WebPresenter presenter;

    public CJPayJsbBridge(Activity activity, WebPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @JsbMethod(name = "ttcjpay.alog")
    public void alog(@JsbParam(name = "level") String level,
                     @JsbParam(name = "tag") String tag,
                     @JsbParam(name = "log") String str) {
        // An empty or null tag is what makes isOnline true for the CJLogger call.
        boolean isOnline = TextUtils.isEmpty(tag);
        // A String switch needs a non-null level; unknown levels such as "VERBOSE" are logged as
        // debug.
        switch (level) {
            case "INFO":
                CJLogger.info(tag, str, isOnline);
                break;
            case "WARN":
                CJLogger.warn(tag, str, isOnline);
                break;
            case "ERROR":
                CJLogger.error(tag, str, isOnline);
                break;
            default:
                CJLogger.debug(tag, str, isOnline);
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("tag", tag);
        params.put("log", str);
        params.put("level", level);
        // Null arguments are stored as null values, which HashMap allows, so the report shows
        // exactly what the page sent.
        WebEventReporter.report("ttcjpay.alog", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.sendNotification")
    public void sendNotification(@JsbParam(name = "data") String value, @JsbParam(name = "type") String type) {
        // The same value and type go both to the event bus and to the host observer; the observer
        // call is skipped when none is registered.
        CJPayEventCenter.INSTANCE.post(new NotificationEvent(value, type));
        if (CJPayCallBackCenter.getInstance().getObserver() != null) {
            CJPayCallBackCenter.getInstance().getObserver().onNotification(value, type);
        }
        Map<String, String> params = new HashMap<>();
        params.put("data", value);
        params.put("type", type);
        WebEventReporter.report("ttcjpay.sendNotification", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.disableDragBack")
    public void disableDragBack(@JsbParam(name = "disable") int disable) {
        // The int goes to the presenter as given, with no range check here.
        this.presenter.setDisableDragBack(disable);
        Map<String, String> params = new HashMap<>();
        params.put("disable", String.valueOf(disable));
        WebEventReporter.report("ttcjpay.disableDragBack", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.decrypt")
    public void decrypt(@CallbackParam JsbCallback cb, @JsbParam(name = "data") final String data) {
        // The work is posted to the main looper, so this method returns, and its report goes out,
        // before the page receives any response.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                // Empty data ends the posted work with no response at all.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // Turns the URL-safe Base64 characters '-' and '_' back into the standard '+' and
                // '/' before decryption.
                String decryptData = data.replace('-', '+').replace('_', '/');
                decryptData = JsbCrypto.decrypt(decryptData.replaceAll("", "="), "jsb", "jsb");
                JSONObject resultCode = new JSONObject();
                try {
                    // Here 1 means a non-empty plaintext came back and 0 means it did not. A
                    // result "abc" is sent as {"code":1,"data":{"value":"abc"}}.
                    resultCode.put("code", TextUtils.isEmpty(decryptData) ? 0 : 1);
                    JSONObject resultData = new JSONObject();
                    resultData.put("value", !TextUtils.isEmpty(decryptData) ? decryptData : "");
                    resultCode.put("data", resultData);
                    cb.sendResponse(JsbResponse.Result.success(resultCode));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The report carries an empty map, so neither the ciphertext nor the plaintext is
        // recorded.
        HashMap<String, String> params = new HashMap<>();
        WebEventReporter.report("ttcjpay.decrypt", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.encrypt")
    public void encrypt(@CallbackParam JsbCallback cb, @JsbParam(name = "data") final String data, @JsbParam(name = "public_key") final String publicKey, @JsbParam(name = "isec_key") final String isecKey) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // JsbCrypto.isIsecEnabled() picks which of the two page-supplied keys is used, and
                // the other is ignored.
                String key = JsbCrypto.isIsecEnabled() ? isecKey : publicKey;
                String encryptData = JsbCrypto.encrypt(data, key, "jsb", "");
                // An empty ciphertext, like empty input, leaves the page without any response.
                if (TextUtils.isEmpty(encryptData)) {
                    return;
                }
                JSONObject resultCode = new JSONObject();
                try {
                    // encryptData is non-empty past the check above, so code is always 0 here.
                    // This is the opposite of decrypt, which uses 1 when a value is present.
                    int code = encryptData.isEmpty() ? 1 : 0;
                    resultCode.put("code", code);
                    // The version from JsbCrypto.provider is sent alongside the ciphertext.
                    resultCode.put("version", JsbCrypto.provider.getVersion());
                    JSONObject resultData = new JSONObject();
                    resultData.put("value", !TextUtils.isEmpty(encryptData) ? encryptData : "");
                    resultCode.put("data", resultData);
                    cb.sendResponse(JsbResponse.Result.success(resultCode));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        HashMap<String, String> params = new HashMap<>();
        // As with decrypt, the report has no entries, so neither the data nor the keys are
        // recorded.
        WebEventReporter.report("ttcjpay.encrypt", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.getPhoneInfo")
    public void getPhoneInfo(@CallbackParam JsbCallback callback) {
        ITTCJPayPhoneCarrierService phoneCarrierService =
                CJPayCallBackCenter.getInstance().getPhoneCarrierService();
        // carrier is a one-element array starting as "", handed to the PhoneInfoCallback given to
        // getMaskedPhoneInfo together with the bridge, the service, the page callback and the
        // carrier name.
        String[] carrier = {""};
        if (phoneCarrierService != null) {
            String currentPhoneCarrier = phoneCarrierService.getCurrentPhoneCarrier();
            if (!TextUtils.isEmpty(currentPhoneCarrier)) {
                phoneCarrierService.getMaskedPhoneInfo(new PhoneInfoCallback(this, carrier, phoneCarrierService, callback, currentPhoneCarrier));
            } else {
                // Without a carrier service, or with an empty current carrier, the page gets
                // {"result":"0"} at once; objects from buildPhoneInfo use "1" instead.
                sendEmptyResult(callback);
            }
        } else {
            sendEmptyResult(callback);
        }
        HashMap<String, String> params = new HashMap<>();
        WebEventReporter.report("ttcjpay.getPhoneInfo", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.sendPageStatus")
    public void sendPageStatus(@CallbackParam JsbCallback cb, @JsbParam(name = "code") int code, @JsbParam(name = "url") String url, @JsbParam(name = "err_msg") String errMsg) {
        // The code, url and message go to the presenter as given, and the callback is never
        // answered.
        this.presenter.onPageStatus(code, url, errMsg);
        Map<String, String> params = new HashMap<>();
        params.put("code", String.valueOf(code));
        params.put("url", url);
        params.put("err_msg", errMsg);
        WebEventReporter.report("ttcjpay.sendPageStatus", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.showToast")
    public void showToast(@CallbackParam JsbCallback callback, @JsbParam(name = "message") String message) {
        // The toast shows on this activity; no response is sent even though a callback is passed.
        ScreenUtils.showToast(this.activity, message);
        Map<String, String> params = new HashMap<>();
        params.put("message", message);
        WebEventReporter.report("ttcjpay.showToast", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.blockNativeBack")
    public void blockNativeBack() {
        this.presenter.blockNativeBack();
        HashMap<String, String> params = new HashMap<>();
        WebEventReporter.report("ttcjpay.blockNativeBack", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.loginAPI")
    public void loginAPI(@CallbackParam JsbCallback callback,
                         @JsbParam(name = "merchant_id") String merchantId,
                         @JsbParam(name = "app_id") String appId,
                         @JsbParam(name = "tagAid") String tagAid,
                         @JsbParam(name = "loginMode") String loginMode,
                         @JsbParam(name = "loginExt") String loginExt,
                         @JsbParam(name = "track_base_params") String trackBaseParams) {
        String enter_from = "";
        String tag = "";
        try {
            // trackBaseParams supplies only page and tag; when it is not valid JSON, both stay "".
            JSONObject jsonObject = new JSONObject(trackBaseParams);
            enter_from = jsonObject.optString("page", "");
            tag = jsonObject.optString("tag", "");
        } catch (JSONException e) {
        }
        // Without a login service the handler returns before its report, so such calls are not
        // reported at all.
        ICJPayLoginService loginService = (ICJPayLoginService) CJPayServiceManager.getInstance().getIService(ICJPayLoginService.class);
        if (loginService == null) {
            return;
        }
        // The check-and-login path runs when tagAid or loginMode is empty or loginExt is null.
        // senselessLogin gets them only when all three are present. Both paths pass the static
        // AppConfig.did and AppConfig.aid and the fixed source "H5".
        if (TextUtils.isEmpty(tagAid) || TextUtils.isEmpty(loginMode) || loginExt == null) {
            // The LoginCallback bodies are empty, so nothing here sends the login outcome back to
            // the page.
            loginService.senselessCheckAndLogin(this.activity, merchantId, appId, AppConfig.did, AppConfig.aid,
                    enter_from, "H5", tag, new LoginCallback() {
                    });
        } else {
            loginService.senselessLogin(this.activity, merchantId, appId, AppConfig.did, AppConfig.aid, tagAid,
                    loginMode, loginExt, enter_from, "H5", tag, new LoginCallback() {
                    });
        }
        Map<String, String> params = new HashMap<>();
        params.put("merchant_id", merchantId);
        params.put("app_id", appId);
        params.put("tagAid", tagAid);
        params.put("loginMode", loginMode);
        params.put("loginExt", loginExt);
        params.put("track_base_params", trackBaseParams);
        WebEventReporter.report("ttcjpay.loginAPI", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.notifyOrderResult")
    public void notifyOrderResult(@JsbParam(name = "service") String service,
                                  @JsbParam(name = "data") String data,
                                  @JsbParam(name = "response") String response,
                                  @JsbParam(name = "sign") String sign,
                                  @JsbParam(name = "sign_type") String signType) {
        // With a non-empty service, only service "60" with data changes anything, by setting a
        // result code from data.status. With an empty service, response, sign and sign_type become
        // the callback info instead. Neither path notifies the host here.
        if (!TextUtils.isEmpty(service)) {
            if ("60".equals(service) && !TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.optString("status");
                    // CLOSED, REEXCHANGE, INIT, FAIL and TIMEOUT give 202, SUCCESS gives 200, and
                    // REVIEWING and PROCESSING give 201. For example, {"status":"PROCESSING"}
                    // stores 201, and any other status leaves the stored code as it was.
                    switch (status) {
                        case "CLOSED":
                        case "REEXCHANGE":
                        case "INIT":
                        case "FAIL":
                        case "TIMEOUT":
                            CJPayCallBackCenter.getInstance().setResultCode(202);
                            break;
                        case "SUCCESS":
                            CJPayCallBackCenter.getInstance().setResultCode(200);
                            break;
                        case "REVIEWING":
                        case "PROCESSING":
                            CJPayCallBackCenter.getInstance().setResultCode(201);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("response", response);
            params.put("sign", sign);
            params.put("sign_type", signType);
            sendResultToHost(params);
        }
        Map<String, String> params = new HashMap<>();
        params.put("service", service);
        params.put("data", data);
        params.put("response", response);
        params.put("sign", sign);
        params.put("sign_type", signType);
        WebEventReporter.report("ttcjpay.notifyOrderResult", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.goMerchant")
    public void goMerchant(@JsbParam(name = "service") String service,
                           @JsbParam(name = "data") String data,
                           @JsbParam(name = "response") String response,
                           @JsbParam(name = "sign") String sign,
                           @JsbParam(name = "sign_type") String signType) {
        // Same status mapping and host-info path as notifyOrderResult, except that the service
        // test uses StringUtils.isBlank. Afterwards the activity is cast to CJPayH5Activity,
        // c(true) is called on it and then onBackPressed, so the page is left before the report is
        // sent.
        if (!StringUtils.isBlank(service)) {
            if ("60".equals(service) && !TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.optString("status");
                    switch (status) {
                        case "CLOSED":
                        case "REEXCHANGE":
                        case "INIT":
                        case "FAIL":
                        case "TIMEOUT":
                            CJPayCallBackCenter.getInstance().setResultCode(202);
                            break;
                        case "SUCCESS":
                            CJPayCallBackCenter.getInstance().setResultCode(200);
                            break;
                        case "REVIEWING":
                        case "PROCESSING":
                            CJPayCallBackCenter.getInstance().setResultCode(201);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("response", response);
            params.put("sign", sign);
            params.put("sign_type", signType);
            sendResultToHost(params);
        }
        ((CJPayH5Activity) this.activity).c(true);
        ((CJPayH5Activity) this.activity).onBackPressed();
        Map<String, String> params = new HashMap<>();
        params.put("service", service);
        params.put("data", data);
        params.put("response", response);
        params.put("sign", sign);
        params.put("sign_type", signType);
        WebEventReporter.report("ttcjpay.goMerchant", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.openAppByScheme")
    public final void openAppByScheme(@CallbackParam JsbCallback callback, @JsbParam(name = "app_scheme") String scheme) {
        try {
            // The scheme is opened with ACTION_VIEW. Any exception, such as no activity handling
            // the scheme, is swallowed, and the callback is never answered.
            Intent openIntent = new Intent();
            openIntent.setData(Uri.parse(scheme));
            openIntent.setAction(Intent.ACTION_VIEW);
            activity.startActivity(openIntent);
        } catch (Exception e) {
        }
        Map<String, String> params = new HashMap<>();
        params.put("app_scheme", scheme);
        WebEventReporter.report("ttcjpay.openAppByScheme", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.pay")
    public void pay(@CallbackParam JsbCallback callback, @JsbParam(name = "data") String data) {
        try {
            // data must be a JSON object with an sdk_info object. Its appid picks the plugin, and
            // the whole data is wrapped as {"data": data} for executePay.
            JSONObject jsonObject = new JSONObject(data);
            JSONObject sdkInfo = jsonObject.optJSONObject("sdk_info");
            String pluginId = sdkInfo.optString("appid");
            JSONObject params = new JSONObject();
            params.put("data", jsonObject);
            // Without a third-party payment service nothing starts and the page gets no response.
            if (CJPayServiceManager.getInstance().getIService(ICJPayThirdPartyPaymentService.class) != null) {
                ((ICJPayThirdPartyPaymentService) CJPayServiceManager.getInstance().getIService(ICJPayThirdPartyPaymentService.class))
                        .executePay(this.activity, pluginId, params,
                                new ICJPayBasisPaymentService.OnPayResultCallback() {

                                    @Override
                                    public void onEvent(String eventName, String params) {

                                    }

                                    @Override
                                    public void onSuccess(int code) {
                                        // All three outcomes store the returned code and write
                                        // back the callback info the pay result already holds,
                                        // without notifying the host. The page's answer comes only
                                        // from the OnResultCallback below.
                                        CJPayCallBackCenter.getInstance().setResultCode(code).setCallBackInfo(CJPayCallBackCenter.getInstance().getPayResult().getCallBackInfo());
                                    }

                                    @Override
                                    public void onFailure(int code) {
                                        CJPayCallBackCenter.getInstance().setResultCode(code).setCallBackInfo(CJPayCallBackCenter.getInstance().getPayResult().getCallBackInfo());
                                    }

                                    @Override
                                    public void onCancel(int code) {
                                        CJPayCallBackCenter.getInstance().setResultCode(code).setCallBackInfo(CJPayCallBackCenter.getInstance().getPayResult().getCallBackInfo());
                                    }

                                    @Override
                                    public void onDisplayCMBEnterToast(Context context, String msg) {
                                        ScreenUtils.showToast(context, msg);
                                    }

                                    @Override
                                    public void onShowErrorInfo(Context context, String errMsg) {
                                        ScreenUtils.showErrorToast(context, errMsg, -1);
                                    }
                                }, new ICJPayBasisPaymentService.OnResultCallback() {

                                    @Override
                                    public void onResult(JSONObject data) {
                                        // The service's result object is passed to the page
                                        // unchanged as a success.
                                        callback.sendResponse(JsbResponse.Result.success(data));
                                    }
                                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("data", data);
        WebEventReporter.report("ttcjpay.pay", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.signAlipay")
    public void signAlipay(@CallbackParam @NonNull JsbCallback callback, @JsbParam(name = "sign_params") @NonNull String signParams) {
        ICJPayAliPaymentService aliPaymentService = (ICJPayAliPaymentService) CJPayServiceManager.getInstance().getIService(ICJPayAliPaymentService.class);
        // Without this service the page gets no response. Otherwise the service's code and msg are
        // returned, or fail() if building the JSON throws.
        if (aliPaymentService != null) {
            aliPaymentService.independentSign(this.activity, signParams, presenter.getMerchantId(), presenter.getAppId(), new ICJPayAliPaymentService.OnSignResultCallback() {
                @Override
                public void onResult(int code, String msg) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", code);
                        jsonObject.put("msg", msg);
                        callback.sendResponse(JsbResponse.Result.success(jsonObject));
                    } catch (Exception e) {
                        callback.sendResponse(JsbResponse.Result.fail());
                    }
                }
            });
        }
        Map<String, String> params = new HashMap<>();
        params.put("sign_params", signParams);
        WebEventReporter.report("ttcjpay.signAlipay", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.switchBioPaymentState")
    public void switchBioPaymentState(@CallbackParam JsbCallback callback, @JsbParam(name = "appId") String appId,
                                      @JsbParam(name = "signType") String signType,
                                      @JsbParam(name = "sign") String sign,
                                      @JsbParam(name = "uid") String uid,
                                      @JsbParam(name = "merchantId") String merchantId,
                                      @JsbParam(name = "did") String did,
                                      @JsbParam(name = "timestamp") String timestamp,
                                      @JsbParam(name = "open") String open,
                                      @JsbParam(name = "member_biz_order_no") String member_biz_order_no,
                                      @JsbParam(name = "verify_type") String verify_type,
                                      @JsbParam(name = "verify_info") String verify_info,
                                      @JsbParam(name = "source") String source) {
        // Without a fingerprint service nothing happens, not even a response, but the report below
        // still runs.
        ICJPayFingerprintService service = (ICJPayFingerprintService) CJPayServiceManager.getInstance().getIService(ICJPayFingerprintService.class);
        if (service != null) {
            // merchantId and appId change only the copy that is passed on as JSON. uid and did,
            // however, are static fields of AppConfig, so a non-empty value here replaces the
            // shared value for every later use.
            AppConfig appConfig = AppConfig.copyOf(presenter.getHostInfo());
            appConfig.merchantId = merchantId;
            appConfig.appId = appId;
            if (!TextUtils.isEmpty(uid)) {
                AppConfig.uid = uid;
            }
            if (!TextUtils.isEmpty(did)) {
                AppConfig.did = did;
            }
            JSONObject jsonObject;
            // verify_info is passed on as a JSON object, or as null when it is empty or not valid
            // JSON.
            if (!TextUtils.isEmpty(verify_info)) {
                try {
                    jsonObject = new JSONObject(verify_info);
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsonObject = null;
                }
            } else {
                jsonObject = null;
            }
            ICJPayFingerprintSwitchCallback iCJPayFingerprintSwitchCallback = new ICJPayFingerprintSwitchCallback() {
                @Override
                public void onResult(boolean success, boolean bioPaymentState, String msg, int selectedStyle) {
                    JSONObject responseJsonData = new JSONObject();
                    try {
                        // code and bioPaymentState are sent as the strings "0" and "1", while
                        // style stays an int.
                        responseJsonData.put("code", success ? "0" : "1");
                        responseJsonData.put("bioPaymentState", bioPaymentState ? "1" : "0");
                        responseJsonData.put("style", selectedStyle);
                        if (success) {
                            if (bioPaymentState) {
                                responseJsonData.put("msg", CJPayJsbBridge.this.activity.getString(R.string.cj_pay_fingerprint_enable_succeeded_tips));
                            } else {
                                responseJsonData.put("msg", CJPayJsbBridge.this.activity.getString(R.string.cj_pay_fingerprint_disable_succeeded));
                            }
                        } else {//返回失败
                            // With no message from the service, the text depends on the state left
                            // behind: still off (false) means enabling failed, and still on means
                            // disabling failed. For example, success=false, bioPaymentState=true
                            // and msg "" send the disable-failed string.
                            if (TextUtils.isEmpty(msg)) {
                                if (!bioPaymentState) {
                                    responseJsonData.put("msg", CJPayJsbBridge.this.activity.getString(R.string.cj_pay_fingerprint_enable_failed));
                                } else {
                                    responseJsonData.put("msg", CJPayJsbBridge.this.activity.getString(R.string.cj_pay_fingerprint_disable_failed));
                                }
                            } else {
                                responseJsonData.put("msg", msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.sendResponse(JsbResponse.Result.success(responseJsonData));
                }
            };
            // Only "1" opens; any other value, null included, closes.
            if ("1".equals(open)) {
                service.openFingerprint(callback.getActivity(), uid, iCJPayFingerprintSwitchCallback,
                        AppConfig.toJson(appConfig), member_biz_order_no, verify_type, jsonObject, source);
            } else {
                service.closeFingerprint(callback.getActivity(), uid, AppConfig.toJson(appConfig), iCJPayFingerprintSwitchCallback);
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("signType", signType);
        params.put("sign", sign);
        params.put("uid", uid);
        params.put("merchantId", merchantId);
        params.put("did", did);
        params.put("timestamp", timestamp);
        params.put("open", open);
        params.put("member_biz_order_no", member_biz_order_no);
        params.put("verify_type", verify_type);
        params.put("verify_info", verify_info);
        // source is reported only when non-empty, unlike the other arguments.
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        WebEventReporter.report("ttcjpay.switchBioPaymentState", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.checkAppInstalled")
    public void checkAppInstalled(@CallbackParam JsbCallback callback, @JsbParam(name = "open_url") String appScheme) {
        boolean installed = false;
        String packageName = "";
        if (!TextUtils.isEmpty(appScheme)) {
            // Two exact schemes select their own package names. Every other non-empty scheme,
            // whatever it names, checks the third package. A match is answered as installed 1,
            // anything else as 0.
            if (TextUtils.equals("weixin://", appScheme)) {
                packageName = "com.tencent.mm";
            } else if (TextUtils.equals("cmbmobilebank://", appScheme)) {
                packageName = "cmb.pb";
            } else {
                packageName = "com.eg.android.AlipayGphone";
            }
            // ScreenUtils.isAppInstalled checks the chosen package name against this activity.
            installed = ScreenUtils.isAppInstalled(this.activity, packageName);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("installed", installed ? 1 : 0);
                callback.sendResponse(JsbResponse.Result.success(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // An empty or null open_url is answered with fail().
            callback.sendResponse(JsbResponse.Result.fail());
        }
        Map<String, String> params = new HashMap<>();
        params.put("open_url", appScheme);
        WebEventReporter.report("ttcjpay.checkAppInstalled", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.isAppInstalled")
    public void isAppInstalled(@CallbackParam JsbCallback callback, @JsbParam(name = "open_url") String appScheme) {
        boolean installed = false;
        String packageName = "";
        // Same scheme-to-package choice and answers as checkAppInstalled, under a second method
        // name.
        if (!TextUtils.isEmpty(appScheme)) {
            if (TextUtils.equals("weixin://", appScheme)) {
                packageName = "com.tencent.mm";
            } else if (TextUtils.equals("cmbmobilebank://", appScheme)) {
                packageName = "cmb.pb";
            } else {
                packageName = "com.eg.android.AlipayGphone";
            }
            installed = ScreenUtils.isAppInstalled(this.activity, packageName);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("installed", installed ? 1 : 0);
                callback.sendResponse(JsbResponse.Result.success(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            callback.sendResponse(JsbResponse.Result.fail());
        }
        Map<String, String> params = new HashMap<>();
        params.put("open_url", appScheme);
        WebEventReporter.report("ttcjpay.isAppInstalled", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.callHostApp")
    public void callHostApp(@CallbackParam JsbCallback callback,
                            @JsbParam(name = "method") String method,
                            @JsbParam(name = "data") String data) {
        // A non-empty method hands the callback to the activity's a(...) and then notifies the
        // host; an empty method only reports.
        if (!TextUtils.isEmpty(method)) {
            ((CJPayH5Activity) activity).a(callback);
            Map<String, String> params = new HashMap<>();
            params.put("method", method);
            if (!TextUtils.isEmpty(data)) {
                params.put("data", data);
            }
            // The host sees code 114 together with the method and, when non-empty, the data;
            // setCallBackInfo runs before notifyPayResult so that both arrive together.
            CJPayCallBackCenter.getInstance().setResultCode(114).setCallBackInfo(params).notifyPayResult();
        }
        Map<String, String> params = new HashMap<>();
        params.put("method", method);
        params.put("data", data);
        WebEventReporter.report("ttcjpay.callHostApp", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.supportFile")
    public void supportFile(@CallbackParam JsbCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Always answers code 0, whatever the device or state.
            jsonObject.put("code", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.sendResponse(JsbResponse.Result.success(jsonObject));
        WebEventReporter.report("ttcjpay.supportFile", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, null, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.ocr")
    public void ocr(@CallbackParam JsbCallback callback,
                    @JsbParam(name = "type") String type,
                    @JsbParam(name = "merchant_id") String merchantId,
                    @JsbParam(name = "app_id") String appId,
                    @JsbParam(name = "rule") String rule,
                    @JsbParam(name = "compress_size") int compressSize,
                    @JsbParam(name = "track_base_param") String trackBaseParam) {
        // Only "card" and "id_card" start OCR; any other type gets no response.
        if ("card".equals(type)) {
            startCardOcr(callback, merchantId, appId, rule, trackBaseParam);
        } else if ("id_card".equals(type)) {
            // compress_size travels as the int named type in startIdCardOcr, and rule is used only
            // for cards. compress_size is not part of the report.
            startIdCardOcr(callback, merchantId, appId, compressSize, trackBaseParam);
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("merchant_id", merchantId);
        params.put("app_id", appId);
        params.put("rule", rule);
        params.put("track_base_param", trackBaseParam);
        WebEventReporter.report("ttcjpay.ocr", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.facepp")
    public void facepp(@CallbackParam JsbCallback callback, @JsbParam(name = "url") String url, @JsbParam(name = "return_url") String returnUrl) {
        ICJPayH5Service h5Service = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
        if (h5Service != null && !TextUtils.isEmpty(url)) {
            // The callback is stored in CallbackRegistry under "ttcjpay.facepp"; on this path the
            // method itself sends no response.
            CallbackRegistry.INSTANCE.register("ttcjpay.facepp", callback);
            HashMap<String, String> extendParams = new HashMap<>();
            extendParams.put("return_url", returnUrl);
            // return_url goes in the extend params, H5 history is disabled and the enter-from tag
            // is fixed.
            h5Service.startH5(new H5ParamBuilder().setContext(callback.getActivity()).setUrl(url)
                    .setTitle(activity.getString(R.string.cj_pay_face_check)).setDisableH5History(true)
                    .setEnterFrom("face_plus_from_h5").setExtendParams(extendParams));
        } else {
            // A missing H5 service or an empty url fails at once.
            callback.sendResponse(JsbResponse.Result.fail());
        }
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("return_url", returnUrl);
        WebEventReporter.report("ttcjpay.facepp", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.downloadFile")
    public void downloadFile(@CallbackParam JsbCallback callback, @JsbParam(name = "download_url") String downloadUrl, @JsbParam(name = "file_name") String fileName) {
        // Built before the permission branch, so the direct path and the granted path answer the
        // page the same way.
        DownloadCallback downloadCallback = new DownloadCallback() {
            @Override
            public void onResult2(boolean success) {
                // onResult2 is called from the download's worker code, so the answer is posted to
                // the main looper before it touches the presenter and the callback.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Activity currentActivity = CJPayJsbBridge.this.activity;
                        // If the activity is gone or finishing, nothing is done and the page gets
                        // no answer.
                        if (currentActivity != null && !currentActivity.isFinishing()) {
                            CJPayJsbBridge.this.presenter.hideLoading();
                            try {
                                JSONObject jsonObject = new JSONObject();
                                // 0 means the file was written; 1 means any failure.
                                jsonObject.put("code", success ? 0 : 1);
                                callback.sendResponse(JsbResponse.Result.success(jsonObject));
                            } catch (Exception e) {
                                callback.sendResponse(JsbResponse.Result.fail());
                            }
                        }
                    }
                });
            }
        };
        if (UrlChecker.isValid(downloadUrl)) {
            // Below API 23 the download starts at once. From 23 on, a_2.a with the storage
            // permission name decides between downloading at once and asking through a_2.a().a
            // with request code 1.
            if (Build.VERSION.SDK_INT >= 23) {
                if (com.ss.android.caijing.galtanor.env.permission.a_2.a(this.activity,
                        "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    downloadProtocolFile(downloadUrl, fileName, downloadCallback);
                } else {
                    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                    String[] descriptions = {""};
                    com.ss.android.caijing.galtanor.env.permission.a_2.a()
                            .a(this.activity, 1, permissions, descriptions, new com.ss.android.caijing.galtanor.env.permission.a_2.a_3() {
                        @Override
                        public void a(int requestCode, String[] resultPermissions, int[] grantResults) {
                            // The loop runs over the single requested permission. A grant result
                            // of 0, the platform's PERMISSION_GRANTED, starts the download;
                            // anything else shows the storage-permission toast and leaves the page
                            // unanswered.
                            for (int i = 0; i < permissions.length; i++) {
                                int grantResult = grantResults[i];
                                if (TextUtils.equals("android.permission.WRITE_EXTERNAL_STORAGE", resultPermissions[i])) {
                                    if (grantResult == 0) {
                                        startDownload(CJPayJsbBridge.this, downloadUrl, fileName, downloadCallback);
                                        return;
                                    }
                                    Context context = CJPayJsbBridge.this.activity;
                                    ScreenUtils.showToast(context,
                                            context.getResources().getString(R.string.cj_pay_permission_storage_title));
                                }
                            }
                        }
                    });
                }
            } else {
                downloadProtocolFile(downloadUrl, fileName, downloadCallback);
            }
        } else {
            // A url that UrlChecker rejects is answered with the illegal-parameters message.
            callback.sendResponse(JsbResponse.Result.failWithMessage(this.activity.getString(R.string.cj_pay_h5_result_illegal_params)));
        }
        Map<String, String> params = new HashMap<>();
        params.put("download_url", downloadUrl);
        params.put("file_name", fileName);
        WebEventReporter.report("ttcjpay.downloadFile", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.backBlock")
    public void backBlock(@JsbParam(name = "title") String title, @JsbParam(name = "context") String context,
                          @JsbParam(name = "policy") int policy, @JsbParam(name = "confirm") String confirm,
                          @JsbParam(name = "cancel") String cancel,
                          @JsbParam(name = "enable_animation") String enableAnimation) {
        // The block settings go to the presenter; nothing is returned to the page.
        this.presenter.setBackBlock(title, context, policy, confirm, cancel, enableAnimation);
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("context", context);
        params.put("policy", String.valueOf(policy));
        params.put("confirm", confirm);
        params.put("cancel", cancel);
        // The report key is "enableAnimation", while the page argument is named
        // "enable_animation".
        params.put("enableAnimation", enableAnimation);
        WebEventReporter.report("ttcjpay.backBlock", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.uploadMedia")
    public void uploadMedia(@CallbackParam JsbCallback callback,
                            @JsbParam(name = "file_path") String filePath,
                            @JsbParam(name = "header") String header,
                            @JsbParam(name = "params") String params,
                            @JsbParam(name = "public_key") String publicKey,
                            @JsbParam(name = "isec_key") String isecKey,
                            @JsbParam(name = "compress_limit", max = Integer.MAX_VALUE) int compressLimit,
                            @JsbParam(name = "url") String url) {
        // The upload and its response are handled entirely by MediaHandler; this method only
        // reports.
        MediaHandler.Companion.uploadMedia(callback, filePath, header, params, publicKey, isecKey, compressLimit, url);

        Map<String, String> jsbParams = new HashMap<>();
        jsbParams.put("file_path", filePath);
        jsbParams.put("header", header);
        jsbParams.put("params", params);
        // isec_key is left out of the report, while public_key is included.
        jsbParams.put("public_key", publicKey);

        jsbParams.put("compress_limit", String.valueOf(compressLimit));
        jsbParams.put("url", url);
        WebEventReporter.report("ttcjpay.uploadMedia", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, jsbParams, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.chooseMedia")
    public void chooseMedia(@CallbackParam JsbCallback callback, @JsbParam(name = "camera_type") String cameraType,
                            @JsbParam(name = "source_type") String sourceType,
                            @JsbParam(name = "compress_size") int compressSize,
                            @JsbParam(name = "save_to_dcim") String saveToDcim) {
        // Choosing the media and answering the page are left to MediaHandler; compress_size and
        // save_to_dcim are not reported.
        MediaHandler.Companion.chooseMedia(callback, cameraType, sourceType, compressSize, saveToDcim);

        Map<String, String> params = new HashMap<>();
        params.put("camera_type", cameraType);
        params.put("source_type", sourceType);
        WebEventReporter.report("ttcjpay.chooseMedia", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.sendLog")
    public void sendLog(@JsbParam(name = "event") String event, @JsbParam(name = "params") String param) {
        // With a non-empty event, params must parse as a JSON object. A parse failure only prints
        // the stack trace, and the call is still reported.
        if (!TextUtils.isEmpty(event)) {
            try {
                JSONObject jsonObject = new JSONObject(param);
                // The exposure event with a libraExperimentKey prefetches that setting and
                // returns, so it is neither forwarded to onEvent nor reported.
                if (TextUtils.equals(event, "exposureLibraExperiment") && jsonObject.has("libraExperimentKey")) {
                    SettingsReader.prefetchSetting(jsonObject.get("libraExperimentKey").toString());
                    return;
                }
                CJPayCallBackCenter.getInstance().onEvent(event, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("params", param);
        WebEventReporter.report("ttcjpay.sendLog", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.deviceInfo")
    public void deviceInfo(@CallbackParam JsbCallback callback) {
        JSONObject result = new JSONObject();
        try {
            // Null aid and did become "", so those keys are always present.
            String aid = AppConfig.aid == null ? "" : AppConfig.aid;
            String did = AppConfig.did == null ? "" : AppConfig.did;
            result.put("device_id", did);
            result.put("did", did);
            result.put("device_platform", "android");
            result.put("device_type", Build.MODEL);
            result.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
            result.put("os_version", Build.VERSION.RELEASE);
            result.put("ac", ScreenUtils.getNetworkType(AppConfig.applicationContext));
            result.put("brand", Build.MANUFACTURER);
            // Sent as width*height, for example "1080*2340".
            result.put("resolution",
                    ScreenUtils.getScreenWidth(this.activity) + "*" + ScreenUtils.getScreenHeight(this.activity));
            result.put("platform", "3");
            result.put("app_name", ScreenUtils.getAppName(this.activity));
            result.put("aid", aid);
            result.put("version_name", ScreenUtils.getVersionName(this.activity));
            result.put("version_code", String.valueOf(ScreenUtils.getVersionCode(this.activity)));
            result.put("host", JsonFactory.getHost());
            // Risk info entries are added last, so a risk key that matches an earlier field, such
            // as "did", replaces that field's value.
            if (presenter.getHostInfo() != null && presenter.getHostInfo().getRiskInfo() != null) {
                for (Map.Entry<String, String> item : presenter.getHostInfo().getRiskInfo().entrySet()) {
                    result.put(item.getKey(), item.getValue());
                }
            }
            callback.sendResponse(JsbResponse.Result.success(result));
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error sends fail() instead of a partial object.
            callback.sendResponse(JsbResponse.Result.fail());
        }
        HashMap<String, String> params = new HashMap<>();
        WebEventReporter.report("ttcjpay.deviceInfo", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.login")
    public void login(@CallbackParam JsbCallback callback) {
        // The presenter keeps the callback and the host is told with code 108; no answer is sent
        // here.
        this.presenter.setLoginCallback(callback);
        CJPayCallBackCenter.getInstance().setResultCode(108).notifyPayResult();
        WebEventReporter.report("ttcjpay.login", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, null, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.sendDeviceInfo")
    public void sendDeviceInfo(@CallbackParam JsbCallback callback, @JsbParam(name = "scene") String scene) {
        // The scene string goes to DeviceInfoReporter as given, and the callback is never
        // answered.
        DeviceInfoReporter.report(scene);
        Map<String, String> params = new HashMap<>();
        params.put("scene", scene);
        WebEventReporter.report("ttcjpay.sendDeviceInfo", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.sendMonitor")
    public void sendMonitor(@CallbackParam JsbCallback callback,
                            @JsbParam(name = "event") String event,
                            @JsbParam(name = "params") String param,
                            @JsbParam(name = "category") String category,
                            @JsbParam(name = "metric") String metric) {
        try {
            // Only category is parsed and forwarded, together with event; params and metric are
            // only reported. Any failure, including a category that is not an object, is dropped
            // silently.
            JSONObject jsonObject = new JSONObject(category);
            CJPayCallBackCenter.getInstance().onMonitor(event, jsonObject);
        } catch (Exception e) {
        }
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("params", param);
        params.put("category", category);
        params.put("metric", metric);
        WebEventReporter.report("ttcjpay.sendMonitor", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.setWebviewInfo")
    public void setWebviewInfo(@JsbParam(name = "id") String id) {
        this.presenter.setWebviewId(id);
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        WebEventReporter.report("ttcjpay.setWebviewInfo", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.closeCallback")
    public void closeCallback(@JsbParam(name = "service") String service,
                              @JsbParam(name = "code") String code,
                              @JsbParam(name = "data") String data,
                              @JsbParam(name = "amount") String amount,
                              @JsbParam(name = "success_desc") String success_desc,
                              @JsbParam(name = "fail_desc") String fail_desc,
                              @JsbParam(name = "callback_id") String callbackId,
                              @JsbParam(name = "ext") String ext,
                              @JsbParam(name = "style") String style,
                              @JsbParam(name = "pay_token") String payToken) {
        // A blank service skips the whole switch and is only reported.
        if (!StringUtils.isBlank(service)) {
            if (presenter != null) {
                presenter.setCloseService(service);
            }
            // text is shared by the cases that read a toast message, token or label, and stays ""
            // when parsing fails.
            String text = "";
            switch (service) {
                case "SDKBindNewCard":
                    // Only posts the event; the page is not closed here.
                    CJPayEventCenter.INSTANCE.post(new BindNewCardEvent());
                    break;
                case "openAccount":
                    CJPayEventCenter.INSTANCE.post(new OpenAccountEvent());
                    // OpenAccountEvent is posted before FinishPageEvent.
                    CJPayEventCenter.INSTANCE.post(new FinishPageEvent());
                    break;
                case "unbind": {
                    int showToast = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // For example, {"showToast":1,"toastMsg":"Done"} posts ShowToastEvent(1,
                        // "Done"), while invalid JSON posts ShowToastEvent(0, "").
                        showToast = jsonObject.optInt("showToast");
                        text = jsonObject.optString("toastMsg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CJPayEventCenter.INSTANCE.post(new ShowToastEvent(showToast, text));
                    CJPayEventCenter.INSTANCE.post(new FinishPageEvent());
                    break;
                }
                case "conflictCancel":
                    // The host gets 4102 first; then the web view closes with flag 0, and
                    // ActivityHelper.closeAll runs with this activity.
                    CJPayCallBackCenter.getInstance().setResultCode(4102).notifyPayResult();
                    presenter.closeWebView(0);
                    ActivityHelper.INSTANCE.closeAll(activity);
                    break;
                case "resetPassword": {
                    CJPayEventCenter.INSTANCE.post(new ResetPasswordEvent());
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject dataJson = new JSONObject(data);
                            // A card value of 1 in data adds ResetPasswordCardEvent after
                            // ResetPasswordEvent.
                            if (dataJson.optInt("card") == 1) {
                                CJPayEventCenter.INSTANCE.post(new ResetPasswordCardEvent());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                // Service "11" does nothing beyond storing the service and reporting.
                case "11":
                    break;
                case "12": {
                    Map<String, String> map = new HashMap<>();
                    map.put("service", service);
                    map.put("code", code);
                    map.put("data", data);
                    // Code "0" stores 106 with service, code and data and finishes the page. Code
                    // "1" stores the same without finishing, and other codes store nothing. The
                    // host is not notified in any case.
                    if ("0".equals(code)) {
                        CJPayCallBackCenter.getInstance().setResultCode(106).setCallBackInfo(map);
                        CJPayEventCenter.INSTANCE.post(new FinishPageEvent());
                        break;
                    }
                    if ("1".equals(code)) {
                        CJPayCallBackCenter.getInstance().setResultCode(106).setCallBackInfo(map);
                    }
                    break;
                }
                case "17": {
                    Map<String, String> map = new HashMap<>();
                    map.put("service", service);
                    map.put("code", code);
                    map.put("data", data);
                    // Stores 106 with the map whatever the code, without notifying or finishing.
                    CJPayCallBackCenter.getInstance().setResultCode(106).setCallBackInfo(map);
                    break;
                }
                case "43":
                    // Only on success does a pending password callback, if any, get
                    // SET_PASSWORD_SUCCESS and the page finish; other codes do nothing.
                    if ("0".equals(code)) {
                        if (PendingRequestStore.getPasswordCallback() != null) {
                            PendingRequestStore.getPasswordCallback().onSetPasswordResult(TTCJPayRealNamePasswordCallback.PasswordResult.SET_PASSWORD_SUCCESS);
                        }
                        CJPayEventCenter.INSTANCE.post(new FinishPageEvent());
                    }
                    break;
                case "60":
                    // Unlike notifyOrderResult, each mapped status also calls notifyPayResult. The
                    // activity is finished whether or not data is present or parsable.
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            String status = new JSONObject(data).optString("status");
                            switch (status) {
                                case "INIT":
                                case "CLOSED":
                                case "REEXCHANGE":
                                case "FAIL":
                                case "TIMEOUT":
                                    CJPayCallBackCenter.getInstance().setResultCode(202).notifyPayResult();
                                    break;
                                case "REVIEWING":
                                case "PROCESSING":
                                    CJPayCallBackCenter.getInstance().setResultCode(201).notifyPayResult();
                                    break;
                                case "SUCCESS":
                                    CJPayCallBackCenter.getInstance().setResultCode(200).notifyPayResult();
                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    ActivityHelper.INSTANCE.finishActivity(activity);
                    break;
                case "62": {
                    try {
                        // A missing token makes getString throw JSONException, which leaves text
                        // as "" in the TokenEvent.
                        text = new JSONObject(data).getString("token");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CJPayEventCenter.INSTANCE.post(new TokenEvent(text));
                    CJPayEventCenter.INSTANCE.post(new FinishPageEvent());
                    break;
                }
                case "98": {
                    // The H5 pay callback is answered before any event. The checks below are tried
                    // in order, and the first match wins.
                    dispatchCallback(callbackId, code, data);
                    if (isPayAfterUseScene(data)) {
                        CJPayEventCenter.INSTANCE.post(new PayAfterUseEvent());
                        break;
                    }
                    if (handleAuthOpenAccount(data)) {
                        // This return skips the report at the end of closeCallback.
                        return;
                    }
                    // bind_card_open_account with code "0" stops here. Otherwise data is tried as
                    // a credit-pay notice, and the boolean that handleCreditPayNotify returns is
                    // not used.
                    if (handleBindCardResult(data)) {
                        break;
                    }
                    handleCreditPayNotify(data);
                    break;
                }
                case "99": {
                    dispatchCallback(callbackId, code, data);
                    Activity currentActivity = activity;
                    // The activity is finished only if it is not already finishing.
                    if (currentActivity != null && !currentActivity.isFinishing()) {
                        activity.finish();
                    }
                    break;
                }
                case "100": {
                    ICJPayCounterService counterService = (ICJPayCounterService) CJPayServiceManager.getInstance().getIService(ICJPayCounterService.class);
                    if (counterService != null) {
                        // The counter service is told before the activity finishes; without the
                        // service, the activity still finishes.
                        counterService.notifyUnionPassEnd(this.activity);
                    }
                    ActivityHelper.INSTANCE.finishActivity(activity);
                    break;
                }
                case "120":
                    if ("0".equals(code)) {
                        Activity currentActivity = activity;
                        if (currentActivity instanceof CJPayH5Activity) {
                            // Field c of CJPayH5Activity selects the event: "pay_new_card" posts
                            // PayNewCardEvent, and anything else posts ServiceParamsEvent with an
                            // empty object and "120". Any other activity type posts neither, but
                            // FinishPageEvent follows in all cases.
                            if (TextUtils.equals(((CJPayH5Activity) currentActivity).c, "pay_new_card")) {
                                CJPayEventCenter.INSTANCE.post(new PayNewCardEvent());
                            } else {
                                CJPayEventCenter.INSTANCE.post(new ServiceParamsEvent(new JSONObject(), "120"));
                            }
                        }
                        CJPayEventCenter.INSTANCE.post(new FinishPageEvent());
                        break;
                    }
                    // Code "1" stores and notifies 106 with service, code and data, then finishes
                    // the activity; other codes do nothing.
                    if ("1".equals(code)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("service", service);
                        map.put("code", code);
                        map.put("data", data);
                        CJPayCallBackCenter.getInstance().setResultCode(106).setCallBackInfo(map).notifyPayResult();
                        ActivityHelper.INSTANCE.finishActivity(activity);
                    }
                    break;
                case "121":
                    CJPayEventCenter.INSTANCE.post(new ServiceParamsEvent(new JSONObject(), "121"));
                    CJPayEventCenter.INSTANCE.post(new FinishPageEvent());
                    break;
                case "122":
                    // CloseFlowEvent goes out before the host is notified with 4102 and the
                    // activity finishes.
                    CJPayEventCenter.INSTANCE.post(new CloseFlowEvent());
                    CJPayCallBackCenter.getInstance().setResultCode(4102).notifyPayResult();
                    ActivityHelper.INSTANCE.finishActivity(activity);
                    break;
                case "124":
                    ActivityHelper.INSTANCE.finishActivity(activity);
                    break;
                case "200": {
                    Map<String, String> paramsMonitor = new HashMap<>();
                    paramsMonitor.put("code", code);
                    try {
                        JSONObject data2Json = new JSONObject(data);
                        // Every key of data is copied with getString after "code" was put, so a
                        // data key named "code" overrides the page's code in the map. Invalid data
                        // leaves only code.
                        for (Iterator<String> it = data2Json.keys(); it.hasNext(); ) {
                            String dataItemKey = it.next();
                            paramsMonitor.put(dataItemKey, data2Json.getString(dataItemKey));
                        }
                    } catch (Exception e) {
                    }
                    int eventCode;
                    // Maps code to a result: "0"→0, "1"→103, "2"→102, "3"→104, "9"→101, anything
                    // else→-1. For example, code "2" notifies the host with 102 and then closes
                    // the web view.
                    switch (code) {
                        case "0":
                            eventCode = 0;
                            break;
                        case "1":
                            eventCode = 103;
                            break;
                        case "2":
                            eventCode = 102;
                            break;
                        case "3":
                            eventCode = 104;
                            break;
                        case "9":
                            eventCode = 101;
                            break;
                        default:
                            eventCode = -1;
                            break;
                    }
                    CJPayCallBackCenter.getInstance().setResultCode(eventCode).setCallBackInfo(paramsMonitor).notifyPayResult();
                    presenter.closeWebView(0);
                    break;
                }
                case "select_nationality": {
                    // Success takes country_code from data.code and country_name from data.label;
                    // any other code sends both as "". Either way, MapParamsEvent is followed by
                    // FinishPageEvent.
                    if ("0".equals(code)) {
                        String countryCode = "";
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            countryCode = jsonObject.optString("code");
                            text = jsonObject.optString("label");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Map<String, String> nationalityMap = new HashMap<>();
                        nationalityMap.put("country_name", text);
                        nationalityMap.put("country_code", countryCode);
                        CJPayEventCenter.INSTANCE.post(new MapParamsEvent(nationalityMap));
                        CJPayEventCenter.INSTANCE.post(new FinishPageEvent());
                        break;
                    }
                    Map<String, String> nationalityMap = new HashMap<>();
                    nationalityMap.put("country_name", "");
                    nationalityMap.put("country_code", "");
                    CJPayEventCenter.INSTANCE.post(new MapParamsEvent(nationalityMap));
                    CJPayEventCenter.INSTANCE.post(new FinishPageEvent());
                    break;
                }
                case "02001110": {
                    try {
                        text = new JSONObject(data).getString("token");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Same token extraction as service "62", posted as TokenVerifyEvent.
                    CJPayEventCenter.INSTANCE.post(new TokenVerifyEvent(text));
                    CJPayEventCenter.INSTANCE.post(new FinishPageEvent());
                    break;
                }
                case "SDKDeductionPageOperation":
                    CJPayEventCenter.INSTANCE.post(new DeductionPageEvent());
                    // Finishes the activity directly instead of posting FinishPageEvent.
                    activity.finish();
                    break;
                case "union_login_finish":
                    CJPayEventCenter.INSTANCE.post(new UnionLoginFinishEvent());
                    CJPayEventCenter.INSTANCE.post(new FinishPageEvent());
                    break;
                case "credit_pay_notify": {
                    // Built from this call's own arguments and delivered with dispatch, unlike the
                    // post used elsewhere.
                    CJPayEventCenter.INSTANCE.dispatch(new CardActivationEvent(code, amount, success_desc, fail_desc, style, payToken));
                    JSONObject extJson = new JSONObject();
                    try {
                        // An invalid ext leaves the empty object, so closeCurrentPage defaults to
                        // false and FinishPageEvent is posted instead of finishing the activity.
                        extJson = new JSONObject(ext);
                    } catch (JSONException e) {
                    }
                    if (extJson.optBoolean("closeCurrentPage", false)) {
                        activity.finish();
                        break;
                    }
                    CJPayEventCenter.INSTANCE.post(new FinishPageEvent());
                    break;
                }
                default: {
                    Map<String, String> defaultParams = new HashMap<>();
                    defaultParams.put("service", service);
                    defaultParams.put("code", code);
                    defaultParams.put("data", data);
                    // Any unlisted service is handed to the host as 106 with service, code and
                    // data, and the activity is finished.
                    CJPayCallBackCenter.getInstance().setResultCode(106).setCallBackInfo(defaultParams).notifyPayResult();
                    ActivityHelper.INSTANCE.finishActivity(activity);
                    break;
                }
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("service", service);
        params.put("code", code);
        params.put("data", data);
        WebEventReporter.report("ttcjpay.closeCallback", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    /**
     * Both strings must parse as ints. If id fails, nothing is called; if only code fails, the
     * callback gets status -1. For example, id "7" and code "x" call callback 7 with onResult(-1,
     * data).
     */
    public final void dispatchCallback(String id, String code, String data) {
        int callbackID = -1;
        int status;
        try {
            callbackID = Integer.parseInt(id);
            status = Integer.parseInt(code);
        } catch (Exception e) {
            status = -1;
        }
        if (callbackID != -1) {
            IH5PayCallback callback = CJPayCallBackCenter.getInstance().getH5PayCallback(callbackID);
            if (callback != null) {
                callback.onResult(status, data);
            }
        }
    }

    @JsbMethod(name = "ttcjpay.close")
    public void close(@JsbParam(name = "disable_animation") int disableAnimation) {
        // The web view closes first; a pending password callback is then told SET_PASSWORD_CANCEL.
        this.presenter.closeWebView(disableAnimation);
        if (PendingRequestStore.getPasswordCallback() != null) {
            PendingRequestStore.getPasswordCallback().onSetPasswordResult(TTCJPayRealNamePasswordCallback.PasswordResult.SET_PASSWORD_CANCEL);
        }
        Map<String, String> params = new HashMap<>();
        params.put("disable_animation", String.valueOf(disableAnimation));
        WebEventReporter.report("ttcjpay.close", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.setTitle")
    public void setTitle(@CallbackParam JsbCallback callback, @JsbParam(name = "title") String title, @JsbParam(name = "subTitle") String subtitle) {
        // The presenter's map supplies code and message. If the map is null, the exception is
        // caught and an empty object is sent.
        Map<String, String> map = this.presenter.setTitle(title, subtitle);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", map.get("code"));
            jsonObject.put("message", map.get("message"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.sendResponse(JsbResponse.Result.success(jsonObject));
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("subTitle", subtitle);
        WebEventReporter.report("ttcjpay.setTitle", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.disallowCapture")
    public void disallowCapture(@JsbParam(name = "disallow") int disallow) {
        // Only 1 blocks capture; every other value allows it. The activity's a(...) then gets the
        // matching boolean.
        if (disallow == 1) {
            ActivityHelper.disableScreenCapture(this.activity);
            ((CJPayH5Activity) activity).a(false);
        } else {
            ActivityHelper.enableScreenCapture(this.activity);
            ((CJPayH5Activity) activity).a(true);
        }
        Map<String, String> params = new HashMap<>();
        params.put("disallow", String.valueOf(disallow));
        WebEventReporter.report("ttcjpay.disallowCapture", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.setVisible")
    public void setVisible() {
        this.presenter.setVisible();
        HashMap<String, String> params = new HashMap<>();
        WebEventReporter.report("ttcjpay.setVisible", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.showLoading")
    public void showLoading() {
        this.presenter.showLoading();
        WebEventReporter.report("ttcjpay.showLoading", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, null, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.hideLoading")
    public void hideLoading() {
        this.presenter.hideLoading();
        WebEventReporter.report("ttcjpay.hideLoading", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, null, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.goWithdraw")
    public void goWithdraw(@CallbackParam JsbCallback callback, @JsbParam(name = "params") String params) {
        // params is flattened into strings with optString, so nested objects arrive as their JSON
        // text, and the host-info copy is updated with them. Without an activity, common params or
        // risk info, the host is notified with 112. The page gets no response on any path.
        if (!TextUtils.isEmpty(params)) {
            try {
                HashMap<String, String> attribute = new HashMap<>();
                JSONObject jsonObject = new JSONObject(params);
                for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                    String key = it.next();
                    attribute.put(key, jsonObject.optString(key));
                }
                AppConfig appConfig = AppConfig.copyOf(presenter.getHostInfo());
                appConfig.update(attribute);
                if (this.activity != null && appConfig.getCommonParams() != null && appConfig.getRiskInfo() != null) {
                    ICJPayWithdrawService withdrawService = (ICJPayWithdrawService) CJPayServiceManager.getInstance().getIService(ICJPayWithdrawService.class);
                    if (withdrawService != null) {
                        withdrawService.startCJPayWithdrawActivity(activity, AppConfig.toJson(appConfig));
                    }
                } else {
                    CJPayCallBackCenter.getInstance().setResultCode(112).notifyPayResult();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("params", params);
        WebEventReporter.report("ttcjpay.goWithdraw", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, map, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.goRecharge")
    public void goRecharge(@CallbackParam JsbCallback callback, @JsbParam(name = "params") String params) {
        // Same flow as goWithdraw, but it starts the recharge service.
        if (!TextUtils.isEmpty(params)) {
            try {
                HashMap<String, String> attribute = new HashMap<>();
                JSONObject jsonObject = new JSONObject(params);
                for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                    String key = it.next();
                    attribute.put(key, jsonObject.optString(key));
                }
                AppConfig appConfig = AppConfig.copyOf(presenter.getHostInfo());
                appConfig.update(attribute);
                if (this.activity != null && appConfig.getCommonParams() != null && appConfig.getRiskInfo() != null) {
                    ICJPayRechargeService rechargeService = (ICJPayRechargeService) CJPayServiceManager.getInstance().getIService(ICJPayRechargeService.class);
                    if (rechargeService != null) {
                        rechargeService.startCJPayRechargeActivity(activity, AppConfig.toJson(appConfig));
                    }
                } else {
                    CJPayCallBackCenter.getInstance().setResultCode(112).notifyPayResult();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("params", params);
        WebEventReporter.report("ttcjpay.goRecharge", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, map, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.goMyBankCard")
    public void goMyBankCard(@CallbackParam JsbCallback callback, @JsbParam(name = "params") String params) {
        // Same flow again, this time for the bank-card page.
        if (!TextUtils.isEmpty(params)) {
            try {
                HashMap<String, String> attribute = new HashMap<>();
                JSONObject jsonObject = new JSONObject(params);
                for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                    String key = it.next();
                    attribute.put(key, jsonObject.optString(key));
                }
                AppConfig appConfig = AppConfig.copyOf(presenter.getHostInfo());
                appConfig.update(attribute);
                if (this.activity != null && appConfig.getCommonParams() != null && appConfig.getRiskInfo() != null) {
                    ICJPayFrontMyBankCardService frontMyBankCardService = (ICJPayFrontMyBankCardService) CJPayServiceManager.getInstance().getIService(ICJPayFrontMyBankCardService.class);
                    if (frontMyBankCardService != null) {
                        frontMyBankCardService.startFrontMyBankCard(this.activity, AppConfig.toJson(appConfig));
                    }
                } else {
                    CJPayCallBackCenter.getInstance().setResultCode(112).notifyPayResult();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("params", params);
        WebEventReporter.report("ttcjpay.goMyBankCard", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, map, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.goSettings")
    public void goSettings() {
        // Opens the system Settings screen; there are no arguments and no response.
        this.activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        WebEventReporter.report("ttcjpay.goSettings", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, null, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.CJUIComponent")
    public void CJUIComponent(@JsbParam(name = "id") String id, @JsbParam(name = "merchant_id") String merchantId,
                              @JsbParam(name = "app_id") String appId, @JsbParam(name = "uid") String uid,
                              @JsbParam(name = "mid") String mid) {
        // id, merchant_id and app_id must all be non-empty; merchantId and appId then replace the
        // copy's values. Only "ResetPass" and "CardList" do anything.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(merchantId) && !TextUtils.isEmpty(appId)) {
            AppConfig appConfig = AppConfig.copyOf(presenter.getHostInfo());
            appConfig.merchantId = merchantId;
            appConfig.appId = appId;
            if (!id.equals("ResetPass")) {
                if (id.equals("CardList")) {
                    try {
                        // If the first call throws, it is made once more; an exception from that
                        // second call leaves the handler before the report.
                        openCardList(activity, appConfig);
                    } catch (Exception e) {
                        openCardList(activity, appConfig);
                    }
                }
            } else {
                try {
                    // On the first attempt the page opens only with a non-empty uid; the retry in
                    // the catch has no uid check.
                    if (!TextUtils.isEmpty(uid)) {
                        openForgetPassword(activity, appConfig);
                    }
                } catch (Exception e) {
                    openForgetPassword(activity, appConfig);
                }
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("merchant_id", merchantId);
        params.put("app_id", appId);
        params.put("uid", uid);
        params.put("mid", mid);
        WebEventReporter.report("ttcjpay.CJUIComponent", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.openPage")
    public void openPage(@JsbParam(name = "goto_type") String gotoType, @JsbParam(name = "url") String url) {
        // Needs a non-empty url and goto_type, which PageRouter.open receives together with the
        // host info.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(gotoType) && !TextUtils.isEmpty(url)) {
            PageRouter.open(activity, gotoType, url, presenter.getHostInfo());
        }
        Map<String, String> params = new HashMap<>();
        params.put("goto_type", gotoType);
        params.put("url", url);
        WebEventReporter.report("ttcjpay.openPage", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.closeWebview")
    public void closeWebview(@JsbParam(name = "id") String id) {
        List<String> ids = new ArrayList<>();
        try {
            // id must be a JSON array of strings. Parsing stops at the first failure or non-string
            // element and keeps what was read: '["a","b"]' gives [a, b], '["a",1]' gives [a], and
            // invalid JSON gives []. The presenter is called even with an empty list.
            JSONArray jsonArray = new JSONArray(id);
            for (int i = 0; i < jsonArray.length(); i++) {
                ids.add((String) jsonArray.get(i));
            }
        } catch (Exception e) {
        }
        this.presenter.closeWebViews(ids);
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        WebEventReporter.report("ttcjpay.closeWebview", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.abTest")
    public void abTest(@CallbackParam JsbCallback callback, @JsbParam(name = "ab_setting_key") String settingKey, @JsbParam(name = "isExposure") String isExposure) {
        JSONObject result = new JSONObject();
        try {
            // The setting is read with an empty-string default through getValue2(false). A
            // non-null value is returned as ab_setting_value and is also prefetched unless
            // isExposure is exactly "0".
            ExperimentValue<String> experimentValue = new ExperimentValue<>(settingKey, String.class, "");
            Object object = experimentValue.getValue2(false);
            if (object != null) {
                if (!"0".equals(isExposure)) {
                    SettingsReader.prefetchSetting(settingKey);
                }
                result.put("ab_setting_value", object);
            }
            // A null callback only skips the response.
            if (callback != null) {
                callback.sendResponse(JsbResponse.Result.success(result));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebEventReporter.report("ttcjpay.abTest", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, null, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.payInfo")
    public void payInfo(@CallbackParam JsbCallback callback) {
        ICJPayIntegratedCounterService integratedCounterService = (ICJPayIntegratedCounterService) CJPayServiceManager.getInstance().getIService(ICJPayIntegratedCounterService.class);
        // Without the integrated counter service, the handler returns with neither a response nor
        // a report.
        if (integratedCounterService == null) {
            return;
        }
        CJPayProcessInfoBean processInfoBean = integratedCounterService.getProcessInfo();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("process_id", processInfoBean.processId);
            jsonObject.put("create_time", processInfoBean.createTime);
            // process_info is Base64 in the URL-safe alphabet with no line breaks. For example,
            // "ab?" becomes "YWI_", where standard Base64 would give "YWI/".
            jsonObject.put("process_info", Base64.encodeToString(processInfoBean.processInfo.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
            if (callback != null) {
                callback.sendResponse(JsbResponse.Result.success(jsonObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebEventReporter.report("ttcjpay.payInfo", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, null, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.faceVerification")
    public void faceVerification(@CallbackParam JsbCallback callback,
                                 @JsbParam(name = "scene") String scene,
                                 @JsbParam(name = "ticket") String ticket,
                                 @JsbParam(name = "mode") String mode,
                                 @JsbParam(name = "cert_app_id") String certAppId) {
        Map<String, String> bizParamsMap = new HashMap<>();
        bizParamsMap.put("scene", scene);
        bizParamsMap.put("ticket", ticket);
        bizParamsMap.put("mode", mode);
        bizParamsMap.put("cert_app_id", certAppId);
        TTCJPayDoFaceLive.TTCJPayFaceLiveCallback faceLiveCallback = new TTCJPayDoFaceLive.TTCJPayFaceLiveCallback() {
            @Override
            public void onResult(JSONObject result) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // errorCode and errorMsg are echoed as code and errMsg along with the ticket.
                    // faceData is sdk_data from jsonData when that key exists, and "" otherwise.
                    int code = result.optInt("errorCode");
                    String errMsg = result.optString("errorMsg");
                    jsonObject.put("code", code);
                    jsonObject.put("errMsg", errMsg);
                    jsonObject.put("ticket", result.optString("ticket"));
                    String faceData = "";
                    if (result.has("jsonData")) {
                        JSONObject faceDataJsonObject = result.optJSONObject("jsonData");
                        faceData = faceDataJsonObject.optString("sdk_data");
                    }
                    jsonObject.put("faceData", faceData);
                    HashMap<String, String> checkResult = new HashMap<>();
                    checkResult.put("code", String.valueOf(code));
                    checkResult.put("errMsg", errMsg);
                    // An extra "face_check_result" report carries the code and message.
                    WebEventReporter.report("face_check_result", presenter.getCurrentUrl(), WebEventReporter.Source.Web, checkResult, presenter.getAppId(), presenter.getMerchantId());
                } catch (Exception ex) {

                }
                // The response is sent even if building it threw, holding whatever fields were put
                // before the exception.
                callback.sendResponse(JsbResponse.Result.success(jsonObject));
            }
        };
        CJPayCallBackCenter.getInstance().doFaceLive(callback.getActivity(), bizParamsMap, faceLiveCallback);
        WebEventReporter.report("ttcjpay.faceVerification", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, bizParamsMap, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.CJAuth")
    public void CJAuth(@CallbackParam @NonNull JsbCallback callback,
                       @JsbParam(name = "app_id") @NonNull String appId,
                       @JsbParam(name = "merchant_id") @NonNull String merchantId,
                       @JsbParam(name = "log_data") @NonNull String logData,
                       @JsbParam(name = "theme") @NonNull String theme,
                       @JsbParam(name = "scene") @NonNull String scene,
                       @JsbParam(name = "style") @NonNull String style) {
        // Without the real-name service nothing starts and the page gets no answer. style goes
        // into bizData but is not reported.
        if (CJPayServiceManager.getInstance().getIService(ICJPayRealNameAuthService.class) != null) {
            JSONObject bizData = new JSONObject();
            try {
                bizData.put("merchantId", merchantId).
                        put("appId", appId).
                        put("theme", theme).
                        put("scene", scene).
                        put("style", style);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppConfig appConfig = AppConfig.copyOf(presenter.getHostInfo());
            appConfig.merchantId = merchantId;
            appConfig.appId = appId;
            ((ICJPayRealNameAuthService) CJPayServiceManager.getInstance().getIService(ICJPayRealNameAuthService.class))
                    .startCJPayRealNameAuthActivity(callback.getActivity(), bizData.toString(), logData, new TTCJPayRealNameAuthCallback() {
                @Override
                public void onAuthResult(TTCJPayRealNameAuthCallback.AuthResult authResult) {
                    int code;
                    // AUTH_SUCCESS through QUERY_AUTH_INFO_ERROR map to 0 through 6 in the order
                    // listed; any other value sends -1.
                    switch (authResult) {
                        case AUTH_SUCCESS:
                            code = 0;
                            break;
                        case AUTH_ERROR:
                            code = 1;
                            break;
                        case AUTH_CANCEL:
                            code = 2;
                            break;
                        case LOGOUT_ACCOUNT:
                            code = 3;
                            break;
                        case AUTHORIZED:
                            code = 4;
                            break;
                        case WITHOUT_REAL_NAME:
                            code = 5;
                            break;
                        case QUERY_AUTH_INFO_ERROR:
                            code = 6;
                            break;
                        default:
                            code = -1;
                            break;
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("code", code);
                        callback.sendResponse(JsbResponse.Result.success(jsonObject));
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.sendResponse(JsbResponse.Result.fail());
                    }
                }
            }, AppConfig.toJson(appConfig));
        }
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("merchant_id", merchantId);
        params.put("log_data", logData);
        params.put("theme", theme);
        params.put("scene", scene);
        WebEventReporter.report("ttcjpay.CJAuth", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.CJModalView")
    public void CJModalView(@JsbParam(name = "url") String url,
                            @JsbParam(name = "enable_animation") int enableAnimation,
                            @JsbParam(name = "fullpage") int fullpage,
                            @JsbParam(name = "background_color") String backgroundColor,
                            @JsbParam(name = "show_loading") int showLoading) {
        // Same page: H5Params parsed from the url keeps its own values except for animation,
        // fullpage, show_loading and a non-empty background_color. Any exception is swallowed and
        // the page does not change.
        if (this.presenter.shouldLoadInCurrentPage(url)) {
            try {
                Uri uri = Uri.parse(url);
                H5Params webParams = new H5Params(uri);
                webParams.enableAnimation = enableAnimation;
                webParams.fullPage = fullpage;
                webParams.backgroundColor = !TextUtils.isEmpty(backgroundColor) ? backgroundColor : webParams.backgroundColor;
                webParams.showLoading = showLoading;
                this.presenter.loadInCurrentPage(webParams);
            } catch (Exception e) {

            }
        } else {
            // New page: a blank url becomes "", the params are reset for a modal with an empty
            // background color, and ModalUrlBuilder rewrites the url from fullPage. The intent
            // starts only when ScreenUtils.isActivityAvailable allows it.
            url = StringUtils.isBlank(url) ? "" : url;
            boolean hasAnimation = enableAnimation == 1;
            backgroundColor = StringUtils.isBlank(backgroundColor) ? "" : backgroundColor;
            H5Params webParams = new H5Params();
            webParams.enableAnimation = enableAnimation;
            webParams.url = url;
            webParams.fullPage = fullpage;
            webParams.showLoading = showLoading;
            webParams.isModal = true;
            webParams.title = null;
            webParams.hideTitleBar = "0";
            webParams.hideStatusBar = "0";
            webParams.backgroundColor = "";
            webParams.backButtonColor = "";
            if (ScreenUtils.isActivityAvailable(this.activity)) {
                webParams.url = ModalUrlBuilder.build(url, webParams.fullPage);
                Intent intent = this.presenter.buildIntent(webParams, presenter.getHostInfo());
                activity.startActivity(intent);
                // With enable_animation 1, fullpage 1 slides and fullpage 0 or 2 fades; other
                // fullpage values start without a transition.
                if (hasAnimation && activity instanceof Activity) {
                    if (webParams.fullPage == 1) {
                        TransitionAnimUtils.applyActivitySlideAnim(activity);
                    } else if (webParams.fullPage == 2) {
                        TransitionAnimUtils.applyActivityFadeAnim(activity);
                    } else if (webParams.fullPage == 0) {
                        TransitionAnimUtils.applyActivityFadeAnim(activity);
                    }
                }
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("enable_animation", String.valueOf(enableAnimation));
        params.put("fullpage", String.valueOf(fullpage));
        params.put("background_color", backgroundColor);
        params.put("show_loading", String.valueOf(showLoading));
        WebEventReporter.report("ttcjpay.CJModalView", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.goH5")
    public void goH5(@JsbParam(name = "title") String title,
                     @JsbParam(name = "url") String url,
                     @JsbParam(name = "hide_status_bar") String hideStatusBar,
                     @JsbParam(name = "background_color") String backgroundColor,
                     @JsbParam(name = "status_bar_text_style") String statusBarTextStyle,
                     @JsbParam(name = "back_button_color") String backButtonColor,
                     @JsbParam(name = "back_button_icon") String backButtonIcon,
                     @JsbParam(name = "title_text_color") String titleTextColor,
                     @JsbParam(name = "title_bar_bg_color") String titleBarBgColor,
                     @JsbParam(name = "hide_title_bar") String hideTitleBar,
                     @JsbParam(name = "canvas_mode") String canvasMode,
                     @JsbParam(name = "show_loading") int show_loading,
                     @JsbParam(name = "enable_font_scale") String enableFontScale) {
        // A missing or non-numeric canvas_mode becomes 0.
        int canvasModeInt = 0;
        try {
            canvasModeInt = Integer.parseInt(canvasMode);
        } catch (Exception e) {
        }
        if (this.presenter.shouldLoadInCurrentPage(url)) {
            Uri uri = Uri.parse(url);
            H5Params webParams = new H5Params(uri);
            // Each non-empty argument overrides the value parsed from the url, and canvas_mode 0
            // keeps the url's mode. enable_font_scale must be numeric when present and defaults to
            // 1.
            webParams.title = !TextUtils.isEmpty(title) ? title : webParams.title;
            webParams.hideStatusBar = !TextUtils.isEmpty(hideStatusBar) ? hideStatusBar : webParams.hideStatusBar;
            webParams.backgroundColor = !TextUtils.isEmpty(backgroundColor) ? backgroundColor : webParams.backgroundColor;
            webParams.statusBarTextStyle = !TextUtils.isEmpty(statusBarTextStyle) ? statusBarTextStyle : webParams.statusBarTextStyle;
            webParams.backButtonColor = !TextUtils.isEmpty(backButtonColor) ? backButtonColor : webParams.backButtonColor;
            webParams.backButtonIcon = !TextUtils.isEmpty(backButtonIcon) ? backButtonIcon : webParams.backButtonIcon;
            webParams.titleTextColor = !TextUtils.isEmpty(titleTextColor) ? titleTextColor : webParams.titleTextColor;
            webParams.titleBarBgColor = !TextUtils.isEmpty(titleBarBgColor) ? titleBarBgColor : webParams.titleBarBgColor;
            webParams.hideTitleBar = !TextUtils.isEmpty(hideTitleBar) ? hideTitleBar : webParams.hideTitleBar;
            webParams.canvasMode = canvasModeInt == 0 ? webParams.canvasMode : canvasModeInt;
            webParams.showLoading = show_loading;
            webParams.enableFontScale = !TextUtils.isEmpty(enableFontScale) ? Integer.parseInt(enableFontScale) : 1;
            this.presenter.loadInCurrentPage(webParams);
        } else {
            // New page: hide_status_bar defaults to "0" and the two colors to "", the other values
            // go through as given, and the start always uses the slide transition.
            hideStatusBar = StringUtils.isBlank(hideStatusBar) ? "0" : hideStatusBar;
            backgroundColor = StringUtils.isBlank(backgroundColor) ? "" : backgroundColor;
            backButtonColor = StringUtils.isBlank(backButtonColor) ? "" : backButtonColor;
            H5Params webParams = new H5Params();
            webParams.url = url;
            webParams.title = title;
            webParams.hideStatusBar = hideStatusBar;
            webParams.backgroundColor = backgroundColor;
            webParams.statusBarTextStyle = statusBarTextStyle;
            webParams.backButtonColor = backButtonColor;
            webParams.backButtonIcon = backButtonIcon;
            webParams.titleTextColor = titleTextColor;
            webParams.titleBarBgColor = titleBarBgColor;
            webParams.hideTitleBar = hideTitleBar;
            webParams.isModal = false;
            webParams.canvasMode = canvasModeInt;
            webParams.enableFontScale = !TextUtils.isEmpty(enableFontScale) ? Integer.parseInt(enableFontScale) : 1;
            Intent intent = this.presenter.buildIntent(webParams, presenter.getHostInfo());
            this.activity.startActivity(intent);
            TransitionAnimUtils.applyActivitySlideAnim(this.activity);
        }
        // The report leaves out background_color, canvas_mode, show_loading and enable_font_scale.
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("url", url);
        params.put("hide_status_bar", hideStatusBar);
        params.put("status_bar_text_style", statusBarTextStyle);
        params.put("back_button_color", backButtonColor);
        params.put("back_button_icon", backButtonIcon);
        params.put("title_text_color", titleTextColor);
        params.put("title_bar_bg_color", titleBarBgColor);
        params.put("hide_title_bar", hideTitleBar);
        WebEventReporter.report("ttcjpay.goH5", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.disableHistory")
    public void disableHistory() {
        this.presenter.disableHistory();
        WebEventReporter.report("ttcjpay.disableHistory", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, null, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.updatePayTypeInfo")
    public void updatePayTypeInfo(@JsbParam(name = "default_pay_channel") String defaultPayChannel, @JsbParam(name = "pay_channels") String payChannels, @JsbParam(name = "app_id") String appId, @JsbParam(name = "merchant_id") String merchantId) {
    }

    @JsbMethod(name = "ttcjpay.getH5InitTime")
    public void getH5InitTime(final @CallbackParam @NonNull JsbCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The times come from the presenter's H5InitTime. Because the response and the report
            // are both inside the try, any exception, including a null result, means neither is
            // sent.
            H5InitTime webInfo = this.presenter.getInitTime();
            jsonObject.put("time", webInfo.getTime());
            jsonObject.put("timestamp", webInfo.timestamp);
            jsonObject.put("timestamp_on_create", webInfo.onCreateTime);
            jsonObject.put("timestamp_load_url", webInfo.loadUrlTime);
            jsonObject.put("timestamp_load_resource", webInfo.loadResourceTime);
            jsonObject.put("timestamp_on_page_started", webInfo.pageStartedTime);
            callback.sendResponse(JsbResponse.Result.success(jsonObject));
            WebEventReporter.report("ttcjpay.getH5InitTime", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, null, this.presenter.getAppId(), this.presenter.getMerchantId());
        } catch (Exception e) {
        }
    }

    @JsbMethod(name = "ttcjpay.vipInfo")
    public void vipInfo(final @CallbackParam @NonNull JsbCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            // is_vip is sent as a JSON boolean from VipManager.
            jsonObject.put("is_vip", VipManager.getInstance().isVip());
            callback.sendResponse(JsbResponse.Result.success(jsonObject));
            WebEventReporter.report("ttcjpay.vipInfo", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, null, this.presenter.getAppId(), this.presenter.getMerchantId());
        } catch (Exception e) {
        }
    }

    @JsbMethod(name = "ttcjpay.ttpay")
    public void ttpay(@CallbackParam @NonNull JsbCallback callback,
                      @JsbParam(name = "sdk_info") String sdkInfo,
                      @JsbParam(name = "ext") String ext,
                      @JsbParam(name = "service") int payServiceId,
                      @JsbParam(name = "sub_way") String subWayId,
                      @JsbParam(name = "referer") String referer) {
        // Without a general pay object nothing happens at all, not even a report.
        if (CJPayCallBackCenter.getInstance().getGeneralPay() != null) {
            CJPayCallBackCenter.getInstance().getGeneralPay().pay(callback.getActivity(), sdkInfo, payServiceId, subWayId,
                    referer, ext, "from_h5", AppConfig.copyOf(presenter.getHostInfo()), new IGeneralPay.IGeneralPayCallback() {
                        @Override
                        public void onResult(int code, String msg) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("code", code);
                                jsonObject.put("msg", msg);
                                callback.sendResponse(JsbResponse.Result.success(jsonObject));
                            } catch (Exception e) {
                                callback.sendResponse(JsbResponse.Result.fail());
                            }
                            // The general pay object is released after every result, once the page
                            // has been answered.
                            CJPayCallBackCenter.getInstance().releaseGeneralPay();
                        }
                    });
            Map<String, String> params = new HashMap<>();
            params.put("sdk_info", sdkInfo);
            params.put("ext", ext);
            params.put("service", String.valueOf(payServiceId));
            params.put("sub_way", subWayId);
            params.put("referer", referer);
            WebEventReporter.report("ttcjpay.ttpay", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
        }
    }

    @JsbMethod(name = "ttcjpay.prefetchData")
    public void prefetchData(@CallbackParam JsbCallback callback, @JsbParam(name = "path") final String path) {
        ((CJPayH5Activity) activity).a("galtanor_h5" + path);
        // a(...) first receives a fixed prefix plus path. The host of the url returned by the
        // activity's k() is then used for the prefetch; with no host, the page gets no response.
        Uri uri = Uri.parse(((CJPayH5Activity) this.activity).k());
        if (!TextUtils.isEmpty(uri.getHost())) {
            PrefetchManager.prefetch("galtanor_h5", path, uri.getHost(), new JsonCallback() {
                @Override
                public void onResult(@Nullable JSONObject data) {
                    // A null result is still sent as a success, carrying
                    // HttpClient.buildErrorResult(path).
                    if (data == null) {
                        callback.sendResponse(JsbResponse.Result.success(HttpClient.buildErrorResult(path)));
                    } else {
                        callback.sendResponse(JsbResponse.Result.success(data));
                    }
                }
            });
        }
        Map<String, String> params = new HashMap<>();
        params.put("path", path);
        WebEventReporter.report("ttcjpay.prefetchData", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.request")
    public void request(@CallbackParam JsbCallback callback,
                        @JsbParam(name = "url") String url,
                        @JsbParam(name = "method") String method,
                        @JsbParam(name = "dataType") String dataType,
                        @JsbParam(name = "params") String params,
                        @JsbParam(name = "header") String header) {
        // Only http and https urls are sent; any other url gets buildErrorResult(url) as a
        // success.
        if (URLUtil.isNetworkUrl(url)) {
            try {
                // params and header must both be JSON objects. Otherwise the stack trace is
                // printed and the page gets no response.
                JSONObject param = new JSONObject(params);
                JSONObject headerJson = new JSONObject(header);
                Map<String, String> headerParams = new HashMap<>();
                HashMap<String, String> payParams = new HashMap<>();
                HttpCallback jsonCallback = new HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        callback.sendResponse(JsbResponse.Result.success(data));
                    }

                    @Override
                    public void onFailure(JSONObject data) {
                        // Failures are also delivered through success(), so the page reads the
                        // outcome from data.
                        callback.sendResponse(JsbResponse.Result.success(data));
                    }
                };
                copyJsonToMap(headerParams, headerJson);
                copyJsonToMap(payParams, param);
                // The service Cookie goes only to urls on the base url's host. These headers are
                // added after the page's own, so they replace any page values with the same names.
                if (isServiceHost(url)) {
                    headerParams.put("Cookie", JsonFactory.getCookie());
                }
                headerParams.put("x-from", "H5");
                if (!TextUtils.isEmpty(AppConfig.ttEnv)) {
                    headerParams.put("X-TT-ENV", AppConfig.ttEnv);
                }
                // method is matched case-insensitively. GET sends no params, and any method other
                // than get or post sends nothing and never answers.
                if ("get".equalsIgnoreCase(method)) {
                    HttpClient.get(url, headerParams, jsonCallback);
                } else if ("post".equalsIgnoreCase(method)) {
                    // dataType must be exactly "JSON" for params to be sent as raw JSON text;
                    // anything else sends the flattened map as a form.
                    if (TextUtils.equals("JSON", dataType)) {
                        HttpClient.postJson(url, null, headerParams, params, jsonCallback);
                    } else {
                        HttpClient.postForm(url, payParams, headerParams, jsonCallback);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            callback.sendResponse(JsbResponse.Result.success(HttpClient.buildErrorResult(url)));
        }
        Map<String, String> params2 = new HashMap<>();
        params2.put("url", url);
        params2.put("method", method);
        params2.put("dataType", dataType);
        params2.put("params", params);
        params2.put("header", header);
        WebEventReporter.report("ttcjpay.request", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params2, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.requestWXH5Payment")
    public void requestWXH5Payment(@CallbackParam JsbCallback callback,
                                   @JsbParam(name = "url") String url,
                                   @JsbParam(name = "referer") String referer) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(referer)) {
            String finalUrl = url + "&redirect_url=" + URLEncoder.encode(referer + "/ttcjpay/wxh5pay/result");
            ICJPayH5Service h5Service = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
            if (h5Service != null) {
                // The page opens in a transparent activity with its web view hidden. The callback
                // is then stored in the activity's field i even when no H5 service exists.
                h5Service.startH5(new H5ParamBuilder().
                        setContext(this.activity).
                        setUrl(finalUrl).
                        setNeedTransparentActivity(true).
                        setScreenType(0).
                        setReferer(referer).
                        setHideWebView(Boolean.TRUE).
                        setNavigationBarColor("").
                        setHostInfo(AppConfig.toJson(presenter.getHostInfo())));
            }
            ((CJPayH5Activity) this.activity).i = callback;
        }
        Map<String, String> params2 = new HashMap<>();
        params2.put("url", url);
        params2.put("referer", referer);
        WebEventReporter.report("ttcjpay.requestWXH5Payment", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params2, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.authAlipay")
    public void authAlipay(@CallbackParam JsbCallback callback, @JsbParam(name = "infoStr") String infoStr) {
        CJLogger.log("authAlipay", "jsb call authAlipay");
        // A missing service or an empty infoStr fails at once. The service is fetched under
        // ICJPayAliPaymentService but cast to ICJPayAlipayAuthService, so the registered object
        // must implement both.
        if (CJPayServiceManager.getInstance().getIService(ICJPayAliPaymentService.class) == null || TextUtils.isEmpty(infoStr)) {
            CJLogger.log("authAlipay", "jsb can't trigger");
            callback.sendResponse(JsbResponse.Result.fail());
        } else {
            ((ICJPayAlipayAuthService) CJPayServiceManager.getInstance().getIService(ICJPayAliPaymentService.class)).authAlipay(callback.getActivity(), infoStr,
                    true, new TTCJPayAlipayAuthCallback() {
                        @Override
                        public void onAuthResult(Map<String, String> result) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Every result entry becomes a string field of the response.
                                for (Map.Entry<String, String> entry : result.entrySet()) {
                                    jsonObject.put(entry.getKey(), entry.getValue());
                                }
                                // The auth result carries credentials, so only its arrival is logged.
                                CJLogger.log("authAlipay", "jsb result received");
                                callback.sendResponse(JsbResponse.Result.success(jsonObject));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                CJLogger.log("authAlipay", "jsb failed");
                                callback.sendResponse(JsbResponse.Result.fail());
                            }
                        }
                    });
        }
        Map<String, String> params2 = new HashMap<>();
        params2.put("infoStr", infoStr);
        WebEventReporter.report("ttcjpay.authAlipay", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params2, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.bioPaymentShowState")
    public void bioPaymentShowState(@CallbackParam JsbCallback callback,
                                    @JsbParam(name = "appId") String appId,
                                    @JsbParam(name = "signType") String signType,
                                    @JsbParam(name = "sign") String sign,
                                    @JsbParam(name = "uid") String uid,
                                    @JsbParam(name = "merchantId") String merchantId,
                                    @JsbParam(name = "did") String did,
                                    @JsbParam(name = "timestamp") String timestamp,
                                    @JsbParam(name = "onlyReturnDeviceType") boolean onlyReturnDeviceType) {
        ICJPayFingerprintService service = (ICJPayFingerprintService) CJPayServiceManager.getInstance().getIService(ICJPayFingerprintService.class);
        // Without a fingerprint service the page gets no answer. As in switchBioPaymentState, a
        // non-empty uid or did replaces the static AppConfig value.
        if (service != null) {
            AppConfig fingerConfig = AppConfig.copyOf(this.presenter.getHostInfo());
            fingerConfig.merchantId = merchantId;
            fingerConfig.appId = appId;
            if (!TextUtils.isEmpty(uid)) {
                AppConfig.uid = uid;
            }
            if (!TextUtils.isEmpty(did)) {
                AppConfig.did = did;
            }
            JSONObject response = new JSONObject();
            try {
                // show and bioType are always "1" and "2". With fingerprint unavailable, msg is
                // the system-disabled text and style is "2"; otherwise msg is "".
                response.put("show", "1");
                response.put("bioType", "2");
                if (!ScreenUtils.isFingerprintAvailable(this.activity)) {
                    response.put("msg", this.activity.getString(R.string.cj_pay_h5_fingerprint_system_disabled));
                    response.put("style", "2");
                } else {
                    response.put("msg", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // onlyReturnDeviceType answers at once, without open. Otherwise the state query adds
            // open "1" or "0" to the same object before answering.
            if (onlyReturnDeviceType) {
                callback.sendResponse(JsbResponse.Result.success(response));
            } else {
                service.queryFingerprintState(callback.getActivity(), uid, new ICJPayFingerprintStateCallback() {
                    @Override
                    public void onGetState(boolean openState) {
                        try {
                            response.put("open", openState ? "1" : "0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.sendResponse(JsbResponse.Result.success(response));
                    }
                }, AppConfig.toJson(fingerConfig));
            }
        }
        Map<String, String> params2 = new HashMap<>();
        params2.put("appId", appId);
        params2.put("signType", signType);
        params2.put("sign", sign);
        params2.put("uid", uid);
        params2.put("merchantId", merchantId);
        params2.put("did", did);
        params2.put("timestamp", timestamp);
        WebEventReporter.report("ttcjpay.bioPaymentShowState", this.presenter.getCurrentUrl(), WebEventReporter.Source.Web, params2, this.presenter.getAppId(), this.presenter.getMerchantId());
    }

    /**
     * True for exactly three process/scene pairs: pay_after_use with after_pay or education, and
     * super_pay with after_pay. Invalid JSON gives false.
     */
    public final boolean isPayAfterUseScene(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String scene = jsonObject.optString("scene");
            String process = jsonObject.optString("process");
            if ("pay_after_use".equals(process) && "after_pay".equals(scene)) {
                return true;
            }
            if ("pay_after_use".equals(process) && "education".equals(scene)) {
                return true;
            }
            if ("super_pay".equals(process) && "after_pay".equals(scene)) {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    public final boolean handleAuthOpenAccount(String data) {
        boolean handled = false;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String process = jsonObject.optString("process");
            String code = jsonObject.optString("code");
            // Any code counts once the process matches, and the data's code ("" when absent) goes
            // into CodeEvent.
            if ("auth_open_account".equals(process)) {
                handled = true;
                CJPayEventCenter.INSTANCE.post(new CodeEvent(code));
            }
        } catch (Exception ex) {
        }
        return handled;
    }

    public final boolean handleBindCardResult(String data) {
        boolean handled = false;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String process = jsonObject.optString("process");
            String code = jsonObject.optString("code");
            // Unlike handleAuthOpenAccount, the code must also be "0".
            if ("bind_card_open_account".equals(process) && "0".equals(code)) {
                handled = true;
                CJPayEventCenter.INSTANCE.post(new BindCardOpenAccountEvent(code));
            }
        } catch (Exception ex) {
        }
        return handled;
    }

    public final boolean handleCreditPayNotify(String data) {
        boolean handled = false;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String service = jsonObject.optString("service");
            String code = jsonObject.optString("code");
            String amount = jsonObject.optString("amount");
            String success_desc = jsonObject.optString("success_desc");
            String fail_desc = jsonObject.optString("fail_desc");
            String style = jsonObject.optString("style");
            String payToken = jsonObject.optString("pay_token");
            // Here service is read from inside data, while closeCallback's own credit_pay_notify
            // case uses the call's arguments.
            if ("credit_pay_notify".equals(service)) {
                handled = true;
                CJPayEventCenter.INSTANCE.dispatch(new CardActivationEvent(code, amount, success_desc, fail_desc, style, payToken));
            }
        } catch (Exception ignored) {
        }
        return handled;
    }

    public final void startCardOcr(final JsbCallback callback,
                                   String merchantId,
                                   String appId,
                                   String rule,
                                   String trackBaseParam) {
        ICJPayOCRService ocrService = (ICJPayOCRService) CJPayServiceManager.getInstance().getIService(ICJPayOCRService.class);
        // Without an OCR service the page gets no response.
        if (ocrService == null) {
            return;
        }
        Map<String, String> riskInfo = presenter.getHostInfo() != null ? presenter.getHostInfo().getRiskInfo() : null;
        try {
            JSONObject jsonObject = new JSONObject();
            // The risk info is wrapped as the object value of risk_str.
            jsonObject.put("risk_str", new JSONObject(riskInfo));
            ocrService.startOCR(this.activity, merchantId, appId, rule,
                    trackBaseParam, jsonObject.toString(), AppConfig.toJson(presenter.getHostInfo()),
                    new ICJPayServiceRetCallBack() {
                        @Override
                        public void onResult(String result, byte[] bytes) {

                            try {
                                JSONObject resultJson = new JSONObject(result);
                                String type = resultJson.optString("type");
                                String cardNum = resultJson.optString("result");
                                String cropedImg = resultJson.optString("cropped_img");
                                int cardInputType = resultJson.optInt("card_input_type");
                                JSONObject finalResult = new JSONObject();
                                // Type "0" answers code 0 with the card number, cropped image and
                                // input type. Types "1" and "2" answer only their code and input
                                // type. Any other type, or an unparsable result, sends nothing.
                                if ("0".equals(type)) {
                                    finalResult.put("code", 0);
                                    finalResult.put("data", cardNum);
                                    finalResult.put("cropped_img", cropedImg);
                                    finalResult.put("type", cardInputType);
                                    callback.sendResponse(JsbResponse.Result.success(finalResult));
                                } else if ("1".equals(type)) {
                                    finalResult.put("code", 1);
                                    finalResult.put("type", cardInputType);
                                    callback.sendResponse(JsbResponse.Result.success(finalResult));
                                } else if ("2".equals(type)) {
                                    finalResult.put("code", 2);
                                    finalResult.put("type", cardInputType);
                                    callback.sendResponse(JsbResponse.Result.success(finalResult));
                                }

                            } catch (Exception e) {

                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * type carries the compress_size that ocr received.
     */
    public final void startIdCardOcr(final JsbCallback callback,
                                     String merchantId,
                                     String appId,
                                     int type,
                                     String trackParams) {
        ICJPayOCRService ocrService = (ICJPayOCRService) CJPayServiceManager.getInstance().getIService(ICJPayOCRService.class);
        if (ocrService == null) {
            return;
        }
        Map<String, String> riskInfo = presenter.getHostInfo() != null ? presenter.getHostInfo().getRiskInfo() : null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("risk_str", new JSONObject(riskInfo));
            ocrService.startOCRForIdCard(this.activity, merchantId, appId, type,
                    trackParams, jsonObject.toString(), AppConfig.toJson(presenter.getHostInfo()),
                    new ICJPayServiceRetCallBack() {
                        @Override
                        public void onResult(String result, byte[] bytes) {

                            try {
                                JSONObject resultJson = new JSONObject();
                                // Results "0", "1" and "3" become that code; any other result
                                // still sends an empty object.
                                switch (result) {
                                    case "0":
                                        resultJson.put("code", 0);
                                        break;
                                    case "1":
                                        resultJson.put("code", 1);
                                        break;
                                    case "3":
                                        resultJson.put("code", 3);
                                        break;
                                    default:
                                        break;
                                }
                                callback.sendResponse(JsbResponse.Result.success(resultJson));
                            } catch (Exception e) {

                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendResultToHost(Map<String, String> params) {
        // Only stores the map; nothing here notifies the host.
        CJPayCallBackCenter.getInstance().setCallBackInfo(params);
    }

    public final void downloadProtocolFile(String downloadUrl, String cashierName, final DownloadCallback callback) {
        // getExternalFilesDir can return null when storage is unavailable; pdfDir.exists() then
        // throws inside the Throwable catch and the result is false. The loading shown here is
        // hidden by downloadFile's DownloadCallback.
        File pdfDir = this.activity.getExternalFilesDir("caijing/protocol");
        this.presenter.showLoading();
        HttpClient.download(downloadUrl, new StreamCallback() {

            @Override
            public void onSuccess(final InputStream input) {
                // Reading and writing run through ThreadUtils rather than on the HttpClient
                // callback.
                ThreadUtils.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            byte[] buffer = readAllBytes(CJPayJsbBridge.this, input);
                            if (!pdfDir.exists()) {
                                pdfDir.mkdir();
                            }
                            // An empty file_name is replaced by the current epoch milliseconds
                            // plus a fixed suffix; a null one throws and ends in onResult2(false).
                            String fileName = cashierName.isEmpty() ? System.currentTimeMillis() + "-\u534f\u8bae.pdf" : cashierName;
                            File pdf = new File(String.valueOf(pdfDir) + File.separator + fileName);
                            FileOutputStream fos = new FileOutputStream(pdf);
                            fos.write(buffer);
                            fos.close();
                            if (input != null) {
                                input.close();
                            }
                            // Success is reported before the viewer opens, so a viewer failure
                            // does not change the result.
                            callback.onResult2(true);
                            openPdfFile(CJPayJsbBridge.this, pdf);
                        } catch (Throwable ex) {
                            // Any error, from reading to closing, reports false.
                            callback.onResult2(false);
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                callback.onResult2(false);
            }
        });
    }

    public final byte[] readStream(InputStream inputStream) throws Exception {
        // Reads up to 1 KB per call into memory until read returns -1. For example, a 2500-byte
        // stream may arrive as 1024, 1024 and 452 bytes.
        byte[] buffer = new byte[1024];
        int len;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        return bos.toByteArray();
    }

    public final void openPdf(File file) {
        if (file.exists()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // setFlags followed by addFlags keeps both the read grant and NEW_TASK.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String authority = activity.getPackageName() + ".ttcjpay.fileprovider";
                    uri = FileProvider.getUriForFile(activity, authority, file);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.setDataAndType(uri, "application/pdf");
                activity.startActivity(intent);
            } catch (Exception ex) {

            }
        }
    }

    public final void sendEmptyResult(JsbCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.sendResponse(JsbResponse.Result.success(jsonObject));
    }

    /**
     * carrier, maskPhone and token are put as given; result "1" marks a filled answer.
     */
    public final JSONObject buildPhoneInfo(String carrier, String maskPhone, String token) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", "1");
            jsonObject.put("carrier", carrier);
            jsonObject.put("maskPhone", maskPhone);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    // Static entry points used by the callbacks that outlive a single bridge call.
    public static JSONObject phoneInfoOf(CJPayJsbBridge bridge, String carrier, String maskPhone, String token) {
        return bridge.buildPhoneInfo(carrier, maskPhone, token);
    }

    public static void openPdfFile(CJPayJsbBridge bridge, File file) {
        bridge.openPdf(file);
    }

    public static void startDownload(CJPayJsbBridge bridge, String downloadUrl, String fileName, DownloadCallback callback) {
        bridge.downloadProtocolFile(downloadUrl, fileName, callback);
    }

    public static void sendEmptyPhoneInfo(CJPayJsbBridge bridge, JsbCallback callback) {
        bridge.sendEmptyResult(callback);
    }

    public static byte[] readAllBytes(CJPayJsbBridge bridge, InputStream in) throws Exception {
        return bridge.readStream(in);
    }

    private static boolean isServiceHost(String url) {
        String baseUrl = JsonFactory.getBaseUrl();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(baseUrl)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(baseUrl).getHost();
        return host != null && baseHost != null && host.equalsIgnoreCase(baseHost);
    }

    /**
     * Values are copied with optString, so {"a":1,"b":{"c":2}} gives a="1" and b="{"c":2}".
     * Existing map keys are overwritten, and null arguments do nothing.
     */
    public final void copyJsonToMap(Map<String, String> map, JSONObject jsonObject) {
        if (jsonObject == null || map == null) {
            return;
        }
        try {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, jsonObject.optString(key));
            }
        } catch (Exception e) {
        }
    }

    public static void openForgetPassword(Activity activity, AppConfig appConfig) {
        String merchant_id = appConfig != null ? appConfig.merchantId : "";
        String app_id = appConfig != null ? appConfig.appId : "";
        // The ids are concatenated without URL encoding, with a fixed service=21; a null appConfig
        // gives empty ids.
        String forgetPwdUrl = JsonFactory.getBaseUrl() + "/usercenter/bindphone/forgetPass?merchant_id=" + merchant_id + "&app_id=" + app_id + "&service=21";
        ICJPayH5Service h5Service = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
        if (h5Service != null) {
            h5Service.startH5(new H5ParamBuilder().setContext(activity).setUrl(forgetPwdUrl).setTitle("").setHostInfo(AppConfig.toJson(appConfig)));
        }
    }

    public static void openCardList(Activity activity, AppConfig appConfig) {
        String merchant_id = appConfig != null ? appConfig.merchantId : "";
        String app_id = appConfig != null ? appConfig.appId : "";
        String cardListPath = JsonFactory.getBaseUrl() + "/usercenter/cards?merchant_id=" + merchant_id + "&app_id=" + app_id;
        ICJPayH5Service h5Service = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
        // Without an H5 service nothing opens.
        if (h5Service != null) {
            h5Service.startH5(new H5ParamBuilder().setContext(activity).setUrl(cardListPath).setTitle("").setHostInfo(AppConfig.toJson(appConfig)));
        }
    }

    public void release() {
        // Drops both references so the bridge no longer holds the activity. Every handler reads
        // presenter, so no handler may run after this.
        this.activity = null;
        this.presenter = null;
    }

    /**
     * Receives the download outcome from worker code; the implementation in downloadFile moves
     * back to the main thread itself.
     */
    public interface DownloadCallback {
        void onResult2(boolean success);
    }

}
