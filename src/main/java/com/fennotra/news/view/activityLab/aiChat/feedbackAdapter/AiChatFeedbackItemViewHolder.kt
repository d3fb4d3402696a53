/*
 * Holds the title and description views of one feedback row, looked up once per holder, and fills
 * them from a FeedbackItem.
 */
package com.fennotra.news.view.activityLab.aiChat.feedbackAdapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.aiChat.FeedbackItem

internal class AiChatFeedbackItemViewHolder(
    private val view: View,
) : RecyclerView.ViewHolder(view) {
    private val title: TextView = view.findViewById(R.id.title)
    private val description: TextView = view.findViewById(R.id.description)

    /**
     * Both texts are overwritten on every bind, so a recycled row keeps nothing from its previous
     * item.
     */
    fun bind(feedbackItem: FeedbackItem) {
        title.setText(feedbackItem.title)
        description.setText(feedbackItem.description)
    }
}
