/*
 * Inflates and fills the rows of a chat history list, with one holder subclass per row kind, each
 * built from its own layout inflated into the parent without attaching it. The adapter picks the
 * subclass by view type and later calls bind with the item at that position. Each bind casts the
 * message to the type it expects and returns at once on any other type, so a mismatched item
 * leaves a reused row showing the text it held before.
 */
package com.fennotra.news.view.classes.myClasses.chatMessagesHistory.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.databinding.ItemChatMessageEndedInfoBinding
import com.fennotra.news.databinding.ItemChatMessageLoadingBinding
import com.fennotra.news.databinding.ItemChatMessageNotSelfBinding
import com.fennotra.news.databinding.ItemChatMessageSelfBinding
import com.fennotra.news.domain.classes.myClasses.chatHistory.Message

sealed class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(message: Message)

    /**
     * Self and not-self holders fill the same three fields and differ only in the layout they
     * inflate.
     */
    class SelfMessageViewHolder(parent: ViewGroup) :
        MessageViewHolder(
            ItemChatMessageSelfBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
        ) {

        // Binds to the view already inflated in the constructor rather than inflating again, so
        // the binding refers to the views this holder displays.
        private val binding = ItemChatMessageSelfBinding.bind(itemView)

        override fun bind(message: Message) {
            val messageItem = message as? Message.MessageItem ?: return

            binding.date.text = messageItem.date
            binding.senderName.text = messageItem.name
            binding.text.text = messageItem.text
        }
    }

    class NotSelfMessageViewHolder(parent: ViewGroup) :
        MessageViewHolder(
            ItemChatMessageNotSelfBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
        ) {

        private val binding = ItemChatMessageNotSelfBinding.bind(itemView)

        override fun bind(message: Message) {
            val messageItem = message as? Message.MessageItem ?: return

            binding.date.text = messageItem.date
            binding.senderName.text = messageItem.name
            binding.text.text = messageItem.text
        }
    }

    class LoadingItemViewHolder(parent: ViewGroup) :
        MessageViewHolder(
            ItemChatMessageLoadingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
        ) {

        /**
         * A loading row carries no data, so binding leaves it unchanged.
         */
        override fun bind(message: Message) = Unit
    }

    class ChatEndedInfoViewHolder(parent: ViewGroup) :
        MessageViewHolder(
            ItemChatMessageEndedInfoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
        ) {

        private val binding = ItemChatMessageEndedInfoBinding.bind(itemView)

        override fun bind(message: Message) {
            val item = message as? Message.ChatEndedInfoItem ?: return

            // endedAt is split into two parts, which are passed in that order as the first and
            // second format arguments of the string resource.
            val (date, time) = item.endedAt

            binding.chatEndedAt.text = itemView.resources.getString(
                R.string.chat_ended_date_android,
                date,
                time
            )
        }
    }
}
