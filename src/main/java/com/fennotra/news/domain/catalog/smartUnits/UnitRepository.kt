/*
 * Contract for loading a unit's preview and the progress results of a unit or an achievement test,
 * each returned as a VoxyResult typed with its data class and VoxyError.
 */
package com.fennotra.news.domain.catalog.smartUnits

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.catalog.lessonLab.achievementTestResults.AchievementTestResultsData
import com.fennotra.news.domain.catalog.smartUnits.preview.PreviewData
import com.fennotra.news.domain.catalog.smartUnits.preview.UnitRequestData
import com.fennotra.news.domain.catalog.smartUnits.results.UnitResultsData

interface UnitRepository {
    /**
     * The request carries the unit id, ancestor ids, breadcrumbs and an optional deeplink.
     */
    suspend fun fetchUnit(requestData: UnitRequestData): VoxyResult<PreviewData, VoxyError>
    /**
     * Both progress calls are keyed by a learning object path string rather than an id.
     */
    suspend fun fetchUnitProgress(learningObjectPath: String): VoxyResult<UnitResultsData, VoxyError>
    suspend fun fetchAchievementTestProgress(learningObjectPath: String): VoxyResult<AchievementTestResultsData, VoxyError>
}
