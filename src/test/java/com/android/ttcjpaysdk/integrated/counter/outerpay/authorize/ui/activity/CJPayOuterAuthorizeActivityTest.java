/*
 * Robolectric tests of CJPayOuterAuthorizeActivity, which is launched with a PayLaunchInfo, asks
 * for authorize info, shows either the authorize panel or a service error, and reports events to
 * the host. open() wires in a recording IOuterPayService and event callback, then launches the
 * activity from an intent, so each test sees the service calls and events in the order the page
 * made them. tearDown clears these process-wide hooks and the session afterwards.
 */
package com.android.ttcjpaysdk.integrated.counter.outerpay.authorize.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import com.alralin.empay.R;
import com.android.ttcjpaysdk.base.service.CJPayServiceManager;
import com.android.ttcjpaysdk.base.service.IOuterPayService;
import com.android.ttcjpaysdk.integrated.counter.outerpay.authorize.bean.CJPayBindAuthorizeBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.pay.core.AppConfig;
import app.pay.core.CJPayCallBackCenter;
import app.pay.core.PayLaunchInfo;
import app.pay.core.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class CJPayOuterAuthorizeActivityTest {

    /**
     * Each IOuterPayService call as one string, in call order, with the arguments the assertions
     * check.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Each reported event as its name followed by its params JSON text.
     */
    private final List<String> events = new ArrayList<>();

    private final IOuterPayService service = new IOuterPayService() {
        @Override public void startLoading(Activity activity) { calls.add("startLoading"); }
        @Override public void hideLoading(Activity activity, boolean isSuccess, boolean hideMask) { calls.add("hideLoading " + isSuccess); }
        @Override public void showSingleBtnErrorDialog(Activity activity, int cacheVersion, String message) { calls.add("error " + cacheVersion + " " + message); }
        @Override public void onFinishCallback(Activity activity, int cacheVersion, String resultCode, String errMessage) { calls.add("finish " + resultCode); }
    };

    @After
    public void tearDown() {
        CJPayServiceManager.getInstance().registerIService(IOuterPayService.class, null);
        CJPayCallBackCenter.getInstance().setEventCallback(null);
        CJPayCallBackCenter.getInstance().setGeneralPay(null);
        SessionManager.clearSession();
    }

    private ActivityController<CJPayOuterAuthorizeActivity> open() {
        CJPayServiceManager.getInstance().registerIService(IOuterPayService.class, service);
        CJPayCallBackCenter.getInstance().setEventCallback((name, params) -> {
            events.add(name + " " + params);
            return kotlin.Unit.INSTANCE;
        });
        AppConfig host = new AppConfig();
        host.appId = "app42";
        host.merchantId = "m7";
        // The 7 comes back as the cacheVersion in the service calls, and the last argument is a
        // JSON string naming app42.
        PayLaunchInfo bean = new PayLaunchInfo(null, host, 7, "", "", "", "", "", "", "", "",
                "{\"appId\":\"app42\",\"bind_content\":\"bc\"}");
        // The activity reads its launch data from the outer_pay_bean extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CJPayOuterAuthorizeActivity.class)
                .putExtra("outer_pay_bean", bean);
        ActivityController<CJPayOuterAuthorizeActivity> controller =
                Robolectric.buildActivity(CJPayOuterAuthorizeActivity.class, intent).setup();
        // Idling runs anything the activity posted during setup, so each test starts after the
        // page's first request has settled.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void opensFromItsIntentAndShowsTheServiceErrorWhenAuthorizeInfoCannotBeHad() {
        CJPayOuterAuthorizeActivity activity = open().get();

        assertNotNull(activity.findViewById(R.id.cj_pay_outer_authorize_root));
        // The page copies the host's appId into the process-wide callback center.
        assertEquals("app42", CJPayCallBackCenter.getInstance().getAppId());
        assertEquals("startLoading", calls.get(0));
        // The authorize info cannot be had here, so the second call is the error dialog with
        // cacheVersion 7 and the failure text.
        assertEquals("error 7 payment service unavailable", calls.get(1));
        // The failure event names the page and carries the same text as status, an empty
        // button_type and error_code -1.
        assertEquals("onFetchAuthProtocolFail {\"page\":\"GaltaNorOuterAuthorizeActivity\",\"status\":"
                + "\"payment service unavailable\",\"button_type\":\"\",\"error_code\":\"-1\"}", events.get(0));

        // Pressing back after the error leaves the page with result code 1 through
        // onFinishCallback.
        activity.onBackPressed();
        assertEquals("finish 1", calls.get(2));
    }

    @Test
    public void aGoodAuthorizeAnswerBuildsTheAuthorizePanel() {
        CJPayOuterAuthorizeActivity activity = open().get();
        CJPayBindAuthorizeBean bean = new CJPayBindAuthorizeBean();
        // UM0000 marks the answer as good, so the panel is built from it.
        bean.code = "UM0000";
        bean.authorize_brief_info.display_desc = "Authorize pay for app42";

        activity.onAuthorizeResult(bean);

        TextView desc = activity.findViewById(R.id.cj_pay_authorize_desc);
        // The panel shows display_desc from the answer's brief info.
        assertEquals("Authorize pay for app42", desc.getText().toString());
        // The last service call hides the loading as a success.
        assertEquals("hideLoading true", calls.get(calls.size() - 1));
        // Showing the panel reports an event with the host's merchant_id and app_id.
        assertEquals("wallet_tixian_businesstopay_auth_show {\"merchant_id\":\"m7\",\"app_id\":\"app42\"}",
                events.get(events.size() - 1));
    }

    @Test
    public void aRedirectPaysWithTheLaunchHostInfo() {
        List<JSONObject> hostInfos = new ArrayList<>();
        // Records the host info that each general-pay call receives and ignores the other
        // arguments.
        CJPayCallBackCenter.getInstance().setGeneralPay((context, sdkInfo, payServiceId, subWay, referer, ext, from, hostInfo, callback) ->
                hostInfos.add(hostInfo));
        CJPayOuterAuthorizeActivity activity = open().get();

        activity.openSchema("sslocal://pay", false);

        // Exactly one pay call is made, and its host info is present.
        assertEquals(1, hostInfos.size());
        assertNotNull(hostInfos.get(0));
    }
}
