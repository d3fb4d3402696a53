/*
 * Lists the one-shot commands the content overview view model can send to its screen: leaving it,
 * opening the word list, a word card or the resource dialog, starting the lesson, or showing an
 * error before leaving.
 */
package com.fennotra.news.view.lessonLab.contentOverview

import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.domain.catalog.lessonLab.wordList.WordListData
import com.fennotra.news.view.base.ViewCommand

sealed class ContentOverviewViewCommand : ViewCommand {
    object NavigateBack : ContentOverviewViewCommand()

    /**
     * In the view model shown, this is sent only when the loaded resource has dialog data, pairing
     * it with the resource's keywords.
     */
    data class NavigateToWordList(
        val wordListData: WordListData
    ) : ContentOverviewViewCommand()

    data class NavigateToWordCard(
        val keyword: ActivityLabKeyword
    ) : ContentOverviewViewCommand()

    data class NavigateToResourceDialog(
        val resourceDialogData: ResourceDialogData
    ) : ContentOverviewViewCommand()

    object StartLesson : ContentOverviewViewCommand()

    data class ShowErrorAndNavigateBack(
        val errorMessageRes: Int
    ) : ContentOverviewViewCommand()
}
