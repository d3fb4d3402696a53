/*
 * Maps a deserialized feedback item to the domain FeedbackItem, copying title and description
 * unchanged.
 */
package com.fennotra.news.datalayer.catalog.activities.aiChat.feedback

import com.fennotra.news.domain.catalog.activityLab.aiChat.FeedbackItem

internal fun AiChatFeedbackItem.toFeedbackItem() =
    FeedbackItem(
        title = title,
        description = description,
    )
