/*
 * Drives a course preview screen. On creation it fetches the course through courseRepository,
 * appends a results row to the unit list, pushes that list into courseUnitsRepository and mirrors
 * that repository's courseUnits flow back into the view state. The fetched PreviewData is kept in
 * courseData and read by the click handlers for enrolling, unenrolling, opening units and results,
 * and analytics. Enroll and unenroll rerun the same fetch with shouldEnroll set, so the whole
 * screen is rebuilt from the returned data. Navigation and errors leave as one-off view commands,
 * not as state.
 */
package com.fennotra.news.view.smartCourses.preview

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.fennotra.news.R
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.AnalyticsReporter
import com.fennotra.news.domain.Breadcrumb
import com.fennotra.news.domain.BreadcrumbNavDestination
import com.fennotra.news.domain.catalog.LearningObjectType
import com.fennotra.news.domain.catalog.generateLearningObjectPath
import com.fennotra.news.domain.catalog.getLearningObjectType
import com.fennotra.news.domain.catalog.smartCourses.preview.CourseRepository
import com.fennotra.news.domain.catalog.smartCourses.preview.CourseRequestData
import com.fennotra.news.domain.catalog.smartCourses.preview.CourseUnitsRepository
import com.fennotra.news.domain.catalog.smartCourses.preview.EnrollButtonData
import com.fennotra.news.domain.catalog.smartCourses.preview.ItemStatus
import com.fennotra.news.domain.catalog.smartCourses.preview.PreviewData
import com.fennotra.news.domain.catalog.smartCourses.preview.PreviewItem
import com.fennotra.news.domain.catalog.smartCourses.results.CourseResultsRequestData
import com.fennotra.news.domain.catalog.smartUnits.preview.UnitRequestData
import com.fennotra.news.domain.widget.LeaveDialogData
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.utils.DeeplinkParsingResult
import com.fennotra.news.view.utils.getValue
import com.fennotra.news.view.utils.parseDeeplink
import kotlinx.coroutines.launch

