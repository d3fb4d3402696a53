/*
 * Binds one selectable string item to a row. It sets the day_of_week text, outlines the row in the
 * accent or neutral_light color depending on selection, and makes the whole row send the item's
 * value to the callback.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.weekDayNames

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class WeekDayViewNameHolder(val view: View) : RecyclerView.ViewHolder(view) {
    private val dayOfWeek = view.findViewById<TextView>(R.id.day_of_week)

    fun bind(weekDay: SelectableItem<String>, onClickListener: (value: String) -> Unit) {
        dayOfWeek.text = weekDay.value
        updateStrokeColor(weekDay.isSelected)
        view.setOnClickListener { onClickListener(weekDay.value) }
    }

    private fun updateStrokeColor(isSelected: Boolean) {
        // The outline is changed only when the background is a GradientDrawable; any other
        // background is left as it is.
        val bg = dayOfWeek.background as? GradientDrawable
        if (bg != null) {
            val strokeColor = if (isSelected) R.color.accent else R.color.neutral_light
            bg.setStroke(
                view.context.resources.getDimensionPixelSize(R.dimen.m1),
                ContextCompat.getColor(view.context, strokeColor)
            )
        }
    }
}
