package com.fennotra.news.view.meeting.join

import com.fennotra.news.model.MessagingCredentials

/**
 * Class which represents session data
 *
 * @property teacherName name of the teacher
 * @property userName name of current user
 * @property userInitials initials of current user
 * @property duration duration of session
 * @property messagingCredentials messaging credentials
 */
class Session(
    val teacherName: String,
    val userName: String,
    val userInitials: String,
    val duration: Pair<String, String>,
    val messagingCredentials: MessagingCredentials?
)
