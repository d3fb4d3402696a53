/*
 * Shows the DayPart options in a RecyclerView list, each wrapped with a selection flag.
 * ListAdapter diffs every submitted list, and DayPartViewHolder binds each row and hands the
 * tapped DayPart to the click callback.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.dayParts

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class DayPartAdapter(
    private val context: Context,
    private val onClickListener: (DayPart) -> Unit
) : ListAdapter<SelectableItem<DayPart>, DayPartViewHolder>(LessonDurationCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayPartViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_day_part, parent, false)
        return DayPartViewHolder(view)
    }

    override fun onBindViewHolder(holder: DayPartViewHolder, position: Int) {
        // currentList is the list ListAdapter last applied, so position indexes the item the diff
        // placed here.
        val dayPart = currentList[position]
        holder.bind(dayPart, onClickListener)
    }

    private class LessonDurationCallback : DiffUtil.ItemCallback<SelectableItem<DayPart>>() {
        /**
         * Rows are matched by their DayPart alone, so a row whose item changes is kept and rebound
         * rather than removed and re-added.
         */
        override fun areItemsTheSame(oldItem: SelectableItem<DayPart>, newItem: SelectableItem<DayPart>): Boolean {
            return oldItem.value == newItem.value
        }

        override fun areContentsTheSame(oldItem: SelectableItem<DayPart>, newItem: SelectableItem<DayPart>): Boolean {
            return oldItem == newItem
        }
    }

}
