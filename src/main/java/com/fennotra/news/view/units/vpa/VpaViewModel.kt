/*
 * Drives a placement test (VPA) that walks grammar, then listening, then reading sections, posting
 * which screen to show through viewToShow. The lesson source loads the lesson, and prepareQuestion
 * picks the first section not yet completed and sets questionNumber from its startOffset. Each
 * answer goes through onAnswerQuestion under the mutex, is sent to the server, and then
 * nextQuestion advances the offset and prepares the next question. A handler-based pause timer is
 * armed when a question is shown and cancelled on answer; it switches to a pause screen after
 * PAUSE_TIMER. The summary source fetches scores only when the summary screen is requested and the
 * flow did not come from the level page.
 */
package com.fennotra.news.view.units.vpa

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.api.VoxyApiHelper
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.model.ActivityConfig
import com.fennotra.news.model.BaseResponse
import com.fennotra.news.model.GrammarResource
import com.fennotra.news.model.Lesson
import com.fennotra.news.model.ListeningResource
import com.fennotra.news.model.NeedsAnalysisProgress
import com.fennotra.news.model.ReadingResource
import com.fennotra.news.model.VpaAnswer
import com.fennotra.news.model.VpaLesson
import com.fennotra.news.model.VpaQuestion
import com.fennotra.news.model.VpaQuizResource
import com.fennotra.news.model.VpaResource
import com.fennotra.news.model.VpaScores
import com.fennotra.news.view.base.VoxyViewModel
import com.fennotra.news.view.utils.CrashlyticsFilter

import java.util.Date
import java.util.TimeZone

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import timber.log.Timber

@Suppress("EXPERIMENTAL_API_USAGE")
class VpaViewModel : VoxyViewModel() {

    /**
     * Set from the loaded lesson before prepareQuestion reads it, which looks up the config whose
     * mode equals the section's type_2.
     */
    internal lateinit var activityConfigs: List<Lesson.ActivityConfigWrapper>
    /**
     * Assigned only by prepareQuestion; onAnswerQuestion and showNextActivity need it set first.
     */
    private lateinit var currentSection: VpaResource

    var isFromMyLevel = false
    var currentLesson: VpaLesson? = null
    /**
     * Set when this start used up the once-per-install flag; the loaded lesson then shows the
     * introduction.
     */
    private var isVpaFirstStart = false

    /**
     * A loaded lesson is also stored in currentLesson and prepared at once, so currentSection and
     * questionNumber are ready before observers see Success.
     */
    val lesson by lazy {
        liveData<VMResult<VpaLesson>> {
            try {
                val response = Interactors.client.getVpaLesson().also {
                    currentLesson = it
                    // The flag is set only by firstStart, so the introduction is re-signalled only
                    // when that source ran before the lesson arrived.
                    if (isVpaFirstStart) firstStart.postValue(true)
                    activityConfigs = it.lesson.activityConfig
                    prepareQuestion(it)
                }

                // Empty is emitted when the result is an empty list or a BaseResponse with no
                // results; any exception is logged, recorded only if CrashlyticsFilter allows it,
                // and emitted as Error.
                if (response is List<*> && response.isEmpty() ||
                    response is BaseResponse<*> && response.results.isEmpty()
                ) {
                    emit(VMResult.Empty)
                } else {
                    emit(VMResult.Success(response))
                }
            } catch (e: Exception) {
                Timber.e(e)
                if (CrashlyticsFilter.shouldRecord(e)) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                emit(VMResult.Error(e))
            }
        } as MutableLiveData<VMResult<VpaLesson>>
    }

    val firstStart by lazy {
        liveData<Boolean> {
            // Users coming from the level page or on a VPA-only account never get the
            // introduction.
            if (isFromMyLevel) return@liveData
            if (Interactors.userManager.user.isVpaOnly) return@liveData
            if (Interactors.cacheManager.isVpaFirstTime) {
                isVpaFirstStart = true
                emit(true)
                // The cached flag is cleared after emitting true, so the introduction is shown
                // once per install; the trailing false resets observers.
                Interactors.cacheManager.isVpaFirstTime = false
                emit(false)
            }
        } as MutableLiveData<Boolean>
    }

