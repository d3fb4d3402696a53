/*
 * Feeds recommended lessons into a RecyclerView. Each row is inflated from item_recommended_lesson
 * and bound by RecommendedLessonViewHolder, which passes taps on to onLessonClick. ListAdapter
 * uses the callback below to diff each new list against the old one, so only rows that changed are
 * redrawn.
 */
package com.fennotra.news.view.learnerHome.recommendedLessons

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.fennotra.news.R
import com.fennotra.news.domain.learnerHome.recommendedLessons.RecommendedLesson

class RecommendedLessonsAdapter(
    private val context: Context,
    private val onLessonClick: (String) -> Unit
) : ListAdapter<RecommendedLesson, RecommendedLessonViewHolder>(RecommendedLessonItemsCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendedLessonViewHolder {
        // The view is inflated with parent for layout params but not attached, since RecyclerView
        // attaches rows itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_recommended_lesson, parent, false)
        return RecommendedLessonViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecommendedLessonViewHolder, position: Int) {
        holder.bind(currentList[position], onLessonClick)
    }

    private class RecommendedLessonItemsCallback : DiffUtil.ItemCallback<RecommendedLesson>() {
        /**
         * Rows with the same objectId count as one item, so an edited lesson is rebound in place
         * rather than removed and inserted again.
         */
        override fun areItemsTheSame(oldItem: RecommendedLesson, newItem: RecommendedLesson): Boolean {
            return oldItem.objectId == newItem.objectId
        }

        override fun areContentsTheSame(
            oldItem: RecommendedLesson,
            newItem: RecommendedLesson
        ): Boolean {
            // Uses RecommendedLesson's equals, and a false result for a matching objectId triggers
            // a rebind of that row.
            return oldItem == newItem
        }
    }
}
