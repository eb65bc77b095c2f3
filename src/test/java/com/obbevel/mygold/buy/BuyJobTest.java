/*
 * Runs VIP purchase flows against the backend replacement. The helpers wait through waitFor: shown
 * and popup return a showing dialog or popup view, buyPage turns the main screen's "select" action
 * into the BuyActivity it started and waits for the server's prices, and find searches a view
 * tree. The tests pay a month card with the Alipay mode and find it cancelled and unpaid, and list
 * an order made through the API. They also check that a countdown longer than a day shows 25
 * hours. Other tests open every guide, unlock and retain popup, and check that dragging the goods
 * feed up sends a request for the next page.
 */
package com.obbevel.mygold.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.obbevel.hongbaokd.R;
import com.obbevel.hongbaokd.wxapi.WXPayEntryActivity;
import com.obbevel.mygold.AppTestBase;
import com.obbevel.mygold.BuyFragment;
import com.obbevel.mygold.GoodFeedMainView;
import com.obbevel.mygold.MainActivityV2;
import com.obbevel.mygold.service.ReadTimerBackend;
import com.obbevel.mygold.utils.DramaSdkManager;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.PopupDialogs;
import com.obbevel.mygold.utils.Reporter;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import events.NavigateEvent;

/** VIP purchase: the screens, the offer's prices, an order the Alipay stand-in leaves unpaid, the order list. */
@RunWith(RobolectricTestRunner.class)
public class BuyJobTest extends AppTestBase {
    /**
     * Returns the latest dialog once it is showing; if none shows, waitFor fails the test.
     */
    private static Dialog shown() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The showing popup of this type (XPopup's stand-in puts it in a Dialog of its own). */
    private static <T> T popup(Class<T> type) throws InterruptedException {
        // Only the first child of each dialog's content is tested, because that is where the popup
        // view sits.
        BooleanSupplier found = () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && type.isInstance(((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)));
        waitFor(found);
        // The first showing match wins. The wait above has already asserted that one exists, so
        // null is not returned after it.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
            if (d.isShowing() && type.isInstance(v)) {
                return type.cast(v);
            }
        }
        return null;
    }

