/*
 * Declares the learner backend's HTTP endpoints as a Retrofit interface, where each annotated
 * method becomes a request whose path, query string, form fields or JSON body are filled from its
 * parameters. Three calling styles coexist: suspend functions that return the parsed body, Call
 * objects the caller must execute or enqueue, and RxJava Observables, which need an Rx call
 * adapter on the Retrofit instance. Many methods default the user id to
 * Interactors.userManager.id; Kotlin evaluates these defaults at each call, so the current user
 * must be set before such a request is built. Several endpoints are declared more than once,
 * differing only in calling style or response model.
 */
package com.fennotra.news.api

import com.fennotra.news.datalayer.learnerHome.activeUnits.ActiveLegacyCoursesListResponse
import com.fennotra.news.datalayer.learnerHome.monthlyProgress.MonthlyProgressResponse
import com.fennotra.news.datalayer.learnerHome.recommendedLessons.RecommendedLessonsListResponse
import com.fennotra.news.datalayer.learnerHome.sharedLessons.SharedLessonsListResponse
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.model.AchievementTest
import com.fennotra.news.model.ActivityCompleteInfo
import com.fennotra.news.model.AchievementAnswerResponse
import com.fennotra.news.model.ActivityConfigResponse
import com.fennotra.news.model.AppointmentResponse
import com.fennotra.news.model.AvailableTeachers
import com.fennotra.news.model.BaseResponse
import com.fennotra.news.model.Catalog
import com.fennotra.news.model.CatalogRecommendationFeedback
import com.fennotra.news.model.Country
import com.fennotra.news.model.Credits
import com.fennotra.news.model.Curriculum
import com.fennotra.news.model.CurriculumId
import com.fennotra.news.model.FeatureConfigurations
import com.fennotra.news.model.Features
import com.fennotra.news.model.ForgotPasswordRequest
import com.fennotra.news.model.GroupClass
import com.fennotra.news.model.GroupClassCancelled
import com.fennotra.news.model.GroupClassResponse
import com.fennotra.news.model.Language
import com.fennotra.news.model.Lesson
import com.fennotra.news.model.MediaResource
import com.fennotra.news.model.ModuleRequest
import com.fennotra.news.model.NeedsAnalysisProgress
import com.fennotra.news.model.OktaTokenResponse
import com.fennotra.news.model.Orientation
import com.fennotra.news.model.Overview
import com.fennotra.news.model.PrivateClass
import com.fennotra.news.model.ProgressResponse
import com.fennotra.news.model.RecommendationsResponse
import com.fennotra.news.model.Registration
import com.fennotra.news.model.ScheduleResponse
import com.fennotra.news.model.Scores
import com.fennotra.news.model.SetPasswordRequest
import com.fennotra.news.model.SharedLesson
import com.fennotra.news.model.ShortModuleRequest
import com.fennotra.news.model.TimeOnTaskObject
import com.fennotra.news.model.Track
import com.fennotra.news.model.TrackListResponse
import com.fennotra.news.model.TrackSummary
import com.fennotra.news.model.TranslateModel
import com.fennotra.news.model.UnitProgress
import com.fennotra.news.model.UpdatePasswordRequest
import com.fennotra.news.model.UpdatedUser
import com.fennotra.news.model.User
import com.fennotra.news.model.UserCatalog
import com.fennotra.news.model.UserCreds
import com.fennotra.news.model.UserInstance
import com.fennotra.news.model.UserProgress
import com.fennotra.news.model.UserVPAs
import com.fennotra.news.model.VoxyUnit
import com.fennotra.news.model.VpaAnswer
import com.fennotra.news.model.VpaLesson
import com.fennotra.news.model.VpaScores
import com.fennotra.news.model.WordCount
import com.fennotra.news.model.WordKnownObject
import com.fennotra.news.model.Words

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit API interface
 */
interface VoxyApi {
    // User

