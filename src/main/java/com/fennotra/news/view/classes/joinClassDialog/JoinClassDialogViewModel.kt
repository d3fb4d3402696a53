/*
 * Turns one meeting request into a view command. Each call reads
 * cacheManager.isNewLearnerHomeEnabled: true sends NavigateToMeetingActivity, and false sends
 * NavigateToMeetingActivityFromLegacy. The three arguments are passed through unchanged.
 */
package com.fennotra.news.view.classes.joinClassDialog

import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel

class JoinClassDialogViewModel(
    private val cacheManager: CacheManager
) : BaseViewModel<JoinClassDialogViewState, JoinClassDialogViewCommand>() {
    override fun createInitialState(): JoinClassDialogViewState = JoinClassDialogViewState()

    fun navigateToMeeting(classJoinUrl: String, classId: String, isGroup: Boolean) {
        if (cacheManager.isNewLearnerHomeEnabled) {
            sendViewCommand(JoinClassDialogViewCommand.NavigateToMeetingActivity(classJoinUrl, classId, isGroup))
        } else {
            sendViewCommand(JoinClassDialogViewCommand.NavigateToMeetingActivityFromLegacy(classJoinUrl, classId, isGroup))
        }
    }

}
