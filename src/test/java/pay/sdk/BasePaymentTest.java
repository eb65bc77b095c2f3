/*
 * Checks how BasePayment turns what its pay task does into calls on the host's callbacks. Every
 * callback, and the event hook of CJPayCallBackCenter, appends a line to calls, so each test
 * asserts the exact order of what happened. The payment helper builds a BasePayment on a real
 * activity whose createPayTask hands the listener to the test's factory. That lets a test throw,
 * keep the listener to report results itself, or return a task of its own.
 */
package pay.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.pay.core.CJPayCallBackCenter;
import kotlin.Unit;
import paycommon.PayException;
import paycommon.WxNotInstalledException;

@RunWith(RobolectricTestRunner.class)
public class BasePaymentTest {

    /**
     * Records everything the payment does, in call order.
     */
    private final List<String> calls = new ArrayList<>();

    private final ICJPayBasisPaymentService.OnPayResultCallback payCallback = new ICJPayBasisPaymentService.OnPayResultCallback() {
        @Override public void onEvent(String eventName, String params) { calls.add("event " + eventName); }
        @Override public void onSuccess(int code) { calls.add("success " + code); }
        @Override public void onFailure(int code) { calls.add("failure " + code); }
        @Override public void onCancel(int code) { calls.add("cancel " + code); }
        @Override public void onDisplayCMBEnterToast(Context context, String msg) { calls.add("toast " + msg); }
        @Override public void onShowErrorInfo(Context context, String errMsg) { calls.add("error " + errMsg); }
    };

    /**
     * Records the JSON result sent back to the host.
     */
    private final ICJPayBasisPaymentService.OnResultCallback resultCallback = data -> calls.add("result " + data);

    /** A payment of the given way whose task the test supplies. */
    private BasePayment payment(int way, JSONObject params, TaskFactory factory) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only createPayTask is replaced, so the rest of startPay runs as written.
        return new BasePayment(activity, "T1", params, payCallback, resultCallback, way) {
            @Override
            public PayTask createPayTask(Activity ctx, String params, PayResultListener listener) throws WxNotInstalledException, PayException {
                return factory.create(listener);
            }
        };
    }

    /**
     * Lets a factory throw the same checked exceptions that createPayTask declares.
     */
    interface TaskFactory {
        PayTask create(PayResultListener listener) throws WxNotInstalledException, PayException;
    }

    @After
    public void tearDown() {
        // The center is a singleton, so a callback set by one test is cleared after it.
        CJPayCallBackCenter.getInstance().setEventCallback(null);
    }

    @Test
    public void missingWeChatIsShownReportedAndAnsweredWithCode3() throws Exception {
        CJPayCallBackCenter.getInstance().setEventCallback((name, params) -> {
            calls.add("center " + name + " " + params.optString("pay_type"));
            return Unit.INSTANCE;
        });
        // Way 1, with a factory that throws WxNotInstalledException.
        payment(1, new JSONObject(), listener -> { throw new WxNotInstalledException(); }).startPay();

        // The order is the error shown, a result with code 3, the event to the host, and then a
        // failure reason with pay_type wxpay sent to the center.
        assertEquals("error 未安装微信", calls.get(0));
        assertEquals("result {\"code\":3,\"msg\":\"未安装微信\"}", calls.get(1));
        assertEquals("event wallet_pay_callback", calls.get(2));
        assertEquals("center wallet_rd_thirdpartypay_failure_reason wxpay", calls.get(3));
    }

    @Test
    public void taskResultsMapToHostCodes() throws Exception {
        List<PayResultListener> listeners = new ArrayList<>();
        payment(2, new JSONObject(), listener -> {
            listeners.add(listener);
            return new PayTask() {
                @Override public void start() { }
                @Override public void onComplete(String string) { }
                @Override public void release() { }
            };
        }).startPay();

        // Result 1 maps to failure 102 plus result code 1 carrying the raw code E1; result 2 maps
        // to cancel 104 plus code 2; result 7 records nothing.
        listeners.get(0).onPayResult(1, "E1");
        listeners.get(0).onPayResult(2, "");
        listeners.get(0).onPayResult(7, "");

        assertEquals("[failure 102, result {\"code\":1,\"raw_code\":\"E1\"}, cancel 104, result {\"code\":2}]", calls.toString());
    }

    @Test
    public void paymentTaskWithoutSignFailsWithParamsError() throws Exception {
        // A PayInfo whose data object is empty has no sign.
        payment(3, new JSONObject(), listener -> new PaymentTask(PayInfo.parse("{\"data\":{}}"), listener, new TaskHolder() {
            @Override public void attach(PayTask task) { calls.add("attach"); }
        }, payCallback) {
            @Override public void doPay() { calls.add("doPay"); }
            @Override public void dispatch(String payResult, PayResultListener listener) { }
            @Override public void release() { }
        }).startPay();

        // The task attaches to its holder, then the missing sign is shown as a params error, and
        // doPay never runs.
        assertEquals("[attach, error 支付参数错误, event wallet_pay_callback]", calls.toString());
    }

    @Test
    public void payExceptionWithoutAMessageIsAnsweredAsAFailure() {
        payment(2, new JSONObject(), listener -> { throw new PayException(0); }).startPay();

        // With no message, the result carries only code 1.
        assertEquals("[failure 102, result {\"code\":1}]", calls.toString());
    }

    @Test
    public void missingParamsOfAnUnknownWayAreStillShownAndReported() {
        // Way 0, null params and a factory that returns no task still show the params error and
        // send the event.
        payment(0, null, listener -> null).startPay();

        assertEquals("[error 支付参数错误, event wallet_pay_callback]", calls.toString());
    }
}
