/*
 * Feeds PreviewItem values into a RecyclerView. Every row inflates the same layout, and binding
 * passes the item and both click callbacks to PreviewItemViewHolder, which renders it as a lesson
 * or as results. For diffing, two items count as the same row, and as unchanged, only when they
 * are equal.
 */
package com.fennotra.news.view.smartUnits.preview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.fennotra.news.R
import com.fennotra.news.domain.catalog.smartUnits.preview.PreviewItem

class PreviewItemAdapter(
    private val context: Context,
    private val onLessonClickListener: (PreviewItem.LessonItem) -> Unit,
    private val onResultsClickListener: () -> Unit
    ) : ListAdapter<PreviewItem, PreviewItemViewHolder>(PreviewItemCallback()) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewItemViewHolder {
        // Passing attachToRoot as false lets RecyclerView attach the view itself, while the parent
        // still supplies its layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.item_preview_item, parent, false)
        return PreviewItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: PreviewItemViewHolder, position: Int) {
        val item = currentList[position]
        holder.bind(item, onLessonClickListener, onResultsClickListener)
    }

    private class PreviewItemCallback: DiffUtil.ItemCallback<PreviewItem>() {
        override fun areItemsTheSame(oldItem: PreviewItem, newItem: PreviewItem): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: PreviewItem, newItem: PreviewItem): Boolean = oldItem == newItem

    }
}
