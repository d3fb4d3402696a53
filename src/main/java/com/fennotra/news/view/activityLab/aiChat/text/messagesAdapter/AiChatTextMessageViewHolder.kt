/*
 * Shows one AI chat text message in a RecyclerView row, using one of two layouts depending on
 * whether the message is marked as self. Each subclass inflates its own layout without attaching
 * it to the parent, then binds that root again through itemView. It exposes the sender name and
 * text views through the abstract properties. Its bind therefore only passes the message to
 * bindCommon, which fills in the two views.
 */
package com.fennotra.news.view.activityLab.aiChat.text.messagesAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.databinding.ItemChatMessageNotSelfBinding
import com.fennotra.news.databinding.ItemChatMessageSelfBinding
import com.fennotra.news.domain.catalog.activityLab.aiChat.AiChatMessage

sealed class AiChatTextMessageViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {

    abstract fun bind(message: AiChatMessage.TextMessageItem)

    /**
     * This reads the abstract views supplied by whichever subclass is in use, so one routine
     * serves both layouts.
     */
    protected fun bindCommon(message: AiChatMessage.TextMessageItem) {
        senderName.text = message.senderName
        text.text = message.text
    }

    protected abstract val senderName: TextView
    protected abstract val text: TextView

    class NotSelfTextMessageViewHolder(parent: ViewGroup) : AiChatTextMessageViewHolder(
        ItemChatMessageNotSelfBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        ).root
    ) {
        /**
         * The inflated binding passed to the super constructor is not kept, so the views are
         * looked up again from itemView.
         */
        private val binding = ItemChatMessageNotSelfBinding.bind(itemView)
        override fun bind(message: AiChatMessage.TextMessageItem) = bindCommon(message)
        /**
         * senderName is stored once, while text is read through the binding on each access.
         * Because the binding never changes, both always point to the same views.
         */
        override val senderName: TextView = binding.senderName
        override val text: TextView
            get() = binding.text
    }

    class SelfTextMessageViewHolder(parent: ViewGroup) : AiChatTextMessageViewHolder(
        ItemChatMessageSelfBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        ).root
    ) {
        private val binding = ItemChatMessageSelfBinding.bind(itemView)
        override fun bind(message: AiChatMessage.TextMessageItem) = bindCommon(message)
        override val senderName: TextView = binding.senderName
        override val text: TextView
            get() = binding.text
    }
}
