/*
 * Drives a unit preview screen by loading the unit named in requestData, pushing its lessons plus
 * a trailing results entry into the shared lesson repository, and copying the unit's title, image,
 * progress and breadcrumbs into the view state. A collector started in init copies each lesson
 * list emitted by that repository into the state, so lessons reach the screen through the
 * repository rather than through the fetch. User actions and deeplinks become view commands that
 * navigate to a lesson, results, the course or the catalog. requestData is the shared anchor:
 * switching to another unit replaces it before refetching, and every navigation payload is built
 * from it.
 */
package com.fennotra.news.view.smartUnits.preview

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.fennotra.news.R
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.Breadcrumb
import com.fennotra.news.domain.BreadcrumbNavDestination
import com.fennotra.news.domain.catalog.LearningObjectType
import com.fennotra.news.domain.catalog.generateLearningObjectPath
import com.fennotra.news.domain.catalog.getAncestorsIdsFromPath
import com.fennotra.news.domain.catalog.getLearningObjectType
import com.fennotra.news.domain.catalog.lessonLab.preview.LessonRequestData
import com.fennotra.news.domain.catalog.smartUnits.UnitLessonsRepository
import com.fennotra.news.domain.catalog.smartUnits.UnitRepository
import com.fennotra.news.domain.catalog.smartUnits.preview.ItemStatus
import com.fennotra.news.domain.catalog.smartUnits.preview.PreviewData
import com.fennotra.news.domain.catalog.smartUnits.preview.PreviewItem
import com.fennotra.news.domain.catalog.smartUnits.preview.UnitRequestData
import com.fennotra.news.domain.catalog.smartUnits.results.UnitResultsRequestData
import com.fennotra.news.domain.widget.LeaveDialogData
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.utils.DeeplinkParsingResult
import com.fennotra.news.view.utils.getValue
import com.fennotra.news.view.utils.parseDeeplink
import kotlinx.coroutines.launch

