// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which no registry here serves: a RecyclerView
// that shows its items as a stack of cards. The top card leaves the stack when it is dragged past the swipe
// threshold in an allowed direction, or when swipe() is called; the listener hears the direction and the next card
// comes to the top. As in the library, the view watches its adapter: an item taken out before the top card (a
// ListAdapter replaces a changed item by a removal and an insertion) brings the top back to that position, so an
// answered card shows again in its new state; a whole change of the data starts the stack at its first card.
package com.yuyakaido.android.cardstackview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

enum class Direction {
    Left, Right, Top, Bottom;

    companion object {
        @JvmField val HORIZONTAL: List<Direction> = listOf(Left, Right)
        @JvmField val VERTICAL: List<Direction> = listOf(Top, Bottom)
        @JvmField val FREEDOM: List<Direction> = entries.toList()
    }
}

enum class Duration(val duration: Int) { Fast(100), Normal(200), Slow(500) }

enum class StackFrom { None, Top, Bottom, Left, Right }

enum class SwipeableMethod { AutomaticAndManual, Automatic, Manual, None }

class SwipeAnimationSetting private constructor(val direction: Direction, val duration: Int, val interpolator: Interpolator) {
    class Builder {
        private var direction = Direction.Right
        private var duration = Duration.Normal.duration
        private var interpolator: Interpolator = LinearInterpolator()

        fun setDirection(direction: Direction) = apply { this.direction = direction }
        fun setDuration(duration: Int) = apply { this.duration = duration }
        fun setInterpolator(interpolator: Interpolator) = apply { this.interpolator = interpolator }
        fun build() = SwipeAnimationSetting(direction, duration, interpolator)
    }
}

interface CardStackListener {
    fun onCardDragging(direction: Direction?, ratio: Float)
    fun onCardSwiped(direction: Direction?)
    /**
     * This stub never calls onCardRewound because it has no rewind, unlike the library, whose
     * CardStackView.rewind() brings the last swiped card back and reports it here.
     */
    fun onCardRewound()
    fun onCardCanceled()
    fun onCardAppeared(view: View?, position: Int)
    fun onCardDisappeared(view: View?, position: Int)
}

/**
 * Lays the cards from topPosition on over each other, the top one last (in front), the ones behind smaller and
 * lower by the scale and translation intervals.
 */
class CardStackLayoutManager(private val context: Context, private val listener: CardStackListener) : RecyclerView.LayoutManager() {
    private var top = 0
    val topPosition: Int get() = top
    private var visibleCount = 3
    private var stackFrom = StackFrom.None
    private var translationInterval = 8f
    private var scaleInterval = 0.95f
    private var swipeThreshold = 0.3f
    private var maxDegree = 20f
    private var directions: List<Direction> = Direction.HORIZONTAL
    private var canScrollHorizontal = true
    private var canScrollVertical = true
    private var swipeableMethod = SwipeableMethod.AutomaticAndManual
    private var swipeAnimationSetting = SwipeAnimationSetting.Builder().build()