    @GET("tracks?status=active")
    fun getActiveTracks(): Observable<TrackListResponse>

    /**
     * Observable twin of getTrack for Rx callers; the request is sent only when the Observable is
     * subscribed.
     */
    @GET("track/{trackId}")
    fun getTrackRx(@Path("trackId") trackId: String): Observable<Track>

    /**
     * Same endpoint as getTrackRx; as a suspend function returning the body type, it throws
     * Retrofit's HttpException on a non-2xx status instead of returning an error value.
     */
    @GET("track/{trackId}")
    suspend fun getTrack(@Path("trackId") trackId: String): Track

    /**
     * Returns a raw Call, so nothing is sent until the caller invokes execute or enqueue; the body
     * is left unparsed as ResponseBody.
     */
    @GET("logout")
    fun logout(): Call<ResponseBody>

    @FormUrlEncoded
    @POST("login")
    suspend fun login(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("api_key") partnerAuthApiKey: String,
        @Field("language") language: String,
        @Field("auth_token") authToken: String
    ): Registration

    /**
     * The two app fields pass the caller's scheme and host so the server can address its reply to
     * the app; the body is returned unparsed.
     */
    @FormUrlEncoded
    @POST("email/send-auth-token")
    suspend fun passwordlessSignIn(
        @Field("email") email: String,
        @Field("mobile_url_requester") appScheme: String,
        @Field("mobile_url_domain") appHost: String
    ): ResponseBody

    /**
     * Returns Response<Void>, so an HTTP error does not throw; the caller must check isSuccessful
     * or the status code, and there is no body to read.
     */
    @FormUrlEncoded
    @POST("post-enroll")
    suspend fun postEnroll(
        @Field("first_name") firstName: String,
        @Field("last_name") lastName: String,
        @Field("email") email: String,
        @Field("native_language") language: String,
        @Field("access_code") code: String,
        @Field("phone_number") phone: String,
        @Field("password") password: String
    ): Response<Void>

    @GET("track/{trackId}/test")
    fun getTrackTestRx(@Path("trackId") trackId: String): Observable<AchievementTest>

    @GET("track/{trackId}/test")
    suspend fun getTrackTest(@Path("trackId") trackId: String): AchievementTest

    /**
     * The path parameter is named id but fills {trackId}. A null completed is left out of the form
     * body entirely, whereas a non-null one is sent as true or false.
     */
    @FormUrlEncoded
    @POST("track/{trackId}/test/answer")
    suspend fun setAchievementQuestionComplete(
        @Path("trackId") id: String,
        @Field("string_key") key: String,
        @Field("correct") correct: String,
        @Field("seconds_elapsed") secondsElapsed: Int,
        @Field("complete") completed: Boolean?
    ): AchievementAnswerResponse

    /**
     * Despite the verb in its name, this is a plain GET whose response is read as a list of track
     * summaries.
     */
    @GET("track/{trackId}/shuffle")
    fun swapTrack(@Path("trackId") trackId: String): Observable<List<TrackSummary>>

    /**
     * PATCHes the user record with a UserProgress body; when no id is passed, the current user's
     * id is read at call time.
     */
    @PATCH("api/v0/users/{user_id}")
    fun setUserReadTerms(
        @Body userProgress: UserProgress,
        @Path("user_id") id: Int = Interactors.userManager.id
    ): Call<Void>

    // Wordbank

    @GET("api/v0/wordbank_translate")
    fun translate(
        @Query("q") word: String,
        @Query("source") source: String = "en",
        @Query("target") target: String
    ): Call<TranslateModel>

    @POST("api/v0/time-on-tasks/")
    suspend fun timeSpentOnTask(@Body wordKnownObject: TimeOnTaskObject): ResponseBody

    @POST("api/v0/wordbank_mark_as_known/")
    suspend fun markAsKnown(@Body wordKnownObject: WordKnownObject): ResponseBody

