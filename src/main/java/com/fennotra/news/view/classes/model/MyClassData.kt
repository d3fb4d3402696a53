/*
 * An immutable, serializable record of one booked class for the classes screens. It holds the
 * start time as display text and as timestamp strings, plus duration, teacher, topic, focus,
 * lesson details and cancellation rules. Every property has a default, so a caller can set only
 * some fields.
 */
package com.fennotra.news.view.classes.model

import com.fennotra.news.datalayer.classes.ClassFocus

import java.io.Serializable

/**
 * mergeWithSeparators passes classJoinNotificationStartTime to ZonedDateTime.parse and also sorts
 * on it as plain text, so it must hold a parseable zoned timestamp in one consistent format.
 */
data class MyClassData(
    val id: String = "",
    val classType: MyClassesType = MyClassesType.UNKNOWN,
    val classStartDateTimeText: String = "",
    val longClassStartDateTimeText: String = "",
    val durationMinutes: Int = 0,
    val joinMeetingUrl: String = "",
    val classMonthYear: String = "",
    val classJoinNotificationStartTime: String = "",
    val classJoinNotificationEndTime: String = "",
    val teacherName: String = "",
    val teacherImageUrl: String = "",
    val teacherId: String = "",
    val topic: String = "",
    val focus: ClassFocus = ClassFocus(),
    val language: String = "",
    val scheduledStartTime: String = "",
    val scheduledEndTime: String = "",
    val canCancel: Boolean = true,
    val canCancelWithoutPenalty: Boolean = true,
    val cancelHours: Int = 24,
    val activityUrl: String? = null,
    val lessonTitle: String? = null,
    val lessonImageUrl: String? = null
) : Serializable {
}
