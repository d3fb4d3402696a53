/*
 * Fills one lesson length row with its total minutes, outlines it in the accent color when
 * selected, and passes taps back as the row's Duration.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.lessonDurations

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
        val hours = timeSlot.value.inWholeHours
        val minutes = timeSlot.value.toComponents { _, minutes, _, _ -> minutes }
        // Seconds are dropped, so 1h30m gives 1*60+30 = 90 and 45m30s gives 45. %02d pads short
        // values, so 5 minutes shows "05" before it goes into the length_min string.
        val totalMin = hours * 60 + minutes
        duration.text = String.format("%02d", totalMin).let { view.context.getString(R.string.length_min, it) }
        updateStrokeColor(timeSlot.isSelected)

        view.setOnClickListener {
            onClickListener(timeSlot.value)
        }
    }

    private fun updateStrokeColor(isSelected: Boolean) {
        // Here the stroke goes on the text view's background, and nothing changes if that
        // background is not a GradientDrawable.
        val background = duration.background as? GradientDrawable ?: return

        val colorRes = if (isSelected) R.color.accent else R.color.neutral_light

        background.setStroke(
            view.context.resources.getDimensionPixelSize(R.dimen.m1),
            ContextCompat.getColor(view.context, colorRes)
        )
    }
}
