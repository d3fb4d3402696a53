/*
 * Splits the spacing between neighbouring cells so that every item gives up the same total width.
 */
package com.fennotra.news.view.widget.recyclerView

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [horizontalSpacingPx] between the columns of a grid of [spanCount] columns, none at the
 * outer edges, keeping all columns the same width.
 */
class GridSpacingHorizontalItemDecoration(
    private val spanCount: Int,
    private val horizontalSpacingPx: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        // Example: spanCount 3 and spacing 30 give the columns left/right insets of 0/20, 10/10
        // and 20/0. Each item loses 20 px, and each gap totals 30.
        outRect.left = column * horizontalSpacingPx / spanCount
        outRect.right = horizontalSpacingPx - (column + 1) * horizontalSpacingPx / spanCount
    }
}
