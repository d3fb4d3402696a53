/*
 * Binds one start time, with a text color set from the enabled and selected flags and an outline
 * background set from selection only. It also installs a tap handler that passes on only enabled
 * slots.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem

internal class TimeSlotViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    private val startTime: TextView = view.findViewById(R.id.start_time)

    fun bind(timeSlot: SelectableItem<TimeSlot>, onClickListener: (TimeSlot) -> Unit) {
        startTime.text = timeSlot.value.localizedTimeStart
        updateTextColor(timeSlot.isSelected, timeSlot.value.isEnabled)
        updateBackground(timeSlot.isSelected)
        // The listener is set on every bind, disabled slots included, but drops the tap when
        // isEnabled is false.
        view.setOnClickListener {
            if (timeSlot.value.isEnabled)
                onClickListener(timeSlot.value)
        }
    }

    private fun updateBackground(isSelected: Boolean) {
        val backgroundDrawable =
            if (isSelected) R.drawable.bg_rect_solid_outline_width_2_corners_8 else R.drawable.bg_rect_outline_width_1_corners_8
        view.setBackgroundResource(backgroundDrawable)
    }

    private fun updateTextColor(isSelected: Boolean, isEnabled: Boolean) {
        // Disabled takes precedence, so a selected but disabled slot still gets neutral_light.
        val color = when {
            !isEnabled -> R.color.neutral_light
            isSelected -> R.color.neutral_darkest
            else -> R.color.neutral_dark
        }
        startTime.setTextColor(ContextCompat.getColor(view.context, color))
    }
}
