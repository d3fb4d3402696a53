/*
 * Holds course preview rows: either a unit with its own progress, or a results row whose texts are
 * string resources.
 */
package com.fennotra.news.domain.catalog.smartCourses.preview

/**
 * Every row carries an icon and a status, which each subclass supplies through overridden
 * properties.
 */
sealed class PreviewItem(open val iconRes: Int, open val status: ItemStatus) {
    data class UnitItem(
        val unitId: String,
        val title: String,
        val description: String?,
        override val iconRes: Int,
        override val status: ItemStatus,
        val progress: Int
    ) : PreviewItem(iconRes, status)

    data class ResultsItem(
        val titleRes: Int,
        val descriptionRes: Int,
        override val iconRes: Int,
        override val status: ItemStatus
    ) : PreviewItem(iconRes, status)
}
