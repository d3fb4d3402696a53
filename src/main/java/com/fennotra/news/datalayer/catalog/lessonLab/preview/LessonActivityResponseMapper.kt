/*
 * Turns lesson activity responses and available activities into preview list items, choosing each
 * item's status, icon and mobile flag. Both mappers share one slug-to-icon lookup and one list of
 * slugs implemented on Android. The lesson mapper also needs the whole activity list and this
 * item's position in it, because whether an enrolled activity is open depends on the activities
 * before it.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.preview

import androidx.annotation.DrawableRes
import com.fennotra.news.R
import com.fennotra.news.datalayer.catalog.activityLab.resourceMenu.AvailableActivity
import com.fennotra.news.domain.catalog.lessonLab.preview.ItemStatus
import com.fennotra.news.domain.catalog.lessonLab.preview.PreviewItem

/**
 * The index must be this response's position within allActivities, since it is compared against
 * positions found by searching that same list.
 */
fun LessonActivityResponse.mapToPreviewItemActivity(
    allActivities: List<LessonActivityResponse>,
    index: Int,
    resourceId: String?
): PreviewItem.ActivityItem? {
    // Any status other than "completed" or "enrolled", including null, maps to BLOCKED.
    val status =
        when (status) {
            "completed" -> ItemStatus.COMPLETED
            "enrolled" -> {
                // Only the first enrolled activity is open; later ones stay blocked
                val firstAvailableIndex = allActivities.indexOfFirst { it.status == "enrolled" }

                // Example: statuses [completed, enrolled, enrolled] give index 1 AVAILABLE and
                // index 2 BLOCKED.
                if (index == firstAvailableIndex) ItemStatus.AVAILABLE else ItemStatus.BLOCKED
            }

            else -> ItemStatus.BLOCKED
        }

    // The resource id from the parameters wins over the passed-in one. An empty skills list leaves
    // the description null.
    return PreviewItem.ActivityItem(
        resourceId = parameters.resourceUuid ?: resourceId,
        title = name,
        learningSlug = learningSlug,
        description = skills.firstOrNull(),
        progressId = progressId,
        iconRes = getPreviewLessonIconRes(learningSlug),
        status = status,
        version = parameters.version,
        isAvailableOnMobile = isAvailableOnMobile(learningSlug)
    )
}

/**
 * Status depends only on whether the slug is implemented on Android. The progress id is left
 * empty.
 */
fun AvailableActivity.mapToPreviewItemActivity(
    version: String,
    resourceId: String
): PreviewItem.ActivityItem? =
    PreviewItem.ActivityItem(
        resourceId = resourceId,
        title = title,
        learningSlug = slug,
        description = description,
        progressId = "",
        iconRes = getPreviewLessonIconRes(slug),
        status = if (isAvailableOnMobile(slug)) ItemStatus.AVAILABLE else ItemStatus.BLOCKED,
        version = version,
        isAvailableOnMobile = isAvailableOnMobile(slug)
    )

/**
 * Unknown slugs get the outlined question icon, the same one several known slugs use.
 */
@Suppress("LongMethod")
@DrawableRes
private fun getPreviewLessonIconRes(learningSlug: String): Int =
    when (learningSlug) {
        "info-match" -> R.drawable.ic_comments_question_check_outlined
        "reading-quiz" -> R.drawable.ic_comments_question_check_outlined
        "pronunciation", "ai-speaking-chat" -> R.drawable.ic_microphone
        "grammar-swipe" -> R.drawable.ic_comments_question_check_outlined
        "video-quiz" -> R.drawable.ic_comments_question_check_filled
        "bubble-game" -> R.drawable.ic_headphones
        "spelling" -> R.drawable.ic_puzzle_piece_outlined
        "picture-hunt", "picture-swipe" -> R.drawable.ic_telescope
        "listening-quiz" -> R.drawable.ic_comments_question_check_filled
        "ai-chat" -> R.drawable.ic_money_check_pen
        "meaning-match" -> R.drawable.ic_meaning_match_menu

        else -> R.drawable.ic_comments_question_check_outlined
    }

/**
 * Slugs are matched exactly and case-sensitively. A slug missing here is marked unavailable on
 * mobile, and the available-activity mapper then blocks it.
 */
private val ACTIVITIES_IMPLEMENTED_ON_ANDROID =
    listOf(
        "ai-chat",
        "ai-speaking-chat",
        "bubble-game",
        "grammar-swipe",
        "info-match",
        "listening-quiz",
        "meaning-match",
        "picture-hunt",
        "picture-swipe",
        "pronunciation",
        "reading-quiz",
        "spelling",
        "video-quiz"
    )

/**
 * Checks by scanning the list.
 */
private fun isAvailableOnMobile(learningSlug: String) = learningSlug in ACTIVITIES_IMPLEMENTED_ON_ANDROID
