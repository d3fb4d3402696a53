/*
 * Shows a list of lessons, with an optional loading row, in a RecyclerView. Each LessonLab variant
 * maps to a view type, and the view type picks the layout and the holder. Binding a lesson row
 * wires taps back to the caller, and binding whichever row is last fires the page-request
 * callback.
 */
package com.fennotra.news.view.catalog.v1.lessonLab.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.fennotra.news.R
import com.fennotra.news.domain.catalog.lessonLab.list.LessonLab

/**
 * onLastItemVisible runs each time the final row is bound, and onLessonClick receives the id of a
 * tapped lesson.
 */
class LessonLabAdapter(
    private val onLastItemVisible: () -> Unit,
    private val onLessonClick: (String) -> Unit,
) : ListAdapter<LessonLab, LessonLabItemViewHolder>(LessonLabItemsCallback()) {

    /**
     * This when has no else branch, so it must cover every LessonLab subtype; a new subtype also
     * needs a view type in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is LessonLab.LessonItem -> VIEW_TYPE_LESSON
        is LessonLab.LoadingItem -> VIEW_TYPE_LOADING
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonLabItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_LESSON -> LessonLabItemViewHolder.LessonItemViewHolder(
                inflater.inflate(R.layout.item_lesson_lab, parent, false),
            )

            VIEW_TYPE_LOADING -> LessonLabItemViewHolder.LoadingItemViewHolder(
                inflater.inflate(R.layout.item_catalog_list_item_loading, parent, false),
            )

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: LessonLabItemViewHolder, position: Int) {
        // Loading rows have nothing to bind, and the cast is valid because lesson rows get the
        // lesson holder.
        when (holder) {
            is LessonLabItemViewHolder.LessonItemViewHolder -> holder.bind(
                currentList[position] as LessonLab.LessonItem,
                onClickListener = onLessonClick,
            )
            is LessonLabItemViewHolder.LoadingItemViewHolder -> Unit
        }
        // Reaching the last item asks for the next page
        if (position == itemCount - 1) {
            onLastItemVisible()
        }
    }

    /**
     * Both checks use full equality, so a lesson whose fields change counts as a different item.
     */
    private class LessonLabItemsCallback : DiffUtil.ItemCallback<LessonLab>() {

        override fun areItemsTheSame(oldItem: LessonLab, newItem: LessonLab) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: LessonLab, newItem: LessonLab): Boolean =
            oldItem == newItem
    }

    companion object {
        const val VIEW_TYPE_LESSON = 1
        const val VIEW_TYPE_LOADING = 2
    }
}
