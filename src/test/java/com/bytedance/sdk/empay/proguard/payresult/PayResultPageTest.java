/*
 * Builds a PayResultPage on the result layout inside a Robolectric activity and checks what its
 * success path and its error path do to its views and to the shared state. Both tests share
 * showPage, which runs the page's setup calls before each test sets the trade or state it needs.
 */
package com.bytedance.sdk.empay.proguard.payresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alralin.empay.R;
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean;
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.pay.core.AppConfig;
import app.pay.core.CJPayCallBackCenter;
import cashdesk.CashdeskData;

@RunWith(RobolectricTestRunner.class)
public class PayResultPageTest {

    /**
     * Attaches the view to an activity, then runs the title bar, title and back-click setup. The
     * trade is set by each test afterwards.
     */
    private PayResultPage showPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = LayoutInflater.from(activity).inflate(R.layout.cj_pay_fragment_pay_result_layout, null);
        activity.setContentView(view);
        PayResultPage page = new PayResultPage(view, R.layout.cj_pay_fragment_pay_result_layout);
        page.onShowTitleBar();
        page.onRefreshTitle();
        page.bindBackClick();
        return page;
    }

    @Test
    public void aPaidTradeShowsSuccessAndItsAmountInYuan() {
        // The success path is given an empty counter response, while its amount comes from the
        // trade query.
        CashdeskData.counterResponse = new CounterResponseBean();
        PayResultPage page = showPage();
        TradeQueryBean bean = new TradeQueryBean();
        // 1234 in hundredths shows as 12.34.
        bean.data.trade_info.amount = 1234;
        page.tradeQueryBean = bean;

        page.onPaySuccess();

        assertEquals("支付结果", page.titleView.getText().toString());
        assertEquals("支付成功", page.statusText.getText().toString());
        assertEquals("12.34", page.totalValue.getText().toString());
        assertEquals(View.VISIBLE, page.statusLayout.getVisibility());
        assertEquals(View.GONE, page.loadingOuterLayout.getVisibility());
    }

    @Test
    public void aClosedOrderEndsTheSessionWithResult108() {
        // A fresh config is set so the error path can be seen clearing it back to null.
        CashdeskData.appConfig = new AppConfig();
        PayResultPage page = showPage();

        // With this error code, the callback centre's result becomes 108 and the loading layout is
        // hidden.
        page.onPayError("GW400008");

        assertEquals(Integer.valueOf(108), CJPayCallBackCenter.getInstance().getPayResult());
        assertNull(CashdeskData.appConfig);
        assertEquals(View.GONE, page.loadingLayout.getVisibility());
    }
}
