/*
 * Shows one answer bubble in a RecyclerView, styles it from the item's state and selection, and
 * slides it sideways in step with a shared animator. bind stores the item's translation range,
 * registers onAnimProgress with BubbleAdapter.GlobalAnimator and styles the views. unbind removes
 * that listener again. Clicks go through OnDoubleClickListener and reach the callbacks only while
 * the answer is selectable.
 */
package com.fennotra.news.view.activityLab.bubbleGame.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.widget.listener.OnDoubleClickListener
import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem
import com.fennotra.news.view.widget.recyclerView.State

class BubbleViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val answerText: TextView = view.findViewById(R.id.bubble_text)
    private val feedbackIcon: ImageView = view.findViewById(R.id.feedback_icon)
    private val answerContainer: LinearLayout = view.findViewById(R.id.answer_container)

    /**
     * Start and end translationX for this item; it is null until the first bind, so onAnimProgress
     * does nothing before then.
     */
    private var range: Pair<Float, Float>? = null

    fun bind(
        range: Pair<Float, Float>,
        answer: SelectableWithStateItem<String>,
        onSingleClickListener: (String) -> Unit,
        onDoubleClickListener: (String) -> Unit = {}
    ) {
        this.range = range
        BubbleAdapter.GlobalAnimator.addListener(this::onAnimProgress)
        // Applies the animator's current progress at once, so a recycled view moves to its new
        // range without waiting for the next animation tick.
        onAnimProgress(BubbleAdapter.GlobalAnimator.progress)
        answerText.text = answer.value
        updateUI(answer)
        // The feedback icon shows only for CORRECT answers.
        feedbackIcon.visibility = if(answer.state == State.CORRECT) View.VISIBLE else View.GONE

        view.setOnClickListener(OnDoubleClickListener(
            { if (answer.isSelectable) onSingleClickListener(answer.value) },
            { if (answer.isSelectable) onDoubleClickListener(answer.value) }
        ))
    }

    private fun updateUI(answer: SelectableWithStateItem<String>) {
        when (answer.state) {
            // An INCORRECT answer hides its whole container, and the other states restyle the
            // container before showing it.
            State.INCORRECT -> answerContainer.gone()
            else -> {
                updateTextColor(answer.isSelected, answer.state)
                updateBackground(answer.isSelected, answer.state)
                answerContainer.visible()
            }
        }
    }

    private fun updateTextColor(
        isSelected: Boolean,
        state: State,
    ) {
        // CORRECT and NEUTRAL ignore selection, and any other state uses the accent color only
        // when the item is selected.
        val colorRes = when (state) {
            State.CORRECT -> R.color.neutral_darkest
            State.NEUTRAL -> R.color.neutral_base
            else -> if (isSelected) R.color.accent_contrast else R.color.neutral_darkest
        }
        answerText.setTextColor(ContextCompat.getColor(view.context, colorRes))
    }

    private fun updateBackground(
        isSelected: Boolean,
        state: State,
    ) {
        val drawableRes = when (state) {
            State.CORRECT -> R.drawable.bg_bubble_correct
            State.NEUTRAL -> R.drawable.bg_bubble_neutral
            else -> if (isSelected) R.drawable.bg_bubble_chosen else R.drawable.bg_bubble_default
        }
        answerContainer.background = ContextCompat.getDrawable(view.context, drawableRes)
    }

    fun onAnimProgress(progress: Float) {
        // Linear interpolation over the range, for example range (0, 100) at progress 0.25 gives
        // translationX 25.
        this.range?.let { range ->
            val translation = range.first + progress * (range.second- range.first)
            this.itemView.translationX = translation
        }
    }

    fun unbind(){
        BubbleAdapter.GlobalAnimator.removeListener(this::onAnimProgress)
    }

    companion object {
        const val UNEVEN_ITEMS_PADDING_HORIZONTAL_DP = 32
    }

}
