/*
 * Runs the second step of a picture-hunt activity, where the user finds each keyword of
 * data.keywords in one image. A hotspot tap shows success feedback, records its keyword once in
 * progressData, and after one second moves to the next unfound keyword or sends all progress as
 * the result. A miss records a failed response under the current keyword and raises the attempt
 * count carried by its next response. Screen content lives in the immutable view state, replaced
 * through updateViewState.
 */
package com.fennotra.news.view.activityLab.pictureHunt.secondStep

import androidx.lifecycle.viewModelScope
import com.fennotra.news.R
import com.fennotra.news.datalayer.catalog.activities.pictureHunt.HotSpot
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabProgressResponse
import com.fennotra.news.datalayer.catalog.activityLab.Challenge
import com.fennotra.news.datalayer.catalog.activityLab.ChallengesData
import com.fennotra.news.domain.catalog.activityLab.pictureHunt.PictureHuntFeedbackData
import com.fennotra.news.domain.catalog.activityLab.pictureHunt.PictureHuntKeyword
import com.fennotra.news.domain.catalog.activityLab.pictureHunt.SecondStepData
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PictureHuntSecondStepViewModel(
    private val data: SecondStepData,
) : BaseViewModel<PictureHuntSecondStepViewState, PictureHuntSecondStepViewCommand>() {
    // region properties
    internal val progressData = ChallengesData(mutableListOf())
    /**
     * The attempt number stored in each response; two misses then a hit store attempts 1, 2 and 3,
     * after which it resets to 1.
     */
    private var currentQuestionAttempts = 1
    /**
     * Holds each found keyword at most once; it blocks repeat taps and picks the next keyword.
     */
    var keywordsFound = mutableListOf<PictureHuntKeyword>()
    // endregion

    // region view worker
    init {
        // data.keywords must be non-empty, since first() throws on an empty list.
        updateViewState {
            copy(
                imageUrl = data.imageUrl,
                keywordToFind = data.keywords.first(),
            )
        }
    }
    // endregion

    // region actions
    override fun createInitialState(): PictureHuntSecondStepViewState =
        PictureHuntSecondStepViewState()

    fun onHotSpotClicked(hotSpotKey: String) {
        // Feedback is shown before the key is checked, as correct and with the current keyword's
        // hotspots and audio, whatever key was tapped.
        updateViewState {
            copy(
                feedbackData = getFeedbackData(
                    true,
                    keywordToFind?.hotSpots ?: emptyList(),
                    keywordToFind?.audioUrl
                )
            )
        }
        // An unknown key ends here, leaving progress and the current keyword untouched.
        val keywordFound = data.keywords.find { keyword ->
            keyword.hotSpots.any { it.key == hotSpotKey}
        } ?: return
        // A repeat tap on a found keyword records nothing and does not advance.
        if (keywordsFound.contains(keywordFound)) return
        keywordsFound.add(keywordFound)
        updateUserProgressData(
            challenge = keywordFound.label,
            userAnswer = keywordFound.label,
            isCorrect = true,
        )
        currentQuestionAttempts = 1

        viewModelScope.launch {
            delay(1000)
            // Takes the first unfound keyword in list order; when none remain, the whole
            // progressData is sent as the activity result.
            val nextKeyword = data.keywords.find { keyword ->
                !keywordsFound.contains(keyword)
            }
            if (nextKeyword !== null) {
                updateViewState {
                    copy(keywordToFind = nextKeyword)
                }
            } else {
                sendViewCommand(PictureHuntSecondStepViewCommand.SendActivityResult(progressData = progressData))
            }
        }
    }

    fun onAnimationEnded() {
        updateViewState { copy(feedbackData = null) }
    }

    fun onGotItClicked() {
        updateViewState { copy(shouldShowKeyword = false) }
    }

    fun onHintClicked() {
        updateViewState { copy(shouldShowKeyword = true) }
    }

    fun onFailToClickOnKeyword() {
        val keyword = viewState.value.keywordToFind

        // The miss is filed under the keyword currently sought, with the placeholder as the
        // answer.
        updateUserProgressData(
            challenge = keyword?.label.orEmpty(),
            userAnswer = FAILED_ATTEMPT_PLACEHOLDER_ANSWER,
            isCorrect = false,
        )
        // Raised after recording, so this miss keeps the count it had and the next response gets
        // the higher one.
        currentQuestionAttempts++

        updateViewState { copy(feedbackData = getFeedbackData(false)) }
    }
    // endregion

    // region helpers
    private fun updateUserProgressData(
        challenge: String,
        userAnswer: String,
        isCorrect: Boolean
    ) {
        // Responses are grouped by challenge label, one Challenge per label.
        val challengeData = progressData.challenges.find { (it as? Challenge)?.challenge == challenge }
        val progressResponse = ActivityLabProgressResponse(
            attempts = currentQuestionAttempts,
            isCorrect = isCorrect,
            userAnswer = userAnswer,
        )
        if (challengeData is Challenge) {
            // Appends to a new list and writes it back at the same index, so challenges stay in
            // first-recorded order.
            val newChallengeData = challengeData.copy(responses = challengeData.responses + progressResponse)
            val index = progressData.challenges.indexOf(challengeData)
            progressData.challenges[index] = newChallengeData
        } else {
            progressData.challenges.add(
                Challenge(
                    challenge = challenge,
                    responses = listOf(progressResponse),
                )
            )
        }
    }

    /**
     * Maps the outcome to text, icon and colour resources; only correct feedback gets hotspots and
     * audio.
     */
    private fun getFeedbackData(
        isCorrect: Boolean,
        hotSpots: List<HotSpot> = emptyList(),
        keywordAudioUrl: String? = null,
    ): PictureHuntFeedbackData = PictureHuntFeedbackData(
        textRes = if (isCorrect) R.string.good_job else R.string.oops_try_again,
        textColorRes = if (isCorrect) R.color.neutral_darkest else R.color.accent_error_regular,
        iconRes = if (isCorrect) R.drawable.ic_check_filled else R.drawable.ic_exclamation,
        iconColorRes = if (isCorrect) R.color.neutral_darkest else R.color.accent_error_regular,
        bgStrokeColorRes = if (isCorrect) R.color.accent_success_regular else R.color.accent_error_regular,
        bgFillColorRes = if (isCorrect) R.color.accent_success_regular else R.color.neutral_base,
        hotSpots = hotSpots,
        keywordAudioUrl = keywordAudioUrl
    )
    // endregion

    companion object {
        // Used as the user answer for misses, which have no keyword label.
        const val FAILED_ATTEMPT_PLACEHOLDER_ANSWER = "unknown"
    }
}
