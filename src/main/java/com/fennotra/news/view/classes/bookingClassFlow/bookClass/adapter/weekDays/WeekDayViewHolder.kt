/*
 * Draws one day cell by setting the two labels, highlighting the cell when selected and choosing
 * text colors from selection and availability. Clicks reach the callback only for available days.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class WeekDayViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    private val number: TextView = view.findViewById(R.id.index)
    private val dayOfWeek: TextView = view.findViewById(R.id.day_of_week)

    /**
     * Every visual property and the click listener are set again on each call because the same
     * view is recycled across positions.
     */
    fun bind(day: SelectableItem<Day>, onClickListener: (Day) -> Unit) {
        this.number.text = day.value.dayOfMonth
        this.dayOfWeek.text = day.value.dayOfWeek
        updateBackground(day.isSelected)
        updateWeekDayTextColor(day.isSelected, day.value.isAvailable)
        this.view.setOnClickListener {
            if (day.value.isAvailable) {
                onClickListener(day.value)
            }
        }

    }

    private fun updateBackground(isSelected: Boolean) {
        if (isSelected) {
            view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.accent))
        } else {
            // Clearing the background stops a recycled cell that was selected from keeping the
            // accent color.
            view.background = null
        }
    }

    private fun updateWeekDayTextColor(isSelected: Boolean, isAvailable: Boolean) {
        // Selection wins over availability, so a selected but unavailable day still gets the
        // contrast colors, and an unselected unavailable day falls through to neutral_light.
        val textColor = when{
            isSelected -> R.color.primary_contrast
            isAvailable -> R.color.neutral_dark
            else -> R.color.neutral_light
        }

        dayOfWeek.setTextColor(ContextCompat.getColor(this.view.context, textColor))

        val numberColor = when{
            isSelected -> R.color.accent_contrast
            isAvailable -> R.color.neutral_darker
            else -> R.color.neutral_light
        }
        number.setTextColor(ContextCompat.getColor(this.view.context, numberColor))
    }
}
