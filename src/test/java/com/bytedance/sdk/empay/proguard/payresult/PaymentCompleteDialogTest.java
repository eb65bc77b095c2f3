/*
 * Shows a payment-complete page for a trade whose ptcode is wx and whose confirm response has
 * trade type MWEB. It then checks that back press hides the page and asks first in a common
 * dialog. The dialog's left button sets result 101 and finishes the activity. The confirm response
 * is read from CashdeskData, so it is set before the page is attached.
 */
package com.bytedance.sdk.empay.proguard.payresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alralin.empay.R;
import com.android.ttcjpaysdk.integrated.counter.data.CounterTradeConfirmResponseBean;
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.pay.core.CJPayCallBackCenter;
import cashdesk.CashdeskData;

@RunWith(RobolectricTestRunner.class)
public class PaymentCompleteDialogTest {

    @Test
    public void backOnAnH5WechatTradeAsksFirstAndItsReturnButtonLeavesWith101() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int layout = R.layout.cj_pay_view_payment_complete_dialog_layout;
        View view = LayoutInflater.from(activity).inflate(layout, null);
        activity.setContentView(view);
        PaymentCompleteDialog page = new PaymentCompleteDialog(view, layout);
        page.tradeQueryBean = new TradeQueryBean();
        page.tradeQueryBean.data.trade_info.ptcode = "wx";
        CashdeskData.confirmResponse = new CounterTradeConfirmResponseBean();
        CashdeskData.confirmResponse.data.pay_params.trade_type = "MWEB";
        // onAttach then onShowDialog put the page up before the back press, the same order a host
        // would call them in.
        page.onAttach();
        page.onShowDialog();

        page.onBackPress();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否返回？", ((TextView) dialog.findViewById(R.id.cj_pay_common_dialog_title)).getText().toString());
        // The page's own root view is hidden while the question dialog is showing.
        assertEquals(View.GONE, view.findViewById(R.id.cj_pay_view_payment_complete_dialog_root_view).getVisibility());
        dialog.findViewById(R.id.cj_pay_common_dialog_left_button).performClick();
        assertEquals(Integer.valueOf(101), CJPayCallBackCenter.getInstance().getPayResult());
        // The dialog closes and the activity finishes with the same tap that sets 101.
        assertTrue(!dialog.isShowing() && activity.isFinishing());
    }
}
