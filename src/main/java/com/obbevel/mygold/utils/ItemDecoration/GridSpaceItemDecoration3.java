/*
 * Computes per-item offsets for RecyclerView grids so that cells in a row share equal gaps and
 * rows are separated by lineSpacing. It works with either GridLayoutManager or
 * StaggeredGridLayoutManager. getItemOffsets first skips the configured header and footer
 * positions. It then reads the span index, column count and orientation from the layout manager
 * into fields and derives the side offsets from the span index. includeEdge chooses whether the
 * outer edges also get spacing and whether lineSpacing goes before the first row or only between
 * rows.
 */
package com.obbevel.mygold.utils.ItemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Grid 分割线 只支持与 GridLayoutManager StaggeredGridLayoutManager 配合使用
 */

public class GridSpaceItemDecoration3 extends RecyclerView.ItemDecoration {
    /**
     * Overwritten on every call with the current span count divided by the item's span size, so it
     * only holds the value for the last measured item.
     */
    public int columns;
    public int headerCount;
    /**
     * Defaults to 1, so the last adapter position gets no offsets unless setHeaderAndFooterCount
     * changes it.
     */
    public int footerCount = 1;
    /**
     * Used only for staggered layouts: the first full-span position found within the first row,
     * kept once found because getItemOffsets never resets it.
     */
    public int firstFullSpanPosition = -1;
    public int spacing;
    public int lineSpacing;
    /**
     * Starts at 1, the value of RecyclerView.VERTICAL, and is replaced from the layout manager on
     * each measured item.
     */
    public int orientation = 1;
    public boolean includeEdge;

    public GridSpaceItemDecoration3(int spacing, int lineSpacing, boolean includeEdge) {
        this.spacing = spacing;
        this.lineSpacing = lineSpacing;
        this.includeEdge = includeEdge;
    }

    //设置头部和底部的个数，避免他们露出分割线
    public GridSpaceItemDecoration3 setHeaderAndFooterCount(int headerCount, int footerCount) {
        this.headerCount = headerCount;
        this.footerCount = footerCount;
        return this;
    }

    public GridSpaceItemDecoration3 setHeaderFooterCount(int headerCount, int footerCount) {
        return setHeaderAndFooterCount(headerCount, footerCount);
    }

    /**
     * Despite its name it sets header and footer counts, exactly like setHeaderAndFooterCount.
     */
    public GridSpaceItemDecoration3 setEdgeSpacing(int headerCount, int footerCount) {
        return setHeaderAndFooterCount(headerCount, footerCount);
    }

