/*
 * Shows a list of selectable start times in a RecyclerView, each a Duration wrapped in
 * SelectableItem. New lists go through ListAdapter. Its DiffUtil callback matches rows by their
 * Duration and redraws a row when the whole items differ. Each bound row passes its Duration to
 * onClickListener when tapped.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.timeSlots

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.Duration

class TimeSlotAdapter(
    private val context: Context,
    private val onClickListener: (Duration) -> Unit
) : ListAdapter<SelectableItem<Duration>, TimeSlotViewHolder>(LessonTimeSlotCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_time_slot, parent, false)
        return TimeSlotViewHolder(view)
    }

    override fun onBindViewHolder(holder: TimeSlotViewHolder, position: Int) {
        holder.bind(currentList[position], onClickListener)
    }

    /**
     * Two items count as the same row when their Durations are equal, so a slot whose selection
     * flips is updated in place rather than removed and inserted again.
     */
    private class LessonTimeSlotCallback : DiffUtil.ItemCallback<SelectableItem<Duration>>() {
        override fun areItemsTheSame(
            oldItem: SelectableItem<Duration>,
            newItem: SelectableItem<Duration>
        ): Boolean {
            return oldItem.value == newItem.value
        }

        override fun areContentsTheSame(
            oldItem: SelectableItem<Duration>,
            newItem: SelectableItem<Duration>
        ): Boolean {
            return oldItem == newItem
        }
    }


}
