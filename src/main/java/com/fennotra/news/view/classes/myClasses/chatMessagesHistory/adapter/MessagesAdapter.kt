/*
 * Feeds chat messages into a RecyclerView, maps each item to one of four view types and lets
 * DiffUtil work out changes whenever a new list is submitted. getItemViewType chooses the type,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills it. When the row at
 * position 0 is a real message, onBindViewHolder also reports that message's time token to the
 * callback given at construction.
 */
package com.fennotra.news.view.classes.myClasses.chatMessagesHistory.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.domain.classes.myClasses.chatHistory.Message

class MessagesAdapter(
    private val onFirstItemVisible: (String) -> Unit
) : ListAdapter<Message, MessageViewHolder>(MessageItemCallback()) {

    companion object {
        const val VIEW_TYPE_SELF_MESSAGE = 1
        const val VIEW_TYPE_NOT_SELF_MESSAGE = 2
        const val VIEW_TYPE_LOADING = 3
        const val VIEW_TYPE_CHAT_ENDED_INFO = 4
    }

    /**
     * For example, a MessageItem with isSelf false gives 2, and any item that is neither a
     * MessageItem nor a ChatEndedInfoItem gets the loading type 3.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        return when {
            item is Message.MessageItem -> {
                if (item.isSelf) VIEW_TYPE_SELF_MESSAGE else VIEW_TYPE_NOT_SELF_MESSAGE
            }
            item is Message.ChatEndedInfoItem -> {
                VIEW_TYPE_CHAT_ENDED_INFO
            }
            else -> {
                VIEW_TYPE_LOADING
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        return when (viewType) {
            VIEW_TYPE_SELF_MESSAGE -> {
                MessageViewHolder.SelfMessageViewHolder(parent)
            }
            VIEW_TYPE_LOADING -> {
                MessageViewHolder.LoadingItemViewHolder(parent)
            }
            VIEW_TYPE_CHAT_ENDED_INFO -> {
                MessageViewHolder.ChatEndedInfoViewHolder(parent)
            }
            else -> {
                MessageViewHolder.NotSelfMessageViewHolder(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(currentList[position])

        // This runs on every bind of position 0, so a rebind of the top row calls the callback
        // again with the same token.
        if (position == 0 && item is Message.MessageItem) {
            onFirstItemVisible(item.timeToken)
        }
    }

    private class MessageItemCallback() : DiffUtil.ItemCallback<Message>() {
        /**
         * Messages match by id, so a message whose contents change is updated in place. Other
         * items match only when fully equal.
         */
        override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean {
            return if (oldItem is Message.MessageItem && newItem is Message.MessageItem) {
                oldItem.id == newItem.id
            } else oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean = oldItem == newItem
    }
}
