/*
 * Receives WeChat callbacks and turns a successful auth response into a server login. onCreate and
 * onNewIntent both hand the intent to wxApi.handleIntent, which calls back onReq or onResp. Both
 * callbacks end in finish(), so the activity lives for one callback. For a SendAuth response with
 * errCode 0, the auth code is posted to loginWithWechat. The async reply then sets the token and
 * uid in AppServer and posts a LoginEvent on EventBus; each failure branch posts LoginEvent(false,
 * ...) instead.
 */
package com.obbevel.mygold;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.UsersServiceBackend;
import com.obbevel.mygold.utils.DramaSdkManager;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import events.LoginEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.log.AppLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 微信客户端回调activity示例
 */
public class BaseWXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    //IWXAPI 是第三方app和微信通信的openApi接口
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Reporter.log("WXEntryActivity", "", 0, 0, "", "onCreate", null);
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent is wrapped so that a malformed intent is reported with its message instead
        // of crashing; in that case neither onReq nor onResp runs.
        try {
            Intent intent = getIntent();
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            Reporter.log("WXEntryActivity", "", 0, 0, "error", "handleIntent", ImmutableMap.of("error", Strings.nullToEmpty(e.getMessage())));
            e.printStackTrace();
        }
    }

    //微信发送的请求将回调到onReq方法
    @Override
    public void onReq(BaseReq req) {
        // Incoming requests from WeChat are not handled; the activity just closes.
        finish();
    }

    //发送到微信请求的响应结果
    @Override
    public void onResp(BaseResp resp) {

        // Every response is logged first, with null strings turned into empty ones, because
        // ImmutableMap rejects null values.
        Reporter.log("WXEntryActivity", "", 0, 0, "onResp", "handle", ImmutableMap.of(
                "errCode", Integer.toString(resp.errCode),
                "errStr", Strings.nullToEmpty(resp.errStr),
                "transaction", Strings.nullToEmpty(resp.transaction),
                "openId", Strings.nullToEmpty(resp.openId)));

        // When the type is 19 the response is cast to WXLaunchMiniProgram.Resp and its extMsg is
        // logged; nothing else acts on it.
        if (resp.getType() == 19) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            //对应小程序组件 <button open-type="launchApp"> 中的 app-parameter 字段
            Reporter.log("WXEntryActivity", "", 0, 0, "WXLaunchMiniProgram", "onResp", ImmutableMap.of(
                    "errCode", Integer.toString(launchMiniProgramResp.errCode),
                    "errStr", Strings.nullToEmpty(launchMiniProgramResp.errStr),
                    "extMsg", Strings.nullToEmpty(launchMiniProgramResp.extMsg)));
        }

        // 判断是否登陆
        if (resp instanceof SendAuth.Resp) {
            int errCode = resp.errCode;
            if (errCode == 0) {
                Reporter.log("WXEntryActivity", "", 0, 0, "onResp", "success", ImmutableMap.of(
                        "errCode", Integer.toString(errCode),
                        "errStr", Strings.nullToEmpty(resp.errStr),
                        "transaction", Strings.nullToEmpty(resp.transaction),
                        "openId", Strings.nullToEmpty(resp.openId)));
                // The one-time code from WeChat is sent together with the config's goldVer, the
                // forceRelogin flag and the app id.
                String code = ((SendAuth.Resp) resp).code;
                final Call<UsersServiceBackend.LoginResponse> call = NetworkHelper.getApiRetrofit()
                        .create(UsersServiceBackend.class)
                        .loginWithWechat(new UsersServiceBackend.LoginRequest(
                                code,
                                AppServer.getConfig(this).goldVer,
                                AppServer.forceRelogin,
                                "YOUR_WECHAT_APP_ID"
                        ));
                // forceRelogin is cleared right after the request is built, before any reply
                // arrives, so it is sent on this one attempt only, even if the call then fails.
                AppServer.forceRelogin = false;
                // The call is asynchronous, so its callbacks run after onResp has already called
                // finish(); toasts still use BaseWXEntryActivity.this as their context.
                call.enqueue(new Callback<UsersServiceBackend.LoginResponse>() {
                    @Override
                    public void onFailure(Call<UsersServiceBackend.LoginResponse> call, Throwable t) {
                        AppLogger.errorWithCause(t, "login failed 2");
                        EventBus.getDefault().post(new LoginEvent(false, null));

                        String exception = "微信登录失败：" + t.getLocalizedMessage();
                        ToastUtils.showActivityToast(BaseWXEntryActivity.this, exception);
                    }

                    @Override
                    public void onResponse(Call<UsersServiceBackend.LoginResponse> call, Response<UsersServiceBackend.LoginResponse> httpResponse) {
                        // An HTTP error or empty body logs, posts a failed LoginEvent with no
                        // response like onFailure, and shows a toast.
                        if (httpResponse.isSuccessful() && httpResponse.body() != null) {
                            UsersServiceBackend.LoginResponse response = httpResponse.body();
                            // The state string from the auth response is copied into fromPage,
                            // which reaches listeners inside the LoginEvent.
                            response.fromPage = ((SendAuth.Resp) resp).state;
                            if (response.success) {
                                String uid = response.uid;
                                // The WeChat open id goes to GlobalSetting as extra user data only
                                // when the server returned a non-empty one.
                                if (!Strings.isNullOrEmpty(response.wxOpenId)) {
                                    Map<String, String> extrauser = new HashMap<>();
                                    extrauser.put("wxopenid", response.wxOpenId);
                                    GlobalSetting.setExtraUserData(extrauser);
                                }
                                // Token and uid are stored before the success event is posted, so
                                // LoginEvent(true) handlers can already read them from AppServer.
                                AppServer.setToken(response.token);
                                AppServer.setUid(uid);
                                MobclickAgent.onProfileSignIn(response.uid);
                                DramaSdkManager.loginDjx();
                                EventBus.getDefault().post(new LoginEvent(true, response));
                                AppLogger.info("login ok");
                            } else {
                                // A server-side refusal still carries the response body, unlike
                                // the transport and HTTP failures, which post null.
                                EventBus.getDefault().post(new LoginEvent(false, response));
                            }
                        } else {
                            AppLogger.error("login failed 1,%s", httpResponse.message());
                            EventBus.getDefault().post(new LoginEvent(false, null));

                            String exception = "微信登录失败：" + httpResponse.message();
                            ToastUtils.showActivityToast(BaseWXEntryActivity.this, exception);
                        }
                    }
                });
            } else {
                Reporter.log("WXEntryActivity", "", 0, 0, "onResp", "failed", ImmutableMap.of(
                        "errCode", Integer.toString(errCode),
                        "errStr", Strings.nullToEmpty(resp.errStr),
                        "transaction", Strings.nullToEmpty(resp.transaction),
                        "openId", Strings.nullToEmpty(resp.openId)));
                // Any non-zero errCode posts a failed event with no response and makes no server
                // call.
                EventBus.getDefault().post(new LoginEvent(false, null));
            }
        }
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Reporter.log("WXEntryActivity", "", 0, 0, "onNewIntent", "", null);
        // setIntent replaces the stored intent, so later getIntent calls see the newest callback
        // rather than the one that created the activity.
        setIntent(intent);
        try {
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            Reporter.log("WXEntryActivity", "", 0, 0, "error", "onNewIntent", ImmutableMap.of("error", Strings.nullToEmpty(e.getMessage())));
            e.printStackTrace();
        }
    }
}
