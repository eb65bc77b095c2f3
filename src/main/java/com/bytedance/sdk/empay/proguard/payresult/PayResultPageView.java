/*
 * Defines the contract of the confirm page. The base only holds the content view, the bound
 * counter answer, the method type, a self-back flag and the confirm listener. Every UI step is
 * left to the subclass: binding, loading and confirm-button states, back visibility, the title,
 * orientation changes and the countdown text. The constructor stores only the view; the other
 * fields are assigned from outside.
 */
package com.bytedance.sdk.empay.proguard.payresult;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean;

/**
 * A counter page of the cashier (the confirm page) over its inflated layout: the host binds the
 * counter answer, the chosen method type and the confirm listener, and drives its loading states.
 */
public abstract class PayResultPageView {

    public interface Listener {
        void onConfirm();
    }

    public final View contentView;
    /**
     * The base never assigns this, so it stays null until set from outside.
     */
    public CounterResponseBean counterResponseBean;
    /** The chosen payment method's type (3 and 4: adding a bank card). */
    public int methodType;
    /** Set when the page's own back button closed it. */
    public boolean backPressedBySelf;
    public Listener listener;

    public PayResultPageView(View contentView) {
        this.contentView = contentView;
    }

    public Context getContext() {
        return contentView.getContext();
    }

    public abstract View getRootView();

    public abstract int getLayoutId();

    public abstract RecyclerView getPaymentListView();

    public abstract boolean shouldShowTitle();

    public abstract void bindData(CounterResponseBean data);

    protected abstract void initListeners();

    protected abstract void resetState();

    public abstract void showTime(String time);

    public abstract void setLoadingVisible(boolean isLoading);

    /**
     * updateConfirmButton and setConfirmLoadingVisible both take a loading flag; which views each
     * one changes is decided by the subclass.
     */
    public abstract void updateConfirmButton(boolean isLoading);

    public abstract void setBackVisible(boolean isVisible);

    public abstract void onConfigurationChanged(Configuration newConfig);

    protected abstract void initTitle();

    public abstract void setConfirmEnabled(boolean enable);

    public abstract void setConfirmLoadingVisible(boolean isVisible);
}
