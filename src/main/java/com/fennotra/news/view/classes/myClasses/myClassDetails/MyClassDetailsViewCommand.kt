/*
 * Lists every command the class-details screen can send to its view: navigation targets, a
 * calendar export and an error. The interface is sealed, so a `when` over these commands can cover
 * all cases without an else branch.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import com.fennotra.news.datalayer.classes.bookingClass.BookingData
import com.fennotra.news.datalayer.classes.cancellationClass.CancellationData
import com.fennotra.news.view.base.ViewCommand
import com.fennotra.news.view.classes.model.MyClassData

sealed interface MyClassDetailsViewCommand : ViewCommand {
    data class NavigateToCancellationClassFlow(val cancellationData: CancellationData) : MyClassDetailsViewCommand
    data class NavigateToBookingClassFlow(val bookingData: BookingData) : MyClassDetailsViewCommand
    data class NavigateToClassMeeting(val classJoinUrl: String?, val classId: String?, val isGroup: Boolean) : MyClassDetailsViewCommand
    /**
     * Carries the same fields as NavigateToClassMeeting, so only the type tells the receiver which
     * of the two it got.
     */
    data class NavigateToClassMeetingFromLegacy(val classJoinUrl: String?, val classId: String?, val isGroup: Boolean) : MyClassDetailsViewCommand
    data class DownloadClassToCalendar(
        val startTime: String,
        val duration: Long,
        val title: String,
        val description: String
    ) : MyClassDetailsViewCommand

    data class ShowError(val errorMessageRes: Int) : MyClassDetailsViewCommand

    /**
     * Objects hold no data, so each of these is a single shared instance.
     */
    object NavigateToMyClassesList : MyClassDetailsViewCommand
    object NavigateToMyClassesListFromLegacyHome : MyClassDetailsViewCommand
    object NavigateBack : MyClassDetailsViewCommand
    data class NavigateToChatHistory(val classData: MyClassData): MyClassDetailsViewCommand
}
