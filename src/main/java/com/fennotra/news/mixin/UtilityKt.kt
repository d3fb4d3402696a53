/*
 * Time helpers built as extensions: two chainable setters point a DateFormat at UTC or at the
 * user's zone, and three predicates decide whether a private or group class can be joined now.
 * isTimeToJoinClass compares millisecond values after passing both start and now through
 * backendDateFormat, while isTimeToJoinClassO and GroupClass.isTime compare ZonedDateTime instants
 * directly. removeYear strips the year from a localized date pattern, and getRandomString builds
 * an alphanumeric token.
 */
@file:JvmName("UtilityKt")

package com.fennotra.news.mixin

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.model.GroupClass
import com.fennotra.news.model.PrivateClass
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Mutates the receiver and returns it for chaining, so it belongs on a fresh formatter such as one
 * read from Utility.backendDateFormat.
 */
fun DateFormat.withUTCTimezone(): DateFormat {
    timeZone = TimeZone.getTimeZone("UTC")
    return this
}

fun DateFormat.withUserTimezone(): DateFormat {
    // An empty stored id goes straight to getTimeZone, which resolves unknown ids to GMT.
    timeZone = TimeZone.getTimeZone(Interactors.userManager.timezoneString)
    return this
}

fun PrivateClass.isTimeToJoinClass(durationMins: Int = duration): Boolean {
    val classStartDateCalendar = Calendar.getInstance()
    // Just-booked classes carry a UTC start time; others are parsed in the device default zone.
    val classStartDate = if (isJustBooked) {
        Utility.backendDateFormat.withUTCTimezone().parse(startTime)
    } else {
        Utility.backendDateFormat.parse(startTime)
    }
    classStartDateCalendar.time = classStartDate

    val classStartDateMilliseconds = classStartDateCalendar.timeInMillis
    val timeNow = Calendar.getInstance().timeInMillis
    // Formatting now in the user's zone and parsing it back in the default zone turns the user's
    // wall-clock time into a millisecond value comparable with the start.
    val userCurrentTime = Utility.backendDateFormat.withUserTimezone().format(timeNow) ?: return false

    val userCurrentTimeDate = Utility.backendDateFormat.parse(userCurrentTime) ?: return false
    val userCurrentTimeMilliseconds = userCurrentTimeDate.time

    val tenMinutesInMilliseconds = TimeUnit.MINUTES.toMillis(5)
    val durationInMilliseconds = TimeUnit.MINUTES.toMillis(durationMins.toLong())

    val difference = classStartDateMilliseconds - userCurrentTimeMilliseconds

    // The window opens five minutes before start and closes durationMins after it; with 60
    // minutes, a start 3 minutes ahead gives difference +3 min and true, while a start exactly 60
    // minutes past gives false.
    return (difference >= 0 && difference < tenMinutesInMilliseconds) || (difference <= 0 && abs(difference) < durationInMilliseconds)
}

fun PrivateClass.isTimeToJoinClassO (durationMins: Int = duration): Boolean {
    val nowUtc = ZonedDateTime.now(ZoneId.of("UTC"))
    val classStartDate = LocalDateTime.parse(startTime, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")).atZone(Interactors.userManager.timezone.toZoneId())

    // Both bounds are exclusive, and ZonedDateTime compares instants, so the UTC now and the
    // user-zoned start need no conversion.
    return nowUtc.isAfter(classStartDate.minusMinutes(5)) && nowUtc.isBefore(classStartDate.plusMinutes(durationMins.toLong()))
}

fun GroupClass.isTime(): Boolean {
    return runCatching {
        val nowUtc = ZonedDateTime.now(ZoneId.of("UTC"))
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                .withZone(ZoneId.of("UTC"))
        // T and Z are removed so an ISO string ending in T10:00:00Z matches the space-separated
        // pattern and is read as UTC; a parse failure is reported and yields false.
        val startTime = ZonedDateTime.parse(startOfJoiningWindow
                .replace("T", " ").replace("Z", ""), formatter)
        val endTime = ZonedDateTime.parse(endOfJoiningWindow
                .replace("T", " ").replace("Z", ""), formatter)

        nowUtc.isAfter(startTime) && nowUtc.isBefore(endTime)
    }.fold({ it }) {
        FirebaseCrashlytics.getInstance().recordException(it)
        false
    }
}

fun DateFormat.removeYear(): SimpleDateFormat {
    // vi-VN uses a fixed day-month pattern
    if (Locale.getDefault().toLanguageTag() == "vi-VN") return SimpleDateFormat("d MMMM", Locale.getDefault())
    // A receiver that is not a SimpleDateFormat throws ClassCastException here.
    val formatVn: SimpleDateFormat = this as SimpleDateFormat
    // Each regex removes a year field with its neighbouring separator or trailing literal, so
    // dd/MM/yyyy becomes dd/MM and MMM d, y becomes MMM d.
    val patternDate = formatVn.toLocalizedPattern()
            .replace("[.,/'-]y+".toRegex(), "")
            .replace("y+[.,/'-]".toRegex(), "")
            .replace(", y+ '.+'".toRegex(), "")
            .replace(", y+".toRegex(), "")
            .replace("y+ '.+'".toRegex(), "")
            .replace("\\s+$".toRegex(), "")
            .replace("'.*'.$".toRegex(), "")
            .replace("'[^\\W\\d_]+'$".toRegex(), "")
            .replace("\\s+$".toRegex(), "")
    val trimDateFormat = SimpleDateFormat(patternDate, Locale.getDefault())
    trimDateFormat.timeZone = formatVn.timeZone

    return trimDateFormat
}

/**
 * Each of the length characters is drawn uniformly from 62 letters and digits; a length below 1
 * gives an empty string.
 */
fun getRandomString(length: Int = 14): String {
    val charPool : List<Char> = ('A'..'Z') + ('a'..'z') + ('0'..'9')
    return (1..length)
            .map { charPool.random() }
            .joinToString("")
}
