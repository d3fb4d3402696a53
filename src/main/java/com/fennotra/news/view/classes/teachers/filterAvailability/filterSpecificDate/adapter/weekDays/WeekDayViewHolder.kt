/*
 * Fills one week-day cell with the day number and the day label, and outlines the whole cell in
 * the accent colour when it is selected.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.weekDays

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class WeekDayViewHolder(val view: View) :
    RecyclerView.ViewHolder(view) {
    private val number: TextView = view.findViewById(R.id.index)
    private val dayOfWeek: TextView = view.findViewById(R.id.day_of_week)

    fun bind(weekDay: SelectableItem<WeekDay>, onClickListener: (WeekDay) -> Unit) {
        number.text = weekDay.value.number.toString()
        dayOfWeek.text = weekDay.value.dayOfWeek

        updateStrokeColor(weekDay.isSelected)

        // The listener is set again on each bind, so a recycled view reports the day it shows now
        // rather than the one it held before.
        view.setOnClickListener { onClickListener(weekDay.value) }
    }

    private fun updateStrokeColor(isSelected: Boolean) {
        // Backgrounds that are not a GradientDrawable are left alone. An unselected cell keeps the
        // same stroke width, drawn in a transparent colour.
        val background = view.background as? GradientDrawable ?: return
        background.setStroke(
            view.context.resources.getDimensionPixelSize(R.dimen.m2),
            ContextCompat.getColor(
                view.context,
                if (isSelected) R.color.accent else R.color.transparent
            )
        )
    }
}
