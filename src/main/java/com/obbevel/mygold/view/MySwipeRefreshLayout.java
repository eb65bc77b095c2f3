/*
 * Adds nothing to SwipeRefreshLayout; it only forwards both constructors.
 */
package com.obbevel.mygold.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    /**
     * The attribute-set constructor is the one layout inflation from XML needs.
     */
    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
