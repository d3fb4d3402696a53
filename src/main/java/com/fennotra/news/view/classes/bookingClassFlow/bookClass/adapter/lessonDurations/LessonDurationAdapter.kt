/*
 * Shows lesson lengths as selectable rows and reports which duration was tapped. ListAdapter diffs
 * each submitted list of SelectableItem<Duration> with LessonDurationCallback, and each row is
 * handed to LessonDurationViewHolder.bind with the shared click callback. Selection is not kept
 * here, so the caller must submit a new list with changed isSelected flags to move the highlight.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.lessonDurations

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.Duration

internal class LessonDurationAdapter(
    private val context: Context,
    private val onClickListener: (Duration) -> Unit
) : ListAdapter<SelectableItem<Duration>, LessonDurationViewHolder>(LessonDurationCallback()) {

    /**
     * The row is inflated against parent for its layout params but not attached, because
     * RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonDurationViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_lesson_duration_booking_class,
            parent,
            false
        )
        return LessonDurationViewHolder(view)
    }

    override fun onBindViewHolder(holder: LessonDurationViewHolder, position: Int) {
        holder.bind(getItem(position), onClickListener)
    }

    /**
     * Rows match by Duration, so a changed selection on the same length is rebound in place.
     */
    private class LessonDurationCallback : DiffUtil.ItemCallback<SelectableItem<Duration>>() {
        override fun areItemsTheSame(
            oldItem: SelectableItem<Duration>,
            newItem: SelectableItem<Duration>
        ) = oldItem.value == newItem.value

        override fun areContentsTheSame(
            oldItem: SelectableItem<Duration>,
            newItem: SelectableItem<Duration>
        ) = oldItem == newItem
    }
}
