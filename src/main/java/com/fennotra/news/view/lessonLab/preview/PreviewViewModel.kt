/*
 * Loads a lesson or achievement-test preview, turns it into screen state, and sends navigation
 * commands for activities, results, breadcrumbs and next lessons. Each fetch launches a coroutine
 * that stores the loaded data in lessonLab, appends a results entry to the activity list, pushes
 * that list into LessonActivitiesRepository and rebuilds the view state. The repository's activity
 * flow is collected from init into viewState.activities, which startNextActivity reads, while
 * onStartActivity and startActivityByType read the repository directly. requestData starts as the
 * constructor argument and is replaced by onNextLesson; the slug, ancestor and breadcrumb lookups
 * elsewhere read the current value.
 */
package com.fennotra.news.view.lessonLab.preview

import androidx.lifecycle.viewModelScope
import com.fennotra.news.R
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.AnalyticsReporter
import com.fennotra.news.domain.Breadcrumb
import com.fennotra.news.domain.BreadcrumbNavDestination
import com.fennotra.news.domain.catalog.LessonLabRepository
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import com.fennotra.news.domain.catalog.generateLearningObjectPath
import com.fennotra.news.domain.catalog.getAncestorsIdsFromPath
import com.fennotra.news.domain.catalog.lessonLab.LessonUnavailableData
import com.fennotra.news.domain.catalog.lessonLab.achievementTest.RetakeButtonData
import com.fennotra.news.domain.catalog.lessonLab.contentOverview.ContentOverviewRequestData
import com.fennotra.news.domain.catalog.lessonLab.preview.ItemStatus
import com.fennotra.news.domain.catalog.lessonLab.preview.LessonActivitiesRepository
import com.fennotra.news.domain.catalog.lessonLab.preview.LessonRequestData
import com.fennotra.news.domain.catalog.lessonLab.preview.PreviewData
import com.fennotra.news.domain.catalog.lessonLab.preview.PreviewItem
import com.fennotra.news.domain.catalog.lessonLab.results.LessonResultsRequestData
import com.fennotra.news.domain.widget.LeaveDialogData
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.utils.getValue
import kotlinx.coroutines.launch

