/*
 * Declares the Retrofit POST calls for the unit preview and for results, where each suspend
 * function sends its argument as the JSON request body and returns the decoded response. All three
 * are POST requests, and HTTP errors surface as exceptions that callers must handle.
 */
package com.fennotra.news.datalayer.catalog.smartUnits

import com.fennotra.news.datalayer.catalog.lessonLab.achievementTestResults.AchievementTestResultsRequestBody
import com.fennotra.news.datalayer.catalog.lessonLab.achievementTestResults.AchievementTestResultsResponse
import com.fennotra.news.datalayer.catalog.smartUnits.preview.UnitPreviewResponse
import com.fennotra.news.datalayer.catalog.smartUnits.preview.UnitRequestBody
import com.fennotra.news.datalayer.catalog.smartUnits.results.UnitResultsRequestBody
import com.fennotra.news.datalayer.catalog.smartUnits.results.UnitResultsResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface SmartUnitsApi {
    /**
     * The unitId argument fills the unit_id segment, and the body carries the rest of the request.
     */
    @POST("/api/v0/units/{unit_id}/progress/")
    suspend fun getUnitPreview(@Body requestBody: UnitRequestBody, @Path("unit_id") unitId : String): UnitPreviewResponse

    @POST("/api/v0/learning-objects/results/")
    suspend fun getUnitResults(@Body requestBody: UnitResultsRequestBody): UnitResultsResponse

    /**
     * Unlike the paths above, this one has no leading slash, so Retrofit resolves it against the
     * base URL's path instead of the host root.
     */
    @POST("api/v0/learning-objects/results/")
    suspend fun getAchievementTestResults(@Body requestBody: AchievementTestResultsRequestBody): AchievementTestResultsResponse
}
