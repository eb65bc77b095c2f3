/*
 * Gives the cashier's result pages one base. The public fields (trade query answer, poller,
 * listeners) are set from outside, never by the constructor, so every getter returns null until
 * then. Each entry point fans out to one or more empty hooks, so a subclass overrides only the
 * names it uses and the rest do nothing. Only hideLoadingLayout does real work: it looks up a view
 * by id under contentView and hides it when found. No entry point checks state, so they may be
 * called in any order and any number of times.
 */
package com.bytedance.sdk.empay.proguard.payresult;

import android.content.Context;
import android.view.View;

import com.alralin.empay.R;
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryBean;

import app.counter.ui.RequestPoller;

/**
 * A result page of the cashier over its inflated layout. The host shows it (title bar, title, back
 * click), hands it the trade query answer and poller, and forwards the pay outcome to it. The pages
 * of the cashier name these hooks in three ways; each host hook runs the page's own.
 */
public abstract class BaseCounterPage {

    /**
     * Only onAction must be implemented. onActionClick and onResult both route to it, so a
     * listener written against any of the three names receives every call.
     */
    public interface ResultActionListener {
        void onAction(String action);

        default void onActionClick(String action) {
            onAction(action);
        }

        default void onResult(String action) {
            onAction(action);
        }
    }

    /**
     * Only onQueryComplete is abstract. onFinish and onPayClosed fall back to it, so an
     * implementer that overrides neither sees all three as the same event.
     */
    public interface PayCallback {
        void onQueryComplete();

        default void onFinish() {
            onQueryComplete();
        }

        default void onPayClosed() {
            onQueryComplete();
        }
    }

    /** The counter fragment's loading state, as a page sets it. */
    public interface CounterPageListener {
        void setLoading(boolean loading);
    }

    /**
     * getContext and every view lookup dereference this, so it must not be null.
     */
    public final View contentView;
    public final int resId;
    public TradeQueryBean tradeQueryBean;
    public RequestPoller requestPoller;
    public ResultActionListener resultActionListener;
    public PayCallback payCallback;
    public CounterPageListener counterPageListener;

    public BaseCounterPage(View contentView, int resId) {
        this.contentView = contentView;
        this.resId = resId;
    }

    public Context getContext() {
        return contentView.getContext();
    }

    /**
     * getTradeQueryBean, getQueryResponseBean and tradeQuery all return this one field.
     */
    public TradeQueryBean getTradeQueryBean() {
        return tradeQueryBean;
    }

    public TradeQueryBean getQueryResponseBean() {
        return tradeQueryBean;
    }

    public RequestPoller getQueryPoller() {
        return requestPoller;
    }

    public ResultActionListener getActionListener() {
        return resultActionListener;
    }

    public TradeQueryBean tradeQuery() { return tradeQueryBean; }

    public RequestPoller requestPoller() { return requestPoller; }

    public PayCallback payCallback() { return payCallback; }

    public CounterPageListener counterPageListener() { return counterPageListener; }

    /** Hides the page's loading layout, if it has one. */
    public void hideLoadingLayout() {
        // findViewById gives null when the layout has no such id, and the check below turns that
        // into a no-op.
        View loading = contentView.findViewById(R.id.cj_pay_loading_layout);
        if (loading != null) loading.setVisibility(View.GONE);
    }

    public void hideLoading() {
        hideLoadingLayout();
    }

    /**
     * Each entry point runs its hooks in the order written. For example, onPaySuccess runs
     * showSuccess, then showCompleteResult, then onPayFinished, so a subclass overriding several
     * of them sees that sequence.
     */
    public void onShowTitleBar() { applyStyles(); onBindView(); }

    public void onRefreshTitle() { onTitleRefresh(); onTitleReady(); }

    public void bindBackClick() { bindCloseButton(); }

    public void onLoadingChanged(boolean loading) { setLoadingVisible(loading); }

    public void onPaySuccess() { showSuccess(); showCompleteResult(); onPayFinished(); }

    /**
     * The same errorCode reaches all three hooks unchanged, including null.
     */
    public void onPayError(String errorCode) { handleErrorCode(errorCode); onError(errorCode); onPayFailed(errorCode); }

    public void showPayFailed() { showFailed(); showFailedResult(); }

    public void showTimeoutStatus() { showTimeoutState(); }

    public void showNetworkTimeout() { showPayTimeout(); showTimeoutPage(); onNetworkError(); }

    /**
     * onPause and onResume mirror each other: page stop, hide, stop against page start, show,
     * start.
     */
    public void onPause() { onPageStop(); onHide(); onStop(); }

    public void onResume() { onPageStart(); onShow(); onStart(); }

    public void onRetryQuery() { onRetryPoll(); onQueryResult(); }

    // The hooks as the other pages name them.
    public void applyStyles() {}
    public void onBindView() {}
    public void onTitleRefresh() {}
    public void onTitleReady() {}
    public void bindCloseButton() {}
    public void showSuccess() {}
    public void showCompleteResult() {}
    public void handleErrorCode(String code) {}
    public void onError(String errorCode) {}
    public void showFailed() {}
    public void showFailedResult() {}
    public void showTimeoutState() {}
    public void showPayTimeout() {}
    public void showTimeoutPage() {}
    public void onPageStop() {}
    public void onHide() {}
    public void onPageStart() {}
    public void onShow() {}
    public void onRetryPoll() {}
    public void onQueryResult() {}
    public void onNetworkChange(boolean toActive) {}
    public void onPayFinished() {}
    public void onPayFailed(String errorCode) {}
    public void onNetworkError() {}
    public void setLoadingVisible(boolean visible) {}
    public void onStart() {}
    public void onStop() {}

    // The counter fragment's own hooks: attach, the dialog, back, cancel, retry, detach, teardown.
    public void onAttach() {}
    public void onShowDialog() {}
    public void onBackPress() {}
    public void onCancel() {}
    public void onRetry() {}
    public void onDetach() {}
    public void onDestroyView() {}
}