    /**
     * Every filter defaults to null, and Retrofit omits null query values, so wordCount() asks for
     * the unfiltered totals.
     */
    @GET("api/v0/wordbank_counts")
    fun wordCount(
        @Query("strength") strength: String? = null,
        @Query("category") category: String? = null,
        @Query("starred") starred: Boolean? = null
    ): Call<WordCount>

    /**
     * With no arguments the query is limit=20&offset=0&sort=strength and the three filters are
     * omitted; paging is driven by the caller changing offset and limit.
     */
    @GET("api/v0/wordbank")
    suspend fun words(
        @Query("strength") strength: String? = null,
        @Query("category") category: String? = null,
        @Query("starred") starred: Boolean? = null,
        @Query("limit") limit: Int = 20,
        @Query("offset") offset: Int = 0,
        @Query("sort") sort: String = "strength"
    ): Words

    /**
     * PATCH carrying only a path key and a query flag; no body is declared, so the request body is
     * empty.
     */
    @PATCH("api/v0/wordbank_favorite/{string_key}/")
    fun favourite(
        @Path("string_key") stringKey: String,
        @Query("favorite") favorite: Boolean
    ): Call<ResponseBody>

    // VPA

    @GET("activities/api/get-vpa-lesson")
    suspend fun getVpaLesson(): VpaLesson

    /**
     * Form POST whose single difficulty value is sent as a form field.
     */
    @FormUrlEncoded
    @POST("activities/api/set-assessment-level-for-initial-vpa/")
    suspend fun setInitialVpa(@Field("difficulty") difficulty: String): ResponseBody

    @POST("activities/api/answer-vpa-question/")
    suspend fun sendVpaAnswer(@Body answer: VpaAnswer): ResponseBody

    /**
     * A leading slash makes Retrofit resolve the path from the host root, dropping any path
     * segment of the base URL; unslashed paths such as "scores" are appended to the base URL
     * instead.
     */
    @GET("/guide/api/vpa_scores/")
    suspend fun getVpaScores(): List<VpaScores>

    @GET("scores")
    fun getScores(): Observable<Scores>

    /**
     * Nullable form fields (tutor_id, focus, topics) are dropped from the body when null, while
     * duration and datetime are always sent.
     */
    @FormUrlEncoded
    @POST("appointment/schedule")
    fun bookTutoringAppointment(
        @Field("tutor_id") tutorId: String?,
        @Field("duration") duration: Int,
        @Field("datetime") dateTime: String,
        @Field("focus") focus: String?,
        @Field("topics") topics: String?
    ): Call<ScheduleResponse>

    /**
     * Form field "_id" carries the Int appointment id; a null reason is omitted. The response is
     * parsed as Credits.
     */
    @FormUrlEncoded
    @POST("appointment/cancel")
    fun cancelPrivateClass(
        @Field("_id") appointmentId: Int,
        @Field("reason") reason: String?
    ): Call<Credits>

    /**
     * Each filter is optional and omitted when null, so getTeachersAvailability() hits
     * "availability" with no query string at all.
     */
    @GET("availability")
    fun getTeachersAvailability(
        @Query("duration") duration: Int? = null,
        @Query("date") date: String? = null,
        @Query("time") time: String? = null,
        @Query("teacher") teacher: String? = null
    ): Call<AvailableTeachers>

    /**
     * A suspend function with no declared return type returns Unit, so the response body is
     * ignored and only a failure status surfaces, as an exception.
     */
    @POST("/api/v0/catalog-recommendations-feedback/")
    suspend fun catalogRecommendationsFeedback(
        @Body recommendationFeedback: CatalogRecommendationFeedback
    )

    /**
     * Same endpoint as getUnitProgress(id, isActive) but parsed into a different model; the caller
     * must pass the user id explicitly here.
     */
    @GET("api/v0/users/{user_id}/unit-progresses")
    suspend fun getActiveLegacyCoursesUnits(
        @Path("user_id") id: Int,
        @Query("active") isActive: Boolean? = null
    ): ActiveLegacyCoursesListResponse