    val activityConfig = MutableLiveData<ActivityConfig>()
    val viewToShow = MutableLiveData<VpaViewToShow>()
    val networkError = MutableLiveData<String>()
    val showLoader = MutableLiveData<Boolean>()
    /**
     * Each new viewToShow value replaces the inner source; only an ActivityView waits PAUSE_TIMER
     * (120000 ms, two minutes) and then emits true.
     */
    val showPause = viewToShow.switchMap {
        liveData<Boolean> {
            if (it is VpaViewToShow.ActivityView) {
                delay(PAUSE_TIMER)
                emit(true)
            }
        }
    } as MutableLiveData<Boolean>
    /**
     * Scores are requested only for a SummaryView and only when not from the level page, where the
     * summary is posted directly.
     */
    val summary = viewToShow.switchMap {
        liveData<VMResult<Pair<VpaViewToShow, VpaScores.VpaScore>>> {
            if (isFromMyLevel) return@liveData

            if (it !is VpaViewToShow.SummaryView) {
                return@liveData
            }

            try {
                // The first score entry's results are paired with the button that getSummaryButton
                // chooses for this user.
                val score = Interactors.client.getVpaScores().first().results
                val children = getSummaryButton() to score

                if (children is List<*> && children.isEmpty() ||
                    children is BaseResponse<*> && children.results.isEmpty()
                ) {
                    emit(VMResult.Empty)
                } else {
                    emit(VMResult.Success(children))
                }
            } catch (e: Exception) {
                Timber.e(e)
                if (CrashlyticsFilter.shouldRecord(e)) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                emit(VMResult.Error(e))
            }

            // The user is requested again after either outcome, success or error.
            VoxyApiHelper.requestUser()
        }
    } as MutableLiveData<VMResult<Pair<VpaViewToShow, VpaScores.VpaScore>>>
    var currentResource: VpaQuestion? = null
    private var needsAnalysis: NeedsAnalysisProgress? = null

    private val pauseHandler = Handler(Looper.getMainLooper())
    /**
     * Fired when no answer arrives within PAUSE_TIMER: returns to the start screen with the "back"
     * animation and shows the pause.
     */
    var pauseRunnable: Runnable = Runnable {
        viewToShow.postValue(VpaViewToShow.StartView("back"))
        showPause.postValue(true)
    }

    /**
     * Serializes answer handling so offset and questionNumber updates from two answers cannot
     * interleave.
     */
    val mutex = Mutex()
    var questionNumber = 0

    /**
     * Needs-analysis progress is loaded up front because getSummaryButton dereferences it with !!
     * for such users.
     */
    init {
        if (Interactors.userManager.user.mustTakeNeedsAnalysis) {
            launch {
                needsAnalysis = Interactors.client.getNeedsAnalysisProgress()
            }
        }
    }

    fun onStartLesson() {
        pauseHandler.postDelayed(pauseRunnable, PAUSE_TIMER)
        showNextActivity()
    }

    fun onGoBack() {
        if (isFromMyLevel) {
            viewToShow.postValue(VpaViewToShow.Finish)
        } else {
            viewToShow.postValue(VpaViewToShow.FinishDialog)
        }
    }

    /**
     * Times are in milliseconds; e.g. 1000 to 5500 sends 4.5 seconds. latestInBlock false advances
     * without showing the next activity.
     */
    suspend fun onAnswerQuestion(
        answer: String,
        startTime: Long,
        endTime: Long,
        latestInBlock: Boolean = true
    ) {
        mutex.withLock {
            pauseHandler.removeCallbacks(pauseRunnable)
            showLoader.postValue(true)

            // An answer ends the test only on the last question of the reading section.
            val isEnd = currentSection.type_2 == Lesson.Section.READING && isLatestInSection()

            // Whole hours truncate, e.g. an offset of 19800000 ms gives 19800000/1000/60/60 = 5.
            val vpa = VpaAnswer(
                // UTC offset in whole hours
                TimeZone.getDefault().getOffset(Date().time) / 1000 / 60 / 60,
                currentSection.type_2,
                answer,
                questionNumber,
                (endTime - startTime) / 1000.0,
                isEnd
            )

            if (isEnd) {
                viewToShow.postValue(VpaViewToShow.Loading)
            }
            val result = withContext(Interactors.iCoroutine.IO) { submitAnswer(vpa) }
            // On failure the question is not advanced; the user is sent back to the start screen
            // with an error.
            if (result) {
                nextQuestion(latestInBlock)
            } else {
                networkError.postValue("error")
                viewToShow.postValue(VpaViewToShow.StartView("back"))
            }
        }
    }

    /**
     * Coming back to a running question cancels the pending timer and pauses right away.
     */
    fun onResume() {
        if (viewToShow.value is VpaViewToShow.ActivityView) {
            pauseHandler.removeCallbacks(pauseRunnable)
            pauseRunnable.run()
        }
    }

    fun onCloseSummary() {
        viewToShow.postValue(getSummaryButton())
    }

