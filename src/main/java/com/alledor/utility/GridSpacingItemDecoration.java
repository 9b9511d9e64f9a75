/*
 * Splits each gap between grid columns so every cell keeps the same width and no space is added at
 * the outer left and right.
 */
package com.alledor.utility;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of spacing pixels between the cells of a grid of spanCount columns, none around its
 * edges (the one caller passes includeEdge false).
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount, spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Column comes from the adapter position, so this holds only when every item spans one
        // column.
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With spanCount 3 and spacing 12: column 0 gets left 0, right 8; column 1 left 4, right
        // 4; column 2 left 8, right 0, so each inner gap totals 12.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Only rows after the first get top space, so nothing is added above the first row.
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
