/*
 * Models the section titles of the participants list and provides a holder that sets the title
 * text and a diff callback for list updates.
 */
package com.fennotra.news.view.meeting.people.header

import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.databinding.ItemPeopleHeaderBinding

/**
 * A section title of the participants list.
 */
data class Header(@StringRes val title: Int)

class HeaderViewHolder(private val viewBinding: ItemPeopleHeaderBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    fun bind(header: Header) {
        viewBinding.title.setText(header.title)
    }
}

object DiffCallback : DiffUtil.ItemCallback<Header>() {
    /**
     * Two headers count as the same item when they share a title resource, so the title serves as
     * both identity and content.
     */
    override fun areItemsTheSame(oldItem: Header, newItem: Header) = oldItem.title == newItem.title

    override fun areContentsTheSame(oldItem: Header, newItem: Header) = oldItem == newItem
}
