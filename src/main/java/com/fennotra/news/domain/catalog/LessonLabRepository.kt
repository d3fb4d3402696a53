/*
 * Suspending data-access contract for lesson and activity labs. It fetches lab content, resource
 * menus, lesson previews, content overviews and lesson progress, and it posts activity progress
 * and time on task. Each fetch and the progress post return a VoxyResult holding either the data
 * or a VoxyError, so callers branch on success or failure rather than catching exceptions.
 */
package com.fennotra.news.domain.catalog

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabProgress
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import com.fennotra.news.domain.catalog.activityLab.ActivityLabResourceRequestData
import com.fennotra.news.domain.catalog.activityLab.resourceMenu.ResourceMenuData
import com.fennotra.news.domain.catalog.lessonLab.contentOverview.ContentOverviewData
import com.fennotra.news.domain.catalog.lessonLab.contentOverview.ContentOverviewRequestData
import com.fennotra.news.domain.catalog.lessonLab.preview.LessonRequestData
import com.fennotra.news.domain.catalog.lessonLab.preview.PreviewData
import com.fennotra.news.domain.catalog.lessonLab.results.LessonResultsData
import com.fennotra.news.model.TimeOnTaskObject

interface LessonLabRepository {
    suspend fun fetchLabByType(requestData: ActivityLabRequestData): VoxyResult<ActivityLabData, VoxyError>
    suspend fun fetchActivityLabResource(resourceRequestData: ActivityLabResourceRequestData): VoxyResult<ResourceMenuData, VoxyError>
    suspend fun fetchLessonLab(requestData: LessonRequestData, retake: Boolean): VoxyResult<PreviewData, VoxyError>
    suspend fun fetchContentOverview(requestData: ContentOverviewRequestData): VoxyResult<ContentOverviewData, VoxyError>
    suspend fun postActivityProgress(progress: ActivityLabProgress): VoxyResult<Unit, VoxyError>
    /**
     * Unlike the other members, this returns no result, so callers cannot see whether the time was
     * recorded.
     */
    suspend fun timeSpentOnTask(timeOnTask: TimeOnTaskObject)
    suspend fun fetchLessonProgress(learningObjectPath: String): VoxyResult<LessonResultsData, VoxyError>
}
