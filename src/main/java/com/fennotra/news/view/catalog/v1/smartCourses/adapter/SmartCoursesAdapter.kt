/*
 * Feeds smart course entries to a RecyclerView, choosing a course row or a loading row for each
 * entry by its sealed subtype, while DiffUtil computes the changes between submitted lists. Course
 * rows report clicks by course id, and binding the final position calls onLastItemVisible.
 */
package com.fennotra.news.view.catalog.v1.smartCourses.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.fennotra.news.R
import com.fennotra.news.domain.catalog.smartCourses.list.SmartCourse

class SmartCoursesAdapter(
    private val onLastItemVisible: () -> Unit,
    private val onCourseClick: (courseId: String) -> Unit,
) : ListAdapter<SmartCourse, SmartCourseViewHolder>(SmartCourseCallback()) {

    companion object {
        const val VIEW_TYPE_COURSE = 1
        const val VIEW_TYPE_LOADING = 2
    }

    /**
     * The when covers every subtype of the sealed SmartCourse, so each entry maps to one of the
     * two constants and the else branch in onCreateViewHolder is reached only by other view types.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is SmartCourse.CourseItem -> VIEW_TYPE_COURSE
            is SmartCourse.LoadingItem -> VIEW_TYPE_LOADING
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartCourseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_COURSE -> {
                val view = inflater.inflate(R.layout.item_smart_course, parent, false)
                SmartCourseViewHolder.SmartCourseItemViewHolder(view)
            }

            VIEW_TYPE_LOADING -> {
                val view = inflater.inflate(R.layout.item_catalog_list_item_loading, parent, false)
                SmartCourseViewHolder.LoadingItemViewHolder(view)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: SmartCourseViewHolder, position: Int) {
        when (holder) {
            is SmartCourseViewHolder.LoadingItemViewHolder -> Unit

            is SmartCourseViewHolder.SmartCourseItemViewHolder -> {
                // The cast holds because a course holder is created only for positions whose entry
                // is a CourseItem.
                val item = currentList[position] as SmartCourse.CourseItem
                holder.bind(item, onCourseClick)
            }
        }
        // Runs on every bind of the last position, rebinds included, so the callback can fire more
        // than once for the same list; with 10 entries it fires whenever position 9 is bound.
        if (position == itemCount - 1) {
            onLastItemVisible()
        }
    }

    /**
     * Course entries match by id, any two loading entries match each other, and a course never
     * matches a loading entry; contents are compared with SmartCourse's equals.
     */
    private class SmartCourseCallback : DiffUtil.ItemCallback<SmartCourse>() {
        override fun areItemsTheSame(oldItem: SmartCourse, newItem: SmartCourse): Boolean {
            return if (oldItem is SmartCourse.CourseItem && newItem is SmartCourse.CourseItem) {
                oldItem.id == newItem.id
            } else if (oldItem is SmartCourse.LoadingItem && newItem is SmartCourse.LoadingItem) {
                true
            } else {
                false
            }
        }

        override fun areContentsTheSame(oldItem: SmartCourse, newItem: SmartCourse): Boolean {
            return oldItem == newItem
        }
    }
}
