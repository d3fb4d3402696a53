/*
 * Implements the lesson-lab repository by calling several API interfaces and turning their
 * responses into domain data wrapped in VoxyResult. Every overriding method except timeSpentOnTask
 * runs its call inside try, rethrows CancellationException, maps HttpException status codes to
 * VoxyApiError variants and turns any other Exception into UnknownError. fetchLabByType picks a
 * private per-activity helper by learning slug; each helper calls ActivitiesApi and a mapper,
 * passing the progress id and the index-to-total pair through. Three helpers rewrite keyword
 * definitions from fetchTranslations, and the picture hunt helper hands the translation map to its
 * mapper; fetchTranslations reads the user language from CacheManager.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.preview

import com.fennotra.news.api.VoxyApi
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.catalog.activities.ActivitiesApi
import com.fennotra.news.datalayer.catalog.activities.aiChat.mapToAiChatData
import com.fennotra.news.datalayer.catalog.activities.bubbleGame.mapToBubbleGameData
import com.fennotra.news.datalayer.catalog.activities.meaningMatch.mapToMeaningMatchData
import com.fennotra.news.datalayer.catalog.activities.pictureHunt.mapToPictureHuntData
import com.fennotra.news.datalayer.catalog.activities.pronunciation.mapToPronunciationData
import com.fennotra.news.datalayer.catalog.activities.quiz.mediaQuiz.mapToListeningQuizData
import com.fennotra.news.datalayer.catalog.activities.quiz.mediaQuiz.mapToVideoQuizData
import com.fennotra.news.datalayer.catalog.activities.quiz.textQuiz.mapToTextQuizData
import com.fennotra.news.datalayer.catalog.activities.spelling.mapToSpellingData
import com.fennotra.news.datalayer.catalog.activities.swipe.grammarSwipe.mapToSwipeData
import com.fennotra.news.datalayer.catalog.activities.swipe.pictureSwipe.mapToSwipeData
import com.fennotra.news.datalayer.catalog.activityLab.ActivityDetailRequestData
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabApi
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabProgress
import com.fennotra.news.datalayer.catalog.activityLab.resourceMenu.mapToActivityResource
import com.fennotra.news.datalayer.catalog.lessonLab.LessonLabApi
import com.fennotra.news.datalayer.catalog.lessonLab.contentOverview.mapToContentOverviewData
import com.fennotra.news.datalayer.catalog.lessonLab.results.LessonResultsRequestBody
import com.fennotra.news.datalayer.catalog.lessonLab.results.mapToLessonResultsData
import com.fennotra.news.domain.TranslationsRepository
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.catalog.LessonLabRepository
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import com.fennotra.news.domain.catalog.activityLab.ActivityLabResourceRequestData
import com.fennotra.news.domain.catalog.activityLab.resourceMenu.ResourceMenuData
import com.fennotra.news.domain.catalog.lessonLab.achievementTest.AchievementTestPreviewRequestBody
import com.fennotra.news.domain.catalog.lessonLab.contentOverview.ContentOverviewData
import com.fennotra.news.domain.catalog.lessonLab.contentOverview.ContentOverviewRequestData
import com.fennotra.news.domain.catalog.lessonLab.preview.LessonRequestData
import com.fennotra.news.domain.catalog.lessonLab.preview.PreviewData
import com.fennotra.news.domain.catalog.lessonLab.results.LessonResultsData
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.model.TimeOnTaskObject
import retrofit2.HttpException
import java.util.concurrent.CancellationException

/**
 * Holds no mutable state of its own; the user's timezone, language and id are read from
 * cacheManager at each call, so they reflect whatever the cache holds at that moment.
 */
