/*
 * Feeds a RecyclerView with selectable days, inflating one row layout per item and handing drawing
 * and clicks to WeekDayViewHolder. New lists go through ListAdapter diffing, so a selection change
 * shows only after a list with different isSelected flags is submitted.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class WeekDayAdapter(
    private val context: Context,
    private val onClickListener: (Day) -> Unit
) : ListAdapter<SelectableItem<Day>, WeekDayViewHolder>(WeekDayCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekDayViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_week_day_booking_class, parent, false)
        return WeekDayViewHolder(view)
    }

    override fun onBindViewHolder(holder: WeekDayViewHolder, position: Int) {
        holder.bind(currentList[position], onClickListener)
    }

    private class WeekDayCallback : DiffUtil.ItemCallback<SelectableItem<Day>>() {
        override fun areContentsTheSame(oldItem: SelectableItem<Day>, newItem: SelectableItem<Day>): Boolean {
            return oldItem == newItem
        }

        /**
         * Identity is the whole Day by data-class equality, so flipping only isSelected keeps the
         * same item and rebinds it in place instead of removing and reinserting it.
         */
        override fun areItemsTheSame(oldItem: SelectableItem<Day>, newItem: SelectableItem<Day>): Boolean {
            return oldItem.value == newItem.value
        }

    }
}
