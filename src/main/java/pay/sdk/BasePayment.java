/*
 * Runs one payment attempt. The constructor keeps a weak reference to the context, the request
 * params and two callbacks, and maps the numeric pay way to a channel name. startPay builds a
 * PayResultListener, asks the subclass's createPayTask for a PayTask and starts it. The listener
 * later turns outcome codes into payCallback calls and, through sendResult, into a JSON result on
 * resultCallback. Failures while the task is created or started are caught by exception type,
 * shown through payCallback and reported to PayEventReporter.
 */
package pay.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;
import com.alralin.empay.R;

import app.counter.track.PayEventReporter;
import paycommon.PayException;
import paycommon.WxNotInstalledException;
import paycommon.WxUnsupportedException;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 所有支付的基类
 */
public abstract class BasePayment {

    /**
     * Held weakly so a pending payment does not keep the context alive; once it is cleared,
     * startPay returns early and nothing is reported.
     */
    public WeakReference<Context> contextRef;
    public ICJPayBasisPaymentService.OnPayResultCallback payCallback;
    public ICJPayBasisPaymentService.OnResultCallback resultCallback;
    public JSONObject params;
    public String tradeNo;
    public String channel;
    public int payWay;

    public BasePayment(Context ctx, String tradeNo, JSONObject params, ICJPayBasisPaymentService.OnPayResultCallback payCallback, ICJPayBasisPaymentService.OnResultCallback resultCallback, int way) {
        this.contextRef = new WeakReference<>(ctx);
        this.tradeNo = tradeNo;
        this.params = params;
        this.payCallback = payCallback;
        this.resultCallback = resultCallback;
        this.payWay = way;

        // Way 1 maps to "wxpay", 2 to "alipay" and 3 to "cmbpay"; any other value leaves channel
        // null, and that null is passed unchanged to PayEventReporter.
        switch (payWay) {
            case 1:
                this.channel = "wxpay";
                break;

            case 2:
                this.channel = "alipay";
                break;

            case 3:
                this.channel = "cmbpay";
                break;

            default:
                break;
        }
    }

    /**
     * Subclasses build the channel-specific task from the params JSON serialized to a string;
     * returning null makes startPay skip start and send no result at all.
     */
    public abstract PayTask createPayTask(Activity ctx, String params, PayResultListener listener) throws WxNotInstalledException, WxUnsupportedException, PayException;

    /**
     * Assigned by startPay just before createPayTask runs, so it stays null until the first
     * startPay call.
     */
    public PayResultListener listener;

    public void startPay() {
        /* 支付 */
        Activity ctx = null;

        // Only an Activity context can start a payment; a cleared or non-Activity context makes
        // startPay return with no callback, result or report.
        if (contextRef == null || contextRef.get() == null) {
        } else if (contextRef.get() instanceof Activity) {
            ctx = (Activity)contextRef.get();
        }

        if (ctx == null) {
            return;
        }

        // Missing params fail before any task exists: the error is shown and reported, but
        // resultCallback receives nothing.
        if (params == null) {
            if (payCallback != null && contextRef != null && contextRef.get() != null) {
                String errMsg = contextRef.get().getResources().getString(R.string.cj_pay_params_error);
                payCallback.onShowErrorInfo(contextRef.get(), errMsg);

                PayEventReporter.Companion.reportFailure(channel, errMsg);
                PayEventReporter.Companion.reportPayResult(channel, errMsg, payCallback);
            }
            return;
        }

        try {
            listener = new PayResultListener() {
                @Override
                public void onPayResult(int which, String err) {
                    // Codes 0, 1 and 2 become onSuccess(0), onFailure(102) and onCancel(104), and
                    // the same code goes to resultCallback with err as raw_code; any other code is
                    // ignored silently.
                    switch (which) {
                        case 0:
                            if (payCallback != null) {
                                payCallback.onSuccess(0);
                            }
                            reportResult(BasePayment.this, 0, "", err);
                            break;

                        case 1:
                            if (payCallback != null) {
                                payCallback.onFailure(102);
                            }
                            reportResult(BasePayment.this, 1, "", err);
                            break;

                        case 2:
                            if (payCallback != null) {
                                payCallback.onCancel(104);
                            }
                            reportResult(BasePayment.this, 2, "", err);
                            break;
                    }
                }
            };

            PayTask task = createPayTask(ctx, params.toString(), listener);

            if (task != null) {
                task.start();

                // Only way 3 shows the entry toast, and only after start returned without
                // throwing.
                if (payCallback != null && payWay == 3) {
                    payCallback.onDisplayCMBEnterToast(ctx.getApplicationContext(), contextRef.get().getResources().getString(R.string.cj_pay_enter_info));
                }
            }

        } catch (WxNotInstalledException e) {
            if (contextRef != null && contextRef.get() != null && payCallback != null) {
                String errMsg = contextRef.get().getResources().getString(R.string.cj_pay_wx_not_installed);
                payCallback.onShowErrorInfo(contextRef.get(), errMsg);

                // A missing app is sent as result code 3 and an unsupported one below as code 4,
                // so they stay apart from the listener's codes 0 to 2; both are sent only while
                // payCallback and the context exist.
                sendResult(3, errMsg, "");
                PayEventReporter.Companion.reportPayResult(channel, errMsg, payCallback);
                PayEventReporter.Companion.reportFailure(channel, errMsg);
            }
            e.printStackTrace();
        } catch (WxUnsupportedException e) {
            if (contextRef != null && contextRef.get() != null && payCallback != null) {
                String errMsg = contextRef.get().getResources().getString(R.string.cj_pay_wx_unsupport);
                payCallback.onShowErrorInfo(contextRef.get(), errMsg);

                sendResult(4, errMsg, "");
                PayEventReporter.Companion.reportPayResult(channel, errMsg, payCallback);
                PayEventReporter.Companion.reportFailure(channel, errMsg);
            }
            e.printStackTrace();
        } catch (PayException e) {
            // A PayException without a positive resource id is reported as a plain failure through
            // the listener. With a resource id, no code is sent through resultCallback.
            if (e.getErrorResId() > 0 && contextRef != null && contextRef.get() != null && payCallback != null) {
                String errMsg = contextRef.get().getResources().getString(e.getErrorResId());
                payCallback.onShowErrorInfo(contextRef.get(), errMsg);

                PayEventReporter.Companion.reportPayResult(channel,errMsg,payCallback);
                PayEventReporter.Companion.reportFailure(channel, errMsg);
            } else if (e.getErrorResId() <= 0) {
                // listener is already set here, since it is assigned before createPayTask can
                // throw.
                listener.onPayResult(1, "");
            }
        }
    }

    /**
     * Builds {"code": code} and adds "msg" and "raw_code" only when they are non-empty; for
     * example sendResult(3, "x", "") gives {"code":3,"msg":"x"}. It does nothing without
     * resultCallback, and JSON errors are printed and swallowed.
     */
    public final void sendResult(int code, String msg, String raw_code) {
        if (resultCallback != null) {
            try {
                JSONObject result = new JSONObject();
                result.put("code", code);
                if (!TextUtils.isEmpty(msg)) {
                    result.put("msg", msg);
                }
                if (!TextUtils.isEmpty(raw_code)) {
                    result.put("raw_code", raw_code);
                }
                resultCallback.onResult(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static bridge used from the anonymous listener; payment must be non-null.
     */
    public static void reportResult(BasePayment payment, int code, String msg, String raw_code) {
        payment.sendResult(code, msg, raw_code);
    }
}
