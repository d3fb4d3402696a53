/*
 * Feeds a list of PreviewItem rows into a RecyclerView. Each row inflates item_preview_item and
 * passes its item and both click callbacks to PreviewItemViewHolder.bind, which picks lesson or
 * results rendering. Submitted lists are diffed through ActivityLabTypeCallback.
 */
package com.fennotra.news.view.lessonLab.preview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.lessonLab.preview.PreviewItem

class PreviewItemAdapter(
    private val context: Context,
    private val onLessonLabClickListener: (PreviewItem) -> Unit,
    private val onResultsClickListener: () -> Unit,
) : ListAdapter<
        PreviewItem,
        PreviewItemViewHolder,
>(
    ActivityLabTypeCallback(),
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewItemViewHolder {
        // Inflates with the adapter's own context and attachToRoot false, because RecyclerView
        // attaches the view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_preview_item, parent, false)
        return PreviewItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: PreviewItemViewHolder, position: Int) {
        val activity = currentList[position]
        holder.bind(activity, onLessonLabClickListener, onResultsClickListener)
    }

    private class ActivityLabTypeCallback : DiffUtil.ItemCallback<PreviewItem>() {
        /**
         * Identity uses full equality, so an item whose fields change counts as one removal plus
         * one insertion rather than an update in place.
         */
        override fun areItemsTheSame(oldItem: PreviewItem, newItem: PreviewItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: PreviewItem, newItem: PreviewItem): Boolean {
            return oldItem == newItem
        }
    }
}
