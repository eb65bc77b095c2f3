/*
 * Robolectric tests that build the cashier's result pages, counter pages and dialogs from their
 * layouts inside a plain host activity, then check the text, visibility, layout and activity
 * results these produce. The show helper stores a trade bean on a page and then runs its title,
 * refresh and back-button steps. Two tests feed the outer pay pages a request Uri through the
 * "tt_cj_pay_data_from_dy" extra and read what they store in CashdeskData. The others open the
 * tips, limit and keep dialogs directly or through the retain helper, which shows its dialog once
 * per trade.
 */
package com.bytedance.sdk.empay.proguard.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alralin.empay.R;
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean;
import com.android.ttcjpaysdk.base.ui.data.IconTips;
import com.android.ttcjpaysdk.base.ui.data.RetainInfo;
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryBean;
import com.bytedance.sdk.empay.proguard.dialog.KeepDialog;
import com.bytedance.sdk.empay.proguard.dialog.LimitedPayDialog;
import com.bytedance.sdk.empay.proguard.dialog.TipsDialog;
import com.bytedance.sdk.empay.proguard.douyincashier.BrowserDouyinPayPage;
import com.bytedance.sdk.empay.proguard.douyincashier.PayInfoDouyinPage;
import com.bytedance.sdk.empay.proguard.payresult.BaseCounterPage;
import com.bytedance.sdk.empay.proguard.payresult.PaymentResultPage;
import com.bytedance.sdk.empay.proguard.payresult.ResultPage;
import com.bytedance.sdk.empay.proguard.ui.DyPayInvoker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.pay.core.AppConfig;
import app.pay.core.CJPayCallBackCenter;
import app.ui.util.TipsDialogActions;

import cashdesk.CashdeskData;
import keepdialog.KeepDialogConfig;
import keepdialog.KeepDialogListenerAdapter;
import keepdialog.RetainDialogHelper;

/** The cashier's pages, shown in a host activity as the library shows them. */
@RunWith(RobolectricTestRunner.class)
public class CashierScreensTest {

    private static void show(BaseCounterPage page, TradeQueryBean bean) {
        // The bean is stored first, so the title and refresh steps that follow run against it.
        page.tradeQueryBean = bean;
        page.onShowTitleBar();
        page.onRefreshTitle();
        page.bindBackClick();
    }

