/*
 * Shows bookable start times as selectable rows and reports the tapped TimeSlot. Submitted lists
 * of SelectableItem<TimeSlot> are diffed with LessonTimeSlotCallback. Each row gets its item and
 * the shared callback through TimeSlotViewHolder.bind, which filters out taps on disabled slots.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem

internal class TimeSlotAdapter(
    private val context: Context,
    private val onClickListener: (TimeSlot) -> Unit
) : ListAdapter<SelectableItem<TimeSlot>, TimeSlotViewHolder>(LessonTimeSlotCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_time_slot_booking_class,
            parent,
            false
        )
        return TimeSlotViewHolder(view)
    }

    override fun onBindViewHolder(holder: TimeSlotViewHolder, position: Int) {
        holder.bind(getItem(position), onClickListener)
    }

    /**
     * Identity compares the whole TimeSlot data class, including localizedTimeStart and isEnabled.
     * A slot whose isEnabled flips therefore counts as a different item, removed and inserted
     * rather than rebound.
     */
    private class LessonTimeSlotCallback : DiffUtil.ItemCallback<SelectableItem<TimeSlot>>() {
        override fun areItemsTheSame(
            oldItem: SelectableItem<TimeSlot>,
            newItem: SelectableItem<TimeSlot>
        ) = oldItem.value == newItem.value

        override fun areContentsTheSame(
            oldItem: SelectableItem<TimeSlot>,
            newItem: SelectableItem<TimeSlot>
        ) = oldItem == newItem
    }
}
