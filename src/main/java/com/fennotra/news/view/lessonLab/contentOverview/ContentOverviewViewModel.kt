package com.fennotra.news.view.lessonLab.contentOverview

import androidx.lifecycle.viewModelScope

import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.domain.catalog.LessonLabRepository
import com.fennotra.news.domain.catalog.lessonLab.contentOverview.ContentOverviewRequestData
import com.fennotra.news.domain.catalog.lessonLab.contentOverview.ContentOverviewResource
import com.fennotra.news.domain.catalog.lessonLab.wordList.WordListData
import com.fennotra.news.view.base.BaseViewModel

import kotlinx.coroutines.launch

class ContentOverviewViewModel(
    private val requestData: ContentOverviewRequestData,
    private val lessonLabRepository: LessonLabRepository
) : BaseViewModel<ContentOverviewViewState, ContentOverviewViewCommand>() {

    private var resource: ContentOverviewResource? = null

    init {
        viewModelScope.launch {
            // Set before the fetch so the screen shows loading while the request runs.
            updateViewState { copy(isLoading = true) }
            lessonLabRepository.fetchContentOverview(requestData).apply {
                getOrNull()?.run {
                    this@ContentOverviewViewModel.resource = this.resource
                    updateViewState {
                        copy(
                            isLoading = false,
                            resource = this@run.resource,
                        )
                    }
                    // Only a video gets a first caption at load; an audio resource shows none
                    // until player progress arrives. The segment is read at the state's
                    // currentIndex, which starts at 0.
                    if (this.resource is ContentOverviewResource.Video) {
                        updateViewState {
                            val subtitles =
                                (this@run.resource as ContentOverviewResource.Video).transcript[currentIndex].text

                            copy(
                                actor = (this@run.resource as ContentOverviewResource.Video).transcript[currentIndex].actor.trim(),
                                subtitles = subtitles.trim()
                            )
                        }
                    }
                }

                // No error message is passed on failure; the loading flag is cleared and the
                // screen is simply sent back.
                failureOrNull()?.let {
                    updateViewState {
                        copy(isLoading = false)
                    }
                    sendViewCommand(ContentOverviewViewCommand.NavigateBack)
                }
            }
        }
    }

    override fun createInitialState() = ContentOverviewViewState()

    fun onBackClick() {
        sendViewCommand(ContentOverviewViewCommand.NavigateBack)
    }

    fun onWordListClick() {
        // With no keywords the list still opens, only empty, as long as dialog data exists.
        val keywords = viewState.value.resource?.keywords.orEmpty()
        viewState.value.resource?.resourceDialogData?.let {
            sendViewCommand(ContentOverviewViewCommand.NavigateToWordList(WordListData(keywords, it)))
        }
    }

    fun onCopyrightClick() {
        viewState.value.resource?.resourceDialogData?.let {
            sendViewCommand(ContentOverviewViewCommand.NavigateToResourceDialog(it))
        }
    }

    fun onStartLessonClick() {
        sendViewCommand(ContentOverviewViewCommand.StartLesson)
    }

    fun onKeywordClick(keyword: ActivityLabKeyword) {
        sendViewCommand(ContentOverviewViewCommand.NavigateToWordCard(keyword))
    }

    fun onPlayerProgressChanged(progress: Int) {
        // Find the transcript segment that matches the current progress
        val subtitlesList = when (val item = viewState.value.resource) {
            is ContentOverviewResource.Video -> item.transcript
            is ContentOverviewResource.Audio -> item.transcript
            else -> return
        }
        // Ranges include both ends, so a position on a shared boundary picks the earlier segment:
        // with segments 0..2000 and 2000..5000, progress 2000 gives index 0 and progress 2500
        // gives 1.
        val matchingSegmentIndex = subtitlesList.indexOfFirst { segment ->
            progress in segment.start..segment.end
        }

        // A position outside every segment leaves the last caption on screen, and a match on the
        // current index skips a redundant state update.
        if (matchingSegmentIndex != -1 && matchingSegmentIndex != viewState.value.currentSubtitlesIndex) {
            val matchingSegment = subtitlesList[matchingSegmentIndex]

            updateViewState {
                copy(
                    currentSubtitlesIndex = matchingSegmentIndex,
                    actor = matchingSegment.actor.trim(),
                    subtitles = matchingSegment.text.trim()
                )
            }
        }
    }
}
