/*
 * Turns a list of PreviewItem values into rows inflated from item_preview_item and hands each row
 * its item plus both click callbacks through PreviewItemViewHolder.bind. When a new list is
 * submitted, ListAdapter diffs it against the old one with PreviewItemCallback.
 */
package com.fennotra.news.view.smartCourses.preview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.smartCourses.preview.PreviewItem

class PreviewItemAdapter(
    private val context: Context,
    private val onUnitClickListener: (PreviewItem) -> Unit,
    private val onResultsClickListener: () -> Unit
) : ListAdapter<PreviewItem, PreviewItemViewHolder>(PreviewItemCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PreviewItemViewHolder = PreviewItemViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_preview_item, parent, false)
    )

    override fun onBindViewHolder(holder: PreviewItemViewHolder, position: Int) =
        holder.bind(currentList[position], onUnitClickListener, onResultsClickListener)

    private class PreviewItemCallback : DiffUtil.ItemCallback<PreviewItem>() {

        // Identity is full equality here, so an item whose fields change is not equal to its old
        // version and is treated as a removal plus an insertion rather than an in-place update;
        // areContentsTheSame is then reached only for equal pairs and always returns true.
        override fun areItemsTheSame(oldItem: PreviewItem, newItem: PreviewItem): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: PreviewItem, newItem: PreviewItem): Boolean =
            oldItem == newItem
    }
}
