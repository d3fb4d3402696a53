/*
 * Shows one recommended lesson in a list row by setting its title and loading its image, and
 * reports the lesson's objectId to the caller when the row is tapped.
 */
package com.fennotra.news.view.learnerHome.recommendedLessons

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.R
import com.fennotra.news.domain.learnerHome.recommendedLessons.RecommendedLesson
import com.fennotra.news.view.widget.loadImage

class RecommendedLessonViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    private val practiceResourceTitle = view.findViewById<TextView>(R.id.practice_resource_title)
    private val practiceResourceImage = view.findViewById<ImageView>(R.id.practice_resource_image)

    fun bind(lesson: RecommendedLesson, onClickListener: (String) -> Unit) {
        practiceResourceTitle.text = lesson.title
        practiceResourceImage.loadImage(lesson.imageUrl, true)
        // The listener is replaced on every bind, so a recycled row reports only the lesson it
        // currently shows.
        itemView.setOnClickListener {
            onClickListener.invoke(lesson.objectId)
        }
    }
}
