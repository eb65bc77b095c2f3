package com.bytedance.sdk.empay.proguard.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alralin.empay.R;
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryBean;
import com.bytedance.sdk.empay.proguard.payresult.BaseCounterPage;
import com.bytedance.sdk.empay.proguard.payresult.PaymentResultPage;
import com.bytedance.sdk.empay.proguard.payresult.ResultPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cashdesk.CashdeskData;

/** The cashier's result pages and method list, shown in a host activity as the library shows them. */
@RunWith(RobolectricTestRunner.class)
public class CashierScreensTest {

    private static void show(BaseCounterPage page, TradeQueryBean bean) {
        page.tradeQueryBean = bean;
        page.onShowTitleBar();
        page.onRefreshTitle();
        page.bindBackClick();
    }

    @Test
    public void theResultPagesAndTheMethodListOpen() {
        CashdeskData.counterResponse = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TradeQueryBean paid = new TradeQueryBean();
        paid.data.trade_info.amount = 990;
        TradeQueryBean.PayInfo row = new TradeQueryBean.PayInfo();
        row.name = "零钱";
        row.desc = "9.90";
        paid.data.payment_desc_infos.add(row);
        LayoutInflater inflater = LayoutInflater.from(activity);

        ResultPage result = new ResultPage(inflater.inflate(R.layout.cj_pay_fragment_pay_result_layout, null), 1);
        show(result, paid);
        result.onPaySuccess();
        assertEquals("支付结果", result.getTitleView().getText().toString());
        assertEquals("支付成功", result.getStatusTextView().getText().toString());
        assertEquals("9.90", result.getTotalValueView().getText().toString());

        PaymentResultPage payment = new PaymentResultPage(
                inflater.inflate(R.layout.cj_pay_fragment_pay_result_layout, null), R.layout.cj_pay_fragment_pay_result_layout);
        show(payment, paid);
        payment.showPayFailed();
        assertEquals(activity.getString(R.string.cj_pay_integrated_failed), payment.getStatusView().getText().toString());
        assertEquals(1, payment.getCouponAndPaymentLayout().getChildCount());

        activity.setContentView(R.layout.cj_pay_fragment_integrated_method_style);
        View content = activity.findViewById(android.R.id.content);
        MethodListView list = new MethodListView(content);
        list.bindData(null);
        list.initListeners();
        assertEquals("选择支付方式", ((TextView) content.findViewById(R.id.cj_pay_middle_title)).getText().toString());
        list.methodSelected = true;
        content.findViewById(R.id.cj_pay_back_view).performClick();
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
