package com.fennotra.news.view.utils

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Returns the current time as an ISO-8601 offset date-time.
 *
 * If [timezone] is non-blank (a region id like "Europe/Berlin", or a fixed offset like "+02:00"),
 * the current instant is expressed in that zone. Otherwise the device's default zone is used.
 */
fun currentIsoTimestamp(timezone: String? = null): String = if (timezone.isNullOrBlank()) {
    ZonedDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
} else {
    // ZoneId.of throws DateTimeException for an unknown region id or a malformed offset.
    ZonedDateTime.now(ZoneId.of(timezone)).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
}

fun isoDateTimeToDayMonthYear(input: String): String {
    // The input needs exactly six fractional-second digits and no offset, or parsing throws. The
    // time part is discarded.
    val inputFormatter =
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS")
    val outputFormatter =
        DateTimeFormatter.ofPattern("dd.MM.yyyy")
    return LocalDateTime.parse(input, inputFormatter).format(outputFormatter)
}

fun String.toChatMessageDate(): String {
    val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS")
    // Same input rule. The output uses a 24-hour clock with no zone conversion.
    val outputFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy, HH:mm")
    val date = LocalDateTime.parse(this, inputFormatter).format(outputFormatter)
    return date
}
