/*
 * Draws one answer row from a SelectableWithStateItem. bind sets the text, then updateUI derives
 * text visibility, background tint and the feedback icon from the item's State. Clicks pass only
 * the answer string to the callback, and only while the item is selectable.
 */
package com.fennotra.news.view.legacyActivities.memoryGame.adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem
import com.fennotra.news.view.widget.recyclerView.State

class MemoryAnswerHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val answerText = view.findViewById<TextView>(R.id.answer_text)
    private val feedbackIcon = view.findViewById<ImageView>(R.id.feedback_icon)

    fun bind(
        answer: SelectableWithStateItem<String>,
        onClick: (dialog: String) -> Unit
    ) {
        answerText.text = answer.value
        updateUI(answer)

        // The listener is reset on every bind, so a recycled row acts on the item it currently
        // shows.
        itemView.setOnClickListener {
            if (answer.isSelectable) onClick(answer.value)
        }
    }

    private fun updateUI(answer: SelectableWithStateItem<String>) {
        // Invisible rather than gone, so a DEFAULT row hides its text but keeps its size.
        answerText.isInvisible = (answer.state == State.DEFAULT)
        updateBackground(answer.state)
        setFeedbackImage(answer.state)
    }

    private fun updateBackground(state: State) {
        val color = ContextCompat.getColor(
            view.context,
            when (state) {
                State.DEFAULT, State.NEUTRAL -> R.color.primary
                State.INITIAL -> R.color.primary_alpha_50
                State.CORRECT -> R.color.btn_correct_default
                State.INCORRECT -> R.color.btn_incorrect_default
            }
        )

        // Tints the row's existing background instead of replacing it.
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color))
    }

    private fun setFeedbackImage(state: State) {
        // Only CORRECT and INCORRECT get an icon, loaded through Glide; any other state just hides
        // the icon view.
        val id = when (state) {
            State.CORRECT -> R.drawable.ic_correct
            State.INCORRECT -> R.drawable.ic_incorrect
            else -> null
        }

        feedbackIcon.isVisible = id != null
        id?.let {
            Glide.with(view.context)
                .load(it)
                .into(feedbackIcon)
        }
    }
}
