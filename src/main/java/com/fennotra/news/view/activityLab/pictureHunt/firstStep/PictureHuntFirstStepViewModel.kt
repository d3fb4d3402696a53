/*
 * Runs the first step of a picture hunt: every keyword's hot spots show at the start, a tap
 * reveals the keyword that owns that spot, and misses show feedback. Confirming a found keyword
 * removes its hot spots until none remain, and then the found keywords go to review.
 */
package com.fennotra.news.view.activityLab.pictureHunt.firstStep

import com.fennotra.news.domain.catalog.activityLab.pictureHunt.FirstStepData
import com.fennotra.news.domain.catalog.activityLab.pictureHunt.PictureHuntKeyword
import com.fennotra.news.domain.catalog.activityLab.pictureHunt.ReviewData
import com.fennotra.news.view.base.BaseViewModel

class PictureHuntFirstStepViewModel(private val data: FirstStepData) :
    BaseViewModel<PictureHuntFirstStepViewState, PictureHuntFirstStepViewCommand>() {

    /**
     * Found keywords, in the order they were tapped.
     */
    var reviewWordList: MutableList<PictureHuntKeyword> = mutableListOf()
    var failTapsCount = 0

    init {
        updateViewState {
            copy(
                imageUrl = data.imageUrl,
                hotSpots = data.keywords.flatMap { it.hotSpots }
            )
        }
    }

    override fun createInitialState() = PictureHuntFirstStepViewState()

    fun onHotSpotClicked(hotSpotKey: String) {
        failTapsCount = 0
        // An unknown key returns here, leaving the state untouched after the counter reset.
        val keyword = data.keywords.find { it.hotSpots.any { hs -> hs.key == hotSpotKey } } ?: return
        reviewWordList.add(keyword)
        updateViewState {
            copy(
                shouldShowKeyword = true,
                keywordFound = keyword,
                shouldShowFeedback = false,
                hotSpotsToHighlight = keyword.hotSpots
            )
        }
    }

    fun onGotItClicked() {
        val reviewedHotSpots = reviewWordList.flatMap { it -> it.hotSpots }.map { it.key }
        // For example, keywords with 2 and 1 hot spots leave 1 after the first is confirmed and 0
        // after the second.
        val availableHotSpots = viewState.value.hotSpots.filter { it.key !in reviewedHotSpots }
        if (availableHotSpots.isEmpty()) {
            // toList hands review a snapshot of the found keywords.
            val reviewData = ReviewData(data.imageUrl, reviewWordList.toList())
            sendViewCommand(PictureHuntFirstStepViewCommand.NavigateToReview(reviewData))
        } else {
            updateViewState {
                copy(
                    hotSpots = availableHotSpots,
                    shouldShowKeyword = false
                )
            }
        }
    }

    fun onFailToFindKeyword() {
        failTapsCount++
        // After too many misses, hint the hot spots of the first keyword not yet found
        val hotSpots = if (failTapsCount >= ALLOWED_FAIL_TAPS) {
            data.keywords.filterNot { it in reviewWordList }.firstOrNull()?.hotSpots
                ?: viewState.value.hotSpotsToHighlight
        } else {
            viewState.value.hotSpotsToHighlight
        }
        // Setting the flag false and then true makes each miss a fresh false-to-true change of
        // shouldShowFeedback, even when feedback is already showing.
        updateViewState { copy(shouldShowFeedback = false) }
        updateViewState {
            copy(
                shouldShowFeedback = true,
                hotSpotsToHighlight = hotSpots
            )
        }
    }

    companion object {
        private const val ALLOWED_FAIL_TAPS = 3
    }
}
