/*
 * A FrameLayout that switches between the normal content and four state screens: empty, error,
 * loading and no network. Layout ids come from styled attributes, with default layouts when none
 * are given. Each state view is inflated and added at index 0 the first time it is shown, its id
 * is recorded in hiddenViewIds, and afterwards the same instance is reused. Showing a state leaves
 * only that child visible. showContent makes every child visible except the recorded state views,
 * and status keeps whichever screen was requested last.
 */
package com.obbevel.mygold.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.obbevel.hongbaokd.R;

import java.util.ArrayList;

public class MultipleStatusView extends FrameLayout {

    public View contentView;
    public View emptyView;
    public View errorView;
    public View loadingView;
    public View noNetworkView;

    public int emptyLayoutId;
    public int errorLayoutId;
    public int loadingLayoutId;
    public int noNetworkLayoutId;
    public int contentLayoutId;

    public LayoutInflater layoutInflater;

    /**
     * Both -1 values mean MATCH_PARENT, so the inflated content view fills the frame; state views
     * use centered WRAP_CONTENT params instead.
     */
    public LayoutParams layoutParams = new LayoutParams(-1, -1);

    /**
     * 基本状态
     */
    public int STATUS_CONTENT = 0;
    /**
     * These are instance fields, not constants; status always holds one of the values 0 to 4.
     */
    public int STATUS_LOADING = 1;
    public int STATUS_EMPTY = 2;
    public int STATUS_ERROR = 3;
    public int STATUS_NO_NETWORK = 4;

    /**
     * Marks that no content layout attribute was given, so showContent inflates nothing and relies
     * on the children declared in XML.
     */
    public int INVALID_ID = -1;

    /**
     * Each state view's id is added only when that view is first created, so every id appears
     * once. A state root without an id reports -1 and would then match every other id-less child.
     */
    public ArrayList<Integer> hiddenViewIds = new ArrayList<>();

