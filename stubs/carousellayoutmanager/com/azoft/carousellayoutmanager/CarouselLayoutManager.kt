// Stand-in for com.azoft.carousellayoutmanager (CarouselLayoutManager, not served by Maven Central): a
// RecyclerView.LayoutManager that lays its items out side by side along one axis, the current item in the centre,
// scrolls along that axis (round and round when circleLayout is set) and lets a PostLayoutListener transform each
// child by its distance from the centre.
package com.azoft.carousellayoutmanager

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Any orientation value is accepted here, and with one that is neither HORIZONTAL nor VERTICAL
 * neither axis scrolls; the library rejects such a value with IllegalArgumentException.
 */
open class CarouselLayoutManager @JvmOverloads constructor(
    private val orientation: Int,
    private val circleLayout: Boolean = false
) : RecyclerView.LayoutManager() {

    /** Transforms a laid-out child; itemPositionToCenterDiff is 0 for the centred item, ±1 for its neighbours. */
    interface PostLayoutListener {
        fun transformChild(child: View, itemPositionToCenterDiff: Float, orientation: Int)
    }

    private var maxVisibleItems = MAX_VISIBLE_ITEMS
    private var postLayoutListener: PostLayoutListener? = null
    private var scrollOffset = 0
    private var itemWidth = 0
    private var itemHeight = 0
    /**
     * scrollOffset and pendingPosition are not saved with the view's state here, so a new instance
     * starts at item 0; the library saves and restores its position.
     */
    private var pendingPosition = RecyclerView.NO_POSITION

    fun setMaxVisibleItems(maxVisibleItems: Int) {
        require(maxVisibleItems > 0) { "maxVisibleItems can't be less than 1" }
        this.maxVisibleItems = maxVisibleItems
        requestLayout()
    }

    fun setPostLayoutListener(postLayoutListener: PostLayoutListener?) {
        this.postLayoutListener = postLayoutListener
        requestLayout()
    }

    fun getOrientation(): Int = orientation

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    // Measured from its items when the RecyclerView wraps its content.
    override fun isAutoMeasureEnabled(): Boolean = true

    override fun canScrollHorizontally(): Boolean = orientation == HORIZONTAL && childCount > 0

    override fun canScrollVertically(): Boolean = orientation == VERTICAL && childCount > 0

    private val step: Int get() = if (orientation == HORIZONTAL) itemWidth else itemHeight

    /** The adapter position in the centre, as a fraction (1.5 = half-way between items 1 and 2). */
    private fun centerPosition(): Float = if (step == 0) 0f else scrollOffset.toFloat() / step

    /** The item nearest the centre. */
    fun getCenterItemPosition(): Int {
        if (itemCount == 0) return RecyclerView.NO_POSITION
        val position = centerPosition().roundToInt()
        return if (circleLayout) Math.floorMod(position, itemCount) else position.coerceIn(0, itemCount - 1)
    }

    /** The distance (px) to scroll for the item nearest the centre to sit exactly in it. */
    fun getOffsetCenterView(): Int = centerPosition().roundToInt() * step - scrollOffset

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            scrollOffset = 0
            return
        }
        // The first item gives the size of every item (they are all alike in a carousel).
        detachAndScrapAttachedViews(recycler)
        val first = recycler.getViewForPosition(0)
        addView(first)
        measureChildWithMargins(first, 0, 0)
        itemWidth = getDecoratedMeasuredWidth(first)
        itemHeight = getDecoratedMeasuredHeight(first)
        removeAndRecycleView(first, recycler)
        if (pendingPosition != RecyclerView.NO_POSITION) {
            scrollOffset = pendingPosition * step
            pendingPosition = RecyclerView.NO_POSITION
        }
        if (!circleLayout) scrollOffset = scrollOffset.coerceIn(0, maxOffset(state.itemCount))
        fill(recycler, state.itemCount)
    }

    private fun maxOffset(count: Int): Int = ((count - 1).coerceAtLeast(0)) * step

    private fun fill(recycler: RecyclerView.Recycler, count: Int) {
        detachAndScrapAttachedViews(recycler)
        if (count == 0 || step == 0) return
        val center = centerPosition()
        val first = floor(center).toInt() - maxVisibleItems
        val last = ceil(center).toInt() + maxVisibleItems
        val horizontal = orientation == HORIZONTAL
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        // Each item once, at its place nearest the centre (round and round, a short list would otherwise come
        // back: RecyclerView allows one view an item).
        val placed = LinkedHashMap<Int, Int>()
        for (layoutPosition in (first..last).sortedBy { abs(it - center) }) {
            val adapterPosition = if (circleLayout) Math.floorMod(layoutPosition, count) else layoutPosition
            if (adapterPosition !in 0 until count) continue
            if (!circleLayout && layoutPosition != adapterPosition) continue
            placed.putIfAbsent(adapterPosition, layoutPosition)
        }
        // Farthest items first, so that the centred one is drawn on top.
        for ((adapterPosition, layoutPosition) in placed.entries.sortedByDescending { abs(it.value - center) }) {
            val view = recycler.getViewForPosition(adapterPosition)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val diff = layoutPosition - center
            val w = getDecoratedMeasuredWidth(view)
            val h = getDecoratedMeasuredHeight(view)
            val left: Int
            val top: Int
            if (horizontal) {
                left = paddingLeft + (contentWidth - w) / 2 + (diff * itemWidth).roundToInt()
                top = paddingTop + (contentHeight - h) / 2
            } else {
                left = paddingLeft + (contentWidth - w) / 2
                top = paddingTop + (contentHeight - h) / 2 + (diff * itemHeight).roundToInt()
            }
            layoutDecoratedWithMargins(view, left, top, left + w, top + h)
            postLayoutListener?.transformChild(view, diff, orientation)
        }
        val scrap = recycler.scrapList.toList()
        for (holder in scrap) recycler.recycleView(holder.itemView)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int =
        if (orientation == HORIZONTAL) scrollBy(dx, recycler, state) else 0

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int =
        if (orientation == VERTICAL) scrollBy(dy, recycler, state) else 0

    private fun scrollBy(delta: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (childCount == 0 || delta == 0 || state.itemCount == 0) return 0
        val target = if (circleLayout) scrollOffset + delta else (scrollOffset + delta).coerceIn(0, maxOffset(state.itemCount))
        val consumed = target - scrollOffset
        scrollOffset = target
        fill(recycler, state.itemCount)
        return consumed
    }

    /**
     * Only a jump is offered here: smoothScrollToPosition is not overridden, so RecyclerView's
     * default just logs an error, whereas the library scrolls there smoothly.
     */
    override fun scrollToPosition(position: Int) {
        require(position >= 0) { "position can't be less then 0. position is : $position" }
        pendingPosition = position
        requestLayout()
    }

    companion object {
        const val HORIZONTAL = RecyclerView.HORIZONTAL
        const val VERTICAL = RecyclerView.VERTICAL
        const val MAX_VISIBLE_ITEMS = 3
    }
}
