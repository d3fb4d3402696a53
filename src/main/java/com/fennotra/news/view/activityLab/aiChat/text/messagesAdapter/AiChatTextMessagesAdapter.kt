/*
 * Feeds AI chat text messages to a RecyclerView and picks a self or not-self row for each one.
 * getItemViewType turns isSelf into one of two constants. onCreateViewHolder turns that constant
 * back into the matching holder subclass, and onBindViewHolder hands it the item. Whole lists are
 * submitted through ListAdapter, which diffs them with the callback below.
 */
package com.fennotra.news.view.activityLab.aiChat.text.messagesAdapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.domain.catalog.activityLab.aiChat.AiChatMessage

class AiChatTextMessagesAdapter : ListAdapter<AiChatMessage.TextMessageItem, AiChatTextMessageViewHolder>(
    AiTextMessageItemCallback()
) {

    /**
     * For example, an item with isSelf true gives 1, which produces a SelfTextMessageViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).isSelf) {
            VIEW_TYPE_SELF_TEXT_MESSAGE
        } else {
            VIEW_TYPE_NOT_SELF_TEXT_MESSAGE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiChatTextMessageViewHolder {
        // Any view type other than 1 falls through to the not-self holder.
        return if (viewType == VIEW_TYPE_SELF_TEXT_MESSAGE) {
            AiChatTextMessageViewHolder.SelfTextMessageViewHolder(parent)
        } else {
            AiChatTextMessageViewHolder.NotSelfTextMessageViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: AiChatTextMessageViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    private class AiTextMessageItemCallback : DiffUtil.ItemCallback<AiChatMessage.TextMessageItem>() {

        override fun areItemsTheSame(
            oldItem: AiChatMessage.TextMessageItem,
            newItem: AiChatMessage.TextMessageItem,
        ): Boolean {
            // Rows are matched by timestamp alone, so two messages with equal timestamps count as
            // the same item.
            return oldItem.timestamp == newItem.timestamp
        }

        override fun areContentsTheSame(
            oldItem: AiChatMessage.TextMessageItem,
            newItem: AiChatMessage.TextMessageItem,
        ): Boolean {
            // This is checked only for rows already paired by timestamp. When the items' equals
            // returns false, the row is rebound.
            return oldItem == newItem
        }
    }

    companion object {
        const val VIEW_TYPE_SELF_TEXT_MESSAGE = 1
        const val VIEW_TYPE_NOT_SELF_TEXT_MESSAGE = 2
    }
}
