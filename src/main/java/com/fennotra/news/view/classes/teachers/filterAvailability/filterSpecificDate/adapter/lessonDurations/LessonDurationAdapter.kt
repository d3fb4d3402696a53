/*
 * Shows selectable lesson durations as a RecyclerView list with one row per Duration. New lists
 * arrive through ListAdapter's submitList and are diffed by LessonDurationCallback. Each row is
 * bound by LessonDurationViewHolder, which passes a tapped row's Duration straight to the listener
 * given to this adapter.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.lessonDurations

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.Duration

class LessonDurationAdapter(
    private val context: Context,
    private val onClickListener: (Duration) -> Unit
) : ListAdapter<SelectableItem<Duration>, LessonDurationViewHolder>(LessonDurationCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonDurationViewHolder {
        val inflater = LayoutInflater.from(context)
        // Rows are inflated with the context passed to the constructor, not with the parent's
        // context.
        val view = inflater.inflate(R.layout.item_lesson_duration, parent, false)
        return LessonDurationViewHolder(view)
    }

    override fun onBindViewHolder(holder: LessonDurationViewHolder, position: Int) {
        // The adapter never changes selection itself: the caller must submit a new list for a
        // row's look to change.
        val timeSlot = currentList[position]
        holder.bind(timeSlot, onClickListener)
    }
}

private class LessonDurationCallback : DiffUtil.ItemCallback<SelectableItem<Duration>>() {

    /**
     * Rows are matched by Duration alone, so a row whose only change is its selection counts as
     * the same row with changed contents and is rebound in place rather than removed and inserted.
     */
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