    companion object {
        const val user = "api/v0/users/{user_id}"
        const val unitProgresses = "api/v0/units/{unitId}/unit-progresses/"
    }

    // TPA

    @GET("activity")
    fun getActivities(): Call<ActivityConfigResponse>

    /**
     * Posts the ActivityCompleteInfo as the request body through the configured converter; the
     * reply is returned unparsed.
     */
    @POST("activity/complete")
    fun sendActivityComplete(@Body event: ActivityCompleteInfo): Call<ResponseBody>

    // Calendar

    @GET("appointment/feedback")
    fun getPrivateClassFeedback(): Call<AppointmentResponse>

    /**
     * The id is sent as a String form field here, unlike cancelPrivateClass, which sends an Int.
     */
    @FormUrlEncoded
    @POST("appointment/read")
    fun setFeedbackRead(@Field("_id") id: String): Call<ResponseBody>

    /**
     * All three fields are non-null, so every submission carries helpful and comments even when
     * comments is empty.
     */
    @FormUrlEncoded
    @POST("appointment/feedback")
    fun submitTeacherFeedback(
        @Field("_id") appointmentId: String,
        @Field("helpful") isFeedbackHelpful: Boolean,
        @Field("comments") comments: String
    ): Call<ResponseBody>

    @GET("api/v0/private-classes/")
    suspend fun getPrivateClasses(): BaseResponse<PrivateClass>

    /**
     * PATCH with a defaulted empty map as body, so a body is supplied even when the caller has
     * none; classType is required and goes in the query.
     */
    @PATCH("/live-instruction/v0/calendar/classes/{groupClassId}/dismiss")
    fun cancelGroupClass(
        @Path("groupClassId") groupClassId: Int,
        @Query("webackend_class_type") classType: String,
        @Body body: Map<String, String> = mapOf()
    ): Call<GroupClassCancelled>

    /**
     * Reserves a seat with no body; only the path id and the class-type query are sent.
     */
    @POST("/live-instruction/v0/calendar/classes/{groupClassId}/enrollment")
    fun reserveGroupClass(
        @Path("groupClassId") groupClassId: Int,
        @Query("webackend_class_type") classType: String
    ): Call<GroupClass>

    // Catalog / Curricula

    @GET("api/v0/languages/")
    suspend fun getLanguages(): List<Language>

    @GET("api/v0/countries/")
    suspend fun getCountries(): List<Country>

    /**
     * Two parameters both map to "content_type"; when both are non-null, the name appears twice in
     * the query. The encoded ones are inserted as-is, so the caller must pre-encode them (for
     * example commas or percent signs). Quantum defaults span 0.0 to 1.0.
     */
    @POST("api/v0/catalog-content/")
    suspend fun getCatalog(
        @Query("query") searchQuery: String? = null,
        @Query("content_type") contentType: String? = null,
        @Query("min_quantum") min: Double = 0.0,
        @Query("max_quantum") max: Double = 1.0,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 10,
        @Query(value = "status", encoded = true) statuses: String? = null,
        @Query(value = "content_type", encoded = true) types: String? = null
    ): BaseResponse<Catalog>

    /**
     * Defaults to the current user's id, read when the call is made.
     */
    @GET("api/v0/users/{user_id}/catalog-content/")
    suspend fun getUserCourses(@Path("user_id") id: Int = Interactors.userManager.id): List<UserCatalog>

    /**
     * Overload chosen by argument type: a Boolean selects this list query, while an Int selects
     * the single-curriculum lookup below.
     */
    @GET("api/v0/curricula")
    suspend fun getCurriculum(@Query("public") isPublic: Boolean): BaseResponse<Curriculum>