class PreviewViewModel(
    private var requestData: LessonRequestData,
    private val cacheManager: CacheManager,
    private val lessonLabRepository: LessonLabRepository,
    private val lessonActivitiesRepository: LessonActivitiesRepository,
    private val analyticsReporter: AnalyticsReporter
) : BaseViewModel<PreviewViewState, LessonPreviewViewCommand>() {

    /**
     * Null until the first successful fetch, and kept unchanged when a later fetch fails, so
     * methods that read it with ?. fall back to skipping or null ids before then.
     */
    private var lessonLab: PreviewData? = null
    /**
     * Starts as the default request and is overwritten on each successful fetch; content-overview
     * and word-list navigation send whatever was stored last.
     */
    private var contentOverviewRequestData = ContentOverviewRequestData()
    /**
     * Captured once at construction, before onNextLesson can replace requestData, so the
     * next-lesson trail is always built from the starting breadcrumbs and does not grow with each
     * lesson.
     */
    private val initialBreadcrumbs = requestData.breadcrumbs

    /**
     * Both coroutines start here: the one-shot fetch, and a collector that runs for the lifetime
     * of viewModelScope and mirrors every repository update into viewState.activities.
     */
    init {
        fetchPreviewData(requestData)
        viewModelScope.launch {
            lessonActivitiesRepository.getLessonActivities().collect { newActivities ->
                updateViewState { copy(activities = newActivities) }
            }
        }
    }

    override fun createInitialState() = PreviewViewState()

    private fun fetchPreviewData(
        requestData: LessonRequestData,
        shouldRetakeAchievementTest: Boolean = false
    ) {
        viewModelScope.launch {

            updateViewState { copy(isLoading = true) }

            // The retake flag is passed to the repository, so a retake reuses the same request
            // data and only changes this argument.
            val result = lessonLabRepository.fetchLessonLab(requestData, shouldRetakeAchievementTest)
            result.getOrNull()?.let {
                    lessonLab = it
                    contentOverviewRequestData = ContentOverviewRequestData(it.resourceId, it.resourceVersion)
                    var previewData = it.activities
                    // This is checked before the results item is appended, so only the lesson's
                    // own entries count; an empty list gives true, which makes results available
                    // and hides the footer.
                    val hasNoIncompleteActivities = previewData.all { it.status == ItemStatus.COMPLETED }
                    val resultsItem =
                        PreviewItem. ResultsItem(
                            titleRes = R.string.results,
                            descriptionRes = R.string.results_description,
                            iconRes = R.drawable.ic_chart_user,
                            status = if (hasNoIncompleteActivities) ItemStatus.AVAILABLE else ItemStatus.BLOCKED
                        )
                    previewData += resultsItem
                    // Publishing the extended list through the repository is what reaches
                    // viewState.activities, by way of the collector started in init.
                    lessonActivitiesRepository.updateActivities { previewData }

                    val breadcrumb = when (requestData.learningSlug) {
                        "lesson" -> Breadcrumb(R.string.lesson_simple, isClickable = false)
                        "achievement-test" -> Breadcrumb(R.string.achievement_test, isClickable = false)
                        else -> Breadcrumb(R.string.error_message_validation, isClickable = false)
                    }
                    // An empty incoming trail stays empty, so the slug crumb is only appended to
                    // an existing trail.
                    val breadcrumbs =
                        if (requestData.breadcrumbs.isEmpty()) emptyList()
                        else requestData.breadcrumbs + breadcrumb

                    val activitiesTitle = when (requestData.learningSlug) {
                        "lesson" -> R.string.lesson_lab_activities_list_title
                        "achievement-test" -> R.string.activities_in_this_achievement_test
                        else -> R.string.error_message_validation
                    }

                    val isLesson = requestData.learningSlug == "lesson"
                    // A zero activity count wins over the slug, so an empty lesson shows the
                    // catalog button even when the slug is "lesson".
                    val startButtonTitle = when {
                        it.activitiesCount == 0 -> R.string.go_to_catalog
                        requestData.learningSlug == "lesson" -> R.string.start_lesson
                        requestData.learningSlug == "achievement-test" -> R.string.start_achievement_test
                        else -> R.string.go_to_catalog
                    }

                    // The explicit underscore leaves it pointing at the fetched PreviewData rather
                    // than a lambda parameter, so every it. below reads the loaded lesson.
                    updateViewState { _ ->
                        copy(
                            isLoading = false,
                            progressPercent = it.progressPercent,
                            title = it.title,
                            nextButtonRes = startButtonTitle,
                            backgroundImage = it.imageUrl,
                            activitiesCount = it.activitiesCount,
                            shouldShowNoActivitiesView = it.activitiesCount < 1,
                            shouldShowFooter = !hasNoIncompleteActivities,
                            breadcrumbs = breadcrumbs,
                            activitiesTitleRes = activitiesTitle,
                            shouldShowLessonInfo = isLesson,
                            achievementTestInfo = it.achievementTestInfo,
                            retakeButtonData = getRetakeButtonData(it.canRetakeAchievementTest)
                        )
                    }

                    // A single activity not available on mobile is enough to send the unavailable
                    // dialog, and this check runs after every successful fetch, including retakes
                    // and next lessons.
                    val activitiesWithoutMobile = previewData
                        .filterIsInstance<PreviewItem.ActivityItem>()
                        .any { activity ->
                            !activity.isAvailableOnMobile
                        }
                    if (activitiesWithoutMobile) {
                        val lessonUnavailableData = LessonUnavailableData(
                            supportUrl = cacheManager.user.organization.customSupportUrl
                        )
                        sendViewCommand(
                            LessonPreviewViewCommand.NavigateToUnavailableDialog(lessonUnavailableData)
                        )
                    }
                }
            // Runs only when the result holds a failure; lessonLab and the earlier state other
            // than isLoading are left as they were.
            result.failureOrNull()?.let {
                    updateViewState { copy(isLoading = false) }
                    handleVoxyError(it)
                }
        }
    }

    /**
     * fromUser only controls the analytics event; navigation is the same either way.
     */
    fun onStartActivity(activity: PreviewItem.ActivityItem, fromUser: Boolean = false) {

        if (fromUser) analyticsReporter.trackEvent("Start Lesson button", emptyMap())

        val title = viewState.value.title
        val activitiesData = lessonActivitiesRepository.getActivities()
        // Because the stored list ends with the appended results item, size - 1 counts only the
        // entries before it: with three activities plus results, the second activity gives 2 to 3.
        // An activity missing from the list has index -1 and so gives 0.
        val activityLabRequestData = ActivityLabRequestData(
            id = activity.resourceId ?: "",
            version = activity.version,
            learningSlug = activity.learningSlug,
            progressId = activity.progressId,
            activityIndexToTotalCount = activitiesData.indexOf(activity).plus(1) to activitiesData.size - 1
        )
        // The ancestor chain passed on is the request's ancestors followed by this lesson's id,
        // which is dropped while lessonLab is still null.
        val ancestorsIds = (requestData.ancestorsIds ?: emptyList())
            .plus(listOfNotNull(lessonLab?.id))
        sendViewCommand(
            LessonPreviewViewCommand.NavigateToActivity(
                activityLabRequestData, title, ancestorsIds
            )
        )
    }

    /**
     * Nothing is sent before the first successful fetch, and the return inside let exits the whole
     * method when no activity has the given slug; the position is sent as 0 to 0 rather than
     * computed.
     */
    fun startActivityByType(activitySlug: String) {
        val title = viewState.value.title
        lessonLab?.let {
            val targetActivity = lessonActivitiesRepository.getActivities()
                .filterIsInstance<PreviewItem.ActivityItem>()
                .firstOrNull { it.learningSlug == activitySlug }
                ?: return
            val activityLabRequestData = ActivityLabRequestData(
                id = targetActivity.resourceId ?: "",
                version = targetActivity.version,
                learningSlug = activitySlug,
                progressId = targetActivity.progressId,
                activityIndexToTotalCount = 0 to 0
            )
            sendViewCommand(
                viewCommand = LessonPreviewViewCommand.NavigateToActivity(
                    activityLabRequestData,
                    title,
                    ancestorsIds = (requestData.ancestorsIds
                        ?: emptyList()).plus(listOfNotNull(lessonLab?.id))
                )
            )
        }
    }

    /**
     * Slugs other than "achievement-test" and "lesson" send no command.
     */
    fun onResultsClick() {

        val data = getLessonResultsData()

        if (requestData.learningSlug == "achievement-test") {
            sendViewCommand(LessonPreviewViewCommand.NavigateToAchievementTestResults(data))
        } else if (requestData.learningSlug == "lesson") {
            sendViewCommand(LessonPreviewViewCommand.NavigateToResults(data))
        }
    }

    fun onSetBlurredImageError(error: Exception) {
        // Only the cause is recorded; an exception without a cause is dropped.
        error.cause?.let { recordException(it) }
    }

    fun onContentOverviewClick() {
        sendViewCommand(LessonPreviewViewCommand.NavigateToContentOverview(contentOverviewRequestData))
    }

    fun onBreadcrumbClick(breadcrumb: Breadcrumb) {
        // A breadcrumb with no destination, or with any destination besides COURSE and UNIT, does
        // nothing.
        breadcrumb.navDestination?.let {
            when (it) {
                // With an id the screen finishes with a path built from that course id; without
                // one it falls back to a plain back-to-course command.
                BreadcrumbNavDestination.COURSE -> sendViewCommand(
                    breadcrumb.id?.let { id ->
                        LessonPreviewViewCommand.SetActivityResultAndFinish(
                            generateLearningObjectPath(id)
                        )
                    } ?: LessonPreviewViewCommand.NavigateBackToCourse
                )

                BreadcrumbNavDestination.UNIT -> sendViewCommand(
                    breadcrumb.id?.let {
                        // The unit path uses the breadcrumb's first ancestor id as the course and
                        // its own id as the unit, matching how generateBreadCrumbsForNextLesson
                        // builds unit crumbs.
                        LessonPreviewViewCommand.SetActivityResultAndFinish(
                            generateLearningObjectPath(breadcrumb.ancestorsIds?.firstOrNull(), it)
                        )
                    }
                        ?: LessonPreviewViewCommand.NavigateBackToUnit
                )

                else -> {}
            }
        }
    }

    fun toggleTestDescription() {
        // The state is read before the update, so the icon follows the old value: if the
        // description was shown it is now hidden and the icon becomes the down chevron.
        val viewState = viewState.value
        updateViewState {
            copy(
                shouldShowDescription = !viewState.shouldShowDescription,
                aboutTestIconRes =
                    if (viewState.shouldShowDescription) R.drawable.ic_chevron_down else R.drawable.ic_chevron_up

            )
        }
    }

    fun onRetakeTestButtonClick() {
        fetchPreviewData(requestData, shouldRetakeAchievementTest = true)
    }

    fun onNavigateToWordList(contentToShow: String) {
        // Keeps the resource id and version from the last successful fetch and only adds which
        // content to show.
        val requestData = ContentOverviewRequestData(
            resourceId = contentOverviewRequestData.resourceId,
            version = contentOverviewRequestData.version,
            contentToShow = contentToShow,
        )
        sendViewCommand(LessonPreviewViewCommand.NavigateToContentOverview(requestData))
    }

    fun startNextActivity(fromUser: Boolean = false) {
        val activities = viewState.value.activities
        // && binds tighter than ||, so this reads (no activity items and fromUser) or (slug has
        // neither "lesson" nor "achievement-test"). Sending the command does not return, so the
        // checks below still run.
        if (activities.none { it is PreviewItem.ActivityItem } && fromUser
            || !requestData.learningSlug.contains("lesson")
            && !requestData.learningSlug.contains("achievement-test")
        ) {
            sendViewCommand(LessonPreviewViewCommand.NavigateToCatalog)
        }

        // Stops when the list is empty, or when a user tap finds no activity items, the case
        // already sent to the catalog above.
        if (activities.isEmpty() || fromUser && activities.none { it is PreviewItem.ActivityItem }) return

        val activityItems = activities.filterIsInstance<PreviewItem.ActivityItem>()

        // When some activity is not completed, the first AVAILABLE one is started; if the rest are
        // all blocked or otherwise not available, nothing happens.
        if (activityItems.any { it.status != ItemStatus.COMPLETED }) {
            val nextActivity =
                activityItems.firstOrNull { it.status == ItemStatus.AVAILABLE } ?: return
            onStartActivity(nextActivity, fromUser)
        } else {
            // After every activity is completed, the retake button is enabled only while attempts
            // stay below the maximum, and the results screen is opened either way.
            lessonLab?.let { data ->
                if (data.achievementTestAttempt < data.achievementTestMaxAttempts) {
                    updateViewState {
                        copy(
                            retakeButtonData = getRetakeButtonData(canRetakeTest = true)
                        )
                    }
                }
            }

            val lessonResultsRequestData = getLessonResultsData()
            sendViewCommand(
                if (requestData.learningSlug == "achievement-test")
                    LessonPreviewViewCommand.NavigateToAchievementTestResults(lessonResultsRequestData)
                else LessonPreviewViewCommand.NavigateToResults(lessonResultsRequestData)
            )
        }
    }

    fun onNextLesson(nextLessonPath: String) {
        // A path with neither slug segment shows a validation error and leaves the current lesson
        // and request data untouched.
        val learningSlug = extractLearningSlug(nextLessonPath) ?: run {
            sendViewCommand(LessonPreviewViewCommand.ShowError(R.string.error_message_validation))
            return
        }

        val resourceId = nextLessonPath.getValue(learningSlug)

        val breadcrumbs = generateBreadCrumbsForNextLesson(nextLessonPath)

        val ancestors = getAncestorsIdsFromPath(nextLessonPath)

        val requestData = LessonRequestData(
            breadcrumbs = breadcrumbs,
            lessonId = resourceId,
            ancestorsIds = ancestors,
            lessonPath = nextLessonPath,
            learningSlug = learningSlug
        )

        // This reuses the same ViewModel and replaces the stored request data with the next
        // lesson's, so the slug, breadcrumb and ancestor lookups elsewhere read the new lesson.
        this.requestData = requestData
        fetchPreviewData(requestData)
    }

    /**
     * Segments must match exactly and the first match wins: "course/7/lesson/9" gives "lesson",
     * while a segment such as "lessons" does not match.
     */
    private fun extractLearningSlug(path: String): String? =
        path.split("/").firstOrNull { it == "lesson" || it == "achievement-test" }

    private fun generateBreadCrumbsForNextLesson(nextLessonPath: String): List<Breadcrumb> {
        val breadcrumbs = initialBreadcrumbs.toMutableList()

        // The checks use substring contains in this order, so a path holding both "course" and
        // "unit" gets only the course crumb; exactly one crumb is appended to the starting trail.
        val breadcrumb = when {
            nextLessonPath.contains("course") -> {
                Breadcrumb(
                    titleRes = R.string.back_to_course,
                    navDestination = BreadcrumbNavDestination.COURSE,
                    isClickable = true,
                    id = nextLessonPath.getValue("course")
                )
            }

            nextLessonPath.contains("unit") -> {
                Breadcrumb(
                    titleRes = R.string.back_to_unit,
                    navDestination = BreadcrumbNavDestination.UNIT,
                    isClickable = true,
                    ancestorsIds = listOf(nextLessonPath.getValue("course")),
                    id = nextLessonPath.getValue("unit")
                )
            }

            nextLessonPath.contains("lesson") -> Breadcrumb(R.string.lesson_simple, isClickable = false)
            nextLessonPath.contains("achievement-test") -> Breadcrumb(R.string.achievement_test, isClickable = false)
            else -> Breadcrumb(R.string.error_message_validation, isClickable = false)
        }
        breadcrumbs.add(breadcrumb)
        return breadcrumbs
    }

    private fun getLessonResultsData(): LessonResultsRequestData {
        val title = viewState.value.title
        // Ancestor ids are read by position, the first as course and the second as unit; missing
        // entries become null before the path is generated.
        val courseId = requestData.ancestorsIds?.getOrNull(0)
        val unitId = requestData.ancestorsIds?.getOrNull(1)
        val learningObjectPath= generateLearningObjectPath(courseId, unitId, lessonLab?.id)

        // The appended crumb is clickable and points back to the lesson for the "lesson" slug, and
        // to the achievement test for every other slug.
        val breadcrumbs =
            requestData.breadcrumbs + Breadcrumb(
                if (requestData.learningSlug == "lesson") R.string.back_to_lesson
                else R.string.back_to_achievement_test,
                if (requestData.learningSlug == "lesson") BreadcrumbNavDestination.LESSON
                else BreadcrumbNavDestination.ACHIEVEMENT_TEST,
                true
            )
        return LessonResultsRequestData(
            breadcrumbs = breadcrumbs,
            lessonTitle = title,
            learningObjectPath = learningObjectPath
        )
    }

    fun onAttemptToLeave() {
        sendViewCommand(
            LessonPreviewViewCommand.NavigateToLeaveDialog(
                LeaveDialogData(
                    R.string.lesson_simple
                )
            )
        )
    }

    fun onLeaveLesson() {
        sendViewCommand(LessonPreviewViewCommand.NavigateToCatalog)
    }

    /**
     * A null or empty ancestor list means there is no unit to return to, so the user is sent to
     * the catalog instead.
     */
    fun onLessonUnavailable() {
        val ancestorsIds = requestData.ancestorsIds
        if (ancestorsIds == null || ancestorsIds.isEmpty()) {
            sendViewCommand(LessonPreviewViewCommand.NavigateToCatalog)
        } else {
            sendViewCommand(LessonPreviewViewCommand.NavigateBackToUnit)
        }
    }

    /**
     * The enabled style uses the accent colours and the disabled style the neutral ones; only
     * isEnabled changes what the button does.
     */
    private fun getRetakeButtonData(canRetakeTest: Boolean): RetakeButtonData {
        return if (canRetakeTest) {
            RetakeButtonData(
                backgroundColorRes = R.color.accent_contrast,
                isEnabled = true,
                textColorRes = R.color.accent,
                strokeColorRes = R.color.accent
            )
        } else {
            RetakeButtonData(
                backgroundColorRes = R.color.neutral_light,
                isEnabled = false,
                textColorRes = R.color.neutral_base,
                strokeColorRes = R.color.neutral_light
            )
        }
    }

    /**
     * The error message is always shown, while the cause is recorded only when one is present.
     */
    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(LessonPreviewViewCommand.ShowError(error.errorMessageRes))
        error.cause?.let(::recordException)
    }
}
