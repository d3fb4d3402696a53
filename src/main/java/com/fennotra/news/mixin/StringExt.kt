package com.fennotra.news.mixin

fun String.fixHttp() =
    if (startsWith("http://", ignoreCase = true)) replace("http://", "https://", ignoreCase = true) else this

/**
 * At most two initials, e.g. "new york city" gives "ny".
 */
fun String.getNameInitials() = split(" ")
    .filter { it.isNotEmpty() }
    .take(2)
    .map { it.firstOrNull() ?: "" }
    .joinToString("")
