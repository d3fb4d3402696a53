/*
 * Course preview contents: counts, progress, status, objectives and units; only progressId is
 * nullable, and every other field is required.
 */
package com.fennotra.news.domain.catalog.smartCourses.preview

data class PreviewData(
    val id: String,
    val title: String,
    val imageUrl: String,
    val unitsCount: Int,
    val lessonsCount: Int,
    val progress: Int,
    val status: ItemStatus,
    val description: String,
    val objectives: List<String>,
    val units: List<PreviewItem>,
    val progressId: String?,
    val startedAt: String
)