    /** Signed in on the main screen, the "select" action opens the purchase page; its prices come from the server. */
    private static ViPBuyFragment buyPage(MainActivityV2 main) throws Exception {
        // The main screen reacts to "select" by starting BuyActivity; Robolectric only records
        // that, so the activity is built from the recorded intent.
        EventBus.getDefault().post(new NavigateEvent("select"));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class, intent).setup().get();
        ViPBuyFragment page = (ViPBuyFragment) buy.getSupportFragmentManager().getFragments().get(0);
        // selectedPrice stays null until the server's prices have arrived, so the page is ready on
        // return.
        waitFor(() -> page.selectedPrice != null);
        return page;
    }

    /**
     * Depth-first, with the view itself tested before its children; returns the first match or
     * null.
     */
    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), p);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anOrderPaidThroughTheAlipayStandInStaysUnpaid() throws Exception {
        MainActivityV2 main = signedIn();
        ViPBuyFragment page = buyPage(main);
        // The server's prices; the first flagged one is selected.
        assertEquals(3, page.priceAdapter.getData().size());
        assertEquals("季卡", page.priceAdapter.getData().get(1).desc);
        assertEquals("19.90", page.binding.tvSelectedPrice.getText().toString());
        assertEquals("1", page.packageId);
        assertEquals("WeChat", page.payMode);
        page.binding.lyAlipay.performClick();
        assertEquals("Alipay", page.payMode);
        // Paying with the renewal box unticked brings up the agreement dialog.
        page.binding.tvBtBg.performClick();
        // The renewal terms are not agreed yet: the dialog asks, and agreeing pays.
        find(shown().getWindow().getDecorView(), v -> v instanceof TextView && "同意并支付".contentEquals(((TextView) v).getText())).performClick();
        // Agreeing in the dialog also ticks the box.
        assertTrue(page.binding.checkbox1.isChecked());
        // The main screen takes the "buy" action: an order for the month card, handed to Alipay.
        waitFor(() -> main.order != null);
        assertEquals("月卡", main.order.desc);
        String no = main.outTradeNo;
        // The stand-in answers 6001 (cancelled); the app records the failed payment of this order.
        String failed = "\"out_trade_no\":\"" + no + "\",\"packageId\":\"1\",\"payMode\":\"alipay\",\"resultStatus\":\"6001\"";
        waitFor(() -> new Gson().toJson(Reporter.pendingLogItems).contains(failed));
        // Not paid: no status polling, the server keeps the order unpaid, the page stays open.
        assertEquals(0, main.orderStatusQueryCount);
        BuyServiceBackend api = NetworkHelper.getApiRetrofit().create(BuyServiceBackend.class);
        // The server is asked directly and must still report the order as unpaid.
        assertFalse(api.orderStatus(no, "Alipay").execute().body().stauts);
        assertFalse(page.getActivity().isFinishing());
    }

    @Test
    public void theOrderListShowsTheUsersOrders() throws Exception {
        signedIn();
        BuyServiceBackend api = NetworkHelper.getApiRetrofit().create(BuyServiceBackend.class);
        // The order is made through the API: package 2, which the list must show as 季卡 at 49.90
        // and unpaid.
        String no = api.createOrder("Alipay", 2).execute().body().out_trade_no;
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        waitFor(() -> orders.adapter.getData().size() == 1);
        // The list creates its rows only after it is measured and laid out, here at 1080 by 1920.
        orders.binding.orders.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        orders.binding.orders.layout(0, 0, 1080, 1920);
        View row = orders.binding.orders.getChildAt(0);
        assertEquals(no, ((TextView) row.findViewById(R.id.tv_order_id)).getText().toString());
        assertEquals("季卡", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("49.90", ((TextView) row.findViewById(R.id.amount)).getText().toString());
        assertEquals("未支付", ((TextView) row.findViewById(R.id.tv_pay_status)).getText().toString());
    }

    @Test
    public void anOffersCountdownOfMoreThanADayShowsAllItsHours() throws Exception {
        ViPBuyFragment page = buyPage(signedIn());
        // The offer's countdown as the page starts it, for a day, an hour, a minute and a second.
        page.binding.countdownView.startCountdown(90061);
        waitFor(() -> "25".contentEquals(page.binding.countdownView.binding.tvTimeHour.getText()));
        assertEquals("01", page.binding.countdownView.binding.tvTimeMinute.getText().toString());
    }

    @Test
    public void screensOpen() throws Exception {
        // Consent given at an earlier start: the outside SDKs start with the sign-in.
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode("privacyAgreed", 1);
        MainActivityV2 main = signedIn();
        // The current tab carries the server's buy guide.
        waitFor(() -> find(main.getWindow().getDecorView(), v -> v instanceof BuyGuideFloatingWindow) != null);
        // The server's guide actions: the limited-time offer, and the discount once the drama SDK runs.
        EventBus.getDefault().post(new NavigateEvent("vipGuide2"));
        // vipGuide2 brings up HomeLimitedBuyDialog2, holding the offer's three items.
        assertEquals(3, popup(HomeLimitedBuyDialog2.class).buyInfo.items.size());
        DramaTabBuyInfoModel offer = NetworkHelper.getApiRetrofit().create(BuyServiceBackend.class).requestTabBuyInfo("vipGuide2").execute().body();
        // With its items cleared, the same offer shown through PopupDialogs must come up as
        // HomeLimitedBuyDialog.
        offer.items = null;
        PopupDialogs.showHomeLimitedBuyDialog(main, offer, null);
        popup(HomeLimitedBuyDialog.class);
        DramaSdkManager.start();
        EventBus.getDefault().post(new NavigateEvent("vipGuide"));
        popup(BuyDiscountDialog.class);
        // A drama episode's VIP unlock offer, and the pay result's ad offer.
        ReadTimerBackend.TryUnlockDramaRes unlock = NetworkHelper.getApiRetrofit().create(ReadTimerBackend.class)
                .tryUnlockDrama("rl", "1", "4", "drama", "").execute().body();
        new XPopup.Builder(main).asCustom(new UnlockBuyVipDialog(main, "剧·第4集", "", unlock, null)).show();
        popup(UnlockBuyVipDialog.class);
        // The event carries a true result with an empty text.
        PopupDialogs.showPayLookAdDialog(main, new OrderStateEvent(true, ""), null, null);
        popup(DiscountLookAdDialog.class);

        // The purchase page; leaving it the first time offers the retain dialog, closing that leaves.
        ViPBuyFragment page = buyPage(main);
        // Its plans are drawn in their list, and a tap picks one.
        page.binding.getRoot().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.binding.getRoot().layout(0, 0, 1080, 1920);
        // After layout, each of the three plans is a child of the list.
        assertEquals(3, page.binding.rcvVip.getChildCount());
        page.binding.rcvVip.getChildAt(1).performClick();
        assertEquals("2", page.packageId);
        // Going back the first time brings up the retain dialog, titled 限时特惠; closing it must
        // finish the activity.
        page.binding.imgBack.performClick();
        RetainDialog retain = popup(RetainDialog.class);
        assertEquals("限时特惠", ((TextView) retain.findViewById(R.id.tv_title)).getText().toString());
        retain.findViewById(R.id.tv_close).performClick();
        assertTrue(page.getActivity().isFinishing());

        // These screens are only built, to check that they start.
        Robolectric.buildActivity(MyOrderActivity.class).setup();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BuyFragment()).commitNow();
        // WeChat's pay callback page, opened without a result of WeChat's: it waits for one.
        assertFalse(Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().isFinishing());
    }

    @Test
    public void pullingUpTheGoodsFeedAsksForMore() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BuyFragment buy = new BuyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, buy).commitNow();
        GoodFeedMainView feed = buy.feedView;
        // call is the feed's request; waiting for it to be null lets the first page finish, so a
        // non-null call later is a new request.
        waitFor(() -> feed.getHeight() > 0 && feed.call == null);
        // A drag up from the middle of the feed, past its bottom edge, asks for the next page.
        float x = feed.getWidth() / 2f, y = feed.getHeight() / 2f, drag = 200 * feed.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            feed.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - drag * i / 4, 0));
        }
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y - drag, 0));
        // A request now in call shows that the pull asked for more.
        assertNotNull(feed.call);
    }
}
