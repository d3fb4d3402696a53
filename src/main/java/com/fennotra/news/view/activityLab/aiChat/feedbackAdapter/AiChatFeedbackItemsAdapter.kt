/*
 * Shows FeedbackItem entries in a RecyclerView, with one inflated item_ai_chat_feedback row per
 * holder, bound by position from currentList. New lists are diffed against the current one.
 */
package com.fennotra.news.view.activityLab.aiChat.feedbackAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.aiChat.FeedbackItem

internal class AiChatFeedbackItemsAdapter(
    private val context: Context,
) : ListAdapter<FeedbackItem, AiChatFeedbackItemViewHolder>(AiChatFeedbackItemCallback()) {
    private class AiChatFeedbackItemCallback : DiffUtil.ItemCallback<FeedbackItem>() {
        /**
         * The title is the row identity, so two items that share a title are matched as the same
         * row during diffing.
         */
        override fun areItemsTheSame(
            oldItem: FeedbackItem,
            newItem: FeedbackItem,
        ): Boolean = oldItem.title == newItem.title

        /**
         * A matched row whose item is no longer equal is rebound in place rather than removed and
         * re-inserted.
         */
        override fun areContentsTheSame(
            oldItem: FeedbackItem,
            newItem: FeedbackItem,
        ): Boolean = oldItem == newItem
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): AiChatFeedbackItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_ai_chat_feedback, parent, false)
        return AiChatFeedbackItemViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: AiChatFeedbackItemViewHolder,
        position: Int,
    ) {
        holder.bind(currentList[position])
    }
}
