/*
 * Implements the unit repository by calling the smart-units API, mapping each response into domain
 * data and wrapping it in a success result. Each method turns a thrown exception into a typed
 * failure result rather than letting it escape, except coroutine cancellation, which is rethrown.
 * HTTP status codes pick the specific API error type, and any other exception becomes
 * UnknownError. The two progress methods read the current user's id from the shared cache manager
 * at call time to build their request bodies.
 */
package com.fennotra.news.datalayer.catalog.smartUnits

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.catalog.lessonLab.achievementTestResults.AchievementTestResultsRequestBody
import com.fennotra.news.datalayer.catalog.lessonLab.achievementTestResults.mapToAchievementTestResultsData
import com.fennotra.news.datalayer.catalog.smartUnits.preview.UnitRequestBody
import com.fennotra.news.datalayer.catalog.smartUnits.preview.mapToPreviewData
import com.fennotra.news.datalayer.catalog.smartUnits.results.UnitResultsRequestBody
import com.fennotra.news.datalayer.catalog.smartUnits.results.mapToUnitResultsData
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.catalog.lessonLab.achievementTestResults.AchievementTestResultsData
import com.fennotra.news.domain.catalog.smartUnits.UnitRepository
import com.fennotra.news.domain.catalog.smartUnits.preview.PreviewData
import com.fennotra.news.domain.catalog.smartUnits.preview.UnitRequestData
import com.fennotra.news.domain.catalog.smartUnits.results.UnitResultsData
import com.fennotra.news.mixin.CacheManager
import java.util.concurrent.CancellationException
import retrofit2.HttpException

class UnitRepositoryImpl(
    private val cacheManager: CacheManager,
    private val unitsApi: SmartUnitsApi
) : UnitRepository {
    /**
     * Sends the ancestor ids as the body and the unit id as the path segment, then maps the
     * preview response. An exception thrown while mapping is caught as well and reported as
     * UnknownError.
     */
    override suspend fun fetchUnit(requestData: UnitRequestData): VoxyResult<PreviewData, VoxyError> {
        return try {
            val unitResponse =
                unitsApi.getUnitPreview(
                    UnitRequestBody(requestData.ancestorLearningObjectIds),
                    unitId = requestData.unitId
                ).mapToPreviewData()
            VoxyResult.success(unitResponse)
        } catch (ex: Exception) {
            // Catching Exception would otherwise capture coroutine cancellation and turn it into a
            // failure result, so the cancelled caller would keep running. Rethrowing lets the
            // cancellation propagate.
            if (ex is CancellationException) {
                throw ex
            }
            when (ex) {
                is retrofit2.HttpException -> {
                    // Only these three statuses get their own error types. For example, a 422
                    // becomes ValidationError, while a 500 or 401 falls to UnknownApiError.
                    when (ex.code()) {
                        404 -> VoxyResult.failure(VoxyError.VoxyApiError.ResourceNotFound(ex))
                        405 -> VoxyResult.failure(VoxyError.VoxyApiError.MethodNotAllowed(ex))
                        422 -> VoxyResult.failure(VoxyError.VoxyApiError.ValidationError(ex))
                        else -> VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError(ex))
                    }
                }
                else -> VoxyResult.failure(VoxyError.UnknownError(ex))
            }
        }
    }

    override suspend fun fetchUnitProgress(learningObjectPath: String): VoxyResult<UnitResultsData, VoxyError> {
        return try {
            val requestBody =
                UnitResultsRequestBody(learningObjectPath, cacheManager.user.id.toString())
            val unitResultsResponse = unitsApi.getUnitResults(requestBody).mapToUnitResultsData()
            VoxyResult.success(unitResultsResponse)
        } catch (ex: Exception) {
            if (ex is CancellationException) {
                throw ex
            }
            when (ex) {
                is HttpException -> {
                    // Unlike fetchUnit, only 404 is told apart here, so a 405 or 422 is reported
                    // as UnknownApiError.
                    when (ex.code()) {
                        404 -> VoxyResult.failure(VoxyError.VoxyApiError.ResourceNotFound(ex))
                        else -> VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError(ex))
                    }
                }
                else -> VoxyResult.failure(VoxyError.UnknownError(ex))
            }
        }
    }

    /**
     * Follows the same request, mapping and error steps as fetchUnitProgress, but sends an
     * achievement-test body and maps the reply to achievement-test data.
     */
    override suspend fun fetchAchievementTestProgress(learningObjectPath: String): VoxyResult<AchievementTestResultsData, VoxyError> {
        return try {
            val requestBody =
                AchievementTestResultsRequestBody(learningObjectPath, cacheManager.user.id.toString())
            val achievementTestResultsResponse = unitsApi.getAchievementTestResults(requestBody).mapToAchievementTestResultsData()
            VoxyResult.success(achievementTestResultsResponse)
        } catch (ex: Exception) {
            if (ex is CancellationException) {
                throw ex
            }
            when (ex) {
                is HttpException -> {
                    when (ex.code()) {
                        404 -> VoxyResult.failure(VoxyError.VoxyApiError.ResourceNotFound(ex))
                        else -> VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError(ex))
                    }
                }
                else -> VoxyResult.failure(VoxyError.UnknownError(ex))
            }
        }
    }

}
