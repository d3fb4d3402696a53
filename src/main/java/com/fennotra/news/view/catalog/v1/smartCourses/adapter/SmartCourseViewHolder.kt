/*
 * Binds rows of the smart course list with a sealed holder type: one subtype for a loading row,
 * which holds only its view, and one for a course row, which looks up its child views once at
 * construction and fills them from a course in bind.
 */
package com.fennotra.news.view.catalog.v1.smartCourses.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.R
import com.fennotra.news.domain.catalog.smartCourses.list.SmartCourse
import com.fennotra.news.domain.catalog.smartCourses.list.SmartCourseStatus
import com.fennotra.news.view.widget.loadImage

sealed class SmartCourseViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    class LoadingItemViewHolder(
        view: View,
    ) : SmartCourseViewHolder(view)

    class SmartCourseItemViewHolder(
        view: View
    ) : SmartCourseViewHolder(view) {

        private val typeTitle: TextView = view.findViewById(R.id.type_title)
        private val title: TextView = view.findViewById(R.id.title)
        private val description: TextView = view.findViewById(R.id.description)
        private val image: ImageView = view.findViewById(R.id.image)
        private val unavailableOverlay: LinearLayout = view.findViewById(R.id.unavailable_overlay)
        private val completedOverlay: LinearLayout = view.findViewById(R.id.completed_overlay)

        /**
         * Both overlays are set on every call, so a reused holder never keeps the previous
         * course's overlay; any status other than Completed or Unavailable hides both. The click
         * listener is replaced each time, so it reports the id of the course bound last.
         */
        fun bind(course: SmartCourse.CourseItem, onClickListener: (String) -> Unit) {
            typeTitle.setText(R.string.course)
            title.text = course.title
            description.text = course.description
            image.loadImage(course.imageUrl, true)
            completedOverlay.visibility =
                if (course.status == SmartCourseStatus.Completed) View.VISIBLE else View.GONE
            unavailableOverlay.visibility =
                if (course.status == SmartCourseStatus.Unavailable) View.VISIBLE else View.GONE
            itemView.setOnClickListener {
                onClickListener.invoke(course.id)
            }
        }
    }
}