    @GET("api/v0/curricula/{curriculum_id}")
    suspend fun getCurriculum(@Path("curriculum_id") curriculumId: Int): Curriculum

    @GET("api/v0/curricula/{curriculum_id}/units")
    suspend fun getCurriculumUnit(@Path("curriculum_id") curriculumId: Int): BaseResponse<VoxyUnit>

    /**
     * POST carrying only the seed id as a query parameter, with no body.
     */
    @POST("api/v0/recommend-unit/")
    suspend fun getRecommendedUnits(@Query("seed_unit_progress") unitId: Int): List<UnitProgress>

    @GET("/api/v0/units/{id}/")
    suspend fun getUnit(@Path("id") id: Int): VoxyUnit

    /**
     * The flag is a String "True" rather than a Boolean, so the query reads
     * exclude_curricula_units=True by default.
     */
    @GET("/api/v0/units/")
    fun getUnits(@Query("exclude_curricula_units") isExclude: String = "True"): Call<BaseResponse<VoxyUnit>>

    /**
     * Limit defaults to 10 results per request.
     */
    @GET("/api/v0/units/{id}/resources/search/")
    suspend fun getUnitResources(
        @Path("id") id: Int,
        @Query("limit") limit: Int = 10
    ): BaseResponse<MediaResource>

    /**
     * Marked deprecated, so every call site compiles with a warning.
     */
    @Deprecated(message = "Use FeaturesApi instead")
    @GET("/api/v0/feature-configurations/")
    suspend fun getFeatureConfigurations(): BaseResponse<FeatureConfigurations>

    /**
     * Response<Void>: success must be checked from the status, since a failure does not throw.
     */
    @FormUrlEncoded
    @POST("api/v0/curriculum-progresses/")
    suspend fun enrollUserInCurricula(@Field("curriculum") curriculumId: Int): Response<Void>

    /**
     * Overload resolution: getUnitProgress(5) picks the unitId version below, because Kotlin
     * prefers a candidate that needs no default arguments, while getUnitProgress() or
     * getUnitProgress(id = 5) picks this per-user query.
     */
    @GET("api/v0/users/{user_id}/unit-progresses")
    suspend fun getUnitProgress(
        @Path("user_id") id: Int = Interactors.userManager.id,
        @Query("active") isActive: Boolean? = null
    ): BaseResponse<UnitProgress>

    @GET("api/v0/units/{unitId}/unit-progresses/")
    suspend fun getUnitProgress(@Path("unitId") unitId: Int): BaseResponse<UnitProgress>

    /**
     * Overloaded with the Call version below: this one sends a CurriculumId body, while the other
     * posts to the same path with no body.
     */
    @POST("api/v0/units/{unitId}/unit-progresses/")
    suspend fun setActiveUnit(
        @Path("unitId") unitId: Int,
        @Body curriculumId: CurriculumId
    ): ResponseBody

    @POST("api/v0/units/{unitId}/unit-progresses/")
    fun setActiveUnit(@Path("unitId") unitId: Int): Call<ResponseBody>

    /**
     * Form PATCH that sends active=false by default; the path slot is named track_id and is filled
     * from trackId.
     */
    @FormUrlEncoded
    @PATCH("/api/v0/units/{unitId}/unit-progresses/{track_id}/")
    suspend fun deleteActiveUnit(
        @Path("unitId") unitId: Int,
        @Path("track_id") trackId: String,
        @Field("active") isActive: Boolean = false
    ): ResponseBody

    /**
     * A null offset, mediaTypes or query is omitted from the URL, while limit and both quantum
     * bounds are always sent.
     */
    @GET("api/v0/resources/")
    fun getPracticeResources(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int?,
        @Query("media_type") mediaTypes: String?,
        @Query("q") query: String?,
        @Query("min_quantum") minLevel: Double,
        @Query("max_quantum") maxLevel: Double
    ): Call<BaseResponse<MediaResource>>

