/*
 * Binds one lesson-duration row. The Duration is shown as a count of whole minutes, the outline
 * colour of the text view marks selection, and a tap on the row passes that Duration to the
 * callback.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.lessonDurations

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.Duration

class LessonDurationViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    private val duration: TextView = view.findViewById(R.id.lesson_duration)

    fun bind(timeSlot: SelectableItem<Duration>, onClickListener: (Duration) -> Unit) {
        // Whole duration expressed in minutes, e.g. 1h 30m -> 90
        val totalMinutes = timeSlot.value.toComponents { hours, minutes, _, _ -> hours * 60 + minutes }
        // Pads to at least two digits, so 5 minutes becomes "05" while 90 stays "90"; seconds and
        // smaller parts are dropped.
        val formattedMin = String.format("%02d", totalMinutes)
        duration.text = view.context.getString(R.string.length_min, formattedMin)
        updateStrokeColor(timeSlot.isSelected)
        // The listener is set again on each bind so that a recycled holder reports its current
        // Duration.
        view.setOnClickListener {
            onClickListener(timeSlot.value)
        }
    }

    /**
     * The stroke is reset on each bind so a recycled row loses an earlier selection's colour; if
     * the background is not a GradientDrawable, nothing changes.
     */
    private fun updateStrokeColor(isSelected: Boolean) {
        (duration.background as? GradientDrawable)?.setStroke(
            view.context.resources.getDimensionPixelSize(R.dimen.m1),
            ContextCompat.getColor(
                view.context,
                if (isSelected) R.color.accent else R.color.neutral_light
            )
        )
    }
}
