/*
 * Base for a channel task. start records the start time, checks the params and then calls the
 * subclass's doPay. onComplete passes the raw result to the subclass's dispatch, which reports to
 * the listener. A failed start and every completion both hand the task to TaskHolder.attach.
 */
package pay.sdk;

import android.text.TextUtils;

import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;
import com.alralin.empay.R;

import paycommon.PayException;

public abstract class PaymentTask implements PayTask {

    public PayInfo payInfo;
    public TaskHolder holder;
    public PayResultListener listener;
    public ICJPayBasisPaymentService.OnPayResultCallback payCallback;

    public long startTime;

    public abstract void doPay() throws PayException;
    public abstract void dispatch(String payResult, PayResultListener listener);

    public PaymentTask(PayInfo payInfo, PayResultListener listener, TaskHolder holder, ICJPayBasisPaymentService.OnPayResultCallback payCallback) {
        this.payInfo = payInfo;
        this.listener = listener;
        this.holder = holder;
        this.payCallback = payCallback;
    }

    @Override
    public final void onComplete(String s) {
        if (listener != null) {
            dispatch(s, listener);
        }
        // attach runs even when listener is null, so holder must be non-null.
        holder.attach(this);
    }

    @Override
    public final void start() throws PayException {
        startTime = System.currentTimeMillis();
        try {
            if (checkParams()) {
                doPay();
            } else {
                throw new PayException(R.string.cj_pay_params_error);
            }
        } catch (PayException e) {
            // The task is attached before rethrowing, so the holder gets it on failure too; the
            // exception then reaches BasePayment.startPay's PayException handler.
            holder.attach(this);
            throw e;
        }
    }

    /**
     * Only requires a non-empty sign; subclasses may override this check.
     */
    public boolean checkParams() {
        return payInfo != null && !TextUtils.isEmpty(payInfo.sign);
    }
}
