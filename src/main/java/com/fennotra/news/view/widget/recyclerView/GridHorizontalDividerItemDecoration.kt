/*
 * Reserves dividerHeightPx below each item and paints that strip in the given colour beneath it,
 * before the items draw.
 */
package com.fennotra.news.view.widget.recyclerView

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a horizontal line of [dividerHeightPx] in [color] under every row of a grid.
 */
class GridHorizontalDividerItemDecoration(
    private val dividerHeightPx: Int,
    @ColorInt color: Int,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: android.graphics.Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = dividerHeightPx
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only attached children are iterated, so the lines follow what is on screen. Each line
        // spans its own child's left and right edges, not the full grid width.
        parent.children.forEach { child ->
            val top = child.bottom.toFloat()
            c.drawRect(child.left.toFloat(), top, child.right.toFloat(), top + dividerHeightPx, paint)
        }
    }
}