    @GET("explore/{resourceId}")
    fun getPracticeResourceRx(@Path("resourceId") resourceId: String): Observable<Lesson>

    @GET("explore/{resourceId}")
    suspend fun getPracticeResource(@Path("resourceId") resourceId: String): Lesson

    /**
     * Same endpoint and defaults as getLessonRecommendations; the two differ only in the model the
     * response is parsed into.
     */
    @GET("/api/v0/lesson-recommendations/")
    suspend fun getRecommendedLessons(
        @Query("min_quantum") min: Double = 0.0,
        @Query("max_quantum") max: Double = 1.0,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 20
    ): RecommendedLessonsListResponse

    @GET("/api/v0/lesson-recommendations/")
    suspend fun getLessonRecommendations(
        @Query("min_quantum") min: Double = 0.0,
        @Query("max_quantum") max: Double = 1.0,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 20
    ): RecommendationsResponse

    /**
     * Status defaults to "available"; passing null explicitly drops the filter, and limit and
     * offset have no defaults.
     */
    @GET("api/v0/group-classes/")
    suspend fun groupClasses(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("days") days: String? = null,
        @Query("status") status: String? = "available",
        @Query("start_time") startTime: String? = null,
        @Query("end_time") endTime: String? = null
    ): BaseResponse<GroupClass>

    /**
     * Wrapped in Response, so the caller sees the status and can read the body without an
     * exception on error codes.
     */
    @POST("api/v0/group-classes/{groupClassId}/join/")
    suspend fun joinGroupClass(@Path("groupClassId") groupClassId: Int): Response<GroupClassResponse>

    // User

    @GET("/api/v0/authentication/organization/user/{id}/")
    suspend fun checkUser(@Path("id") id: String): UserInstance?

    @GET("/api/v0/authentication/organization/slug/{id}/")
    suspend fun checkOrg(@Path("id") id: String): UserInstance?

    @GET("progress")
    fun getProgress(): Observable<ProgressResponse>

    /**
     * Returns the full User for the given id, or for the current user when the argument is left
     * out.
     */
    @GET("api/v0/users/{user_id}")
    suspend fun getUserInfo(@Path("user_id") id: Int = Interactors.userManager.id): User

    /**
     * The user id travels as a query parameter here, not in the path.
     */
    @GET("api/v0/user_vpas/")
    fun getUserVPAs(@Query("user_id") id: Int = Interactors.userManager.id): Call<BaseResponse<UserVPAs>>

    /**
     * Same request as retrieveToken: identical path, method and body type, so either name sends
     * the same call.
     */
    @POST("/authentication/authn")
    suspend fun authWithPassword(@Body creds: UserCreds): OktaTokenResponse

    @POST("/authentication/authn")
    suspend fun retrieveToken(@Body creds: UserCreds): OktaTokenResponse

    /**
     * PATCH whose body is UpdatedUser; the server's updated User is parsed from the reply.
     */
    @PATCH("api/v0/users/{user_id}")
    suspend fun updateUser(
        @Body updatedUser: UpdatedUser,
        @Path("user_id") id: Int = Interactors.userManager.id
    ): User

    /**
     * Same endpoint as getAssignments, parsed into a different model, and the user id has no
     * default here.
     */
    @GET("/api/v0/users/{user_id}/assignment-progresses")
    suspend fun fetchSharedLessons(@Path("user_id") userId: Int): SharedLessonsListResponse

    /**
     * Shuffle unit for user
     */
    @PUT("api/v0/users/{user_id}/unit-progresses/{unit_progress_id}/shuffle")
    suspend fun shuffleUnit(
        @Path("unit_progress_id") trackId: String,
        @Path("user_id") userId: Int = Interactors.userManager.id
    ): UnitProgress

