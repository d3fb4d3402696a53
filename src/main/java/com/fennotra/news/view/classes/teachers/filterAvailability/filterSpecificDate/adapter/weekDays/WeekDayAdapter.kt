/*
 * Shows a row of selectable week days in a RecyclerView, each a WeekDay wrapped in SelectableItem,
 * through a ListAdapter. DiffUtil matches rows by their WeekDay and redraws a row when the whole
 * items differ. A tap on a bound row passes its WeekDay to onClickListener.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.weekDays

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class WeekDayAdapter(
    private val context: Context,
    private val onClickListener: (WeekDay) -> Unit
) : ListAdapter<SelectableItem<WeekDay>, WeekDayViewHolder>(WeekDayCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekDayViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_week_day_with_date, parent, false)
        return WeekDayViewHolder(view)
    }

    /**
     * The item is read from currentList at bind time, so the listener set here carries the WeekDay
     * bound to this position.
     */
    override fun onBindViewHolder(holder: WeekDayViewHolder, position: Int) {
        holder.bind(currentList[position], onClickListener)
    }

    private class WeekDayCallback : DiffUtil.ItemCallback<SelectableItem<WeekDay>>() {
        override fun areItemsTheSame(
            oldItem: SelectableItem<WeekDay>,
            newItem: SelectableItem<WeekDay>
        ): Boolean {
            return oldItem.value == newItem.value
        }

        /**
         * Whether a change in selection alone causes a redraw depends on what SelectableItem's
         * equality compares.
         */
        override fun areContentsTheSame(
            oldItem: SelectableItem<WeekDay>,
            newItem: SelectableItem<WeekDay>
        ): Boolean {
            return oldItem == newItem
        }
    }


}
