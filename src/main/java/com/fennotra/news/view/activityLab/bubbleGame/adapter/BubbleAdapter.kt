/*
 * Shows answer items as square bubbles in a RecyclerView list, with each bubble given a horizontal
 * travel range that alternates by row. One shared animator produces a 0-to-1-to-0 value, and it
 * pushes each frame to every registered listener so all bubbles stay in step. The bubble size is
 * worked out once, from the parent's measured height, when the first view holder is created.
 * Binding passes the range, the item and both click callbacks to the holder, and recycling calls
 * unbind on it.
 */
package com.fennotra.news.view.activityLab.bubbleGame.adapter

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.mixin.getDpToPx
import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem

class BubbleAdapter(
    private val footerOffset: Int,
    private val onSingleClickListener: (String) -> Unit,
    private val onDoubleClickListener: (String) -> Unit = {},
) : ListAdapter<SelectableWithStateItem<String>, BubbleViewHolder>(BubbleCallback()) {

    /* A singleton that runs one global animator and
    notifies any registered listeners on each frame with the animated value.
     */
    object GlobalAnimator {
        /**
         * Created on the first start() and kept afterwards, so every later start() reuses the same
         * instance.
         */
        private var animator: ValueAnimator? = null
        var progress: Float = 0f
            private set

        /**
         * Being a set, adding the same lambda instance twice registers it once, and removal needs
         * that same instance.
         */
        private val _listeners = mutableSetOf<(Float) -> Unit>()

        fun start() {
            // If an animator already exists, start() is called on it again rather than building a
            // second one that would run alongside it.
            if (animator != null) {
                animator?.start()
                return
            }

            animator = ValueAnimator
                .ofFloat(0f, 1f)
                .apply {
                    // With REVERSE and INFINITE, the value goes 0 to 1 in 3000 ms, then back to 0
                    // in 3000 ms, and repeats without end.
                    duration = 3000
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.REVERSE
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener { anim ->
                        progress = anim.animatedValue as Float
                        // Push out the current progress to all listeners
                        _listeners.forEach { it.invoke(progress) }
                    }
                    start()
                }
        }

        fun addListener(listener: (Float) -> Unit) {
            _listeners += listener
            // Immediately notify with current progress
            listener(progress)
        }

        fun removeListener(listener: (Float) -> Unit) {
            _listeners -= listener
        }
    }

    fun restartVisibleAnimations() {
        GlobalAnimator.start()
    }

    // Zero means not yet measured, so the size is computed only once and later changes to
    // itemCount or the parent height do not resize bubbles.
    private var itemDiameter = 0
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BubbleViewHolder {
        if (itemDiameter == 0) {
            // Example: a measured height of 1200 px, a footer conversion of 200 and 4 items gives
            // a diameter of 250 px.
            itemDiameter = (parent.measuredHeight - getDpToPx(footerOffset)) / itemCount
        }

        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_bubble, parent, false).apply {

                layoutParams.height = itemDiameter
                layoutParams.width = itemDiameter
            }

        return BubbleViewHolder(v)
    }

    override fun onBindViewHolder(
        holder: BubbleViewHolder,
        position: Int,
    ) {

        val screenWidthPx = holder.itemView.context.resources.displayMetrics.widthPixels
        val baseStartMargin = getDpToPx(32).toFloat()

        // Example: width 1080, margin 80, diameter 250 gives an even-row range of (80, 750) and an
        // odd-row range of (160, 670), so the odd rows travel a narrower span.
        val translationRange = if (position % 2 == 0) {
            Pair(baseStartMargin, screenWidthPx - itemDiameter - baseStartMargin)
        } else {
            Pair(baseStartMargin * 2, screenWidthPx - baseStartMargin * 2 - itemDiameter)
        }

        holder.bind(
            range = translationRange,
            answer = currentList[position],
            onSingleClickListener = onSingleClickListener,
            onDoubleClickListener = onDoubleClickListener,
        )
    }

    override fun onViewRecycled(holder: BubbleViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    private class BubbleCallback : DiffUtil.ItemCallback<SelectableWithStateItem<String>>() {
        override fun areItemsTheSame(
            oldItem: SelectableWithStateItem<String>,
            newItem: SelectableWithStateItem<String>,
        ): Boolean {
            // Items are matched by full equality, so any changed item is treated as a removal plus
            // an insertion, not as an in-place update.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: SelectableWithStateItem<String>,
            newItem: SelectableWithStateItem<String>,
        ): Boolean {
            return oldItem == newItem
        }
    }
}
