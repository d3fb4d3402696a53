/*
 * Shows a list of selectable string items in a RecyclerView, inflating an item_week_day row for
 * each one. Each bound holder gets its item and the click callback, so a tap reports that item's
 * string value back to the owner. New lists arrive through submitList and are diffed by the nested
 * callback.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.weekDayNames

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class WeekDayNameAdapter(
    private val context: Context,
    private val onClickListener: (value: String) -> Unit
) : ListAdapter<SelectableItem<String>, WeekDayViewNameHolder>(WeekDayCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekDayViewNameHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_week_day, parent, false)
        return WeekDayViewNameHolder(view)
    }

    override fun onBindViewHolder(holder: WeekDayViewNameHolder, position: Int) {
        val weekDay = currentList[position]
        holder.bind(weekDay, onClickListener)
    }

    /**
     * Two items count as the same row when their values match. Their contents are compared with
     * ==, so whether a change in selection rebinds the row depends on how SelectableItem defines
     * equality.
     */
    private class WeekDayCallback : DiffUtil.ItemCallback<SelectableItem<String>>() {
        override fun areItemsTheSame(
            oldItem: SelectableItem<String>,
            newItem: SelectableItem<String>,
        ): Boolean {
            return oldItem.value == newItem.value
        }

        override fun areContentsTheSame(
            oldItem: SelectableItem<String>,
            newItem: SelectableItem<String>,
        ): Boolean {
            return oldItem == newItem
        }
    }
}
