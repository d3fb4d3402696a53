/*
 * Converts a class response from the API into the view's class data, formatting the start time for
 * the user's locale and time zone and filling defaults for optional parts.
 */
package com.fennotra.news.datalayer.classes

import com.fennotra.news.view.classes.model.MyClassData
import com.fennotra.news.view.classes.model.MyClassesType
import com.fennotra.news.view.utils.toLocalizedLongDateInTimeZone
import com.fennotra.news.view.utils.toLocalizedShortDateInTimeZone
import com.fennotra.news.view.utils.toRelativePath
import java.time.ZonedDateTime
import java.util.Locale

fun ClassResponse.mapToMyClass(locale: Locale, timezone: String): MyClassData {
    return MyClassData(
        id = this.id,
        classType = when {
            // The case-sensitive 1_1 check runs first, so a type containing both 1_1 and group
            // maps to PRIVATE. The group check ignores case, so Group Lesson maps to GROUP.
            this.category.type.contains("1_1") -> MyClassesType.PRIVATE
            this.category.type.lowercase().contains("group") -> MyClassesType.GROUP
            else -> MyClassesType.UNKNOWN
        },
        classStartDateTimeText = ZonedDateTime.parse(scheduledStartTime)
            .toLocalizedShortDateInTimeZone(locale, timezone),
        longClassStartDateTimeText = ZonedDateTime.parse(scheduledStartTime)
            .toLocalizedLongDateInTimeZone(locale, timezone, durationMinutes.toLong()),
        durationMinutes = durationMinutes,
        joinMeetingUrl = joinClassUrl,
        classMonthYear = classStartTime,
        classJoinNotificationStartTime = joinTimeMin,
        classJoinNotificationEndTime = joinTimeMax,
        teacherId = teacherId,
        teacherName = teacherSettingsResponse.name,
        teacherImageUrl = teacherSettingsResponse.imageUrl,
        topic = topic,
        focus = focus.toClassFocusByUpdateKey(),
        language = category.language.name,
        scheduledStartTime = scheduledStartTime,
        scheduledEndTime = scheduledEndingTime,
        canCancel = cancellationPermissions?.canCancel ?: true,
        canCancelWithoutPenalty = cancellationPermissions?.canCancelWithoutPenalty ?: true,
        cancelHours = cancellationPermissions?.cancelHours ?: 24,
        activityUrl = lessonData?.lessonUrl.toRelativePath(),
        lessonTitle = lessonData?.title,
        lessonImageUrl = lessonData?.imageUrl
    )
}