    /**
     * Defaults the path user id to the current user and parses the reply as a page of
     * SharedLesson.
     */
    @GET("/api/v0/users/{user_id}/assignment-progresses")
    suspend fun getAssignments(@Path("user_id") userId: Int = Interactors.userManager.id): BaseResponse<SharedLesson>

    @PUT("/api/v0/assignment-progresses/{id}/dismiss/")
    suspend fun dismissAssignment(@Path("id") id: Int): SharedLesson

    /**
     * Unit return: the reply is discarded and only an error status reaches the caller, as an
     * exception.
     */
    @POST("/api/v0/users/{user_id}/dismiss-vpa")
    suspend fun dismissVpa(@Path("user_id") id: Int = Interactors.userManager.id)

    // Module Progress

    @PUT("api/v0/module-progresses/{module_progress_id}/")
    fun updateModuleProgress(
        @Body module: ShortModuleRequest,
        @Path("module_progress_id") moduleProgressId: Int
    ): Call<ResponseBody>

    /**
     * Overloaded with the ShortModuleRequest version; the body's static type picks which one is
     * called, and both PUT to the same path.
     */
    @PUT("api/v0/module-progresses/{module_progress_id}/")
    fun updateModuleProgress(
        @Body module: ModuleRequest,
        @Path("module_progress_id") moduleProgressId: Int
    ): Call<ResponseBody>

    @GET("api/v0/orientation/{user_id}/")
    suspend fun getOrientation(@Path("user_id") userId: Int = Interactors.userManager.id): Orientation

    @GET("api/v0/overview/{user_id}")
    fun getOverview(@Path("user_id") userId: Int = Interactors.userManager.id): Call<Overview>

    /**
     * The default reads naProgressId with !!, so calling this without an argument throws a
     * NullPointerException when the current user has no needs-analysis id.
     */
    @GET("api/v0/needs-analysis-progresses/{needs_analysis_progress_id}")
    fun getNeedsAnalysisProgressCall(@Path("needs_analysis_progress_id") id: Int = Interactors.userManager.user.naProgressId!!): Call<NeedsAnalysisProgress>

    // Okta Native Auth

    @PUT("/api/v0/set-password/{id}")
    suspend fun setPassword(
        @Body body: SetPasswordRequest,
        @Path("id") userId: Int = Interactors.userManager.id
    ): Response<Void>

    /**
     * Response<Void>: a rejected update shows up only in the status code, not as an exception.
     */
    @PUT("/api/v0/update-password/{id}")
    suspend fun updatePassword(
        @Body body: UpdatePasswordRequest,
        @Path("id") userId: Int = Interactors.userManager.id
    ): Response<Void>

    /**
     * Posts the request body to a root-relative path; Response<Void> again leaves status checking
     * to the caller.
     */
    @POST("/api/v0/reset-password/")
    suspend fun forgotPassword(@Body body: ForgotPasswordRequest): Response<Void>

    /**
     * Defaults to the current user's id, read at call time.
     */
    @GET("api/v0/users/{user_id}/monthly-progress")
    suspend fun getMonthlyProgress(@Path("user_id") id: Int = Interactors.userManager.id): MonthlyProgressResponse

    /**
     * Suspend twin of getNeedsAnalysisProgressCall, with the same !! default that throws when
     * naProgressId is null.
     */
    @GET("api/v0/needs-analysis-progresses/{needs_analysis_progress_id}")
    suspend fun getNeedsAnalysisProgress(@Path("needs_analysis_progress_id") id: Int = Interactors.userManager.user.naProgressId!!): NeedsAnalysisProgress

    /**
     * GET with no parameters; success is read from the Response status.
     */
    @GET("u/accept-terms-and-conditions/")
    suspend fun agreePolicy(): Response<Void>

    /**
     * Deprecated like getFeatureConfigurations, so call sites compile with a warning.
     */
    @Deprecated(message = "Use FeaturesApi instead")
    @GET("api/v0/feature-flags")
    suspend fun getFeatures(): Features
}
