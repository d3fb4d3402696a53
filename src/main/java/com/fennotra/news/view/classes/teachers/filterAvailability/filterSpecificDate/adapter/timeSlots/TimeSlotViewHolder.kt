/*
 * Fills one time-slot row: the Duration is shown as hours and minutes, and the label's outline
 * colour marks whether the slot is selected.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.timeSlots

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.Duration

class TimeSlotViewHolder(val view: View) :
    RecyclerView.ViewHolder(view) {
    private val startTime: TextView = view.findViewById(R.id.start_time)

    fun bind(timeSlot: SelectableItem<Duration>, onClickListener: (Duration) -> Unit) {
        // Hours are whole hours and are not wrapped at a day, and seconds and nanoseconds are
        // dropped; for example 9 h 30 min 45 s shows as 09:30 and 25 h as 25:00.
        timeSlot.value.toComponents { hours, minutes, seconds, nanos ->
            startTime.text = String.format("%02d:%02d", hours, minutes)
        }


        updateStrokeColor(timeSlot.isSelected)

        view.setOnClickListener { onClickListener(timeSlot.value) }
    }

    private fun updateStrokeColor(isSelected: Boolean) {
        // If the label's background is not a GradientDrawable, the outline is left as it was.
        val background = startTime.background as? GradientDrawable ?: return
        background.setStroke(
            view.context.resources.getDimensionPixelSize(R.dimen.m1),
            ContextCompat.getColor(
                view.context,
                if (isSelected) R.color.accent else R.color.neutral_light
            )
        )
    }
}
