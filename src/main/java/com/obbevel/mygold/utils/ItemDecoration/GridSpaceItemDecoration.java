package com.obbevel.mygold.utils.ItemDecoration;

/**
 * Grid spacing given as (columns, gap between rows, gap between columns); the column count is
 * read from the layout manager.
 */
public class GridSpaceItemDecoration extends GridSpaceItemDecoration3 {

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        super(columnSpacing, rowSpacing, false);
    }
}
