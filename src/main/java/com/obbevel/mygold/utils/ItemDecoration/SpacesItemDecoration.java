package com.obbevel.mygold.utils.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider of a linear list: a gap of the given size after every item but the last, painted in a
 * colour and inset by the two margins across the list.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    public final Context context;
    /** 0 for a horizontal list, 1 for a vertical one. */
    public final int orientation;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int size;
    public float marginStart;
    public float marginEnd;

    public SpacesItemDecoration(Context context, int orientation) {
        this(context, orientation, 0, 0);
    }

    public SpacesItemDecoration(Context context, int orientation, int size, int color) {
        this.context = context;
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
    }

    public SpacesItemDecoration setParam(int colorRes, float size, float marginStart, float marginEnd) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
        this.size = (int) size;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
        return this;
    }

    public SpacesItemDecoration setDivider(int colorRes, float size, float marginStart, float marginEnd) {
        return setParam(colorRes, size, marginStart, marginEnd);
    }

    public SpacesItemDecoration setDividerParams(int colorRes, float size, float marginStart, float marginEnd) {
        return setParam(colorRes, size, marginStart, marginEnd);
    }

    public SpacesItemDecoration setSpacing(int colorRes, float size, float marginStart, float marginEnd) {
        return setParam(colorRes, size, marginStart, marginEnd);
    }

    public final boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        return parent.getChildAdapterPosition(view) >= state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            return;
        }
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.right = size;
        } else {
            outRect.bottom = size;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            if (orientation == RecyclerView.HORIZONTAL) {
                c.drawRect(child.getRight(), parent.getPaddingTop() + marginStart, child.getRight() + size,
                        parent.getHeight() - parent.getPaddingBottom() - marginEnd, paint);
            } else {
                c.drawRect(parent.getPaddingLeft() + marginStart, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - marginEnd, child.getBottom() + size, paint);
            }
        }
    }
}