class LessonRepositoryImpl(
    private val cacheManager: CacheManager,
    private val activityLabApi: ActivityLabApi,
    private val activitiesApi: ActivitiesApi,
    private val lessonApi: LessonLabApi,
    private val translationsRepository: TranslationsRepository,
    private val voxyApi: VoxyApi
) : LessonLabRepository {

    /**
     * Any HTTP failure maps to UnknownApiError here, since this method does not look at the status
     * code.
     */
    override suspend fun fetchContentOverview(requestData: ContentOverviewRequestData): VoxyResult<ContentOverviewData, VoxyError> {
        return try {
            // A null resourceId is sent as an empty string rather than failing before the request
            // is made.
            val responseBody = activityLabApi.fetchResource(
                id = requestData.resourceId.orEmpty(),
                version = requestData.version
            )
            VoxyResult.success(responseBody.mapToContentOverviewData())
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (httpException: HttpException) {
            VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError(httpException))
        } catch (exception: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(exception))
        }
    }

    /**
     * Success carries Unit, so callers only learn whether the post went through and, on failure,
     * which status class it hit.
     */
    override suspend fun postActivityProgress(
        progress: ActivityLabProgress
    ): VoxyResult<Unit, VoxyError> {
        return try {
            activityLabApi.postActivityLabProgress(progress)
            VoxyResult.success(Unit)
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (httpException: HttpException) {
            // 403, 422 and 424 get their own error types; any other status, for example 500,
            // becomes UnknownApiError.
            when (httpException.code()) {
                403 -> {
                    VoxyResult.failure(VoxyError.VoxyApiError.NoAccessToFeatureError(httpException))
                }
                422 -> {
                    VoxyResult.failure(VoxyError.VoxyApiError.ValidationError(httpException))
                }
                424 -> {
                    VoxyResult.failure(VoxyError.VoxyApiError.FailedDependencyError(httpException))
                }
                else -> {
                    VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError(httpException))
                }
            }
        } catch (exception: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(exception))
        }
    }

    /**
     * Unlike the other members, this call has no try block, so any exception from voxyApi,
     * including an HTTP error, reaches the caller unwrapped.
     */
    override suspend fun timeSpentOnTask(timeOnTask: TimeOnTaskObject) {
        voxyApi.timeSpentOnTask(timeOnTask)
    }

    override suspend fun fetchActivityLabResource(resourceRequestData: ActivityLabResourceRequestData): VoxyResult<ResourceMenuData, VoxyError> {
        return try {
            val response = activityLabApi.getActivityLabResource(
                id = resourceRequestData.id,
                version = resourceRequestData.version
            )

            VoxyResult.success(response.mapToActivityResource())
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (httpException: HttpException) {
            // Here 404 maps to ResourceNotFound and 422 to ValidationError; every other code falls
            // to UnknownApiError.
            when (httpException.code()) {
                404 -> {
                    VoxyResult.failure(VoxyError.VoxyApiError.ResourceNotFound(httpException))
                }
                422 -> {
                    VoxyResult.failure(VoxyError.VoxyApiError.ValidationError(httpException))
                }
                else -> {
                    VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError(httpException))
                }
            }
        } catch (exception: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(exception))
        }
    }

    /**
     * The retake flag only affects the achievement test branch; the "lesson" branch ignores it.
     */
    override suspend fun fetchLessonLab(
        requestData: LessonRequestData,
        retake: Boolean
    ): VoxyResult<PreviewData, VoxyError> {
        return try {
            // Only the exact slug "lesson" uses the lesson preview endpoint; any other value,
            // including null if the type allows it, goes to the achievement test endpoint.
            val response = when (requestData.learningSlug) {
                "lesson" -> {
                    lessonApi.getLessonLabPreview(
                        requestData.lessonId,
                        AncestorsIds(requestData.ancestorsIds)
                    )
                }
                else -> {
                    // A null ancestorsIds list becomes an empty list in this body, while the
                    // lesson branch passes requestData.ancestorsIds unchanged into AncestorsIds.
                    val requestBody = AchievementTestPreviewRequestBody(
                        ancestorLearningObjectIds = requestData.ancestorsIds ?: emptyList(),
                        retake = retake
                    )
                    lessonApi.getAchievementTestPreview(
                        id = requestData.lessonId,
                        body = requestBody
                    )
                }
            }

            // Both branches must return the same response type, because a single mapToPreviewData
            // call converts either one.
            VoxyResult.success(response.mapToPreviewData())
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (httpException: HttpException) {
            // 503 is reported as LessonEnrollmentUnavailable and 405 as MethodNotAllowed; these
            // two codes are mapped only in this method.
            when (httpException.code()) {
                404 -> {
                    VoxyResult.failure(VoxyError.VoxyApiError.ResourceNotFound(httpException))
                }
                405 -> {
                    VoxyResult.failure(VoxyError.VoxyApiError.MethodNotAllowed(httpException))
                }
                422 -> {
                    VoxyResult.failure(VoxyError.VoxyApiError.ValidationError(httpException))
                }
                503 -> {
                    VoxyResult.failure(VoxyError.VoxyApiError.LessonEnrollmentUnavailable(httpException))
                }
                else -> {
                    VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError(httpException))
                }
            }
        } catch (exception: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(exception))
        }
    }

    override suspend fun fetchLabByType(requestData: ActivityLabRequestData): VoxyResult<ActivityLabData, VoxyError> {
        return try {
            // The with block passes id, version, learningSlug and progressId positionally, so
            // their order must match the ActivityDetailRequestData constructor parameters.
            val activityRequestData: ActivityDetailRequestData = with(requestData) {
                ActivityDetailRequestData(id, version, learningSlug, progressId)
            }

            // This pair is handed unchanged to every helper and ends up as indexToTotalCount in
            // the mapped data.
            val activityPosition = requestData.activityIndexToTotalCount

            // Each helper returns ActivityLabData or throws; its exceptions are caught by the
            // catch blocks below, so helpers need no error handling of their own.
            val result =
                when (requestData.learningSlug) {
                    "spelling" -> {
                        fetchSpellingLab(activityRequestData, activityPosition)
                    }
                    "info-match",
                    "reading-quiz" -> {
                        fetchTextQuizLab(activityRequestData, activityPosition)
                    }
                    "video-quiz",
                    "listening-quiz" -> {
                        fetchMediaQuiz(activityRequestData, activityPosition)
                    }
                    "ai-chat" -> {
                        fetchAiChat(activityRequestData, activityPosition, false)
                    }
                    "ai-speaking-chat" -> {
                        fetchAiChat(activityRequestData, activityPosition, true)
                    }
                    "picture-hunt" -> {
                        fetchPictureHuntLab(activityRequestData, activityPosition)
                    }
                    "pronunciation" -> {
                        fetchPronunciationLab(activityRequestData, activityPosition)
                    }
                    "picture-swipe" -> {
                        fetchPictureSwipe(activityRequestData, activityPosition)
                    }
                    "meaning-match" -> {
                        fetchMeaningMatchLab(activityRequestData, activityPosition)
                    }
                    "bubble-game" -> {
                        fetchBubbleGame(activityRequestData, activityPosition)
                    }
                    "grammar-swipe" -> {
                        fetchGrammarSwipe(activityRequestData, activityPosition)
                    }
                    else -> {
                        // An unknown slug returns a failure straight out of the method before any
                        // network call, and this error carries no HttpException.
                        return VoxyResult.failure(VoxyError.VoxyApiError.NoCompatibleActivityError())
                    }
                }
            VoxyResult.success(result)
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (httpException: HttpException) {
            // In this method 422 means NoCompatibleActivityError, not ValidationError as in the
            // other methods, and 400, 401, 403 and 404 each get their own type.
            when (httpException.code()) {
                422 -> {
                    VoxyResult.failure(VoxyError.VoxyApiError.NoCompatibleActivityError(httpException))
                }
                400 -> {
                    VoxyResult.failure(VoxyError.VoxyApiError.UnexpectedPayloadError(httpException))
                }
                401 -> {
                    VoxyResult.failure(VoxyError.VoxyApiError.SessionKeyNotProvidedError(httpException))
                }
                403 -> {
                    VoxyResult.failure(VoxyError.VoxyApiError.NoAccessToFeatureError(httpException))
                }
                404 -> {
                    VoxyResult.failure(VoxyError.VoxyApiError.ResourceNotFound(httpException))
                }
                else -> {
                    VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError(httpException))
                }
            }
        } catch (exception: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(exception))
        }
    }

    /**
     * One helper serves both chat slugs; the aiSpeakingChat flag is the only difference and
     * becomes isSpeakingChat in the mapped data.
     */
    private suspend fun fetchAiChat(
        activityDetailRequestData: ActivityDetailRequestData,
        activityPosition: Pair<Int, Int>,
        aiSpeakingChat: Boolean
    ): ActivityLabData {
        val responseBody = activitiesApi.getAiChatLab(activityDetailRequestData)
        return responseBody.mapToAiChatData(
            progressId = activityDetailRequestData.progressId,
            indexToTotalCount = activityPosition,
            userTimezone = cacheManager.user.timezone,
            isSpeakingChat = aiSpeakingChat
        )
    }

    private suspend fun fetchBubbleGame(
        activityDetailRequestData: ActivityDetailRequestData,
        activityPosition: Pair<Int, Int>
    ): ActivityLabData {
        val responseBody = activitiesApi.getBubbleGameLab(
            body = activityDetailRequestData
        )
        return responseBody.mapToBubbleGameData(
            progressId = activityDetailRequestData.progressId,
            indexToTotalCount = activityPosition
        )
    }

    private suspend fun fetchGrammarSwipe(
        activityDetailRequestData: ActivityDetailRequestData,
        activityPosition: Pair<Int, Int>
    ): ActivityLabData {
        val responseBody = activitiesApi.getGrammarSwipeLab(
            body = activityDetailRequestData
        )
        return responseBody.mapToSwipeData(
            progressId = activityDetailRequestData.progressId,
            indexToTotalCount = activityPosition
        )
    }

    private suspend fun fetchMeaningMatchLab(
        activityDetailRequestData: ActivityDetailRequestData,
        activityPosition: Pair<Int, Int>
    ): ActivityLabData {
        val responseBody = activitiesApi.getMeaningMatchLab(
            body = activityDetailRequestData
        )
        // The map is keyed by label with the definition as value; associate keeps the last entry
        // for a repeated label, so keywords labelled "a" with definitions "x" then "y" give a to
        // y.
        val definitionToLabelMap = responseBody.capabilities.keywords.associate { keyword ->
            keyword.label to keyword.definition
        }

        // If the translation lookup throws, this returns the same label-to-definition map, so the
        // replacement below leaves the response as it was apart from repeated labels.
        val translationsMap = fetchTranslations(definitionToLabelMap)

        // Each keyword's definition is replaced by the value the map holds for its label, or kept
        // when the label is absent; in the repeated-label case above both keywords end up with
        // "y".
        val updatedKeywords = responseBody.capabilities.keywords.map { keyword ->
            val translatedLabel = translationsMap[keyword.label] ?: keyword.definition
            keyword.copy(definition = translatedLabel)
        }

        // The response is rebuilt with copy at both levels so only the keywords list changes
        // before mapping.
        return responseBody.copy(
            capabilities = responseBody.capabilities.copy(keywords = updatedKeywords)
        ).mapToMeaningMatchData(
            progressId = activityDetailRequestData.progressId,
            indexToTotalCount = activityPosition
        )
    }

    private suspend fun fetchPictureHuntLab(
        activityDetailRequestData: ActivityDetailRequestData,
        activityPosition: Pair<Int, Int>
    ): ActivityLabData {
        val responseBody = activitiesApi.getPictureHuntLab(
            body = activityDetailRequestData
        )
        val definitionToLabelMap = HashMap<String, String>()
        // challenges is iterated as map entries, so keys are unique; first() throws
        // NoSuchElementException on an empty choice list, which fetchLabByType reports as
        // UnknownError.
        for ((key, choices) in responseBody.capabilities.challenges) {
            definitionToLabelMap[key] = choices.first().definition
        }

        val translationsMap = fetchTranslations(definitionToLabelMap)

        // Here the translated map is not applied to the response but passed to the mapper as
        // wordToTranslation, keyed by challenge key.
        return responseBody.mapToPictureHuntData(
            wordToTranslation = translationsMap,
            progressId = activityDetailRequestData.progressId,
            indexToTotalCount = activityPosition
        )
    }

    private suspend fun fetchPictureSwipe(
        activityDetailRequestData: ActivityDetailRequestData,
        activityPosition: Pair<Int, Int>
    ): ActivityLabData {
        val responseBody = activitiesApi.getPictureSwipeLab(
            body = activityDetailRequestData
        )
        return responseBody.mapToSwipeData(
            progressId = activityDetailRequestData.progressId,
            indexToTotalCount = activityPosition
        )
    }

    private suspend fun fetchPronunciationLab(
        activityDetailRequestData: ActivityDetailRequestData,
        activityPosition: Pair<Int, Int>
    ): ActivityLabData {
        val responseBody = activitiesApi.getPronunciationLab(
            body = activityDetailRequestData
        )
        // Same label-keyed replacement as meaning match, applied to questions instead of keywords.
        val definitionToLabelMap = responseBody.capabilities.questions.associate { keyword ->
            keyword.label to keyword.definition
        }

        val translationsMap = fetchTranslations(definitionToLabelMap)

        val updatedKeywords = responseBody.capabilities.questions.map { keyword ->
            val translatedLabel = translationsMap[keyword.label] ?: keyword.definition
            keyword.copy(definition = translatedLabel)
        }

        return responseBody.copy(
            capabilities = responseBody.capabilities.copy(questions = updatedKeywords)
        ).mapToPronunciationData(
            progressId = activityDetailRequestData.progressId,
            indexToTotalCount = activityPosition
        )
    }

    private suspend fun fetchSpellingLab(
        activityDetailRequestData: ActivityDetailRequestData,
        activityPosition: Pair<Int, Int>
    ): ActivityLabData {
        val responseBody = activitiesApi.getSpellingLab(
            body = activityDetailRequestData
        )
        // Same label-keyed replacement as meaning match, applied to the spelling keywords.
        val definitionToLabelMap = responseBody.capabilities.keywords.associate { keyword ->
            keyword.label to keyword.definition
        }

        val translationsMap = fetchTranslations(definitionToLabelMap)

        val updatedKeywords = responseBody.capabilities.keywords.map { keyword ->
            val translatedLabel = translationsMap[keyword.label] ?: keyword.definition
            keyword.copy(definition = translatedLabel)
        }

        return responseBody.copy(
            capabilities = responseBody.capabilities.copy(keywords = updatedKeywords)
        ).mapToSpellingData(
            progressId = activityDetailRequestData.progressId,
            indexToTotalCount = activityPosition
        )
    }

    private suspend fun fetchMediaQuiz(
        activityDetailRequestData: ActivityDetailRequestData,
        activityPosition: Pair<Int, Int>
    ): ActivityLabData {
        val responseBody = activitiesApi.getMediaQuizLab(
            body = activityDetailRequestData
        )
        // Both "video-quiz" and "listening-quiz" reach this helper; only the exact value
        // "listening-quiz" selects the listening mapper, and any other slug uses the video mapper.
        return if (activityDetailRequestData.activitySlug == "listening-quiz") {
            responseBody.mapToListeningQuizData(
                progressId = activityDetailRequestData.progressId,
                indexToTotalCount = activityPosition
            )
        } else {
            responseBody.mapToVideoQuizData(
                progressId = activityDetailRequestData.progressId,
                indexToTotalCount = activityPosition
            )
        }
    }

    private suspend fun fetchTextQuizLab(
        activityDetailRequestData: ActivityDetailRequestData,
        activityPosition: Pair<Int, Int>
    ): ActivityLabData {

        val responseBody = activitiesApi.getTextQuizLab(
            body = activityDetailRequestData
        )
        return responseBody.mapToTextQuizData(
            progressId = activityDetailRequestData.progressId,
            indexToTotalCount = activityPosition
        )
    }

    // Falls back to the untranslated map when the translation lookup fails.
    private suspend fun fetchTranslations(definitionToLabelMap: Map<String, String>): Map<String, String> =
        try {
            // Catching Exception here means a failed lookup never fails the whole activity; the
            // caller just gets the input map back.
            translationsRepository.fetchTranslations(
                cacheManager.user.language,
                definitionToLabelMap
            )
        } catch (throwable : Exception) {
            definitionToLabelMap
        }


    override suspend fun fetchLessonProgress(learningObjectPath: String): VoxyResult<LessonResultsData, VoxyError> {
        return try {
            // The user id is read inside try, so a failure while reading the cached user becomes
            // UnknownError instead of escaping.
            val user = cacheManager.user.id.toString()
            val body = LessonResultsRequestBody(
                learningObjectPath = learningObjectPath,
                userId = user
            )
            val response = lessonApi.getLessonResults(body)
            VoxyResult.success(response.mapToLessonResultsData())
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            // Only 404 is told apart; every other status becomes UnknownApiError.
            if (e.code() == 404) {
                VoxyResult.failure(VoxyError.VoxyApiError.ResourceNotFound(e))
            } else {
                VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError(e))
            }
        } catch (e: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(e))
        }
    }
}