    public int status;
    public OnClickListener retryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The indices 0 to 4 passed to getResourceId are positions in the styleable array: 0 is
        // content, 1 empty, 2 error, 3 loading, 4 no network.
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs, com.obbevel.hongbaokd.R.styleable.MultipleStatusView, defStyleAttr, 0);
        emptyLayoutId =
                a.getResourceId(1, R.layout.view_state_empty);
        errorLayoutId =
                a.getResourceId(2, R.layout.view_state_error);
        loadingLayoutId =
                a.getResourceId(3, R.layout.view_state_loading);
        noNetworkLayoutId =
                a.getResourceId(4, R.layout.view_state_no_network);
        contentLayoutId = a.getResourceId(0, INVALID_ID);
        // The TypedArray must be recycled once every value has been read; nothing reads from it
        // after this line.
        a.recycle();

        layoutInflater = LayoutInflater.from(getContext());
    }

    public final void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public final View inflateLayout(int layoutId) {
        // A null root means the layout's own root params are dropped, so each caller passes params
        // explicitly to addView.
        return layoutInflater.inflate(layoutId, null);
    }

    private LayoutParams getViewLayoutParams() {
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * The content layout is inflated at most once. Later calls only reset status and re-run the
     * visibility pass.
     */
    public void showContent() {
        status = STATUS_CONTENT;
        if (contentView == null) {
            if (contentLayoutId != INVALID_ID) {
                contentView = layoutInflater.inflate(contentLayoutId, null);
                addView(contentView, 0, layoutParams);
            }
        }
        refreshChildVisibility();
    }

    /**
     * Shows every child except state views, so both XML-declared children and an inflated content
     * view become visible again.
     */
    public final void refreshChildVisibility() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (hiddenViewIds.contains(child.getId())) {
                child.setVisibility(GONE);
            } else {
                child.setVisibility(VISIBLE);
            }
        }
    }

    public void showEmpty() {
        // The layout is inflated on every call, but only the first result is stored and added;
        // later results are not attached.
        View view = inflateLayout(emptyLayoutId);
        checkNotNull(view, "Empty View is null!");
        status = STATUS_EMPTY;
        if (emptyView == null) {
            this.emptyView = view;
            hiddenViewIds.add(emptyView.getId());
            // Index 0 puts the state view first among the children; the others are set to GONE
            // right after, so drawing order does not matter.
            addView(emptyView, 0, getViewLayoutParams());
        }
        showOnlyChildWithId(emptyView.getId());
    }

    public void showError() {
        showErrorLayout(errorLayoutId, getViewLayoutParams());
    }

    public void showErrorLayout(int layoutId, ViewGroup.LayoutParams params) {
        showErrorView(inflateLayout(layoutId), params);
    }

    /**
     * Takes a caller-supplied view. It is used only if no error view exists yet; otherwise the
     * existing one is shown again.
     */
    public void showErrorView(View view, ViewGroup.LayoutParams params) {
        checkNotNull(view, "Error View is null!");
        status = STATUS_ERROR;
        if (errorView == null) {
            this.errorView = view;
            // The retry listener is attached only when the error view is first created, so
            // setOnRetryClickListener must be called before the first showError to take effect.
            if (this.retryClickListener != null && errorView != null) {
                this.errorView.setOnClickListener(this.retryClickListener);
            }
            hiddenViewIds.add(errorView.getId());
            addView(errorView, 0, params);
        }
        showOnlyChildWithId(errorView.getId());
    }

    public void showLoading() {
        showLoadingLayout(loadingLayoutId, getViewLayoutParams());
    }

    public void showLoadingLayout(int layoutId, ViewGroup.LayoutParams params) {
        // Passes zero sizes and an empty asset name, so neither the resize step nor the animation
        // load runs.
        showLoadingView(inflateLayout(layoutId), params, 0, 0, "");
    }

    /**
     * The loading layout must contain a LottieAnimationView with id progressLoading. When both
     * suggested sizes are positive, it must also contain tv_loading_bg, and both views must carry
     * FrameLayout params or the casts fail. resId is an asset name, loaded asynchronously only on
     * first creation.
     */
    public void showLoadingView(View view, ViewGroup.LayoutParams params, int suggestWidth, int suggestHeight, String resId) {
        checkNotNull(view, "Loading View is null!");
        status = STATUS_LOADING;
        if (loadingView == null) {
            this.loadingView = view;
            LottieAnimationView lav = loadingView.findViewById(R.id.progressLoading);
            // If either size is zero or negative, the XML sizes are kept. With 200 and 120, for
            // example, the background becomes 200 by 120 and the animation wraps its content.
            if (suggestWidth > 0 && suggestHeight > 0) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lav.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lav.setLayoutParams(lp);
                TextView tv_loading_bg = loadingView.findViewById(R.id.tv_loading_bg);
                lp = (FrameLayout.LayoutParams) tv_loading_bg.getLayoutParams();
                lp.width = suggestWidth;
                lp.height = suggestHeight;
                tv_loading_bg.setLayoutParams(lp);
            }
            hiddenViewIds.add(loadingView.getId());
            addView(loadingView, 0, params);

            if (!TextUtils.isEmpty(resId)) {
                // The composition loads off the caller's path. When the listener fires, the
                // animation view already exists, so the composition can be applied and played.
                LottieCompositionFactory.fromAsset(getContext(), resId)
                        .addListener(composition -> {
                            applyComposition(lav, composition);
                        });
            }
        }
        showOnlyChildWithId(loadingView.getId());
    }

    public void showNoNetwork() {
        showNoNetworkLayout(noNetworkLayoutId, getViewLayoutParams());
    }

    /**
     * A null composition is ignored and the view keeps whatever it showed before.
     */
    public static void applyComposition(LottieAnimationView view, LottieComposition composition) {
        if (composition != null) {
            view.setComposition(composition);
            view.playAnimation();
        }
    }

    public void showNoNetworkLayout(int layoutId, ViewGroup.LayoutParams params) {
        showNoNetworkView(inflateLayout(layoutId), params);
    }

    public void showNoNetworkView(View view, ViewGroup.LayoutParams params) {
        // While the device reports a connection, this returns before touching status or
        // visibility, so the current screen stays as it is.
        if (DeviceInfoUtils.isNetworkConnected(getContext())) {
            return;
        }

        checkNotNull(view, "No network View is null!");
        status = STATUS_NO_NETWORK;
        if (noNetworkView == null) {
            this.noNetworkView = view;
            // As with the error view, the listener is bound only at first creation.
            if (this.retryClickListener != null) {
                this.noNetworkView.setOnClickListener(this.retryClickListener);
            }
            hiddenViewIds.add(noNetworkView.getId());
            addView(noNetworkView, 0, params);
        }
        showOnlyChildWithId(noNetworkView.getId());
    }

    /**
     * Runs after the XML children are attached, so the initial state is content and the content
     * layout attribute, if set, is inflated.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        showContent();
    }

    /**
     * 展示唯一View
     *
     * @param viewId present viewId
     */
    public final void showOnlyChildWithId(int viewId) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getId() == viewId) {
                child.setVisibility(VISIBLE);
            } else {
                child.setVisibility(GONE);
            }
        }
    }

    public int getViewStatus() {
        return status;
    }

    /**
     * Only error and no-network views created after this call receive the listener.
     */
    public void setOnRetryClickListener(OnClickListener clickListener) {
        this.retryClickListener = clickListener;
    }
}