class PreviewViewModel(
    private val unitRequestData: UnitRequestData,
    private val unitRepository: UnitRepository,
    private val unitLessonsRepository: UnitLessonsRepository,
    private val cacheManager: CacheManager,
) :
    BaseViewModel<PreviewViewState, UnitPreviewViewCommand>() {

    /**
     * Last successfully fetched unit; stays null until a fetch succeeds, and a failed fetch keeps
     * the previous value.
     */
    private var unitData: PreviewData? = null
    private var unitTitle: String = ""
    /**
     * Starts as the constructor data but is replaced in onNextLearningObject, so all helpers read
     * this field instead of unitRequestData.
     */
    private var requestData = unitRequestData

    init {
        // The first fetch runs in its own coroutine, alongside the collector launched just below.
        fetchPreviewData()
        viewModelScope.launch {
            // Mirror every lesson list update in the UI and refetch the unit
            // once all lessons are completed
            unitLessonsRepository.getUnitLessons().collect { lessonItems ->
                updateViewState {
                    it.copy(lessons = lessonItems)
                }
                // all returns true for an empty list, so an empty emission also triggers a
                // refetch.
                val isUnitCompleted = lessonItems.all { item ->
                    item.status == ItemStatus.COMPLETED
                }
                if (isUnitCompleted) {
                    fetchPreviewData()
                }
            }
        }
    }

    override fun createInitialState(): PreviewViewState {
        return PreviewViewState()
    }

    /**
     * Results are handled in two separate branches: a successful fetch updates the fields, the
     * repository and the state, while a failure only raises an error command.
     */
    private fun fetchPreviewData() {
        viewModelScope
            .launch {
                // The spinner turns off only in the success branch below.
                updateViewState {
                    it.copy(isLoading = true)
                }
                val unitResult = unitRepository.fetchUnit(requestData)
                unitResult.getOrNull()?.let { unitData ->
                    this@PreviewViewModel.unitData = unitData
                    unitTitle = unitData.title

                    // The results entry unlocks only when every lesson is COMPLETED; for example,
                    // three lessons with one still STARTED give a BLOCKED results item.
                    val completed = unitData.lessons.all { item ->
                        item.status == ItemStatus.COMPLETED
                    }

                    val resultsItem = PreviewItem.ResultsItem(
                        titleRes = R.string.results,
                        descriptionRes = R.string.results_description,
                        iconRes = R.drawable.ic_chart_user,
                        status = if (completed) ItemStatus.STARTED else ItemStatus.BLOCKED
                    )

                    // The state update below never sets lessons, so the list shown comes from the
                    // getUnitLessons flow collected in init.
                    unitLessonsRepository
                        .updateLessons { unitData.lessons + resultsItem }

                    updateViewState {
                        it.copy(
                            isLoading = false,
                            title = unitData.title,
                            backgroundImage = unitData.imageUrl,
                            lessonsCount = unitData.lessonsCount,
                            progressPercent = unitData.progress,
                            descriptionText = unitData.description,
                            breadcrumbs = requestData.breadcrumbs + Breadcrumb(R.string.unit, isClickable = false),
                        )
                    }
                }
                // Both branches read the same unitResult, and at most one of getOrNull and
                // failureOrNull yields a value here.
                unitResult
                    .failureOrNull()
                    ?.handleVoxyError()
            }
    }

    fun toggleDescription() {
        // Both fields flip from the same snapshot: if the description was visible, it hides and
        // the icon becomes the down chevron.
        val previousState = viewState.value
        updateViewState {
            it.copy(
                shouldShowDescription = !previousState.shouldShowDescription,
                aboutUnitIconRes = if (previousState.shouldShowDescription)
                    R.drawable.ic_chevron_down
                else
                    R.drawable.ic_chevron_up,
            )
        }
    }

    fun onStartLesson(
        lessonId: String,
        deeplink: String? = null,
        learningSlug: String = "lesson"
    ) {
        // The lesson payload is built from the current requestData at the moment of the click.
        sendViewCommand(
            UnitPreviewViewCommand
                .NavigateToLesson(
                    getLessonRequestDataById(
                        lessonId,
                        deeplink,
                        learningSlug
                    )
                )
        )
    }


    fun onSetBlurredImageError(error: Exception) {
        // Only the cause is recorded, so an exception with no cause is not reported.
        error.cause?.let {
            recordException(it)
        }
    }

    fun onResultsClick() {
        // The first ancestor id is treated as the course id; an empty list makes first() throw.
        val courseId = requestData.ancestorLearningObjectIds.first()
        sendViewCommand(
            UnitPreviewViewCommand.NavigateToResults(
                UnitResultsRequestData(
                    breadcrumbs = getBreadcrumbsForNavigation(),
                    unitTitle = unitData?.title ?: "",
                    ancestorsIds = requestData.ancestorLearningObjectIds,
                    learningObjectPath = generateLearningObjectPath(
                        courseId,
                        requestData.unitId
                    )
                )
            )
        )
    }

    fun onNextLearningObject(learningObjectPath: String?) {
        // An empty unit value means the path points outside any unit, so the path is handed back
        // to the caller and this screen finishes.
        val unitId = learningObjectPath.getValue("unit")
        if (unitId.isEmpty()) {
            sendViewCommand(
                UnitPreviewViewCommand.SetActivityResultAndFinish(learningObjectPath)
            )
        } else {
            // Replaced before the fetch, so the new unit is loaded and the payloads below use the
            // new ancestors and unit id.
            requestData = getUnitPreviewRequestDataByPath(learningObjectPath)
            viewModelScope
                .launch {
                    // fetchPreviewData starts its own coroutine and returns at once, so the
                    // command below is built without waiting for the unit to load.
                    fetchPreviewData()
                    // Any type other than these three yields null, and no command is sent.
                    val viewCommand = when (getLearningObjectType(learningObjectPath)) {
                        LearningObjectType.LESSON -> {
                            UnitPreviewViewCommand.NavigateToLesson(
                                getLessonRequestDataByPath(
                                    learningObjectPath,
                                    "lesson"
                                )
                            )
                        }

                        LearningObjectType.ACHIEVEMENT_TEST -> {
                            UnitPreviewViewCommand.NavigateToLesson(
                                getLessonRequestDataByPath(
                                    learningObjectPath,
                                    "achievement-test"
                                )
                            )
                        }

                        LearningObjectType.UNIT_RESULTS -> {
                            UnitPreviewViewCommand.NavigateToResults(
                                UnitResultsRequestData(
                                    breadcrumbs = getBreadcrumbsForNavigation(),
                                    unitTitle = unitTitle,
                                    ancestorsIds = requestData.ancestorLearningObjectIds,
                                    learningObjectPath = learningObjectPath ?: ""
                                )
                            )
                        }

                        else -> null
                    }
                    viewCommand?.let { sendViewCommand(it) }
                }
        }
    }

    fun onBreadcrumbClick(breadcrumb: Breadcrumb) {
        // Only the COURSE destination acts; a null destination and every other destination, UNIT
        // included, are ignored.
        breadcrumb.navDestination?.let {
            when (it) {
                BreadcrumbNavDestination.COURSE -> {
                    sendViewCommand(UnitPreviewViewCommand.NavigateBackToCourse)
                }

                else -> {}
            }
        }
    }

    fun onDeeplink(deeplink: String) {
        // Parsing uses the cached user token, and only unit-results and lesson links lead to
        // navigation.
        when (val parsedData = parseDeeplink(Uri.parse(deeplink), cacheManager.userToken)) {
            is DeeplinkParsingResult.CatalogSmartCourse.SmartCourseUnit.UnitResults -> {
                onResultsClick()
            }

            is DeeplinkParsingResult.CatalogSmartCourse.SmartCourseUnit.Lesson -> {
                // The raw deeplink is passed on so getLessonRequestDataById can choose which
                // lesson screen to open.
                onStartLesson(parsedData.lessonId, deeplink)
            }

            else -> {}
        }
    }

    private fun getLessonRequestDataById(
        lessonId: String,
        deeplink: String? = null,
        learningSlug: String
    ): LessonRequestData {
        val courseId = requestData.ancestorLearningObjectIds.first()
        // The first match wins in this order, so a link containing both "content" and "results"
        // gives "overview"; for "activity" the slug is the link's activity value, and a null link
        // gives an empty slug.
        val screenSlug = when {
            deeplink == null -> ""
            deeplink.contains("wordlist") -> "wordlist"
            deeplink.contains("content") -> "overview"
            deeplink.contains("results") -> "results"
            deeplink.contains("activity") -> deeplink.getValue("activity")
            else -> ""
        }
        return LessonRequestData(
            breadcrumbs = getBreadcrumbsForNavigation(),
            lessonId = lessonId,
            ancestorsIds = requestData.ancestorLearningObjectIds +
                    requestData.unitId,
            lessonPath = generateLearningObjectPath(
                courseId,
                requestData.unitId,
                lessonId
            ),
            contentToShow = screenSlug,
            learningSlug = learningSlug
        )
    }

    private fun getLessonRequestDataByPath(lessonPath: String?, learningSlug: String):
            LessonRequestData {
        // Unlike the id-based builder, this one takes lessonPath as given and leaves contentToShow
        // out.
        return LessonRequestData(
            breadcrumbs = getBreadcrumbsForNavigation(),
            lessonId = lessonPath?.let { it.getValue("lesson") } ?: "",
            ancestorsIds = requestData.ancestorLearningObjectIds +
                    requestData.unitId
                , lessonPath = lessonPath, learningSlug = learningSlug
        )
    }


    private fun getBreadcrumbsForNavigation(): List<Breadcrumb> {
        // The clickable back-to-unit crumb lets the next screen return to this preview.
        return requestData.breadcrumbs + Breadcrumb(
            titleRes = R.string.back_to_unit,
            isClickable = true,
            navDestination = BreadcrumbNavDestination.UNIT
        )
    }

    private fun getUnitPreviewRequestDataByPath(path: String?): UnitRequestData {
        // A null path is turned into an empty list, and first() then throws, so the path must
        // carry at least one ancestor id.
        val courseId = (getAncestorsIdsFromPath(path) ?: emptyList()).first()
        // Only the course id is kept as an ancestor; the unit id comes from the path's unit value,
        // or is empty when the path is null.
        return UnitRequestData(
            ancestorLearningObjectIds = listOf(courseId),
            unitId = path?.let { it.getValue("unit") } ?: ""
        )
    }

    fun onAttemptToLeave() {
        // The dialog is labelled with the unit string, and leaving only happens through
        // onLeaveUnit.
        sendViewCommand(
            UnitPreviewViewCommand.NavigateToLeaveDialog(
                LeaveDialogData(R.string.unit)
            )
        )
    }

    fun onLeaveUnit() {
        sendViewCommand(
            UnitPreviewViewCommand.NavigateToCatalog
        )
    }

    /**
     * The user sees the error's message resource, while only the underlying cause, when present,
     * is recorded.
     */
    private fun VoxyError.handleVoxyError() {
        sendViewCommand(UnitPreviewViewCommand.ShowError(errorMessageRes))
        cause?.let {
            recordException(it)
        }
    }
}
