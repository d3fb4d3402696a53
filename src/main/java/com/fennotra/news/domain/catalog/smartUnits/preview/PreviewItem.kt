/*
 * Rows of a unit preview, either lessons with ids, slugs and progress or results entries described
 * by resource ids.
 */
package com.fennotra.news.domain.catalog.smartUnits.preview

/**
 * Each subclass overrides iconRes and status, so both values come from its own constructor.
 */
sealed class PreviewItem(open val iconRes: Int, open val status: ItemStatus) {

    /**
     * Title and description are resource ids, unlike the strings in LessonItem.
     */
    data class ResultsItem(
        val titleRes: Int,
        val descriptionRes: Int,
        override val iconRes: Int,
        override val status: ItemStatus
    ) : PreviewItem(iconRes, status)

    data class LessonItem(
        val lessonId: String,
        val title: String,
        val learningSlug: String,
        val description: String?,
        val progressId: String?,
        override val iconRes: Int,
        override val status: ItemStatus,
        val version: String?,
        val progress: Int,
    ) : PreviewItem(iconRes, status)

}
