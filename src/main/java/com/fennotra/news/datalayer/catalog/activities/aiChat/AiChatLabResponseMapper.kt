/*
 * Turns an AI chat lab response into the domain data for an AI chat activity. The conversation
 * turns under the interactive capability become audio messages for a speaking chat and text
 * messages otherwise. The rest of the response fills the shared lab metadata. Both turn mappers
 * use the turn's timestamp when it has one and otherwise the current time in the user's timezone.
 * A message is marked as the user's own when its speaker is "learner" in any letter case.
 */
package com.fennotra.news.datalayer.catalog.activities.aiChat

import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.toCopyrightItems
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.CommonActivityLabData
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.domain.catalog.activityLab.aiChat.AiChatMessage
import com.fennotra.news.view.utils.currentIsoTimestamp
import com.fennotra.news.view.utils.toLocalizedMonthYear

import java.time.ZonedDateTime
import kotlin.math.max

fun AiChatLabResponse.mapToAiChatData(
    progressId: String,
    indexToTotalCount: Pair<Int, Int>,
    userTimezone: String,
    isSpeakingChat: Boolean,
): ActivityLabData.AiChatData {
    // isSpeakingChat decides the message kind for every turn, so a chat never mixes audio and text
    // predefined messages.
    val messages = if (isSpeakingChat) {
        capabilities.interactive.interaction.turns.map { turn ->
            turn.mapToAiSpeakingChatTextMessage(userTimezone)
        }
    } else {
        capabilities.interactive.interaction.turns.map { turn ->
            turn.mapToAiChatTextMessage(userTimezone)
        }
    }

    // datePublished must be a zoned date-time string, or ZonedDateTime.parse throws and no data is
    // built. The allowed turns count is at least one: 3 predefined turns give 3, and an empty turn
    // list gives 1.
    return ActivityLabData.AiChatData(
        commonData = CommonActivityLabData(
            title = title,
            id = labId,
            serviceId = idFromService,
            language = language,
            intro = intro,
            backgroundImageUrl = null,
            resourceDialogData = ResourceDialogData(
                copyrights = capabilities.content.toCopyrightItems(),
                datePublished = ZonedDateTime.parse(datePublished).toLocalizedMonthYear()
            ),
            progressId = progressId,
            learningSlug = type,
            activityIndexToTotalCount = indexToTotalCount,
            maxAnswerAttempts = maxAnswerAttempts,
            neutralFeedbackBehavior = neutralFeedbackBehavior
        ),
        scenario = capabilities.interactive.scenario,
        goal = capabilities.interactive.task,
        maxUserMessageSymbols = capabilities.interactive.limit,
        predefinedChatMessages = messages,
        allowedTurnsCount = max(1, capabilities.interactive.interaction.turns.size),
        complexity = capabilities.interactive.complexity,
        itemInstanceId = capabilities.interactive.itemInstanceId,
    )
}

/**
 * A null or blank turn timestamp is replaced by the current time in the user's timezone. The
 * speaker "Learner" or "LEARNER" yields isSelf = true.
 */
fun AiChatTurn.mapToAiChatTextMessage(userTimezone: String) = AiChatMessage.TextMessageItem(
    timestamp = timestamp.takeIf { !it.isNullOrBlank() } ?: currentIsoTimestamp(userTimezone),
    senderName = speaker,
    isSelf = speaker.lowercase() == "learner",
    text = text
)

/**
 * Same timestamp and speaker rules as the text mapper. The turn's data supplies the audio URL, and
 * its text becomes the subtitles.
 */
fun AiChatTurn.mapToAiSpeakingChatTextMessage(userTimezone: String) = AiChatMessage.AudioMessageItem(
    timestamp = timestamp.takeIf { !it.isNullOrBlank() } ?: currentIsoTimestamp(userTimezone),
    senderName = speaker,
    isSelf = speaker.lowercase() == "learner",
    audioUrl = data.url,
    subtitles = data.text
)
