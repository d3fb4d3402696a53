/*
 * A unit's preview as returned by UnitRepository.fetchUnit, with header details, overall progress
 * and status, and its preview items.
 */
package com.fennotra.news.domain.catalog.smartUnits.preview

data class PreviewData(
    val id: String,
    val title: String,
    val imageUrl: String,
    val lessonsCount: Int,
    val progress: Int,
    val status: ItemStatus,
    val description: String,
    val lessons: List<PreviewItem>,
    val progressId: String?
)
