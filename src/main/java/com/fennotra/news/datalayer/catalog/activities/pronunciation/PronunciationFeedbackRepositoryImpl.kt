/*
 * Posts a recorded pronunciation attempt to the lesson API as a multipart request and wraps the
 * reply or failure in a VoxyResult. Four parts are built from PostRecordData and the cached user,
 * LessonLabApi is called once, and the response is mapped with mapToPronunciationFeedback.
 * Cancellation is rethrown, while other exceptions are returned as VoxyError values.
 */
package com.fennotra.news.datalayer.catalog.activities.pronunciation

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.catalog.lessonLab.LessonLabApi
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.catalog.activityLab.pronunciation.PostRecordData
import com.fennotra.news.domain.catalog.activityLab.pronunciation.PronunciationFeedback
import com.fennotra.news.domain.catalog.activityLab.pronunciation.PronunciationFeedbackRepository
import com.fennotra.news.mixin.CacheManager
import java.io.File
import java.util.concurrent.CancellationException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

class PronunciationFeedbackRepositoryImpl(
    private val lessonLabApi: LessonLabApi,
    private val cacheManager: CacheManager
) : PronunciationFeedbackRepository {
    override suspend fun postPronunciationRecord(data: PostRecordData): VoxyResult<PronunciationFeedback, VoxyError> {
        return try {
            val textRequestBody = data.text.toRequestBody("text/plain".toMediaType())
            val audioFile = File(data.audioFilePath)
            // The file is read only when the body is written, so an unreadable path fails inside
            // the API call and ends in the generic Exception branch.
            val audioRequestBody = audioFile.asRequestBody("audio/mpeg".toMediaType())
            val audioFileMultipart = MultipartBody.Part.createFormData(
                "audio_file",
                audioFile.name,
                audioRequestBody
            )
            // The user id is read from the cache on each call, so the cache must already hold a
            // user.
            val userId = cacheManager.user.id.toString().toRequestBody("text/plain".toMediaType())
            val category = "pronunciation".toRequestBody("text/plain".toMediaType())

            return VoxyResult.success(
                lessonLabApi.postPronunciationRecord(
                    textRequestBody,
                    userId,
                    audioFileMultipart,
                    category
                ).mapToPronunciationFeedback()
            )
        } catch (cancellationException: CancellationException) {
            // Rethrowing keeps coroutine cancellation working; otherwise the generic branch below
            // would report it as UnknownError.
            throw cancellationException
        } catch (httpException: HttpException) {
            // Only status 400 counts as a recording error; a 500, for example, becomes
            // UnknownApiError.
            if (httpException.code() == 400) {
                return VoxyResult.failure(VoxyError.VoxyApiError.PronunciationRecordingError(cause = httpException))
            }
            return VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError(cause = httpException))
        } catch (exception: Exception) {
            return VoxyResult.failure(VoxyError.UnknownError(cause = exception))
        }
    }
}
