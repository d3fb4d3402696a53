/*
 * Sets the same fixed insets on every item regardless of position, so adjacent items are separated
 * by the sum of their facing sides.
 */
package com.fennotra.news.view.widget.recyclerView

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds the given space, in px, on each side of every item.
 */
class SpacingItemDecoration(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left, top, right, bottom)
    }
}
