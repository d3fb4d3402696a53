/*
 * Shows lesson length options in a RecyclerView list, each a Duration wrapped with a selection
 * flag. ListAdapter diffs each submitted list, and LessonDurationViewHolder binds every row and
 * passes taps back as the chosen Duration.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.lessonDurations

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
        val view = LayoutInflater.from(context).inflate(R.layout.item_lesson_duration, parent, false)
        return LessonDurationViewHolder(view)
    }

    override fun onBindViewHolder(holder: LessonDurationViewHolder, position: Int) {
        // currentList is the list ListAdapter last applied, so position indexes it directly.
        val timeSlot = currentList[position]
        holder.bind(timeSlot, onClickListener)
    }

    private class LessonDurationCallback : DiffUtil.ItemCallback<SelectableItem<Duration>>() {
        /**
         * Rows match by their Duration value, and a matched row is rebound only when the whole
         * items differ by equals.
         */
        override fun areItemsTheSame(oldItem: SelectableItem<Duration>, newItem: SelectableItem<Duration>): Boolean {
            return oldItem.value == newItem.value
        }

        override fun areContentsTheSame(oldItem: SelectableItem<Duration>, newItem: SelectableItem<Duration>): Boolean {
            return oldItem == newItem
        }
    }

}
