/*
 * Supplies bullet rows to a RecyclerView from a list of plain strings: onCreateViewHolder inflates
 * item_bullet_string, and onBindViewHolder passes the string at that position and the adapter-wide
 * text size to the holder.
 */
package com.fennotra.news.view.widget.recyclerView.adapter.bulletString

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R

class BulletStringsAdapter(
    private val context: Context,
    private val textSizeSp: Float = 16f
) : ListAdapter<String, BulletStringViewHolder>(ObjectiveCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BulletStringViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_bullet_string, parent, false)
        return BulletStringViewHolder(view)
    }

    override fun onBindViewHolder(holder: BulletStringViewHolder, position: Int) {
        holder.bind(currentList[position], textSizeSp)
    }
}

/**
 * A string is its own identity, so any edit to an entry's text reads as removing one item and
 * inserting another rather than as a content change.
 */
private class ObjectiveCallback : DiffUtil.ItemCallback<String>() {
    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }
}