    /**
     * Reloads the lesson from the server's recorded progress, re-prepares, republishes it and
     * restarts timer and activity; any failure shows an error and finishes.
     */
    fun onPauseContinue() {
        viewModelScope.launch {
            try {
                val response = withContext(Interactors.iCoroutine.IO) { fetchResults() } as VpaLesson
                activityConfigs = response.lesson.activityConfig
                prepareQuestion(response)
                lesson.postValue(VMResult.Success(response))
                onStartLesson()
            } catch (e: Throwable) {
                networkError.postValue("error")
                viewToShow.postValue(VpaViewToShow.Finish)
            }
        }
    }


    /**
     * VPA-only users and users who must take the VPA are logged out instead of going home.
     */
    fun onPauseQuit() {
        if (Interactors.userManager.user.isVpaOnly ||
            Interactors.userManager.user.mustTakeVpa
        ) {
            viewToShow.postValue(VpaViewToShow.Logout)
        } else {
            viewToShow.postValue(VpaViewToShow.Home)
        }
    }

    /**
     * E.g. with 10 questions, offset 9 is the last.
     */
    fun isLatestInSection(): Boolean = currentSection.startOffset == currentSection.questionsNumber - 1

    /**
     * Sections are tried in fixed order; when all are completed the test finishes and nothing else
     * is prepared.
     */
    internal fun prepareQuestion(response: VpaLesson) {
        val vpa = response.resource.vpa
        currentSection = when {
            !vpa.grammar.completed -> vpa.grammar
            !vpa.listening.completed -> vpa.listening
            !vpa.reading.completed -> vpa.reading
            else -> return finishVpa()
        }

        // The start screen is posted only when no screen has been chosen yet.
        if (viewToShow.value == null) {
            viewToShow.postValue(VpaViewToShow.StartView())
        }

        questionNumber = currentSection.startOffset
        // For quiz sections this sets the offset inside the current quiz; the !! requires
        // questionNumber to fall within the quizzes.
        currentResource?.quizOffset = if (currentSection !is VpaQuizResource) 0 else {
            getQuizQuestionToOffset(currentSection as VpaQuizResource)?.second!!
        }
        activityConfig.postValue(activityConfigs.find { it.mode == currentSection.type_2 }!!.parameters)
    }

    /**
     * Advances the offset, marks the section completed on reaching questionsNumber, republishes
     * the lesson and prepares the next section or question.
     */
    private fun nextQuestion(latestInBlock: Boolean = true) {
        val response = lessonValue

        val currentSectionTmp = currentSection

        currentSectionTmp.startOffset += 1
        if (currentSectionTmp.questionsNumber == currentSectionTmp.startOffset) {
            currentSectionTmp.completed = true
        }

        lesson.postValue(VMResult.Success(response))
        prepareQuestion(response)

        // A finished grammar or listening section shows the start screen with "force"; a finished
        // reading section only returns, since prepareQuestion handles the end.
        if (currentSectionTmp.completed) {
            if (currentSectionTmp !is ReadingResource) {
                finishSection()
            }
            return
        }
        // The pause timer is armed again for each further question.
        pauseHandler.postDelayed(pauseRunnable, PAUSE_TIMER)
        if (latestInBlock) {
            showNextActivity()
        }
    }

    /**
     * Valid only after the lesson source has emitted Success; any other state fails the cast or
     * the !!.
     */
    private val lessonValue get() = ((lesson.value!!) as VMResult.Success<VpaLesson>).data

    private fun showNextActivity() {
        // Grammar uses segments and strings at questionNumber directly; quiz sections go through
        // the quiz-offset mapping.
        val currentQuestion = when (val it = currentSection) {
            is GrammarResource -> VpaQuestion(
                Lesson.Section.GRAMMAR,
                it.segments[questionNumber].paragraph,
                null,
                it.strings[questionNumber],
                null,
                0
            )
            is VpaQuizResource -> prepareVpaQuizQuestion(it) ?: run {
                // A question number beyond all quizzes cannot be shown, so the flow ends with an
                // error.
                networkError.postValue("error")
                viewToShow.postValue(VpaViewToShow.Finish)
                return
            }
        }

        currentResource = currentQuestion
        viewToShow.postValue(VpaViewToShow.ActivityView(currentQuestion))
    }

    private fun prepareVpaQuizQuestion(
        currentSectionTmp: VpaQuizResource
    ): VpaQuestion? {
        // Listening questions carry the quiz's audio and no text; reading questions carry the
        // segment text and no audio.
        val (the, offset) = getQuizQuestionToOffset(currentSectionTmp) ?: return null
        val question = currentSectionTmp.quizzes[the]

        val isSpeaking = currentSectionTmp is ListeningResource
        val audioUrl = if (isSpeaking) currentSectionTmp.audio[the] else null
        val text = if (currentSectionTmp is ReadingResource) currentSectionTmp.segments[the] else ""
        val section = if (isSpeaking) Lesson.Section.LISTENING else Lesson.Section.READING
        return VpaQuestion(section, text, audioUrl, null, question, offset)
    }

