/*
 * Lays out RecyclerView items in a line and, through a PagerSnapHelper, snaps scrolling to one
 * item at a time, reporting page events to a PageListener. Each scroll call records its signed
 * delta in scrollDelta, which the child detach listener later reads to tell forward movement from
 * backward. The snap helper and the attach listener are hooked to the RecyclerView only in
 * onAttachedToWindow, so no events arrive before then.
 */
package com.obbevel.mygold.drama;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    public PagerSnapHelper snapHelper;
    // 最近一次滚动的偏移量，正负表示滚动方向
    public int scrollDelta;
    public PageListener pageListener;
    public RecyclerView recyclerView;

    public ViewPagerLayoutManager(Context context, int orientation) {
        // The layout is never reversed, so a positive delta moves toward higher positions.
        super(context, orientation, false);
        initSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The helper and listener are attached here rather than in the constructor because the
        // RecyclerView is known only once this manager is attached.
        snapHelper.attachToRecyclerView(view);
        recyclerView = view;
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onLayoutChildren(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }


    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                View view = snapHelper.findSnapView(this);
                if (view != null) {
                    getPosition(view);
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                View settlingView = snapHelper.findSnapView(this);
                if (settlingView != null) {
                    getPosition(settlingView);
                }
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                View idleView = snapHelper.findSnapView(this);
                if (idleView != null) {
                    int position = getPosition(idleView);
                    // Settled is reported only when exactly one child is laid out, that is when
                    // the snapped page fills the view; isLast is true at position getItemCount() -
                    // 1, for example position 9 of 10 items.
                    if (pageListener != null && getChildCount() == 1) {
                        pageListener.onPageSettled(position, position == getItemCount() - 1);
                    }
                }
                break;
        }
    }

    public RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // Fires only when the newly attached view is the sole child, such as the first page
            // after the initial layout.
            if (pageListener != null && getChildCount() == 1) {
                pageListener.onFirstChildAttached();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            if (view == null) {
                return;
            }

            // A zero delta counts as forward, so isNext is true unless the last scroll moved
            // backward.
            if (scrollDelta >= 0) {
                if (pageListener != null) {
                    pageListener.onPageDetached(true, getPosition(view));
                }
            } else {
                if (pageListener != null) {
                    pageListener.onPageDetached(false, getPosition(view));
                }
            }
        }
    };

    /**
     * Final because the constructor calls it, so a subclass cannot override it while construction
     * is still running.
     */
    public final void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    @Override
    public int scrollHorizontallyBy(final int dx, final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        // The requested dx is stored before scrolling, not the distance actually consumed.
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(final int dy, final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public interface PageListener {
        void onPageDetached(boolean isNext, int position);

        void onPageSettled(int position, boolean isLast);

        void onFirstChildAttached();
    }
}
