/*
 * Defines the closed set of ViewCommand subtypes for the learner home view: logging out, showing
 * an error, privacy or session-ended dialog, or navigating elsewhere. Actions without arguments
 * are singleton objects, and those needing data are data classes that carry it.
 */
package com.fennotra.news.view.learnerHome

import androidx.annotation.StringRes
import com.fennotra.news.domain.catalog.lessonLab.preview.LessonRequestData
import com.fennotra.news.model.UnitProgress
import com.fennotra.news.view.base.ViewCommand

/**
 * Because the class is sealed, a when expression over these commands can be exhaustive without an
 * else branch, so a new subtype will not compile until each such match handles it.
 */
sealed class LearnerHomeViewCommand : ViewCommand {
    object Logout : LearnerHomeViewCommand()
    data class ShowError(@StringRes val errorMessageRes: Int) : LearnerHomeViewCommand()
    data class ShowPrivacyPopup(val privacyPolicyUrl: String) : LearnerHomeViewCommand()
    object ShowSessionEndedDialog : LearnerHomeViewCommand()
    data class NavigateToLegacyUnit(
        val lessonId: String,
        val unit: UnitProgress,
    ) : LearnerHomeViewCommand()
    data class NavigateToLessonByResource(val objectId: String) : LearnerHomeViewCommand()
    data class NavigateToSmartLesson(val requestData: LessonRequestData) : LearnerHomeViewCommand()
    object NavigateToGroupClasses : LearnerHomeViewCommand()
    object NavigateToPrivateClasses : LearnerHomeViewCommand()
    object NavigateToFluentify : LearnerHomeViewCommand()
    object NavigateToPerformance : LearnerHomeViewCommand()
    object NavigateToProfile : LearnerHomeViewCommand()
    /**
     * Only classJoinUrl and isGroup are non-null, so any handler must cope with joinOnUrl or
     * classId being absent.
     */
    data class NavigateToMeetingActivity(
        val joinOnUrl: Boolean?,
        val classId: String?,
        val classJoinUrl: String,
        val isGroup: Boolean,
    ) : LearnerHomeViewCommand()
    object NavigateToLegacyPrivateClasses : LearnerHomeViewCommand()
    object NavigateToMyClasses : LearnerHomeViewCommand()
    object NavigateToCatalog : LearnerHomeViewCommand()
    data class NavigateToAcademyUnit(val unitUrl: String) : LearnerHomeViewCommand()
}
