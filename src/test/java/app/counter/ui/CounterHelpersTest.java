/*
 * Robolectric tests of two cashier helpers. The first is the back button listener, which closes
 * the dialog and leaves the page. The second builds a key string from the pay types that the
 * opening answer shows on the home page; it reads the answer from the static
 * CashdeskData.counterResponse, which the test fills in.
 */
package app.counter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean;
import com.bytedance.sdk.empay.proguard.dialog.CashierDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.pay.core.CJPayCallBackCenter;
import cashdesk.CashdeskData;
import jsonutil.CJPayJsonParser;

@RunWith(RobolectricTestRunner.class)
public class CounterHelpersTest {

    @Test
    public void backButtonClosesTheDialogAndLeavesWith104() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CashierDialog dialog = new CashierDialog(activity, 0);
        dialog.show();
        boolean[] closed = {false};

        BackClickListenerFactory.createBackClickListener(1, dialog, activity, () -> closed[0] = true).onClick(null);

        assertTrue(closed[0]);
        assertFalse(dialog.isShowing());
        // The back path stores 104 as the pay result in the process-wide callback center.
        assertEquals(Integer.valueOf(104), CJPayCallBackCenter.getInstance().getPayResult());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homePayTypesOfTheOpeningAnswerAreJoinedInOrder() throws Exception {
        JSONObject answer = new JSONObject("{\"data\":{\"paytype_items\":[{\"ptcode\":\"wx\"},{\"ptcode\":\"bytepay\","
                + "\"paytype_item\":{\"paytype_info\":{\"sub_pay_type_sum_info\":{\"sub_pay_type_info_list\":["
                + "{\"sub_pay_type\":\"balance\",\"home_page_show\":true},"
                + "{\"sub_pay_type\":\"credit_pay\",\"home_page_show\":false},"
                + "{\"sub_pay_type\":\"bank_card\",\"home_page_show\":true}]}}}}]}}");
        CashdeskData.counterResponse = CJPayJsonParser.fromJson(answer, CounterResponseBean.class);

        // Only sub types with home_page_show true count, in list order: balance stays balance,
        // bank_card becomes quickpay, credit_pay is dropped, and the wx item adds nothing.
        assertEquals("balance,quickpay", PayTypeHelper.Companion.buildHomePayTypeKeys());
    }
}
