/*
 * Maps an Activity Lab learning slug to the string resource for that activity's display title.
 */
package com.fennotra.news.view.activityLab

import com.fennotra.news.R

/**
 * Matching is exact and case-sensitive. Any unlisted slug returns the no-compatible-activity error
 * message rather than a title, so callers always get a usable string resource id.
 */
fun getActivityNameBySlug(learningSlug: String) =
    when (learningSlug) {
        "spelling" -> R.string.spelling_activity_title
        "info-match" -> R.string.info_match_activity_title
        "video-quiz" -> R.string.video_quiz_activity_title
        "reading-quiz" -> R.string.reading_quiz_activity_title
        "ai-chat" -> R.string.ai_chat_activity_title
        "picture-hunt" -> R.string.picture_hunt_activity_title
        "ai-speaking-chat" -> R.string.ai_speaking_chat_activity_title
        "pronunciation" -> R.string.pronunciation_activity_title
        "picture-swipe" -> R.string.picture_swipe_activity_title
        "meaning-match" -> R.string.meaning_match_activity_title
        "listening-quiz" -> R.string.listening_quiz_activity_title
        "bubble-game" -> R.string.bubble_game_activity_title
        "grammar-swipe" -> R.string.grammar_swipe_activity_title
        else -> R.string.error_message_no_compatible_activity
    }
