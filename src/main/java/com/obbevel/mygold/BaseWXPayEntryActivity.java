package com.obbevel.mygold;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.mygold.buy.IntWrapper;
import com.obbevel.mygold.utils.Reporter;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调activity: the pay result's errCode goes out as a sticky IntWrapper, which the
 * paying screen (PayBaseActivity) takes as success when it is 0.
 */
public class BaseWXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            Reporter.report("WXPayEntryActivity", "", 0, 0, "error", "handleIntent", ImmutableMap.of("error", Strings.nullToEmpty(e.getMessage())));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Reporter.report("WXPayEntryActivity", "", 0, 0, "onResp", "pay", ImmutableMap.of(
                "errCode", Integer.toString(resp.errCode), "errStr", Strings.nullToEmpty(resp.errStr)));
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().postSticky(new IntWrapper(resp.errCode));
        }
        finish();
    }
}
