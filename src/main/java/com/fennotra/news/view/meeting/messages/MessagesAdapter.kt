/*
 * Renders chat messages in a RecyclerView through ListAdapter. Diffing goes by message id, so a
 * message whose fields change is rebound in place rather than removed and inserted again.
 */
package com.fennotra.news.view.meeting.messages

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.databinding.ItemMessageBinding

class MessagesAdapter : ListAdapter<Message, MessageViewHolder>(DiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MessageViewHolder(ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) = holder.bind(getItem(position))

    private object DiffCallback : DiffUtil.ItemCallback<Message>() {
        // Identity is the id alone. areContentsTheSame then compares with equals to decide whether
        // the row needs a rebind.
        override fun areItemsTheSame(oldItem: Message, newItem: Message) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Message, newItem: Message) = oldItem == newItem
    }
}
