/*
 * Renders one answer option as a text view whose text color, fill and outline follow its selected
 * flag, and reports clicks as the position it was bound with.
 */
package com.fennotra.news.view.activityLab.swipe.adapter.answers

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class SwipeAnswerViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    // The item layout's root is the answer TextView itself
    private val answerView: TextView = view.rootView as TextView

    fun bind(
        answer: SelectableItem<String>,
        position: Int,
        onClickListener: (Int) -> Unit
    ) {
        answerView.text = answer.value
        // Both colors are set on every bind, so a recycled holder never keeps the styling of the
        // item it showed before.
        updateTextColor(answer.isSelected)
        updateBackgroundColor(answer.isSelected)

        // The lambda captures the position passed to bind, so the reported index holds only until
        // the list changes and this row is rebound.
        view.setOnClickListener {
            onClickListener(position)
        }
    }

    private fun updateTextColor(isSelected: Boolean) {
        val textColor = if (isSelected) R.color.accent_contrast else R.color.neutral_dark
        answerView.setTextColor(ContextCompat.getColor(view.context, textColor))
    }

    /**
     * mutate() gives this row its own drawable state, so changing its fill and stroke leaves other
     * views using that drawable untouched; stroke width 6 is in pixels.
     */
    private fun updateBackgroundColor(isSelected: Boolean) {
        val backgroundColor = if (isSelected) R.color.accent else R.color.transparent
        val strokeColor = if (isSelected) R.color.accent else R.color.neutral_dark

        (ContextCompat.getDrawable(
            view.context,
            R.drawable.bg_rect_outline_width_1_corners_8
        )?.mutate() as GradientDrawable)
            .let {
                it.setColor(ContextCompat.getColor(view.context, backgroundColor))
                it.setStroke(
                    6,
                    ContextCompat.getColor(view.context, strokeColor)
                )
                answerView.background = it
            }
    }
}
