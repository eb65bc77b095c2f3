// Stand-in for com.scwang.smartrefresh.layout.internal.InternalClassics (SmartRefreshLayout v1, not served): an arrow and a state text.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class InternalClassics<T extends InternalClassics<T>> extends LinearLayout implements RefreshInternal {
    protected final ImageView arrowView;
    protected final TextView titleText;
    private final Map<RefreshState, String> texts;

    protected InternalClassics(Context context, Map<RefreshState, String> texts) {
        super(context);
        this.texts = texts;
        setGravity(Gravity.CENTER);
        arrowView = new ImageView(context);
        titleText = new TextView(context);
        addView(arrowView);
        addView(titleText);
        setDrawableSize(20);
        titleText.setText(texts.get(RefreshState.None));
    }

    public T setDrawableSize(float dp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        arrowView.setLayoutParams(new LinearLayout.LayoutParams(px, px));
        return (T) this;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            titleText.setTextColor(colors[1]);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        String text = texts.get(newState);
        if (text != null) {
            titleText.setText(text);
        }
    }
}