class PreviewViewModel(
    private val requestData: CourseRequestData,
    private val courseRepository: CourseRepository,
    private val courseUnitsRepository: CourseUnitsRepository,
    private val cacheManager: CacheManager,
    private val analyticsReporter: AnalyticsReporter,
) : BaseViewModel<PreviewViewState, CoursePreviewViewCommand>() {

    /**
     * Null until the first successful fetch, and handlers fall back to requestData.courseId or
     * empty values while it is null. A failed later fetch leaves the previous value in place.
     */
    private var courseData: PreviewData? = null

    init {
        // Both coroutines start on viewModelScope. The units shown on screen come only from the
        // collector below, never directly from fetchPreviewData, so any other writer to
        // courseUnitsRepository also updates this screen.
        fetchPreviewData(courseId = requestData.courseId)
        viewModelScope.launch {
            courseUnitsRepository.courseUnits.collect { items ->
                updateViewState { copy(units = items) }
            }
        }
    }

    override fun createInitialState() = PreviewViewState()

    /**
     * A null shouldEnroll means a plain fetch, and true or false asks the repository to enroll or
     * unenroll in the same call. isLoading is set back to false only in the success branch.
     */
    private fun fetchPreviewData(courseId: String, shouldEnroll: Boolean? = null) {
        viewModelScope.launch {
            updateViewState { copy(isLoading = true) }
            val result = courseRepository.fetchSmartCourse(
                courseId,
                shouldEnroll = shouldEnroll,
            )
            result.getOrNull()?.let { data ->
                courseData = data
                val units = data.units.toMutableList()

                // Only UnitItem entries are checked, and all() on an empty list is true, so a
                // course without units gets an open results row. For example, units at
                // COMPLETED/100 and COMPLETED/90 give BLOCKED, because both conditions must hold
                // for every unit.
                val isAllUnitsDone = data.units.filterIsInstance<PreviewItem.UnitItem>().all {
                    it.status == ItemStatus.COMPLETED && it.progress == 100
                }

                val results = PreviewItem.ResultsItem(
                    titleRes = R.string.results,
                    descriptionRes = R.string.results_description,
                    iconRes = R.drawable.ic_chart_user,
                    status = if (isAllUnitsDone) {
                        ItemStatus.ENROLLED
                    } else {
                        ItemStatus.BLOCKED
                    },
                )

                // Added after every fetched item, so the results row is always last in the list.
                units.add(results)

                // The lambda returns the new list without reading the current one, so each fetch
                // replaces the whole shared list rather than merging into it.
                courseUnitsRepository.updateUnits { units }
                // BLOCKED and NOT_ENROLLED courses open with the description and objectives
                // expanded, chevrons up and the not-enrolled notice shown. ENROLLED and COMPLETED
                // courses open with both sections collapsed.
                val isNotAccessible = isNotAccessible(data.status)
                updateViewState {
                    copy(
                        isLoading = false,
                        title = data.title,
                        backgroundImage = data.imageUrl,
                        unitsCount = data.unitsCount,
                        lessonsCount = data.lessonsCount,
                        progressPercent = data.progress,
                        enrollButtonData = getEnrollButtonData(data.status),

                        aboutCourseIconRes = if (isNotAccessible) {
                            R.drawable.ic_chevron_up
                        } else {
                            R.drawable.ic_chevron_down
                        },
                        descriptionText = data.description,
                        shouldShowDescription = isNotAccessible,

                        atCourseEndIconRes = if (isNotAccessible) {
                            R.drawable.ic_chevron_up
                        } else {
                            R.drawable.ic_chevron_down
                        },
                        objectives = data.objectives,
                        shouldShowObjectives = isNotAccessible,

                        shouldShowNotEnrolledNotification = isNotAccessible,
                    )
                }
            }
            result.failureOrNull()?.let { error -> handleVoxyError(error) }
        }
    }

    private fun isNotAccessible(status: ItemStatus): Boolean {
        return status == ItemStatus.BLOCKED || status == ItemStatus.NOT_ENROLLED
    }

    /**
     * The when is used as an expression, so it must cover every ItemStatus and a new constant will
     * not compile until it gets a branch. COMPLETED and BLOCKED give disabled buttons, while
     * ENROLLED gives an enabled unenroll button.
     */
    private fun getEnrollButtonData(status: ItemStatus): EnrollButtonData {
        return when (status) {
            ItemStatus.NOT_ENROLLED -> {
                EnrollButtonData(
                    textRes = R.string.enroll,
                    textColorRes = R.color.accent_contrast,
                    isEnabled = true,
                    backgroundColorRes = R.color.accent,
                    strokeColorRes = R.color.accent,
                )
            }

            ItemStatus.COMPLETED -> {
                EnrollButtonData(
                    textRes = R.string.unenroll,
                    textColorRes = R.color.neutral_light,
                    isEnabled = false,
                    backgroundColorRes = R.color.neutral_base,
                    strokeColorRes = R.color.neutral_light,
                )
            }

            ItemStatus.BLOCKED -> {
                EnrollButtonData(
                    textRes = R.string.too_advanced_for_you,
                    textColorRes = R.color.neutral_light,
                    isEnabled = false,
                    backgroundColorRes = R.color.neutral_base,
                    strokeColorRes = R.color.neutral_light,
                )
            }

            ItemStatus.ENROLLED -> {
                EnrollButtonData(
                    textRes = R.string.unenroll,
                    textColorRes = R.color.neutral_darker,
                    isEnabled = true,
                    backgroundColorRes = R.color.neutral_base,
                    strokeColorRes = R.color.neutral_light,
                )
            }
        }
    }

    fun toggleDescription() {
        // The snapshot is taken before the update, and both the icon and the flag are derived from
        // it. The icon points up exactly when the section becomes visible.
        val viewState = viewState.value
        updateViewState {
            copy(
                aboutCourseIconRes = if (!viewState.shouldShowDescription) {
                    R.drawable.ic_chevron_up
                } else {
                    R.drawable.ic_chevron_down
                },
                shouldShowDescription = !viewState.shouldShowDescription,
            )
        }
    }

    fun toggleObjectives() {
        val viewState = viewState.value
        updateViewState {
            copy(
                atCourseEndIconRes = if (!viewState.shouldShowObjectives) {
                    R.drawable.ic_chevron_up
                } else {
                    R.drawable.ic_chevron_down
                },
                shouldShowObjectives = !viewState.shouldShowObjectives,
            )
        }
    }

    /**
     * The breadcrumb leads back to this course. The ancestor id prefers the fetched id, which
     * differs from the request id after onNextCourse has loaded another course.
     */
    fun onStartUnit(unitId: String, deeplink: String? = null) {
        val data = UnitRequestData(
            breadcrumbs = listOf(
                Breadcrumb(
                    titleRes = R.string.back_to_course,
                    navDestination = BreadcrumbNavDestination.COURSE,
                ),
            ),
            ancestorLearningObjectIds = listOf(courseData?.id ?: requestData.courseId),
            unitId = unitId,
            deeplink = deeplink,
        )
        sendViewCommand(CoursePreviewViewCommand.NavigateToUnit(data))
    }

    /**
     * Only the cause is recorded, so an exception without a cause is dropped silently.
     */
    fun onSetBlurredImageError(error: Exception) {
        error.cause?.let { recordException(it) }
    }

    /**
     * The returns leave the whole function, so COMPLETED does nothing and ENROLLED only opens the
     * unenroll dialog; neither is tracked. When courseData is still null, no fetch runs, but the
     * enroll event is tracked anyway.
     */
    fun onEnrollButtonClick() {
        courseData?.let {
            if (it.status == ItemStatus.COMPLETED) return

            if (it.status == ItemStatus.ENROLLED) {
                sendViewCommand(CoursePreviewViewCommand.NavigateToUnenrollDialog)
                return
            }
            fetchPreviewData(courseId = it.id, shouldEnroll = true)
        }
        trackEnrollCourseEvent(shouldEnroll = true)
    }

    /**
     * Reached from the unenroll dialog. The event is tracked with false even when courseData is
     * null and nothing is fetched.
     */
    fun onUnenrollClick() {
        courseData?.let {
            fetchPreviewData(courseId = it.id, shouldEnroll = false)
        }
        trackEnrollCourseEvent(shouldEnroll = false)
    }

    private fun trackEnrollCourseEvent(shouldEnroll: Boolean) {
        analyticsReporter.trackEvent(
            eventName = "Course Enroll button",
            properties = mapOf("is_enrolled" to shouldEnroll),
        )
    }

    /**
     * Missing course data turns into empty strings and an empty objectives list, so the results
     * screen can open before the fetch finishes.
     */
    fun onResultsClick() {
        val data = CourseResultsRequestData(
            breadcrumbs = listOf(
                Breadcrumb(
                    titleRes = R.string.course,
                    navDestination = BreadcrumbNavDestination.COURSE,
                ),
            ),
            courseTitle = courseData?.title ?: "",
            learningObjectPath = generateLearningObjectPath(courseData?.id ?: requestData.courseId),
            courseObjectives = courseData?.objectives ?: emptyList(),
            imageUrl = courseData?.imageUrl ?: "",
            startedAt = courseData?.startedAt ?: "",
        )
        sendViewCommand(CoursePreviewViewCommand.NavigateToResults(data))
    }

    /**
     * The deeplink is parsed with the cached user token. Only course-results and course-unit links
     * are acted on; every other result is ignored.
     */
    fun onDeeplink(deeplink: String) {
        when (
            val result = parseDeeplink(
                Uri.parse(deeplink),
                userToken = cacheManager.userToken,
            )
        ) {
            is DeeplinkParsingResult.CatalogSmartCourse.CourseResults -> {
                onResultsClick()
            }

            is DeeplinkParsingResult.CatalogSmartCourse.SmartCourseUnit -> {
                // The raw deeplink is passed on, so the unit screen can handle the rest of the
                // link itself.
                onStartUnit(
                    unitId = result.unitId,
                    deeplink = deeplink,
                )
            }

            else -> {
            }
        }
    }

    fun onNextCourse(learningObjectPath: String) {
        // The value that getValue returns for "course" becomes the new course id. courseData is
        // replaced only if that fetch succeeds, so later handlers keep acting on the old course
        // until then.
        fetchPreviewData(learningObjectPath.getValue("course"))
    }

    fun onNextLearningObject(learningObjectPath: String?) {
        viewModelScope.launch {
            // A null path goes through getLearningObjectType as well. The COURSE branch guards
            // against null again before loading, and unmatched types are ignored.
            when (getLearningObjectType(learningObjectPath)) {
                LearningObjectType.COURSE -> {
                    learningObjectPath?.let { onNextCourse(learningObjectPath) }
                }

                LearningObjectType.COURSE_RESULTS -> {
                    onResultsClick()
                }

                else -> {
                }
            }
        }
    }

    fun onAttemptToLeave() {
        sendViewCommand(
            CoursePreviewViewCommand.NavigateToLeaveDialog(
                LeaveDialogData(featureToLeaveRes = R.string.course),
            ),
        )
    }

    fun onLeaveCourse() {
        sendViewCommand(CoursePreviewViewCommand.NavigateToCatalog)
    }

    /**
     * The user sees the error's message resource, and the underlying cause is recorded only when
     * one exists.
     */
    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(CoursePreviewViewCommand.ShowError(error.errorMessageRes))
        error.cause?.let { recordException(it) }
    }
}
