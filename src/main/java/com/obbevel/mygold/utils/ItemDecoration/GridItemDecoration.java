package com.obbevel.mygold.utils.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Coloured lines between the cells of a grid: horizontalSpan wide between columns, verticalSpan
 * high between rows; under the last row only when showLastLine.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();
    public final int horizontalSpan;
    public final int verticalSpan;
    public final boolean showLastLine;

    GridItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        horizontalSpan = builder.horizontalSpan;
        verticalSpan = builder.verticalSpan;
        showLastLine = builder.showLastLine;
    }

    public static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    public boolean inLastRow(int position, int spanCount, int itemCount) {
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = spanCount(parent);
        int column = position % spanCount;
        // Every column gives up the same width, so the cells stay equal.
        outRect.left = column * horizontalSpan / spanCount;
        outRect.right = horizontalSpan - (column + 1) * horizontalSpan / spanCount;
        if (showLastLine || !inLastRow(position, spanCount, state.getItemCount())) {
            outRect.bottom = verticalSpan;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = spanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (position % spanCount != spanCount - 1) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + horizontalSpan, child.getBottom(), paint);
            }
            if (showLastLine || !inLastRow(position, spanCount, state.getItemCount())) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + verticalSpan, paint);
            }
        }
    }

    public static class Builder {
        public final Context context;
        int color;
        int horizontalSpan;
        int verticalSpan;
        boolean showLastLine = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setColorResource(int colorRes) {
            return setColor(ContextCompat.getColor(context, colorRes));
        }

        public Builder setHorizontalSpan(int span) {
            horizontalSpan = span;
            return this;
        }

        public Builder setVerticalSpan(int span) {
            verticalSpan = span;
            return this;
        }

        public Builder setShowLastLine(boolean show) {
            showLastLine = show;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
