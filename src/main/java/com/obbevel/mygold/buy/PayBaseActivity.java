/*
 * Drives an in-app purchase from order creation to confirmed payment for the activities that
 * extend it. startPay records the pay mode, package and source. createOrder2 then asks the backend
 * for an order, or first posts a login request and resumes after a matching login event. The
 * returned order goes to Alipay, WeChat or the drama SDK according to PAY_MODE, and results come
 * back through PayHandler messages, EventBus subscribers and SDK callbacks. Every success path
 * ends in onPaySuccess, which polls the backend order status with a bounded retry count; a
 * confirmed order updates an MMKV flag and posts an OrderStateEvent or shows a success dialog.
 */
package com.obbevel.mygold.buy;

import static com.google.common.collect.ImmutableMap.of;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXOrder;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.drama.TTDramaLoginEvent;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.ActivityTracker;
import com.obbevel.mygold.utils.DramaSdkManager;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.PopupDialogs;
import com.obbevel.mygold.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import events.LoginEvent;
import events.LoginRequiredEvent;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import payutil.AlipayUtils;

import retrofit2.Call;
import retrofit2.Response;

import threadpool.ThreadPoolManager;

public class PayBaseActivity extends BaseActivity {

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper.
     */
    public PayHandler handler = new PayHandler(this);
    public final int requestCode = 10086;

    /**
     * Static, so a value set by startPay applies to every instance of this class and its
     * subclasses. It is read by the dispatch in createOrder2 and by the reports.
     */
    public static String PAY_MODE = "Alipay";
    public static String PAY_MODE_CSJ = "CsjIAP";
    public BuyServiceBackend.Order order;

    public int packageId;
    public String from;
    /**
     * Order info kept while the drama SDK is not yet logged in. onTtDramaLogin replays it, and
     * payByCsj clears it once payment starts.
     */
    public String pendingCsjOrderInfo;
    /**
     * Remaining order-status queries. onPaySuccess refills it from maxOrderStatusQueryCount, and
     * each queryOrderStatus call spends one.
     */
    public int orderStatusQueryCount = 0;
    public int maxOrderStatusQueryCount = 4;
    /**
     * Set from the created order, then overwritten by the trade number in a successful Alipay
     * result. It is the key sent to the status and notify requests.
     */
    public String outTradeNo;
    public PayModel payModel;

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a finished
     * activity reachable, and each branch does nothing once it is gone. Message 1 carries the
     * Alipay result map; message 2 asks for another status query.
     */
    public static class PayHandler extends Handler {
        public WeakReference<PayBaseActivity> activityRef;

