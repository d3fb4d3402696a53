/*
 * Loads a course preview and course results from SmartCoursesApi, maps each response to its domain
 * type and wraps it in a VoxyResult. Both methods follow the same path: call the API, map the
 * response on success, and turn failures into a VoxyError. HTTP errors are sorted by status code,
 * and any other exception becomes UnknownError. The results call also needs the cached user, read
 * from cacheManager.
 */
package com.fennotra.news.datalayer.catalog.smartCourses.preview

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.catalog.smartCourses.SmartCoursesApi
import com.fennotra.news.datalayer.catalog.smartCourses.results.CourseResultsRequestBody
import com.fennotra.news.datalayer.catalog.smartCourses.results.mapToCourseResultsData
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.catalog.smartCourses.preview.CourseRepository
import com.fennotra.news.domain.catalog.smartCourses.preview.PreviewData
import com.fennotra.news.domain.catalog.smartCourses.results.CourseResultsData
import com.fennotra.news.mixin.CacheManager

import retrofit2.HttpException

internal class CourseRepositoryImpl(
    private val cacheManager: CacheManager,
    private val smartCoursesApi: SmartCoursesApi
) : CourseRepository {

    override suspend fun fetchSmartCourse(courseId: String, shouldEnroll: Boolean?): VoxyResult<PreviewData, VoxyError> {
        return try {
            // shouldEnroll may be null and is passed into the request body as it is.
            val data = smartCoursesApi.getCoursePreview(
                id = courseId,
                body = EnrollRequestBody(enroll = shouldEnroll)
            )
            VoxyResult.success(data.mapToPreviewData())
        }
        catch(ce: java.util.concurrent.CancellationException) {
            throw ce
        }
        catch (httpEx: HttpException) {
            // Maps the status code to an error type. For example, 422 gives ValidationError, while
            // 500 or 401 falls through to UnknownApiError.
            VoxyResult.failure(
                when (httpEx.code()) {
                    404 -> VoxyError.VoxyApiError.ResourceNotFound(httpEx)
                    422 -> VoxyError.VoxyApiError.ValidationError(httpEx)
                    405 -> VoxyError.VoxyApiError.MethodNotAllowed(httpEx)
                    else -> VoxyError.VoxyApiError.UnknownApiError(httpEx)
                }
            )
        } catch (ex: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(ex))
        }
    }

    override suspend fun fetchCourseProgress(learningObjectPath: String): VoxyResult<CourseResultsData, VoxyError> {
        return try {
            val data = smartCoursesApi.getCourseResults(
                body = CourseResultsRequestBody(
                    learningObjectPath = learningObjectPath,
                    userId = cacheManager.user.id.toString()
                )
            )
            VoxyResult.success(data.mapToCourseResultsData())
        }
        catch(ce: java.util.concurrent.CancellationException) {
            throw ce
        }
        catch (httpEx: HttpException) {
            VoxyResult.failure(
                when (httpEx.code()) {
                    404 -> VoxyError.VoxyApiError.ResourceNotFound(httpEx)
                    422 -> VoxyError.VoxyApiError.ValidationError(httpEx)
                    405 -> VoxyError.VoxyApiError.MethodNotAllowed(httpEx)
                    else -> VoxyError.VoxyApiError.UnknownApiError(httpEx)
                }
            )
        } catch (ex: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(ex))
        }
    }
}
