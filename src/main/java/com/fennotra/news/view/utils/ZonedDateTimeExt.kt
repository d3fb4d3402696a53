package com.fennotra.news.view.utils

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Formats a ZonedDateTime to "Month YYYY"
 */
fun ZonedDateTime.toLocalizedMonthYear(locale: Locale = Locale.ENGLISH): String {
    // "LLLL" is the standalone month name, which some locales write in lowercase, so the first
    // letter is capitalized.
    val formatter = DateTimeFormatter.ofPattern("LLLL yyyy", locale)
    return format(formatter).replaceFirstChar { it.uppercase() }
}

/**
 * Formats a ZonedDateTime to "EEE, MMM d, HH:mm - HH:mm"
 */
fun ZonedDateTime.toLocalizedShortDateWithTimeRange(
    locale: Locale = Locale.ENGLISH,
    duration: Long,
): String {
    val dateFormatter = DateTimeFormatter.ofPattern("EEE, MMM d", locale)
    // No zone conversion happens here, so both times are shown in this value's own zone.
    val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    val startTime = format(timeFormatter)
    // duration is in minutes. The end shows only the time, so a range crossing midnight reads like
    // "23:30 - 00:30".
    val endTime = this.plusMinutes(duration).format(timeFormatter)
    return "${format(dateFormatter)}, $startTime - $endTime"
}

/**
 * Formats a ZonedDateTime to "EEEE, MMMM d - HH:mm-HH:mm"
 */
fun ZonedDateTime.toLocalizedLongDateWithTimeRange(
    locale: Locale = Locale.ENGLISH,
    duration: Long,
): String {
    val dateFormatter = DateTimeFormatter.ofPattern("EEEE, MMMM d", locale)
    val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    val startTime = format(timeFormatter)
    val endTime = this.plusMinutes(duration).format(timeFormatter)
    return "${format(dateFormatter)} - $startTime-$endTime"
}

/**
 * Formats a ZonedDateTime to "E, MMMM d (Utc X)"
 */
fun ZonedDateTime.toLocalizedDateWithUTC(
    locale: Locale = Locale.ENGLISH,
    timeZone: String,
): String {
    // A single "X" prints the offset as hours, adding minutes only when they are nonzero ("+05",
    // "+0530"). A zero offset prints "Z".
    val pattern = "E, MMMM d '(Utc' X')'"
    val formatter = DateTimeFormatter.ofPattern(pattern, locale)
    // ZoneId.of throws if the zone id is invalid.
    return adjustToTimeZone(timeZone).format(formatter)
}

/**
 * Formats a ZonedDateTime to "EEE, MMM d at HH:mm (GMTX)"
 */
fun ZonedDateTime.toLocalizedShortDateInTimeZone(
    locale: Locale = Locale.ENGLISH,
    timeZone: String,
): String {
    val pattern = "EEE, MMM d 'at' HH:mm '(GMT'X')'"
    val formatter = DateTimeFormatter.ofPattern(pattern, locale)
    return adjustToTimeZone(timeZone).format(formatter)
}

/**
 * Formats a ZonedDateTime to "EEEE, d MMMM yyyy hh:mm a - hh:mm a"
 */
fun ZonedDateTime.toLocalizedLongDateInTimeZone(
    locale: Locale = Locale.ENGLISH,
    timeZone: String,
    durationMinutes: Long,
): String {
    val datePattern = "EEEE, d MMMM yyyy"
    val dateFormatter = DateTimeFormatter.ofPattern(datePattern, locale)
    val timePattern = "hh:mm a"
    val timeFormatter = DateTimeFormatter.ofPattern(timePattern, locale)
    val adjustedStartTime = this.adjustToTimeZone(timeZone)
    // The end is derived from the converted start, so both times are in the target zone. "hh:mm a"
    // is a 12-hour clock.
    val adjustedEndTime = adjustedStartTime.plusMinutes(durationMinutes)
    return "${adjustedStartTime.format(dateFormatter)} ${adjustedStartTime.format(timeFormatter)} - ${adjustedEndTime.format(timeFormatter)}"
}

/**
 * Formats a ZonedDateTime to "MM dd, yyyy"
 */
fun ZonedDateTime.toLocalizedSimpleDate(locale: Locale = Locale.ENGLISH): String {
    // "MM" prints the month as a number, not a name, whatever the locale.
    val formatter = DateTimeFormatter.ofPattern("MM dd, yyyy", locale)
    return format(formatter)
}

/**
 * Formats the ZonedDateTime to "HH:mm", optionally converting to a specific time zone.
 *
 * @param timeZone Optional time zone to adjust the time before formatting.
 * @return Formatted time as a String in "HH:mm" format.
 */
fun ZonedDateTime.toHoursMinutes(timeZone: String? = null): String {
    val formatter = DateTimeFormatter.ofPattern("HH:mm")
    // A null timeZone formats the time in this value's own zone.
    return timeZone?.let {
        adjustToTimeZone(it)
    }?.format(formatter) ?: format(formatter)
}

/**
 * Converts a ZonedDateTime to the specified time zone.
 *
 * @param timeZone The string representation of the target time zone.
 * @return A ZonedDateTime adjusted to the specified time zone.
 */
fun ZonedDateTime.adjustToTimeZone(timeZone: String): ZonedDateTime {
    return this.withZoneSameInstant(ZoneId.of(timeZone))
}

/**
 * Formats a ZonedDateTime to a localized date and time string,
 * adjusting the time zone as specified.
 *
 * @param timezone The time zone identifier string.
 * @param locale The locale to use for formatting.
 * @return Pair of formatted date and time strings.
 */
fun ZonedDateTime.toChatEndedDateTime(
    timezone: String,
    locale: Locale,
): Pair<String, String> {
    val adjustedDateTime = withZoneSameInstant(ZoneId.of(timezone))

    val datePattern = "EEE, MMM dd"
    // "z" appends the short zone name of the converted time.
    val timePattern = "HH:mm (z)"

    val formatter = DateTimeFormatter.ofPattern(datePattern, locale)
    val timeFormatter = DateTimeFormatter.ofPattern(timePattern, locale)

    val date = adjustedDateTime.format(formatter)
    val time = adjustedDateTime.format(timeFormatter)

    return date to time
}
