/*
 * Nests tutor-related event types; each only carries the data describing one change.
 */
package com.fennotra.news.model

class TutorEvent {
    class NewClassBooked(val clazz: PrivateClass)
    class ClassCancelled(val classId: Int)
    class UserFeedbackUpdated(val id: String, val feedback: UserFeedback)
    class UserCreditsUpdated(val credits: Int)
}
