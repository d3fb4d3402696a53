/*
 * Draws one lesson length as minutes text, colored by selection state. Each bind sets the text,
 * the text color and the background tint together. It also replaces the click listener, so a
 * recycled view reports the duration it now holds.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.lessonDurations

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.Duration

internal class LessonDurationViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    private val duration: TextView = view.findViewById(R.id.lesson_duration_booking_class)

    fun bind(lessonLength: SelectableItem<Duration>, onClickListener: (Duration) -> Unit) {
        // inWholeMinutes truncates, so 90 seconds shows as 1; the number is passed as a string
        // argument to length_min.
        duration.text = view.context.getString(R.string.length_min, lessonLength.value.inWholeMinutes.toString())
        updateTextColor(lessonLength.isSelected)
        updateBackgroundColor(lessonLength.isSelected)
        view.setOnClickListener { onClickListener(lessonLength.value) }
    }

    private fun updateTextColor(isSelected: Boolean) {
        val color = if (isSelected) R.color.primary_contrast else R.color.neutral_dark
        duration.setTextColor(ContextCompat.getColor(view.context, color))
    }

    /**
     * Selected rows are tinted accent and others neutral_base. If the view has no background,
     * nothing is tinted.
     */
    private fun updateBackgroundColor(isSelected: Boolean) {
        val color = if (isSelected) R.color.accent else R.color.neutral_base
        // Mutate so the tint does not leak into other views sharing the same drawable
        duration.background?.mutate()?.also {
            DrawableCompat.setTint(
                it,
                ContextCompat.getColor(view.context, color)
            )
        }
    }
}