    fun setVisibleCount(count: Int) { visibleCount = count; requestLayout() }
    fun setStackFrom(from: StackFrom) { stackFrom = from; requestLayout() }
    fun setTranslationInterval(interval: Float) { translationInterval = interval; requestLayout() }
    fun setScaleInterval(interval: Float) { scaleInterval = interval; requestLayout() }
    fun setSwipeThreshold(threshold: Float) { swipeThreshold = threshold }
    fun setMaxDegree(degree: Float) { maxDegree = degree }
    fun setDirections(directions: List<Direction>) { this.directions = directions }
    fun setCanScrollHorizontal(can: Boolean) { canScrollHorizontal = can }
    fun setCanScrollVertical(can: Boolean) { canScrollVertical = can }
    fun setSwipeableMethod(method: SwipeableMethod) { swipeableMethod = method }
    /**
     * The interpolator is ignored in this stub, whereas the library uses it for how the card's
     * overlay fades in while the card is dragged.
     */
    fun setOverlayInterpolator(interpolator: Interpolator) = Unit
    fun setSwipeAnimationSetting(setting: SwipeAnimationSetting) { swipeAnimationSetting = setting }

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        if (top > state.itemCount) top = state.itemCount
        val last = minOf(state.itemCount, topPosition + visibleCount) - 1
        val dp = context.resources.displayMetrics.density
        for (position in last downTo topPosition) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            layoutDecoratedWithMargins(view, paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
            val depth = position - topPosition
            val scale = Math.pow(scaleInterval.toDouble(), depth.toDouble()).toFloat()
            view.scaleX = scale
            view.scaleY = scale
            view.translationX = 0f
            view.rotation = 0f
            // In this stub, StackFrom.Left and StackFrom.Right leave the cards behind with no
            // offset, whereas the library shifts them sideways.
            view.translationY = when (stackFrom) {
                StackFrom.Top -> -depth * translationInterval * dp
                StackFrom.Bottom -> depth * translationInterval * dp
                else -> 0f
            }
        }
        if (last >= topPosition) listener.onCardAppeared(findViewByPosition(topPosition), topPosition)
    }

    fun setTopPosition(position: Int) { top = position; requestLayout() }

    internal fun canSwipeManually() = swipeableMethod == SwipeableMethod.AutomaticAndManual || swipeableMethod == SwipeableMethod.Manual

    internal fun canSwipeAutomatically() = swipeableMethod == SwipeableMethod.AutomaticAndManual || swipeableMethod == SwipeableMethod.Automatic

    internal fun threshold() = swipeThreshold

    internal fun maxDegree() = maxDegree

    internal fun allows(direction: Direction) = direction in directions &&
        (if (direction == Direction.Left || direction == Direction.Right) canScrollHorizontal else canScrollVertical)

    /** Takes the top card off in the given direction and tells the listener. */
    internal fun swipeTop(direction: Direction) {
        if (topPosition >= itemCount) return
        listener.onCardDisappeared(findViewByPosition(topPosition), topPosition)
        top++
        listener.onCardSwiped(direction)
        requestLayout()
    }

    internal fun cancel() {
        // The card snaps back at once in this stub, whereas the library animates it back to its
        // place.
        findViewByPosition(topPosition)?.apply { translationX = 0f; translationY = 0f; rotation = 0f }
        listener.onCardCanceled()
    }

    internal fun drag(direction: Direction?, ratio: Float) = listener.onCardDragging(direction, ratio)

    internal fun animationSetting() = swipeAnimationSetting
}

class CardStackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private var downX = 0f
    private var downY = 0f

    private val manager get() = layoutManager as? CardStackLayoutManager

    /** Keeps the manager's top card on the data it showed when the adapter's items change. */
    private val observer = object : AdapterDataObserver() {
        override fun onChanged() {
            manager?.setTopPosition(0)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            val manager = manager ?: return
            val top = manager.topPosition
            if (manager.itemCount == 0) manager.setTopPosition(0)
            else if (positionStart < top) manager.setTopPosition(minOf(positionStart, manager.itemCount - 1))
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            manager?.removeAllViews()
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        this.adapter?.unregisterAdapterDataObserver(observer)
        adapter?.registerAdapterDataObserver(observer)
        super.setAdapter(adapter)
    }

    /** Swipes the top card in the direction of the manager's swipe animation setting. */
    fun swipe() {
        val manager = manager ?: return
        // In this stub the card leaves at once, and only the setting's direction is used, whereas
        // the library animates it off over the setting's duration with its interpolator.
        if (manager.canSwipeAutomatically()) manager.swipeTop(manager.animationSetting().direction)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val manager = manager ?: return super.onTouchEvent(event)
        if (!manager.canSwipeManually()) return super.onTouchEvent(event)
        val top = manager.findViewByPosition(manager.topPosition) ?: return super.onTouchEvent(event)
        val dx = event.x - downX
        val dy = event.y - downY
        val direction = when {
            abs(dx) >= abs(dy) -> if (dx < 0) Direction.Left else Direction.Right
            else -> if (dy < 0) Direction.Top else Direction.Bottom
        }
        val ratio = if (direction == Direction.Left || direction == Direction.Right) abs(dx) / width.coerceAtLeast(1) else abs(dy) / height.coerceAtLeast(1)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = event.x; downY = event.y }
            MotionEvent.ACTION_MOVE -> if (manager.allows(direction)) {
                top.translationX = dx
                top.translationY = dy
                top.rotation = manager.maxDegree() * dx / width.coerceAtLeast(1)
                manager.drag(direction, ratio)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                if (manager.allows(direction) && ratio >= manager.threshold()) manager.swipeTop(direction) else manager.cancel()
        }
        return true
    }
}
