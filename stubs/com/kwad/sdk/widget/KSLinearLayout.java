// Stand-in for the Kuaishou ads SDK: KSLinearLayout, a plain LinearLayout.
package com.kwad.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class KSLinearLayout extends LinearLayout {
    public KSLinearLayout(Context context) {
        super(context);
    }

    public KSLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
