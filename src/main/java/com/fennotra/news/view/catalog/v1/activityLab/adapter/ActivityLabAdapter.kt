/*
 * Shows ActivityLab entries in a RecyclerView, giving each sealed subtype its own view type and
 * layout. getItemViewType picks the type, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills activity rows and passes clicks to onActivityClick. Binding the final
 * position calls onLastItemVisible, so the caller learns when the end of the list is reached.
 */
package com.fennotra.news.view.catalog.v1.activityLab.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.list.ActivityLab

class ActivityLabAdapter(
    private val onLastItemVisible: () -> Unit,
    private val onActivityClick: (ActivityLab.ActivityItem) -> Unit
) : ListAdapter<ActivityLab, ActivityLabItemViewHolder>(ActivityLabItemsCallback()) {

    companion object {
        const val VIEW_TYPE_ACTIVITY = 1
        const val VIEW_TYPE_LOADING = 2
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so it must cover every ActivityLab subtype, and a new
        // subtype will not compile until it is mapped here.
        return when (val item = getItem(position)) {
            is ActivityLab.ActivityItem -> VIEW_TYPE_ACTIVITY
            is ActivityLab.LoadingItem -> VIEW_TYPE_LOADING
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ActivityLabItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_ACTIVITY -> ActivityLabItemViewHolder.ActivityItemViewHolder(
                inflater.inflate(
                    R.layout.item_lesson_lab,
                    parent,
                    false
                )
            )

            VIEW_TYPE_LOADING -> ActivityLabItemViewHolder.LoadingItemViewHolder(
                inflater.inflate(
                    R.layout.item_catalog_list_item_loading,
                    parent,
                    false
                )
            )

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: ActivityLabItemViewHolder, position: Int) {
        when (holder) {
            is ActivityLabItemViewHolder.ActivityItemViewHolder -> {
                // The cast holds because this holder is only created for VIEW_TYPE_ACTIVITY, which
                // getItemViewType returns only for ActivityItem.
                holder.bind(currentList[position] as ActivityLab.ActivityItem, onActivityClick)
            }

            is ActivityLabItemViewHolder.LoadingItemViewHolder -> {
                // The loading item has nothing to bind
            }
        }

        // This runs on every bind of the last position, including rebinds after scrolling back, so
        // the callback can fire more than once; with 5 items, binding position 4 triggers it.
        if (position == itemCount - 1) {
            onLastItemVisible()
        }
    }

    /**
     * Both checks use equals, so an item whose fields changed counts as a removal plus an
     * insertion rather than an in-place update.
     */
    private class ActivityLabItemsCallback : DiffUtil.ItemCallback<ActivityLab>() {
        override fun areItemsTheSame(oldItem: ActivityLab, newItem: ActivityLab): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ActivityLab, newItem: ActivityLab): Boolean {
            return oldItem == newItem
        }
    }
}