    @Test
    public void theResultPagesAndTheCounterPagesOpen() {
        // PaymentMethodListTest stores a counter response in this static field. Clearing it keeps
        // this test from depending on the order the tests run in.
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
        ResultPage failed = new ResultPage(inflater.inflate(R.layout.cj_pay_fragment_pay_result_layout, null), 4);
        show(failed, paid);
        failed.showPayFailed();
        // isShown is true only for a view attached to a window, so the failed page's view becomes
        // the activity's content before the check.
        activity.setContentView(failed.contentView);
        assertTrue(failed.getStatusTextView().isShown());
        assertEquals("支付失败", failed.getStatusTextView().getText().toString());
        failed.showTimeoutStatus(); // its 231 dp 我知道了 stands centred
        // Running the looper lets layout happen, so the button's left and right edges hold real
        // positions.
        shadowOf(Looper.getMainLooper()).idle();
        View known = failed.getConfirmButton();
        // Centred means the gap to the left of the button equals the gap to its right inside its
        // parent, allowing 2 px for rounding.
        assertEquals(((View) known.getParent()).getWidth() - known.getRight(), known.getLeft(), 2.0);

        PaymentResultPage payment = new PaymentResultPage(
                inflater.inflate(R.layout.cj_pay_fragment_pay_result_layout, null), R.layout.cj_pay_fragment_pay_result_layout);
        show(payment, paid);
        payment.showPayFailed();
        assertEquals(activity.getString(R.string.cj_pay_integrated_failed), payment.getStatusView().getText().toString());
        // One child: the single payment-description row added to the bean above.
        assertEquals(1, payment.getCouponAndPaymentLayout().getChildCount());
        activity.setContentView(payment.contentView); // the paid total shows with its ¥
        assertTrue(payment.getTotalUnit().isShown() && payment.getTotalValue().isShown());
        assertEquals("¥9.90", payment.getTotalUnit().getText().toString() + payment.getTotalValue().getText());

        CounterResponseBean counter = new CounterResponseBean();
        counter.data.trade_info.trade_name = "VIP";
        // The confirm page shows this 990 as "9.90", so the amount carries two implied decimals.
        counter.data.trade_info.amount = 990;
        View confirmView = inflater.inflate(R.layout.cj_pay_view_integrated_confirm_normal, null);
        ConfirmPageView confirm = new ConfirmPageView(confirmView);
        confirm.bindData(counter);
        // The listener is assigned after initListeners and still receives the click, so the click
        // handler reads the field when it fires.
        confirm.initListeners();
        boolean[] confirmed = new boolean[1];
        confirm.listener = () -> confirmed[0] = true;
        confirmView.findViewById(R.id.cj_pay_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the clicks' shared debounce
        assertTrue(confirmed[0]);
        assertEquals("确认支付", ((TextView) confirmView.findViewById(R.id.cj_pay_confirm)).getText().toString());
        assertEquals("9.90", ((TextView) confirmView.findViewById(R.id.cj_pay_total_value)).getText().toString());

        activity.setContentView(R.layout.cj_pay_fragment_integrated_method_style);
        View content = activity.findViewById(android.R.id.content);
        MethodListView list = new MethodListView(content);
        // A null bean is accepted: the method page still shows its title.
        list.bindData(null);
        list.initListeners();
        assertEquals("选择支付方式", ((TextView) content.findViewById(R.id.cj_pay_middle_title)).getText().toString());
        // With a method marked as picked, the back button finishes the activity with result code
        // 2, as the assertions below require.
        list.methodSelected = true;
        content.findViewById(R.id.cj_pay_back_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * Starts a host activity whose intent carries the pay-request Uri under the extra the outer
     * pay pages read, and gives it the outer pay layout.
     */
    private static Activity douyinHost(Uri data) {
        Activity host = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("tt_cj_pay_data_from_dy", data)).setup().get();
        host.setContentView(R.layout.cj_pay_fragment_douyin_pay_layout);
        return host;
    }

    @Test
    public void theDouyinPayPagesOpen() {
        // Carries the nickname, a version and pay_source "sign_and_pay". The page then marks
        // outerPayInfo as sign-and-pay, as asserted below.
        Activity browser = douyinHost(Uri.parse("dy://pay?nickName=Ann&dypay_version=5&pay_source=sign_and_pay"));
        View root = browser.findViewById(android.R.id.content);
        BrowserDouyinPayPage page = new BrowserDouyinPayPage(root, browser);
        page.initPage();
        page.showPage();
        page.postPayResult(true, "", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann", ((TextView) root.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_user_info).getVisibility());
        assertTrue(CashdeskData.outerPayInfo.isSignAndPay);

        String[] result = new String[1];
        // Collects the result string the page reports when it gives up on the request.
        CJPayCallBackCenter.getInstance().setOuterPayCallback(r -> result[0] = r);
        Activity app = douyinHost(new Uri.Builder().scheme("dy").authority("pay")
                .appendQueryParameter("payInfo", "{\"dypay_version\":\"2\",\"appId\":\"a1\"}").build());
        new PayInfoDouyinPage(app.findViewById(android.R.id.content), app).initPage();
        // With version "2" the page shows the upgrade dialog instead of paying, so the most recent
        // dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("抖音版本过低，请升级后重试",
                ((TextView) dialog.findViewById(R.id.cj_pay_common_dialog_content)).getText().toString());
        dialog.findViewById(R.id.cj_pay_common_dialog_button).performClick();
        // Tapping the dialog's button reports back through the callback, records appId "a1" as the
        // source, and finishes the host.
        assertTrue(result[0].contains("\"5\""));
        assertEquals("a1", CashdeskData.outerPayInfo.source);
        assertTrue(app.isFinishing());
    }

    @Test
    public void douyinPayTellsThePageOfAnOrderItCannotPayOrStart() {
        List<String> answers = new ArrayList<>();
        // Both a malformed order and a well-formed one that cannot start report code 2 through the
        // callback, one answer each.
        DyPayInvoker.INSTANCE.startPayment("not json", new AppConfig(), (code, msg) -> answers.add(code + ""), null);
        // A well-formed order, on a phone without Douyin's pay library.
        DyPayInvoker.INSTANCE.startPayment("{\"order\":\"o1\"}", new AppConfig(), (code, msg) -> answers.add(code + ""), null);
        assertEquals(List.of("2", "2"), answers);
    }

    @Test
    public void theTipsLimitAndKeepDialogsOpen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IconTips tips = new IconTips();
        tips.title = "说明";
        IconTips.ContentItem item = new IconTips.ContentItem();
        item.sub_content = "每日限额";
        tips.content_list.add(item);
        // Each dialog is shown through showSafely with the activity, then read back from its own
        // views.
        TipsDialog tipsDialog = new TipsDialog(activity, R.style.CJ_Pay_Dialog_With_Layer).setTips(tips);
        TipsDialogActions.INSTANCE.showSafely(tipsDialog, activity);
        assertEquals("说明", ((TextView) tipsDialog.findViewById(R.id.cj_pay_tips_dialog_title)).getText().toString());

        LimitedPayDialog limited = new LimitedPayDialog(activity, R.style.CJ_Pay_Dialog_With_Layer)
                .bindData(new JSONObject().put("page_title", "超出限额").put("button_desc", "换卡"));
        TipsDialogActions.INSTANCE.showSafely(limited, activity);
        assertEquals("超出限额", ((TextView) limited.findViewById(R.id.cj_pay_dialog_title)).getText().toString());

        KeepDialog keep = new KeepDialog(activity, R.style.CJ_Pay_Dialog_With_Layer).setTitleText("确定放弃？")
                .setButtonText("继续支付").setVerifyDesc("使用密码").setContent("立减$5$元");
        TipsDialogActions.INSTANCE.showSafely(keep, activity);
        assertEquals("立减5元", ((TextView) keep.findViewById(R.id.keep_dialog_text)).getText().toString());
        assertTrue(tipsDialog.isShowing() && limited.isShowing() && keep.isShowing());
    }

    @Test
    public void theRetainHelperShowsTheKeepDialogOncePerTrade() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig.appContext = activity.getApplicationContext();
        RetainInfo info = new RetainInfo();
        info.show_retain_window = true;
        info.title = "确定放弃？";
        info.retain_msg_text = "立减$5$元";
        // Trade id "T1" keys the once-per-trade rule: the second call with this config returns
        // false.
        KeepDialogConfig config = new KeepDialogConfig("T1", info, false, false, new KeepDialogListenerAdapter());
        assertTrue(RetainDialogHelper.INSTANCE.tryShowKeepDialog$hongbaokd(activity, config));
        Dialog keep = ShadowDialog.getLatestDialog();
        assertTrue(keep instanceof KeepDialog && keep.isShowing());
        assertEquals("确定放弃？", ((TextView) keep.findViewById(R.id.keep_dialog_title)).getText().toString());
        assertEquals("立减5元", ((TextView) keep.findViewById(R.id.keep_dialog_text)).getText().toString());
        // The RetainInfo sets no button text, so "继续支付" is the text the helper supplies itself.
        assertEquals("继续支付", ((TextView) keep.findViewById(R.id.keep_dialog_btn)).getText().toString());
        assertFalse(RetainDialogHelper.INSTANCE.tryShowKeepDialog$hongbaokd(activity, config));
    }
}
