/*
 * Models lesson preview rows as a closed set of two variants, an activity row and a results row,
 * both exposing an icon and an ItemStatus.
 */
package com.fennotra.news.domain.catalog.lessonLab.preview

import androidx.annotation.StringRes

/**
 * Being sealed, a when over these subclasses needs no else branch; each subclass overrides both
 * properties so they count in its equals and copy.
 */
sealed class PreviewItem(
    open val iconRes: Int,
    open val status: ItemStatus
) {
    data class ActivityItem(
        val resourceId: String?,
        val title: String,
        val learningSlug: String,
        val description: String?,
        val progressId: String,
        override val iconRes: Int,
        override val status: ItemStatus,
        val version: String,
        val isAvailableOnMobile: Boolean
    ) : PreviewItem(iconRes, status)

    data class ResultsItem(
        @StringRes val titleRes: Int,
        @StringRes val descriptionRes: Int,
        override val iconRes: Int,
        override val status: ItemStatus
    ) : PreviewItem(iconRes, status)
}
