/*
 * Keeps lesson activities, readable as a flow or a one-off list, replaceable through a transform,
 * and clearable.
 */
package com.fennotra.news.domain.catalog.lessonLab.preview

import kotlinx.coroutines.flow.Flow

interface LessonActivitiesRepository {
    fun getLessonActivities(): Flow<List<PreviewItem>>

    /**
     * updateBlock maps the current items to the list that replaces them.
     */
    suspend fun updateActivities(updateBlock: (List<PreviewItem>) -> List<PreviewItem>)

    fun getActivities(): List<PreviewItem>

    fun clearAllActivities()
}
