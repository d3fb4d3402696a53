/*
 * Shows a numbered list of string resources in a RecyclerView: each item is a @StringRes id, and
 * binding pairs it with a one-based number taken from its position.
 */
package com.fennotra.news.view.widget.recyclerView.adapter.indexedStringRes

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R

class IndexedStringResAdapter(
    private val context: Context,
) : ListAdapter<Int, IndexedStringResViewHolder>(IndexedStringResCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndexedStringResViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_indexed_string, parent, false)
        return IndexedStringResViewHolder(view)
    }

    override fun onBindViewHolder(holder: IndexedStringResViewHolder, position: Int) {
        // Position 0 shows as 1, position 2 as 3.
        holder.bind(position + 1, currentList[position])
    }
}

/**
 * Resource ids serve as both identity and content, so items compare equal only when their ids
 * match.
 */
private class IndexedStringResCallback : DiffUtil.ItemCallback<Int>() {
    override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem
    override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem
}
