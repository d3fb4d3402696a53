/*
 * Feeds a RecyclerView with activity result rows. ListAdapter diffs each submitted list using the
 * callback below, and each row is inflated from the constructor's context. The model at a position
 * goes to the holder's bind.
 */
package com.fennotra.news.view.lessonLab.results.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.lessonLab.results.ActivityResultItemModel

internal class ActivityResultItemAdapter(private val context: Context) : ListAdapter<ActivityResultItemModel, ActivityResultItemViewHolder>(ActivityResultItemCallback()) {
    private class ActivityResultItemCallback : DiffUtil.ItemCallback<ActivityResultItemModel>() {

        /**
         * Items match only by full equality, so a changed field counts as a removal plus an
         * insertion rather than an in-place update.
         */
        override fun areItemsTheSame(oldItem: ActivityResultItemModel, newItem: ActivityResultItemModel) = oldItem == newItem

        /**
         * DiffUtil asks this only for pairs already judged the same, so here it always yields
         * true.
         */
        override fun areContentsTheSame(oldItem: ActivityResultItemModel, newItem: ActivityResultItemModel) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityResultItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_activity_result_lesson_lab, parent, false)
        return ActivityResultItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ActivityResultItemViewHolder, position: Int) {
        holder.bind(currentList[position])
    }
}