    public GridSpaceItemDecoration3 setSpaceRange(int headerCount, int footerCount) {
        return setHeaderAndFooterCount(headerCount, footerCount);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int lastPosition = state.getItemCount() - 1;
        boolean isFullSpan = false;
        int spanIndex = 0;
        int spanGroupIndex = -1;
        final int viewPosition = parent.getChildAdapterPosition(view);
        // Header and footer positions return with outRect untouched, and RecyclerView zeroes it
        // before calling, so they get no offsets. For example, with 10 items and footerCount 1,
        // position 9 is above 8 and is skipped.
        if (viewPosition < headerCount || viewPosition > lastPosition - footerCount) {
            return;
        }
        final RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            final int totalSpanCount = gridLayoutManager.getSpanCount();
            final int itemSpanSize = spanSizeLookup.getSpanSize(viewPosition);
            orientation = gridLayoutManager.getOrientation();

            // Dividing by the item's span size counts how many such items fit in a row: with 4
            // spans and an item of span 2, columns becomes 2 and span index 2 becomes column 1.
            columns = totalSpanCount / itemSpanSize;
            spanIndex = spanSizeLookup.getSpanIndex(viewPosition, totalSpanCount) / itemSpanSize;
            // The row index is shifted by headerCount. It stays -1 for staggered layouts, and that
            // -1 sends them to the position-based first-row rules below.
            spanGroupIndex = spanSizeLookup.getSpanGroupIndex(viewPosition, totalSpanCount) - headerCount;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) manager;
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            orientation = staggeredGridLayoutManager.getOrientation();
            spanIndex = params.getSpanIndex();
            isFullSpan = params.isFullSpan();
            columns = staggeredGridLayoutManager.getSpanCount();
        }
        // Counted from the first non-header item.
        int position = viewPosition - headerCount;
        if (includeEdge) {
            if (isFullSpan) {
                outRect.left = 0;
                outRect.right = 0;
            } else {
                // spacing - column * ((1f / columns) * spacing)
                if (orientation == RecyclerView.VERTICAL) {
                    // With edges included, left shrinks and right grows by spacing/columns per
                    // column. With spacing 30 and 3 columns, columns 0, 1 and 2 get left 30, 20,
                    // 10 and right 10, 20, 30, so each inner gap is 10+20 = 30 and both outer
                    // edges are 30.
                    outRect.left = spacing - spanIndex * spacing / columns;
                    // (column + 1) * ((1f / columns) * spacing)
                    outRect.right = (spanIndex + 1) * spacing / columns;
                } else {
                    outRect.top = spacing - spanIndex * spacing / columns;
                    outRect.bottom = (spanIndex + 1) * spacing / columns;
                }
            }
            if (spanGroupIndex > -1) {
                // Only items in group 0 that are also within the first columns positions get
                // leading lineSpacing.
                if (spanGroupIndex < 1 && position < columns) {//第一排添加头部间隔
                    if (orientation == RecyclerView.VERTICAL) {
                        outRect.top = lineSpacing;
                    } else {
                        outRect.left = lineSpacing;
                    }
                }
            } else {
                // For staggered layouts, the first full-span item inside the first columns
                // positions ends the first row.
                if (firstFullSpanPosition == -1 && position < columns && isFullSpan) {
                    firstFullSpanPosition = position;
                }
                if ((firstFullSpanPosition == -1 || position < firstFullSpanPosition) && position < columns) {//第一排添加头部间隔
                    if (orientation == RecyclerView.VERTICAL) {
                        outRect.top = lineSpacing;
                    } else {
                        outRect.left = lineSpacing;
                    }
                }
            }

            if (orientation == RecyclerView.VERTICAL) {
                // With edges, every item gets trailing lineSpacing, which also provides the
                // spacing between consecutive rows.
                outRect.bottom = lineSpacing;
            } else {
                outRect.right = lineSpacing;
            }
        } else {
            if (isFullSpan) {
                outRect.left = 0;
                outRect.right = 0;
            } else {
                // Without edges, left grows and right shrinks by spacing/columns per column,
                // leaving the outer edges at 0. With spacing 30 and 3 columns, left is 0, 10, 20
                // and right is 20, 10, 0, so each inner gap is 30.
                if (orientation == RecyclerView.VERTICAL) {
                    // column * ((1f / columns) * spacing)
                    outRect.left = spanIndex * spacing / columns;
                    // spacing - (column + 1) * ((1f /    columns) * spacing)
                    outRect.right = spacing - (spanIndex + 1) * spacing / columns;
                } else {
                    // column * ((1f / columns) * spacing)
                    outRect.top = spanIndex * spacing / columns;
                    // spacing - (column + 1) * ((1f /    columns) * spacing)
                    outRect.bottom = spacing - (spanIndex + 1) * spacing / columns;
                }
            }
            if (spanGroupIndex > -1) {
                // Without edges, only rows after the first get leading lineSpacing, so the first
                // row sits flush.
                if (spanGroupIndex >= 1) {//从第二排开始添加头部间隔
                    if (orientation == RecyclerView.VERTICAL) {
                        outRect.top = lineSpacing;
                    } else {
                        outRect.left = lineSpacing;
                    }
                }
            } else {
                if (firstFullSpanPosition == -1 && position < columns && isFullSpan) {
                    firstFullSpanPosition = position;
                }
                // Because && binds tighter than ||, spacing applies in three cases: past the first
                // columns positions, to a full-span item other than position 0, or to any item but
                // position 0 once a full-span item was found in the first row.
                if (position >= columns || isFullSpan && position != 0 || firstFullSpanPosition != -1 && position != 0) {
                    if (orientation == RecyclerView.VERTICAL) {
                        outRect.top = lineSpacing;
                    } else {
                        outRect.left = lineSpacing;
                    }
                }
            }
        }
    }
}
