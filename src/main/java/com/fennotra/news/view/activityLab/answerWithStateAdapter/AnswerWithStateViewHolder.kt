/*
 * Draws one quiz answer row whose look follows its selection and graded state, and routes taps to
 * callbacks. bind sets the text, then updateUI sets the text colour, background and feedback icon
 * from isSelected and state. Finally it installs a listener that tells single taps from double
 * taps and forwards the answer value only when the item is selectable. The background is rebuilt
 * on every bind from a mutated copy of the outline drawable, so recolouring one row does not
 * recolour other rows that share the resource.
 */
package com.fennotra.news.view.activityLab.answerWithStateAdapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.view.widget.listener.OnDoubleClickListener
import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem
import com.fennotra.news.view.widget.recyclerView.State

class AnswerWithStateViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val answerView: TextView = view.findViewById(R.id.answer)
    private val feedbackIcon: ImageView = view.findViewById(R.id.feedback_icon)

    fun bind(
        answer: SelectableWithStateItem<String>,
        onSingleClickListener: (String) -> Unit,
        onDoubleClickListener: (String) -> Unit = {},
    ) {
        answerView.text = answer.value
        updateUI(answer)

        // A new listener replaces the old one on each bind and captures this answer, so a recycled
        // holder never reports a previous item. Double taps fall back to the no-op default when no
        // callback is given.
        view.setOnClickListener(OnDoubleClickListener(onSingleClick = {
            if (answer.isSelectable) onSingleClickListener(answer.value)
        }, onDoubleClick = {
            if (answer.isSelectable) onDoubleClickListener(answer.value)
        }))
    }

    private fun updateUI(answer: SelectableWithStateItem<String>) {
        updateTextColor(answer.isSelected)
        updateBackground(answer.isSelected, answer.state)
        setFeedbackImage(answer.state)
    }

    private fun updateTextColor(isSelected: Boolean) {
        val color = ContextCompat.getColor(
            view.context,
            if (isSelected) R.color.primary_contrast else R.color.neutral_darkest
        )
        answerView.setTextColor(color)
    }

    private fun updateBackground(isSelected: Boolean, state: State) {
        // Fill depends on state first and selection second. CORRECT gives the success colour.
        // INCORRECT gives neutral_base whether or not the row is selected. Any other state gives
        // accent when selected and neutral_base otherwise.
        val fillColorRes = when (state) {
            State.CORRECT -> R.color.accent_success_regular
            State.INCORRECT -> R.color.neutral_base
            else -> if (isSelected) R.color.accent else R.color.neutral_base
        }

        // The stroke ignores selection, so an ungraded row keeps the accent outline even when it
        // is not selected.
        val strokeColorRes = when (state) {
            State.CORRECT -> R.color.accent_success_regular
            State.INCORRECT -> R.color.neutral_light
            else -> R.color.accent
        }

        // The cast assumes the resource inflates to a GradientDrawable; a null result or any other
        // type makes it throw.
        val drawable = ContextCompat.getDrawable(
            view.context,
            R.drawable.bg_rect_outline_width_2_corners_8
        )?.mutate() as GradientDrawable

        val fillColor = ContextCompat.getColor(view.context, fillColorRes)
        val strokeColor = ContextCompat.getColor(view.context, strokeColorRes)
        // setStroke takes pixels, so the outline is 6 px wide at every screen density.
        val strokeWidth = 6

        drawable.setColor(fillColor)
        drawable.setStroke(strokeWidth, strokeColor)
        view.background = drawable
    }

    private fun setFeedbackImage(state: State) {
        val iconRes = when (state) {
            State.CORRECT -> R.drawable.ic_correct_filled
            State.INCORRECT -> R.drawable.ic_incorrect_redesign
            else -> null
        }

        // The visibility is set on every bind so that a recycled row that showed an icon hides it
        // for ungraded states.
        feedbackIcon.visibility = if (iconRes == null) View.GONE else View.VISIBLE

        iconRes?.let { Glide.with(view.context).load(it).into(feedbackIcon) }
    }
}
