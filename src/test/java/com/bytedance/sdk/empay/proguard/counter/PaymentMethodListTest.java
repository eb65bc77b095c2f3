/*
 * Robolectric tests that fill the payment-method lists of the confirm page and the method page
 * through their adapters, then check each row's text, visibility and click result. NormalStyle is
 * registered as the integrated normal service and hands out the page wrappers and row delegates.
 * Picks records each listener call as a verb plus the method's title, so the order of calls can be
 * compared. The last test binds one view holder twice to check that a reused row drops the loading
 * spinner of its previous item.
 */
package com.bytedance.sdk.empay.proguard.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alralin.empay.R;
import com.android.ttcjpaysdk.base.service.CJPayServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedNormalService;
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean;
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo;
import com.bytedance.sdk.empay.proguard.adapter.MethodListAdapter;
import com.bytedance.sdk.empay.proguard.adapter.NormalMethodAdapter;
import com.bytedance.sdk.empay.proguard.paymentmethod.PaymentMethodViewHolder3;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adapter.MethodListDelegate;
import adapter.NormalMethodDelegate;
import cashdesk.CashdeskData;
import counter.CardNoHelper;

/** The counter pages' payment-method lists, filled as a host's normal counter style fills them. */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodListTest {

    /** The host's normal counter style: the library's row delegates for both lists. */
    static class NormalStyle implements ICJPayIntegratedNormalService {
        public Object getConfirmWrapper(View view) { return new ConfirmPageView(view); }
        public Object getConfirmAdapter(Context context) { return new MethodListDelegate(); }
        public Object getMethodWrapper(View view) { return new MethodListView(view); }
        public Object getMethodAdapter(Context context) { return new NormalMethodDelegate(); }
    }

    /**
     * Implements both list listeners, so one recorder serves the confirm list and the method list.
     * Each call adds "select", "detail" or "confirm" followed by the title.
     */
    static class Picks implements MethodListAdapter.MethodListener, NormalMethodAdapter.NormalMethodListener {
        final ArrayList<String> calls = new ArrayList<>();
        public void onMethodSelected(PaymentMethodInfo info) { calls.add("select " + info.title); }
        public void onMethodDetail(PaymentMethodInfo info) { calls.add("detail " + info.title); }
        public void onMethodConfirm(PaymentMethodInfo info) { calls.add("confirm " + info.title); }
    }

    private static PaymentMethodInfo method(String type, String title, String subTitle, String cardNo) {
        PaymentMethodInfo info = new PaymentMethodInfo();
        info.paymentType = type;
        info.status = "1";
        info.title = title;
        info.sub_title = subTitle;
        info.card_no = cardNo;
        return info;
    }

    private static RecyclerView show(RecyclerView list, RecyclerView.Adapter<?> adapter) {
        // Setting the adapter only schedules layout. Idling the main looper lets the RecyclerView
        // lay out its rows so getChildAt can find them.
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        // row is an index among the laid-out children. It matches the adapter position only while
        // every row is on screen, as it is in these short lists.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void theConfirmAndMethodPagesShowTheirMethods() {
        // Nothing here unregisters this service or resets the static fields set below, so they
        // stay in place after the test.
        CJPayServiceManager.getInstance().registerIService(ICJPayIntegratedNormalService.class, new NormalStyle());
        CounterResponseBean counter = new CounterResponseBean();
        counter.data.promotion_info.card_banner = "绑卡立减5元";
        // The button label becomes the text of the merged group row's discount button, as asserted
        // for row 2.
        counter.data.promotion_info.card_banner_button_label = "去看看";
        CashdeskData.counterResponse = counter;
        // Card number "6222" is listed as short of funds, so the credit-card row with that number
        // shows the insufficient-balance text and ignores taps.
        CardNoHelper.insufficientCardNos.add("6222");
        Picks picks = new Picks();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.cj_pay_view_integrated_confirm_normal);
        ConfirmPageView confirm = new ConfirmPageView(activity.findViewById(android.R.id.content));
        PaymentMethodInfo group = method("quickpay", "招商银行储蓄卡", "", "6214");
        // A tt_title makes this entry a merged group row, whose merge title shows it.
        group.tt_title = "抖音支付";
        MethodListAdapter confirmAdapter = new MethodListAdapter(activity, 0, 0);
        confirmAdapter.setItemListener(picks);
        confirmAdapter.updateList(new ArrayList<>(Arrays.asList(
                method("balance", "零钱", "可用 9.90", ""), method("quickpay", "建设银行信用卡", "", "6222"), group)));
        RecyclerView list = confirm.getPaymentListView();
        list.setAdapter(confirmAdapter); // the layout gives the list its layout manager
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, list.getChildCount());
        assertEquals("零钱", text(list, 0, R.id.cj_pay_payment_method_title));
        assertEquals("可用 9.90", text(list, 0, R.id.cj_pay_payment_method_sub_title));
        assertEquals("银行卡余额不足", text(list, 1, R.id.cj_pay_payment_method_sub_title));
        assertFalse(list.getChildAt(1).performClick()); // a card short of funds can't be picked
        assertEquals("抖音支付", text(list, 2, R.id.cj_pay_payment_method_merge_title));
        assertEquals("去看看", text(list, 2, R.id.cj_pay_discount_more_btn));
        // A tap on a normal row reports detail, not select. A tap on the group row's discount area
        // reports confirm, and the short-of-funds row adds nothing.
        list.getChildAt(0).performClick();
        list.getChildAt(2).findViewById(R.id.cj_pay_discount_more_layout).performClick();
        assertEquals(Arrays.asList("detail 零钱", "confirm 招商银行储蓄卡"), picks.calls);

        activity.setContentView(R.layout.cj_pay_fragment_integrated_method_style);
        MethodListView page = new MethodListView(activity.findViewById(android.R.id.content));
        NormalMethodAdapter methodAdapter = new NormalMethodAdapter(activity, 0);
        methodAdapter.setListener(picks);
        methodAdapter.updateList(new ArrayList<>(Arrays.asList(
                method("quickpay", "招商银行储蓄卡", "", "6214"), method("addnormalcard", "添加银行卡", "", ""))));
        RecyclerView methods = show(page.getMethodRecyclerView(), methodAdapter);

        assertEquals(2, methods.getChildCount());
        assertEquals("添加银行卡", text(methods, 1, R.id.cj_pay_payment_method_title));
        // The add-card row shows an arrow and reports select when tapped, while the bank-card row
        // reports detail.
        assertEquals(View.VISIBLE, methods.getChildAt(1).findViewById(R.id.cj_pay_payment_method_arrow).getVisibility());
        // Drops the confirm list's calls so that only the method list's taps are compared.
        picks.calls.clear();
        methods.getChildAt(0).performClick();
        methods.getChildAt(1).performClick();
        assertEquals(Arrays.asList("detail 招商银行储蓄卡", "select 添加银行卡"), picks.calls);
    }

    @Test
    public void aRecycledRowDropsTheLoadingSpinnerOfItsLastItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentMethodViewHolder3 holder = new PaymentMethodViewHolder3(
                activity.getLayoutInflater().inflate(R.layout.cj_pay_item_confirm_single_type_layout, null));
        PaymentMethodInfo card = method("quickpay", "招商银行储蓄卡", "待激活", "6214");
        card.status = "2"; // an inactive card shows the arrow, which gives way to the spinner while it loads
        card.isLoading = true;
        holder.bind(card);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.cj_pay_payment_method_loading).getVisibility());

        // The same holder, rebound to a balance item without the loading flag, must hide the
        // spinner again, as a recycled row would.
        holder.bind(method("balance", "零钱", "可用 9.90", ""));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.cj_pay_payment_method_loading).getVisibility());
    }
}
