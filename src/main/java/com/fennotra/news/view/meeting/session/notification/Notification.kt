/*
 * Defines the notice types as a sealed class, so any when over them, such as the one in the
 * adapter, must cover every case.
 */
package com.fennotra.news.view.meeting.session.notification

/**
 * The short-lived notices shown over the session: a chat message, the own user speaking while muted, a
 * participant leaving, and a screen share starting or stopping.
 */
sealed class Notification {
    data class Chat(val id: String, val name: String, val text: String) : Notification()

    /**
     * A single object, so every muted-speech notice is the same instance and all are equal.
     */
    object TalkingMuted : Notification()

    data class UserLeave(val userId: String, val userName: String) : Notification()

    data class ScreenSharing(val sharing: Boolean) : Notification()
}