        public PayHandler(PayBaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStr = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        Gson gson = new Gson();
                        // The result string is parsed as JSON only on success. A null parse or a
                        // missing inner response drops the result without reporting either success
                        // or failure.
                        BuyServiceBackend.alipay_response response = gson.fromJson(resultStr, BuyServiceBackend.alipay_response.class);
                        if (response != null) {
                            if (response.alipay_trade_app_pay_response != null) {
                                if (activityRef != null && activityRef.get() != null) {
                                    // The trade number returned by Alipay replaces outTradeNo
                                    // before onPaySuccess, so polling queries that number.
                                    setOutTradeNo(activityRef.get(),
                                            response.alipay_trade_app_pay_response.out_trade_no);
                                    Logger.logInfo("xxq", "handleMessage: SDK_PAY_FLAG");
                                    activityRef.get().onPaySuccess("alipay");
                                }

                            }
                        }
                        //支付失败
                    } else {
                        // Like the other branches, this checks the reference before
                        // using it.
                        PayBaseActivity activity = activityRef.get();
                        if (activity != null) {
                            // Any other status is passed to onPayFail with source alipay and the
                            // raw status, and no polling starts.
                            PayBaseActivity.reportCsjPayFail(activity, "alipay", resultStatus);
                        }
                    }
                    break;
                }
                case 2: {
                    Logger.logInfo("xxq", "handleMessage: SDK_PAY_FLAG_2");
                    if (activityRef != null && activityRef.get() != null) {
                        // Re-entry point for the delayed retry scheduled by queryOrderStatus; it
                        // spends another unit of the query counter.
                        PayBaseActivity.queryOrderStatus(activityRef.get());
                    }

                    break;
                }
            }
        }
    }

    /**
     * These static accessors and forwarders let the static handler and the anonymous callbacks
     * reach instance state through an explicit activity argument.
     */
    public static int getPackageId(PayBaseActivity activity) {
        return activity.packageId;
    }

    public static String getFrom(PayBaseActivity activity) {
        return activity.from;
    }

    public static void notifyCsjPaySuccess(PayBaseActivity activity, String orderId) {
        activity.notifyPaySuccess2(orderId);
    }

    public static void reportCsjPayFail(PayBaseActivity activity, String from, String reason) {
        activity.onPayFail(from, reason);
    }

    public static void queryOrderStatus(PayBaseActivity activity) {
        activity.queryOrderStatus();
    }

    public static void payByCsj(PayBaseActivity activity, String orderInfo) {
        activity.payByCsj(orderInfo);
    }

    public static PayHandler getHandler(PayBaseActivity activity) {
        return activity.handler;
    }

    public static void setOutTradeNo(PayBaseActivity activity, String out_trade_no) {
        activity.outTradeNo = out_trade_no;
    }

    public static String getOutTradeNo(PayBaseActivity activity) {
        return activity.outTradeNo;
    }

    public static void setOrder(PayBaseActivity activity, BuyServiceBackend.Order order) {
        activity.order = order;
    }

    public static BuyServiceBackend.Order getOrder(PayBaseActivity activity) {
        return activity.order;
    }

    public static void startAlipay(PayBaseActivity activity) {
        activity.startAlipay();
    }

    public static void startWeChatPay(PayBaseActivity activity) {
        activity.startWeChatPay();
    }

    /**
     * 支付宝支付业务
     */
    private void payWithAlipay() {
        // Without an order or its signed order string there is nothing to pass to the SDK, so the
        // call ends quietly.
        if (order == null || TextUtils.isEmpty(order.sign)) {
            return;
        }

        PayTask alipay = new PayTask(this);
        // payV2 blocks until the Alipay flow ends, which is why startAlipay runs this on a pool
        // thread. The result map is sent to the handler as message 1, so it is handled on the main
        // thread.
        Map<String, String> result = alipay.payV2(order.sign, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        // Concatenating with an empty string turns null fields into text, which keeps nulls out of
        // the Guava ImmutableMap, since it rejects null values.
        report("Alipay", "sendMessage", of("out_trade_no", "" + outTradeNo, "packageId", "" + packageId));
        handler.sendMessage(msg);
    }

    public final void createOrder2() {

        // Without a base login, the request is posted with this class's simple name, and
        // onMessageEvent later matches that name to retry order creation.
        if (!AppServer.hasBaseLogged()) {
            report("createOrder", "NoLogin", of("PAY_MODE", "" + PAY_MODE, "packageId", "" + packageId));
            EventBus.getDefault().post(new LoginRequiredEvent(false, "1", this.getClass().getSimpleName()));
            return;
        }
        report("createOrder", "begin", of("PAY_MODE", "" + PAY_MODE, "packageId", "" + packageId));
        NetworkHelper.getApiRetrofit().create(BuyServiceBackend.class)
                .createOrder(PAY_MODE, packageId)
                .enqueue(new ActivityCallback<BuyServiceBackend.Order>(this) {
                    @Override
                    public void handleFailure(@NonNull Call<BuyServiceBackend.Order> call, Throwable t) {
                        report("createOrder", "onSafeFailure", of("PAY_MODE", "" + PAY_MODE, "default_package_id",
                                "" + getPackageId(PayBaseActivity.this), "error", Strings.nullToEmpty(t.getMessage())));
                        ToastUtils.showWarnToast(PayBaseActivity.this, "网络繁忙，请稍后重试");

                    }

                    @Override
                    public void handleResponse(@NonNull Call<BuyServiceBackend.Order> call, @NonNull Response<BuyServiceBackend.Order> response) {
                        report("createOrder", "onSafeResponse", of("PAY_MODE", "" + PAY_MODE, "packageId", "" + getPackageId(PayBaseActivity.this)));
                        if (!response.isSuccessful()) {
                            report("createOrder", "onSafeResponseNoSuccess", of("PAY_MODE", "" + PAY_MODE, "packageId", "" + getPackageId(PayBaseActivity.this)));
                            ToastUtils.showWarnToast(PayBaseActivity.this, "网络繁忙，请稍后重试");
                        } else {
                            // A successful response with no body ends silently, with neither a
                            // toast nor a payment.
                            if (response.body() == null) {
                                return;
                            }
                            setOrder(PayBaseActivity.this, response.body());
                            report("createOrder", "ResponseSuccess", of("PAY_MODE", "" + PAY_MODE, "packageId", "" + getPackageId(PayBaseActivity.this)));
                            // Set before dispatch so the reports and later status queries refer to
                            // this new order.
                            setOutTradeNo(PayBaseActivity.this, getOrder(PayBaseActivity.this).out_trade_no);
                            // Two spellings lead to WeChat, and one recognised mode has an empty
                            // branch. Any unknown mode leaves the order stored without starting a
                            // payment.
                            if (TextUtils.equals(PAY_MODE, "Alipay")) {
                                startAlipay(PayBaseActivity.this);

                            } else if (TextUtils.equals(PAY_MODE, "WeChatPay") || TextUtils.equals(PAY_MODE, "WeChat")) {
                                startWeChatPay(PayBaseActivity.this);
                            } else if (TextUtils.equals(PAY_MODE, "HuaweiIAP")) {

                            } else if (TextUtils.equals(PAY_MODE, PAY_MODE_CSJ)) {
                                payByCsj(PayBaseActivity.this, getOrder(PayBaseActivity.this).csj_order_info);
                            }


                        }
                    }
                });
    }

    public final void notifyPaySuccess2(String orderId) {
        NetworkHelper.getApiRetrofit().create(BuyServiceBackend.class)
                .notifyPaySuccess(packageId, outTradeNo, orderId)
                .enqueue(new ActivityCallback<Void>(this) {
                    @Override
                    public void handleFailure(@NonNull Call<Void> call, Throwable t) {
                        // Failure and success both start polling, so the status query still runs
                        // when this notification did not reach the server.
                        onPaySuccess("csj");
                    }

                    @Override
                    public void handleResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                        onPaySuccess("csj");
                    }
                });
    }

    /**
     * Only logs and reports; the order, the query counter and any pending state stay unchanged.
     */
    public final void onPayFail(String payMode, String resultStatus) {
        Logger.logInfo("xxq", "onPayFail: payMode = " + payMode + " resultStatus = " + resultStatus);
        report("pay", "payFail", of("out_trade_no", "" + outTradeNo, "packageId", "" + packageId, "payMode", "" + payMode, "resultStatus", "" + resultStatus));
    }

    public void onPaySuccess(String from) {
        Logger.logInfo("xxq", "onPaySuccess:  = " + from);

        report("pay", "paySuccess", of("from", from, "out_trade_no", "" + outTradeNo, "packageId", "" + packageId));
        // Refilling the counter gives every success a full set of queries, even while an earlier
        // polling chain is still running.
        orderStatusQueryCount = maxOrderStatusQueryCount;
        queryOrderStatus();
    }

    public final void queryOrderStatus() {

        Logger.logInfo("xxq", "orderStatus1: select_order_status =  " + orderStatusQueryCount);
        // Example: after onPaySuccess the counter is 4. Successive calls decrement it to 3, 2, 1
        // and 0, sending a request each time, and the next call finds 0 and returns, so each
        // success produces at most four queries.
        if (orderStatusQueryCount <= 0) {
            return;
        }

        orderStatusQueryCount--;

        Logger.logInfo("xxq", "orderStatus2: select_order_status = " + orderStatusQueryCount);

        NetworkHelper.getApiRetrofit().create(BuyServiceBackend.class)
                .orderStatus(outTradeNo, order != null && !TextUtils.isEmpty(order.type) ? order.type : "")
                .enqueue(new ActivityCallback<BuyServiceBackend.Order>(this) {
                    @Override
                    public void handleFailure(@NonNull Call<BuyServiceBackend.Order> call, Throwable t) {

                        // A failed request shows a toast and ends the polling chain, because no
                        // retry is scheduled here.
                        ToastUtils.showWarnToast(PayBaseActivity.this, "网络繁忙，请稍后重试");
                    }

                    @Override
                    public void handleResponse(@NonNull Call<BuyServiceBackend.Order> call, @NonNull Response<BuyServiceBackend.Order> response) {
                        if (!response.isSuccessful()) {
                            ToastUtils.showWarnToast(PayBaseActivity.this, "网络繁忙，请稍后重试");
                        } else {
                            // This local shadows the field, so the result is read from the
                            // response while the stored order is left as it was.
                            BuyServiceBackend.Order order = response.body();
                            if (order != null && order.stauts) {
                                // Writes 0 under app_user_mode in the multi-process MMKV store
                                // before the UI is notified.
                                MMKV mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);
                                mmkv.encode("app_user_mode", 0);
                                if (AppServer.hasBaseLogged()) {
                                    OrderStateEvent event = new OrderStateEvent(true, getFrom(PayBaseActivity.this));
                                    event.dialogTitle = order.title;
                                    event.dialogDesc = order.desc;
                                    event.dialogButton = order.button;
                                    event.dialogButtonAction = order.action;
                                    // With no source page set, the dialog is also shown on
                                    // whatever activity is on top; the event is posted in either
                                    // case.
                                    if (TextUtils.isEmpty(getFrom(PayBaseActivity.this))) {
                                        PopupDialogs.showPayLookAdDialog(ActivityTracker.getInstance().getTopActivity(), event, null, null);
                                    }

                                    EventBus.getDefault().post(event);
                                } else {

                                    // Without a base login, the server's title and message go to
                                    // the bind-phone dialog instead of an event.
                                    showPaySuccessDialog(order.title, order.message);
                                }

                            } else {
                                // not confirmed yet: query again in 2 seconds
                                getHandler(PayBaseActivity.this).postDelayed(() ->
                                        retryQuery(), 2000);
                            }
                        }
                    }

                    // Runs after the 2-second delay on the handler's thread and calls the message
                    // 2 branch directly rather than queuing it.
                    private void retryQuery() {
                        Message msg = new Message();
                        msg.what = 2;
                        getHandler(PayBaseActivity.this).handleMessage(msg);
                    }
                });

    }

    /**
     * An empty title or message falls back to default text. The dialog is shown on the top tracked
     * activity, cast to AppCompatActivity, and both of its callbacks do nothing.
     */
    public void showPaySuccessDialog(String title, String msg) {
        if (TextUtils.isEmpty(title))
            title = "支付成功";

        if (TextUtils.isEmpty(msg))
            msg = "您的会员权益已生效,请尽快绑定手机号～";

        PopupDialogs.showPayBindDialog((AppCompatActivity) ActivityTracker.getInstance().getTopActivity(), title, msg, () -> {

        }, () -> {

        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyEvent(BuyEvent buyEvent) {
        if (buyEvent == null) {
            return;
        }
        // Only the signSuccess action starts polling; other actions are ignored.
        if (TextUtils.equals(buyEvent.action, "signSuccess")) {
            onPaySuccess("alipaySign");
        }
    }

    @Override
    public void onMessageEvent(LoginEvent loginEvent) {
        super.onMessageEvent(loginEvent);
        // Order creation restarts only for a successful login that was requested from this same
        // class and leaves the user without VIP.
        if (loginEvent.isSuccess()) {
            if (TextUtils.equals(loginEvent.response.fromPage, getClass().getSimpleName())) {
                if (!loginEvent.response.isVip) {
                    report("createOrder", "onMessageEvent", of("PAY_MODE", "" + PAY_MODE, "default_package_id", "" + packageId));
                    createOrder2();
                }

            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPayMessageEvent(IntWrapper event) {
        // The sticky event is removed first so it is not delivered again to later registrations. A
        // value of 0 counts as a WeChat success, and any other value is reported as the failure
        // code.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.value == 0) {
            onPaySuccess("wechat");
        } else {
            onPayFail("wechat", "" + event.value);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showBindPhoneMessageEvent(BuyPlaceholder buyPlaceholder) {
        EventBus.getDefault().removeStickyEvent(buyPlaceholder);
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTtDramaLogin(TTDramaLoginEvent event) {
        if (event != null && event.isLogin) {
            // Replays only an order that payByCsj left pending while the drama SDK was logged out.
            if (!TextUtils.isEmpty(pendingCsjOrderInfo)) {
                Logger.logInfo("xxq", "onTtDramaLogin: 头条登录成功，重新支付");
                report("ttDramaPay", "TTDramaLoginEvent", of("out_trade_no", "" + outTradeNo));

                payByCsj(pendingCsjOrderInfo);
            }
        }
    }

    public final void payByCsj(String orderInfo) {
        // Missing order info or an unavailable SDK service is only reported, and nothing is
        // retried.
        if (TextUtils.isEmpty(orderInfo)) {
            report("ttDramaPay", "csjOrderIsNull", of("out_trade_no", "" + outTradeNo, "packageId", "" + packageId));
            return;
        }
        if (DJXSdk.service() == null) {
            report("ttDramaPay", "DJXSdkServiceIsNull", of("out_trade_no", "" + outTradeNo, "packageId", "" + packageId));
            return;
        }
        if (!DramaSdkManager.loggedIn.get()) {
            Logger.logInfo("xxq", "payByCsj: 头条还没有登录成功，等待登录成功事件");
            report("ttDramaPay", "payByCsjNoLogin", of("out_trade_no", "" + outTradeNo, "packageId", "" + packageId));
            // Kept for onTtDramaLogin, which calls back into this method after the SDK login
            // event.
            pendingCsjOrderInfo = orderInfo;
            return;
        }

        report("ttDramaPay", "payStart", of("out_trade_no", "" + outTradeNo, "packageId", "" + packageId));


        Logger.logInfo("xxq", "payByCsj: 短剧开始支付");
        // Cleared before calling pay so a later login event does not start the same payment a
        // second time.
        pendingCsjOrderInfo = "";
        DJXSdk.service().pay(orderInfo, new IDJXService.IDJXCallback<DJXOrder>() {

            @Override
            public void onSuccess(DJXOrder djxOrder, @Nullable DJXOthers djxOthers) {
                report("ttDramaPay", "paySuccess", of("djxOrder", djxOrder != null ? djxOrder.toString() : "", "out_trade_no", "" + getOutTradeNo(PayBaseActivity.this), "packageId", "" + getPackageId(PayBaseActivity.this)));
                // Only an order with status 3 triggers the backend notification; any other result
                // is reported and then dropped.
                if (djxOrder != null && djxOrder.status == 3) {
                    notifyCsjPaySuccess(PayBaseActivity.this, djxOrder.orderId);
                }
            }

            @Override
            public void onError(int i, String s) {
                report("ttDramaPay", "payFail", of("error", "" + i, "msg", "" + s, "out_trade_no", "" + getOutTradeNo(PayBaseActivity.this), "packageId", "" + getPackageId(PayBaseActivity.this)));
                // SDK errors are sent to onPayFail with source csj and the numeric code, so no
                // polling starts.
                reportCsjPayFail(PayBaseActivity.this, "csj", "" + i);
                Logger.logInfo("xxq", "支付失败 onError:i = i " + i + " s = " + s);
            }
        });
    }

    public final void startAlipay() {
        if (order == null) {
            return;
        }
        report("Alipay", "startAlipay", of("out_trade_no", "" + outTradeNo, "packageId", "" + packageId));

        // A sign-type order treats its sign field as a URI and opens it with ACTION_VIEW, which
        // requires Alipay to be installed. Other orders go through the SDK on a pool thread.
        if (TextUtils.equals(order.type, "sign")) {
            if (AlipayUtils.isAlipayInstalled(this)) {
                report("Alipay", "sign", of("out_trade_no", "" + outTradeNo, "packageId", "" + packageId));
                Uri uri = Uri.parse(order.sign);
                Intent intentBrowser = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intentBrowser);
            } else {
                report("Alipay", "signNoInstallAlipay", of("out_trade_no", "" + outTradeNo, "packageId", "" + packageId));
                ToastUtils.showCenteredWarnToast(this, "无法打开支付宝，请先安装支付宝");
            }
            return;
        }

        Runnable payRunnable = () -> payWithAlipay();

        ThreadPoolManager.getInstance().execute(payRunnable);
    }

    public final void startWeChatPay() {
        if (order == null) {
            return;
        }
        report("WXPay", "startAlipay", of("out_trade_no", "" + outTradeNo, "packageId", "" + packageId));

        // All request fields except the app id and package value come from the server order.
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = order.partnerid;
        request.prepayId = order.prepayid;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = order.noncestr;
        request.timeStamp = order.timestamp;
        request.sign = order.sign;
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // If sendReq returns false, the WeChat app could not be reached, so only a toast and a
        // report follow, with no retry.
        if (!api.sendReq(request)) {
            report("WXPay", "openWxFail", null);

            ToastUtils.showWarnToast(this, "无法打开微信，请先安装微信");
        } else {
            report("WXPay", "sendReq", null);
        }
    }

    public void startPay(PayModel payModel) {
        if (payModel != null) {
            report("pay", "startPay", of("pay_mode", Strings.nullToEmpty(payModel.pay_mode), "packageId", "" + packageId));
            // Mode, package and source must be stored before createOrder2, which reads them for
            // the request, the reports and the later success event.
            this.payModel = payModel;
            PAY_MODE = payModel.pay_mode;
            packageId = payModel.package_id;
            from = payModel.from;
            createOrder2();
        } else {
            // A null model is only reported, and no order is created.
            report("pay", "startPayError", of(
                    "fail", "payModel == null", "packageId", "" + packageId));
        }
    }
}
