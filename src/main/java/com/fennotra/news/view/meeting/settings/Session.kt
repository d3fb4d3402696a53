package com.fennotra.news.view.meeting.settings

/**
 * The class as the settings screen shows it: teacher, own initials, start and end times and the date.
 */
data class Session(
    val teacherName: String,
    val userInitials: String,
    val duration: Pair<String, String>,
    val date: String
)
