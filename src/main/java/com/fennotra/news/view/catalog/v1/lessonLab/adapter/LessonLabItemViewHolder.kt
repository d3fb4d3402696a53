/*
 * Holds the row views for the lesson list. One holder fills a lesson card, and the other only
 * carries the loading layout. The sealed base lets the adapter pick binding by holder type. The
 * lesson holder looks up its child views once, when it is built, and refreshes them on every bind.
 */
package com.fennotra.news.view.catalog.v1.lessonLab.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.R
import com.fennotra.news.domain.catalog.lessonLab.list.LessonLab
import com.fennotra.news.domain.catalog.lessonLab.list.LessonLabStatus
import com.fennotra.news.view.widget.loadImage

sealed class LessonLabItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    class LessonItemViewHolder(view: View) : LessonLabItemViewHolder(view) {

        private val typeTitle: TextView = view.findViewById(R.id.type_title)
        private val title: TextView = view.findViewById(R.id.title)
        private val description: TextView = view.findViewById(R.id.description)
        private val image: ImageView = view.findViewById(R.id.image)
        private val completedOverlay: LinearLayout = view.findViewById(R.id.completed_overlay)

        fun bind(
            lesson: LessonLab.LessonItem,
            onClickListener: (String) -> Unit,
        ) {
            // The type label is fixed text and is not read from the lesson.
            typeTitle.setText(R.string.lesson_simple)
            title.text = lesson.title
            description.text = lesson.description
            image.loadImage(lesson.imageUrl, true)
            // Recycled holders keep their last visibility, so both branches set it; only the
            // Completed status shows the overlay.
            if (lesson.status == LessonLabStatus.Completed) {
                completedOverlay.visibility = View.VISIBLE
            } else {
                completedOverlay.visibility = View.GONE
            }
            // Each bind replaces the previous listener, so a tap reports the id of the lesson now
            // shown.
            itemView.setOnClickListener { onClickListener(lesson.id) }
        }
    }

    class LoadingItemViewHolder(view: View) : LessonLabItemViewHolder(view)
}