    // Maps the flat question number to (quiz index, offset inside that quiz)
    private fun getQuizQuestionToOffset(
        currentSection: VpaQuizResource
    ): Pair<Int, Int>? {
        // E.g. quiz sizes [3, 4] and questionNumber 5: 5 is not below 3, so temp becomes 3; 5-3=2
        // is below 4, giving (1, 2). A number of 7 or more returns null.
        var temp = 0
        currentSection.quizzes.forEachIndexed { the, it ->
            if ((questionNumber - temp) < (it.size)) {
                return the to (questionNumber - temp)
            } else {
                temp += it.size
            }
        }

        return null
    }

    /**
     * Sends one answer; false when the server did not take it, so the caller keeps the question.
     */
    private suspend fun submitAnswer(vpa: VpaAnswer): Boolean = try {
        Interactors.client.sendVpaAnswer(vpa)
        true
    } catch (e: Exception) {
        Timber.e(e)
        false
    }

    /**
     * Loads the VPA lesson again, from the point the server has recorded.
     */
    private suspend fun fetchResults(): VpaLesson = Interactors.client.getVpaLesson()

    /**
     * VPA-only users go to the redirect URL if it is non-blank, else log out; needs-analysis users
     * go to that screen; everyone else goes home.
     */
    internal fun getSummaryButton(): VpaViewToShow {
        return if (Interactors.userManager.user.isVpaOnly) {
            val postRedirectUrl = Interactors.userManager.user.postVpaRedirectUrl
            if (postRedirectUrl.isNotBlank()) {
                VpaViewToShow.Browser(postRedirectUrl)
            } else {
                VpaViewToShow.Logout
            }
        } else if (Interactors.userManager.user.mustTakeNeedsAnalysis) {
            VpaViewToShow.NeedsAnalysis(needsAnalysis!!)
        } else {
            VpaViewToShow.Home
        }
    }

    private fun finishSection() {
        viewToShow.postValue(VpaViewToShow.StartView("force"))
    }

    /**
     * Consumes the deeplink flag, so only the first finish after setFromDeeplink(true) goes to the
     * level page.
     */
    private fun finishVpa() {
        if (isFromDeeplink()) {
            viewToShow.postValue(VpaViewToShow.MyLevelPage)
        } else {
            viewToShow.postValue(VpaViewToShow.SummaryView())
        }
    }

    /**
     * The screen changes only after the server call returns; the route matches onPauseQuit's
     * VPA-only check.
     */
    fun dismissVpa() {
        launch {
            Interactors.client.dismissVpa()

            if (Interactors.userManager.user.isVpaOnly) {
                viewToShow.postValue(VpaViewToShow.Logout)
            } else {
                viewToShow.postValue(VpaViewToShow.Home)
            }
        }
    }

    /**
     * isFromMyLevel is set first so the summary source skips its server fetch; the scores are
     * published directly with Home as the button.
     */
    fun prepareForMovingFromMyLevel(score: VpaScores.VpaScore) {
        isFromMyLevel = true
        summary.postValue(VMResult.Success(VpaViewToShow.Home to score))
        viewToShow.postValue(VpaViewToShow.SummaryView(null))
    }

    private var isFromDeeplink = false

    // Returns the flag and resets it
    fun isFromDeeplink(): Boolean {
        val copy = isFromDeeplink
        isFromDeeplink = false
        return copy
    }

    /**
     * Clearing the flag outside the level-page flow also resets the screen to the start view.
     */
    fun setFromDeeplink(flag: Boolean) {
        if (!flag && !isFromMyLevel) {
            viewToShow.postValue(VpaViewToShow.StartView())
        }
        isFromDeeplink = flag
    }

    companion object {
        const val PAUSE_TIMER = 120000L
    }

    /**
     * Screens the view may switch to; withAnimation carries a tag such as "back" or "force" for
     * the start and summary screens.
     */
    sealed class VpaViewToShow {
        data class Browser(
            val url: String
        ) : VpaViewToShow()

        data class ActivityView(
            val question: VpaQuestion
        ) : VpaViewToShow()

        object Logout : VpaViewToShow()
        object Home : VpaViewToShow()
        object MyLevelPage : VpaViewToShow()
        object FinishDialog : VpaViewToShow()
        object Finish : VpaViewToShow()
        data class SummaryView(val withAnimation: String? = "force") : VpaViewToShow()
        data class NeedsAnalysis(val needsAnalysis: NeedsAnalysisProgress) : VpaViewToShow()
        data class StartView(val withAnimation: String? = null) : VpaViewToShow()
        object Loading : VpaViewToShow()
    }
}
