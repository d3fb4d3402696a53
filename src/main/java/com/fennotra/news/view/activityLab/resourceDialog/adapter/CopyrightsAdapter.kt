package com.fennotra.news.view.activityLab.resourceDialog.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.resourceDialog.CopyrightItem

/**
 * Views are inflated with the constructor's context, not the parent's.
 */
class CopyrightsAdapter(
    private val context: Context,
) : ListAdapter<CopyrightItem, CopyrightsViewHolder>(CopyrightItemCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CopyrightsViewHolder {
        return CopyrightsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_copyright, parent, false))
    }

    override fun onBindViewHolder(holder: CopyrightsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}

private class CopyrightItemCallback : DiffUtil.ItemCallback<CopyrightItem>() {
    override fun areItemsTheSame(oldItem: CopyrightItem, newItem: CopyrightItem): Boolean {
        return oldItem.title == newItem.title
    }

    override fun areContentsTheSame(oldItem: CopyrightItem, newItem: CopyrightItem): Boolean {
        return oldItem == newItem
    }
}
